/*
 * Runs the second registration screen, where the user picks an education from a server-supplied
 * list and an employment type, with job description, company name and annual income fields beside
 * them. onCreate restores earlier answers from SharedPreferences keys ending in "_reg", wires the
 * listeners and then starts educationListing, whose GET response fills the popup list and caches
 * it as JSON in the same preferences. The Next button needs a popup-chosen or restored education
 * and a checked employment button; it writes all six answers back under the "_reg" keys and opens
 * RegistrationStep3Activity. submitEmploymentInfo posts the same answers as form fields and moves
 * to step 3 when the server's result is "success".
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.rensadex.kskmatrimony.model.EducationModel;
import com.rensadex.kskmatrimony.model.ProfilesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the answers as strings between listener calls: s_education and s_employed_in are set only
 * by restoration, the popup or the radio listener, while the other four are read from their fields
 * when Next is clicked.
 */
public class RegistrationStep2Activity extends AppCompatActivity {

    EditText et_education,et_education_detail,et_job_description,et_company_name,et_annual_income;
    RadioGroup rg_employed_in;
    RadioButton rb_government,rb_private,rb_busineess,rb_not_working;
    EducationModel educationModel;
    /**
     * Filled in the same loop as educationList, so one popup index points at matching entries in
     * both lists.
     */
    List<EducationModel> educationModelList = new ArrayList<>();
    List<String> educationList = new ArrayList<>();

    ListPopupWindow educationPopup;
    Window window;
    /**
     * Found by the same ids as et_job_description, et_company_name and et_annual_income, so these
     * names refer to the same three views, and hiding them hides the input fields themselves.
     */
    EditText tv_job_description,tv_company_name,tv_annual_income;

