/*
 * Gathers star, marital status, age and education filters through four collapsible panels and
 * passes them as extras to SearchResultActivity. onCreate calls initializeViews, which wires the
 * panels and popups and builds one star checkbox per star. The stars come from a JSON list cached
 * in preferences, or from starListing when that cache is empty. onCreate then calls
 * searchOperation, which sends the current filters to the search endpoint and caches the parsed
 * profiles in preferences. The listeners, the submit buttons and searchProfiles all share the
 * filter strings s_star, stars, s_marital_status, education and educationText. initializeViews
 * must run before searchOperation, because searchOperation reads the credentials, baseUrl and age
 * fields that it sets up.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every chosen filter as a plain string field, so each panel's submit button only has to
 * rebuild its own string, and searchProfiles reads the latest values when the search button fires.
 */
public class StarWiseSearchActivity extends AppCompatActivity {

    /**
     * The four setting panels are shown one at a time; while a panel is open, linearLayoutMain
     * carries the shadow drawable and et_profile_id loses its rectangle background.
     */
    LinearLayout layoutAgeSetting, layoutStarSetting, layoutEducationSetting,
            layoutMaritalSetting, linearLayoutMain;
    Button buttonSubmitAge, buttonSubmitEducatio, buttonSubmitStar,buttonSubmitMaritalStatus;
    TextView tv_age_search, tv_star_search, tv_education_search,tv_marital_search;
    TextView tv_age_search_cancel, tv_star_search_cancel, tv_education_search_cancel,
    tv_marital_status_search_cancel;
    /**
     * Here et_profile_id only has its background swapped as panels open and close; its text is
     * never read.
     */
    EditText et_profile_id, et_from_age, et_to_age, et_education, et_star;
    /**
     * agePopup and toAgePopup both list the same ages entries, so a popup position maps straight
     * to ages.get(position).
     */
    ListPopupWindow agePopup, toAgePopup, educationPopup, starPopup;
    List<String> ages = new ArrayList<>();
    EducationModel educationModel;
    List<EducationModel> educationModelList = new ArrayList<>();
    /**
     * The order of this list matches the star checkbox ids: checkbox i stands for
     * starModelList.get(i), and the checkbox listeners depend on that.
     */
    List<StarModel> starModelList = new ArrayList<>();
    /**
     * educations and educationsText are joined into the education and educationText strings when
     * the education submit button is pressed.
     */
    List<String> educations = new ArrayList<>();
    List<String> educationsText = new ArrayList<>();
    List<GalleryImages> profileGallery = new ArrayList<>();
    /**
     * education holds either one id chosen in educationPopup or the comma-joined educations list
     * built by the education submit button, whichever ran last.
     */
    String education = "", educationText = "";
    /**
     * s_star holds the comma-joined star codes sent to the server and the next screen; stars holds
     * the matching "English - Tamil" labels shown to the user.
     */
    String s_star = "", stars = "", userid, baseUrl;
    /**
     * star is only created inside starListing, where it holds one display label per star in the
     * same order as the checkboxes.
     */
    List<String> star;
    /**
     * selectedStarListing (codes) and selectedStars (labels) are kept in step by the checkbox
     * listeners: a check appends to both, an uncheck removes the same value from both.
     */
    List<String> selectedStarListing = new ArrayList<>();
    List<String> selectedStars = new ArrayList<>();
    StarModel starModel;
    /**
     * Appended as the sslkey query parameter of the star list request.
     */
    String key = "";
    String password, s_profile_id;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Search type sent to the server and to the result screen: "1" by default, and "9" once both a
     * star and a marital status are set.
     */
    String type = "1";
    ProfilesModel profilesModel;
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    RadioGroup rgMaritalStatus;
    /**
     * Marital status is the text of the checked radio button, so it stays empty until the user
     * picks one.
     */
    String s_marital_status = "",s_from_age="",s_to_age="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initializeViews, since every findViewById there looks in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_wise_search);
        // initializeViews runs first because searchOperation reads userid, password, baseUrl and
        // the age fields that it sets up.
        initializeViews();
        searchOperation();
    }

    /**
     * Lets a layout click handler reuse the normal back navigation.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * Star and marital status are required, but age and education are not. s_star is filled only
     * when the star submit button runs with at least one box checked, or when a star is picked
     * from starPopup.
     */
    public void searchProfiles(View view) {
        if (s_star.isEmpty() || s_marital_status.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please select all values", Toast.LENGTH_SHORT).show();
        } else {
            // Marks the search as type "9", the value searchOperation also uses when a star and a
            // marital status are both set.
            type = "9";
            Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
            // Age values are sent as typed or picked; if no age was chosen they are empty strings.
            intent.putExtra("FromAge", et_from_age.getText().toString().trim());
            intent.putExtra("ToAge", et_to_age.getText().toString().trim());
            // Capitalised keys carry display text and lower-case keys carry the codes or ids, for
            // example "Star" gets the labels in stars and "star" gets the codes in s_star.
            intent.putExtra("Education", educationText);
            intent.putExtra("education", education);
            // No district filter is offered on this screen, so both district keys are sent empty.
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
     * Looks up all views, reads the stored credentials and base URL, builds the age popups and
     * star checkboxes, and attaches every panel, popup and submit listener.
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

        // A missing user id, password or base URL is read back as the string "0".
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl,"0");
        agePopup = new ListPopupWindow(this);
        toAgePopup = new ListPopupWindow(this);
        educationPopup = new ListPopupWindow(this);
        starPopup = new ListPopupWindow(this);

        // Fills ages with 21 through 50 inclusive, 30 entries; the picked position i shows
        // ages.get(i), so position 4 shows "25".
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

        // setModal(true) makes the popup take focus while it is open; each popup is anchored under
        // the field it fills.
        agePopup.setAdapter(new ArrayAdapter<>(this, R.layout.layout_pop_up_row, ages));
        agePopup.setAnchorView(et_from_age);
        agePopup.setModal(true);

        toAgePopup.setAdapter(new ArrayAdapter<>(this, R.layout.layout_pop_up_row, ages));
        toAgePopup.setAnchorView(et_to_age);
        toAgePopup.setModal(true);

        // i is the id of the checked RadioButton; its visible label becomes s_marital_status and
        // is echoed in the marital header text.
        rgMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radiobutton = radioGroup.findViewById(i);
                s_marital_status = radiobutton.getText().toString().trim();
                tv_marital_search.setText(s_marital_status);
            }
        });

        // Closes every panel and restores the default backgrounds, then shows the chosen marital
        // status in its header.
        buttonSubmitMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                tv_marital_search.setText(s_marital_status);
            }
        });

        // Tapping a field opens its popup instead of accepting typed input.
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

        // The popup position i indexes ages directly, because the adapter was built from that
        // list.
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

        toAgePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_to_age.setText(ages.get(i));
                toAgePopup.dismiss();
            }
        });

        educationPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same position i in educations and in educationModelList, so the two
                // lists must be in the same order.
                et_education.setText(educations.get(i));
                education = educationModelList.get(i).getId();
                educationPopup.dismiss();
            }
        });

        starPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The shown text and s_star both take the label at position i of star, so the
                // value sent here is the display label rather than a star code.
                et_star.setText(star.get(i));
                s_star = star.get(i);
                starPopup.dismiss();
            }
        });

        // Each header text opens its own panel, hides the other three and puts the shadow behind
        // the main layout.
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

        // Cancel closes every panel and restores the backgrounds, but leaves any value already
        // chosen in that panel as it is.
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

        // Closes the panels and writes the range into the age header, for example "25 yrs - 30
        // yrs"; with no ages chosen it reads " yrs -  yrs".
        buttonSubmitAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));

                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
                tv_age_search.setText(et_from_age.getText().toString().trim() + " yrs" + " - " + et_to_age.getText().toString().trim() + " yrs");
            }
        });

        // An empty cache string means the star list has not been saved yet, so the list is fetched
        // from the server further down.
        Gson gson = new Gson();
        String json = preferences.getString(StringConstants.prefStarsList, "");
        if (json.isEmpty()) {
            starModelList = new ArrayList<>();
        } else {
            // The TypeToken keeps the generic List<StarModel> type so Gson can rebuild the list
            // elements as StarModel objects.
            Type type = new TypeToken<List<StarModel>>() {
            }.getType();
            starModelList = gson.fromJson(json, type);
        }

        // The checkbox id is set to its list index, so the listener can get back its star with
        // starModelList.get(getId()); for example, checkbox 3 adds starModelList.get(3).getStar().
        if (starModelList.size() > 0) {
            for (int i = 0; i < starModelList.size(); i++) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(starModelList.get(i).getStarEnglish() + " - " + starModelList.get(i).getStarTamil());
                checkBox.setId(i);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // On check, the star code and its "English - Tamil" label are appended to
                        // the two selection lists in the same order.
                        if (((CheckBox) compoundButton).isChecked()) {
                            selectedStarListing.add(starModelList.get(compoundButton.getId()).getStar());
                            selectedStars.add(starModelList.get(compoundButton.getId()).getStarEnglish() + " - " + starModelList.get(compoundButton.getId()).getStarTamil());
                        } else {
                            // remove(Object) drops the first element equal to the value, so
                            // unchecking takes out the code and label that this box added.
                            selectedStarListing.remove(starModelList.get(compoundButton.getId()).getStar());
                            selectedStars.remove(starModelList.get(compoundButton.getId()).getStarEnglish() + " - " + starModelList.get(compoundButton.getId()).getStarTamil());
                        }
                    }
                });
                layoutStar.addView(checkBox);
            }
        } else {
            // The stars are fetched only when no cached list exists; starListing then adds the
            // checkboxes itself.
            starListing();
        }

        buttonSubmitEducatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings are reset before joining, so pressing submit again rebuilds them
                // instead of appending to the old values.
                education = "";
                educationText = "";
                if (educations.size() > 0) {
                    for (int i = 0; i < educations.size(); i++) {
                        // Each entry is written after a comma and the leading comma is dropped
                        // afterwards, for example ["A","B"] gives ",A,B" and then "A,B".
                        education = education + "," + educations.get(i);
                    }
                    education = education.substring(1);
                }
                if (educationsText.size() > 0) {
                    for (int i = 0; i < educationsText.size(); i++) {
                        educationText = educationText + "," + educationsText.get(i);
                    }
                    educationText = educationText.substring(1);
                }

                // The header shows the joined education display text, or an empty string when
                // nothing was collected.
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
            public void onClick(View view) {
                // s_star is cleared first, so if every box is unchecked it stays empty and
                // searchProfiles will refuse to search.
                s_star = "";
                if (selectedStarListing.size() > 0) {
                    for (int i = 0; i < selectedStarListing.size(); i++) {
                        // Same joining as for education: the codes ["X","Y"] become ",X,Y" and
                        // then "X,Y".
                        s_star = s_star + "," + selectedStarListing.get(i);
                    }
                    s_star = s_star.substring(1);
                }
                stars = "";
                if (selectedStars.size() > 0) {
                    for (int i = 0; i < selectedStars.size(); i++) {
                        stars = stars + "," + selectedStars.get(i);
                    }
                    stars = stars.substring(1);
                }
                // Shows the joined labels, such as "English1 - Tamil1,English2 - Tamil2", in the
                // star header.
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

    LinearLayout layoutEducations;
    /**
     * Star checkboxes are added to this container, in list order, both from the cache and from
     * starListing.
     */
    LinearLayout layoutStar;

    /**
     * Shows a progress dialog and GETs the star list. On success it fills starModelList and star,
     * saves the list to preferences and adds one checkbox per star. On a timeout it calls itself
     * again.
     */
    public void starListing() {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        // The key is sent as a query parameter on a GET with no body.
        String url = baseUrl + StringConstants.starListingUrl+"?sslkey="+key;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                try {
                    // If the response has no star_list key, no stars or checkboxes are added, but
                    // the dialog is still dismissed below.
                    if (response.has("star_list")) {
                        JSONArray jsonArray = response.getJSONArray("star_list");
                        star = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            starModel = new StarModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            starModel.setStar(jsonObject.getString("star"));
                            starModel.setStarTamil(jsonObject.getString("tamil_star"));
                            starModel.setStarEnglish(jsonObject.getString("english_star"));
                            // Entries are appended to starModelList, which is empty on this path,
                            // so entry i lines up with checkbox id i below.
                            starModelList.add(starModel);
                            star.add(jsonObject.getString("english_star") + " - " + jsonObject.getString("tamil_star"));
                        }


                        // cache the star list in preferences
                        Gson gson = new Gson();
                        // Saving the parsed list means the next visit builds the checkboxes from
                        // preferences without a network call.
                        String json = gson.toJson(starModelList);
                        editor.putString(StringConstants.prefStarsList, json);
                        editor.commit();
                        editor.apply();

                        // The checkboxes take their labels from star, while their listeners look
                        // up codes in starModelList; both lists were filled in the same loop, so
                        // the ids line up.
                        for (int i = 0; i < star.size(); i++) {
                            CheckBox checkBox = new CheckBox(StarWiseSearchActivity.this);
                            checkBox.setText(star.get(i));
                            checkBox.setId(i);
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (((CheckBox) compoundButton).isChecked()) {
                                        selectedStarListing.add(starModelList.get(compoundButton.getId()).getStar());
                                        selectedStars.add(starModelList.get(compoundButton.getId()).getStarEnglish() + " - " + starModelList.get(compoundButton.getId()).getStarTamil());
                                    } else {
                                        selectedStarListing.remove(starModelList.get(compoundButton.getId()).getStar());
                                        selectedStars.remove(starModelList.get(compoundButton.getId()).getStarEnglish() + " - " + starModelList.get(compoundButton.getId()).getStarTamil());
                                    }
                                }
                            });
                            layoutStar.addView(checkBox);
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error stops the parsing part-way: stars already parsed stay in the
                    // list, and the dialog is still closed after the catch.
                    e.printStackTrace();
                }
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before any retry, and each retry opens a new one.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Only the connection timeout message leads to a retry, with no limit on attempts;
                // any other error just closes the dialog.
                if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                    starListing();
                }
            }
        });

        // The request goes onto the app-wide Volley queue from VolleySingleton.
        VolleySingleton.getInstance(this).getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the current filters as a form string to the search endpoint, parses search_results
     * into ProfilesModel objects and saves them to preferences as JSON. On a timeout it calls
     * itself again.
     */
    public void searchOperation(){

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clearing the Volley cache means the search is not answered from a stored earlier
        // response.
        requestQueue.getCache().clear();

        // The type is worked out again on every call; from onCreate both filters are still empty,
        // so the type is "1".
        type = "1";
        if (!s_star.isEmpty() && !s_marital_status.isEmpty()){
            type = "9";
        }

        // Builds a key=value&... form string; RegID and education are always sent empty here, and
        // the user values are passed through Uri.encode.
        String search_url = StringConstants.inputUserId+"="+Uri.encode(userid)+"&"+
                StringConstants.inputPassword+"="+Uri.encode(password)+"&"+StringConstants.inputRegID+"=&"+
                StringConstants.inputType +"="+type+"&"+ StringConstants.inputEducation +"=&"+
                StringConstants.inputStar +"="+Uri.encode(s_star)+"&"+
                StringConstants.inputAgeFrom +"="+Uri.encode(et_from_age.getText().toString().trim())+"&"+ StringConstants.inputAgeTo +"="+
                Uri.encode(et_to_age.getText().toString().trim())+"&"+ StringConstants.inputMaritalStatus +"="+Uri.encode(s_marital_status);
        // Uri.encode already writes spaces as %20, so this only changes spaces left in the
        // unencoded parts such as the parameter names or the type.
        search_url = search_url.replaceAll(" ","%20");
        // The form string is passed to JsonFormRequest together with baseUrl plus the search path,
        // and the reply is handled as a JSONObject.
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(baseUrl+StringConstants.searchingUrl, search_url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response",response.toString());
                try {
                    // Profiles are read only from response.response.search_results when
                    // message_code is "1".
                    if (response.has("response")){
                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")){
                            String message_code = jsonObject.getString("message_code");
                            // The list is reset whenever a message_code is present, so any code
                            // other than "1" caches an empty list.
                            profilesModelList = new ArrayList<>();
                            if (message_code.equals("1")){
                                if (jsonObject.has("search_results")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("search_results");
                                    for (int i=0;i<jsonArray.length();i++)
                                    {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        profilesModel = new ProfilesModel();
                                        // getString throws if a key is missing, which drops into
                                        // the outer catch and skips caching for the whole
                                        // response.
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

                                        // Each profile gets a new gallery list, so profiles never
                                        // share one list of images.
                                        profileGallery = new ArrayList<>();
                                        if (jsonObject1.has("album")){
                                            // The inner catch means a bad album entry keeps the
                                            // profile with the images read so far instead of
                                            // failing the whole search.
                                            try {
                                                JSONArray jsonArray1 = jsonObject1.getJSONArray("album");
                                                for (int j=0;j<jsonArray1.length();j++){
                                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                                    GalleryImages galleryImages = new GalleryImages();
                                                    galleryImages.setImage(jsonObject2.getString("image"));
                                                    profileGallery.add(galleryImages);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        profilesModel.setGalleryImages(profileGallery);
                                        // The album count is stored as a string and equals the
                                        // number of images parsed.
                                        profilesModel.setAlbumCount(String.valueOf(profileGallery.size()));

                                        profilesModelList.add(profilesModel);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the method returns before writing preferences, so any
                    // results cached earlier are left in place.
                    e.printStackTrace();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    return;
                }
                // If the response had no "response" or "message_code" key, profilesModelList is
                // not reset, and whatever it held before is cached again.
                Gson gson = new Gson();
                String json = gson.toJson(profilesModelList);
                editor.putString(StringConstants.prefSearchResultProfiles,json);
                // commit writes the cached results at once, on the calling thread.
                editor.commit();

                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before any retry, and each retry opens a new one.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Only the connection timeout message leads to a retry, with no limit on attempts;
                // other errors just close the dialog and leave the cached results as they were.
                if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")){
                    searchOperation();
                }
            }
        });
        // Uses the same queue whose cache was cleared at the start of this method.
        requestQueue.add(jsonObjectRequest);
    }

}
