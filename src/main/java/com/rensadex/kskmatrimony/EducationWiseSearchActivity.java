/*
 * Lets the user choose an age range, one or more educations, stars and a marital status in
 * collapsible panels, then passes those choices to SearchResultActivity as Intent extras. onCreate
 * calls initializeViews first, which binds views, reads login data and cached lists from
 * SharedPreferences, wires every popup and panel listener, and builds education checkboxes from
 * the cached list or, when that cache is empty, through educationListing. searchOperation then
 * posts a search built from the current selection fields and saves the parsed profiles as JSON in
 * preferences. Checkbox listeners fill the education lists, the panel submit buttons join them
 * into comma strings, and searchProfiles reads those strings.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.rensadex.kskmatrimony.services.JsonFormRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensadex.kskmatrimony.model.EducationModel;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.rensadex.kskmatrimony.model.StarModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationWiseSearchActivity extends AppCompatActivity {

    /**
     * Bound in initializeViews; the two age fields are read directly at search time, so their text
     * is the only store of the chosen ages.
     */
    EditText et_profile_id, et_from_age, et_to_age, et_star, et_education;

    /**
     * Each tv_*_search view shows the committed value of one criterion and opens its panel when
     * tapped; each *_cancel view closes every panel without touching any selection field.
     */
    TextView tv_age_search, tv_star_search, tv_education_search, tv_marital_search, tv_age_search_cancel, tv_star_search_cancel, tv_education_search_cancel, tv_marital_status_search_cancel;

    /**
     * layoutEducations receives the checkbox rows built at runtime; the four *Setting panels are
     * shown one at a time by the click handlers below.
     */
    LinearLayout linearLayoutMain, layoutAgeSetting, layoutStarSetting, layoutEducationSetting, layoutMaritalSetting, layoutEducations, layoutStar;

    RadioGroup rgMaritalStatus;

    Button buttonSubmitAge, buttonSubmitStar, buttonSubmitEducatio, buttonSubmitMaritalStatus;

    /**
     * Writes the Position flag, the cached education list and the serialized search results into
     * the same preferences file as the reader below.
     */
    SharedPreferences.Editor editor;

    SharedPreferences preferences;


    /**
     * Both age popups get adapters here, while educationPopup and starPopup only get anchor views.
     */
    ListPopupWindow agePopup, educationPopup, starPopup, toAgePopup;

    /**
     * Read from preferences with "0" as the fallback; userid and password go into every search
     * body and baseUrl prefixes both endpoint paths.
     */
    String userid, password, baseUrl;
    /**
     * Holds "21" to "50" once initializeViews runs; both age popups share it, so the popup
     * position i is also the index into this list.
     */
    List<String> ages = new ArrayList<>();
    /**
     * Filled from cached JSON or from the server; every id must be an integer string, because it
     * is parsed into the checkbox view id.
     */
    List<EducationModel> educationModelList = new ArrayList<>();
    List<StarModel> starModelList = new ArrayList<>();

    ProfilesModel profilesModel;
    EducationModel educationModel;
    StarModel starModel;
    List<GalleryImages> profileGallery = new ArrayList<>();

    /**
     * educations holds the ids of the checked boxes as strings and educationsText their labels, in
     * the order they were checked; the education submit button joins both.
     */
    List<String> educations = new ArrayList<>();
    List<String> educationsText = new ArrayList<>();
    List<String> star;
    /**
     * Committed selections as comma-joined text, for example educations ["3","7"] gives education
     * "3,7"; an empty string means nothing was committed, and searchProfiles refuses to run while
     * education or s_marital_status is empty.
     */
    String education = "", educationText = "", s_star = "", stars = "";
    /**
     * The star submit button joins these two lists into s_star and stars the same way the
     * education lists are joined.
     */
    List<String> selectedStarListing = new ArrayList<>();
    List<String> selectedStars = new ArrayList<>();
    /**
     * Starts as "1" and becomes "8" once education and marital status are both set, in
     * searchOperation and in searchProfiles.
     */
    String type  = "1";
    /**
     * Replaced with a fresh list on each search response and then serialized to
     * StringConstants.prefSearchResultProfiles.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    /**
     * s_marital_status is the trimmed text of the checked radio button, set as soon as a button is
     * checked.
     */
    String s_marital_status = "", s_from_age = "", s_to_age = "";

    /**
     * initializeViews must run before searchOperation, since the search reads the age fields,
     * userid, password and baseUrl set there; at this point education and s_marital_status are
     * still empty, so the first search is sent with type "1".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_wise_search);

        initializeViews();
        searchOperation();
    }

    /**
     * Layout click handler for the back control; it behaves like the system back key.
     */
    public void onBackclicked(View View) {
        onBackPressed();
    }

    /**
     * Layout click handler for the search button: it checks the two required criteria, records
     * Position in preferences and opens the result screen with every criterion as an extra.
     */
    public void searchProfiles(View view) {

        // Education and marital status are required; the age and star values are optional and are
        // forwarded empty if never chosen.
        if (education.isEmpty() || s_marital_status.isEmpty()) {

            Toast.makeText(getApplicationContext(), "Please select all values", Toast.LENGTH_SHORT).show();
        } else {

            // Same value searchOperation picks when education and marital status are both set.
            type = "8";

            // commit writes synchronously, so Position is stored before the next activity starts;
            // the earlier apply queues the same edit.
            editor.putInt("Position", 1);
            editor.apply();
            editor.commit();

            // Capitalised keys carry display text and lower-case keys carry query values, for
            // example Education "BE,MBA" with education "3,7"; the age extras come straight from
            // the edit texts, so ages picked without pressing the age submit button are still
            // sent.
            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            intent.putExtra("FromAge", et_from_age.getText().toString().trim());
            intent.putExtra("ToAge", et_to_age.getText().toString().trim());
            intent.putExtra("Education", educationText);
            intent.putExtra("education", education);
            intent.putExtra("District", "");
            intent.putExtra("district", "");
            intent.putExtra("Star", stars);
            intent.putExtra("star", s_star);
            intent.putExtra("Type", type);
            intent.putExtra("MaritalStatus", s_marital_status);
            intent.putExtra("RegId", "");

            startActivity(intent);
        }
    }

    /**
     * Binds every view, loads login data and cached lists, sets up the four popups and all
     * listeners, then builds the education checkboxes.
     */
    public void initializeViews() {

        et_profile_id = (EditText) findViewById(R.id.edittext_profile_id);
        et_from_age = (EditText) findViewById(R.id.edittext_from_age);
        et_to_age = (EditText) findViewById(R.id.edittext_to_age);
        et_star = (EditText) findViewById(R.id.edittext_select_star);
        et_education = (EditText) findViewById(R.id.edittext_select_education);

        tv_age_search = (TextView) findViewById(R.id.text_age_search);
        tv_star_search = (TextView) findViewById(R.id.text_star_search);
        tv_education_search = (TextView) findViewById(R.id.text_education_search);
        tv_marital_search = (TextView) findViewById(R.id.text_marital_search);
        tv_age_search_cancel = (TextView) findViewById(R.id.text_age);
        tv_star_search_cancel = (TextView) findViewById(R.id.text_star);
        tv_education_search_cancel = (TextView) findViewById(R.id.text_education);
        tv_marital_status_search_cancel = (TextView) findViewById(R.id.text_marital_status);

        linearLayoutMain = (LinearLayout) findViewById(R.id.layout_main);
        layoutAgeSetting = (LinearLayout) findViewById(R.id.layout_age_setting);
        layoutStarSetting = (LinearLayout) findViewById(R.id.layout_star_setting);
        layoutEducationSetting = (LinearLayout) findViewById(R.id.layout_education_setting);
        layoutMaritalSetting = (LinearLayout) findViewById(R.id.layout_marital_setting);
        layoutEducations = (LinearLayout) findViewById(R.id.layout_education);
        layoutStar = (LinearLayout) findViewById(R.id.layout_star);

        rgMaritalStatus = (RadioGroup) findViewById(R.id.radio_group_marital);

        buttonSubmitAge = (Button) findViewById(R.id.button_submit);
        buttonSubmitMaritalStatus = (Button) findViewById(R.id.button_submit_marital);
        buttonSubmitEducatio = (Button) findViewById(R.id.button_submit_education);
        buttonSubmitStar = (Button) findViewById(R.id.button_submit_star);
        // Preferences are opened before any network call, because searchOperation needs userid,
        // password and baseUrl from here.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        agePopup = new ListPopupWindow(EducationWiseSearchActivity.this);
        toAgePopup = new ListPopupWindow(EducationWiseSearchActivity.this);
        educationPopup = new ListPopupWindow(EducationWiseSearchActivity.this);
        starPopup = new ListPopupWindow(EducationWiseSearchActivity.this);

        // Thirty entries, 21 to 50 inclusive, in ascending order.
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

        // Both adapters wrap the same ages list, so a click at position i maps to ages.get(i) in
        // either popup.
        agePopup.setAdapter(new ArrayAdapter<>(EducationWiseSearchActivity.this, R.layout.layout_pop_up_row, ages));
        agePopup.setAnchorView(et_from_age);
        agePopup.setModal(true);

        toAgePopup.setAdapter(new ArrayAdapter<>(EducationWiseSearchActivity.this, R.layout.layout_pop_up_row, ages));
        toAgePopup.setAnchorView(et_to_age);
        toAgePopup.setModal(true);

        educationPopup.setAnchorView(et_education);
        starPopup.setAnchorView(et_star);

        // i is the id of the newly checked button, which is looked up inside the group to read its
        // label; the selection is stored here, before the marital submit button is pressed.
        rgMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                s_marital_status = radioButton.getText().toString().trim();
                tv_marital_search.setText(s_marital_status);
            }
        });

        // The radio listener has already stored s_marital_status, so this button only closes the
        // panels and refreshes the label.
        buttonSubmitMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Five-step reset repeated in each cancel and submit handler: clear the shadow,
                // restore the profile-id box background and hide all four panels; a new panel has
                // to be added to every copy.
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

                tv_marital_search.setText(s_marital_status);

            }
        });

        et_from_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agePopup.show();
            }
        });

        et_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                educationPopup.show();

            }
        });

        et_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starPopup.show();

            }
        });

        // Copies the chosen age into the from field; the age label changes only when the age
        // submit button is pressed.
        agePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                et_from_age.setText(ages.get(i));
                agePopup.dismiss();

            }
        });

        et_to_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAgePopup.show();

            }
        });

        // Sets the upper bound the same way; the two ages are sent exactly as picked.
        toAgePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                et_to_age.setText(ages.get(i));
                toAgePopup.dismiss();
            }
        });

        // Relies on position i pointing to the same education in educations and
        // educationModelList; education receives the id, not the label.
        educationPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                et_education.setText(educations.get(i));
                education = educationModelList.get(i).getId();
                educationPopup.dismiss();

            }
        });

        // Sets both the visible text and s_star to the chosen entry of the star list.
        starPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_star.setText(star.get(i));
                s_star = star.get(i);

                starPopup.dismiss();
            }
        });

        // Opening a panel puts the shadow on the main layout, drops the profile-id box background
        // and makes only the age panel visible.
        tv_age_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.VISIBLE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        // Closes the panels and leaves both age fields and the age label unchanged.
        tv_age_search_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        // Same open pattern as the age panel, showing only the star panel.
        tv_star_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.VISIBLE);

            }
        });

        tv_star_search_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        // Same open pattern, showing only the education checkbox panel.
        tv_education_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.VISIBLE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        tv_education_search_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        // Same open pattern, showing only the marital status panel.
        tv_marital_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.VISIBLE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        tv_marital_status_search_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

            }
        });

        // Closes the panels and writes the range summary, for example from 25 and to 30 gives "25
        // yrs - 30 yrs"; empty fields give " yrs -  yrs".
        buttonSubmitAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

                tv_age_search.setText(et_from_age.getText().toString().trim() + " yrs - " + et_to_age.getText().toString().trim() + " yrs");

            }
        });

        Gson gson = new Gson();

        // An empty string, the default when nothing is cached, leaves an empty list so the server
        // fetch below is used instead.
        String starsListing = preferences.getString(StringConstants.prefStarsList, "");
        if (starsListing.isEmpty()) {

            starModelList = new ArrayList<>();
        } else {

            // The TypeToken subclass supplies the generic List<StarModel> type that Gson cannot
            // learn from the erased class.
            starModelList = gson.fromJson(starsListing, new TypeToken<List<StarModel>>() {}.getType());
        }

        String educationListing = preferences.getString(StringConstants.prefEducationsList, "");
        if (educationListing.isEmpty()) {

            educationModelList = new ArrayList<>();
        } else {

            educationModelList = gson.fromJson(educationListing, new TypeToken<List<EducationModel>>() {}.getType());
        }

        // A non-empty cache builds the checkboxes right away; otherwise educationListing fetches
        // the list and builds them in its response handler.
        if (educationModelList.size() > 0) {

            LinearLayout EducationRow = null;

            // Two checkboxes per row: each even index starts a new row, so 5 educations give rows
            // [0,1], [2,3] and [4].
            for (int i = 0; i < educationModelList.size(); i++) {

                // two checkboxes per row
                if (i % 2 == 0) {

                    EducationRow = new LinearLayout(this);
                    EducationRow.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    EducationRow.setLayoutParams(parentParam);

                    layoutEducations.addView(EducationRow);
                }

                // The education id becomes the checkbox view id, and the listener reads it back
                // with getId to recover the id string.
                final CheckBox checkBox = new CheckBox(EducationWiseSearchActivity.this);
                checkBox.setText(educationModelList.get(i).getEducation());
                checkBox.setId(Integer.parseInt(educationModelList.get(i).getId()));
                // Width 0 with weight 1 splits a row equally between its two checkboxes; a lone
                // last checkbox takes the full row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                checkBox.setLayoutParams(layoutParams);

                // Checking adds the id and label only if absent, so repeated events create no
                // duplicates; unchecking removes them by value.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean is_Checked) {

                        String s = Integer.toString(compoundButton.getId());
                        String text = compoundButton.getText().toString().trim();

                        if (is_Checked) {

                            if (!educations.contains(s)) {
                                educations.add(s);
                            }
                            if (!educationsText.contains(text)) {
                                educationsText.add(text);
                            }
                        } else {

                            educations.remove(s);
                            educationsText.remove(text);
                        }
                    }
                });

                // Index 0 always creates a row first, so every checkbox has a row to join.
                if (EducationRow != null) {

                    EducationRow.addView(checkBox);
                }
            }
        } else {

            // Cache empty: fetch the list from the server, which also caches it and builds the
            // checkboxes.
            educationListing();

        }

        // Rebuilds both strings from scratch: educations ["3","7"] gives ",3,7", and substring(1)
        // drops the leading comma to give "3,7"; with nothing checked education stays "", so
        // searchProfiles will refuse to run.
        buttonSubmitEducatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                education = "";
                educationText = "";

                if (educations.size() > 0) {

                    for (int i = 0; i < educations.size(); i++) {

                        education += "," + educations.get(i);
                    }

                    education = education.substring(1);
                }
                if (educationsText.size() > 0) {

                    for (int i = 0; i < educationsText.size(); i++) {

                        educationText += "," + educationsText.get(i);
                    }

                    educationText = educationText.substring(1);
                }

                tv_education_search.setText(educationText);

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // Joins the selected star lists with the same leading-comma-then-substring method; with an
        // empty list s_star stays "".
        buttonSubmitStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                s_star = "";

                if (selectedStarListing.size() > 0) {

                    for (int i = 0; i < selectedStarListing.size(); i++) {

                        s_star += "," + selectedStarListing.get(i);
                    }

                    s_star = s_star.substring(1);
                }

                stars = "";
                if (selectedStars.size() > 0) {

                    for (int i = 0; i < selectedStars.size(); i++) {

                        stars += "," + selectedStars.get(i);
                    }

                    stars = stars.substring(1);
                }

                // The label shows the joined star display text, not the query value.
                tv_star_search.setText(stars);

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the search with the current selection state and stores the parsed profiles in
     * preferences; the only visible effect here is the progress dialog.
     */
    public void searchOperation() {

        // The dialog stays up until the success or error listener dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clears Volley's cache so the search is not answered from a cached response.
        requestQueue.getCache().clear();

        // type is recomputed on each call, because a retry can run after the selection has
        // changed.
        type = "1";

        if (!education.isEmpty() && !s_marital_status.isEmpty()) {

            type = "8";
        }

        // Form-encoded body of key=value pairs joined by "&": user values go through Uri.encode
        // and the RegID value is left empty.
        String url = StringConstants.inputUserId + "=" + Uri.encode(userid) + "&" + StringConstants.inputPassword + "=" + Uri.encode(password) + "&" + StringConstants.inputRegID + "="
                + "&" + StringConstants.inputType + "=" +  type + "&" + StringConstants.inputEducation + "=" + Uri.encode(education)
                + "&" + StringConstants.inputStar + "=" + Uri.encode(s_star) + "&" + StringConstants.inputAgeFrom + "=" + Uri.encode(et_from_age.getText().toString().trim())
                + "&" + StringConstants.inputAgeTo + "=" + Uri.encode(et_to_age.getText().toString().trim()) + "&" + StringConstants.inputMaritalStatus + "=" + Uri.encode(s_marital_status);

        // Uri.encode already turns spaces in the values into %20, so this affects only spaces
        // elsewhere in the string.
        url = url.replaceAll(" ", "%20");

        // The endpoint is baseUrl plus searchingUrl; the body built above is passed as
        // JsonFormRequest's second argument.
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(baseUrl + StringConstants.searchingUrl, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());
                try {
                    // Profiles are read only when response.message_code equals "1" and
                    // search_results is present; in any other case the empty list is stored.
                    if (response.has("response")) {

                        JSONObject responseJSONObject = response.getJSONObject("response");
                        if (responseJSONObject.has("message_code")) {
                            String code = responseJSONObject.getString("message_code");

                            // Reset before the code check, so a non-"1" code still replaces
                            // earlier results with an empty list.
                            profilesModelList = new ArrayList<>();

                            if (code.equals("1")) {

                                if (responseJSONObject.has("search_results")) {

                                    JSONArray searchJsonArray = responseJSONObject.getJSONArray("search_results");

                                    for (int i = 0; i < searchJsonArray.length(); i++) {

                                        JSONObject searchJasonObject = searchJsonArray.getJSONObject(i);

                                        profilesModel = new ProfilesModel();

                                        // Each of these fields is required; a missing key throws
                                        // JSONException to the outer catch, and profiles already
                                        // added stay in the list and are still saved.
                                        profilesModel.setId(searchJasonObject.getString("id"));
                                        profilesModel.setMatrimonyID(searchJasonObject.getString("profile_id"));
                                        profilesModel.setName(searchJasonObject.getString("name"));
                                        profilesModel.setAge(searchJasonObject.getString("age"));
                                        profilesModel.setHeight(searchJasonObject.getString("height"));
                                        profilesModel.setWeight(searchJasonObject.getString("weight"));
                                        profilesModel.setOccupassion(searchJasonObject.getString("occupation"));
                                        profilesModel.setMaritalStatus(searchJasonObject.getString("marital_status"));
                                        profilesModel.setStar(searchJasonObject.getString("star"));
                                        profilesModel.setCurrentDistrict(searchJasonObject.getString("district"));
                                        profilesModel.setEducation(searchJasonObject.getString("education"));
                                        profilesModel.setImage(searchJasonObject.getString("image"));
                                        profilesModel.setIsShortlisted(searchJasonObject.getString("shortlist"));
                                        profilesModel.setIsInterestSent(searchJasonObject.getString("interest"));
                                        profilesModel.setShortlistID(searchJasonObject.getString("shortlist_id"));
                                        profilesModel.setInterestID(searchJasonObject.getString("interest_id"));

                                        // The album is optional and has its own try, so a bad
                                        // album keeps the images read before the failure and the
                                        // profile is still added.
                                        profileGallery = new ArrayList<>();

                                        if (searchJasonObject.has("album")) {

                                            try {
                                                JSONArray galleryArray = searchJasonObject.getJSONArray("album");
                                                profileGallery = new ArrayList<>();

                                                for (int p = 0; p < galleryArray.length(); p++) {

                                                    GalleryImages images = new GalleryImages();

                                                    JSONObject oJsonObject = galleryArray.getJSONObject(p);

                                                    images.setImage(oJsonObject.getString("image"));
                                                    profileGallery.add(images);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                        }

                                        profilesModel.setGalleryImages(profileGallery);
                                        // The count is stored as text, "0" when the profile has no
                                        // album.
                                        profilesModel.setAlbumCount(String.valueOf(profileGallery.size()));

                                        profilesModelList.add(profilesModel);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Runs after the catch as well, so a partly parsed list is still saved; commit
                // stores it synchronously.
                Gson gson = new Gson();

                String profiles = gson.toJson(profilesModelList);
                editor.putString(StringConstants.prefSearchResultProfiles, profiles);
                editor.commit();

                if (pDialog.isShowing()) {

                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed first, because a retry opens a new one.
                if (pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                // Only the exact timeout message from StringConstants.ErrorMessage triggers a
                // retry; each retry rebuilds type and the body from the current fields.
                String errorString = StringConstants.ErrorMessage(error);
                // retry on timeout
                if (errorString.matches("Connection TimeOut! Please check your internet connection.")) {

                    searchOperation();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Fetches the education list with GET, caches it in preferences and builds the same
     * two-per-row checkbox grid as initializeViews.
     */
    public void educationListing() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();

        String url = baseUrl + StringConstants.educationListingUrl;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());
                try {
                    if (response.has("education_list")) {

                        JSONArray jsonArray = response.getJSONArray("education_list");

                        // Replacing these lists drops any earlier checked state along with the old
                        // model list.
                        educations = new ArrayList<>();
                        educationsText = new ArrayList<>();
                        educationModelList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            educationModel = new EducationModel();
                            educationModel.setEducation(jsonObject.getString("education"));
                            educationModel.setId(jsonObject.getString("id"));

                            educationModelList.add(educationModel);
                        }

                        Gson gson = new Gson();
                        String educationsJson = gson.toJson(educationModelList);
                        // Cached here so the next initializeViews builds the checkboxes without a
                        // network call.
                        editor.putString(StringConstants.prefEducationsList, educationsJson);
                        editor.commit();
                        editor.apply();

                        // Same two-per-row layout and id-as-view-id rule as in initializeViews.
                        LinearLayout EducationRow = null;

                        for (int i = 0; i < educationModelList.size(); i++) {

                            if (i % 2 == 0) {

                                EducationRow = new LinearLayout(EducationWiseSearchActivity.this);
                                EducationRow.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                EducationRow.setLayoutParams(parentParam);

                                layoutEducations.addView(EducationRow);
                            }

                            final CheckBox checkBox = new CheckBox(EducationWiseSearchActivity.this);
                            checkBox.setText(educationModelList.get(i).getEducation());
                            checkBox.setId(Integer.parseInt(educationModelList.get(i).getId()));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                            checkBox.setLayoutParams(layoutParams);

                            // This listener adds on check without a contains test, and unchecking
                            // removes the first matching id and label.
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean is_Checked) {

                                    String s = String.valueOf(compoundButton.getId());
                                    String categoryText = compoundButton.getText().toString().trim();

                                    if (is_Checked) {

                                        educations.add(s);
                                        educationsText.add(categoryText);
                                    } else {

                                        educations.remove(s);
                                        educationsText.remove(categoryText);
                                    }
                                }
                            });

                            if (EducationRow != null) {

                                EducationRow.addView(checkBox);
                            }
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

                // Same timeout handling as the search: close the dialog, then call
                // educationListing again on the timeout message.
                if (pDialog.isShowing()) {

                    pDialog.dismiss();
                }
                String errorString = StringConstants.ErrorMessage(error);
                if (errorString.matches("Connection TimeOut! Please check your internet connection.")) {

                    educationListing();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);

    }
}
