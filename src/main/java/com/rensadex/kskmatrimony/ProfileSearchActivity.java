/*
 * Builds a profile search screen where the user either types a profile ID or picks an age range,
 * stars, educations and a marital status in four expandable panels. initializeViews wires the
 * views and loads the user ID, password, key and base URL from shared preferences. It also fills
 * the star and education check lists from JSON cached in those preferences, or, when nothing is
 * cached, calls starListing and educationListing to fetch, cache and build the same lists. Check
 * box and radio listeners collect selections into list fields, and each panel's submit button
 * joins them into comma-separated strings that searchProfiles and searchOperation later read. A
 * profile ID search runs searchOperation, which sends a form to the server, stores the parsed
 * profiles in preferences as JSON and opens SearchResultActivity. A complete filter selection
 * opens that screen directly with the filter values.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All search state lives in fields shared by the anonymous listeners, so a value submitted in one
 * panel stays in place until the same panel's submit button overwrites it.
 */
public class ProfileSearchActivity extends AppCompatActivity {

    LinearLayout linearLayoutMain;
    EditText et_profile_id, et_from_age, et_to_age, et_star, et_education;
    TextView tv_age_search, tv_star_search, tv_education_search, tv_marital_search;
    TextView tv_age_search_cancel, tv_star_search_cancel, tv_education_search_cancel, tv_marital_status_search_cancel;
    LinearLayout layoutAgeSetting, layoutStarSetting, layoutEducationSetting, layoutMaritalSetting;
    /**
     * Containers that receive check boxes generated at run time, one per star and one per
     * education, rather than boxes declared in the layout.
     */
    LinearLayout layoutEducations, layoutStar;
    RadioGroup rgMaritalStatus;
    Button buttonSubmitAge, buttonSubmitEducatio, buttonSubmitStar, buttonSubmitMaritalStatus;

    /**
     * Read once in initializeViews. The key is appended to the listing URLs as the sslkey query
     * parameter, and baseUrl prefixes every request URL.
     */
    String userid, password, key, baseUrl;

    ListPopupWindow agePopup, toAgePopup;
    ListPopupWindow educationPopup, starPopup;
    /**
     * Age choices 21 to 50 as strings. Both age popups use this same list, so a popup position
     * indexes straight into it.
     */
    List<String> ages = new ArrayList<>();
    /**
     * Education entries restored from preferences or rebuilt by educationListing. The education
     * popup's listener reads ids from it by position.
     */
    List<EducationModel> educationModelList = new ArrayList<>();
    List<StarModel> starModelList = new ArrayList<>();
    /**
     * Ids of the checked education boxes, in the order they were checked. The education submit
     * button joins them into education, and the matching labels in educationsText into
     * educationText.
     */
    List<String> educations = new ArrayList<>();
    List<String> educationsText = new ArrayList<>();
    /**
     * education is the comma-joined id list sent to the server, and educationText is the joined
     * label list shown on screen and passed on. An empty education means no education filter,
     * which searchProfiles and searchOperation both test.
     */
    String education = "", educationText = "";
    /**
     * s_star holds the joined star codes sent to the server, and stars holds the joined display
     * labels. Both are rebuilt on each star submit.
     */
    String s_star = "", stars = "";
    /**
     * star is assigned only in starListing and holds the "english - tamil" labels.
     * selectedStarListing and selectedStars hold the codes and labels of checked star boxes, kept
     * side by side in check order.
     */
    List<String> star, selectedStarListing = new ArrayList<>(), selectedStars = new ArrayList<>();

    /**
     * The single editor shared by the listing and search callbacks to cache lists and results.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    EducationModel educationModel;
    StarModel starModel;
    /**
     * s_profile_id is captured at the start of searchOperation. s_marital_status is the visible
     * text of the checked radio button, and empty means no marital filter.
     */
    String s_profile_id, s_marital_status, s_from_age, s_to_age;
    List<ProfilesModel> profilesModelList;
    ProfilesModel profilesModel;
    /**
     * Type code sent to the server and passed to the results screen. searchOperation recomputes it
     * on every call, starting from "1".
     */
    String type = "1";
    /**
     * Scratch list replaced for each profile parsed in searchOperation. It is then handed to that
     * profile's model.
     */
    List<GalleryImages> profileGallery;

