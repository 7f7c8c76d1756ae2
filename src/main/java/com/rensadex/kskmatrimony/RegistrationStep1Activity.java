/*
 * Collects the first page of a registration form, covering name, blood group, address, contact
 * numbers, marital and physical status, height, weight and languages, and keeps it between visits
 * in a private shared-preference file. onCreate binds the views and reads the stored login values
 * and any intent extras into the fields. It then attaches a tap-to-open pick list to each
 * fixed-choice field and restores earlier answers from the *_reg keys. Tapping Next reads every
 * field, checks the required ones in a fixed order, writes all answers back under the same keys
 * and opens RegistrationStep2Activity. The two status strings are shared state: the radio-group
 * listeners fill them and the Next handler reads them. The back key goes through a confirmation
 * dialog that clears the preference file.
 */
package com.rensadex.kskmatrimony;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.rensadex.kskmatrimony.model.ProfilesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A single screen whose work all happens in onCreate's setup and in the listeners it registers.
 * The only other entry points are the back key and the two dialog helpers.
 */
public class RegistrationStep1Activity extends AppCompatActivity {

    /**
     * Text fields for every form value. The blood group, height, weight and country fields are
     * filled by tapping and choosing from a popup list, although they remain EditTexts.
     */
    EditText et_name, et_sub_caste, et_blood_group, et_door_no, et_street_name, et_living_city, et_living_district, et_living_country, et_pincode, et_email_id, et_mobile_no,
            et_secondary_mobile_no, et_landline_no, et_height_feet, et_height_cms, et_weight, et_languages_known;
    /**
     * Each group feeds one status string through its checked-change listener instead of being read
     * directly when Next is pressed.
     */
    RadioGroup rg_marital_status, rg_physical_status;
    RadioButton rb_unmarried, rb_widow, rb_divorced, rb_separated, rb_normal, rb_physically_challenged;
    CheckBox cb_tamil, cb_telugu, cb_english, cb_hindi, cb_malayalam;
    TextView tv_next;
    /**
     * One popup per pick-list field. Each is shown below its own field and writes the chosen row
     * back into that field.
     */
    ListPopupWindow bloodGroupPopup, heightFeetsPopup, heightCmsPopup, weightPopup, countryPopup;
    /**
     * Backing lists for the popups. A tapped row position indexes the same list the adapter shows,
     * so a list must not change after its adapter is built.
     */
    List<String> bloodGroupList = new ArrayList<>();
    List<String> heightFeets = new ArrayList<>();
    List<String> heightCms = new ArrayList<>();
    List<String> weights = new ArrayList<>();
    List<String> countryList = new ArrayList<>();
    /**
     * Trimmed copies of the field values, refilled on every Next tap. s_languages is also used
     * during restore to hold the stored language string.
     */
    String s_name, s_sub_caste, s_blood_group, s_door_no, s_street_name, s_living_city, s_living_district, s_living_country, s_pincode, s_email_id, s_mobile_no,
            s_secondary_mobile_no, s_landline_no, s_height_feet, s_height_cms, s_weight, s_languages;
    /**
     * These start empty and stay empty until a radio button is checked, either by the user or by
     * the restore code further down. The Next check treats an empty value as "not selected".
     */
    String s_marital_status = "", s_physical_status = "";
    String userid,baseUrl;
    /**
     * The same editor serves the save on Next and the clear in the back dialog, so both write to
     * the one preference file opened in onCreate.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    ProfilesModel profilesModel = new ProfilesModel();
    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are applied before setContentView, which is where
        // the content is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every findViewById below depends on this layout being set first, otherwise the lookups
        // would find nothing.
        setContentView(R.layout.activity_registration_step1);
        et_name = findViewById(R.id.edittext_name);
        et_sub_caste = findViewById(R.id.edittext_sub_caste);
        et_blood_group = findViewById(R.id.edittext_blood_group);
        et_door_no = findViewById(R.id.edittext_door_no);
        et_street_name = findViewById(R.id.edittext_street_name);
        et_living_city = findViewById(R.id.edittext_living_city);
        et_living_district = findViewById(R.id.edittext_living_district);
        et_living_country = findViewById(R.id.edittext_living_country);
        et_pincode = findViewById(R.id.edittext_pincode);
        et_email_id = findViewById(R.id.edittext_email_id);
        et_mobile_no = findViewById(R.id.edittext_mobile_number);
        et_secondary_mobile_no = findViewById(R.id.edittext_secondary_mobile_number);
        et_landline_no = findViewById(R.id.edittext_landline_number);
        et_height_feet = findViewById(R.id.edittext_height_feet);
        et_height_cms = findViewById(R.id.edittext_height_cm);
        et_weight = findViewById(R.id.edittext_weight);
        et_languages_known = findViewById(R.id.edittext_languages);
        rg_marital_status = findViewById(R.id.radio_group_marital);
        rg_physical_status = findViewById(R.id.radio_group_physical_status);
        rb_unmarried = findViewById(R.id.rb_unmarried);
        rb_widow = findViewById(R.id.rb_widow);
        rb_divorced = findViewById(R.id.rb_divorced);
        rb_separated = findViewById(R.id.rb_separated);
        rb_normal = findViewById(R.id.rb_normal);
        rb_physically_challenged = findViewById(R.id.rb_physically_challenged);
        cb_tamil = findViewById(R.id.cb_tamil);
        cb_telugu = findViewById(R.id.cb_telugu);
        cb_english = findViewById(R.id.cb_english);
        cb_hindi = findViewById(R.id.cb_hindi);
        cb_malayalam = findViewById(R.id.cb_malayalam);
        tv_next = findViewById(R.id.text_next);

        // Login values and the per-field *_reg answers share this one file, which is why clearing
        // it in the back dialog removes both.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // A missing user ID or base URL comes back as the string "0" rather than null.
        userid = preferences.getString(StringConstants.prefUserID, "0");
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        // The name, mobile and email fields are filled from the login keys, not from name_reg,
        // mobile_reg or email_reg, even though Next saves them under those keys.
        et_name.setText(preferences.getString(StringConstants.prefUsername, ""));
        et_mobile_no.setText(preferences.getString(StringConstants.prefUserMobileNumber, ""));
        et_email_id.setText(preferences.getString(StringConstants.prefUserEmail, ""));

        // The popups are created here but stay empty until each one gets its adapter and anchor
        // view further down.
        bloodGroupPopup = new ListPopupWindow(this);
        heightFeetsPopup = new ListPopupWindow(this);
        heightCmsPopup = new ListPopupWindow(this);
        weightPopup = new ListPopupWindow(this);
        countryPopup = new ListPopupWindow(this);

        // These run after the preference values above, so an intent extra, when given, replaces the
        // stored name, mobile and email.
        if (getIntent().hasExtra("Name")) et_name.setText(getIntent().getStringExtra("Name"), TextView.BufferType.EDITABLE);
        if (getIntent().hasExtra("MobileNumber")) et_mobile_no.setText(getIntent().getStringExtra("MobileNumber"), TextView.BufferType.EDITABLE);
        // There is no hasExtra check on this line. When the extra is absent, getStringExtra
        // returns null and the field is shown empty.
        et_secondary_mobile_no.setText(getIntent().getStringExtra("SecondaryMobileNumber"), TextView.BufferType.EDITABLE);
        if (getIntent().hasExtra("EmailID")) et_email_id.setText(getIntent().getStringExtra("EmailID"), TextView.BufferType.EDITABLE);

        // This listener is registered before the stored status is restored further down. The
        // restore's setChecked call therefore fires it and fills s_marital_status, so a returning
        // user passes the marital check without tapping again.
        rg_marital_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //for marital status
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The id passed in is the newly checked button's id. The saved value is that
                // button's visible label, so the restore comparisons must match the layout text
                // exactly.
                RadioButton rb = findViewById(i);
                s_marital_status = rb.getText().toString().trim();
            }
        });

        // This works like the marital listener: it is registered before the physical status
        // restore, so restoring fills s_physical_status too.
        rg_physical_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //for physical status
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = findViewById(i);
                s_physical_status = rb.getText().toString().trim();
            }
        });

        // The pick list is shown in the order these rows are added. The chosen row's exact text is
        // what gets saved under blood_group_reg.
        bloodGroupList.add("A+");
        bloodGroupList.add("O+");
        bloodGroupList.add("B+");
        bloodGroupList.add("AB+");
        bloodGroupList.add("A-");
        bloodGroupList.add("O-");
        bloodGroupList.add("B-");
        bloodGroupList.add("AB-");
        bloodGroupList.add("A1+");
        bloodGroupList.add("A1B+");
        bloodGroupList.add("A2+");
        bloodGroupList.add("A2B+");
        bloodGroupList.add("A1-");
        bloodGroupList.add("A1B-");
        bloodGroupList.add("A2-");
        bloodGroupList.add("A2B-");
        bloodGroupList.add("B+");
        bloodGroupList.add("Don't Know");

        // Each row uses layout_pop_up_row. ArrayAdapter needs that layout to have a TextView at
        // its root to hold the string.
        ArrayAdapter<String> bloodAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_pop_up_row, bloodGroupList);
        bloodGroupPopup.setAdapter(bloodAdapter);
        // Anchoring places the popup under its field and sets the popup's default width from the
        // anchor.
        bloodGroupPopup.setAnchorView(et_blood_group);
        // A modal popup takes input focus while it is shown.
        bloodGroupPopup.setModal(true);

        // The field opens its list on a tap. Direct typing is not blocked here, so a user can
        // still enter a value that is not in the list.
        et_blood_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bloodGroupPopup.show();
            }
        });

        // The row position i is used to index bloodGroupList itself, which works because the
        // adapter was built on that same list.
        bloodGroupPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This replaces any earlier text. Dismissing right after means one tap both picks
                // the value and closes the list.
                et_blood_group.setText(bloodGroupList.get(i));
                bloodGroupPopup.dismiss();
            }
        });


        // These are 25 rows from 4ft 6in to 6ft 6in in one-inch steps, saved as display text such
        // as "5ft 4in".
        heightFeets.add("4ft 6in");
        heightFeets.add("4ft 7in");
        heightFeets.add("4ft 8in");
        heightFeets.add("4ft 9in");
        heightFeets.add("4ft 10in");
        heightFeets.add("4ft 11in");
        heightFeets.add("5ft");
        heightFeets.add("5ft 1in");
        heightFeets.add("5ft 2in");
        heightFeets.add("5ft 3in");
        heightFeets.add("5ft 4in");
        heightFeets.add("5ft 5in");
        heightFeets.add("5ft 6in");
        heightFeets.add("5ft 7in");
        heightFeets.add("5ft 8in");
        heightFeets.add("5ft 9in");
        heightFeets.add("5ft 10in");
        heightFeets.add("5ft 11in");
        heightFeets.add("6ft");
        heightFeets.add("6ft 1in");
        heightFeets.add("6ft 2in");
        heightFeets.add("6ft 3in");
        heightFeets.add("6ft 4in");
        heightFeets.add("6ft 5in");
        heightFeets.add("6ft 6in");

        // The loop includes both ends, giving 76 rows from "135 Cms" to "210 Cms". The unit suffix
        // is part of the saved string.
        for (int i = 135; i <= 210; i++) {
            heightCms.add(String.valueOf(i) + " " + "Cms");
        }

        // The feet and centimetre lists are independent, and nothing here keeps the two height
        // fields consistent with each other.
        ArrayAdapter<String> heightFeetAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_pop_up_row, heightFeets);
        heightFeetsPopup.setAdapter(heightFeetAdapter);
        heightFeetsPopup.setAnchorView(et_height_feet);
        heightFeetsPopup.setModal(true);

        et_height_feet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightFeetsPopup.show();
            }
        });

        // Picking a feet value leaves the centimetre field unchanged. The Next check needs only
        // one of the two height fields to be filled.
        heightFeetsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_height_feet.setText(heightFeets.get(i));
                heightFeetsPopup.dismiss();
            }
        });


        // This is built the same way as the feet popup, over the 76 centimetre rows.
        ArrayAdapter<String> heightCmsAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_pop_up_row, heightCms);
        heightCmsPopup.setAdapter(heightCmsAdapter);
        heightCmsPopup.setAnchorView(et_height_cms);
        heightCmsPopup.setModal(true);

        et_height_cms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightCmsPopup.show();
            }
        });

        // Row i maps to heightCms.get(i). For example, the first row (i = 0) writes "135 Cms".
        heightCmsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_height_cms.setText(heightCms.get(i));
                heightCmsPopup.dismiss();
            }
        });


        // The loop includes both ends, giving 111 rows from "40 Kgs" to "150 Kgs".
        for (int i = 40; i <= 150; i++) {
            weights.add(String.valueOf(i) + " " + "Kgs");
        }

        ArrayAdapter<String> weightAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_pop_up_row, weights);
        // The weight popup is anchored under the weight field and uses the same row layout as the
        // other popups.
        weightPopup.setAdapter(weightAdapter);
        weightPopup.setAnchorView(et_weight);
        weightPopup.setModal(true);

        et_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightPopup.show();
            }
        });

        // This writes the chosen weight string, suffix included, into the weight field, for
        // example "72 Kgs" at i = 32.
        weightPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_weight.setText(weights.get(i));
                weightPopup.dismiss();
            }
        });


        // The country names are shown in the order they are added here. The selected name is saved
        // as-is under living_country_reg.
        countryList.add("Afghanistan");
        countryList.add("Albania");
        countryList.add("Algeria");
        countryList.add("Angola");
        countryList.add("Argentina");
        countryList.add("Armenia");
        countryList.add("Australia");
        countryList.add("Austria");
        countryList.add("Bahamas");
        countryList.add("Bahrain");
        countryList.add("Bangladesh");
        countryList.add("Belgium");
        countryList.add("Bosnia and Herzegovina");
        countryList.add("Botswana");
        countryList.add("Brazil");
        countryList.add("Brunei");
        countryList.add("Bulgaria");
        countryList.add("Burundi");
        countryList.add("Cambodia");
        countryList.add("Cameroon");
        countryList.add("Canada");
        countryList.add("Chile");
        countryList.add("China");
        countryList.add("Colombia");
        countryList.add("Congo");
        countryList.add("Costa Rica");
        countryList.add("Croatia");
        countryList.add("Cuba");
        countryList.add("Cyprus");
        countryList.add("Czech Republic");
        countryList.add("Denmark");
        countryList.add("East Timor");
        countryList.add("Egypt");
        countryList.add("Estonia");
        countryList.add("Ethiopia");
        countryList.add("Fiji Islands");
        countryList.add("Finland");
        countryList.add("France");
        countryList.add("French Guiana");
        countryList.add("Germany");
        countryList.add("Greece");
        countryList.add("Greenland");
        countryList.add("Guatemala");
        countryList.add("Guyana");
        countryList.add("Honduras");
        countryList.add("Hong Kong");
        countryList.add("Hungary");
        countryList.add("Iceland");
        countryList.add("India");
        countryList.add("Indonesia");
        countryList.add("Iran");
        countryList.add("Iraq");
        countryList.add("Ireland");
        countryList.add("Israel");
        countryList.add("Italy");
        countryList.add("Jamaica");
        countryList.add("Japan");
        countryList.add("Jordan");
        countryList.add("Kazakhstan");
        countryList.add("Kenya");
        countryList.add("Korea");
        countryList.add("Korea North");
        countryList.add("Kuwait");
        countryList.add("Lebanon");
        countryList.add("Liberia");
        countryList.add("Libya");
        countryList.add("Luxembourg");
        countryList.add("Macedonia");
        countryList.add("Madagascar");
        countryList.add("Malaysia");
        countryList.add("Maldives");
        countryList.add("Mauritius");
        countryList.add("Mexico");
        countryList.add("Mongolia");
        countryList.add("Myanmar");
        countryList.add("Namibia");
        countryList.add("Nepal");
        countryList.add("Netherlands");
        countryList.add("New Zealand");
        countryList.add("Nigeria");
        countryList.add("Norway");
        countryList.add("Oman");
        countryList.add("Pakistan");
        countryList.add("Panama");
        countryList.add("Papua New Guinea");
        countryList.add("Paraguay");
        countryList.add("Peru");
        countryList.add("Philippines");
        countryList.add("Poland");
        countryList.add("Portugal");
        countryList.add("Qatar");
        countryList.add("Romania");
        countryList.add("Russia");
        countryList.add("Saudi Arabia");
        countryList.add("Seychelles");
        countryList.add("Singapore");
        countryList.add("Slovakia");
        countryList.add("Somalia");
        countryList.add("South Africa");
        countryList.add("Spain");
        countryList.add("Sri Lanka");
        countryList.add("Sudan");
        countryList.add("Suriname");
        countryList.add("Sweden");
        countryList.add("Switzerland");
        countryList.add("Syria");
        countryList.add("Taiwan");
        countryList.add("Thailand");
        countryList.add("Trinidad & Tobago");
        countryList.add("Turkey");
        countryList.add("Uganda");
        countryList.add("Ukraine");
        countryList.add("United Arab Emirates");
        countryList.add("United Kingdom");
        countryList.add("United States of America");
        countryList.add("Uruguay");
        countryList.add("Vatican City");
        countryList.add("Venezuela");
        countryList.add("Vietnam");
        countryList.add("Yugoslavia");
        countryList.add("Zambia");
        countryList.add("Zimbabwe");

        // Building the adapter after the list is full means the popup shows every country from its
        // first opening.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(
                this,
                R.layout.layout_pop_up_row, countryList);
        countryPopup.setAdapter(countryAdapter);
        countryPopup.setAnchorView(et_living_country);
        countryPopup.setModal(true);

        et_living_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryPopup.show();
            }
        });

        // The tapped country's name replaces the field text. The field is filled with "India"
        // below when nothing has been stored yet.
        countryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                et_living_country.setText(countryList.get(i));
                countryPopup.dismiss();
            }
        });


        // These values from a previous visit overwrite the popup fields and address fields. They
        // run after the pick lists are set up, so a stored value appears even if it is not in a
        // list.
        et_blood_group.setText(preferences.getString("blood_group_reg", ""), TextView.BufferType.EDITABLE);
        et_door_no.setText(preferences.getString("door_reg", ""), TextView.BufferType.EDITABLE);
        et_street_name.setText(preferences.getString("street_reg", ""), TextView.BufferType.EDITABLE);
        et_living_city.setText(preferences.getString("living_city_reg", ""), TextView.BufferType.EDITABLE);
        et_living_district.setText(preferences.getString("living_district_reg", ""), TextView.BufferType.EDITABLE);
        // Living country is the only restored field with a non-empty default, so on a first visit
        // it already reads "India" and passes the country check.
        et_living_country.setText(preferences.getString("living_country_reg", "India"), TextView.BufferType.EDITABLE);
        et_pincode.setText(preferences.getString("pincode_reg", ""), TextView.BufferType.EDITABLE);
        et_height_feet.setText(preferences.getString("height_feet_reg", ""), TextView.BufferType.EDITABLE);
        et_height_cms.setText(preferences.getString("height_cms_reg", ""), TextView.BufferType.EDITABLE);
        et_weight.setText(preferences.getString("weight_reg", ""), TextView.BufferType.EDITABLE);
        et_languages_known.setText(preferences.getString("languages_reg", ""), TextView.BufferType.EDITABLE);

        // Each stored status is compared against exact label strings. If the stored text matches
        // none of them, no button is checked and the status string stays empty until the user
        // picks one.
        if (preferences.getString("maritail_status_reg", "").equals("Unmarried")) {
            rb_unmarried.setChecked(true);
        }
        if (preferences.getString("maritail_status_reg", "").equals("widow / widower")) {
            rb_widow.setChecked(true);
        }
        if (preferences.getString("maritail_status_reg", "").equals("Divorced")) {
            rb_divorced.setChecked(true);
        }
        if (preferences.getString("maritail_status_reg", "").equals("Separated")) {
            rb_separated.setChecked(true);
        }
        // This follows the same exact-match rule as marital status, here for "Normal" and
        // "Physically Challenged".
        if (preferences.getString("physical_status_reg", "").equals("Normal")) {
            rb_normal.setChecked(true);
        }
        if (preferences.getString("physical_status_reg", "").equals("Physically Challenged")) {
            rb_physically_challenged.setChecked(true);
        }

        // The languages are stored as labels joined by ", " (see the Next handler). Splitting on
        // the same separator gets back the individual labels, for example "Tamil, Hindi" becomes
        // ["Tamil", "Hindi"].
        s_languages = preferences.getString("languages_reg", "");
        // A limit of 0 drops trailing empty strings. An empty stored value gives a single ""
        // element, which matches no language, so no box is checked.
        String[] language_array = s_languages.split(", ", 0);
        for (String language : language_array) {
            if (language.equals("Tamil")) {
                cb_tamil.setChecked(true);
            }
            if (language.equals("Telugu")) {
                cb_telugu.setChecked(true);
            }
            if (language.equals("English")) {
                cb_english.setChecked(true);
            }
            if (language.equals("Hindi")) {
                cb_hindi.setChecked(true);
            }
            if (language.equals("Malayalam")) {
                cb_malayalam.setChecked(true);
            }
        }


        // Next is the only path that saves the form and moves to step 2. The fields are read fresh
        // on every tap, so edits made after a failed check are picked up.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub caste, secondary mobile and landline are read here but are not among the
                // required checks below.
                s_name = et_name.getText().toString().trim();
                s_sub_caste = et_sub_caste.getText().toString().trim();
                s_blood_group = et_blood_group.getText().toString().trim();
                s_door_no = et_door_no.getText().toString().trim();
                s_street_name = et_street_name.getText().toString().trim();
                s_living_city = et_living_city.getText().toString().trim();
                s_living_district = et_living_district.getText().toString().trim();
                s_living_country = et_living_country.getText().toString().trim();
                s_pincode = et_pincode.getText().toString().trim();
                s_email_id = et_email_id.getText().toString().trim();
                s_mobile_no = et_mobile_no.getText().toString().trim();
                s_secondary_mobile_no = et_secondary_mobile_no.getText().toString().trim();
                s_landline_no = et_landline_no.getText().toString().trim();
                s_height_feet = et_height_feet.getText().toString().trim();
                s_height_cms = et_height_cms.getText().toString().trim();
                s_weight = et_weight.getText().toString().trim();

                // The languages string is rebuilt from the checkboxes on each tap. The free-text
                // languages field is not read here.
                s_languages = "";
                if (cb_tamil.isChecked()) {
                    s_languages = s_languages + ", " + cb_tamil.getText().toString().trim();
                }
                if (cb_telugu.isChecked()) {
                    s_languages = s_languages + ", " + cb_telugu.getText().toString().trim();
                }
                if (cb_english.isChecked()) {
                    s_languages = s_languages + ", " + cb_english.getText().toString().trim();
                }
                if (cb_hindi.isChecked()) {
                    s_languages = s_languages + ", " + cb_hindi.getText().toString().trim();
                }
                if (cb_malayalam.isChecked()) {
                    s_languages = s_languages + ", " + cb_malayalam.getText().toString().trim();
                }

                // drop the leading ", "
                if (s_languages.length() > 2) {
                    // For example, Tamil and English checked gives ", Tamil, English", and
                    // removing the first two characters leaves "Tamil, English". With nothing
                    // checked the string is "" and stays empty, which fails the languages check.
                    s_languages = s_languages.substring(2);
                }
                // Fields are checked in this fixed order, and only the first empty one is
                // reported. Reordering the nesting changes which message a user sees first.
                // Nothing is saved unless every check passes.
                if (!s_name.isEmpty()) {
                    if (!s_blood_group.isEmpty()) {
                        if (!s_door_no.isEmpty()) {
                            if (!s_street_name.isEmpty()) {
                                if (!s_living_city.isEmpty()) {
                                    if (!s_living_district.isEmpty()) {
                                        if (!s_living_country.isEmpty()) {
                                            if (!s_pincode.isEmpty()) {
                                                if (!s_email_id.isEmpty()) {
                                                    if (!s_mobile_no.isEmpty()) {
                                                        if (!s_marital_status.isEmpty()) {
                                                            // Height counts as given when either the feet field
                                                            // or the centimetre field is filled. Only when both
                                                            // are empty does the height message appear.
                                                            if (s_height_feet.isEmpty() && s_height_cms.isEmpty()) {
                                                                showAlertDialog("Please select height");
                                                            } else {
                                                                if (!s_weight.isEmpty()) {
                                                                    if (!s_languages.isEmpty()) {
                                                                        if (!s_physical_status.isEmpty()) {
                                                                            // The optional secondary mobile and landline values
                                                                            // are saved even when empty, so an emptied field
                                                                            // clears its earlier value.
                                                                            editor.putString("name_reg", s_name);
                                                                            editor.putString("mobile_reg", s_mobile_no);
                                                                            editor.putString("email_reg", s_email_id);
                                                                            editor.putString("secondary_mobile_reg", s_secondary_mobile_no);
                                                                            editor.putString("landline_reg", s_landline_no);

                                                                            // Together with the statuses and languages below,
                                                                            // these keys are what onCreate reads back on the
                                                                            // next visit to refill the form.
                                                                            editor.putString("blood_group_reg", s_blood_group);
                                                                            editor.putString("door_reg", s_door_no);
                                                                            editor.putString("street_reg", s_street_name);
                                                                            editor.putString("living_city_reg", s_living_city);
                                                                            editor.putString("living_district_reg", s_living_district);
                                                                            editor.putString("living_country_reg", s_living_country);
                                                                            editor.putString("pincode_reg", s_pincode);
                                                                            editor.putString("maritail_status_reg", s_marital_status);
                                                                            editor.putString("height_feet_reg", s_height_feet);
                                                                            editor.putString("height_cms_reg", s_height_cms);
                                                                            editor.putString("weight_reg", s_weight);
                                                                            editor.putString("languages_reg", s_languages);
                                                                            editor.putString("physical_status_reg", s_physical_status);

                                                                            // apply queues an asynchronous write, and commit
                                                                            // then writes synchronously and returns only when
                                                                            // done. So the values are stored before step 2
                                                                            // starts.
                                                                            editor.apply();
                                                                            editor.commit();

                                                                            // This screen is not finished here, so going back
                                                                            // from step 2 returns to it with its fields still
                                                                            // filled.
                                                                            Intent intent = new Intent(getApplicationContext(), RegistrationStep2Activity.class);
                                                                            startActivity(intent);
                                                                        } else {
                                                                            showAlertDialog("Please select physical status");
                                                                        }
                                                                    } else {
                                                                        showAlertDialog("Please enter languages known");
                                                                    }
                                                                } else {
                                                                    showAlertDialog("Please select weight");
                                                                }
                                                            }
                                                        } else {
                                                            showAlertDialog("Please select marital status");
                                                        }
                                                    } else {
                                                        showAlertDialog("Please enter mobile number");
                                                    }
                                                } else {
                                                    showAlertDialog("Please enter email ID");
                                                }
                                            } else {
                                                showAlertDialog("Please enter pincode");
                                            }
                                        } else {
                                            showAlertDialog("Please select living country");
                                        }
                                    } else {
                                        showAlertDialog("Please enter living district");
                                    }
                                } else {
                                    showAlertDialog("Please enter living city");
                                }
                            } else {
                                showAlertDialog("Please enter street name");
                            }
                        } else {
                            showAlertDialog("Please enter door number");
                        }
                    } else {
                        showAlertDialog("Please select blood group");
                    }
                } else {
                    showAlertDialog("Please enter name");
                }
            }
        });
    }

    /**
     * Back never leaves the screen directly. It always goes through the confirmation dialog, and
     * only its Yes button closes the activity.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog1("All your registered data will be cleared. Do you want to proceed?");
    }

    /**
     * This is the single-button dialog used for every validation message. It shows the message
     * passed in and does nothing else.
     */
    public void showAlertDialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setTitle("Harbor Weddings");
        alertDialog.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK only closes the dialog, and the screen stays as it was for the user
                        // to correct the field.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * This is the two-button dialog for leaving the screen. Yes wipes stored data and closes,
     * while Cancel keeps everything.
     */
    public void showAlertDialog1(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setTitle("Harbor Weddings");
        alertDialog.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // clear removes every key in this preference file, not only the *_reg
                        // answers. The login values read in onCreate, such as the user ID, name,
                        // mobile and email, are removed as well.
                        editor.clear();
                        editor.apply();
                        editor.commit();
                        dialog.cancel();
                        // This closes the activity only after the preferences have been cleared,
                        // so the next visit starts with an empty form.
                        finish();
                    }
                });

        alertDialog.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the preferences and the screen unchanged.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

}
