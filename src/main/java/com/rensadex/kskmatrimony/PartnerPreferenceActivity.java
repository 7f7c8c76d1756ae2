/*
 * Shows and edits the signed-in user's partner preferences: an age range picked from two popups,
 * plus education and star choices shown in two grids. At creation it reads the server address and
 * credentials from shared preferences and fetches the saved preferences. It writes the selected
 * education and star ids back to shared preferences as JSON lists, then requests the full
 * education and star lists to fill the grids. The update button reads those stored lists again,
 * joins them into comma-separated strings and posts them with the ages; a success reply restarts
 * the activity. Each request shows its own progress dialog and reissues itself when the error text
 * is the connection-timeout message.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensadex.kskmatrimony.adapter.CustomAdapter;
import com.rensadex.kskmatrimony.adapter.StarAdapter;
import com.rensadex.kskmatrimony.model.EducationModel;
import com.rensadex.kskmatrimony.model.StarModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerPreferenceActivity extends AppCompatActivity {
    EditText et_from_age, et_to_age;
    /**
     * One list backs both age popups, so a popup position indexes straight into it for the chosen
     * text.
     */
    List<String> ages = new ArrayList<>();
    ListPopupWindow agePopup, toAgePopup;
    TextView partnerpref_text,tv_update;
    List<String> educations = new ArrayList<>();
    List<EducationModel> educationModelList = new ArrayList<>();
    /**
     * Comma-joined ids, rebuilt on each update click and read when the update request builds its
     * parameters.
     */
    String s_star = "", education = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Each of these falls back to "0" when its key is absent from shared preferences.
     */
    String baseUrl, userid, profileID, password;
    List<String> star = new ArrayList<>();
    List<StarModel> starModelList = new ArrayList<>();
    List<String> selectedStarListing = new ArrayList<>();
    EducationModel educationModel;
    StarModel starModel;
    ExpandableHeightGridView gridEducation, gridStar;
    /**
     * Raw strings from the preference fetch; they start empty and keep their previous value when
     * the response lacks the matching key.
     */
    String key = "", fromAge = "", toAge = "", educationList = "", starList = "";
    HomePageActivity homePageActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_preference);
        // All setup happens in initializeViews, including the first network request.
        initializeViews();
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    public void initializeViews() {
        partnerpref_text=(TextView)findViewById(R.id.partnerpref_text);
        partnerpref_text.setText(getString(R.string.partnerpreference));
        et_from_age = (EditText) findViewById(R.id.edittext_from_age);
        et_to_age = (EditText) findViewById(R.id.edittext_to_age);
        gridEducation = (ExpandableHeightGridView) findViewById(R.id.gridEducation);
        gridStar = (ExpandableHeightGridView) findViewById(R.id.gridStar);
        tv_update = (TextView) findViewById(R.id.text_update);
        // Credentials and URL are read once here; changes to the stored values are not seen until
        // the activity is created again.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");

        homePageActivity = HomePageActivity.getInstance();

        agePopup = new ListPopupWindow(this);
        toAgePopup = new ListPopupWindow(this);
        // Thirty entries, "21" through "50" in order, so position 0 maps to "21" and position 29
        // to "50".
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
        agePopup.setAdapter(new ArrayAdapter(PartnerPreferenceActivity.this, R.layout.layout_pop_up_row, ages));
        agePopup.setAnchorView(et_from_age);
        // Modal, so the popup holds focus while it is open.
        agePopup.setModal(true);

        toAgePopup.setAdapter(new ArrayAdapter(PartnerPreferenceActivity.this, R.layout.layout_pop_up_row, ages));
        toAgePopup.setAnchorView(et_to_age);
        toAgePopup.setModal(true);
        et_from_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agePopup.show();
            }
        });
        agePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position picks the text from ages; for example position 4 gives
                // "25". Nothing checks that the from age is below the to age.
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
        // Starting the fetch here also starts the education and star listing loads, which run only
        // after this response is handled.
        getpartnerPreference1();
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so a second click does not append to the strings built by the last
                // one.
                education = "";
                s_star = "";
                Gson gson = new Gson();
                // An empty stored value gives an empty list; otherwise Gson decodes a JSON array
                // of strings such as ["3","7"].
                String json = preferences.getString(StringConstants.prefEducationList, "");
                if (json.isEmpty()) {
                    educations = new ArrayList<>();
                } else {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    educations = gson.fromJson(json, type);
                }
                String json1 = preferences.getString(StringConstants.prefStarList, "");
                if (json1.isEmpty()) {
                    selectedStarListing = new ArrayList<>();
                } else {
                    Type type1 = new TypeToken<List<String>>() {
                    }.getType();
                    selectedStarListing = gson.fromJson(json1, type1);
                }
                // Build comma separated lists, dropping the leading comma
                if (educations.size() > 0) {
                    // For ["3","7"] the loop builds ",3,7" and the substring drops the first
                    // character, giving "3,7"; an empty list skips this block, so substring never
                    // runs on an empty string.
                    for (int i = 0; i < educations.size(); i++) {
                        education = education + "," + educations.get(i);
                    }
                    education = education.substring(1);
                }
                if (selectedStarListing.size() > 0) {
                    for (int i = 0; i < selectedStarListing.size(); i++) {
                        s_star = s_star + "," + selectedStarListing.get(i);
                    }
                    s_star = s_star.substring(1);
                }
                // Volley calls getParams when it sends the request, so education and s_star must
                // be set before this call, as they are above.
                updatepartnerPreference1();
            }
        });
    }

    /**
     * Posts with no parameters, turns each education_list entry's education and id into an
     * EducationModel and sets the grid's adapter from them; if the key is absent, the grid is left
     * unchanged.
     */
    public void educationListing1() {
        final ProgressDialog pDialog = new ProgressDialog(PartnerPreferenceActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue rq = VolleySingleton.getInstance(PartnerPreferenceActivity.this).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.educationListingUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response", response);
                        try {
                            JSONObject jobj = new JSONObject(response);

                            if (jobj.has("education_list")) {
                                JSONArray array = jobj.getJSONArray("education_list");
                                // A fresh list on each response, so a repeated load replaces the
                                // entries rather than adding to them.
                                educationModelList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {


                                    JSONObject object = array.getJSONObject(i);
                                    educationModel = new EducationModel();
                                    // getString throws when an entry lacks education or id; the
                                    // catch below then skips the adapter step for the whole array.
                                    educationModel.setEducation(object.getString("education"));
                                    educationModel.setId(object.getString("id"));
                                    educationModelList.add(educationModel);
                                }
                                gridEducation.setAdapter(new CustomAdapter(PartnerPreferenceActivity.this, educationModelList));
                                gridEducation.setExpanded(true);

                            }


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Placed after the try and catch so the dialog closes on both a good and a
                        // malformed response.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e1) {
                        String message = StringConstants.ErrorMessage(e1);
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Only this exact message starts a retry, with a fresh dialog each time
                        // and no limit on attempts; any other error just closes the dialog.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            educationListing1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // The listing endpoint gets an empty parameter map.
                Map<String, String> map = new HashMap<>();
                return map;
            }
        };
        rq.add(stringRequest);
    }

    /**
     * Same flow as the education listing, but it reads star_list entries with star, id,
     * english_star and tamil_star into StarModel objects for the star grid.
     */
    public void starListing1() {
        final ProgressDialog pDialog = new ProgressDialog(PartnerPreferenceActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue rq = VolleySingleton.getInstance(PartnerPreferenceActivity.this).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.starListingUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response", response);
                        try {
                            JSONObject jobj = new JSONObject(response);

                            if (jobj.has("star_list")) {
                                JSONArray array = jobj.getJSONArray("star_list");
                                star = new ArrayList<>();
                                // Replaced on each response so reloads do not duplicate stars.
                                starModelList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {

                                    starModel = new StarModel();
                                    JSONObject object = array.getJSONObject(i);
                                    starModel.setStar(object.getString("star"));
                                    starModel.setId(object.getString("id"));
                                    starModel.setStarEnglish(object.getString("english_star"));
                                    starModel.setStarTamil(object.getString("tamil_star"));
                                    starModelList.add(starModel);
                                }
                                // Set only when star_list is present; a parse error part way
                                // through leaves the previous adapter in place.
                                gridStar.setAdapter(new StarAdapter(PartnerPreferenceActivity.this, starModelList));
                                gridStar.setExpanded(true);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e1) {
                        String message = StringConstants.ErrorMessage(e1);
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Retries on the timeout message alone, like the other requests.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            starListing1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                return map;
            }
        };
        rq.add(stringRequest);
    }

    /**
     * Posts the chosen ages and the joined id strings. It expects a reply shaped like
     * {"preferences":{"response":...}}, and only the text "successfully updated" counts as
     * success.
     */
    public void updatepartnerPreference1() {
        final ProgressDialog pDialog = new ProgressDialog(PartnerPreferenceActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue rq = VolleySingleton.getInstance(PartnerPreferenceActivity.this).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.PartnerPreferenceUpdateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response", response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // A reply without a preferences object throws here and is only logged,
                            // so the user sees no message.
                            JSONObject object = jobj.getJSONObject("preferences");
                            if (object.has("response")) {
                                String msg = object.getString("response");
                                if (msg.equals("successfully updated")) {
                                    // Starting a new copy and finishing this one re-runs onCreate,
                                    // which fetches the saved values again and so shows what the
                                    // server now holds.
                                    Intent i = new Intent(PartnerPreferenceActivity.this, PartnerPreferenceActivity.class);
                                    Toast.makeText(getApplicationContext(), "Updated successfully", Toast.LENGTH_SHORT).show();
                                    startActivity(i);
                                    finish();
                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e1) {
                        String message = StringConstants.ErrorMessage(e1);
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            updatepartnerPreference1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Ages are read from the text fields at send time and trimmed; an empty field is
                // sent as an empty string.
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputLoginUserId, userid);
                map.put("password", password);
                map.put(StringConstants.inputAgeFrom, et_from_age.getText().toString().trim());
                map.put(StringConstants.inputAgeTo, et_to_age.getText().toString().trim());
                // Empty when nothing is stored, for example when the saved preference had no
                // education ids.
                map.put(StringConstants.inputEducation, education);
                map.put(StringConstants.inputStar, s_star);
                map.put("sslkey", key);
                System.out.println("education");
                System.out.println(education);
                System.out.println(s_star);
                return map;
            }
        };
        rq.add(stringRequest);
    }

    /**
     * Fetches the saved preferences, fills the age fields, stores the selected ids, then loads
     * both listings; a parse failure shows a toast and still loads the listings.
     */
    public void getpartnerPreference1() {
        final ProgressDialog pDialog = new ProgressDialog(PartnerPreferenceActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue rq = VolleySingleton.getInstance(PartnerPreferenceActivity.this).getRequestQueue();
        // Clears the shared queue's cache, which affects cached responses for every request using
        // this queue, not just this one.
        rq.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.getPartnerPreferenceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("getttttResponse", response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // The saved values sit under a response object; if it is absent, the
                            // catch below handles it.
                            JSONObject object = jobj.getJSONObject("response");
                            if (object.has("age_from")) {
                                fromAge = object.getString("age_from");
                            }
                            if (object.has("age_to")) {
                                toAge = object.getString("age_to");
                            }
                            if (object.has("education")) {
                                educationList = object.getString("education");
                            }

                            if (object.has("star_id")) {
                                starList = object.getString("star_id");
                            }
                            // Runs whether or not the keys were present, so absent keys leave the
                            // fields at their earlier values, empty on first load.
                            et_from_age.setText(fromAge);
                            et_to_age.setText(toAge);
                            // Store the selected ids as JSON lists for the grid adapters
                            if (educationList.contains(",")) {
                                String[] items = educationList.split(",");
                                List<String> list = new ArrayList<>();
                                list = Arrays.asList(items);
                                Gson gson = new Gson();
                                String json = gson.toJson(list);
                                editor.putString(StringConstants.prefEducationList, json);
                                // commit writes synchronously, so the list is saved before the
                                // listing requests below are issued.
                                editor.commit();
                            } else if (educationList.length() > 0 && !educationList.contains(",") && !educationList.equals("null")) {
                                List<String> list = new ArrayList<>();
                                list.add(educationList);
                                Gson gson = new Gson();
                                String json = gson.toJson(list);
                                editor.putString(StringConstants.prefEducationList, json);
                                editor.commit();
                            }
                            // Same conversion as for education, stored under the star key.
                            if (starList.contains(",")) {
                                String[] items = starList.split(",");
                                List<String> list = new ArrayList<>();
                                list = Arrays.asList(items);
                                Gson gson = new Gson();
                                String json = gson.toJson(list);

                                editor.putString(StringConstants.prefStarList, json);
                                editor.commit();
                            } else if (starList.length() > 0 && !starList.contains(",") && !starList.equals("null")) {
                                List<String> list = new ArrayList<>();
                                list.add(starList);
                                Gson gson = new Gson();
                                String json = gson.toJson(list);
                                editor.putString(StringConstants.prefStarList, json);
                                editor.commit();
                            }
                            // Both listings are requested only after the stored selections are
                            // written.
                            educationListing1();
                            starListing1();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load preferences", Toast.LENGTH_SHORT).show();
                            // The listings are still loaded after a parse error so the grids are
                            // not left empty.
                            educationListing1();
                            starListing1();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e1) {
                        String message = StringConstants.ErrorMessage(e1);
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // On timeout the whole fetch repeats, which also repeats the listing loads
                        // once it succeeds.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getpartnerPreference1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Unlike the update request, the user id and password go under the inputUserId and
                // inputPassword keys here.
                map.put(StringConstants.inputUserId, userid);
                map.put(StringConstants.inputPassword, password);
                map.put("sslkey", key);
                return map;
            }
        };
        rq.add(stringRequest);
    }
}
