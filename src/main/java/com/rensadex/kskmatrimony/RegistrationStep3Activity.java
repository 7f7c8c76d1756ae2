/*
 * Collects the horoscope and birth details step of a registration flow, restores earlier entries
 * from shared preferences, and saves them back before opening the next step. onCreate wires fixed
 * pick lists (rasi, lagnam, birth order, day) into ListPopupWindows and calls starListing to fetch
 * star choices from the server. It then fills each field from saved keys ending in "_reg". The
 * Next handler checks the required values in a fixed order and shows the first missing one through
 * showAlertDialog. Only when every check passes does it write all values and start
 * RegistrationStep4Activity. The star and dosham choices are kept in s_star and s_dosham, which
 * pick handlers set, rather than being read from views at submit time.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.rensadex.kskmatrimony.model.StarModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationStep3Activity extends AppCompatActivity {

    EditText et_house_name;
    EditText et_dosham_detail;
    EditText et_gothram;
    EditText et_star;
    EditText et_rasi;
    EditText et_lagnam;
    EditText et_thisai_iruppu;
    EditText et_date_of_birth;
    EditText et_place_of_birth;
    EditText et_order_of_birth;
    EditText et_day_of_birth;
    EditText et_time_of_birth;

    /**
     * Points to the same view as et_dosham_detail. This reference is used only to show or hide the
     * field, while et_dosham_detail is the one read for its text.
     */
    EditText tv_dosham_detail;

    String s_house_name;
    String s_gothram;
    /**
     * Starts empty, so the Next check fails until a star is picked from the popup or restored from
     * preferences. The star field's own text is never read at submit.
     */
    String s_star = "";
    String s_rasi;
    String s_lagnam;
    /**
     * Set only by the radio group listener, including when onCreate re-checks a saved choice. It
     * stays empty until a button is checked, and while empty it blocks Next.
     */
    String s_dosham = "";
    String s_dosham_detail = "";
    String s_thisai_iruppu;
    String s_date_of_birth;
    String s_place_of_birth;
    String s_order_of_birth;
    String s_day_of_birth;
    String s_time_of_birth;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    String userid;
    String baseUrl;

    Window window;

    TextView tv_next;

    RadioGroup rg_dosham;
    RadioButton rb_yes, rb_no, rb_dont_know;

    /**
     * Holds only the last model built while parsing; each list entry is a separate object created
     * per loop pass.
     */
    StarModel starModel;

    /**
     * starModelList and starList are filled in the same loop, so index i in one matches index i in
     * the other. The star popup's click handler depends on that match.
     */
    List<StarModel> starModelList = new ArrayList<>();
    List<String> starList = new ArrayList<>();
    List<String> rasiList = new ArrayList<>();
    List<String> lagnamList = new ArrayList<>();
    List<String> orderList = new ArrayList<>();
    List<String> daysList = new ArrayList<>();

    ListPopupWindow starPopup;
    ListPopupWindow rasiPopup;
    ListPopupWindow lagnamPopup;
    ListPopupWindow orderPopup;
    ListPopupWindow dayPopup;

    ProfilesModel profilesModel = new ProfilesModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_registration_step3);

        et_house_name = (EditText) findViewById(R.id.edittext_house_name);
        et_dosham_detail = (EditText) findViewById(R.id.edittext_dosham_detail);
        tv_dosham_detail = (EditText) findViewById(R.id.edittext_dosham_detail);
        et_gothram = (EditText) findViewById(R.id.edittext_gothram);
        et_star = (EditText) findViewById(R.id.edittext_star);
        et_rasi = (EditText) findViewById(R.id.edittext_rasi);
        et_lagnam = (EditText) findViewById(R.id.edittext_lagnam);
        et_thisai_iruppu = (EditText) findViewById(R.id.edittext_thisai_iruppu);
        et_date_of_birth = (EditText) findViewById(R.id.edittext_dob);
        et_place_of_birth = (EditText) findViewById(R.id.edittext_pob);
        et_order_of_birth = (EditText) findViewById(R.id.edittext_order_of_birth);
        et_day_of_birth = (EditText) findViewById(R.id.edittext_day_of_birth);
        et_time_of_birth = (EditText) findViewById(R.id.edittext_time_of_birth);

        rg_dosham = (RadioGroup) findViewById(R.id.radio_dosham);
        rb_yes = (RadioButton) findViewById(R.id.rb_yes);
        rb_no = (RadioButton) findViewById(R.id.rb_no);
        rb_dont_know = (RadioButton) findViewById(R.id.rb_dont_know);

        // Every saved registration value below is read from and written to this one private
        // preference file.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();

        userid = preferences.getString(StringConstants.prefUserID, "0");
        tv_next = (TextView) findViewById(R.id.text_next);

        // Falls back to "0" when no base URL is stored; starListing prefixes its request URL with
        // this value.
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        // The popups are created up front but get adapters later: fixed lists below, and the star
        // list only after the server responds.
        starPopup = new ListPopupWindow(this);
        rasiPopup = new ListPopupWindow(this);
        lagnamPopup = new ListPopupWindow(this);
        orderPopup = new ListPopupWindow(this);
        dayPopup = new ListPopupWindow(this);

        rg_dosham.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by id to read its label. The label text, not the id,
                // decides visibility and is the value saved as dosham.
                RadioButton radioButton = (RadioButton) rg_dosham
                        .findViewById(checkedId);
                s_dosham = radioButton.getText().toString().trim();
                // Only "Yes" shows the detail field; "No" and "Don't Know" hide it. Text typed
                // earlier stays in the hidden field and is still saved on Next.
                if (s_dosham.equals("Yes")) {
                    tv_dosham_detail.setVisibility(View.VISIBLE);
                } else {
                    tv_dosham_detail.setVisibility(View.GONE);
                }
            }
        });

        // The star popup has no adapter until starListing succeeds.
        et_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor is set on every click, so the popup sits under the star field whether
                // or not starListing has finished.
                starPopup.setAnchorView(et_star);
                starPopup.show();
            }
        });

        starPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field shows the combined "English - Tamil" label from starList, while s_star
                // takes the model's plain "star" value at the same position.
                et_star.setText(starList.get(position));
                s_star = starModelList.get(position).getStar();
                starPopup.dismiss();
            }
        });

        // Twelve rasi names; the lagnam list below repeats them and adds "Don't Know" as a
        // thirteenth choice.
        rasiList.add("Mesham");
        rasiList.add("Rishabam");
        rasiList.add("Mithunam");
        rasiList.add("Katagam");
        rasiList.add("Simham");
        rasiList.add("Kanni");
        rasiList.add("Tula");
        rasiList.add("Virichigam");
        rasiList.add("Dhanus");
        rasiList.add("Makara");
        rasiList.add("Kumbha");
        rasiList.add("Meena");

        lagnamList.add("Mesham");
        lagnamList.add("Rishabam");
        lagnamList.add("Mithunam");
        lagnamList.add("Katagam");
        lagnamList.add("Simham");
        lagnamList.add("Kanni");
        lagnamList.add("Tula");
        lagnamList.add("Virichigam");
        lagnamList.add("Dhanus");
        lagnamList.add("Makara");
        lagnamList.add("Kumbha");
        lagnamList.add("Meena");
        lagnamList.add("Don't Know");

        // Modal makes the popup take all touch input, and a touch outside it dismisses it.
        rasiPopup.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_pop_up_row, this.rasiList));
        rasiPopup.setAnchorView(et_rasi);
        rasiPopup.setModal(true);

        et_rasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rasiPopup.show();
            }
        });

        rasiPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name goes straight into the field, which is what Next reads for rasi.
                et_rasi.setText(rasiList.get(position));
                rasiPopup.dismiss();
            }
        });

        lagnamPopup.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_pop_up_row, this.lagnamList));
        lagnamPopup.setAnchorView(et_lagnam);
        lagnamPopup.setModal(true);

        et_lagnam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lagnamPopup.show();
            }
        });

        lagnamPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_lagnam.setText(lagnamList.get(position));
                lagnamPopup.dismiss();
            }
        });

        // Builds "1" through "10": i = 0 gives "1" and i = 9 gives "10".
        for (int i = 0; i < 10; i++) {
            orderList.add(String.valueOf(i + 1));
        }

        // Seven day names plus "Don't Know"; picking it still counts as filled for the day check.
        daysList.add("Sunday");
        daysList.add("Monday");
        daysList.add("Tuesday");
        daysList.add("Wednesday");
        daysList.add("Thursday");
        daysList.add("Friday");
        daysList.add("Saturday");
        daysList.add("Don't Know");

        orderPopup.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_pop_up_row, this.orderList));
        orderPopup.setAnchorView(et_order_of_birth);
        orderPopup.setModal(true);

        et_order_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPopup.show();
            }
        });

        orderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_order_of_birth.setText(orderList.get(position));
                orderPopup.dismiss();
            }
        });

        dayPopup.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_pop_up_row, this.daysList));
        dayPopup.setAnchorView(et_day_of_birth);
        dayPopup.setModal(true);

        et_day_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayPopup.show();
            }
        });

        dayPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_day_of_birth.setText(daysList.get(position));
                dayPopup.dismiss();
            }
        });

        // The request runs asynchronously, so the fields below are restored while the loading
        // dialog is up. The response replaces only the lists and the popup adapter, not et_star or
        // s_star, so a restored star survives it.
        starListing();

        // Each field is filled from its "_reg" key, with an empty string when nothing was saved.
        // These are the same keys the Next handler writes.
        et_house_name.setText(preferences.getString("house_name_reg", ""), TextView.BufferType.EDITABLE);
        et_dosham_detail.setText(preferences.getString("dosham_detail_reg", ""), TextView.BufferType.EDITABLE);
        et_gothram.setText(preferences.getString("gothram_reg", ""), TextView.BufferType.EDITABLE);
        // The saved star is restored to the field and to s_star, which is what gets saved.
        et_star.setText(preferences.getString("star_reg", ""), TextView.BufferType.EDITABLE);
        s_star = preferences.getString("star_reg", "");
        et_rasi.setText(preferences.getString("rasi_reg", ""), TextView.BufferType.EDITABLE);
        et_lagnam.setText(preferences.getString("lagnam_reg", ""), TextView.BufferType.EDITABLE);
        et_thisai_iruppu.setText(preferences.getString("thisai_iruppu_reg", ""), TextView.BufferType.EDITABLE);
        et_date_of_birth.setText(preferences.getString("date_of_birth_reg", ""), TextView.BufferType.EDITABLE);
        et_place_of_birth.setText(preferences.getString("place_of_birth_reg", ""), TextView.BufferType.EDITABLE);
        et_order_of_birth.setText(preferences.getString("order_of_birth_reg", ""), TextView.BufferType.EDITABLE);
        et_day_of_birth.setText(preferences.getString("day_of_birth_reg", ""), TextView.BufferType.EDITABLE);
        et_time_of_birth.setText(preferences.getString("time_of_birth_reg", ""), TextView.BufferType.EDITABLE);

        // Checking a radio button fires the group listener, which also sets s_dosham. Without this
        // step the dosham check on Next would fail even though a value was saved. An empty or
        // unrecognised stored value leaves all three buttons unchecked.
        if (preferences.getString("dosham_reg", "").equals("Yes")) {
            rb_yes.setChecked(true);
            tv_dosham_detail.setVisibility(View.VISIBLE);
        }

        if (preferences.getString("dosham_reg", "").equals("No")) {
            rb_no.setChecked(true);
            tv_dosham_detail.setVisibility(View.GONE);
        }

        if (preferences.getString("dosham_reg", "").equals("Don't Know")) {
            rb_dont_know.setChecked(true);
            tv_dosham_detail.setVisibility(View.GONE);
        }

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // House name, gothram, thisai iruppu and dosham detail are read and saved but
                // never checked, so they may be stored empty.
                s_house_name = et_house_name.getText().toString().trim();
                s_dosham_detail = et_dosham_detail.getText().toString().trim();
                s_gothram = et_gothram.getText().toString().trim();
                s_rasi = et_rasi.getText().toString().trim();
                s_lagnam = et_lagnam.getText().toString().trim();
                s_thisai_iruppu = et_thisai_iruppu.getText().toString().trim();
                s_date_of_birth = et_date_of_birth.getText().toString().trim();
                s_place_of_birth = et_place_of_birth.getText().toString().trim();
                s_order_of_birth = et_order_of_birth.getText().toString().trim();
                s_day_of_birth = et_day_of_birth.getText().toString().trim();
                s_time_of_birth = et_time_of_birth.getText().toString().trim();

                // The checks run in this order and the first empty value picks the message. For
                // example, with a star chosen and rasi empty, only "Please select rasi" is shown,
                // even if later fields are also empty.
                if (!s_star.isEmpty()) {
                    if (!s_rasi.isEmpty()) {
                        if (!s_lagnam.isEmpty()) {
                            if (!s_dosham.isEmpty()) {
                                if (!s_date_of_birth.isEmpty()) {
                                    if (!s_place_of_birth.isEmpty()) {
                                        if (!s_order_of_birth.isEmpty()) {
                                            if (!s_day_of_birth.isEmpty()) {
                                                if (!s_time_of_birth.isEmpty()) {

                                                    // All thirteen values are written only after every
                                                    // check passes, so a failed attempt leaves the
                                                    // preferences as the last successful attempt left
                                                    // them.
                                                    editor.putString("house_name_reg", s_house_name);
                                                    editor.putString("gothram_reg", s_gothram);
                                                    editor.putString("star_reg", s_star);
                                                    editor.putString("rasi_reg", s_rasi);
                                                    editor.putString("lagnam_reg", s_lagnam);
                                                    editor.putString("dosham_reg", s_dosham);
                                                    editor.putString("dosham_detail_reg", s_dosham_detail);
                                                    editor.putString("thisai_iruppu_reg", s_thisai_iruppu);
                                                    editor.putString("date_of_birth_reg", s_date_of_birth);
                                                    editor.putString("place_of_birth_reg", s_place_of_birth);
                                                    editor.putString("order_of_birth_reg", s_order_of_birth);
                                                    editor.putString("day_of_birth_reg", s_day_of_birth);
                                                    editor.putString("time_of_birth_reg", s_time_of_birth);

                                                    editor.apply();
                                                    editor.commit();

                                                    // This activity is not finished, so going back from
                                                    // the next step returns to it.
                                                    Intent i = new Intent(getApplicationContext(), RegistrationStep4Activity.class);
                                                    startActivity(i);

                                                } else {
                                                    showAlertDialog("Please enter time of birth");
                                                }
                                            } else {
                                                showAlertDialog("Please select day of birth");
                                            }
                                        } else {
                                            showAlertDialog("Please select order of birth");
                                        }
                                    } else {
                                        showAlertDialog("Please enter place of birth");
                                    }
                                } else {
                                    showAlertDialog("Please enter date of birth");
                                }
                            } else {
                                showAlertDialog("Please select dosham");
                            }
                        } else {
                            showAlertDialog("Please select lagnam");
                        }
                    } else {
                        showAlertDialog("Please select rasi");
                    }
                } else {
                    showAlertDialog("Please select star");
                }

            }
        });

    }


    /**
     * Shows the message under a fixed title with a single OK button that just closes the dialog.
     * Both validation failures and network errors use it.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("KSK Matrimony");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void starListing() {

        // Final so both callbacks can dismiss it. Each call creates its own dialog, so a retry
        // shows a new one after the old one is closed.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();

        // A GET to baseUrl plus starListingUrl with no body. Volley delivers both callbacks on the
        // main thread, so they may touch views and popups directly.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.starListingUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                try {
                    // A response without "star_list" leaves the lists and popup as they were; only
                    // the dialog is closed.
                    if (response.has("star_list")) {
                        JSONArray jsonArray = response.getJSONArray("star_list");

                        // Replaced with fresh lists rather than appended to, so a repeated
                        // response does not duplicate entries. The adapter below is built over
                        // these new lists.
                        starModelList = new ArrayList<>();
                        starList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            starModel = new StarModel();

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            starModel.setStar(jsonObject.getString("star"));
                            starModel.setStarTamil(jsonObject.getString("tamil_star"));
                            starModel.setStarEnglish(jsonObject.getString("english_star"));

                            starModelList.add(starModel);
                            // For english_star "X" and tamil_star "Y" the label is "X - Y". It is
                            // added in step with the model so the positions stay paired.
                            starList.add(jsonObject.getString("english_star") + " - " + jsonObject.getString("tamil_star"));
                        }

                        // The whole model list is stored as a JSON array string under the
                        // prefStarsList key.
                        Gson gson = new Gson();
                        String stars = gson.toJson(starModelList);

                        editor.putString(StringConstants.prefStarsList, stars);
                        editor.commit();
                        editor.apply();

                        // The adapter is attached only after the whole array parses. A
                        // JSONException on any entry skips this and leaves the popup without the
                        // new data, even though the two lists already hold the entries parsed
                        // before the failure.
                        starPopup.setAdapter(new ArrayAdapter<String>(RegistrationStep3Activity.this, R.layout.layout_pop_up_row, RegistrationStep3Activity.this.starList));
                        starPopup.setAnchorView(et_star);
                        starPopup.setModal(true);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the dialog closes on success, on a missing key and
                // on a parse error alike.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closed before any retry, so the next attempt's dialog does not stack on top of
                // this one.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // StringConstants.ErrorMessage turns the VolleyError into display text. The
                // comparison below uses matches, so the timeout text is treated as a regular
                // expression.
                String errorMessage = StringConstants.ErrorMessage(error);

                // retry on timeout
                if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    // Starts a fresh request with a new dialog. This repeats as long as each
                    // attempt ends with the timeout message. Any other error is shown to the
                    // user and leaves the star popup without data.
                    starListing();
                } else {
                    showAlertDialog(errorMessage);
                }

            }
        });

        // Queued on the shared queue from VolleySingleton. The method returns at once, and results
        // arrive only through the callbacks above.
        requestQueue.add(jsonObjectRequest);

    }
}
