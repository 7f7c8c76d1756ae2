/*
 * Builds a profile search form with these filters: registration id, an age range, star, education
 * and marital status. Tapping a filter's summary text opens its settings panel. The panel's submit
 * button stores the choice in a field and writes a summary, and its cancel text only hides the
 * panel. Star and education options come from JSON cached in shared preferences; when nothing is
 * cached, they are fetched with Volley, cached and built in the response callback. Searching reads
 * the stored fields and the login values from preferences, posts them as a form, and caches the
 * returned profiles in preferences. It then opens SearchResultActivity with the filters as intent
 * extras.
 */
package com.rensadex.kskmatrimony.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensadex.kskmatrimony.services.JsonFormRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.SearchResultActivity;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.model.EducationModel;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.rensadex.kskmatrimony.model.StarModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold the form's state. The selection listeners and submit buttons in initializeViews
 * write them, and searchOperation reads them, so the search always uses the last submitted choices
 * rather than what is currently ticked.
 */
public class ProfileSearchFragment extends Fragment {
    /**
     * Root of the inflated layout. It is assigned in onCreateView before initializeViews, which
     * looks up every child view through it.
     */
    View view;
    EditText et_profile_id, et_from_age, et_to_age, et_star, et_education;
    ListPopupWindow agePopup, toAgePopup, educationPopup, starPopup;
    /**
     * Age choices shared by both age popups. initializeViews appends 30 entries each time it runs,
     * which is why onCreateView clears the list first.
     */
    List<String> ages = new ArrayList<>();
    /**
     * Education options, either read from the preference cache or appended by educationListing.
     * They are later serialized back into the same preference key.
     */
    List<EducationModel> educationModelList = new ArrayList<>();
    List<StarModel> starModelList = new ArrayList<>();
    EducationModel educationModel;
    /**
     * An empty string means "filter not set", because searchOperation tests isEmpty on each of
     * these. The education and s_star values become comma-joined codes when a submit button is
     * pressed.
     */
    String education = "", educationText = "", s_star = "", s_profile_id;
    /**
     * Parallel lists of the education ids and labels currently ticked, kept in the order the boxes
     * were checked.
     */
    List<String> educations = new ArrayList<>();
    List<String> educationsText = new ArrayList<>();
    LinearLayout layoutEducations;
    RadioGroup layoutStar;
    TextView tv_search, tv_age_search, tv_star_search, tv_education_search, tv_marital_search;
    TextView tv_age_search_cancel, tv_star_search_cancel, tv_education_search_cancel, tv_marital_status_search_cancel;
    LinearLayout linearLayoutMain, layoutAgeSetting, layoutStarSetting, layoutEducationSetting, layoutMaritalSetting;
    StarModel starModel;
    /**
     * Star display labels, built only in starListing. They stay null when the star options come
     * from the cache.
     */
    List<String> star;
    /**
     * Parallel lists of the chosen star codes and their "English - Tamil" labels, joined into
     * s_star and the summary when the star panel is submitted.
     */
    List<String> selectedStarListing = new ArrayList<>();
    List<String> selectedStars = new ArrayList<>();
    /**
     * The search type code is recomputed on every search from which filters are non-empty, then
     * sent with the request and passed to the result screen.
     */
    String type = "1", s_marital_status = "";
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    ProfilesModel profilesModel;
    /**
     * Login values default to "0" when missing from preferences. baseUrl is prefixed to every
     * endpoint path used here.
     */
    String userid, password, baseUrl;
    RadioGroup rgMaritalStatus;
    Button buttonSubmitAge, buttonSubmitEducatio, buttonSubmitStar, buttonSubmitMaritalStatus;
    /**
     * Set in onAttach so the adapters and the views built inside network callbacks have a context.
     */
    private Context mContext;
    /**
     * Used to cache the star and education lists and the latest search results in the same
     * preference file.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_profile_search, container, false);
        // A new view shows the form empty, so the choices made on an earlier view of it are dropped.
        ages.clear();
        educations.clear();
        educationsText.clear();
        selectedStarListing.clear();
        selectedStars.clear();
        education = "";
        educationText = "";
        s_star = "";
        s_marital_status = "";
        // This must run after view is assigned and the lists are cleared, since it refills ages
        // and rebuilds every option view.
        initializeViews();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that code running later, such as Volley callbacks, can still create views and
        // adapters.
        this.mContext = context;
    }

    /**
     * Binds every view, loads the login values, sets up the two age popups, and wires the panel
     * open, cancel and submit handlers. It then builds the star radio buttons and education check
     * boxes, from the cache or from the network. It runs once per created view.
     */
    public void initializeViews() {
        et_profile_id = view.findViewById(R.id.edittext_profile_id);
        et_from_age = view.findViewById(R.id.edittext_from_age);
        et_to_age = view.findViewById(R.id.edittext_to_age);
        et_star = view.findViewById(R.id.edittext_select_star);
        et_education = view.findViewById(R.id.edittext_select_education);
        tv_search = view.findViewById(R.id.text_search);
        tv_age_search = view.findViewById(R.id.text_age_search);
        tv_star_search = view.findViewById(R.id.text_star_search);
        tv_education_search = view.findViewById(R.id.text_education_search);
        tv_marital_search = view.findViewById(R.id.text_marital_search);
        tv_age_search_cancel = view.findViewById(R.id.text_age);
        tv_star_search_cancel = view.findViewById(R.id.text_star);
        tv_education_search_cancel = view.findViewById(R.id.text_education);
        tv_marital_status_search_cancel = view.findViewById(R.id.text_marital_status);
        linearLayoutMain = view.findViewById(R.id.layout_main);
        layoutAgeSetting = view.findViewById(R.id.layout_age_setting);
        layoutStarSetting = view.findViewById(R.id.layout_star_setting);
        layoutEducationSetting = view.findViewById(R.id.layout_education_setting);
        layoutMaritalSetting = view.findViewById(R.id.layout_marital_setting);
        layoutEducations = view.findViewById(R.id.layout_education);
        layoutStar = view.findViewById(R.id.layout_star);
        rgMaritalStatus = view.findViewById(R.id.radio_group_marital);
        buttonSubmitAge = view.findViewById(R.id.button_submit);
        buttonSubmitMaritalStatus = view.findViewById(R.id.button_submit_marital);
        buttonSubmitEducatio = view.findViewById(R.id.button_submit_education);
        buttonSubmitStar = view.findViewById(R.id.button_submit_star);
        // getContext() is non-null here because onCreateView runs only while the fragment is
        // attached.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "");
        // Only the two age popups get an adapter and an anchor below. The education and star
        // popups get only item listeners.
        agePopup = new ListPopupWindow(getContext());
        toAgePopup = new ListPopupWindow(getContext());
        educationPopup = new ListPopupWindow(getContext());
        starPopup = new ListPopupWindow(getContext());
        // Ages 21 to 50 inclusive, 30 entries, so popup position p stands for age 21 + p; for
        // example, position 4 gives "25".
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
        // Both adapters wrap the same ages list, so both popups always show the same rows.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                mContext, R.layout.layout_pop_up_row,
                ages
        );
        agePopup.setAdapter(arrayAdapter);
        agePopup.setAnchorView(et_from_age);
        // A modal ListPopupWindow receives all touch and key input while shown and is dismissed by
        // a touch outside it.
        agePopup.setModal(true);
        ArrayAdapter<String> arrayToAdapter = new ArrayAdapter<>(
                mContext, R.layout.layout_pop_up_row,
                ages
        );
        toAgePopup.setAdapter(arrayToAdapter);
        toAgePopup.setAnchorView(et_to_age);
        toAgePopup.setModal(true);

