/*
 * Shows the signed-in member the profiles that expressed interest in them, one page at a time, and
 * lets them act on each row. onCreate reads the saved credentials and base URL, builds the adapter
 * over an empty list, then requests the payment status and page 1. Scrolling raises currentPage
 * and fetches the next page, and each page is parsed into ProfilesModel rows that are appended to
 * the adapter, which keeps an empty placeholder row last while more pages remain. The payment
 * status in the adapter decides whether a row action opens a detail screen or a membership prompt,
 * and every request re-queues itself on the connection-timeout message.
 */
package com.rensadex.kskmatrimony;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class WhoInterestOnMeActivity extends AppCompatActivity {

    /**
     * One preferences file shared with the adapter. It holds the credentials, base URL, key,
     * payment status and remaining counts, and editor writes server values back into it.
     */
    SharedPreferences preferences;
    RelativeLayout layoutProgress;
    SharedPreferences.Editor editor;
    TextView tv_no_matches;
    List<ProfilesModel> profilesModelList;
    ProfilesModel profilesModel;
    RecyclerView recyclerViewProfiles;
    List<GalleryImages> matchedProfilesImage;
    /**
     * Set once the page just added is not below the server's page count, or once a later page
     * comes back empty. From then on the scroll listener gets true and stops loading more.
     */
    private boolean isLastPage;
    /**
     * True from loadMoreItems until that page is appended or its request fails. The listener reads
     * it so that a second page is not requested while one is in flight.
     */
    private boolean isLoading;
    /**
     * One-based page index. pageNumber is its string copy and is what goes into the request, so
     * the copy must be refreshed each time before a request is built.
     */
    int currentPage;
    /**
     * pageCount keeps the server's "count" as text and is read as the total number of pages. key
     * is sent as sslkey, and baseUrl prefixes every endpoint constant.
     */
    String pageNumber, pageCount, key = "",baseUrl="";
    TextView whointerest_text;
    private boolean shouldRefreshOnResume;
    LinearLayoutManager layoutManager;
    /**
     * Loaded once in onCreate, with "0" when absent. They go into the parameters or query of every
     * request, so a change to the stored credentials is seen only after the activity is recreated.
     */
    String userid, profileID, password;
    private PostRecyclerAdapter1 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_interest_on_me);
        recyclerViewProfiles = (RecyclerView) findViewById(R.id.recyclerProfiles);
        layoutProgress = (RelativeLayout) findViewById(R.id.layoutProgress);
        tv_no_matches = (TextView) findViewById(R.id.text_no_matches);
        matchedProfilesImage = new ArrayList<GalleryImages>();
        isLastPage = false;
        isLoading = false;
        currentPage = 1;
        pageNumber = "1";
        pageCount = "";
        baseUrl = "";
        shouldRefreshOnResume = false;
        whointerest_text = (TextView) findViewById(R.id.whointerest_text);
        whointerest_text.setText(getString(R.string.whointerest));
        // Only key defaults to "". baseUrl defaults to "0", which then becomes the prefix of every
        // request URL built below.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey,"");
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl,"0");
        // The same manager instance is given to the RecyclerView and to the pagination listener,
        // so both work from one view of the list's positions.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter must exist before either request is sent, because their responses assign
        // adapter.paymentStatus and call addItems, removeLoading and addLoading on it.
        adapter = new PostRecyclerAdapter1(this, new ArrayList<>(),profileID);
        recyclerViewProfiles.setAdapter(adapter);
        currentPage = 1;
        // Both requests are queued together and can finish in either order. Each response that
        // carries payment_status overwrites adapter.paymentStatus, so the value that arrives last
        // is the one the row buttons use.
        getPaymentStatus();
        getWhoInterestMeProfiles1();
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the page number changes and the request goes out. If
                // the request then fails, its callbacks see this flag and undo the increment.
                isLoading = true;
                currentPage += 1;
                getWhoInterestMeProfiles1();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

    }

    /**
     * Takes a View so that it fits the click-handler signature, and closes the screen just as the
     * back key would.
     */
    public void onBackclicked(View v){
        onBackPressed();
    }
    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }

    /**
     * Fetches a page by GET with every value in the query string, and parses the same result shape
     * as getWhoInterestMeProfiles1. It reads countryimage but not marriage_text. An empty page
     * always shows the no-matches text whatever the page, and a JSON error is only logged, so
     * isLoading and currentPage keep their values.
     */
    public void getWhoInterestMeProfiles(){
        RequestQueue requestQueue = VolleySingleton.getInstance(WhoInterestOnMeActivity.this).getRequestQueue();
        // The shared Volley cache is emptied before queuing, so this page is read from the server
        // and not served from a stored response.
        requestQueue.getCache().clear();
        pageNumber = String.valueOf(currentPage);
        // The query is joined from the base URL, the endpoint constant, the parameter-name
        // constants, the stored credentials and pageNumber. currentPage must therefore be set
        // before this call, as loadMoreItems does.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.whoInterestedMeProfileUrl + StringConstants.inputLoginUserId + "=" + userid + "&" + StringConstants.inputProfileID + "=" + profileID + "&" +
                StringConstants.inputPassword + password + "&pagination=" + pageNumber, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                try {
                    JSONObject result_object = response.getJSONObject("result");
                    // A result without message_code changes nothing: the list, the progress
                    // overlay and the paging flags all stay as they were.
                    if (result_object.has("message_code")) {
                        String message_code = result_object.getString("message_code");
                        // "1" is the only success code. Any other value clears all saved
                        // preferences and sends the user to the login screen.
                        if (message_code.equals("1")) {
                            // Only this method's success path writes the payment fields to
                            // preferences. Unlike the POST page loader, it leaves
                            // adapter.paymentStatus unchanged.
                            if (result_object.has("payment_status")) {
                                String paymentStatus = result_object.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                editor.putString(StringConstants.prefRemainingContacts, result_object.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, result_object.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                            // "count" is parsed as the total number of pages. If it is "3", pages
                            // 1 and 2 end with a placeholder row, and page 3 sets isLastPage.
                            pageCount = result_object.getString("count");
                            int totalPages = Integer.parseInt(pageCount);
                            if (result_object.has("Who Interest Me")) {
                                // A new list is built for each response, so addItems gets only the
                                // rows of this page. Any required key missing from a profile makes
                                // getString throw, and the whole page then goes to the outer
                                // catch.
                                profilesModelList = new ArrayList<ProfilesModel>();
                                JSONArray jsonArray = result_object.getJSONArray("Who Interest Me");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    profilesModel.setId(jsonObject.getString("id"));
                                    profilesModel.setMatrimonyID(jsonObject.getString("profile_id"));
                                    profilesModel.setName(jsonObject.getString("name"));
                                    profilesModel.setAge(jsonObject.getString("age"));
                                    profilesModel.setMaritalStatus(jsonObject.getString("marital_status"));
                                    profilesModel.setHeight(jsonObject.getString("height"));
                                    profilesModel.setWeight(jsonObject.getString("weight"));
                                    profilesModel.setEducation(jsonObject.getString("education"));
                                    profilesModel.setOccupassion(jsonObject.getString("occupation"));
                                    profilesModel.setStar(jsonObject.getString("star"));
                                    profilesModel.setCurrentDistrict(jsonObject.getString("district"));
                                    profilesModel.setImage(jsonObject.getString("image"));
                                    profilesModel.setCountryImage(jsonObject.getString("countryimage"));
                                    profilesModel.setPlViewedDate(jsonObject.getString("viewed_date"));
                                    profilesModel.setIsShortlisted(jsonObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(jsonObject.getString("interest"));
                                    profilesModel.setShortlistID(jsonObject.getString("shortlist_id"));
                                    profilesModel.setInterestID(jsonObject.getString("interest_id"));
                                    profilesModel.setIsKSKVerified(jsonObject.getString("ksk_symbol"));
                                    profilesModel.setIsProfileVerified(jsonObject.getString("profile_verification"));
                                    profilesModel.setPhotoVisible(jsonObject.getString("photo_visible"));
                                    profilesModel.setPhotoRequestSent(jsonObject.getString("photo_request_sent"));
                                    profilesModel.setPhotoRequestStatus(jsonObject.getString("photo_request_status"));
                                    profilesModel.setContactVisible(jsonObject.getString("contact_visible"));
                                    profilesModel.setContactRequestSent(jsonObject.getString("contact_request_sent"));
                                    profilesModel.setContactRequestStatus(jsonObject.getString("contact_request_status"));
                                    profilesModel.setStatus(jsonObject.getString("status"));
                                    // Each profile gets its own image list. Reusing the field's
                                    // previous list would make every profile share one album.
                                    matchedProfilesImage = new ArrayList<GalleryImages>();
                                    // This inner catch keeps the images parsed before a bad entry.
                                    // If an album has three entries and the third lacks "image",
                                    // the profile is still added, with two images and an album
                                    // count of "2".
                                    if (jsonObject.has("album")) {
                                        try {
                                            JSONArray jsonArray1 = jsonObject.getJSONArray("album");
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                GalleryImages images = new GalleryImages();
                                                images.setImage(jsonObject1.getString("image"));
                                                matchedProfilesImage.add(images);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);
                                }
                                if (profilesModelList.size() > 0) {
                                    tv_no_matches.setVisibility(View.GONE);
                                    // After page 1 the previous placeholder is removed first, so
                                    // the new rows go in before the next placeholder and the
                                    // placeholder stays last.
                                    if (currentPage != 1) adapter.removeLoading();
                                    adapter.addItems(profilesModelList);

                                    // A further placeholder is added only while pages remain. On
                                    // the last page isLastPage is set instead, and that stops the
                                    // scroll listener.
                                    if (currentPage < totalPages) {
                                        adapter.addLoading();
                                    } else isLastPage = true;
                                    isLoading = false;
                                } else {
                                    // An empty result hides the whole list in favour of the
                                    // no-matches text, whether this was page 1 or a later page.
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                    tv_no_matches.setVisibility(View.VISIBLE);
                                }
                                layoutProgress.setVisibility(View.GONE);
                            }
                        } else {
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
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
                String message = StringConstants.ErrorMessage(error);
                // The message is used as a regular expression. Its dots match any character, so
                // the timeout text still matches itself. Each timeout re-sends the whole request,
                // with no limit on the number of tries.
                if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                    getWhoInterestMeProfiles();
                }
            }
        });

        requestQueue.add(request);
    }

    /**
     * Posts the stored credentials and key to the payment-status endpoint. When the result carries
     * payment_status, the value goes both to the live adapter and to preferences, together with
     * the remaining contact and horoscope counts. If it is absent, the adapter keeps the status it
     * read from preferences when it was built.
     */
    public void getPaymentStatus(){
        RequestQueue requestQueue = VolleySingleton.getInstance(WhoInterestOnMeActivity.this).getRequestQueue();
        requestQueue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl +StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject result_object = jObj.getJSONObject("result");
                    if(result_object.has("payment_status")){
                        String paymentStatus = result_object.getString("payment_status");
                        // The adapter's click handlers compare this string with "yes" on every
                        // tap, so buttons that are already shown follow the new status without
                        // rebinding.
                        adapter.paymentStatus = paymentStatus;
                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                        editor.putString(StringConstants.prefRemainingContacts, result_object.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, result_object.getString("Remaining Horoscope"));
                        editor.commit();
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = StringConstants.ErrorMessage(error);
                if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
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
     * Main page loader, as a POST. The credentials, key and pagination value go in the form body.
     * On success the rows are appended with the placeholder logic, and an empty later page closes
     * paging. A parse error, or an error other than a timeout, rolls back the page increment so
     * that the next scroll asks for the same page again.
     */
    public void getWhoInterestMeProfiles1(){
        RequestQueue requestQueue = VolleySingleton.getInstance(WhoInterestOnMeActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        // getParams reads this field when the body is built, so pageNumber has to hold the wanted
        // page by the time Volley sends the request.
        pageNumber = String.valueOf(currentPage);
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.whoInterestedMeProfileUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject result_object = jObj.getJSONObject("result");
                    if (result_object.has("message_code")) {
                        String message_code = result_object.getString("message_code");
                        if (message_code.equals("1")) {
                            if (result_object.has("payment_status")) {
                                String paymentStatus = result_object.getString("payment_status");
                                // This response also updates the adapter's status, so the row
                                // buttons can switch between upgrade prompts and detail screens
                                // once the list arrives.
                                adapter.paymentStatus = paymentStatus;
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                editor.putString(StringConstants.prefRemainingContacts, result_object.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, result_object.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                            pageCount = result_object.getString("count");
                            // Example: count "2". Page 1 adds rows and a placeholder. The scroll
                            // listener raises currentPage to 2, and page 2 removes the
                            // placeholder, adds rows and sets isLastPage.
                            int totalPages = Integer.parseInt(pageCount);
                            if (result_object.has("Who Interest Me")) {
                                profilesModelList = new ArrayList<ProfilesModel>();
                                JSONArray jsonArray = result_object.getJSONArray("Who Interest Me");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    profilesModel.setId(jsonObject.getString("id"));
                                    profilesModel.setMatrimonyID(jsonObject.getString("profile_id"));
                                    profilesModel.setName(jsonObject.getString("name"));
                                    profilesModel.setAge(jsonObject.getString("age"));
                                    profilesModel.setMaritalStatus(jsonObject.getString("marital_status"));
                                    profilesModel.setHeight(jsonObject.getString("height"));
                                    profilesModel.setWeight(jsonObject.getString("weight"));
                                    profilesModel.setEducation(jsonObject.getString("education"));
                                    profilesModel.setOccupassion(jsonObject.getString("occupation"));
                                    profilesModel.setStar(jsonObject.getString("star"));
                                    profilesModel.setCurrentDistrict(jsonObject.getString("district"));
                                    profilesModel.setImage(jsonObject.getString("image"));
                                    profilesModel.setPlViewedDate(jsonObject.getString("viewed_date"));
                                    profilesModel.setIsShortlisted(jsonObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(jsonObject.getString("interest"));
                                    profilesModel.setShortlistID(jsonObject.getString("shortlist_id"));
                                    profilesModel.setInterestID(jsonObject.getString("interest_id"));
                                    profilesModel.setIsKSKVerified(jsonObject.getString("ksk_symbol"));
                                    profilesModel.setIsProfileVerified(jsonObject.getString("profile_verification"));
                                    profilesModel.setPhotoVisible(jsonObject.getString("photo_visible"));
                                    profilesModel.setPhotoRequestSent(jsonObject.getString("photo_request_sent"));
                                    profilesModel.setPhotoRequestStatus(jsonObject.getString("photo_request_status"));
                                    profilesModel.setContactVisible(jsonObject.getString("contact_visible"));
                                    profilesModel.setContactRequestSent(jsonObject.getString("contact_request_sent"));
                                    profilesModel.setContactRequestStatus(jsonObject.getString("contact_request_status"));
                                    profilesModel.setStatus(jsonObject.getString("status"));
                                    // marriage_text is read with getString, so a profile without
                                    // it throws. The whole page is then dropped by the outer
                                    // catch, not just that profile.
                                    profilesModel.setMarriage_text(jsonObject.getString("marriage_text"));
                                    matchedProfilesImage = new ArrayList<GalleryImages>();
                                    if (jsonObject.has("album")) {
                                        try {
                                            JSONArray jsonArray1 = jsonObject.getJSONArray("album");
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                GalleryImages images = new GalleryImages();
                                                images.setImage(jsonObject1.getString("image"));
                                                matchedProfilesImage.add(images);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);
                                }
                                // There are three outcomes. Rows present: append and decide on
                                // paging. No rows on a later page: drop the placeholder and stop
                                // paging. No rows on page 1: show the no-matches text.
                                if (profilesModelList.size() > 0) {
                                    tv_no_matches.setVisibility(View.GONE);
                                    if (currentPage != 1) adapter.removeLoading();
                                    adapter.addItems(profilesModelList);

                                    if (currentPage < totalPages) {
                                        adapter.addLoading();
                                    } else isLastPage = true;
                                    isLoading = false;
                                } else if (currentPage != 1) {
                                    adapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;
                                } else {
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                    tv_no_matches.setVisibility(View.VISIBLE);
                                }
                                layoutProgress.setVisibility(View.GONE);
                            }
                        } else {
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    // The rollback runs only when isLoading is set, meaning this was a
                    // scroll-triggered page. If page 3 fails, currentPage goes back to 2, and the
                    // next loadMoreItems asks for 3 again. A failed first load leaves currentPage
                    // at 1.
                    e.printStackTrace();
                    layoutProgress.setVisibility(View.GONE);
                    if (isLoading) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = StringConstants.ErrorMessage(error);
                // A timeout retries at once with the same currentPage. Any other error hides the
                // overlay and undoes the page increment, just as the JSON catch above does.
                if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                    getWhoInterestMeProfiles1();
                } else {
                    layoutProgress.setVisibility(View.GONE);
                    if (isLoading) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);
                return params;
            }
        };

        requestQueue.add(request);
    }


    /**
     * Backs the list with mPostItems. When more pages exist, that list ends with an empty
     * ProfilesModel used as the loading row, and isLoaderVisible tells the view-type logic which
     * element that is. It also holds the payment status and credentials that the row buttons and
     * the request helpers use.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * True exactly while the last element of mPostItems is the placeholder added by
         * addLoading.
         */
        private boolean isLoaderVisible = false;
        private List<ProfilesModel> mPostItems;
        Context context;
        /**
         * paymentStatus starts from preferences with "no" when it is absent, and the activity's
         * responses can overwrite it. Every paid action checks it for "yes".
         */
        String userid, password, paymentStatus, contactsRemaining, horoscopesRemaining;SharedPreferences preferences;String profileID;
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems,String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;

            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(StringConstants.prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(StringConstants.prefRemainingHoroscopes, "0");
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns only these two constants, so the default branch that returns
            // null is not reached.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new PostRecyclerAdapter1.ViewHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_who_shortlisted_me_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new PostRecyclerAdapter1.ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding is delegated to the holder, so a normal row and the loading row each handle
            // their own content.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position can be the loading row. With ten profiles plus the
            // placeholder the size is 11, so position 10 is loading and positions 0 to 9 are
            // normal rows.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder, which is why the placeholder needs its own view
            // type.
            return mPostItems == null ? 0 : mPostItems.size();
        }


        public void addItems(List<ProfilesModel> postItems) {
            // The whole list is redrawn, not just the new range, so every visible row binds again.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * The placeholder is an empty model. Setting isLoaderVisible first makes getItemViewType
         * return the loading type for the new last position, so ViewHolder never binds these empty
         * fields.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Precondition: the last element is the placeholder. The last element is removed whatever
         * it is, and on an empty list getItem(-1) throws IndexOutOfBoundsException.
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

        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Row holder for one profile. Its constructor remembers the contact button's original
         * label and background and the photo button's background. onBind restores them first,
         * because a recycled holder may still show the previous row's request state.
         */
        public class ViewHolder extends BaseViewHolder {
            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.linear_status)
            LinearLayout status_check;
            @BindView(R.id.no_marriage)
            TextView no_marriage;
            @BindView(R.id.linear_status_marriage)
            LinearLayout status_check_marriage;
            @BindView(R.id.image_profile_verified)
            ImageView profileVerificationImage;
            @BindView(R.id.text_name)
            TextView tv_name;
            @BindView(R.id.text_matri_id)
            TextView tv_matri_id;
            @BindView(R.id.text_details)
            TextView tv_details;
            @BindView(R.id.text_details1)
            TextView tv_details1;
            @BindView(R.id.text_details2)
            TextView tv_details2;
            @BindView(R.id.text_details4)
            TextView tv_details4;
            @BindView(R.id.text_date)
            TextView tv_date;
            @BindView(R.id.text_view_profile)
            TextView tv_view_profile;
            @BindView(R.id.text_shortlist)
            TextView tv_shortlist;
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;
            @BindView(R.id.text_request_photo)
            TextView tv_request_photo;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            Drawable shortlistBackground, requestPhotoBackground;
            CharSequence shortlistLabel;
            ViewHolder(View itemView) {
                super(itemView);
                // The bind must come first: the three lines below read views that only the binding
                // assigns.
                ButterKnife.bind(this, itemView);
                shortlistBackground = tv_shortlist.getBackground();
                shortlistLabel = tv_shortlist.getText();
                requestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);
                final ProfilesModel profilesModel = mPostItems.get(position);
                // Only "live" shows the normal status layout. Any other status shows the marriage
                // layout, whose text comes from marriage_text.
                if(profilesModel.getStatus().equals("live")){
                    status_check.setVisibility(View.VISIBLE);
                    status_check_marriage.setVisibility(View.GONE);
                }else{
                    status_check_marriage.setVisibility(View.VISIBLE);
                    status_check.setVisibility(View.GONE);
                }
                tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                no_marriage.setText(profilesModel.getMarriage_text());
               // Only the exact value "unmarried" gets the green background, and every other
               // status gets red. The text is yellow in both cases.
               if(profilesModel.getMaritalStatus().equals("unmarried")){
                   tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                   tv_details4.setTextColor(Color.YELLOW);
               }else{
                   tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                   tv_details4.setTextColor(Color.YELLOW);
               }
                // Example: age "27", height "5.6" and weight "60" give "27Yrs, 5.6, 60, ". The
                // trailing comma is part of the text.
                tv_details.setText(profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight()+ ", ");
                tv_details1.setText(profilesModel.getStar() + ", " + profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());
                if (profilesModel.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }

                // Restoring the defaults before the branches means a row whose contact is visible
                // shows the layout's original label, even when this holder last showed "Request
                // Sent".
                tv_shortlist.setText(shortlistLabel);
                tv_shortlist.setBackground(shortlistBackground);
                tv_request_photo.setBackground(requestPhotoBackground);
                // Contact states: not visible and never requested gives "Request Contact".
                // Requested but not granted gives "Request Sent" on gray. Requested and granted
                // gives "Contact". A visible contact keeps the restored default. The click handler
                // below reads these labels back.
                if(profilesModel.getContactVisible().equals("no")){
                    if(profilesModel.getContactRequestSent().equals("no")) {
                        tv_shortlist.setText("Request Contact");
                    }
                    else {
                        if(profilesModel.getContactRequestStatus().equals("no")) {
                            tv_shortlist.setText("Request Sent");
                            tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }else{
                            tv_shortlist.setText("Contact");
                        }
                    }
                }
                Picasso.get().load(profilesModel.getCountryImage()).fit().placeholder(R.drawable.load).into(countryImage);
                // Photo states: visible hides the button. Never requested gives "Request Photo".
                // Requested and granted hides it. Requested but pending gives "Photo Request Sent"
                // on gray. Because the text is not reset, a hidden button can keep an older label
                // until it is shown again.
                if (profilesModel.getPhotoVisible().equals("yes")) {
                    tv_request_photo.setVisibility(View.GONE);
                } else {
                    tv_request_photo.setVisibility(View.VISIBLE);
                    if (profilesModel.getPhotoRequestSent().equals("no")) {
                        tv_request_photo.setText("Request Photo");
                    } else {
                        if(profilesModel.getPhotoRequestStatus().equals("yes")) {
                            tv_request_photo.setVisibility(View.GONE);
                        }else{
                            tv_request_photo.setText("Photo Request Sent");
                            tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                    }
                }
                try {
                    // viewed_date is read as year-month-day and shown as day-month-year in
                    // brackets. If parsing fails, the stack trace is logged and tv_date keeps
                    // whatever text the recycled view had.
                    Date date = (new SimpleDateFormat("yyyy-MM-dd")).parse(profilesModel.getPlViewedDate());
                    String formattedDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                    // When the model carries a view time, it is added after an ampersand inside
                    // the same brackets.
                    if(profilesModel.getPlViewedTime() != null) {
                        tv_date.setText("( " + formattedDate + " & " + profilesModel.getPlViewedTime() + " )");
                    }else{
                        tv_date.setText(" ( " + formattedDate + " ) ");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(profilesModel.getImage()).fit().placeholder(R.drawable.load).into(profileImage);
                // The listener captures this row's model. A paid user with a visible photo opens
                // the gallery with the whole model as an extra. A paid user without a visible
                // photo gets no action, and an unpaid user sees the enlarged-photo popup.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            if (profilesModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges", profilesModel);
                                intent.putExtra("Name", profilesModel.getName());
                                intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        } else {
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });

                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","WhoInterestMe");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Date and time are taken at tap time and later sent together as
                        // reg_datetime, in the form "yyyy-MM-dd HH:mm:ss".
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            // The label check means that only a button still reading "Request
                            // Photo" sends a request. Once requestPhoto relabels it, further taps
                            // do nothing.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(profilesModel.getMatrimonyID(), currentDate, currentTime, tv_request_photo,profilesModel);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // tv_shortlist acts as the contact button. A visible contact opens the contact
                // screen directly. Otherwise the label set in onBind or by requestContact decides
                // between asking for confirmation and opening the screen for a granted request.
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            if(profilesModel.getContactVisible().equals("yes")) {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                intent.putExtra("ScreenName","");
                                context.startActivity(intent);
                            }else{
                                if(tv_shortlist.getText().toString().equals("Request Contact")){
                                    // The confirmation dialog is built on the activity with its
                                    // own dialog theme. Cancel and No both just dismiss it.
                                    final Dialog dialog = new Dialog(WhoInterestOnMeActivity.this, R.style.Theme_Dialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setGravity(Gravity.CENTER);
                                    dialog.setContentView(R.layout.layout_contact_request_dialog);
                                    TextView tvcancel = (TextView)dialog.findViewById(R.id.text_cancel);
                                    TextView tvyes = (TextView)dialog.findViewById(R.id.text_yes);
                                    TextView tvno = (TextView)dialog.findViewById(R.id.text_no);
                                    tvcancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tvno.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tvyes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            // The request uses the date and time captured when the
                                            // button was first tapped, not when Yes was pressed.
                                            requestContact(profilesModel.getMatrimonyID(), currentDate, currentTime, tv_shortlist,profilesModel);
                                        }
                                    });
                                    dialog.show();
                                }else{
                                    // With "Request Sent" showing and no grant in the model,
                                    // nothing happens, so a pending request cannot be sent twice
                                    // from here.
                                    if (profilesModel.getContactRequestStatus().equals("yes")) {
                                        Intent intent = new Intent(context, ViewContactActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                        intent.putExtra("ScreenName","");
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // tv_send_interest opens the horoscope screen for paid users and passes the same
                // profile extras as the profile screen.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","WhoInterestMe");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Shares a plain-text summary of the profile through the system chooser: name, id,
                // physical details, star, education, occupation and district, followed by a fixed
                // promotional sentence.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." + "\n\n " + profilesModel.getAge() + "Yrs, " +
                                profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " +
                                profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                });
            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Holder for the placeholder row inflated from item_loading. It has no bound fields, so
         * binding it only runs the base class's onBind.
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
         * Shows the given image enlarged for a member without a paid plan. The dialog cannot be
         * cancelled, so only its two close controls or the membership button dismiss it, and the
         * membership button also opens the membership screen.
         */
        public void showpopupMessageDialog( String image) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView imageProfile = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button viewprofile = (Button) dialog.findViewById(R.id.button_view_profile);
            Picasso.get().load(image).placeholder(R.drawable.load).into(imageProfile);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            viewprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }

        /**
         * Posts a photo request that sends profileID as the user id, along with the partner id,
         * password, key and click timestamp. On "success" only the passed button changes, to the
         * gray "Photo Request Sent". The model's photo fields keep their loaded values, so a
         * rebind shows them again.
         */
        public void requestPhoto(final String partner_id, String reg_date, String reg_time, final TextView tv, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestPhotoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (jObj.has("response")) {
                            String result = jObj.getString("response");
                            if (result.equals("success")) {
                                tv.setText("Photo Request Sent");
                                tv.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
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
                    // Errors also hide the activity's progress overlay and close this dialog. A
                    // timeout then calls this method again, which opens a new progress dialog.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String message = StringConstants.ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        requestPhoto(partner_id,reg_date,reg_time,tv, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partner_id);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", reg_date + " " + reg_time);
                    return params;
                }
            };
            requestQueue.add(request);
        }

        /**
         * Same flow as requestPhoto for contact details, except that the stored userid goes in the
         * user-id field. On success the button reads "Request Sent", which the contact click
         * handler treats as pending.
         */
        public void requestContact(final String partner_id, String reg_date, String reg_time, final TextView tv,final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST,baseUrl + StringConstants.requestContactUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (jObj.has("response")) {
                            String result = jObj.getString("response");
                            if (result.equals("success")) {
                                tv.setText("Request Sent");
                                tv.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Request Sent", Toast.LENGTH_SHORT).show();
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
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String message = StringConstants.ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        requestContact(partner_id,reg_date,reg_time,tv, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, partner_id);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", reg_date + " " + reg_time);
                    return params;
                }
            };
            requestQueue.add(request);
        }
        /**
         * Upgrade prompt used by every paid action. "ok" opens the membership screen, and "Cancel"
         * only closes the prompt.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage(message);
            builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        /**
         * Asks for confirmation before removing an interest. Yes calls removeInterest1, which
         * identifies the partner by the model's matrimony id, not by interest_id.
         */
        public void showAlertDialog1(String message, final String interest_id, final TextView tvv, final ProfilesModel profilesModel) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage(message);
            builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    removeInterest1(interest_id,tvv, profilesModel);
                }
            });

            builder1.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        /**
         * Asks for confirmation before removing a shortlist entry through removeShortlist1. The
         * shortlist_id is passed along but does not reach the request body.
         */
        public void showAlertDialog2(String message, final String shortlist_id, final TextView tv1, final ProfilesModel profilesModel) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage(message);
            builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    removeShortlist1(shortlist_id,tv1, profilesModel);
                }
            });

            builder1.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        /**
         * GET form of sending an interest. The message, partner and click timestamp are appended
         * to the URL through the parameter constants. A nested response.message_code of "1" grays
         * the button, relabels it "Interest Sent" and marks the model, so later intents carry
         * "yes".
         */
        public void sendInterest(final String interest, final String partnerID, String currentDate,String currentTime, final TextView tvv, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.sendInterestUrl + StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password + StringConstants.inputInterest + interest + StringConstants.inputPartnerID + partnerID + StringConstants.inputViewDate + currentDate + StringConstants.inputRegDate + currentDate + StringConstants.inputRegTime + currentTime, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject jObj = response.getJSONObject("response");
                                if (jObj.has("message_code")) {
                                    String message_code = jObj.getString("message_code");
                                    if (message_code.equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        // Precondition: the TextView has a left compound drawable.
                                        // Index 0 is the left slot, and tinting a missing drawable
                                        // would throw.
                                        Drawable left = tvv.getCompoundDrawables()[0];
                                        left.setTint(context.getResources().getColor(R.color.grayColor));
                                        tvv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tvv.setText("Interest Sent");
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
                    String message = StringConstants.ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(interest, partnerID,currentDate,currentTime,tvv, profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * Removes an interest by GET using profileID and the model's matrimony id. interestID is
         * only passed on to retries. Success is a top-level "Interest Profile" equal to "Interest
         * Removed", which restores the primary tint, black text and "Send Interest" label.
         */
        public void removeInterest(String interestID, final TextView tv1, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.removeInterest + StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        if (response.has("Interest Profile")) {
                            String profile = response.getString("Interest Profile");
                            if(profile.equals("Interest Removed")){
                                Drawable left = tv1.getCompoundDrawables()[0];
                                left.setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv1.setTextColor(context.getResources().getColor(R.color.black));
                                tv1.setText("Send Interest");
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
                    String message = StringConstants.ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID,tv1, profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * Shortlist counterpart of removeInterest. On "Shortlist Removed" it restores the button's
         * default tint and the "Shortlist" label, and clears the model's shortlist flag.
         */
        public void removeShortlist(String shortlistID, final TextView tv1, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.removeShortlist + StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        if (response.has("Shortlisted Profile")) {
                            String profile = response.getString("Shortlisted Profile");
                            if(profile.equals("Shortlist Removed")){
                                Drawable left = tv1.getCompoundDrawables()[0];
                                left.setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv1.setTextColor(context.getResources().getColor(R.color.black));
                                tv1.setText("Shortlist");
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
                    String message = StringConstants.ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortlistID,tv1, profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * GET form of shortlisting, with the click date sent as both view date and registration
         * date. Code "1" grays the button, marks the model shortlisted and shows a toast.
         */
        public void shortList(final String partner_id, String reg_date, String reg_time, final TextView tvv, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.shortListUrl + StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID +partner_id + StringConstants.inputViewDate + reg_date + StringConstants.inputRegDate + reg_date + StringConstants.inputRegTime + reg_time, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject jObj = response.getJSONObject("response");
                                if (jObj.has("message_code")) {
                                    String message_code = jObj.getString("message_code");
                                    if (message_code.equals("1")) {
                                        Drawable left = tvv.getCompoundDrawables()[0];
                                        left.setTint(context.getResources().getColor(R.color.grayColor));
                                        tvv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tvv.setText("Shortlisted");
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
                    String message = StringConstants.ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(partner_id,reg_date,reg_time,tvv, profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * POST form of shortList with the same parameters in the body. The arguments are final
         * because the listener and the getParams override both capture them, and the timeout retry
         * reuses them.
         */
        public void shortList1(final String partner_id, final String reg_date, final String reg_time, final TextView tvv, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST,baseUrl + StringConstants.shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jObj = jsonObject.getJSONObject("response");
                        if (jObj.has("message_code")) {
                            String message_code = jObj.getString("message_code");
                            if (message_code.equals("1")) {
                                Drawable left = tvv.getCompoundDrawables()[0];
                                left.setTint(context.getResources().getColor(R.color.grayColor));
                                tvv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tvv.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                            }
                            // The progress dialog is closed here, inside the message_code branch,
                            // after the button and model have been updated.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = StringConstants.ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        shortList1(partner_id,reg_date,reg_time,tvv, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, partner_id);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, reg_date);
                    params.put(StringConstants.inputRegDate, reg_date);
                    params.put(StringConstants.inputRegTime, reg_time);
                    return params;
                }
            };

            requestQueue.add(request);
        }

        /**
         * POST form of removeShortlist. The body holds profileID, password and the model's
         * matrimony id, and the top-level "Shortlisted Profile" value decides success.
         */
        public void removeShortlist1(String shortlistID, final TextView tv1, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST,baseUrl + StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("Shortlisted Profile")) {
                            String profile = jsonObject.getString("Shortlisted Profile");
                            if(profile.equals("Shortlist Removed")){
                                Drawable left = tv1.getCompoundDrawables()[0];
                                left.setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv1.setTextColor(context.getResources().getColor(R.color.black));
                                tv1.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");
                            }
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = StringConstants.ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist1(shortlistID,tv1, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };

            requestQueue.add(request);
        }
        /**
         * POST form of sendInterest. The interest text chosen in showInterestMessageDialog goes in
         * the body, and success is read from the nested response object.
         */
        public void sendInterest1(final String interest, final String partnerID, final String currentDate, final String currentTime, final TextView tvv, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST,baseUrl + StringConstants.sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jObj = jsonObject.getJSONObject("response");
                        if (jObj.has("message_code")) {
                            String message_code = jObj.getString("message_code");
                            if (message_code.equals("1")) {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                Drawable left = tvv.getCompoundDrawables()[0];
                                left.setTint(context.getResources().getColor(R.color.grayColor));
                                tvv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tvv.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = StringConstants.ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest1(interest, partnerID,currentDate,currentTime, tvv, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputViewDate, currentDate);
                    params.put(StringConstants.inputRegDate, currentDate);
                    params.put(StringConstants.inputRegTime, currentTime);
                    return params;
                }
            };

            requestQueue.add(request);
        }

        /**
         * POST form of removeInterest, with the same body shape as removeShortlist1 and success
         * judged by "Interest Profile" equal to "Interest Removed".
         */
        public void removeInterest1(String interestID, final TextView tv1, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST,baseUrl + StringConstants.removeInterest, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("Interest Profile")) {
                            String profile = jsonObject.getString("Interest Profile");
                            if(profile.equals("Interest Removed")){
                                Drawable left = tv1.getCompoundDrawables()[0];
                                left.setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv1.setTextColor(context.getResources().getColor(R.color.black));
                                tv1.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");
                            }
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = StringConstants.ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest1(interestID,tv1, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };

            requestQueue.add(request);
        }
        /**
         * Lets the user choose one interest message from radio buttons before sending. The chosen
         * button's trimmed label becomes the interest text passed to sendInterest1.
         */
        public void showInterestMessageDialog(final String profile_id, final TextView tvv, final ProfilesModel profilesModel) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_interest_message);
            // A one-element array lets the anonymous listener change the selection, which it could
            // not do with a captured local. "" means nothing has been selected yet.
            final String[] intersetMessage = {""};
            Button cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button submit = (Button) dialog.findViewById(R.id.button_submit);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
                    intersetMessage[0] = radioButton.getText().toString().trim();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The dialog closes before the check, so submitting without a choice dismisses
                    // it and only shows the toast, and the user must open the dialog again.
                    dialog.dismiss();
                    if(!intersetMessage[0].isEmpty()) {
                        sendInterest1(intersetMessage[0], profile_id, currentDate, currentTime, tvv, profilesModel);
                    }else{
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
