/*
 * Loads, page by page, the profiles that the server returns under its "Who Viewed My Contact"
 * result for the signed-in user, and shows them in a RecyclerView with actions on each row.
 * onCreate reads the credentials from shared preferences, installs PostRecyclerAdapter1, then
 * queues a payment-status request and the first page request. After that, a scroll listener raises
 * currentPage and fetches the next page, with isLoading and isLastPage deciding when it may. Each
 * page response is parsed into ProfilesModel objects and appended to the adapter. A placeholder
 * loading row follows the rows until the server's count is reached. Row buttons check the
 * adapter's paymentStatus and then call endpoints, open other screens or offer the membership
 * screen.
 */
package com.rensadex.kskmatrimony;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.bumptech.glide.Glide;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields are shared by its own callbacks and by both inner adapters. Those adapters
 * are non-static inner classes, so they read baseUrl, key and layoutProgress and call the list
 * loaders of the enclosing instance directly.
 */
public class WhoViewedMyContactsActivity extends AppCompatActivity {

    /**
     * Scratch holder for the parse loops. It is reassigned to a new ProfilesModel for each JSON
     * row before that row is added to profilesModelList.
     */
    ProfilesModel profilesModel;
    /**
     * Rebuilt as a fresh list for each response, so it holds only the rows of one page. The
     * adapter's own list is the one that accumulates rows across pages.
     */
    List<ProfilesModel> profilesModelList;
    SharedPreferences preferences;
    /**
     * A single editor is reused by every response handler. The handlers store the payment status
     * and remaining counts through it, or clear the whole preference file when the server rejects
     * the session.
     */
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate. Missing entries fall back to "0", and key to an empty string, and the
     * requests send these values as they are.
     */
    String userid,profileID,password,key="";
    /**
     * Made visible only when a page comes back empty in a way that hides the whole list, and
     * hidden again as soon as a page with rows arrives.
     */
    TextView tv_no_matches;
    /**
     * Prefix placed before every endpoint path. It is read from preferences with a "0" fallback,
     * so each URL in this class starts with whatever was stored.
     */
    String  baseUrl;
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter that is actually attached to the list. The page loaders append to it, and the
     * payment-status callbacks overwrite its paymentStatus field.
     */
    private PostRecyclerAdapter1 adapter;
    /**
     * Progress overlay that stays up until a page response or a loader failure is handled. The row
     * request error handlers in PostRecyclerAdapter1 hide it as well.
     */
    RelativeLayout layoutProgress;
    /**
     * Replaced with a new list for each profile during parsing, so each ProfilesModel keeps its
     * own gallery list instead of all of them sharing one.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Set once a response shows that currentPage has reached the server's count, or once a later
     * page comes back empty. The scroll listener reads it through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * True from the moment the scroll listener asks for another page until that page's response or
     * error is handled. The error paths also use it to tell whether currentPage was advanced and
     * must be stepped back.
     */
    private boolean isLoading = false;
    /**
     * One-based page index. The first fetch uses 1, and each load triggered by scrolling adds one
     * before the loader runs.
     */
    int currentPage = 1;
    /**
     * Text copy of currentPage, taken when a request is built and sent as the pagination form
     * field.
     */
    String pageNumber="1";
    /**
     * Raw "count" text from the last list response. After parseInt it acts as the highest page
     * number, and currentPage is compared against it.
     */
    String pageCount="";

    /**
     * Views, credentials and the adapter are all set up before any network call. This order
     * matters because the callbacks of getPaymentStatus and of the page loader write into adapter,
     * and they would fail if it were still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_viewed_my_contacts);

        recyclerViewProfiles = (RecyclerView)findViewById(R.id.recyclerProfiles);
        layoutProgress = (RelativeLayout)findViewById(R.id.layoutProgress);
        tv_no_matches = (TextView)findViewById(R.id.text_no_matches);

        // All credentials and the base URL come from the one private preference file named by
        // StringConstants.prefMySharedPreference, the same file the adapters read and the
        // session-end branch clears.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // The editor is obtained once and kept, so every callback in this class writes through the
        // same Editor instance.
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl,"0");

        // The same layout manager is handed to the scroll listener below, so both work from one
        // view of the list's positions.
        layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The list starts out empty and mutable. addItems and addLoading change this same list in
        // place, so it must stay a modifiable list. profileID is what every row shows in its
        // login-user text.
        adapter = new PostRecyclerAdapter1(this, new ArrayList<>(),profileID);
        recyclerViewProfiles.setAdapter(adapter);
        /**
         * add scroll listener while user reach in bottom load more will call
         */
        currentPage =1;