        // This fires with the id of the newly checked button. It copies that button's trimmed
        // label into s_marital_status and the summary at once, so the value is set even if the
        // panel's submit button is never pressed.
        rgMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedRadioButton = (RadioButton) group.findViewById(checkedId);
                s_marital_status = selectedRadioButton.getText().toString().trim();
                tv_marital_search.setText(s_marital_status);
            }
        });

        // Submitting marital status only closes the panels and restores the form look. The value
        // was already stored by the radio group listener.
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

        // Tapping the field opens the from-age popup anchored below it.
        et_from_age.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View v) {
                starPopup.show();
            }
        });

        // The position indexes ages in the same order as the adapter, so the field gets exactly
        // the label that was tapped.
        agePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_from_age.setText(ages.get(position));
                agePopup.dismiss();
            }
        });

        et_to_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAgePopup.show();
            }
        });

        toAgePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_to_age.setText(ages.get(position));
                toAgePopup.dismiss();
            }
        });

        // Writes the picked entry into the education field and stores that model's id in
        // education, which searchOperation reads.
        educationPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_education.setText(educations.get(position));
                education = educationModelList.get(position).getId();
                educationPopup.dismiss();
            }
        });

        // Stores the tapped label both in the star field and in s_star.
        starPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_star.setText(star.get(position));
                s_star = star.get(position);
                starPopup.dismiss();
            }
        });

        // Each of the four "open" handlers shades the main layout, removes the profile id box
        // background and shows only its own panel. Each cancel and submit handler hides all four
        // panels and restores the box background.
        tv_age_search.setOnClickListener(new View.OnClickListener() {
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

        // Cancelling hides the panels without touching any stored filter value or summary text.
        tv_age_search_cancel.setOnClickListener(new View.OnClickListener() {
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

        // Opens only the star panel, using the same layout changes as the other open handlers.
        tv_star_search.setOnClickListener(new View.OnClickListener() {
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

        // Hides all panels and leaves s_star and the star summary unchanged.
        tv_star_search_cancel.setOnClickListener(new View.OnClickListener() {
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

        // Opens only the education panel.
        tv_education_search.setOnClickListener(new View.OnClickListener() {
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

        // Hides all panels and leaves the education values and summary unchanged.
        tv_education_search_cancel.setOnClickListener(new View.OnClickListener() {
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

        // Opens only the marital status panel.
        tv_marital_search.setOnClickListener(new View.OnClickListener() {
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

        // Hides all panels. The marital status stays as last set by the radio group.
        tv_marital_status_search_cancel.setOnClickListener(new View.OnClickListener() {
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

        // The ages themselves are not stored here; searchOperation reads both fields again. This
        // only builds the summary, for example "25 yrs - 30 yrs", or " yrs -  yrs" when both
        // fields are empty.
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

        // An empty cached string means the list was never stored, so an empty list is used and the
        // options are fetched below.
        Gson gson = new Gson();
        String stars = preferences.getString(StringConstants.prefStarsList, "");
        if (stars.isEmpty()) {
            starModelList = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // StarModel objects rather than generic maps. This local type hides the field of the
            // same name.
            Type type = (new TypeToken<List<StarModel>>() {
            }).getType();
            starModelList = gson.fromJson(stars, type);
        }

        String educationa = preferences.getString(StringConstants.prefEducationsList, "");
        if (educationa.isEmpty()) {
            educationModelList = new ArrayList<>();
        } else {
            Type type = (new TypeToken<List<EducationModel>>() {
            }).getType();
            educationModelList = gson.fromJson(educationa, type);
        }
        // Each cached star gets a RadioButton whose id is its index q. The listener uses getId()
        // to look the model up again in starModelList.
        if (starModelList.size() > 0) {
            for (int q = 0; q < starModelList.size(); q++) {
                RadioButton checkBox = new RadioButton(getContext());
                checkBox.setText(starModelList.get(q).getStarEnglish() + " - " + starModelList.get(q).getStarTamil());
                checkBox.setId(q);
                // Inside the RadioGroup, checking one button unchecks the previous one, which
                // fires this listener with false and removes its entries. The two lists therefore
                // follow the single current choice.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isChecked()) {
                            // The code and the label are added and removed together so the two
                            // lists stay parallel. remove drops the first equal string.
                            selectedStarListing.add(starModelList.get(buttonView.getId()).getStar());
                            selectedStars.add(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                        } else {
                            selectedStarListing.remove(starModelList.get(buttonView.getId()).getStar());
                            selectedStars.remove(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                        }
                    }
                });
                layoutStar.addView(checkBox);
            }
        } else {
            // Nothing cached: starListing fetches the stars, caches them and builds the buttons
            // once the response arrives.
            starListing();
        }

        // Each box id is the parsed numeric education id, so an id that is not integer text throws
        // NumberFormatException. Reading it back with Integer.toString turns "12" into 12 and then
        // back into "12", but turns "07" into "7".
        if (educationModelList.size() > 0) {
            for (int q = 0; q < educationModelList.size(); q++) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(educationModelList.get(q).getEducation());
                checkBox.setId(Integer.parseInt(educationModelList.get(q).getId()));
                // Unlike the stars, several education boxes can be ticked at once. Each tick
                // appends and each untick removes the matching id and label.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String id = Integer.toString(buttonView.getId());
                        String idText = buttonView.getText().toString().trim();
                        if (((CheckBox) buttonView).isChecked()) {
                            educations.add(id);
                            educationsText.add(idText);
                        } else {
                            educations.remove(id);
                            educationsText.remove(idText);
                        }
                    }
                });
                layoutEducations.addView(checkBox);
            }
        } else {
            educationListing();
        }

        // Joins the ticked ids with a leading comma and then cuts it off. For example, ["3","12"]
        // gives ",3,12" and then "3,12". With nothing ticked, education stays "", so
        // searchOperation treats the filter as unset.
        buttonSubmitEducatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education = "";
                educationText = "";
                if (educations.size() > 0) {
                    for (int q = 0; q < educations.size(); q++) {
                        education = education + "," + educations.get(q);
                    }
                    education = education.substring(1);
                }
                // The labels are joined the same way for the summary text and for the "Education"
                // extra sent to the result screen.
                if (educationsText.size() > 0) {
                    for (int q = 0; q < educationsText.size(); q++) {
                        educationText = educationText + "," + educationsText.get(q);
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

        // The same joining runs for stars. For example, one chosen code "A" gives ",A" and then
        // "A", while the labels become the summary text shown on the form.
        buttonSubmitStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_star = "";
                String star_text = "";
                if (selectedStarListing.size() > 0) {
                    for (int q = 0; q < selectedStarListing.size(); q++) {
                        s_star = s_star + "," + selectedStarListing.get(q);
                    }
                    s_star = s_star.substring(1);
                }
                if (selectedStars.size() > 0) {
                    for (int q = 0; q < selectedStars.size(); q++) {
                        star_text = star_text + "," + selectedStars.get(q);
                    }
                    star_text = star_text.substring(1);
                }
                tv_star_search.setText(star_text);
                linearLayoutMain.setBackground(null);
                et_profile_id.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext));
                layoutAgeSetting.setVisibility(View.GONE);
                layoutEducationSetting.setVisibility(View.GONE);
                layoutMaritalSetting.setVisibility(View.GONE);
                layoutStarSetting.setVisibility(View.GONE);
            }
        });

        // The search reads only the values stored so far, so a panel that was changed but not
        // submitted does not affect it.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchOperation();
            }
        });
    }

    /**
     * Fetches the education list while a progress dialog is shown, appends the entries to
     * educationModelList and caches the list as JSON. It then builds one check box per entry. On
     * error the dialog is dismissed, and only a connection timeout starts the whole call again.
     */
    public void educationListing() {
        ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        // A GET request with a null JSON body, sent to baseUrl plus the education path.
        JsonObjectRequest request = new JsonObjectRequest(
                JsonObjectRequest.Method.GET, baseUrl + StringConstants.educationListingUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            // Without the education_list key nothing is built, but the dialog is
                            // still dismissed after the try block.
                            if (response.has("education_list")) {
                                JSONArray education_list = response.getJSONArray("education_list");
                                // Fresh lists for ticked ids and labels, replacing the field
                                // objects that the boxes' listeners fill.
                                educations = new ArrayList<>();
                                educationsText = new ArrayList<>();
                                for (int q = 0; q < education_list.length(); q++) {
                                    JSONObject educationObject = education_list.getJSONObject(q);
                                    educationModel = new EducationModel();
                                    educationModel.setEducation(educationObject.getString("education"));
                                    educationModel.setId(educationObject.getString("id"));
                                    // This appends to educationModelList, which initializeViews
                                    // only lets this method reach when the list is empty.
                                    educationModelList.add(educationModel);
                                }
                                Gson gson = new Gson();
                                String education = gson.toJson(educationModelList);
                                editor.putString(StringConstants.prefEducationsList, education);
                                // commit writes to disk synchronously, and apply then schedules an
                                // asynchronous write of the same contents.
                                editor.commit();
                                editor.apply();
                                for (int q = 0; q < educationModelList.size(); q++) {
                                    // The boxes are built with mContext, which onAttach stored,
                                    // because this runs later in the Volley callback.
                                    CheckBox checkBox = new CheckBox(mContext);
                                    checkBox.setText(educationModelList.get(q).getEducation());
                                    // The same id scheme as the cached path, so this listener
                                    // recovers the id string with Integer.toString.
                                    checkBox.setId(Integer.parseInt(educationModelList.get(q).getId()));
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            String id = Integer.toString(buttonView.getId());
                                            String idText = buttonView.getText().toString().trim();
                                            if (((CheckBox) buttonView).isChecked()) {
                                                educations.add(id);
                                                educationsText.add(idText);
                                            } else {
                                                educations.remove(id);
                                                educationsText.remove(idText);
                                            }
                                        }
                                    });
                                    layoutEducations.addView(checkBox);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success and after a JSONException, so the dialog closes in
                        // both cases.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // StringConstants.ErrorMessage turns the VolleyError into text. matches compares
                // the whole text, read as a regular expression, with the timeout message.
                String errorValue = StringConstants.ErrorMessage(error);
                if (errorValue.matches("Connection TimeOut! Please check your internet connection.")) {
                    // Each timeout starts a new request with its own progress dialog.
                    educationListing();
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * Fetches the star list the same way as educationListing. It fills starModelList and the star
     * labels, caches the models as JSON and adds one RadioButton per star. Only a timeout error
     * triggers another attempt.
     */
    public void starListing() {
        ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(
                JsonObjectRequest.Method.GET, baseUrl + StringConstants.starListingUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            if (response.has("star_list")) {
                                JSONArray star_list = response.getJSONArray("star_list");
                                // Labels are built as "English - Tamil", in the same order as the
                                // models appended to starModelList.
                                star = new ArrayList<>();
                                for (int q = 0; q < star_list.length(); q++) {
                                    starModel = new StarModel();
                                    JSONObject starObject = star_list.getJSONObject(q);
                                    starModel.setStar(starObject.getString("star"));
                                    starModel.setStarTamil(starObject.getString("tamil_star"));
                                    starModel.setStarEnglish(starObject.getString("english_star"));
                                    starModelList.add(starModel);
                                    // This label format matches the one the checked listener
                                    // stores in selectedStars, so removal finds the equal string.
                                    star.add(starObject.getString("english_star") + " - " + starObject.getString("tamil_star"));
                                }
                                Gson gson = new Gson();
                                String education = gson.toJson(starModelList);
                                editor.putString(StringConstants.prefStarsList, education);
                                editor.commit();
                                editor.apply();
                                for (int q = 0; q < star.size(); q++) {
                                    RadioButton checkBox = new RadioButton(mContext);
                                    checkBox.setText(star.get(q));
                                    // starModelList is empty before this call, so index q is also
                                    // the model's position, which the listener reads back with
                                    // getId().
                                    checkBox.setId(q);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (buttonView.isChecked()) {
                                                selectedStarListing.add(starModelList.get(buttonView.getId()).getStar());
                                                selectedStars.add(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                                            } else {
                                                selectedStarListing.remove(starModelList.get(buttonView.getId()).getStar());
                                                selectedStars.remove(starModelList.get(buttonView.getId()).getStarEnglish() + " - " + starModelList.get(buttonView.getId()).getStarTamil());
                                            }
                                        }
                                    });
                                    layoutStar.addView(checkBox);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog after both success and a parse failure.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String errorValue = StringConstants.ErrorMessage(error);
                if (errorValue.matches("Connection TimeOut! Please check your internet connection.")) {
                    // Retries only on a timeout. Other errors just close the dialog.
                    starListing();
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * Works out the search type, encodes every filter and the login values as a form body, and
     * sends it to the search endpoint. The parsed profiles are stored in preferences, and
     * SearchResultActivity is started with the filters as extras.
     */
    public void searchOperation() {
        ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        // Search type code depends on which filters are set; later checks take precedence
        type = "1";
        s_profile_id = et_profile_id.getText().toString().trim();
        if (!s_profile_id.isEmpty()) {
            type = "4";
        }
        if (!s_star.isEmpty()) {
            type = "2";
        }
        if (!education.isEmpty()) {
            type = "3";
        }
        if (!s_marital_status.isEmpty()) {
            type = "5";
        }
        if (!s_star.isEmpty() && !education.isEmpty()) {
            type = "7";
        }
        if (!education.isEmpty() && !s_marital_status.isEmpty()) {
            type = "8";
        }
        if (!s_star.isEmpty() && !s_marital_status.isEmpty()) {
            type = "9";
        }
        if (!s_star.isEmpty() && !education.isEmpty() && !s_marital_status.isEmpty()) {
            type = "6";
        }
        // Builds key=value pairs joined by "&". Uri.encode percent-encodes each value, so a comma
        // in "3,12" is sent as "%2C". The keys and the numeric type are inserted as they are.
        String url = StringConstants.inputUserId + "=" + Uri.encode(userid) + "&" + StringConstants.inputPassword + "=" + Uri.encode(password) +
                "&" + StringConstants.inputRegID + "=" + Uri.encode(s_profile_id) +
                "&" + StringConstants.inputType + "=" + type +
                "&" + StringConstants.inputEducation + "=" + Uri.encode(education) +
                "&" + StringConstants.inputStar + "=" + Uri.encode(s_star) +
                "&" + StringConstants.inputAgeFrom + "=" + Uri.encode(et_from_age.getText().toString().trim()) +
                "&" + StringConstants.inputAgeTo + "=" + Uri.encode(et_to_age.getText().toString().trim()) +
                "&" + StringConstants.inputMaritalStatus + "=" + Uri.encode(s_marital_status);
        // Uri.encode already turns spaces in values into "%20", so this only affects spaces in the
        // unencoded parts, such as the keys.
        url = url.replaceAll(" ", "%20");
        // JsonFormRequest receives the full search endpoint and the encoded form string built
        // above.
        JsonObjectRequest request = new JsonFormRequest(
                baseUrl + StringConstants.searchingUrl, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            // Only message_code "1" reads search_results. Any other code still
                            // caches an empty list and opens the result screen.
                            if (response.has("response")) {
                                JSONObject responseObject = response.getJSONObject("response");
                                if (responseObject.has("message_code")) {
                                    String message_code = responseObject.getString("message_code");
                                    // A new list per response, so results from earlier searches
                                    // are never mixed in.
                                    profilesModelList = new ArrayList<>();
                                    if (message_code.equals("1")) {
                                        if (responseObject.has("search_results")) {
                                            JSONArray resultsArray = responseObject.getJSONArray("search_results");
                                            for (int q = 0; q < resultsArray.length(); q++) {
                                                JSONObject profileObject = resultsArray.getJSONObject(q);
                                                profilesModel = new ProfilesModel();
                                                profilesModel.setId(profileObject.getString("id"));
                                                profilesModel.setMatrimonyID(profileObject.getString("profile_id"));
                                                profilesModel.setName(profileObject.getString("name"));
                                                profilesModel.setAge(profileObject.getString("age"));
                                                profilesModel.setHeight(profileObject.getString("height"));
                                                profilesModel.setWeight(profileObject.getString("weight"));
                                                profilesModel.setOccupassion(profileObject.getString("occupation"));
                                                profilesModel.setMaritalStatus(profileObject.getString("marital_status"));
                                                profilesModel.setStar(profileObject.getString("star"));
                                                profilesModel.setCurrentDistrict(profileObject.getString("district"));
                                                profilesModel.setEducation(profileObject.getString("education"));
                                                profilesModel.setImage(profileObject.getString("image"));
                                                // Every key is read with getString, so one missing
                                                // key throws JSONException. That skips the caching
                                                // and the screen launch, while the dialog is still
                                                // closed below.
                                                profilesModel.setIsShortlisted(profileObject.getString("shortlist"));
                                                profilesModel.setIsInterestSent(profileObject.getString("interest"));
                                                profilesModel.setShortlistID(profileObject.getString("shortlist_id"));
                                                profilesModel.setInterestID(profileObject.getString("interest_id"));
                                                profilesModelList.add(profilesModel);
                                            }
                                        }
                                    }
                                    Gson gson = new Gson();
                                    String Profiles = gson.toJson(profilesModelList);
                                    // The profiles reach the result screen through preferences,
                                    // while the intent extras carry only the filters.
                                    editor.putString(StringConstants.prefSearchResultProfiles, Profiles);
                                    editor.commit();
                                    // The fragment may have been detached by the time the response
                                    // arrives, and starting an activity from a detached fragment
                                    // throws.
                                    if (getActivity() != null) {
                                        Intent intent = new Intent(getContext(), SearchResultActivity.class);
                                        intent.putExtra("FromAge", et_from_age.getText().toString().trim());
                                        intent.putExtra("ToAge", et_to_age.getText().toString().trim());
                                        intent.putExtra("Education", educationText);
                                        intent.putExtra("education", education);
                                        // "Star" carries the summary labels and "star" the joined
                                        // codes. Both district extras are always empty here.
                                        intent.putExtra("Star", tv_star_search.getText().toString());
                                        intent.putExtra("star", s_star);
                                        intent.putExtra("District", "");
                                        intent.putExtra("district", "");
                                        intent.putExtra("Type", type);
                                        intent.putExtra("MaritalStatus", s_marital_status);
                                        intent.putExtra("RegId", s_profile_id);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog whether or not the parsing succeeded.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String errorValue = StringConstants.ErrorMessage(error);
                if (errorValue.matches("Connection TimeOut! Please check your internet connection.")) {
                    // A timeout repeats the whole search, including a new type computation from
                    // the current field values.
                    searchOperation();
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * When the fragment becomes visible, detaching and re-attaching it destroys and recreates its
     * view. onCreateView then runs again, clearing all choices and rebuilding the options from the
     * cache.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

}
