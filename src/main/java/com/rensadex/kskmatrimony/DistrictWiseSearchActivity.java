/*
 * Builds a profile search form whose age, star, district and marital-status panels open one at a
 * time over the main layout, then sends the chosen filters to SearchResultActivity. When the form
 * is set up, the district and star choices are fetched by two GET requests against the base URL
 * stored in shared preferences. Popup and checkbox listeners write the picks into shared fields,
 * where display text and server IDs or codes are kept side by side. searchProfiles reads those
 * fields when tapped. It needs a district and a marital status before it starts the result screen.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.model.DistrictModel;
import com.rensadex.kskmatrimony.model.EducationModel;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.rensadex.kskmatrimony.model.StarModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictWiseSearchActivity extends AppCompatActivity {
    EditText et_profile_id, et_from_age, et_to_age, et_star, et_district;
    Button buttonSubmitAge, buttonSubmitMaritalStatus, buttonSubmitDistrict, buttonSubmitStar;
    TextView tv_age_search, tv_star_search, tv_district_search, tv_marital_search, tv_age_search_cancel, tv_star_search_cancel, tv_district_search_cancel, tv_marital_status_search_cancel;
    LinearLayout linearLayoutMain, layoutAgeSetting, layoutStarSetting, layoutMaritalSetting, layoutDistructSettings, layoutEducations, layoutStar;
    RadioGroup rgMaritalStatus;
    /**
     * Age labels "21" through "50", filled in initializeViews; both age popups are built on this
     * same list, so a popup position indexes straight into it.
     */
    List<String> ages = new ArrayList<>();
    ListPopupWindow agePopup, districtPopup, toAgePopup, educationPopup, starPopup;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * baseUrl prefixes both listing URLs; like the other preference values it defaults to "0" when
     * nothing is stored.
     */
    String userid, baseUrl, password;
    /**
     * District names in the same order as districtModelList, so one popup position picks the name
     * from here and the model from there.
     */
    List<String> distrctsList = new ArrayList<>();
    /**
     * Scratch reference that is reassigned for each district parsed from the response.
     */
    DistrictModel districtModel;
    List<DistrictModel> districtModelList = new ArrayList<>();
    List<EducationModel> educationModelList = new ArrayList<>();
    List<StarModel> starModelList = new ArrayList<>();
    List<GalleryImages> profileGallery = new ArrayList<>();
    List<String> educations = new ArrayList<>();
    List<String> educationsText = new ArrayList<>();
    /**
     * district and districtID stay empty until a district is picked from the popup, and
     * searchProfiles refuses to start while district is empty. s_star holds the comma-joined star
     * codes and stars the comma-joined labels.
     */
    String district = "", districtID = "", s_star = "", stars = "";
    List<String> star;
    /**
     * selectedStarListing holds star codes and selectedStars the matching labels, both in the
     * order the boxes were checked.
     */
    List<String> selectedStarListing = new ArrayList<>();
    List<String> selectedStars = new ArrayList<>();
    StarModel starModel;
    /**
     * type starts as "1" and is set to "10" just before a search is launched.
     */
    String type = "1", s_profile_id;
    ProfilesModel profilesModel;
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    /**
     * s_marital_status is filled by the radio group and must be non-empty for a search.
     */
    String s_marital_status = "", s_from_age = "", s_to_age = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initializeViews, because every findViewById there needs
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_wise_search);
        initializeViews();
    }

    /**
     * Binds the views, reads preferences, builds the popups and wires every listener, and only
     * then starts the district and star requests, so their responses find the views ready.
     */
    public void initializeViews() {
        et_profile_id = findViewById(R.id.edittext_profile_id);
        et_from_age = findViewById(R.id.edittext_from_age);
        et_to_age = findViewById(R.id.edittext_to_age);
        et_star = findViewById(R.id.edittext_select_star);
        et_district = findViewById(R.id.edittext_select_district);

        tv_age_search = findViewById(R.id.text_age_search);
        tv_star_search = findViewById(R.id.text_star_search);
        tv_district_search = findViewById(R.id.text_district_search);
        tv_marital_search = findViewById(R.id.text_marital_search);

        tv_age_search_cancel = findViewById(R.id.text_age);
        tv_star_search_cancel = findViewById(R.id.text_star);
        tv_district_search_cancel = findViewById(R.id.text_district);
        tv_marital_status_search_cancel = findViewById(R.id.text_marital_status);

        linearLayoutMain = findViewById(R.id.layout_main);
        layoutAgeSetting = findViewById(R.id.layout_age_setting);
        layoutStarSetting = findViewById(R.id.layout_star_setting);
        layoutMaritalSetting = findViewById(R.id.layout_marital_setting);
        layoutDistructSettings = findViewById(R.id.layout_district_setting);
        layoutEducations = findViewById(R.id.layout_education);
        layoutStar = findViewById(R.id.layout_star);

        rgMaritalStatus = findViewById(R.id.radio_group_marital);

        buttonSubmitAge = findViewById(R.id.button_submit);
        buttonSubmitMaritalStatus = findViewById(R.id.button_submit_marital);
        buttonSubmitDistrict = findViewById(R.id.button_submit_district);
        buttonSubmitStar = findViewById(R.id.button_submit_star);

        // Preferences are read once here; the editor is kept for searchProfiles to write to later.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        // The two age popups get adapters below, while the district popup gets its adapter and
        // anchor only after the district response arrives.
        agePopup = new ListPopupWindow(this);
        districtPopup = new ListPopupWindow(this);
        toAgePopup = new ListPopupWindow(this);
        educationPopup = new ListPopupWindow(this);
        starPopup = new ListPopupWindow(this);
        // Thirty fixed labels, from 21 up to 50, one per year.
        ages.add("21");
        ages.add("22");
        ages.add("23");
        ages.add("24");
        ages.add("25");
        ages.add("26");
        ages.add("27");
        ages.add("28");
        ages.add("29");
        ages.add("30");
        ages.add("31");
        ages.add("32");
        ages.add("33");
        ages.add("34");
        ages.add("35");
        ages.add("36");
        ages.add("37");
        ages.add("38");
        ages.add("39");
        ages.add("40");
        ages.add("41");
        ages.add("42");
        ages.add("43");
        ages.add("44");
        ages.add("45");
        ages.add("46");
        ages.add("47");
        ages.add("48");
        ages.add("49");
        ages.add("50");

        // Add popup for age
        ArrayAdapter agePopupAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, ages);
        // Anchored under the from-age box and modal, so it holds focus while it is open.
        agePopup.setAdapter(agePopupAdapter);
        agePopup.setAnchorView(et_from_age);
        agePopup.setModal(true);

        // Add popup for To age
        ArrayAdapter toAgePopupAdapter = new ArrayAdapter(this, R.layout.layout_pop_up_row, ages);
        // Uses the same ages list as the from-age popup, so both offer identical choices.
        toAgePopup.setAdapter(toAgePopupAdapter);
        toAgePopup.setAnchorView(et_to_age);
        toAgePopup.setModal(true);

        rgMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label becomes the filter value and also shows at once in
                // the marital summary.
                RadioButton radioButton = group.findViewById(checkedId);
                s_marital_status = radioButton.getText().toString().trim();
                tv_marital_search.setText(s_marital_status);
            }
        });

        buttonSubmitMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every panel, restores the profile-id box background and repeats the
                // chosen status in the summary text.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
                tv_marital_search.setText(s_marital_status);
            }
        });

        // pop up for age
        et_from_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fixed age list; picking an item fills et_from_age.
                agePopup.show();
            }
        });

        // district popup
        et_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anchor is set only after the district response is parsed, so until then this
                // tap does nothing.
                if (districtPopup.getAnchorView() != null)
                    districtPopup.show();
            }
        });

        // star popup
        et_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows only when an anchor has been set on starPopup.
                if (starPopup.getAnchorView() != null)
                    starPopup.show();
            }
        });

        agePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ages directly because the adapter was built from that list,
                // so position 0 gives "21".
                et_from_age.setText(ages.get(position));
                agePopup.dismiss();
            }
        });

        // pop up for age
        et_to_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same age list for the upper bound.
                toAgePopup.show();
            }
        });

        toAgePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same indexing as the from-age popup; position 29 gives "50".
                et_to_age.setText(ages.get(position));
                toAgePopup.dismiss();
            }
        });

        districtPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // distrctsList and districtModelList were filled in the same loop, so one position
                // gives both the shown name and the ID and name that searchProfiles sends.
                et_district.setText(distrctsList.get(position));
                districtID = districtModelList.get(position).getId();
                district = districtModelList.get(position).getDistrict();
                districtPopup.dismiss();
            }
        });

        tv_age_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening a panel puts the shadow on the main layout, clears the profile-id box
                // background and hides the other three panels; the star, district and marital
                // handlers below follow the same pattern.
                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.VISIBLE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        tv_age_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel restores the layout and hides all four panels but leaves the values
                // already picked in place, so a later search still uses them.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        tv_star_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the star panel, where the checkboxes from starListing sit.
                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.VISIBLE);
            }
        });

        tv_star_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the star panel without rebuilding s_star or the summary, so only the
                // submit button updates them.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        tv_district_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the district panel; the picker inside works once districtListing has
                // attached its adapter.
                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.VISIBLE);
            }
        });

        tv_district_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the district panel; district and districtID keep whatever the popup last
                // set.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        tv_marital_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the marital panel with its radio group.
                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.VISIBLE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        tv_marital_status_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the marital panel; s_marital_status was already set by the radio
                // listener.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        buttonSubmitAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes all panels and writes the age range into the summary.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
                // Built from the raw field text, so picking 25 and 30 shows "25 yrs - 30 yrs".
                tv_age_search.setText(et_from_age.getText().toString().trim() + " yrs - " + et_to_age.getText().toString().trim() + " yrs");
            }
        });

        buttonSubmitDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only copies the shown name; the ID was already stored by the district popup
                // click.
                tv_district_search.setText(et_district.getText().toString());
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });

        buttonSubmitStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the codes with a leading comma and then strips the first character, so
                // ["3", "7"] becomes ",3,7" and then "3,7". The size check keeps substring off an
                // empty string, which leaves s_star as "".
                s_star = "";
                if (selectedStarListing.size() > 0) {
                    for (int i = 0; i < selectedStarListing.size(); i++) {
                        s_star = s_star + "," + selectedStarListing.get(i);
                    }
                    s_star = s_star.substring(1);
                }

                // for display
                stars = "";
                // Same join for the labels; this text goes to the summary and to the "Star" extra.
                if (selectedStars.size() > 0) {
                    for (int i = 0; i < selectedStars.size(); i++) {
                        stars = stars + "," + selectedStars.get(i);
                    }
                    stars = stars.substring(1);
                }
                tv_star_search.setText(stars);



                // Closes every panel after both strings are rebuilt.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                layoutDistructSettings.setVisibility(View.GONE);
            }
        });
        // Both listings start only after all listeners are in place; Volley delivers their
        // responses later on the main thread.
        districtListing();
        starListing();
    }

    /**
     * Takes a View so a layout onClick attribute can call it; it simply behaves like the back key.
     */
    public void onBackclicked(View v) {
        onBackPressed();
    }

    public void searchProfiles(View v) {
        // Only district and marital status are required, while age and star go through as they
        // stand, possibly empty.
        if (!district.isEmpty() && !s_marital_status.isEmpty()) {
            type = "10";
            // Stores Position 1 in shared preferences before the result screen opens.
            editor.putInt("Position", 1);
            editor.apply();
            editor.commit();
            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            // The extras come in pairs: a capitalised key carries the display text and a lowercase
            // key the ID or code, as with District/district and Star/star. Both education keys and
            // RegId are sent empty.
            intent.putExtra("FromAge", et_from_age.getText().toString().trim());
            intent.putExtra("ToAge", et_to_age.getText().toString().trim());
            intent.putExtra("Education", "");
            intent.putExtra("education", "");
            intent.putExtra("District", district);
            intent.putExtra("district", districtID);
            intent.putExtra("Star", stars);
            intent.putExtra("star", s_star);
            intent.putExtra("Type", type);
            intent.putExtra("MaritalStatus", s_marital_status);
            intent.putExtra("RegId", "");
            startActivity(intent);
        } else {
            // Shown when district or marital status is missing; nothing else changes.
            Toast.makeText(getApplicationContext(), "Please select all values", Toast.LENGTH_SHORT).show();
        }
    }

    public void districtListing() {
        // The dialog is shown before the request is queued and is closed in both the success and
        // the error paths.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        // Uses the app-wide Volley queue from VolleySingleton.
        RequestQueue requests = VolleySingleton.getInstance(this).getRequestQueue();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.districtListingUrl,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                try {
                    // When the key is absent the lists and popup stay as they were, which is empty
                    // and without an anchor on the first load.
                    if (response.has("district_list")) {
                        JSONArray districtArray = response.getJSONArray("district_list");
                        try {
                            // Fresh lists mean a response replaces earlier data rather than
                            // appending to it, which keeps names and models aligned by index.
                            distrctsList = new ArrayList<>();
                            districtModelList = new ArrayList<>();
                            for (int i = 0; i < districtArray.length(); i++) {
                                JSONObject jsonObject = districtArray.getJSONObject(i);
                                districtModel = new DistrictModel();
                                // getString throws JSONException for a missing key, which jumps to
                                // the inner catch with the lists only partly filled.
                                districtModel.setDistrict(jsonObject.getString("name"));
                                districtModel.setId(jsonObject.getString("id"));
                                districtModel.setStateID(jsonObject.getString("state_id"));
                                distrctsList.add(jsonObject.getString("name"));
                                districtModelList.add(districtModel);
                            }
                            // The adapter and anchor are attached only after the whole loop
                            // succeeds, so a parse failure leaves the district tap doing nothing.
                            ArrayAdapter districtPopupAdapter = new ArrayAdapter(DistrictWiseSearchActivity.this, R.layout.layout_pop_up_row, distrctsList);
                            districtPopup.setAdapter(districtPopupAdapter);
                            districtPopup.setAnchorView(et_district);
                            districtPopup.setModal(true);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success and after either parse failure, so the dialog never stays
                // up once a response has arrived.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before any retry, and each retry shows a new dialog.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // StringConstants.ErrorMessage maps the Volley error to a message; only the
                // timeout text leads to a retry, and any other error just closes the dialog.
                String errorMessage = StringConstants.ErrorMessage(error);
                // retry the listing after a timeout
                if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    // Each retry builds a new dialog and a new request, and every timeout triggers
                    // another attempt.
                    districtListing();
                }
            }
        });
        requests.add(jsonObjReq);
    }

    /** Lists the stars as checkboxes in the star panel; the checked ones make the star filter. */
    public void starListing() {
        // Unlike districtListing, this request shows no progress dialog, and it adds to
        // starModelList without clearing it first.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.starListingUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "star_list" key throws at this point, so no checkboxes are added
                    // at all.
                    JSONArray jsonArray = response.getJSONArray("star_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        starModel = new StarModel();
                        starModel.setStar(jsonArray.getJSONObject(i).getString("star"));
                        starModel.setStarTamil(jsonArray.getJSONObject(i).getString("tamil_star"));
                        starModel.setStarEnglish(jsonArray.getJSONObject(i).getString("english_star"));
                        starModelList.add(starModel);
                        // The checkbox ID is its loop index, which is how the listener finds its
                        // StarModel; with a single load, index i in the response matches index i
                        // in starModelList.
                        CheckBox checkBox = new CheckBox(DistrictWiseSearchActivity.this);
                        checkBox.setText(starModel.getStarEnglish() + " - " + starModel.getStarTamil());
                        checkBox.setId(i);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Looks up the model for this box through its ID, which was set to
                                // the loop index.
                                StarModel checked = starModelList.get(compoundButton.getId());
                                if (isChecked) {
                                    // Codes and labels are added and removed together, so the two
                                    // selection lists stay parallel; checking codes 3 and then 1
                                    // later joins to "3,1".
                                    selectedStarListing.add(checked.getStar());
                                    selectedStars.add(checked.getStarEnglish() + " - " + checked.getStarTamil());
                                } else {
                                    // remove(Object) takes out the first equal entry, so
                                    // unchecking removes just this star's code and label.
                                    selectedStarListing.remove(checked.getStar());
                                    selectedStars.remove(checked.getStarEnglish() + " - " + checked.getStarTamil());
                                }
                            }
                        });
                        // The boxes go into layoutStar inside the star panel, in response order.
                        layoutStar.addView(checkBox);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // retry the listing after a timeout
                if ("Connection TimeOut! Please check your internet connection.".equals(StringConstants.ErrorMessage(error))) {
                    // Starts a fresh request, which adds its checkboxes below any already shown.
                    starListing();
                }
            }
        });
        // Same shared queue as the district listing, so the two requests run side by side.
        VolleySingleton.getInstance(this).getRequestQueue().add(jsonObjReq);
    }
}
