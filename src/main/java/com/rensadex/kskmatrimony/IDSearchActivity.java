/*
 * Looks up profiles by ID and stores the parsed results for other screens. On creation it loads
 * the saved user ID, password and server address from shared preferences, then immediately sends a
 * search built from the ID field. The JSON reply is parsed into ProfilesModel objects with their
 * album images, serialized with Gson, and saved back into the same preferences. A separate button
 * handler passes a non-empty ID to SearchResultActivity instead. initializeViews must run before
 * searchOperation, because the request and its callback read the userid, password, baseUrl and
 * editor fields it fills.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensadex.kskmatrimony.services.JsonFormRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

public class IDSearchActivity extends AppCompatActivity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * type starts as "1" and becomes "4" whenever a non-empty profile ID is used. Nothing sets it
     * back, so once it is "4" it stays that way for later searches from this instance.
     */
    String userid, password, baseUrl, s_profile_id, type = "1";
    EditText et_profile_id;

    ProfilesModel profilesModel;
    /**
     * Replaced by a fresh list on each reply that carries message_code; whatever it holds is what
     * gets saved to preferences.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<ProfilesModel>();
    List<GalleryImages> profileGallery = new ArrayList<GalleryImages>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idsearch);

        et_profile_id = (EditText) findViewById(R.id.edittext_profile_id);
        // Captured before the search, so searchOperation sends whatever the field holds at
        // creation; when that is empty, the search goes out with type still "1".
        s_profile_id = et_profile_id.getText().toString().trim();

        // Must come first, because searchOperation builds its request from the credentials and
        // base address loaded here.
        initializeViews();
        searchOperation();

    }
    public void onBackclicked(View v){
        onBackPressed();
    }

    public void searchProfiles(View v) {
        // Reread at click time so the ID typed since creation is used; trimming means input of
        // only spaces counts as empty and shows the toast.
        s_profile_id = et_profile_id.getText().toString().trim();

        if (!s_profile_id.isEmpty()) {
            Intent i = new Intent(getApplicationContext(), SearchResultActivity.class);
            type = "4";

            // Every filter is passed as an empty string, with education, district and star under
            // both capitalized and lower-case keys. The results screen therefore receives only
            // RegId and type "4".
            i.putExtra("FromAge", "");
            i.putExtra("ToAge", "");
            i.putExtra("Education", "");
            i.putExtra("education", "");
            i.putExtra("District", "");
            i.putExtra("district", "");
            i.putExtra("Star", "");
            i.putExtra("star", "");
            i.putExtra("Type", type);
            i.putExtra("MaritalStatus", "");
            i.putExtra("RegId", s_profile_id);
            startActivity(i);

        } else {
            Toast.makeText(getApplicationContext(), "Please enter Matrimony ID you want to search", Toast.LENGTH_SHORT).show();
        }
    }

    public void initializeViews() {
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        // Missing entries fall back to the string "0", which is then sent as is in the request.
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
    }

    public void searchOperation() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clearing the Volley cache keeps this search from being answered with an earlier stored
        // reply.
        requestQueue.getCache().clear();

        if (!s_profile_id.isEmpty()) {
            type = "4";
        }

        // Builds a form-style parameter string. User ID, password, registration ID and type are
        // URI-encoded, and the education, star, age and marital-status keys are sent with empty
        // values.
        String url = StringConstants.inputUserId + "=" + Uri.encode(userid) + "&" + StringConstants.inputPassword + "=" +
                Uri.encode(password) + "&" + StringConstants.inputRegID + "=" + Uri.encode(s_profile_id) + "&" + StringConstants.inputType + "=" + Uri.encode(type)
                + "&" + StringConstants.inputEducation + "=&" + StringConstants.inputStar + "=&" +
                StringConstants.inputAgeFrom + "=&" + StringConstants.inputAgeTo + "=&" + StringConstants.inputMaritalStatus + "=";
        // Turns any literal space left in the string, such as one inside a parameter name, into
        // %20; the encoded values already contain none.
        String urlFinal = url.replaceAll(" ", "%20");

        // The request targets baseUrl plus the search path and carries urlFinal as its parameters.
        // Both listeners run on the main thread and share pDialog.
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(baseUrl + StringConstants.searchingUrl, urlFinal, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("IDSearchResponseIDSearchResponse", response.toString());
                try {
                    if (response.has("response")) {
                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String code = jsonObject.getString("message_code");

                            // Reset only once message_code is present; a reply without it leaves
                            // the previous list, which is then saved again below.
                            profilesModelList = new ArrayList<ProfilesModel>();

                            // Any code other than "1" leaves the fresh list empty, so an empty
                            // JSON array is what gets stored.
                            if (code.equals("1")) {

                                if (jsonObject.has("search_results")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("search_results");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        profilesModel = new ProfilesModel();
                                        // getString throws when a key is absent, which jumps to
                                        // the outer catch and ends the loop. Profiles added before
                                        // that point stay in the list and are still saved.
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

                                        profileGallery = new ArrayList<GalleryImages>();
                                        if(jsonObject1.has("album")){
                                            // Album errors are caught here, so a bad image entry
                                            // only cuts that profile's gallery short; the profile
                                            // itself is still added.
                                            try {
                                                JSONArray jsonGalleryArray = jsonObject1.getJSONArray("album");
                                                    for(int j = 0; j<jsonGalleryArray.length(); j++){
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        JSONObject albumObject = jsonGalleryArray.getJSONObject(j);
                                                        galleryImages.setImage(albumObject.getString("image"));
                                                        profileGallery.add(galleryImages);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        profilesModel.setGalleryImages(profileGallery);
                                        // The album count is stored as text: three parsed images
                                        // give "3", and a profile without an album gets "0".
                                        profilesModel.setAlbumCount(String.valueOf(profileGallery.size()));

                                        //Adding it into List
                                        profilesModelList.add(profilesModel);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whatever the parse outcome, so the preference receives a list, possibly
                // empty, for other screens to read.
                Gson gson = new Gson();
                String json = gson.toJson(profilesModelList);
                editor.putString(StringConstants.prefSearchResultProfiles, json);
                // commit writes synchronously, so the stored results are in place before the
                // dialog closes.
                editor.commit();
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
                String errorMessage = StringConstants.ErrorMessage(error);
                // matches treats the text as a regular expression that must cover the whole
                // message. On this timeout text the search is sent again with a new dialog, and
                // this repeats for as long as timeouts keep coming back.
                if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    searchOperation();
                } else {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Adding the request to the queue starts it; the method returns at once and the reply
        // arrives through the listeners.
        requestQueue.add(jsonObjectRequest);
    }
}
