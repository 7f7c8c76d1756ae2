/*
 * Collects the family part of a registration, restores it from shared preferences, and posts it to
 * the server along with profile values stored there under other *_reg keys. onCreate binds the
 * views, attaches a 0–10 picker popup to each of the four count fields, and preloads saved values.
 * The submit handler copies the trimmed text into the s_ fields, checks the required fields in a
 * fixed order, and then calls submitFamilyInfo. That request's getParams reads preferences and the
 * s_ copies when the body is built, so the copies must already be taken. Going back saves the
 * current input under the same keys that onCreate reads.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.model.ProfilesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationStep4Activity extends AppCompatActivity {
    TextView tv_submit;
    /**
     * s_family_status starts as "", so the submit check fails until a radio button is checked by
     * the user or by the restore step. userid and baseUrl are filled once in onCreate.
     */
    String s_father_name, s_father_occupation, s_mother_name, s_mother_occupation, s_native_place, s_native_district, s_no_of_brothers, s_brothers_married,
    s_no_of_sisters, s_sisters_married, s_family_status="", userid, baseUrl;
    EditText et_father_name, et_father_occupation, et_mother_name, et_mother_occupation, et_native_place, et_native_district, et_no_of_brothers,
    et_brothers_married, et_no_of_sisters, et_sisters_married;
    RadioGroup rg_family_status;
    RadioButton rb_middle_class, rb_upper_middle_class, rb_rich, rb_affluent;
    ListPopupWindow brothersPopup, marriedBrothersPopup, sistersPopup, marriedSistersPopup;
    /**
     * Holds "0" through "10" and backs all four popup adapters. A popup's row position indexes it
     * directly, so tapping row 3 writes "3".
     */
    List<String> list = new ArrayList<>();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Window window;
    ProfilesModel profilesModel = new ProfilesModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registration_step4);

        et_father_name=(EditText)findViewById(R.id.edittext_father_name);
        et_father_occupation=(EditText)findViewById(R.id.edittext_father_occupation);
        et_mother_name=(EditText)findViewById(R.id.edittext_mother_name);
        et_mother_occupation=(EditText)findViewById(R.id.edittext_mother_occupation);
        et_native_place=(EditText)findViewById(R.id.edittext_native_place);
        et_native_district=(EditText)findViewById(R.id.edittext_native_district);
        et_no_of_brothers=(EditText)findViewById(R.id.edittext_no_of_brothers);
        et_brothers_married=(EditText)findViewById(R.id.edittext_brothers_married);
        et_no_of_sisters=(EditText)findViewById(R.id.edittext_no_of_sisters);
        et_sisters_married=(EditText)findViewById(R.id.edittext_sisters_married);
        rg_family_status=(RadioGroup) findViewById(R.id.radio_family_status);
        rb_middle_class=(RadioButton)findViewById(R.id.rb_middle_class);
        rb_upper_middle_class=(RadioButton)findViewById(R.id.rb_upper_middle_class);
        rb_rich=(RadioButton)findViewById(R.id.rb_rich);
        rb_affluent=(RadioButton)findViewById(R.id.rb_affluent);
        tv_submit=(TextView)findViewById(R.id.text_submit);

        // The activity, onBackPressed and getParams all use this preference file and its editor.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();
        // If no id is stored, "0" is used, and that value is sent as user_id.
        userid=preferences.getString(StringConstants.prefUserID, "0");

        // Used as the prefix of the request URL. It falls back to "0" when the key is absent.
        baseUrl=preferences.getString(StringConstants.mainUrl, "0");

        // The listener is registered before the restore code checks a saved button, so restoring
        // also sets s_family_status and a returning user need not pick again.
        rg_family_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) rg_family_status.findViewById(checkedId);
                // The stored value is the button's visible text. Restoring works only if the
                // labels equal the strings compared further down.
                s_family_status = rb.getText().toString().trim();
            }
        });

        brothersPopup = new ListPopupWindow(this);
        marriedBrothersPopup = new ListPopupWindow(this);
        sistersPopup = new ListPopupWindow(this);
        marriedSistersPopup = new ListPopupWindow(this);

        // The bound is inclusive (i <= 10), which gives 11 entries.
        for (int i=0; i<=10; i++){
            list.add(String.valueOf(i));
        }

        ArrayAdapter<String> brothersList = new ArrayAdapter<>(this, R.layout.layout_pop_up_row, list);
        brothersPopup.setAdapter(brothersList);
        brothersPopup.setAnchorView(et_no_of_brothers);
        // Modal, so the popup holds input focus while it is open.
        brothersPopup.setModal(true);

        et_no_of_brothers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brothersPopup.show();
            }
        });

        brothersPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row position, used as an index into the shared list.
                et_no_of_brothers.setText(list.get(i));
                brothersPopup.dismiss();
            }
        });

        ArrayAdapter<String> marriedBrothersList = new ArrayAdapter<>(this, R.layout.layout_pop_up_row, list);
        marriedBrothersPopup.setAdapter(marriedBrothersList);
        marriedBrothersPopup.setAnchorView(et_brothers_married);
        marriedBrothersPopup.setModal(true);

        et_brothers_married.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marriedBrothersPopup.show();
            }
        });

        marriedBrothersPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_brothers_married.setText(list.get(i));
                marriedBrothersPopup.dismiss();
            }
        });

        ArrayAdapter<String> sistersList = new ArrayAdapter<>(this, R.layout.layout_pop_up_row, list);
        sistersPopup.setAdapter(sistersList);
        sistersPopup.setAnchorView(et_no_of_sisters);
        sistersPopup.setModal(true);

        et_no_of_sisters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sistersPopup.show();
            }
        });

        sistersPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_no_of_sisters.setText(list.get(i));
                sistersPopup.dismiss();
            }
        });

        ArrayAdapter<String> marriedSistersList = new ArrayAdapter<>(this, R.layout.layout_pop_up_row, list);
        marriedSistersPopup.setAdapter(marriedSistersList);
        marriedSistersPopup.setAnchorView(et_sisters_married);
        marriedSistersPopup.setModal(true);

        et_sisters_married.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marriedSistersPopup.show();
            }
        });

        marriedSistersPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_sisters_married.setText(list.get(i));
                marriedSistersPopup.dismiss();
            }
        });

        // Text fields default to "" and count fields to "0", so a first visit shows zero siblings
        // instead of blank counts.
        et_father_name.setText(preferences.getString("father_name_reg", ""), TextView.BufferType.EDITABLE);
        et_father_occupation.setText(preferences.getString("father_occupation_reg", ""), TextView.BufferType.EDITABLE);
        et_mother_name.setText(preferences.getString("mother_name_reg", ""), TextView.BufferType.EDITABLE);
        et_mother_occupation.setText(preferences.getString("mother_occupation_reg", ""), TextView.BufferType.EDITABLE);
        et_native_place.setText(preferences.getString("native_place_reg", ""), TextView.BufferType.EDITABLE);
        et_native_district.setText(preferences.getString("native_district_reg", ""), TextView.BufferType.EDITABLE);
        et_no_of_brothers.setText(preferences.getString("no_of_brothers_reg", "0"), TextView.BufferType.EDITABLE);
        et_brothers_married.setText(preferences.getString("brothers_married_reg", "0"), TextView.BufferType.EDITABLE);
        et_no_of_sisters.setText(preferences.getString("no_of_sisters_reg", "0"), TextView.BufferType.EDITABLE);
        et_sisters_married.setText(preferences.getString("sisters_married_reg", "0"), TextView.BufferType.EDITABLE);



            // Each check reads the saved status, and at most one label can match. Checking that
            // button fires the listener, which sets s_family_status.
            if (preferences.getString("family_status_reg", "").equals("Middle class")){
                    rb_middle_class.setChecked(true);
            }

            if (preferences.getString("family_status_reg", "").equals("Upper middle class")){
                rb_upper_middle_class.setChecked(true);
            }

            if (preferences.getString("family_status_reg", "").equals("Rich")){
                rb_rich.setChecked(true);
            }

            if (preferences.getString("family_status_reg", "").equals("Affluent")){
                rb_affluent.setChecked(true);
        }

        // Fields are read into the s_ members here, and getParams uses these copies rather than
        // the live field text. The four counts are not validated.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so a field holding only whitespace counts as empty below.
                s_father_name=et_father_name.getText().toString().trim();
                s_father_occupation=et_father_occupation.getText().toString().trim();
                s_mother_name=et_mother_name.getText().toString().trim();
                s_mother_occupation=et_mother_occupation.getText().toString().trim();
                s_native_place=et_native_place.getText().toString().trim();
                s_native_district=et_native_district.getText().toString().trim();
                s_no_of_brothers=et_no_of_brothers.getText().toString().trim();
                s_brothers_married=et_brothers_married.getText().toString().trim();
                s_no_of_sisters=et_no_of_sisters.getText().toString().trim();
                s_sisters_married=et_sisters_married.getText().toString().trim();

                // Checks run in this order, and only the first missing value is reported. Example:
                // if the father's name is set but his occupation is blank, the user sees "Please
                // enter father occupation" and nothing is sent.
                if (!s_father_name.isEmpty()){
                    if (!s_father_occupation.isEmpty()) {
                        if (!s_mother_name.isEmpty()) {
                            if (!s_mother_occupation.isEmpty()){
                                if (!s_native_place.isEmpty()){
                                    if (!s_native_district.isEmpty()) {
                                        if (!s_family_status.isEmpty()){
                                            submitFamilyInfo();
                                        }else {
                                            showAlertDialog("Please select family status");
                                        }
                                    }else {
                                        showAlertDialog("Please enter native district");
                                    }
                                }else {
                                    showAlertDialog("Please enter native place");
                                }
                            }else {
                                showAlertDialog("Please enter mother occupation");
                            }
                        }else {
                            showAlertDialog("Please enter mother name");
                        }
                    }else {
                        showAlertDialog("Please enter father occupation");
                    }
                }else {
                    showAlertDialog("Please enter father name");
                }


            }
        });
    }

    /**
     * Saves the current field values and family status so reopening this step restores them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.putString("father_name_reg", et_father_name.getText().toString().trim());
        editor.putString("father_occupation_reg", et_father_occupation.getText().toString().trim());
        editor.putString("mother_name_reg", et_mother_name.getText().toString().trim());
        editor.putString("mother_occupation_reg", et_mother_occupation.getText().toString().trim());
        editor.putString("native_place_reg", et_native_place.getText().toString().trim());
        editor.putString("native_district_reg", et_native_district.getText().toString().trim());
        editor.putString("no_of_brothers_reg", et_no_of_brothers.getText().toString().trim());
        editor.putString("brothers_married_reg", et_brothers_married.getText().toString().trim());
        editor.putString("no_of_sisters_reg", et_no_of_sisters.getText().toString().trim());
        editor.putString("sisters_married_reg", et_sisters_married.getText().toString().trim());
        // The radio selection is saved from s_family_status, not read from the views, so it is ""
        // if nothing was chosen.
        editor.putString("family_status_reg", s_family_status);
        editor.apply();
        editor.commit();
    }


    public void submitFamilyInfo(){
        // The dialog cannot be cancelled, so the screen stays blocked until the success or the
        // error listener dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Updating..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        // Every submit goes through the app's one request queue.
        RequestQueue queue = VolleySingleton.getInstance(RegistrationStep4Activity.this).getRequestQueue();
        // The shared queue's cache is cleared before every post.
        queue.getCache().clear();

        // The endpoint is baseUrl plus a fixed path. The response is delivered as a raw string and
        // parsed below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+ StringConstants.registrationStepUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // The reply must be a JSON object with a "result" key. "success" opens
                            // the confirmation screen and finishes this activity, and any other
                            // value is shown as an alert. A missing key or a parse failure shows
                            // nothing and only logs the stack trace.
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.has("result")) {
                                String result = jsonObject.getString("result");
                                if (result.equals("success")) {
                                    Intent regSuccess = new Intent(getApplicationContext(), RegistrationConfirmationActivity.class);
                                    startActivity(regSuccess);
                                    finish();
                                }else {
                                    showAlertDialog(result);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the try/catch, so the dialog is dismissed on every
                        // parsed or unparsed reply. After finish() it may already be gone, hence
                        // the isShowing check.
                        if (pDialog.isShowing()){
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors dismiss the dialog and pass the VolleyError to
                        // StringConstants.ErrorMessage.
                        pDialog.dismiss();
                        StringConstants.ErrorMessage(error);
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", "YOUR_API_KEY");
                // These fields come straight from stored *_reg keys. Any key never saved is sent
                // as an empty string.
                params.put("name", preferences.getString("name_reg", ""));
                params.put("whatsapp_no", preferences.getString("whatsapp_number_reg", ""));
                params.put("gender", preferences.getString("gender_reg", ""));
                params.put("blood_group", preferences.getString("blood_group_reg", ""));
                params.put("door_no", preferences.getString("door_reg", ""));
                params.put("street_name", preferences.getString("street_reg", ""));
                params.put("living_city", preferences.getString("living_city_reg", ""));
                params.put("living_district", preferences.getString("living_district_reg", ""));
                params.put("living_country", preferences.getString("living_country_reg", ""));
                params.put("pincode", preferences.getString("pincode_reg", ""));
                params.put("secondary_mobile_number", preferences.getString("secondary_mobile_reg", ""));
                params.put("primary_mobile_no", preferences.getString("mobile_reg", ""));
                params.put("km_landline", preferences.getString("landline_reg", ""));
                params.put("email", preferences.getString("email_reg", ""));

                params.put("marital_status", preferences.getString("maritail_status_reg", ""));
                params.put("height", preferences.getString("height_feet_reg", ""));
                params.put("weight", preferences.getString("weight_reg", ""));
                params.put("languages_known", preferences.getString("languages_reg", ""));
                params.put("physical_status", preferences.getString("physical_status_reg", ""));
                params.put("km_education", preferences.getString("education_reg", ""));
                params.put("km_employee_in", preferences.getString("employed_in_reg", ""));
                params.put("km_company_name", preferences.getString("company_name_reg", ""));
                params.put("km_annual_income", preferences.getString("annual_income_reg", ""));
                params.put("km_occupation", preferences.getString("job_description_reg", ""));

                params.put("km_housename", preferences.getString("house_name_reg", ""));
                params.put("km_gothram", preferences.getString("gothram_reg", ""));
                params.put("km_star", preferences.getString("star_reg", ""));
                params.put("km_rasi", preferences.getString("rasi_reg", ""));
                params.put("km_lagnam", preferences.getString("lagnam_reg", ""));
                params.put("km_dosham", preferences.getString("dosham_reg", ""));
                params.put("km_thisai_irrupu", preferences.getString("thisai_iruppu_reg", ""));
                params.put("dateofbirth", preferences.getString("date_of_birth_reg", ""));
                params.put("km_place_of_birth", preferences.getString("place_of_birth_reg", ""));
                params.put("km_order_of_birth", preferences.getString("order_of_birth_reg", ""));
                params.put("km_dayofbirth", preferences.getString("day_of_birth_reg", ""));
                params.put("km_birthtime", preferences.getString("time_of_birth_reg", ""));
                params.put("dosham_details", preferences.getString("dosham_detail_reg", ""));
                params.put("education_details", preferences.getString("education_detail_reg", ""));
                // userid was read once in onCreate and defaults to "0".
                params.put("user_id", userid);

                // The family fields come from the s_ copies taken at submit time. They are never
                // null here, because submit sets every copy before this request exists.
                params.put("km_father_name", s_father_name);
                params.put("km_father_occupation", s_father_occupation);
                params.put("km_mother_name", s_mother_name);
                params.put("km_mother_occupation", s_mother_occupation);
                params.put("km_native_place", s_native_place);
                params.put("km_native_district", s_native_district);
                params.put("bcount", s_no_of_brothers);
                params.put("bmcount", s_brothers_married);
                params.put("scount", s_no_of_sisters);
                params.put("smcount", s_sisters_married);
                params.put("family_status", s_family_status);
                return params;
            }
        };
        // Volley sends the request in the background and delivers both listeners on the main
        // thread, which lets them touch dialogs and start activities.
        queue.add(stringRequest);
    }

    /**
     * Shows a titled dialog whose OK button only closes it. It is used for validation messages and
     * for non-success server results.
     */
    public void showAlertDialog(String message){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message);
        builder1.setTitle("KSK Matrimony");
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