    TextView tv_next;
    String s_education="",s_education_detail = "",s_job_description = "",s_company_name = "",s_annual_income = "",s_employed_in = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate; each defaults to "0" when its key is absent, and baseUrl prefixes
     * both request URLs.
     */
    String userid,baseUrl;
    ProfilesModel profilesModel = new ProfilesModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registration_step2);

        et_education = findViewById(R.id.edittext_education);
        et_education_detail = findViewById(R.id.edittext_education_detail);
        et_job_description = findViewById(R.id.edittext_job_description);
        et_company_name = findViewById(R.id.edittext_company_name);
        et_annual_income = findViewById(R.id.edittext_annual_income);

        rg_employed_in = findViewById(R.id.radio_group_employed_in);
        rb_government = findViewById(R.id.rb_government);

        tv_job_description = findViewById(R.id.edittext_job_description);
        tv_company_name = findViewById(R.id.edittext_company_name);
        tv_annual_income = findViewById(R.id.edittext_annual_income);

        rb_private = findViewById(R.id.rb_private);
        rb_busineess = findViewById(R.id.rb_business);
        rb_not_working = findViewById(R.id.rb_not_working);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();
        userid = preferences.getString(StringConstants.prefUserID,"0");
        baseUrl = preferences.getString(StringConstants.mainUrl,"0");
        tv_next = findViewById(R.id.text_next);

        // Set before the saved answer is restored below, so the setChecked calls there also run
        // this listener and fill s_employed_in; in the other order a restored choice would still
        // fail the Next check.
        rg_employed_in.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // get selected radio button from radioGroup
                RadioButton radioButton = rg_employed_in.findViewById(checkedId);
                s_employed_in = radioButton.getText().toString().trim();

                // Compares the button's visible text, and that same text is what gets saved under
                // employed_in_reg and matched on restore.
                if(s_employed_in.equals("Not Working")){
                    // Hidden fields keep their text, and Next still reads and saves it.
                    tv_job_description.setVisibility(View.GONE);
                    tv_company_name.setVisibility(View.GONE);
                    tv_annual_income.setVisibility(View.GONE);
                }else{
                    tv_job_description.setVisibility(View.VISIBLE);
                    tv_company_name.setVisibility(View.VISIBLE);
                    tv_annual_income.setVisibility(View.VISIBLE);
                }
            }});
        educationPopup = new ListPopupWindow(this);
        // The saved education is restored to both the field and s_education, which a pick from
        // the popup replaces.
        et_education.setText(preferences.getString("education_reg",""), TextView.BufferType.EDITABLE);
        s_education = preferences.getString("education_reg","");
        et_education_detail.setText(preferences.getString("education_detail_reg",""), TextView.BufferType.EDITABLE);
        et_job_description.setText(preferences.getString("job_description_reg",""), TextView.BufferType.EDITABLE);
        et_company_name.setText(preferences.getString("company_name_reg",""), TextView.BufferType.EDITABLE);
        et_annual_income.setText(preferences.getString("annual_income_reg",""), TextView.BufferType.EDITABLE);

        // Only the four exact labels check a button; an empty or unknown saved value leaves the
        // group unchecked and s_employed_in empty.
        if(preferences.getString("employed_in_reg","").equals("Government")){
            rb_government.setChecked(true);
        }

        if(preferences.getString("employed_in_reg","").equals("Private")){
            rb_private.setChecked(true);
        }

        if(preferences.getString("employed_in_reg","").equals("Business")){
            rb_busineess.setChecked(true);
        }

        // Hides the three job fields here as well as through the listener that setChecked runs.
        if(preferences.getString("employed_in_reg","").equals("Not Working")){
            rb_not_working.setChecked(true);
            tv_job_description.setVisibility(View.GONE);
            tv_company_name.setVisibility(View.GONE);
            tv_annual_income.setVisibility(View.GONE);
        }

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Education comes from s_education, not from et_education's text, so only a popup
                // pick or a restored value passes the first check.
                s_education_detail = et_education_detail.getText().toString().trim();
                s_job_description = et_job_description.getText().toString().trim();
                s_company_name = et_company_name.getText().toString().trim();
                s_annual_income = et_annual_income.getText().toString().trim();
                // Education is checked first, so when both are missing only the education message
                // appears.
                if(!s_education.isEmpty()){
                    if(!s_employed_in.isEmpty()){
                        editor.putString("education_reg",s_education);
                        editor.putString("education_detail_reg",s_education_detail);
                        editor.putString("employed_in_reg",s_employed_in);
                        editor.putString("job_description_reg",s_job_description);
                        editor.putString("company_name_reg",s_company_name);
                        editor.putString("annual_income_reg",s_annual_income);

                        // apply() queues an asynchronous write and commit() writes synchronously;
                        // both persist the same six pending values.
                        editor.apply();
                        editor.commit();

                        // This activity is not finished here, so going back from step 3 returns to
                        // this screen with its fields as left.
                        Intent intent = new Intent(getApplicationContext(), RegistrationStep3Activity.class);
                        startActivity(intent);
                    }else{
                        showAlertDialog("Please select employed in");
                    }
                }
                else{
                    showAlertDialog("Please select education");
                }
            }
        });

        et_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the listing response arrives, the popup has no adapter or anchor view set.
                educationPopup.show();
            }
        });
        educationPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // E.g. picking position 2 shows educationList entry 2 and stores the education
                // string of model 2, both taken from the same JSON object.
                et_education.setText(educationList.get(position));
                s_education = educationModelList.get(position).getEducation();
                educationPopup.dismiss();
            }
        });


        // Runs last, after the popup listener exists; the adapter and anchor are set only when the
        // response arrives.
        educationListing();

    }


    /**
     * Fetches the education options with a GET, keeping a progress dialog up until the response or
     * error arrives; the response configures the popup and caches the list in preferences.
     */
    public void educationListing(){
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        // Creating volley request obj
        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET,baseUrl+ StringConstants.educationListingUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response",response.toString());
                        try {
                            // Without an education_list key the popup and cached list stay as they
                            // were, and only the dialog is dismissed.
                            if (response.has("education_list")) {
                                JSONArray educationArray = response.getJSONArray("education_list");
                                // educationModelList is replaced with a new list for this
                                // response, while educationList keeps adding to the list created
                                // with the activity.
                                educationModelList = new ArrayList<>();
                                for (int j = 0; j < educationArray.length(); j++) {
                                    JSONObject education = educationArray.getJSONObject(j);
                                    educationModel = new EducationModel();
                                    // getString throws JSONException when an entry lacks
                                    // "education" or "id", which ends the loop; entries already
                                    // added remain and the popup is not configured.
                                    educationModel.setEducation(education.getString("education"));
                                    educationModel.setId(education.getString("id"));
                                    educationModelList.add(educationModel);
                                    educationList.add(education.getString("education"));
                                }
                                educationPopup.setAdapter(new ArrayAdapter<String>(RegistrationStep2Activity.this,R.layout.layout_pop_up_row,educationList));
                                educationPopup.setAnchorView(et_education);
                                educationPopup.setModal(true);
                                // The model list is cached as a Gson JSON array under
                                // prefEducationsList, through the same editor the Next button
                                // uses.
                                String jsonDesignCat = new Gson().toJson(educationModelList);
                                editor.putString(StringConstants.prefEducationsList,jsonDesignCat);
                                editor.commit();
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after both success and a caught JSONException, so the dialog
                        // closes either way.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String errorMsg = StringConstants.ErrorMessage(error);
                // matches() takes a regex, and each "." in it matches any character. Each retry
                // opens a new dialog, and the number of retries has no limit.
                if(errorMsg.matches("Connection TimeOut! Please check your internet connection."))
                    educationListing();

            }
        });


        queue.add(request_json);
    }

    /**
     * Shows a titled message dialog whose single OK button just closes it; used for the validation
     * messages and for server results.
     */
    public void showAlertDialog(String alertMessage){
        AlertDialog.Builder dialogAlertBuilder = new AlertDialog.Builder(this);
        dialogAlertBuilder.setMessage(alertMessage);
        dialogAlertBuilder.setTitle("KSK Matrimony");
        dialogAlertBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert1 = dialogAlertBuilder.create();
        alert1.show();
    }

    /**
     * Sends this step's answers as a form POST to the basic registration endpoint, with a dialog
     * the user cannot cancel shown until a reply or error arrives.
     */
    public void submitEmploymentInfo(){
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Updating..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clears the shared queue's cache before the POST is added.
        queue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.POST,baseUrl+
                StringConstants.basicRegistrationUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response",response);
                        try {
                            JSONObject json = new JSONObject(response.trim());
                            // A reply without a "result" key leads to no navigation and no
                            // message, only the dialog closing; a reply that is not JSON is caught
                            // and ends the same way.
                            if (json.has("result")) {
                                String result = json.getString("result");
                                if(result.equals("success")){
                                    Toast.makeText(getApplicationContext(), "Updated successfully",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), RegistrationStep3Activity.class);
                                    startActivity(intent);
                                    // Unlike Next, this path finishes the activity, so back from
                                    // step 3 does not return here.
                                    finish();
                                }else{
                                    // Any result other than "success" is shown as the dialog text.
                                    showAlertDialog(result);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // The returned message string is not used here, so this path only closes the
                // dialog.
                StringConstants.ErrorMessage(error);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                // Volley calls this when it builds the request body, so the values are those the
                // fields held at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", "YOUR_API_KEY");
                params.put("user_id",userid);
                params.put("km_education", s_education);
                params.put("km_employee_in", s_employed_in);
                params.put("km_occupation", s_job_description);
                params.put("km_company_name", s_company_name);
                params.put("km_annual_income", s_annual_income);
                return  params;
            }
        };

        queue.add(request);
    }


}
