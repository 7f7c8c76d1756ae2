/*
 * Displays the profile of the user whose IDs and password are stored in private shared
 * preferences, along with a count of that user's album photos, and lets the user ask for the
 * profile to be deleted. onCreate inflates the layout and calls initializeViews. That method binds
 * the views, reads the stored values, and starts two POST requests on the shared Volley queue:
 * getProfileDetails1 and getAlbum1. Their callbacks parse the JSON reply into ProfilesModel or
 * GalleryImages objects, then fill the text views, load the photo and set the album count. Each
 * request owns a progress dialog that is dismissed on both success and error, and a timeout error
 * resends the same request. Deletion goes through a confirmation dialog, then sendcontactForm1,
 * then showAlertDialog, which returns to the home page.
 */
package com.rensadex.kskmatrimony;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends AppCompatActivity {

    /**
     * View references bound in initializeViews or onCreate. They must be bound before any network
     * callback runs, because every response handler writes to them without a null check.
     */
    ImageView iv_profile;
    TextView tv_profile_id, tv_name, tv_age, tv_dob, tv_primary_contact, tv_secondary_contact, tv_marital_status, tv_height, tv_weight;
    TextView tv_physical_status, tv_languages, tv_pob, tv_orderof_birth, tv_day_of_birth, tv_sisters, tv_tob, tv_blood_group;
    TextView tv_education, tv_occupation, tv_living_country, tv_chevvai_dhosam, tv_thisai_iruppu, tv_occupation_detail;
    TextView tv_annual_income, tv_family_status, tv_family_type, tv_family_value, tv_living_address, tv_country, tv_family;
    TextView tv_father_name, tv_gothram, tv_rasi, tv_district, tv_city, tv_native_district, tv_native_place, tv_education_detail;
    TextView tv_star, tv_house_name, tv_sisters_married, tv_mother_occupation, tv_mother_name, tv_father_occupation, tv_about;
    TextView tv_brothers_married, tv_brothers, tv_lagnam, tv_employeed_in;

    /**
     * Shows albumPhotos.size() after getAlbum1 or getAlbum parses a reply. It keeps its layout
     * text until a reply that contains an "Album Photo" array arrives.
     */
    TextView tv_album_count;
    LinearLayout layoutGallery;

    /**
     * Replaced with a fresh instance on each successful profile reply. The views are filled from
     * it right away, so it is not read anywhere else.
     */
    ProfilesModel myProfileModel;
    /**
     * Rebuilt on every album reply that has an "Album Photo" array. Only its size is shown on this
     * screen.
     */
    List<GalleryImages> albumPhotos;


    /**
     * Filled from shared preferences in initializeViews; each one falls back to "0" when the key
     * is absent. Every request built here reads these fields at send time, so they must be set
     * before getProfileDetails1 or getAlbum1 is called.
     */
    String userid, profileID, baseUrl, password;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Sent as the "sslkey" form field in each POST request. Its default is an empty string when
     * the preference is missing.
     */
    String key = "";


    LinearLayout layout_personal, layout_family;
    View view_about, view_about_family;
    /**
     * Identity fields sent with the delete request. s_id reads the same preference key as
     * profileID, so both hold the same value.
     */
    String s_id, s_name, s_mobile_number;

    TextView myprofile_text;

    /**
     * Sets the content view before any lookup, because findViewById returns null until the layout
     * is inflated. initializeViews runs last so that it binds the remaining views against the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
        layout_family = (LinearLayout) findViewById(R.id.layout_family);

        view_about = (View) findViewById(R.id.view_about);
        view_about_family = (View) findViewById(R.id.view_family);

        tv_about = (TextView) findViewById(R.id.text_about);
        tv_family = (TextView) findViewById(R.id.text_family);

        myprofile_text = (TextView) findViewById(R.id.myprofile_text);
        myprofile_text.setText(getString(R.string.myprofile));

        initializeViews();
    }

    /**
     * Opens MembershipActivity with the application context. The View argument is ignored.
     */
    public void gotoMembershipPage(View view) {
        Intent i = new Intent(getApplicationContext(), MembershipActivity.class);
        startActivity(i);
    }

    /**
     * Builds a non-cancelable confirmation dialog, so back or an outside tap cannot close it. Only
     * "Yes" sends the deletion message through sendcontactForm1. Nothing is removed on the device
     * itself: the request goes to the server as a contact-form comment.
     */
    public void deletee(View v)
    {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);

        localBuilder.setMessage("Do you want to delete?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // send the delete request
                                sendcontactForm1();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = localBuilder.create();

        // show it
        alertDialog.show();

    }


    /**
     * Binds the profile views, loads credentials and the base URL from preferences, wires the
     * gallery tap, and then starts both network calls. The preference reads must come before
     * getProfileDetails1 and getAlbum1, because their getParams methods read userid, profileID,
     * password and key. Both calls return at once and run at the same time. Each shows its own
     * "Loading.." dialog, and a separate popup dialog is shown right after without waiting for
     * either reply.
     */
    public void initializeViews() {
        tv_profile_id = (TextView) findViewById(R.id.text_profile_id);
        tv_name = (TextView) findViewById(R.id.text_name);
        tv_age = (TextView) findViewById(R.id.text_age);
        tv_dob = (TextView) findViewById(R.id.text_dob);
        tv_blood_group = (TextView) findViewById(R.id.text_blood_group);
        tv_marital_status = (TextView) findViewById(R.id.text_marital_status);
        tv_pob = (TextView) findViewById(R.id.text_pob);
        tv_orderof_birth = (TextView) findViewById(R.id.text_orderofbirth);
        tv_day_of_birth = (TextView) findViewById(R.id.text_dayofbirth);
        tv_tob = (TextView) findViewById(R.id.text_tob);
        tv_height = (TextView) findViewById(R.id.text_height);
        tv_weight = (TextView) findViewById(R.id.text_weight);
        tv_physical_status = (TextView) findViewById(R.id.text_physical_status);
        tv_languages = (TextView) findViewById(R.id.text_languages);
        tv_house_name = (TextView) findViewById(R.id.text_house_name);
        tv_gothram = (TextView) findViewById(R.id.text_gothram);
        tv_rasi = (TextView) findViewById(R.id.text_rasi);
        tv_star = (TextView) findViewById(R.id.text_star);
        tv_chevvai_dhosam = (TextView) findViewById(R.id.text_chevvai_dosam);
        tv_lagnam = (TextView) findViewById(R.id.text_lagnam);
        tv_thisai_iruppu = (TextView) findViewById(R.id.text_thisai_iruppu);
        tv_education = (TextView) findViewById(R.id.text_education);
        tv_education_detail = (TextView) findViewById(R.id.text_education_detail);
        tv_occupation = (TextView) findViewById(R.id.text_occupation);
        tv_occupation_detail = (TextView) findViewById(R.id.text_occupation_detail);
        tv_employeed_in = (TextView) findViewById(R.id.text_employee_in);
        tv_annual_income = (TextView) findViewById(R.id.text_annual_income);
        tv_father_name = (TextView) findViewById(R.id.text_father_name);
        tv_father_occupation = (TextView) findViewById(R.id.text_father_occupation);
        tv_mother_name = (TextView) findViewById(R.id.text_mothers_name);
        tv_mother_occupation = (TextView) findViewById(R.id.text_mothers_occupation);
        tv_family_status = (TextView) findViewById(R.id.text_family_status);
        tv_family_type = (TextView) findViewById(R.id.text_family_type);
        tv_family_value = (TextView) findViewById(R.id.text_family_value);
        tv_brothers = (TextView) findViewById(R.id.text_brothers);
        tv_brothers_married = (TextView) findViewById(R.id.text_brothers_married);
        tv_sisters = (TextView) findViewById(R.id.text_sisters);
        tv_sisters_married = (TextView) findViewById(R.id.text_sisters_married);
        tv_native_place = (TextView) findViewById(R.id.text_native_place);
        tv_native_district = (TextView) findViewById(R.id.text_native_district);
        tv_country = (TextView) findViewById(R.id.text_country);
        tv_living_country = (TextView) findViewById(R.id.text_living_country);
        tv_living_address = (TextView) findViewById(R.id.text_living_address);
        iv_profile = (ImageView) findViewById(R.id.image_profile);
        tv_district = (TextView) findViewById(R.id.text_district);
        tv_city = (TextView) findViewById(R.id.text_city);

        tv_primary_contact = (TextView) findViewById(R.id.text_primary_contact);
        tv_secondary_contact = (TextView) findViewById(R.id.text_seconday_contact);


        // Every value falls back to a default when its key is absent: "0" for the IDs, password,
        // base URL and mobile number, and an empty string for the key and the user name.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");

        // Every request URL in this class is this value followed by a path constant from
        // StringConstants, such as myProfileUrl, myAlbumUrl or contatcFormUrl.
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        s_id = preferences.getString(StringConstants.prefUserProfileID, "0");
        s_name = preferences.getString(StringConstants.prefUsername, "");
        s_mobile_number = preferences.getString(StringConstants.prefUserMobileNumber, "0");

        key = preferences.getString(StringConstants.prefKey, "");

        layoutGallery = findViewById(R.id.layout_gallery);
        tv_album_count = findViewById(R.id.text_album_count);

        // A tap anywhere on the gallery block opens MyGalleryNewActivity. The count shown inside
        // the block comes from the album request, not from that activity.
        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MyGalleryNewActivity.class);
                startActivity(i);

            }
        });

        // Asynchronous: the profile views stay empty or show their layout text until the reply
        // callback fills them.
        getProfileDetails1();

        // Started right after the profile request, without waiting for it. The two replies can
        // arrive in either order, and each one touches only its own views.
        getAlbum1();

        // Popup with the custom Theme_Dialog style, no title bar, and centered on screen. Its only
        // dismiss path in this code is the text_yes view. It appears over the loading dialogs
        // because it is shown after them.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_profile_popup_dialog);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.text_yes);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Delegates to the normal back handling, so a back button in the layout behaves the same as
     * the system back key.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * GET variant of the profile load. The credentials go in the query string instead of a form
     * body, and Volley parses the reply straight into a JSONObject. Compared with
     * getProfileDetails1, it reads "blood_group" and sets the family type and value to "-". It
     * does not set the blood group, about, living country or country views.
     */
    public void getProfileDetails() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = VolleySingleton.getInstance(this).getRequestQueue();
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                baseUrl + StringConstants.myProfileUrl + StringConstants.inputLoginUserId + "=" + userid + "&" + StringConstants.inputProfileID + "=" + profileID + "&" + StringConstants.inputPassword + password, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("ResponseMyprofile", response.toString());

                try {

                    JSONObject jresult = response.getJSONObject("result");
                    // When the "My profile" object is missing, no view changes, but the progress
                    // dialog is still dismissed below.
                    if (jresult.has("My profile")) {
                        JSONObject jProfileDetails = jresult.getJSONObject("My profile");
                        myProfileModel = new ProfilesModel();

                        // Every getString call throws JSONException if its key is absent. Because
                        // all parsing happens before the first setText, one missing key leaves
                        // every view unchanged, not half filled.
                        myProfileModel.setId(jProfileDetails.getString("id"));
                        myProfileModel.setMatrimonyID(jProfileDetails.getString("profile_id"));
                        myProfileModel.setName(jProfileDetails.getString("name"));
                        myProfileModel.setAge(jProfileDetails.getString("age"));
                        myProfileModel.setDob(jProfileDetails.getString("dob"));
                        myProfileModel.setPrimaryMobile(jProfileDetails.getString("primary_mobile"));
                        myProfileModel.setSecondaryMobile(jProfileDetails.getString("secondary_mobile"));
                        myProfileModel.setEmail(jProfileDetails.getString("email"));
                        myProfileModel.setPlaceOfBirth(jProfileDetails.getString("place_of_birth"));
                        myProfileModel.setOrderOfBirth(jProfileDetails.getString("order_of_birth"));
                        myProfileModel.setDayOfBirth(jProfileDetails.getString("day_of_birth"));
                        myProfileModel.setBirthTime(jProfileDetails.getString("birth_time"));
                        myProfileModel.setLanguages(jProfileDetails.getString("languages"));
                        myProfileModel.setMaritalStatus(jProfileDetails.getString("marital_status"));
                        myProfileModel.setHeight(jProfileDetails.getString("height"));
                        myProfileModel.setWeight(jProfileDetails.getString("weight"));
                        myProfileModel.setBloodGroup(jProfileDetails.getString("blood_group"));
                        myProfileModel.setPhysicalStatus(jProfileDetails.getString("physical_status"));
                        myProfileModel.setEducation(jProfileDetails.getString("education"));
                        myProfileModel.setEducationDetail(jProfileDetails.getString("education_details"));
                        myProfileModel.setOccupassion(jProfileDetails.getString("occupation"));
                        myProfileModel.setCompany(jProfileDetails.getString("company"));
                        myProfileModel.setEmployeeIn(jProfileDetails.getString("employee_in"));
                        myProfileModel.setAnnualIncome(jProfileDetails.getString("annual_income"));
                        myProfileModel.setHouseName(jProfileDetails.getString("house_name"));
                        myProfileModel.setChevvaiDosham(jProfileDetails.getString("chevvai_dosham"));
                        myProfileModel.setThisaiIruuppu(jProfileDetails.getString("thisai_irrupu"));
                        myProfileModel.setStar(jProfileDetails.getString("star"));
                        myProfileModel.setRasi(jProfileDetails.getString("rasi"));
                        myProfileModel.setLagnam(jProfileDetails.getString("lagnam"));
                        myProfileModel.setGothram(jProfileDetails.getString("gothram"));
                        myProfileModel.setFatherName(jProfileDetails.getString("father_name"));
                        myProfileModel.setFatherOccupation(jProfileDetails.getString("father_occupation"));
                        myProfileModel.setMotherName(jProfileDetails.getString("mother_name"));
                        myProfileModel.setMotherOccupation(jProfileDetails.getString("mother_occupation"));
                        myProfileModel.setBrother(jProfileDetails.getString("brother"));
                        myProfileModel.setBrothersMattied(jProfileDetails.getString("brother_married"));
                        myProfileModel.setSister(jProfileDetails.getString("sister"));
                        myProfileModel.setSisterMarried(jProfileDetails.getString("sister_married"));
                        myProfileModel.setFamilyStatus(jProfileDetails.getString("family_status"));
                        myProfileModel.setDoorNo(jProfileDetails.getString("door_no"));
                        myProfileModel.setStreet(jProfileDetails.getString("street"));
                        myProfileModel.setCurrentCity(jProfileDetails.getString("current_city"));
                        myProfileModel.setCurrentDistrict(jProfileDetails.getString("current_district"));
                        myProfileModel.setPincode(jProfileDetails.getString("pincode"));
                        myProfileModel.setLivingCountry(jProfileDetails.getString("living_country"));
                        myProfileModel.setNativePlace(jProfileDetails.getString("native_place"));
                        myProfileModel.setNativeDistrict(jProfileDetails.getString("native_district"));
                        myProfileModel.setImage(jProfileDetails.getString("image"));
                        myProfileModel.setHoroscope(jProfileDetails.getString("horoscope"));
                        myProfileModel.setCity(jProfileDetails.getString("current_city"));
                        myProfileModel.setDistrict(jProfileDetails.getString("current_district"));

                        tv_profile_id.setText(myProfileModel.getMatrimonyID());
                        tv_name.setText(myProfileModel.getName());
                        tv_age.setText(myProfileModel.getAge());

                        tv_dob.setText(myProfileModel.getDob());
                        tv_primary_contact.setText(myProfileModel.getPrimaryMobile());
                        tv_secondary_contact.setText(myProfileModel.getSecondaryMobile());

                        tv_marital_status.setText(myProfileModel.getMaritalStatus());

                        tv_pob.setText(myProfileModel.getPlaceOfBirth());
                        tv_orderof_birth.setText(myProfileModel.getOrderOfBirth());
                        tv_day_of_birth.setText(myProfileModel.getDayOfBirth());
                        tv_tob.setText(myProfileModel.getBirthTime());
                        tv_height.setText(myProfileModel.getHeight());
                        tv_weight.setText(myProfileModel.getWeight());

                        tv_physical_status.setText(myProfileModel.getPhysicalStatus());
                        tv_languages.setText(myProfileModel.getLanguages());
                        tv_house_name.setText(myProfileModel.getHouseName());
                        tv_gothram.setText(myProfileModel.getGothram());
                        tv_rasi.setText(myProfileModel.getRasi());

                        tv_star.setText(myProfileModel.getStar());
                        tv_chevvai_dhosam.setText(myProfileModel.getChevvaiDosham());
                        tv_lagnam.setText(myProfileModel.getLagnam());
                        tv_thisai_iruppu.setText(myProfileModel.getThisaiIruuppu());
                        tv_education.setText(myProfileModel.getEducation());
                        tv_education_detail.setText(myProfileModel.getEducationDetail());

                        tv_occupation.setText(myProfileModel.getOccupassion());
                        tv_occupation_detail.setText(myProfileModel.getCompany());
                        tv_employeed_in.setText(myProfileModel.getEmployeeIn());
                        tv_annual_income.setText(myProfileModel.getAnnualIncome());

                        tv_father_name.setText(myProfileModel.getFatherName());
                        tv_father_occupation.setText(myProfileModel.getFatherOccupation());
                        tv_mother_name.setText(myProfileModel.getMotherName());
                        tv_mother_occupation.setText(myProfileModel.getMotherOccupation());
                        tv_family_status.setText(myProfileModel.getFamilyStatus());
                        tv_family_type.setText("-");
                        tv_family_value.setText("-");

                        tv_brothers.setText(myProfileModel.getBrother());
                        tv_brothers_married.setText(myProfileModel.getBrothersMattied());
                        tv_sisters.setText(myProfileModel.getSister());
                        tv_sisters_married.setText(myProfileModel.getSisterMarried());

                        tv_native_place.setText(myProfileModel.getNativePlace());
                        tv_native_district.setText(myProfileModel.getNativeDistrict());

                        tv_city.setText(myProfileModel.getCurrentCity());
                        tv_district.setText(myProfileModel.getCurrentDistrict());

                        // Joins five parts with ", ". For example, door "12", street "Main St",
                        // city "Salem", district "Salem" and pincode "636001" give "12, Main St,
                        // Salem, Salem, 636001". An empty part still keeps its separator, as in
                        // "12, , Salem".
                        String address = myProfileModel.getDoorNo() + ", "
                                + myProfileModel.getStreet() + ", "
                                + myProfileModel.getCurrentCity() + ", "
                                + myProfileModel.getCurrentDistrict() + ", "
                                + myProfileModel.getPincode();
                        tv_living_address.setText(address);

                        // Picasso loads the image asynchronously and shows R.drawable.load until
                        // the download finishes.
                        Picasso.get().load(myProfileModel.getImage())
                                .placeholder(R.drawable.load)
                                .into(iv_profile);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the dialog also closes when parsing throws.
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

                // String.matches treats its argument as a regular expression. This pattern has no
                // special characters except "." and "!", so in practice it matches only this exact
                // timeout text. On a timeout the whole method runs again and opens a new progress
                // dialog; any other error only closes the dialog.
                if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                    getProfileDetails();
                }
            }
        });
        rq.add(mJsonObjectRequest);
    }

    /**
     * POST variant of the profile load that initializeViews uses. The credentials go in the form
     * body through getParams, and the reply arrives as a raw string that is parsed by hand. It
     * fills more views than getProfileDetails: blood group, family type and value, living country,
     * the about header and a fixed country.
     */
    public void getProfileDetails1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = VolleySingleton.getInstance(this).getRequestQueue();
        // Clears the whole cache of the shared request queue, which affects every request that
        // uses VolleySingleton, not only this URL.
        rq.getCache().clear();
        StringRequest strRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.myProfileUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {

                            // Throws JSONException if the body is not a JSON object, for example
                            // an HTML error page. The catch then skips every view update, and only
                            // the dialog is closed.
                            JSONObject json = new JSONObject(response);

                            JSONObject jresult = json.getJSONObject("result");
                            if (jresult.has("My profile")) {
                                JSONObject jProfileDetails = jresult.getJSONObject("My profile");
                                myProfileModel = new ProfilesModel();

                                myProfileModel.setId(jProfileDetails.getString("id"));
                                myProfileModel.setMatrimonyID(jProfileDetails.getString("profile_id"));
                                myProfileModel.setName(jProfileDetails.getString("name"));
                                myProfileModel.setAge(jProfileDetails.getString("age"));
                                myProfileModel.setDob(jProfileDetails.getString("dob"));
                                myProfileModel.setPrimaryMobile(jProfileDetails.getString("primary_mobile"));
                                myProfileModel.setSecondaryMobile(jProfileDetails.getString("secondary_mobile"));
                                myProfileModel.setEmail(jProfileDetails.getString("email"));
                                myProfileModel.setPlaceOfBirth(jProfileDetails.getString("place_of_birth"));
                                myProfileModel.setOrderOfBirth(jProfileDetails.getString("order_of_birth"));
                                myProfileModel.setDayOfBirth(jProfileDetails.getString("day_of_birth"));
                                myProfileModel.setBirthTime(jProfileDetails.getString("birth_time"));
                                myProfileModel.setLanguages(jProfileDetails.getString("languages"));
                                myProfileModel.setMaritalStatus(jProfileDetails.getString("marital_status"));
                                myProfileModel.setHeight(jProfileDetails.getString("height"));
                                myProfileModel.setWeight(jProfileDetails.getString("weight"));
                                // This reply uses the key "bloodgroup", while the GET variant
                                // reads "blood_group". Which key works depends on the endpoint
                                // that answers.
                                myProfileModel.setBloodGroup(jProfileDetails.getString("bloodgroup"));
                                myProfileModel.setPhysicalStatus(jProfileDetails.getString("physical_status"));
                                myProfileModel.setEducation(jProfileDetails.getString("education"));
                                myProfileModel.setEducationDetail(jProfileDetails.getString("education_details"));
                                myProfileModel.setOccupassion(jProfileDetails.getString("occupation"));
                                myProfileModel.setCompany(jProfileDetails.getString("company"));
                                myProfileModel.setEmployeeIn(jProfileDetails.getString("employee_in"));
                                myProfileModel.setAnnualIncome(jProfileDetails.getString("annual_income"));
                                myProfileModel.setHouseName(jProfileDetails.getString("house_name"));
                                myProfileModel.setChevvaiDosham(jProfileDetails.getString("chevvai_dosham"));
                                myProfileModel.setThisaiIruuppu(jProfileDetails.getString("thisai_irrupu"));
                                myProfileModel.setStar(jProfileDetails.getString("star"));
                                myProfileModel.setRasi(jProfileDetails.getString("rasi"));
                                myProfileModel.setLagnam(jProfileDetails.getString("lagnam"));
                                myProfileModel.setGothram(jProfileDetails.getString("gothram"));
                                myProfileModel.setFatherName(jProfileDetails.getString("father_name"));
                                myProfileModel.setFatherOccupation(jProfileDetails.getString("father_occupation"));
                                myProfileModel.setMotherName(jProfileDetails.getString("mother_name"));
                                myProfileModel.setMotherOccupation(jProfileDetails.getString("mother_occupation"));
                                myProfileModel.setBrother(jProfileDetails.getString("brother"));
                                myProfileModel.setBrothersMattied(jProfileDetails.getString("brother_married"));
                                myProfileModel.setSister(jProfileDetails.getString("sister"));
                                myProfileModel.setSisterMarried(jProfileDetails.getString("sister_married"));
                                myProfileModel.setFamilyStatus(jProfileDetails.getString("family_status"));
                                myProfileModel.setFamilyValue(jProfileDetails.getString("family_value"));
                                myProfileModel.setFamilyType(jProfileDetails.getString("family_type"));
                                myProfileModel.setDoorNo(jProfileDetails.getString("door_no"));
                                myProfileModel.setStreet(jProfileDetails.getString("street"));
                                myProfileModel.setCurrentCity(jProfileDetails.getString("current_city"));
                                myProfileModel.setCurrentDistrict(jProfileDetails.getString("current_district"));
                                myProfileModel.setPincode(jProfileDetails.getString("pincode"));
                                myProfileModel.setLivingCountry(jProfileDetails.getString("living_country"));
                                myProfileModel.setNativePlace(jProfileDetails.getString("native_place"));
                                myProfileModel.setNativeDistrict(jProfileDetails.getString("native_district"));
                                myProfileModel.setImage(jProfileDetails.getString("image"));
                                myProfileModel.setHoroscope(jProfileDetails.getString("horoscope"));

                                tv_profile_id.setText(myProfileModel.getMatrimonyID());
                                // The header is built as "About  " plus the name, with two spaces;
                                // for the name "Ravi" it shows "About  Ravi".
                                tv_about.setText("About  " + myProfileModel.getName());
                                tv_name.setText(myProfileModel.getName());
                                tv_age.setText(myProfileModel.getAge());

                                tv_dob.setText(myProfileModel.getDob());
                                tv_blood_group.setText(myProfileModel.getBloodGroup());
                                tv_primary_contact.setText(myProfileModel.getPrimaryMobile());
                                tv_secondary_contact.setText(myProfileModel.getSecondaryMobile());

                                tv_marital_status.setText(myProfileModel.getMaritalStatus());

                                tv_marital_status.setText(myProfileModel.getMaritalStatus());

                                tv_pob.setText(myProfileModel.getPlaceOfBirth());
                                tv_orderof_birth.setText(myProfileModel.getOrderOfBirth());
                                tv_day_of_birth.setText(myProfileModel.getDayOfBirth());
                                tv_tob.setText(myProfileModel.getBirthTime());
                                tv_height.setText(myProfileModel.getHeight());
                                tv_weight.setText(myProfileModel.getWeight());

                                tv_physical_status.setText(myProfileModel.getPhysicalStatus());
                                tv_languages.setText(myProfileModel.getLanguages());
                                tv_house_name.setText(myProfileModel.getHouseName());
                                tv_gothram.setText(myProfileModel.getGothram());
                                tv_rasi.setText(myProfileModel.getRasi());

                                tv_star.setText(myProfileModel.getStar());
                                tv_chevvai_dhosam.setText(myProfileModel.getChevvaiDosham());
                                tv_lagnam.setText(myProfileModel.getLagnam());
                                tv_thisai_iruppu.setText(myProfileModel.getThisaiIruuppu());
                                tv_education.setText(myProfileModel.getEducation());
                                tv_education_detail.setText(myProfileModel.getEducationDetail());

                                tv_occupation.setText(myProfileModel.getOccupassion());
                                tv_occupation_detail.setText(myProfileModel.getCompany());
                                tv_employeed_in.setText(myProfileModel.getEmployeeIn());
                                tv_annual_income.setText(myProfileModel.getAnnualIncome());

                                tv_father_name.setText(myProfileModel.getFatherName());
                                tv_father_occupation.setText(myProfileModel.getFatherOccupation());
                                tv_mother_name.setText(myProfileModel.getMotherName());
                                tv_mother_occupation.setText(myProfileModel.getMotherOccupation());
                                tv_family_status.setText(myProfileModel.getFamilyStatus());
                                tv_family_type.setText(myProfileModel.getFamilyType());
                                tv_family_value.setText(myProfileModel.getFamilyValue());

                                tv_brothers.setText(myProfileModel.getBrother());
                                tv_brothers_married.setText(myProfileModel.getBrothersMattied());
                                tv_sisters.setText(myProfileModel.getSister());
                                tv_sisters_married.setText(myProfileModel.getSisterMarried());

                                tv_native_place.setText(myProfileModel.getNativePlace());
                                tv_native_district.setText(myProfileModel.getNativeDistrict());

                                // The living country from the reply goes to tv_living_country. The
                                // separate tv_country view is set to a fixed text on the next
                                // lines, whatever the reply says.
                                tv_living_country.setText(myProfileModel.getLivingCountry());
                                tv_city.setText(myProfileModel.getCurrentCity());
                                tv_district.setText(myProfileModel.getCurrentDistrict());
                                tv_country.setText("India");

                                String address = myProfileModel.getDoorNo() + ", "
                                        + myProfileModel.getStreet() + ", "
                                        + myProfileModel.getCurrentCity() + ", "
                                        + myProfileModel.getCurrentDistrict() + ", "
                                        + myProfileModel.getPincode();
                                tv_living_address.setText(address);

                                Picasso.get().load(myProfileModel.getImage())
                                        .placeholder(R.drawable.load)
                                        .into(iv_profile);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        // Uses equals here, unlike the regex matches in the GET variant. Only this
                        // exact timeout message resends the request.
                        if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                            getProfileDetails1();
                        }
                    }
                }) {

            // Volley calls this when it encodes the POST body, so the values are taken from the
            // fields at send time, not when the request was built. The four entries are sent as
            // form fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put("sslkey", key);

                // Prints to standard output. With userid "5" and profileID "M10", the line reads
                // "bloodgroup5,,M10".
                System.out.println("bloodgroup" + userid + "," + "," + profileID);
                return params;
            }

        };
        rq.add(strRequest);
    }


    /**
     * GET variant of the album load. It builds the same query-string style URL as
     * getProfileDetails, but on myAlbumUrl.
     */
    public void getAlbum() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = VolleySingleton.getInstance(this).getRequestQueue();
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                baseUrl + StringConstants.myAlbumUrl + StringConstants.inputLoginUserId + "=" + userid + "&" + StringConstants.inputProfileID + "=" + profileID + "&" + StringConstants.inputPassword + password, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("Response", response.toString());

                try {

                    JSONObject jresult = response.getJSONObject("result");
                    // When the array is absent, albumPhotos and the count view keep their previous
                    // state.
                    if (jresult.has("Album Photo")) {

                        albumPhotos = new ArrayList<>();

                        JSONArray jsonArray = jresult.getJSONArray("Album Photo");
                        // Builds one GalleryImages object per array element from its "image"
                        // field. For an array of three entries, the count view shows "3". An
                        // element without "image" throws, so the count is not updated and the list
                        // stays partly filled.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject photoObj = jsonArray.getJSONObject(i);

                            GalleryImages galleryImage = new GalleryImages();
                            galleryImage.setImage(photoObj.getString("image"));
                            albumPhotos.add(galleryImage);
                        }

                        tv_album_count.setText(String.valueOf(albumPhotos.size()));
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

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                    getAlbum();
                }

            }
        });
        rq.add(mJsonObjectRequest);
    }


    /**
     * POST variant of the album load that initializeViews uses. It sends the same four form fields
     * as getProfileDetails1 and clears the same shared cache before sending.
     */
    public void getAlbum1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = VolleySingleton.getInstance(this).getRequestQueue();
        // Empties the cache of the whole queue, as getProfileDetails1 does. Since both run back to
        // back from initializeViews, the cache is cleared twice.
        rq.getCache().clear();
        StringRequest strRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.myAlbumUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {

                            JSONObject json = new JSONObject(response);

                            // Parsing json{}
                            JSONObject jresult = json.getJSONObject("result");
                            if (jresult.has("Album Photo")) {

                                albumPhotos = new ArrayList<>();

                                JSONArray jsonArray = jresult.getJSONArray("Album Photo");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject photoObj = jsonArray.getJSONObject(i);

                                    GalleryImages galleryImage = new GalleryImages();
                                    galleryImage.setImage(photoObj.getString("image"));
                                    albumPhotos.add(galleryImage);
                                }

                                // Shows the number of parsed entries, not the images themselves.
                                // The images are viewed in MyGalleryNewActivity.
                                tv_album_count.setText(String.valueOf(albumPhotos.size()));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                            getAlbum1();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put("sslkey", key);
                return params;
            }

        };
        rq.add(strRequest);
    }

    /**
     * Posts a contact-form message with the comment "Delete Profile" instead of calling a delete
     * endpoint. It does not clear the queue cache, unlike the two load methods.
     */
    public void sendcontactForm1() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending please wait..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue rq = VolleySingleton.getInstance(this).getRequestQueue();
        StringRequest strRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.contatcFormUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {

                            JSONObject json = new JSONObject(response);

                            // The reply must hold a "response" string. A missing field throws
                            // JSONException, and then the user sees neither the confirmation nor a
                            // toast; only the progress dialog closes.
                            String resultResponseData = json.getString("response");
                            // Without regex metacharacters, matches("success") is true only for
                            // the exact text "success". Any other text, such as an error message,
                            // is shown as a short toast.
                            if (resultResponseData.matches("success")) {

                                showAlertDialog("We have received your request to delete your profile, We will do the needful.");
                            } else {
                                Toast.makeText(getApplicationContext(), resultResponseData, Toast.LENGTH_SHORT).show();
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

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // On a timeout the same message is posted again with a fresh progress dialog;
                // other errors only close the dialog.
                if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                    sendcontactForm1();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The identity comes from s_id, s_name and s_mobile_number, not from userid and
                // profileID. s_name is an empty string if the user name preference was never
                // stored.
                params.put(StringConstants.inputUserId, s_id);
                params.put(StringConstants.inputName, s_name);
                params.put(StringConstants.inputPhone, s_mobile_number);
                params.put(StringConstants.inputComment, "Delete Profile");
                params.put("sslkey", key);
                return params;
            }
        };
        rq.add(strRequest);
    }

    /**
     * Uses the AndroidX AlertDialog, unlike deletee, which uses the framework AlertDialog. This
     * dialog keeps the default cancelable setting, so dismissing it with back or an outside tap
     * leaves the user on this screen without navigating.
     */
    public void showAlertDialog(String s) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder1.setMessage(s);
        builder1.setPositiveButton(
                "ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Starts HomePageActivity and then finishes this activity, so pressing
                        // back from the home page does not return to the profile that was just
                        // marked for deletion.
                        Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
                        startActivity(i);
                        MyProfileActivity.this.finish();
                        dialog.cancel();
                    }
                });

        androidx.appcompat.app.AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void personalDetails(View view) {
    }

    public void familyDetails(View view) {
    }


}