    /**
     * Gives the string and list fields non-null starting values before onCreate, so the isEmpty
     * checks in searchProfiles and searchOperation work even if the user never opens a panel.
     */
    public ProfileSearchActivity() {
        key = "";
        baseUrl = "";
        profilesModelList = new ArrayList<>();
        s_marital_status = "";
        s_from_age = "";
        s_to_age = "";
        profileGallery = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first in onCreate.
        super.onCreate(savedInstanceState);

        // The layout must be set before initializeViews, because every findViewById there looks up
        // views from this layout.
        setContentView(R.layout.activity_profile_search);

        initializeViews();
    }

    /**
     * Takes a View so it can serve as a click handler. It only delegates to the normal back
     * navigation.
     */
    public void onBackclicked(View view)
    {
        onBackPressed();
    }

    /**
     * A non-blank profile ID takes priority and triggers a server request. Otherwise star,
     * education and marital status must all have been submitted, and the results screen opens
     * directly without a request from here. The age fields are optional: blank fields are passed
     * on as empty strings.
     */
    public void searchProfiles(View view)
    {
        if(!et_profile_id.getText().toString().trim().isEmpty())
        {
            searchOperation();
        }
        else if(!s_star.isEmpty() && !education.isEmpty() && !s_marital_status.isEmpty())
        {
            // "6" is the same code searchOperation arrives at when star, education and marital
            // status are all set.
            type = "6";

            // Capitalised extras carry display text (Education and Star hold the joined labels),
            // while lowercase ones carry the ids and codes the server expects. District, district
            // and RegId are sent empty here.
            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            intent.putExtra("FromAge", et_from_age.getText().toString().trim());
            intent.putExtra("ToAge", et_to_age.getText().toString().trim());
            intent.putExtra("Education", educationText);
            intent.putExtra("education", education);
            intent.putExtra("Star", stars);
            intent.putExtra("District", "");
            intent.putExtra("district", "");
            intent.putExtra("star", s_star);
            intent.putExtra("Type", type);
            intent.putExtra("MaritalStatus", s_marital_status);
            intent.putExtra("RegId", "");
            startActivity(intent);
        }
        else {
            // Reached when the ID is blank and at least one of the three filters is still empty.
            // Ages alone never satisfy this check.
            Toast.makeText(getApplicationContext(), "Please select all values", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once from onCreate. It binds views, reads preferences, sets up the age popups and all
     * click listeners, builds the star and education check lists, and wires the panel submit
     * buttons.
     */
    public void initializeViews() {
        et_profile_id = findViewById(R.id.edittext_profile_id);
        et_from_age = findViewById(R.id.edittext_from_age);
        et_to_age = findViewById(R.id.edittext_to_age);
        et_star = findViewById(R.id.edittext_select_star);
        et_education = findViewById(R.id.edittext_select_education);
        tv_age_search = findViewById(R.id.text_age_search);
        tv_star_search = findViewById(R.id.text_star_search);
        tv_education_search = findViewById(R.id.text_education_search);
        tv_marital_search = findViewById(R.id.text_marital_search);
        tv_age_search_cancel = findViewById(R.id.text_age);
        tv_star_search_cancel = findViewById(R.id.text_star);
        tv_education_search_cancel = findViewById(R.id.text_education);
        tv_marital_status_search_cancel = findViewById(R.id.text_marital_status);

        linearLayoutMain = findViewById(R.id.layout_main);
        layoutAgeSetting = findViewById(R.id.layout_age_setting);
        layoutStarSetting = findViewById(R.id.layout_star_setting);
        layoutEducationSetting = findViewById(R.id.layout_education_setting);
        layoutMaritalSetting = findViewById(R.id.layout_marital_setting);

        layoutEducations = findViewById(R.id.layout_education);
        layoutStar = findViewById(R.id.layout_star);

        rgMaritalStatus = findViewById(R.id.radio_group_marital);

        buttonSubmitAge = findViewById(R.id.button_submit);
        buttonSubmitMaritalStatus = findViewById(R.id.button_submit_marital);
        buttonSubmitEducatio = findViewById(R.id.button_submit_education);
        buttonSubmitStar = findViewById(R.id.button_submit_star);

        // Missing user ID, password and base URL default to "0", and a missing key defaults to
        // empty. These values go into the request URLs and the search form exactly as read.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        editor = preferences.edit();

        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        // The four popups are created here, but only the two age popups receive adapters and
        // anchors in this method.
        agePopup = new ListPopupWindow(this);
        toAgePopup = new ListPopupWindow(this);
        educationPopup = new ListPopupWindow(this);
        starPopup = new ListPopupWindow(this);

        // The list is appended to, not replaced, so it relies on initializeViews running only once
        // per activity instance.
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

        // This ArrayAdapter constructor needs the row layout to be a single TextView. Each row
        // shows one age string.
        agePopup.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, ages));
        // Anchoring places the popup under its field. setModal(true) makes the popup take input
        // focus, so a touch outside dismisses it.
        agePopup.setAnchorView(et_from_age);
        agePopup.setModal(true);

        toAgePopup.setAdapter(new ArrayAdapter(this, R.layout.layout_pop_up_row, ages));
        toAgePopup.setAnchorView(et_to_age);
        toAgePopup.setModal(true);

        // i is the id of the newly checked button. Its visible text becomes the marital status
        // sent to the server, so the radio labels double as server values.
        rgMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                RadioButton radioButton = radioGroup.findViewById(i);

                s_marital_status = radioButton.getText().toString().trim();

                tv_marital_search.setText(s_marital_status);
            }
        });

        // Closes every panel and restores the normal look: no shadow on the main layout and the
        // boxed background on the profile ID field. The label was already set by the radio
        // listener, so setting it again here changes nothing.
        buttonSubmitMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);

                tv_marital_search.setText(s_marital_status);
            }
        });

        // Clicking the read-only style field opens the age list instead of a keyboard entry.
        et_from_age.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                agePopup.show();
            }
        });

        et_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationPopup.show();
            }
        });

        et_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starPopup.show();
            }
        });

        agePopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter was built from ages, so the clicked position maps to the same
                // string, e.g. position 4 gives "25".
                et_from_age.setText(ages.get(position));
                agePopup.dismiss();
            }
        });

        // The "to" field has its own popup, so the two age choices are independent. Nothing
        // compares them, so "to" may be lower than "from".
        et_to_age.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                toAgePopup.show();
            }
        });

        toAgePopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_to_age.setText(ages.get(position));
                toAgePopup.dismiss();
            }
        });

        educationPopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_education.setText(educations.get(position));
                education = educationModelList.get(position).getId();
                educationPopup.dismiss();
            }
        });

        starPopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_star.setText(star.get(position));
                s_star = star.get(position);

                starPopup.dismiss();
            }
        });

        // Each summary label opens its own panel and hides the other three. It also shades the
        // main layout and removes the profile ID field's background while the panel is open.
        tv_age_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);

                layoutAgeSetting.setVisibility(View.VISIBLE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // Each cancel label undoes the open state without touching any selection. Values already
        // checked stay in their lists until the next submit uses them.
        tv_age_search_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // Same open pattern, for the star panel.
        tv_star_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.VISIBLE);
            }
        });

        tv_star_search_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // Same open pattern, for the education panel.
        tv_education_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.VISIBLE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        tv_education_search_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // Same open pattern, for the marital status panel.
        tv_marital_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(getResources().getDrawable(R.drawable.shadow));
                et_profile_id.setBackground(null);

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.VISIBLE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        tv_marital_status_search_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // Only updates the summary text, e.g. 25 and 30 give "25 yrs - 30 yrs", and two blank
        // fields give " yrs -  yrs". The ages themselves are read from the fields at search time,
        // so nothing is stored here.
        buttonSubmitAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // An empty default means the stars were never cached. The list then stays empty, and
        // starListing fetches it below.
        String starJSON = preferences.getString(StringConstants.prefStarsList, "");

        if(starJSON.isEmpty())
            starModelList = new ArrayList<>();
        else
        {
            // A TypeToken is needed because a plain List.class would lose the element type to
            // erasure, and Gson would not build StarModel objects.
            Type type = new TypeToken<List<StarModel>>(){}.getType();

            starModelList =  gson.fromJson(starJSON, type);
        }

        String educationJSON = preferences.getString(StringConstants.prefEducationsList, "");

        if(educationJSON.isEmpty())
            educationModelList = new ArrayList<>();
        else
        {
            Type type = new TypeToken<List<EducationModel>>(){}.getType();

            educationModelList =  gson.fromJson(educationJSON, type);
        }

        // With cached stars the boxes are built synchronously. Otherwise starListing fills
        // layoutStar later, when its response arrives.
        if(starModelList.size()>0)
        {
            for (int i = 0; i < starModelList.size(); i++)
            {
                CheckBox checkBox = new CheckBox(ProfileSearchActivity.this);
                checkBox.setText(starModelList.get(i).getStarEnglish() + " - " + starModelList.get(i).getStarTamil());
                // The box id is its index in starModelList, which the listener uses to look the
                // star back up. The list order must therefore stay fixed while these boxes exist.
                checkBox.setId(i);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Checking adds the star's code and its "english - tamil" label.
                        // Unchecking removes the first equal string from each list, which matches
                        // because the label is rebuilt the same way.
                        if (((CheckBox) buttonView).isChecked()) {
                            // add the star to the selection
                            selectedStarListing.add(starModelList.get(buttonView.getId()).getStar());
                            selectedStars.add(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                        } else {
                            // remove the star from the selection
                            selectedStarListing.remove(starModelList.get(buttonView.getId()).getStar());
                            selectedStars.remove(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                        }
                    }
                });
                layoutStar.addView(checkBox);
            }
        }
        else
        {
            starListing();
        }

        // Education boxes are laid out two per row. For example, 5 entries create rows at i = 0, 2
        // and 4, giving three rows with the last holding one box.
        if(educationModelList.size()>0){

            // The row at i = 0 is always created first, so every box after it lands in the most
            // recent row.
            LinearLayout linearLayout = null;

            for (int i = 0; i < educationModelList.size(); i++) {
                if (i % 2 == 0)
                {
                    linearLayout = new LinearLayout(ProfileSearchActivity.this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    layoutEducations.addView(linearLayout);
                }

                CheckBox checkBox = new CheckBox(ProfileSearchActivity.this);
                checkBox.setText(educationModelList.get(i).getEducation());
                // The numeric education id becomes the view id, so ids must be integer strings or
                // parseInt throws. The listener turns the id back into text, so "07" would come
                // back as "7".
                checkBox.setId(Integer.parseInt(educationModelList.get(i).getId()));
                // Zero width with weight 1 makes the two boxes in a row share its width equally.
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The id is kept as a String, so educations.remove(id) below removes by
                        // value, not by index.
                        String id =  Integer.toString(buttonView.getId());
                        String educationText =  ((CheckBox)buttonView).getText().toString().trim();

                        if(isChecked)
                        {
                            // The contains checks keep a re-checked box from adding its id or
                            // label twice.
                            if(!educations.contains(id)) {
                                educations.add(id);
                            }
                            if(!educationsText.contains(educationText)) {
                                educationsText.add(educationText);
                            }
                        }
                        else
                        {
                            // remove the education from the selection
                            educations.remove(id);
                            educationsText.remove(educationText);
                        }
                    }
                });

                if(linearLayout != null) {

                    linearLayout.addView(checkBox);
                }
            }
        }
        else
        {
            educationListing();
        }

        // Rebuilds both strings from scratch from the current check lists, so unchecking
        // everything and submitting clears the education filter.
        buttonSubmitEducatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                education = "";
                educationText = "";

                if (educations.size() > 0) {
                    for (int i = 0; i < educations.size(); i++) {
                        // Each id is prefixed with a comma, e.g. ids 5 and 7 give ",5,7". The
                        // substring below trims this to "5,7".
                        education = education + "," + educations.get(i);
                    }

                    // Guarded by the size check, since substring(1) on an empty string would
                    // throw.
                    education = education.substring(1);
                }

                if (educationsText.size() > 0) {
                    for (int i = 0; i < educationsText.size(); i++) {
                        educationText = educationText + "," + educationsText.get(i);
                    }
                    educationText = educationText.substring(1);
                }

                // The summary label shows the joined labels, e.g. "BE,MBA". An empty selection
                // blanks the label.
                tv_education_search.setText(educationText);

                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        buttonSubmitStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same joining as for education: codes go into s_star for the server, and labels
                // go into stars for display and the results screen.
                s_star = "";
                if(selectedStarListing.size()>0)
                {
                    for(int i=0;i<selectedStarListing.size();i++){
                        s_star = s_star+","+selectedStarListing.get(i);
                    }

                    s_star = s_star.substring(1);
                }

                stars = "";
                if(selectedStars.size()>0)
                {
                    for(int i=0;i<selectedStars.size();i++){
                        stars = stars+","+selectedStars.get(i);
                    }

                    stars = stars.substring(1);
                }

                // After this, s_star is non-empty whenever at least one star box is checked, which
                // searchProfiles and searchOperation treat as an active star filter.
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
     * Fetches the education list when none is cached. On success it resets the selection lists,
     * replaces educationModelList, caches it as JSON in preferences and builds the same
     * two-per-row grid as the cached path.
     */
    public void educationListing()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // Creating volley request obj
        RequestQueue MyRequestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // The key is appended as a plain query parameter, with no encoding.
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET,
                baseUrl + StringConstants.educationListingUrl + "?sslkey=" + key
                , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("Response",response.toString());

                        try
                        {
                            // If the response lacks education_list, nothing is built or cached,
                            // and the dialog is simply dismissed below.
                            if(response.has("education_list"))
                            {
                                JSONArray searchArray = response.getJSONArray("education_list");
                                LinearLayout linearLayoutNew;

                                // Fresh lists drop any earlier selections, so they stay aligned
                                // with the boxes about to be created.
                                educations = new ArrayList<>();
                                educationsText = new ArrayList<>();
                                educationModelList = new ArrayList<>();

                                for (int i=0;i<searchArray.length();i++)
                                {
                                    JSONObject jsonObject = searchArray.getJSONObject(i);

                                    educationModel = new EducationModel();
                                    educationModel.setEducation(jsonObject.getString("education"));
                                    educationModel.setId(jsonObject.getString("id"));

                                    educationModelList.add(educationModel);


                                }

                                // Converting java object to JSON String
                                Gson gson = new Gson();

                                // Saving the list means later visits take the cached path in
                                // initializeViews and skip this request.
                                String educationListJSON = gson.toJson(educationModelList);

                                editor.putString(StringConstants.prefEducationsList, educationListJSON);
                                editor.commit();
                                editor.apply();

                                // Same layout rules as the cached path: a new horizontal row at
                                // each even index, and equal-weight boxes keyed by the numeric id.
                                linearLayoutNew = null;
                                for (int i = 0; i < educationModelList.size(); i++) {
                                    if (i % 2 == 0)
                                    {
                                        linearLayoutNew = new LinearLayout(ProfileSearchActivity.this);
                                        linearLayoutNew.setOrientation(LinearLayout.HORIZONTAL);
                                        linearLayoutNew.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        layoutEducations.addView(linearLayoutNew);
                                    }

                                    CheckBox checkBox = new CheckBox(ProfileSearchActivity.this);
                                    checkBox.setText(educationModelList.get(i).getEducation());
                                    checkBox.setId(Integer.parseInt(educationModelList.get(i).getId()));
                                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                                    {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                            String id =  String.valueOf(buttonView.getId());
                                            String educationText =  ((CheckBox)buttonView).getText().toString().trim();

                                            if(isChecked) {
                                                educations.add(id);
                                                educationsText.add(educationText);
                                            }
                                            else {
                                                // remove the education from the selection
                                                educations.remove(id);
                                                educationsText.remove(educationText);
                                            }
                                        }
                                    });

                                    if(linearLayoutNew!=null) {

                                        linearLayoutNew.addView(checkBox);
                                    }
                                }
                            }
                        }

                        catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }

                        // Runs after success or after a caught JSONException, so the dialog never
                        // stays up after a response arrives.
                        if(pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Only an error whose message matches the timeout text triggers a retry,
                        // via a fresh call that shows a new dialog. Any other error just closes
                        // the dialog, with no message to the user.
                        if(pDialog.isShowing())
                            pDialog.dismiss();

                        if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection."))
                            educationListing();
                    }
                });
        MyRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Fetches stars when none are cached. Rows are appended to starModelList without clearing it,
     * and box ids are positions in star. The two lists line up only because this runs while
     * starModelList is still empty.
     */
    public void starListing()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // Creating volley request obj
        RequestQueue MyRequestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET,
                baseUrl + StringConstants.starListingUrl + "?sslkey=" + key
                , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("Response",response.toString());

                        try
                        {
                            if(response.has("star_list"))
                            {
                                JSONArray searchArray = response.getJSONArray("star_list");

                                // The label list is rebuilt on each call. Its entries follow the
                                // same "english - tamil" format as the cached path, so the
                                // listeners' removals match.
                                star = new ArrayList<>();

                                for (int i=0;i<searchArray.length();i++)
                                {
                                    starModel = new StarModel();

                                    JSONObject jsonObject = searchArray.getJSONObject(i);

                                    starModel.setStar(jsonObject.getString("star"));
                                    starModel.setStarTamil(jsonObject.getString("tamil_star"));
                                    starModel.setStarEnglish(jsonObject.getString("english_star"));

                                    starModelList.add(starModel);
                                    // The label is built in the same order as the cached path's
                                    // check box text, English first.
                                    star.add(jsonObject.getString("english_star") + " - " + jsonObject.getString("tamil_star")) ;
                                }

                                Gson gson = new Gson();

                                String starListJSON = gson.toJson(starModelList);

                                // Caches the whole star list so the next initializeViews builds
                                // the boxes without a request.
                                editor.putString(StringConstants.prefStarsList, starListJSON);
                                editor.commit();
                                editor.apply();

                                for (int i = 0; i < star.size(); i++)
                                {
                                    CheckBox checkBox = new CheckBox(ProfileSearchActivity.this);
                                    checkBox.setText(star.get(i));
                                    // The index is used as the view id, the same scheme as the
                                    // cached path, so the listener can find the StarModel by
                                    // getId().
                                    checkBox.setId(i);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                                    {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                            if (((CheckBox) buttonView).isChecked()) {
                                                // add the star to the selection
                                                selectedStarListing.add(starModelList.get(buttonView.getId()).getStar());
                                                selectedStars.add(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                                            } else {
                                                // remove the star from the selection
                                                selectedStarListing.remove(starModelList.get(buttonView.getId()).getStar());
                                                selectedStars.remove(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                                            }
                                        }
                                    });
                                    layoutStar.addView(checkBox);
                                }
                            }
                        }

                        catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }

                        if(pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if(pDialog.isShowing())
                            pDialog.dismiss();

                        // Same retry rule as educationListing: only the timeout message repeats
                        // the request.
                        if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection."))
                            starListing();
                    }
                });
        MyRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Runs the server search. It derives the type code from which filters are set, sends the
     * credentials and filters as a form, parses the returned profiles into ProfilesModel objects,
     * saves them as JSON in preferences and opens SearchResultActivity with the same values as
     * extras.
     */
    public void searchOperation()
    {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // Creating volley request obj
        RequestQueue MyRequestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clears the shared queue's cache, so this search is answered by the server rather than by
        // a stored response.
        MyRequestQueue.getCache().clear();

        // Later checks overwrite earlier ones, so the last matching rule wins. An ID alone gives
        // "4"; ID plus star gives "2"; star plus marital gives "2", then "5", then "9"; and all
        // three filters give "6".
        type = "1";
        s_profile_id = et_profile_id.getText().toString().trim();
        if(!s_profile_id.isEmpty())
            type = "4";
        if(!s_star.isEmpty()) {
            type = "2";
        }
        if(!education.isEmpty()) {
            type = "3";
        }
        if(!s_marital_status.isEmpty()) {
            type = "5";
        }
        if(!s_star.isEmpty() && !education.isEmpty()) {
            type = "7";
        }
        if(!education.isEmpty() && !s_marital_status.isEmpty()) {
            type = "8";
        }
        if(!s_star.isEmpty() && !s_marital_status.isEmpty()) {
            type = "9";
        }
        if(!s_star.isEmpty() && !education.isEmpty() && !s_marital_status.isEmpty()) {
            type = "6";
        }


        // Builds the form body as key=value pairs joined by "&". Every user value passes through
        // Uri.encode; type is left raw because it is always one digit.
        String url = StringConstants.inputUserId + "=" + Uri.encode(userid) + "&" + StringConstants.inputPassword + "=" + Uri.encode(password) + "&" + StringConstants.inputRegID + "=" + Uri.encode(s_profile_id)
                + "&" + StringConstants.inputType + "=" + type + "&" + StringConstants.inputEducation + "=" + Uri.encode(education) + "&" + StringConstants.inputStar + "=" + Uri.encode(s_star)
                + "&" + StringConstants.inputAgeFrom + "=" + Uri.encode(et_from_age.getText().toString().trim()) + "&" + StringConstants.inputAgeTo + "=" + Uri.encode(et_to_age.getText().toString().trim()) +
                "&" + StringConstants.inputMaritalStatus + "=" + Uri.encode(s_marital_status);

        // Uri.encode already turns spaces in the values into %20. This replace only affects spaces
        // in the raw parts, such as the parameter names.
        url = url.replaceAll(" ", "%20");

        // The full search URL and the form string go to JsonFormRequest. The listener below
        // receives the parsed JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(baseUrl + StringConstants.searchingUrl, url,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Response", response.toString());

                        try {

                            if (response.has("response")) {
                                JSONObject jsonObject = null;

                                jsonObject = response.getJSONObject("response");

                                if (jsonObject.has("message_code")) {
                                    String message_code = jsonObject.getString("message_code");

                                    // The list is reset whenever message_code is present. A code
                                    // other than "1" therefore saves an empty list and still opens
                                    // the results screen.
                                    profilesModelList = new ArrayList<>();

                                    if (message_code.equals("1")) {
                                        if (jsonObject.has("search_results")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("search_results");

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                profilesModel = new ProfilesModel();

                                                profilesModel.setId(jsonObject1.getString("id"));
                                                profilesModel.setMatrimonyID(jsonObject1.getString("profile_id"));
                                                profilesModel.setName(jsonObject1.getString("name"));
                                                profilesModel.setAge(jsonObject1.getString("age"));
                                                profilesModel.setHeight(jsonObject1.getString("height"));
                                                profilesModel.setWeight(jsonObject1.getString("weight"));
                                                profilesModel.setOccupassion(jsonObject1.getString("occupation"));
                                                profilesModel.setMaritalStatus(jsonObject1.getString("marital_status"));
                                                profilesModel.setStar(jsonObject1.getString("star"));
                                                profilesModel.setCurrentDistrict(jsonObject1.getString("district"));
                                                profilesModel.setEducation(jsonObject1.getString("education"));
                                                profilesModel.setImage(jsonObject1.getString("image"));
                                                profilesModel.setIsShortlisted(jsonObject1.getString("shortlist"));
                                                profilesModel.setIsInterestSent(jsonObject1.getString("interest"));
                                                profilesModel.setShortlistID(jsonObject1.getString("shortlist_id"));
                                                profilesModel.setInterestID(jsonObject1.getString("interest_id"));

                                                // Each profile starts with an empty gallery, so a
                                                // profile without an album gets an empty list and an
                                                // album count of "0".
                                                profileGallery = new ArrayList<>();

                                                if (jsonObject1.has("album"))
                                                {
                                                    // The inner catch keeps the images read before a bad
                                                    // entry. The album count then reflects that partial
                                                    // size, e.g. 2 if the third image fails.
                                                    try {
                                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("album");

                                                        profileGallery = new ArrayList<>();

                                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);

                                                            GalleryImages galleryImages = new GalleryImages();
                                                            galleryImages.setImage(jsonObject2.getString("image"));

                                                            profileGallery.add(galleryImages);
                                                        }
                                                    } catch (JSONException e1) {
                                                        e1.printStackTrace();
                                                    }

                                                    profilesModel.setGalleryImages(profileGallery);
                                                    profilesModel.setAlbumCount(String.valueOf(profileGallery.size()));
                                                } else {
                                                    profilesModel.setGalleryImages(profileGallery);
                                                    profilesModel.setAlbumCount("0");
                                                }
                                                profilesModelList.add(profilesModel);
                                            }
                                        }
                                    }
                                    // Saves the result list as JSON under
                                    // prefSearchResultProfiles, overwriting the previous search's
                                    // results.
                                    Gson gson = new Gson();
                                    String productJSON = gson.toJson(profilesModelList);

                                    editor.putString(StringConstants.prefSearchResultProfiles, productJSON);
                                    // commit writes synchronously, so the stored list is written
                                    // before the results screen is started.
                                    editor.commit();

                                    // Same extras as the direct path in searchProfiles, except
                                    // RegId carries the typed profile ID and Type carries the code
                                    // computed above.
                                    Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                                    intent.putExtra("FromAge", et_from_age.getText().toString().trim());
                                    intent.putExtra("ToAge", et_to_age.getText().toString().trim());
                                    intent.putExtra("Education", educationText);
                                    intent.putExtra("Star", stars);
                                    intent.putExtra("MaritalStatus", s_marital_status);
                                    intent.putExtra("education", education);
                                    intent.putExtra("star", s_star);
                                    intent.putExtra("District", "");
                                    intent.putExtra("district", "");
                                    intent.putExtra("Type", type);
                                    intent.putExtra("RegId", s_profile_id);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        if (pDialog.isShowing())
                            pDialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the listing requests: the dialog closes on any error, and only the
                // timeout message re-runs the whole search, including the type computation.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                    searchOperation();
                }
            }
        });

        // Adding request to request queue
        MyRequestQueue.add(jsonObjectRequest);
    }
}