        // Queued before the first page request, but the two run independently. Until this response
        // arrives, row clicks use the payment status the adapter read from preferences when it was
        // built.
        getPaymentStatus();
        // Fetches page 1 while isLoading is still false. If this first request fails, the rollback
        // steps are skipped and currentPage stays at 1.
        getWhoViewedMyContactsProfiles1();
        // The listener is attached only after the first fetch is queued. Its loadMoreItems
        // override is the one place where currentPage grows.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Raised before the request so that the listener, through isLoading(), stops
                // asking for more while this page is in flight.
                isLoading = true;
                //Increment page index to load the next one
                currentPage += 1;
                // With currentPage 1 this sends pagination "2". If that request then fails, the
                // error path steps currentPage back to 1, so the next scroll asks for page 2 again
                // rather than skipping it.
                getWhoViewedMyContactsProfiles1();
            }
            @Override
            public boolean isLastPage() {
                // Passes the activity flag through to the listener. It becomes true only inside
                // the page response handlers.
                return isLastPage;
            }
            @Override
            public boolean isLoading() {
                // Passes the in-flight flag through to the listener. The page handlers reset it to
                // false once a page or a failure has been processed.
                return isLoading;
            }
        });
    }

    private boolean shouldRefreshOnResume=false;
    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume=true;
    }

    /**
     * Takes a View so that it can serve as a layout click target, and hands the click to the
     * activity's normal back handling.
     */
    public void onBackclicked(View view){
        onBackPressed();
    }
    /**
     * GET form of the list loader. It puts the credentials into the query string and parses the
     * same result layout as the paged loader. It does not read the country image, photo, contact,
     * status and marriage fields that the paged loader reads, and it sends no pagination
     * parameter. WhoShortlistedMeProfilesListAdapter calls it after its shortlist, interest and
     * removal requests succeed. The rows it parses go into the same paged adapter, through the
     * same loading-row steps, using whatever currentPage holds at that moment.
     */
    public void getWhoViewedMyContactsProfiles(){

        RequestQueue requestQueue = VolleySingleton.getInstance(WhoViewedMyContactsActivity.this).getRequestQueue();
        // Empties the shared queue's cache before sending, so this GET goes to the server instead
        // of returning a cached copy of an earlier list.
        requestQueue.getCache().clear();
        JsonObjectRequest jsonObjectRequest;
        // The URL is built by plain string concatenation with no encoding. Any credential or id
        // containing URL-reserved characters goes out as it is.
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                StringConstants.whoVIewedMyContactsUrl+
                StringConstants.inputLoginUserId+"="+userid+
                "&"+StringConstants.inputProfileID+"="+profileID+
                "&"+StringConstants.inputPassword+password
                ,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response",response.toString());
                try {
                    // Everything sits under "result". If that object is missing, getJSONObject
                    // throws and the whole response is dropped in the catch at the end.
                    JSONObject resultObj = response.getJSONObject("result");
                    if (resultObj.has("message_code")) {
                        String messageCode = resultObj.getString("message_code");
                        // Only message_code "1" counts as success. Any other value takes the
                        // session-end branch below. If the key is absent, nothing happens at all.
                        if (messageCode.equals("1")) {

                            // When present, the payment status and remaining counts are saved for
                            // other screens. The count keys are the server's literal spellings and
                            // must be copied exactly as written here.
                            if (resultObj.has("payment_status")) {
                                String paymentStatus = resultObj.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                editor.putString(StringConstants.prefRemainingContacts, resultObj.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, resultObj.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }

                            // "count" is read as text and parsed to an int. It is then treated as
                            // the last page number: a page number below it means more pages
                            // follow.
                            pageCount = resultObj.getString("count");
                            int pagecount = Integer.parseInt(pageCount);

                            // If this key is missing, no rows are added and the progress overlay
                            // stays visible.
                            if(resultObj.has("Who Viewed My Contact")){
                                profilesModelList = new ArrayList<>();
                                JSONArray jsonArray = resultObj.getJSONArray("Who Viewed My Contact");
                                // Each row must carry every field read below. getString throws for
                                // a missing key, so one incomplete row aborts the whole page
                                // through the outer catch.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject profileResponse = jsonArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();

                                    String profileId = profileResponse.getString("id");
                                    profilesModel.setId(profileId);
                                    String matri_id = profileResponse.getString("profile_id");
                                    profilesModel.setMatrimonyID(matri_id);
                                    String name = profileResponse.getString("name");
                                    profilesModel.setName(name);
                                    String age = profileResponse.getString("age");
                                    profilesModel.setAge(age);
                                    String maritalStatus = profileResponse.getString("marital_status");
                                    profilesModel.setMaritalStatus(maritalStatus);
                                    String height = profileResponse.getString("height");
                                    profilesModel.setHeight(height);
                                    String weight = profileResponse.getString("weight");
                                    profilesModel.setWeight(weight);
                                    String education = profileResponse.getString("education");
                                    profilesModel.setEducation(education);
                                    String occupassion = profileResponse.getString("occupation");
                                    profilesModel.setOccupassion(occupassion);
                                    String star = profileResponse.getString("star");
                                    profilesModel.setStar(star);
                                    String currentDistrict = profileResponse.getString("district");
                                    profilesModel.setCurrentDistrict(currentDistrict);
                                    String thumbImage = profileResponse.getString("image");
                                    profilesModel.setImage(thumbImage);
                                    String plviewed = profileResponse.getString("viewed_date");
                                    profilesModel.setPlViewedDate(plviewed);
                                    String isShortlisted = profileResponse.getString("shortlist");
                                    profilesModel.setIsShortlisted(isShortlisted);
                                    String isinterestSent = profileResponse.getString("interest");
                                    profilesModel.setIsInterestSent(isinterestSent);
                                    String shortListID = profileResponse.getString("shortlist_id");
                                    profilesModel.setShortlistID(shortListID);
                                    String interestID = profileResponse.getString("interest_id");
                                    profilesModel.setInterestID(interestID);
                                    String kskVerificationStatus = profileResponse.getString("ksk_symbol");
                                    profilesModel.setIsKSKVerified(kskVerificationStatus);
                                    String profileVerificationStatus = profileResponse.getString("profile_verification");
                                    profilesModel.setIsProfileVerified(profileVerificationStatus);

                                    matchedProfilesImage = new ArrayList<>();
                                    // The album is optional. A malformed entry stops the album
                                    // loop, but the profile is still added with the images read
                                    // before the failure.
                                    if (profileResponse.has("album")) {
                                        try {

                                            JSONArray jsonGalleryArray = profileResponse.getJSONArray("album");
                                            for (int j = 0; j < jsonGalleryArray.length(); j++) {
                                                GalleryImages galleryImages = new GalleryImages();
                                                JSONObject jsonObject = jsonGalleryArray.getJSONObject(j);
                                                galleryImages.setImage(jsonObject.getString("image"));
                                                matchedProfilesImage.add(galleryImages);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The list is attached even when it is empty, so
                                    // getGalleryImages on the model refers to this row's own list
                                    // and is not left unset.
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    // The album count is stored as text: three album entries give
                                    // "3", and no album gives "0".
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);

                                }
                                // A page with rows switches from the no-matches state to the list
                                // state. An empty page takes the else branch.
                                if (profilesModelList.size() > 0) {

                                    tv_no_matches.setVisibility(View.GONE);
                                    // On later pages the last adapter item is the placeholder
                                    // added after the previous page. It is removed first so that,
                                    // after the append, the placeholder can only appear after the
                                    // newest rows.
                                    if (currentPage != 1)
                                        adapter.removeLoading();
                                    adapter.addItems(profilesModelList);
                                    // check weather is last page or not
                                    if (currentPage < pagecount) {
                                        adapter.addLoading();
                                    } else {
                                        isLastPage = true;
                                    }
                                    // Cleared only on this branch. An empty response in this
                                    // variant leaves isLoading unchanged.
                                    isLoading = false;
                                } else {
                                    // In this variant an empty result hides the whole list on any
                                    // page, even after earlier pages were shown.
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                    tv_no_matches.setVisibility(View.VISIBLE);
                                }
                                layoutProgress.setVisibility(View.GONE);
                            }
                        }else{
                            // A rejected session clears every stored preference, credentials
                            // included, then opens the login screen and finishes this activity so
                            // that back does not return to it.
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the timeout message leads to a retry, which runs this whole loader again
                // with the same fields. Any other error leaves the screen unchanged, overlay
                // included.
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    getWhoViewedMyContactsProfiles();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * POSTs the credentials to the payment-status endpoint. If the result carries payment_status,
     * the value goes to the adapter, which gates the row actions with it, and is saved together
     * with the remaining counts. On a timeout the call is repeated; other errors leave the adapter
     * with the value it read from preferences.
     */
    public void getPaymentStatus(){
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        requestQueue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                baseUrl+StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObj = jsonObject.getJSONObject("result");
                    if (resultObj.has("payment_status")) {
                        String paymentStatus = resultObj.getString("payment_status");
                        // The row click handlers read adapter.paymentStatus at the moment of the
                        // click, so this assignment also changes behaviour for rows that are
                        // already on screen.
                        adapter.paymentStatus = paymentStatus;
                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                        editor.putString(StringConstants.prefRemainingContacts, resultObj.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, resultObj.getString("Remaining Horoscope"));
                        editor.commit();
                        // Both commit and apply are called on the same editor. The values are
                        // already written by the synchronous commit, and apply queues the same
                        // state again.
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = StringConstants.ErrorMessage(error);
                // Unlike the GET loader, this compares with equals, so the error text has to match
                // the timeout message exactly before a retry happens.
                if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("sslkey", key);
                params.put("pswd", password);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Paged POST loader, used by onCreate for page 1 and by the scroll listener for each later
     * page. It sends pageNumber along with the credentials and parses the full set of row fields
     * that PostRecyclerAdapter1 binds. It also manages the loading row, isLastPage, and the
     * rollback of currentPage when a load fails.
     */
    public void getWhoViewedMyContactsProfiles1(){

        RequestQueue requestQueue = VolleySingleton.getInstance(WhoViewedMyContactsActivity.this).getRequestQueue();
        // Empties the shared response cache before queueing, the same way every loader in this
        // class does.
        requestQueue.getCache().clear();

        // Captured before queueing because getParams reads pageNumber later, when Volley builds
        // the body. For example, currentPage 2 becomes the pagination value "2".
        pageNumber = String.valueOf(currentPage);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                baseUrl + StringConstants.whoVIewedMyContactsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response that is not JSON, or that has no "result" object, throws
                            // here and goes to the catch block, which undoes the page advance.
                            JSONObject resultObj = jsonObject.getJSONObject("result");
                            if (resultObj.has("message_code")) {
                                String messageCode = resultObj.getString("message_code");
                                // Only "1" is success. Any other message_code ends the session in
                                // the else branch, and a response with no message_code changes
                                // nothing except through the catch.
                                if (messageCode.equals("1")) {

                                    if (resultObj.has("payment_status")) {
                                        String paymentStatus = resultObj.getString("payment_status");
                                        // The list response also refreshes the adapter's payment
                                        // status, so rows that are already bound start using the
                                        // latest value without a separate request.
                                        adapter.paymentStatus = paymentStatus;
                                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                        editor.putString(StringConstants.prefRemainingContacts, resultObj.getString("Remaining Contects"));
                                        editor.putString(StringConstants.prefRemainingHoroscopes, resultObj.getString("Remaining Horoscope"));
                                        editor.commit();
                                        editor.apply();
                                    }

                                    // The count text acts as the highest page number. It is
                                    // compared with currentPage after the rows are added.
                                    pageCount = resultObj.getString("count");
                                    int pagecount = Integer.parseInt(pageCount);

                                    if(resultObj.has("Who Viewed My Contact")){
                                        profilesModelList = new ArrayList<>();
                                        JSONArray jsonArray = resultObj.getJSONArray("Who Viewed My Contact");
                                        // Every key read in this loop is required. A single row
                                        // without one of them, for example without countryimage,
                                        // makes getString throw and discards the whole page.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject profileResponse = jsonArray.getJSONObject(i);
                                            profilesModel = new ProfilesModel();

                                            String profileId = profileResponse.getString("id");
                                            profilesModel.setId(profileId);
                                            String matri_id = profileResponse.getString("profile_id");
                                            profilesModel.setMatrimonyID(matri_id);
                                            String name = profileResponse.getString("name");
                                            profilesModel.setName(name);
                                            String age = profileResponse.getString("age");
                                            profilesModel.setAge(age);
                                            String maritalStatus = profileResponse.getString("marital_status");
                                            profilesModel.setMaritalStatus(maritalStatus);
                                            String height = profileResponse.getString("height");
                                            profilesModel.setHeight(height);
                                            String weight = profileResponse.getString("weight");
                                            profilesModel.setWeight(weight);
                                            String education = profileResponse.getString("education");
                                            profilesModel.setEducation(education);
                                            String occupassion = profileResponse.getString("occupation");
                                            profilesModel.setOccupassion(occupassion);
                                            String star = profileResponse.getString("star");
                                            profilesModel.setStar(star);
                                            String currentDistrict = profileResponse.getString("district");
                                            profilesModel.setCurrentDistrict(currentDistrict);
                                            String thumbImage = profileResponse.getString("image");
                                            profilesModel.setImage(thumbImage);
                                            // Only this loader fills the country image. onBind
                                            // passes it to Picasso for the small country icon.
                                            String countryImage = profileResponse.getString("countryimage");
                                            profilesModel.setCountryImage(countryImage);
                                            String plviewed = profileResponse.getString("viewed_date");
                                            profilesModel.setPlViewedDate(plviewed);
                                            String isShortlisted = profileResponse.getString("shortlist");
                                            profilesModel.setIsShortlisted(isShortlisted);
                                            String isinterestSent = profileResponse.getString("interest");
                                            profilesModel.setIsInterestSent(isinterestSent);
                                            String shortListID = profileResponse.getString("shortlist_id");
                                            profilesModel.setShortlistID(shortListID);
                                            String interestID = profileResponse.getString("interest_id");
                                            profilesModel.setInterestID(interestID);
                                            String kskVerificationStatus = profileResponse.getString("ksk_symbol");
                                            profilesModel.setIsKSKVerified(kskVerificationStatus);
                                            String profileVerificationStatus = profileResponse.getString("profile_verification");
                                            profilesModel.setIsProfileVerified(profileVerificationStatus);

                                            // The photo flags control the Request Photo button in
                                            // onBind. "yes" hides the button, and the sent and
                                            // status flags choose its label.
                                            String photoVisible= profileResponse.getString("photo_visible");
                                            profilesModel.setPhotoVisible(photoVisible);
                                            String photoRequestSent= profileResponse.getString("photo_request_sent");
                                            profilesModel.setPhotoRequestSent(photoRequestSent);
                                            String photoRequestStatus= profileResponse.getString("photo_request_status");
                                            profilesModel.setPhotoRequestStatus(photoRequestStatus);

                                            // The contact flags control the relabelled shortlist
                                            // button in onBind, choosing between Request Contact,
                                            // Request Sent and Contact.
                                            String contactVisible= profileResponse.getString("contact_visible");
                                            profilesModel.setContactVisible(contactVisible);
                                            String contactRequestSent= profileResponse.getString("contact_request_sent");
                                            profilesModel.setContactRequestSent(contactRequestSent);
                                            String contactRequestStatus= profileResponse.getString("contact_request_status");
                                            profilesModel.setContactRequestStatus(contactRequestStatus);

                                            // Stored on the model for other screens. onBind in
                                            // this file does not display either value.
                                            String contactStatus= profileResponse.getString("status");
                                            profilesModel.setStatus(contactStatus);
                                            String marriage_text= profileResponse.getString("marriage_text");
                                            profilesModel.setMarriage_text(marriage_text);

                                            matchedProfilesImage = new ArrayList<>();
                                            // The album is optional. A malformed entry stops the
                                            // album loop, but the profile is still added with the
                                            // images read before it.
                                            if (profileResponse.has("album")) {
                                                try {
                                                    JSONArray jsonGalleryArray = profileResponse.getJSONArray("album");
                                                    for (int j = 0; j < jsonGalleryArray.length(); j++) {
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        JSONObject jsonObject1 = jsonGalleryArray.getJSONObject(j);
                                                        galleryImages.setImage(jsonObject1.getString("image"));
                                                        matchedProfilesImage.add(galleryImages);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            // The album count is the number of album entries, as
                                            // text. Two entries give "2".
                                            profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                            profilesModelList.add(profilesModel);

                                        }
                                        // A page with rows hides the no-matches text and appends
                                        // its rows. The two else branches separate an empty later
                                        // page from an empty first page.
                                        if (profilesModelList.size() > 0) {

                                            tv_no_matches.setVisibility(View.GONE);
                                            // From page 2 onward the previous page left a
                                            // placeholder as the last item. It is removed before
                                            // the new rows go in, so the placeholder does not end
                                            // up between two pages.
                                            if (currentPage != 1)
                                                adapter.removeLoading();
                                            adapter.addItems(profilesModelList);
                                            // check weather is last page or not
                                            if (currentPage < pagecount) {
                                                adapter.addLoading();
                                            } else {
                                                isLastPage = true;
                                            }
                                            isLoading = false;
                                        } else if (currentPage != 1) {
                                            adapter.removeLoading();
                                            isLastPage = true;
                                            isLoading = false;
                                        } else {
                                            recyclerViewProfiles.setVisibility(View.GONE);
                                            tv_no_matches.setVisibility(View.VISIBLE);
                                        }
                                        // The overlay is hidden only when the result held the row
                                        // array. A successful response without it leaves the
                                        // overlay up.
                                        layoutProgress.setVisibility(View.GONE);
                                    }
                                }else{
                                    // A rejected session clears all stored preferences, opens the
                                    // login screen and closes this activity.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response hides the overlay. If the load came from
                            // scrolling, currentPage steps back (3 to 2, for example), so the next
                            // scroll asks for page 3 again. The placeholder from the previous page
                            // stays as the last row until a later page replaces it.
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            if (isLoading)
                                currentPage -= 1;
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout repeats the request with the current page and leaves currentPage and
                // isLoading as they are. Any other error hides the overlay, shows the error text,
                // and undoes a scroll-triggered page advance in the same way as the parse-failure
                // path.
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                    getWhoViewedMyContactsProfiles1();
                } else {
                    layoutProgress.setVisibility(View.GONE);
                    Toast.makeText(WhoViewedMyContactsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    if (isLoading)
                        currentPage -= 1;
                    isLoading = false;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Adapter over a fixed list that binds the same row layout with shortlist, send-interest,
     * view-profile, gallery and share actions. After a successful shortlist, interest or removal
     * request it triggers the activity's GET list loader instead of changing the row itself. Its
     * credentials and payment status are read from preferences once, in the constructor, and
     * nothing shown here updates them afterwards.
     */
    public class WhoShortlistedMeProfilesListAdapter extends RecyclerView.Adapter<WhoShortlistedMeProfilesListAdapter.ViewHolder> {
        Context context;
        List<ProfilesModel> profilesModelList;
        SharedPreferences preferences;
        String userid,password,paymentStatus,contactsRemaining,horoscopesRemaining;

        HomePageActivity homePageActivity;

        /**
         * The given list is kept by reference. getItemCount and binding read it directly, so
         * changes the caller makes to it show up on the next refresh.
         */
        public WhoShortlistedMeProfilesListAdapter(Context context, List<ProfilesModel> profilesModelList) {
            this.context = context;
            this.profilesModelList = profilesModelList;

            // get the user info from shared preferences
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            // If no status is stored it defaults to "no", and every gated action then shows the
            // upgrade prompt.
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(StringConstants.prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(StringConstants.prefRemainingHoroscopes, "0");

            homePageActivity = HomePageActivity.getInstance();
        }

        @NonNull
        @Override
        public WhoShortlistedMeProfilesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_who_shortlisted_me_row, parent, false);
            return new WhoShortlistedMeProfilesListAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull WhoShortlistedMeProfilesListAdapter.ViewHolder holder, int position) {

            ProfilesModel profilesModel = profilesModelList.get(position);
            holder.tv_name.setText(profilesModel.getName());
            holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
            // "Yrs" is attached with no space, so age "25" shows as "25Yrs". Fields follow in a
            // fixed order: height, weight, marital status, star, education, occupation, district.
            holder.tv_details.setText(profilesModel.getAge()+"Yrs"+", "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", "
                    +profilesModel.getMaritalStatus()+", "+profilesModel.getStar()+", "+profilesModel.getEducation()+", "+profilesModel.getOccupassion()+
                    ", " +profilesModel.getCurrentDistrict());

            // The bundled load drawable is given as the thumbnail request, so it shows until the
            // profile image itself has loaded.
            Glide.with(context)
                    .load(profilesModel.getImage())
                    .thumbnail(Glide.with(context)
                            .load(R.drawable.load))
                    .fitCenter()
                    .crossFade()
                    .dontAnimate()
                    .into(holder.profileImage);
            // The viewed date is parsed as year-month-day and shown as day-month-year in
            // parentheses. If parsing fails, the recycled view keeps whatever date text it had
            // before.
            try {
                SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdfSource.parse(profilesModel.getPlViewedDate());
                SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MM-yyyy");
                String tv_date = sdfDestination.format(date);
                holder.tv_viewed_date.setText(" ( "+tv_date+" ) ");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact value "yes" opens the gallery. Any other status shows the
                    // upgrade dialog.
                    if (paymentStatus.equals("yes")) {
                        // move to Gallery Activity when clicked on the gallery
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole model goes along as an extra, which requires ProfilesModel to
                        // be Serializable or Parcelable for this putExtra call to compile.
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID",profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            holder.tv_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {

                        Intent i = new Intent(context, ProfileFullViewActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("ProfileId",profilesModel.getMatrimonyID());
                        context.startActivity(i);
                        // finish() here belongs to the enclosing activity, so opening a full
                        // profile from this adapter also closes the list screen.
                        finish();
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // now check the profile shortlisted or not
            if (profilesModel.getIsShortlisted().equals("yes")) {
                // if profile shortlisted
                holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                // Index 0 of getCompoundDrawables is the left drawable. Tinting it requires the
                // row layout to give the button one, since the array slot is null otherwise. Grey
                // tint, grey text and the "Shortlisted" label mark the shortlisted state.
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_shortlist.setText("Shortlisted");

            } else {
                // Any value other than "yes" shows the default state: primary-colour icon, black
                // text and the "Shortlist" label, which also resets a recycled view.
                holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_shortlist.setText("Shortlist");
            }

            // now check the profile interest send or not
            if (profilesModel.getIsInterestSent().equals("yes")) {
                // if interest sent
                holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                // A sent interest is shown with a grey icon, grey text and the "interest Sent"
                // label.
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setText("interest Sent");
            } else {
                // Any value other than "yes" restores the Send Interest look, so a recycled row
                // does not keep the state of another profile.
                holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_send_interest.setText("Send Interest");
            }

            // The date and time are taken when the click happens. A paid user with flag "no" sends
            // a new shortlist. Any other flag value leads to the removal prompt, which uses the
            // model's shortlist id.
            holder.tv_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // get the current date to send for shortlist
                    Date date = new Date();
                    // Formatted with the device's default locale and time zone, as year-month-day.
                    // The time uses 24-hour hours, minutes and seconds.
                    String strDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                    Calendar cal = Calendar.getInstance();
                    String strTime=new SimpleDateFormat("HH:mm:ss").format(cal.getTime());

                    if (paymentStatus.equals("yes")) {
                        // now check the profile shortlisted or not
                        if (profilesModel.getIsShortlisted().equals("no")) {
                            // make the api call from here
                            shortList(profilesModel.getMatrimonyID(), strDate, strTime,profilesModel,holder.tv_shortlist);
                        } else {
                            showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?",profilesModel.getShortlistID(),profilesModel,holder.tv_shortlist);
                        }
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }

                }
            });
            // A paid user with flag "no" first chooses a message in the interest dialog. Any other
            // flag value leads to the removal prompt with the model's interest id.
            holder.tv_send_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (paymentStatus.equals("yes")) {
                        // now check the profile interest send or not
                        if (profilesModel.getIsInterestSent().equals("no")) {
                            // make the api call from here
                            showInterestMessageDialog(profilesModel.getMatrimonyID(),profilesModel,holder.tv_send_interest);
                        } else {
                            showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?",profilesModel.getInterestID(),profilesModel,holder.tv_send_interest);
                        }
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // Builds a plain-text share message from the row's name, id and details line, followed
            // by fixed promotional text, and lets the user pick the target app through a chooser.
            holder.layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile :" + " \n\n " +
                            "Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " +
                            profilesModel.getAge() + "Yrs" + ", " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", "
                            + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", "
                            + profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                    // Started through the enclosing activity rather than through context, so the
                    // chooser opens in the activity's own task.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });
        }
        @Override
        public int getItemCount() {
            // Counts only the real rows, since this adapter has no placeholder row.
            return profilesModelList.size();
        }
        /**
         * Looks up the row views by id once per holder, so binding does not search the view tree
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_matri_id,tv_details,tv_viewed_date;
            public ImageView profileImage;
            public TextView tv_view_profile,tv_send_interest,tv_shortlist;
            public LinearLayout linearLayout;
            LinearLayout layout_share;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.text_name);
                tv_matri_id = (TextView) itemView.findViewById(R.id.text_matri_id);
                tv_details = (TextView) itemView.findViewById(R.id.text_details);
                tv_viewed_date = (TextView) itemView.findViewById(R.id.text_date);
                profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
                tv_view_profile = (TextView)itemView.findViewById(R.id.text_view_profile);
                tv_send_interest = (TextView)itemView.findViewById(R.id.text_send_inerest);
                tv_shortlist = (TextView)itemView.findViewById(R.id.text_shortlist);
                layout_share =  itemView.findViewById(R.id.layout_share);
            }
        }
        /**
         * GET shortlist request with the credentials, the partner id, and the same date used as
         * both view date and registration date. A reply whose "response" object carries
         * message_code "1" triggers the activity's GET list loader. The progress dialog is closed
         * whatever the outcome.
         */
        public void shortList(String partnerID,String currentdate,String currentTime,ProfilesModel profilesModel,TextView tv_shortlist) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                    StringConstants.shortListUrl+
                    StringConstants.inputUserId+userid+
                    "&"+StringConstants.inputPassword+password+
                    StringConstants.inputPartnerID+partnerID+
                    StringConstants.inputViewDate+currentdate+
                    StringConstants.inputRegDate+currentdate+
                    StringConstants.inputRegTime+currentTime
                    ,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        JSONObject responseobj = response.getJSONObject("response");
                        if (responseobj.has("message_code")) {
                            String messageCode = responseobj.getString("message_code");
                            if (messageCode.equals("1")){
                                // The row itself is not changed here. The new state reaches the
                                // screen through the rows the list loader appends.
                                getWhoViewedMyContactsProfiles();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is closed before a possible retry, and the retry opens a new
                    // dialog of its own.
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(partnerID,currentdate,currentTime,profilesModel,tv_shortlist);
                    }
                }
            });

            requestQueue.add(jsonObjectRequest);
        }
        /**
         * The positive button opens the membership screen in a new task. The negative button only
         * closes the dialog.
         */
        public void showAlertDialog(String alertMessage) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(alertMessage);

            // Setting Positive "ok" Button
            alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent upgradeintent = new Intent(context,MembershipActivity.class);
                    upgradeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(upgradeintent);
                }
            });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();

        }
        /**
         * Confirmation for removing an interest. "Yes" sends the removal with the given interest
         * id, and "No" just closes the dialog.
         */
        public void showAlertDialog1(String alertMessage,String interestID,ProfilesModel profilesModel, TextView tv_send_interest) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(alertMessage);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeInterest(interestID,profilesModel,tv_send_interest);
                }
            });

            // Setting Negative "NO" Button
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();

        }
        /**
         * Confirmation for removing a shortlist entry. "Yes" sends the removal with the given
         * shortlist id.
         */
        public void showAlertDialog2(String alertMessage,String shortlistID,ProfilesModel profilesModel,TextView tv_shortlis) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(alertMessage);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeShortlist(shortlistID,profilesModel,tv_shortlis);
                }
            });

            // Setting Negative "NO" Button
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();

        }
        /**
         * GET removal keyed only by the interest id. The reply holds a top-level "Interest
         * Profile" text. "Interest Removed" triggers the list loader, and the reply text is shown
         * as a toast whenever the key is present.
         */
        public void removeInterest(String interestID,ProfilesModel profilesModel,TextView tv_send_interest) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    baseUrl +StringConstants.
                            removeInterest+
                            StringConstants.inputInterestID+interestID,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        if (response.has("Interest Profile")) {
                            String responseVal = response.getString("Interest Profile");
                            if (responseVal.equals("Interest Removed")){
                                getWhoViewedMyContactsProfiles();
                            }
                            // Shown for any reply that has the key, so a refusal from the server
                            // is also shown to the user as it arrives.
                            Toast.makeText(context, response.getString("Interest Profile"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID,profilesModel,tv_send_interest);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
        /**
         * GET removal keyed only by the shortlist id. A reply of "Shortlist Removed" under
         * "Shortlisted Profile" triggers the list loader. Other replies only close the dialog.
         */
        public void removeShortlist(String shortListID,ProfilesModel profilesModel,TextView tv_shortlist) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                    StringConstants.removeShortlist+
                    StringConstants.inputShortlistID+shortListID,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        if (response.has("Shortlisted Profile")) {
                            String responseVal = response.getString("Shortlisted Profile");
                            if ( responseVal.equals("Shortlist Removed")){
                                getWhoViewedMyContactsProfiles();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortListID,profilesModel,tv_shortlist);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
        /**
         * Dialog that cannot be cancelled, in which the user picks a fixed interest message with a
         * radio button before sending. The choice is kept in a one-element array because the
         * anonymous listeners can only capture effectively final locals.
         */
        public void showInterestMessageDialog(String profileID,ProfilesModel profilesModel,TextView tv_send_interest) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);

            final String[] interestMessage = {""};

            Button btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btnSubmit = (Button) dialog.findViewById(R.id.button_submit);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                    // Stores the label of the checked button, trimmed. The message sent is this
                    // visible text.
                    interestMessage[0] = radioButton.getText().toString().trim();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // get the current date and time to send with the interest
                    Date dt = new Date();
                    String strDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);

                    Calendar cal = Calendar.getInstance();
                    String strTime = new SimpleDateFormat("HH:mm:ss").format(cal.getTime());

                    // Closed before the check, so pressing Submit with nothing selected closes the
                    // dialog and shows a toast instead of keeping it open.
                    dialog.dismiss();
                    if (!interestMessage[0].isEmpty()) {
                        // call the api here
                        sendInterest(interestMessage[0],profileID,strDate,strTime,profilesModel,tv_send_interest);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        /**
         * GET interest request that puts the chosen message, the partner id and the date and time
         * into the query string without encoding. message_code "1" under "response" triggers the
         * list loader.
         */
        public void sendInterest(String message,String partnerID,String currentdate,String currentTime,ProfilesModel profilesModel,TextView tv_send_interest) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                    StringConstants.sendInterestUrl+
                    StringConstants.inputUserId+userid+
                    "&"+StringConstants.inputPassword+password+
                    StringConstants.inputInterest+message+
                    StringConstants.inputPartnerID+partnerID+
                    StringConstants.inputViewDate+currentdate+
                    StringConstants.inputRegDate+currentdate+
                    StringConstants.inputRegTime+currentTime
                    ,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        JSONObject responseobj = response.getJSONObject("response");
                        if (responseobj.has("message_code")) {
                            String messageCode = responseobj.getString("message_code");
                            if (messageCode.equals("1")){
                                getWhoViewedMyContactsProfiles();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(message,partnerID,currentdate,currentTime,profilesModel,tv_send_interest);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Adapter attached to the list. It holds the real rows plus, while more pages remain, one
     * placeholder ProfilesModel at the end, which binds as a loading row. Row buttons check
     * paymentStatus, which the activity's callbacks overwrite. Photo and contact requests change
     * the button on the row directly, and the shortlist and interest helpers update both the
     * button and the model flag in place.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * Type of a normal row. getItemViewType returns it for every position except the
         * placeholder.
         */
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * Type of the placeholder row. It is used only while isLoaderVisible is true, and only for
         * the last position.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        /**
         * True between addLoading and removeLoading. It tells getItemViewType to treat the last
         * item as the loader.
         */
        private boolean isLoaderVisible = false;
        /**
         * The list passed in by the activity, changed in place by addItems, addLoading,
         * removeLoading and clear.
         */
        private List<ProfilesModel> mPostItems;
        Context context;
        /**
         * The signed-in user's profile id from the activity. It is shown on every row, and
         * requestPhoto, requestContact and the removal helpers send it as the user id.
         */
        String profileID;
        SharedPreferences preferences;
        /**
         * paymentStatus starts as the stored value, or "no" if none is stored. The activity's
         * payment-status and page callbacks then overwrite it directly.
         */
        String userid,password,paymentStatus,contactsRemaining,horoscopesRemaining;

        public PostRecyclerAdapter1(Context context, List<ProfilesModel> posts,String matrimonyID) {
            this.mPostItems = posts;
            this.context = context;
            this.profileID=matrimonyID;

            // get the user info from shared preferences
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(StringConstants.prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(StringConstants.prefRemainingHoroscopes, "0");
        }
        /**
         * Inflates the progress layout for the loader type and the row layout otherwise.
         * getItemViewType yields only these two types, so the default branch is not reached from
         * this adapter's own typing.
         */
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));

                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_who_shortlisted_me_row, parent, false));
                default:
                    return null;
            }
        }

        /**
         * Hands binding to the holder, so the loading holder and the row holder each handle their
         * own position.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.onBind(position);
        }

        /**
         * With 10 rows plus the placeholder, the size is 11. Position 10 is then the loader and
         * positions 0 to 9 are normal rows. When no loader is pending, every position is a normal
         * row.
         */
        @Override
        public int getItemViewType(int position) {

            return (isLoaderVisible && position == mPostItems.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;

        }
        /**
         * The count includes the placeholder while it is present, which is what gives the loading
         * row its position on screen.
         */
        @Override
        public int getItemCount() {

            return mPostItems == null ? 0 : mPostItems.size();

        }
        /**
         * Appends a page and refreshes the whole list. The activity removes the old placeholder
         * first, so the new rows follow the previous ones directly.
         */
        public void addItems(List<ProfilesModel> postItems) {

            mPostItems.addAll(postItems);
            notifyDataSetChanged();

        }
        /**
         * An empty ProfilesModel takes the loader's place so that positions line up. While
         * isLoaderVisible is true it gets the loading view type, so none of its empty fields are
         * bound as a row.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());

            notifyItemInserted(mPostItems.size() - 1);

        }
        /**
         * Clears the flag, then removes whatever item is last. It must therefore be called only
         * while the placeholder is the last item. On an empty list getItem(-1) throws.
         */
        public void removeLoading() {

            isLoaderVisible = false;
            int position = mPostItems.size() - 1;
            ProfilesModel item = getItem(position);
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Empties the shared list in place and redraws, which also drops a pending placeholder.
         * isLoaderVisible is left unchanged.
         */
        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Direct index lookup. An index out of range throws, as List.get does.
         */
        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Row holder whose views are bound by ButterKnife. The shortlist button is reused here as
         * the contact-request button, and the send-interest button opens the horoscope screen.
         */
        public class ViewHolder extends BaseViewHolder {

            @BindView(R.id.text_name)
            TextView tv_name;
            @BindView(R.id.text_matri_id)
            TextView tv_matri_id;
            @BindView(R.id.text_details)
            TextView tv_details;
            @BindView(R.id.text_date)
            TextView tv_date;
            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.text_view_profile)
            TextView tv_view_profile;
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;
            @BindView(R.id.text_request_photo)
            TextView tv_request_photo;
            @BindView(R.id.text_shortlist)
            TextView tv_shortlist;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            @BindView(R.id.text_login_id)
            TextView tv_login_user;
            @BindView(R.id.image_profile_verified)
            ImageView profileVerificationImage;
            /**
             * Defaults from the layout, saved once per holder. onBind puts them back before it
             * applies each row's state.
             */
            Drawable shortlistBackground, requestPhotoBackground;
            CharSequence shortlistText;
            /**
             * Saves the shortlist button's background and text, and the photo button's background,
             * before any row changes them. onBind restores them first, so a recycled holder does
             * not carry a grey "Request Sent" look over from another profile.
             */
            ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
                shortlistBackground = tv_shortlist.getBackground();
                shortlistText = tv_shortlist.getText();
                requestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);

                final ProfilesModel profilesModel = mPostItems.get(position);
                // The name is followed by the profile id in parentheses, and tv_matri_id shows the
                // id again on its own.
                tv_name.setText(profilesModel.getName()+" ( "+profilesModel.getMatrimonyID()+" )");
                // Every row shows the signed-in user's profile id that the activity passed to the
                // adapter, not the id of the listed profile.
                tv_login_user.setText(profileID);
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                tv_details.setText(profilesModel.getAge()+"Yrs"+", "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", "
                        +profilesModel.getMaritalStatus()+", "+profilesModel.getStar()+", "+profilesModel.getEducation()+",\n "+profilesModel.getOccupassion()+
                        ", " +profilesModel.getCurrentDistrict());
                // show the verification status
                if (profilesModel.getIsKSKVerified().equals("yes")) {
                    // Only the exact value "yes" shows the verified badge. Any other value hides
                    // it, which also clears the badge on recycled views.
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }

                // The layout's default label and background are restored before the contact flags
                // are checked, so a visible contact keeps the layout's default text.
                tv_shortlist.setText(shortlistText);
                tv_shortlist.setBackground(shortlistBackground);
                // Contact not visible: if no request was sent the label is "Request Contact"; if
                // one was sent and is pending ("no") it is a grey "Request Sent"; any other status
                // gives "Contact". A contact_visible value other than "no" keeps the default
                // label.
                if (profilesModel.getContactVisible().equals("no")){
                    // contact not visible
                    if (profilesModel.getContactRequestSent().equals("no")) {
                        tv_shortlist.setText("Request Contact");
                    } else if (profilesModel.getContactRequestStatus().equals("no")) {
                        // request sent already
                        tv_shortlist.setText("Request Sent");
                        tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                    } else {
                        tv_shortlist.setText("Contact");
                    }
                }

                // fit() resizes to the view's measured size, and the bundled load drawable shows
                // until the country image arrives.
                Picasso.get()
                        .load(profilesModel.getCountryImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(countryImage);
                // now check photo visible status , is not visible then show request photo
                tv_request_photo.setBackground(requestPhotoBackground);
                // A visible photo hides the request button. Otherwise the sent flag and the status
                // decide between "Request Photo", hiding the button (status "yes"), and a grey
                // "Photo Request Sent".
                if (profilesModel.getPhotoVisible().equals("yes")){
                    tv_request_photo.setVisibility(View.GONE);
                } else {
                    // photo not visible
                    tv_request_photo.setVisibility(View.VISIBLE);
                    // In this branch only the label changes. The background was already restored
                    // above, so the button keeps the layout's default look.
                    if (profilesModel.getPhotoRequestSent().equals("no")){
                        // if photo request not sent
                       tv_request_photo.setText("Request Photo");
                    } else if (profilesModel.getPhotoRequestStatus().equals("yes")) {
                        // if photo request accepted
                        tv_request_photo.setVisibility(View.GONE);
                    } else {
                        // request sent already
                        tv_request_photo.setText("Photo Request Sent");
                        tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                    }
                }
                // Same conversion as the other adapter: year-month-day becomes day-month-year in
                // parentheses. A date that cannot be parsed leaves the recycled view's previous
                // text.
                try {
                    SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdfSource.parse(profilesModel.getPlViewedDate());
                    SimpleDateFormat sdfDestination = new SimpleDateFormat("dd-MM-yyyy");
                    String viewedDate = sdfDestination.format(date);
                    tv_date.setText(" ( "+viewedDate+" ) ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The profile image uses the same fit-and-placeholder loading as the country icon.
                Picasso.get()
                        .load(profilesModel.getImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(profileImage);
                // A paid user opens the gallery only when the photo is visible, and otherwise
                // nothing happens. An unpaid user gets the popup with the image and an upgrade
                // button instead of the plain upgrade alert.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")) {
                            // open gallery
                            // if photo visible to all profiles
                            if (profilesModel.getPhotoVisible().equals("yes")){
                                // move to Gallery Activity when clicked on the gallery
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges", profilesModel);
                                intent.putExtra("Name", profilesModel.getName());
                                intent.putExtra("MatrimonyID",profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        } else {
                            // The popup gets the image URL itself, so the unpaid user sees that
                            // single image inside the dialog.
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });
                // A paid user gets the full profile screen, with the row's shortlist and interest
                // flags and a screen-name extra for that screen to read. Others get the upgrade
                // alert.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")) {

                            Intent i = new Intent(context, ProfileFullViewActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ProfileId",profilesModel.getMatrimonyID());
                            i.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            i.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            i.putExtra("ScreenName", "WhoViewedMyContact");
                            context.startActivity(i);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                    // The date and time are captured at click time. The request is sent only while
                    // the label still reads "Request Photo", so after a successful send the
                    // relabelled button no longer sends again.
                    tv_request_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // get the current date and time to send with the photo request
                            Date date = new Date();
                            String strDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                            Calendar cal = Calendar.getInstance();
                            String strTime=new SimpleDateFormat("HH:mm:ss").format(cal.getTime());

                            if (paymentStatus.equals("yes")) {
                                // The check works on the button's visible text, not on the model
                                // flags, because requestPhoto changes only the text and never the
                                // model.
                                if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                    // make the api call to send photo request
                                    requestPhoto(profilesModel.getMatrimonyID(), strDate, strTime,tv_request_photo,profilesModel);
                                }
                            } else {
                                showAlertDialog("Please upgrade your membership");
                            }
                        }
                    });

                    // For a paid user, a visible contact opens the contact screen directly.
                    // Otherwise "Request Contact" asks for confirmation before sending, and any
                    // other label opens the contact screen only if the request status is "yes".
                    tv_shortlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // get the current date and time to send with the contact request
                            Date date = new Date();
                            String strDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                            Calendar cal = Calendar.getInstance();
                            String strTime=new SimpleDateFormat("HH:mm:ss").format(cal.getTime());

                            if (paymentStatus.equals("yes")) {
                                // Only the exact "yes" counts as visible here, while onBind
                                // relabels only on the exact "no". Any other value keeps the
                                // default label and falls through to the label checks below.
                                if (profilesModel.getContactVisible().equals("yes")) {
                                    Intent contactVisibleIntent = new Intent(context,ViewContactActivity.class);
                                    contactVisibleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    contactVisibleIntent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                                    contactVisibleIntent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                    contactVisibleIntent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                    contactVisibleIntent.putExtra("ScreenName", "");
                                    context.startActivity(contactVisibleIntent);
                                } else {
                                    if (tv_shortlist.getText().toString().equals("Request Contact")){
                                        // Built on the activity instead of context, with the
                                        // project dialog theme, and centred in the window.
                                        final Dialog dialog = new Dialog(WhoViewedMyContactsActivity.this, R.style.Theme_Dialog);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().setGravity(Gravity.CENTER);
                                        dialog.setContentView(R.layout.layout_contact_request_dialog);

                                        TextView tv_cancel = (TextView)dialog.findViewById(R.id.text_cancel);
                                        TextView textYes = (TextView)dialog.findViewById(R.id.text_yes);
                                        TextView textNo = (TextView)dialog.findViewById(R.id.text_no);

                                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        textNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        textYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // Closed before sending. The date and time sent are
                                                // the ones captured when the contact button was
                                                // clicked, not when "Yes" was pressed.
                                                requestContact(profilesModel.getMatrimonyID(), strDate, strTime,tv_shortlist,profilesModel);
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        // contact request accepted , now show contact
                                        if (profilesModel.getContactRequestStatus().equals("yes")){
                                            // Reached for the "Request Sent" and "Contact" labels.
                                            // Only an accepted request (status "yes") opens the
                                            // contact screen, so a pending request does nothing on
                                            // click.
                                            Intent contactVisibleIntent = new Intent(context,ViewContactActivity.class);
                                            contactVisibleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            contactVisibleIntent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                                            contactVisibleIntent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                            contactVisibleIntent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                            contactVisibleIntent.putExtra("ScreenName", "");
                                            context.startActivity(contactVisibleIntent);
                                        }
                                    }
                                }
                            } else {
                                showAlertDialog("Please upgrade your membership");
                            }
                        }
                    });

                    // Despite the view name, a paid user goes to the horoscope screen with the
                    // row's profile id and flags. Others get the upgrade alert.
                    tv_send_interest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (paymentStatus.equals("yes")) {
                                Intent horoscopeIntent = new Intent(context, ViewHoroscopeActivity.class);
                                horoscopeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                horoscopeIntent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                horoscopeIntent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                horoscopeIntent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                horoscopeIntent.putExtra("ScreenName", "WhoViewedMyContact");
                                context.startActivity(horoscopeIntent);
                            } else {
                                showAlertDialog("Please upgrade your membership");
                            }
                        }
                    });
                    // Same share text as the other adapter. Here the chooser is started through
                    // the adapter's context.
                    layout_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile :" + " \n\n " +
                                    "Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " +
                                    profilesModel.getAge() + "Yrs" + ", " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", "
                                    + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", "
                                    + profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                            context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                        }
                    });
            }

            /**
             * The row holder has no per-row resources to release. Resetting is done at the start
             * of onBind instead.
             */
            @Override
            protected void clear() {
            }
        }
        /**
         * Holder for the placeholder row. It has nothing to bind beyond what BaseViewHolder does.
         */
        public class ProgressHolder extends BaseViewHolder {
            ProgressHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void clear() {
            }
        }
        /**
         * POSTs a photo request and shows a blocking progress dialog while it runs. On a top-level
         * "response" of "success" it turns the given button into a grey "Photo Request Sent",
         * which also stops further clicks from sending. The model's photo flags are not changed,
         * so rebinding the row brings back the state they describe.
         */
        public void requestPhoto(String partnerID,String currentdate,String currenttime,TextView tv_request_photo,ProfilesModel profilesModel) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    baseUrl +StringConstants.requestPhotoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("response")) {
                            if (jsonObject.getString("response").equals("success")) {
                                // now photo request sent , change the buttons text
                                tv_request_photo.setText("Photo Request Sent");
                                tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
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
                    // Hides the activity's list overlay as well as this dialog, although the
                    // overlay belongs to the page loaders.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                        requestPhoto(partnerID,currentdate,currenttime,tv_request_photo,profilesModel);
                    }
                }
            }) {
                // The user-id field carries profileID, not userid, and the date and time are
                // joined with a space into one reg_datetime value in year-month-day
                // hours:minutes:seconds form.
                @Override
                protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(StringConstants.inputUserId, profileID);
                params.put(StringConstants.inputPartnerID, partnerID);
                params.put(StringConstants.inputPassword, password);
                params.put("sslkey", key);
                    // yyyy-mm-dd hh:mm:ss
                String datetime = currentdate+" "+currenttime;
                params.put("reg_datetime", datetime);
                return params;
            }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * POSTs a contact request. On "success" the button becomes a grey "Request Sent" and a
         * toast confirms it. Later clicks then follow the label rule in the contact click handler.
         * The model's contact flags are left unchanged.
         */
        public void requestContact(String partnerID,String currentdate,String currenttime,TextView tv_request_contact,ProfilesModel profilesModel) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    baseUrl +StringConstants.requestContactUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("response")) {
                            if (jsonObject.getString("response").equals("success")) {
                                // now contact request sent , change the buttons text
                                tv_request_contact.setText("Request Sent");
                                tv_request_contact.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Request Sent", Toast.LENGTH_SHORT).show();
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
                    // As with the photo request, the activity overlay is hidden and the dialog
                    // closed before a timeout retry opens a new dialog.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                        requestContact(partnerID,currentdate,currenttime,tv_request_contact,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // This uses the same field layout as requestPhoto: the profile id as user id,
                    // the partner's id, the password, the key, and the combined date-time text.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    // yyyy-mm-dd hh:mm:ss
                    String datetime = currentdate+" "+currenttime;
                    params.put("reg_datetime", datetime);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * Popup for users who have not paid. It cannot be dismissed by touching outside, loads the
         * given image into its view, and offers three controls: two only close it, and the
         * view-profile button closes it and opens the membership screen.
         */
        public void showpopupMessageDialog(String image) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView profileImageView = (ImageView)dialog.findViewById(R.id.image_profile);
            TextView tv_cancel = (TextView)dialog.findViewById(R.id.text_cancel);

            Button btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btnSubmit = (Button) dialog.findViewById(R.id.button_view_profile);

            Picasso.get()
                    .load(image)
                    .placeholder(R.drawable.load)
                    .into(profileImageView);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent upgradeintent = new Intent(context,MembershipActivity.class);
                    upgradeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(upgradeintent);
                }
            });
            dialog.show();
        }
        /**
         * The positive button opens the membership screen in a new task, and the negative button
         * cancels. Every gated action in this adapter uses this dialog except the image click.
         */
        public void showAlertDialog(String alertMessage) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(alertMessage);

            // Setting Positive "ok" Button
            alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent upgradeintent = new Intent(context,MembershipActivity.class);
                    upgradeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(upgradeintent);
                }
            });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();

        }
        /**
         * Confirmation that leads to removeInterest1 when the user taps "Yes".
         */
        public void showAlertDialog1(String alertMessage,String interestID,TextView tv_send_interest,ProfilesModel profilesModel) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(alertMessage);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeInterest1(interestID,tv_send_interest,profilesModel);
                }
            });

            // Setting Negative "NO" Button
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();

        }
        /**
         * Confirmation that leads to removeShortlist1 when the user taps "Yes".
         */
        public void showAlertDialog2(String alertMessage,String shortlistID,TextView tv_shortlis,ProfilesModel profilesModel) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(alertMessage);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeShortlist1(shortlistID,tv_shortlis,profilesModel);
                }
            });

            // Setting Negative "NO" Button
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();

        }
        /**
         * GET interest request with the message and dates in the query string. On message_code "1"
         * the button turns grey with the label "Interest Sent", and the model flag is set to
         * "yes", so the row keeps this state when it is rebound.
         */
        public void sendInterest(String message,String partnerID,String currentdate,String currentTime,TextView tv_send_interest,ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                    StringConstants.sendInterestUrl+
                    StringConstants.inputUserId+userid+
                    "&"+StringConstants.inputPassword+password+
                    StringConstants.inputInterest+message+
                    StringConstants.inputPartnerID+partnerID+
                    StringConstants.inputViewDate+currentdate+
                    StringConstants.inputRegDate+currentdate+
                    StringConstants.inputRegTime+currentTime
                    ,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        JSONObject responseobj = response.getJSONObject("response");
                        if (responseobj.has("message_code")) {
                            String messageCode = responseobj.getString("message_code");
                            if (messageCode.equals("1")){
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                // Index 0 is the left compound drawable, so the row layout must
                                // give the button one for the tint call.
                                tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_send_interest.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(message,partnerID,currentdate,currentTime,tv_send_interest,profilesModel);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
        /**
         * GET removal identified by the user's profile id, the password and the row's partner id.
         * The interestID argument is passed along only to the retry. "Interest Removed" resets the
         * button and sets the model flag back to "no".
         */
        public void removeInterest(String interestID,TextView tv_send_interest,ProfilesModel profilesModel) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    baseUrl +StringConstants.
                            removeInterest+
                            StringConstants.inputUserId+profileID+
                            "&" + StringConstants.inputPassword + password +
                            StringConstants.inputPartnerID + profilesModel.getMatrimonyID(),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        if (response.has("Interest Profile")) {
                            String responseVal = response.getString("Interest Profile");
                            if (responseVal.equals("Interest Removed")){
                                tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                tv_send_interest.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID,tv_send_interest,profilesModel);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
        /**
         * GET removal identified by the profile id, the password and the row's partner id. On
         * "Shortlist Removed" the button goes back to its primary-colour "Shortlist" look and the
         * model flag becomes "no".
         */
        public void removeShortlist(String shortListID,TextView tv_shortlist,ProfilesModel profilesModel){

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                    StringConstants.removeShortlist+
                    StringConstants.inputUserId+profileID+
                    "&"+StringConstants.inputPassword+password+
                    StringConstants.inputPartnerID + profilesModel.getMatrimonyID(),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        if (response.has("Shortlisted Profile")) {
                            String responseVal = response.getString("Shortlisted Profile");
                            if ( responseVal.equals("Shortlist Removed")){
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortListID,tv_shortlist,profilesModel);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
        /**
         * GET shortlist with the credentials, the partner and the dates. On message_code "1" the
         * given view turns grey as "Shortlisted", the model flag becomes "yes", and a toast
         * confirms it.
         */
        public void shortList(String partnerID,String currentdate,String currentTime,TextView textView,ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest;
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  baseUrl +
                    StringConstants.shortListUrl+
                    StringConstants.inputUserId+userid+
                    "&"+StringConstants.inputPassword+password+
                    StringConstants.inputPartnerID+partnerID+
                    StringConstants.inputViewDate+currentdate+
                    StringConstants.inputRegDate+currentdate+
                    StringConstants.inputRegTime+currentTime
                    ,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response",response.toString());
                    try {
                        JSONObject responseobj = response.getJSONObject("response");
                        if (responseobj.has("message_code")) {
                            String messageCode = responseobj.getString("message_code");
                            if (messageCode.equals("1")){
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                textView.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(partnerID,currentdate,currentTime,textView,profilesModel);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
        /**
         * POST form of sendInterest, with the same fields sent as form parameters. On success it
         * updates the button and the model flag the same way the GET form does.
         */
        public void sendInterest1(String message,String partnerID,String currentdate,String currentTime,TextView tv_send_interest,ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    baseUrl +StringConstants.sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject responseobj = jsonObject.getJSONObject("response");
                        if (responseobj.has("message_code")) {
                            String messageCode = responseobj.getString("message_code");
                            if (messageCode.equals("1")){
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_send_interest.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
                            }
                            // The dialog is closed here, inside the branch that found
                            // message_code. A reply without that key, or one that fails to parse,
                            // leaves the dialog showing, and so does the error listener, which
                            // never closes it.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                        sendInterest1(message,partnerID,currentdate,currentTime,tv_send_interest,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, message);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputViewDate, currentdate);
                    params.put(StringConstants.inputRegDate, currentdate);
                    params.put(StringConstants.inputRegTime, currentTime);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * POST shortlist removal that sends the profile id, the password and the row's partner id.
         * A reply of "Shortlist Removed" resets the button and sets the model flag to "no".
         */
        public void removeShortlist1(String shortListID,TextView tv_shortlist,ProfilesModel profilesModel){

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    baseUrl +StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("Shortlisted Profile")) {
                            String responseVal = jsonObject.getString("Shortlisted Profile");
                            if ( responseVal.equals("Shortlist Removed")){
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");
                            }
                        }
                        // Closed only after the reply parses. A parse failure or a network error
                        // leaves the progress dialog open.
                        if (pDialog.isShowing()){
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist1(shortListID,tv_shortlist,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * POST form of shortList with the same fields sent as form parameters. On success it marks
         * the button "Shortlisted" and sets the model flag to "yes".
         */
        public void shortList1(String partnerID,String currentdate,String currentTime,TextView tv_shortlist,ProfilesModel profilesModel) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    baseUrl +StringConstants.shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject responseobj = jsonObject.getJSONObject("response");
                        if (responseobj.has("message_code")) {
                            String messageCode = responseobj.getString("message_code");
                            if (messageCode.equals("1")){

                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                            }
                            if (pDialog.isShowing()){
                                pDialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                        shortList1(partnerID,currentdate,currentTime,tv_shortlist,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, currentdate);
                    params.put(StringConstants.inputRegDate, currentdate);
                    params.put(StringConstants.inputRegTime, currentTime);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * POST interest removal that sends the profile id, the password and the row's partner id.
         * "Interest Removed" resets the button to "Send Interest" and sets the flag to "no".
         */
        public void removeInterest1(String interestID,TextView tv_send_interest,ProfilesModel profilesModel) {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    baseUrl +StringConstants.removeInterest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Interest Profile")) {
                                    String responseVal = jsonObject.getString("Interest Profile");
                                    if (responseVal.equals("Interest Removed")){
                                        tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_send_interest.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }
                                }
                                if (pDialog.isShowing()){
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals( "Connection TimeOut! Please check your internet connection.")) {
                        removeInterest1(interestID,tv_send_interest,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * Same dialog that cannot be cancelled as in the other adapter, but Submit sends through
         * the POST sendInterest1. The one-element array holds the chosen label so the anonymous
         * listeners can write to it.
         */
        public void showInterestMessageDialog(String profileID,TextView tv_send_interest,ProfilesModel profilesModel) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);

            final String[] interestMessage = {""};

            Button btnCancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btnSubmit = (Button) dialog.findViewById(R.id.button_submit);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton radioButton =  radioGroup.findViewById(i);
                    // The stored message is the checked button's visible text, trimmed. An empty
                    // string means that nothing has been picked yet.
                    interestMessage[0] = radioButton.getText().toString().trim();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // get the current date and time to send with the interest
                    Date dt = new Date();
                    String strDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);

                    Calendar cal = Calendar.getInstance();
                    String strTime = new SimpleDateFormat("HH:mm:ss").format(cal.getTime());
                    // Closed before the check, so pressing Submit with no choice closes the
                    // dialog, shows a toast, and sends nothing.
                    dialog.dismiss();
                    if (!interestMessage[0].isEmpty()) {
                        // call the api here
                        sendInterest1(interestMessage[0],profileID,strDate,strTime,tv_send_interest,profilesModel);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
