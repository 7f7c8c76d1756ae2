/*
 * Shows a paged list of profiles whose horoscopes the signed-in user has viewed, fetched with
 * Volley and drawn by a RecyclerView adapter that can show a trailing loading row. onCreate reads
 * the credentials and base URL from shared preferences, builds an empty adapter, then asks for
 * payment status and page 1. A scroll listener raises currentPage and fetches the next page, gated
 * by the isLoading and isLastPage flags that the page handler resets. The adapter's row buttons
 * post photo, contact, interest, shortlist and horoscope requests and update the tapped TextView
 * and its ProfilesModel on success. A horoscope download keeps its link in pdfLink, then an
 * AsyncTask saves the PDF under Downloads and opens it through a FileProvider.
 */
package com.rensadex.kskmatrimony;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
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
 * The activity owns the paging state and the session values. PostRecyclerAdapter1 is an inner
 * class, so it reads baseUrl, key, pdfLink and layoutProgress from here and can call downloadPdf
 * directly.
 */
public class HoroscopeHistoryActivity extends AppCompatActivity {

    RecyclerView recyclerViewProfiles;
    ProfilesModel profilesModel;
    /**
     * Session values are loaded from preferences in onCreate, with "0" when an entry is missing.
     * Page requests send profileID and userid, and the adapter keeps its own copies of userid and
     * password.
     */
    String userid, profileID, password,baseUrl;
    LinearLayoutManager layoutManager;
    RelativeLayout layoutProgress;
    TextView tv_no_matches, tv_updated_message, iv_refresh,horoscopehistory_text;
    List<ProfilesModel> profilesModelList;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Sent as the sslkey form field on most POST requests. It is empty when the preference is
     * absent.
     */
    String key="";
    /**
     * Set by the horoscope download response and read by downloadPdf and by the permission result.
     * It must be filled before either of them runs, because both use it as the URL to fetch.
     */
    String pdfLink = "";
    /**
     * The profile whose horoscope was last fetched. onRequestPermissionsResult can rebuild the
     * file name from its name and matrimony ID after the user answers the permission prompt.
     */
    ProfilesModel horoProfileModel = new ProfilesModel();
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    /**
     * Ties requestPermission's request to the branch in onRequestPermissionsResult that handles
     * it.
     */
    final int PERMISSION_REQUEST_CODE = 123;

    /**
     * Stays false until a page reports it is the last one, or a later page comes back empty. Once
     * true, the scroll listener is told not to load more.
     */
    private boolean isLastPage = false;
    /**
     * True from loadMoreItems until the page response or a failure path clears it. It keeps the
     * listener from asking for the same page again while a request is in flight.
     */
    private boolean isLoading = false;
    /**
     * The page number of the most recent request, starting at 1. Failure paths on later pages step
     * it back by one so that page can be asked for again.
     */
    int currentPage = 1;
    /**
     * pageNumber is the text form of currentPage that getParams sends. pageCount keeps the
     * server's total page count as text.
     */
    String pageNumber = "1", pageCount="";
    private RecyclerView.Adapter mAdapter;
    private boolean shouldRefreshOnResume = false;
    /**
     * The one adapter for this screen. Page responses append rows to it, and both payment
     * responses overwrite its paymentStatus field.
     */
    private PostRecyclerAdapter1 adapter;

    /**
     * The adapter must exist before getPaymentStatus and getHoroscopeViewedProfiles1 are called,
     * because both response handlers write into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_history);
        recyclerViewProfiles = findViewById(R.id.recyclerProfiles);
        layoutProgress = findViewById(R.id.layoutProgress);
        tv_no_matches = findViewById(R.id.text_no_matches);
        tv_updated_message = findViewById(R.id.text_update_message);
        iv_refresh = findViewById(R.id.image_refresh);
        // Every stored value below comes from this private preferences file. The adapter opens the
        // same file again for userid, password and paymentStatus.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey,"");
        editor = preferences.edit();
        horoscopehistory_text = findViewById(R.id.horoscopehistory_text);
        horoscopehistory_text.setText(getString(R.string.horoscopehistory));
        // Each request URL is this value with an endpoint constant appended. If the entry is
        // missing, the prefix is "0".
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        tv_no_matches.setText("No Records");

        layoutManager = new LinearLayoutManager(HoroscopeHistoryActivity.this);
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);

        Date c1 = Calendar.getInstance().getTime();

        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String formattedDate1 = df1.format(c1);
        String[] separated1 = formattedDate1.split(" ");
        String time = separated1[1]; // this will contain time eg.  03:34
        String amOrPm = separated1[2]; // this will contain AM or PM

        if (!amOrPm.matches("a.m.") && !amOrPm.matches("am") && !amOrPm.matches("a.m")
                && !amOrPm.matches("p.m.") && !amOrPm.matches("pm")) {
            amOrPm.matches("p.m");
        }

        tv_updated_message.setText("Horoscope History");
        recyclerViewProfiles.setLayoutManager(layoutManager);
        adapter = new PostRecyclerAdapter1(HoroscopeHistoryActivity.this,
                new ArrayList<ProfilesModel>(),profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Page 1 is the first request. The page handler treats currentPage 1 as the initial load:
        // an empty result shows the empty message and no footer is removed.
        currentPage = 1;
        getPaymentStatus();
        getHoroscopeViewedProfiles1();

        // The listener reads isLastPage and isLoading through the overrides below. loadMoreItems
        // sets isLoading before raising the page, so the flag already reports a load in progress
        // while the request for the new page is queued.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                getHoroscopeViewedProfiles1();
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
     * Takes a View so it can act as a click handler, and behaves the same as the system back
     * action.
     */
    public void onBackclicked(View view){
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }

    /**
     * Posts the credentials to the payment-status endpoint. When result has payment_status, it
     * copies the value into the adapter, which gates most row actions on "yes", and stores it in
     * preferences with the remaining contact and horoscope counts. A timeout message from
     * StringConstants.ErrorMessage starts the same request again; other errors leave the adapter's
     * value unchanged.
     */
    public void getPaymentStatus(){
        RequestQueue requestQueue = VolleySingleton.getInstance(HoroscopeHistoryActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.paymentStatusUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject object1 = object.getJSONObject("result");
                            // Without payment_status, the adapter keeps the value it read from
                            // preferences when it was built, "no" if none was stored.
                            if (object1.has("payment_status")){
                                String paymentState = object1.getString("payment_status");
                                adapter.paymentStatus = paymentState;
                                editor.putString(StringConstants.prefPaymentStatus, paymentState);
                                // These keys are read with getString. If a response has
                                // payment_status but lacks either key, JSONException is thrown
                                // after the adapter field is set, and the editor changes are not
                                // written.
                                editor.putString(StringConstants.prefRemainingContacts, object1.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, object1.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // error
                        String message = StringConstants.ErrorMessage(error);
                        // Only the timeout text triggers a new attempt. Each attempt builds a
                        // fresh request in the same way.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")){
                            getPaymentStatus();
                        }
                    }
                }
        ) {
            // Volley calls getParams when it sends the request, so the form fields carry the field
            // values at that moment.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("sslkey", key);
                params.put("pswd", password);

                return params;
            }
        };

        requestQueue.add(getRequest);
    }

    /**
     * Fetches page currentPage and merges it into the adapter. Example with count "3": page 1
     * appends its rows plus a loading footer, page 2 swaps its footer for new rows and a new
     * footer, and page 3 swaps the footer for rows and sets isLastPage. An empty array on page 1
     * shows the empty message; on a later page it removes the footer and ends paging. Parse
     * failures or non-timeout errors on page 2 or later lower currentPage and clear isLoading, so
     * the next scroll asks for the same page again.
     */
    public void getHoroscopeViewedProfiles1(){
        // getParams sends pageNumber rather than currentPage, so the page is fixed as text here
        // before the request is queued.
        pageNumber = String.valueOf(currentPage);
        RequestQueue requestQueue = VolleySingleton.getInstance(HoroscopeHistoryActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        String url = baseUrl+StringConstants.horoscopeViewedProfilesUrl;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {

                    // The progress overlay is hidden on any response, including one without a
                    // result object.
                    layoutProgress.setVisibility(View.GONE);
                    try {
                        JSONObject root = new JSONObject(response);
                        JSONObject result = root.optJSONObject("result");
                        // A response without a result object returns here, leaving the list,
                        // currentPage and both paging flags as they were.
                        if (result == null) return;

                        // Same payment handling as getPaymentStatus, but with optString, so a
                        // missing count key stores an empty string instead of aborting the save.
                        if (result.has("payment_status")){
                            String paymentState = result.optString("payment_status");
                            adapter.paymentStatus = paymentState;
                            editor.putString(StringConstants.prefPaymentStatus, paymentState);
                            editor.putString(StringConstants.prefRemainingContacts, result.optString("Remaining Contects"));
                            editor.putString(StringConstants.prefRemainingHoroscopes, result.optString("Remaining Horoscope"));
                            editor.apply();
                        }

                        // count is the total number of pages and defaults to "1" when absent. A
                        // non-numeric value makes parseInt throw NumberFormatException, which the
                        // catch below handles like a JSON failure.
                        pageCount = result.optString("count", "1");
                        int totalPages = Integer.parseInt(pageCount);

                        JSONArray jsonArray1 = result.optJSONArray("Horoscope History");
                        // A null or empty array means no rows. The first page and later pages take
                        // different paths below.
                        if (jsonArray1 == null || jsonArray1.length() == 0) {
                            // On a later page, the footer added by the previous page is still
                            // last, so it is removed and paging stops.
                            if (currentPage != 1) {
                                adapter.removeLoading();
                                isLastPage = true;
                                isLoading = false;
                                return;
                            }
                            // No items on the first page: show the empty message
                            tv_no_matches.setVisibility(View.VISIBLE);
                            recyclerViewProfiles.setVisibility(View.GONE);
                            return;
                        }

                        // Each entry becomes one ProfilesModel. optString returns an empty string
                        // for absent keys, so the row binding's equals checks on status,
                        // marital_status, ksk_symbol and the photo and contact flags get strings
                        // rather than null.
                        List<ProfilesModel> profilesModels = new ArrayList<>(jsonArray1.length());
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);
                            ProfilesModel profile = new ProfilesModel();
                            profile.setId(jsonObject.optString("id"));
                            profile.setMatrimonyID(jsonObject.optString("profile_id"));
                            profile.setName(jsonObject.optString("name"));
                            profile.setAge(jsonObject.optString("age"));
                            profile.setMaritalStatus(jsonObject.optString("marital_status"));
                            profile.setHeight(jsonObject.optString("height"));
                            profile.setWeight(jsonObject.optString("weight"));
                            profile.setEducation(jsonObject.optString("education"));
                            profile.setOccupassion(jsonObject.optString("occupation"));
                            profile.setStar(jsonObject.optString("star"));
                            profile.setCurrentDistrict(jsonObject.optString("district"));
                            profile.setImage(jsonObject.optString("image"));
                            profile.setCountryImage(jsonObject.optString("countryimage"));
                            profile.setIsShortlisted(jsonObject.optString("shortlist"));
                            profile.setIsInterestSent(jsonObject.optString("interest"));
                            profile.setShortlistID(jsonObject.optString("shortlist_id"));
                            profile.setInterestID(jsonObject.optString("interest_id"));
                            profile.setPlViewedDate(jsonObject.optString("pl_viewedDate"));
                            profile.setPlViewedTime(jsonObject.optString("pl_viewedTime"));
                            profile.setIsKSKVerified(jsonObject.optString("ksk_symbol"));
                            profile.setIsProfileVerified(jsonObject.optString("profile_verification"));
                            profile.setPhotoVisible(jsonObject.optString("photo_visible"));
                            profile.setPhotoRequestSent(jsonObject.optString("photo_request_sent"));
                            profile.setPhotoRequestStatus(jsonObject.optString("photo_request_status"));
                            profile.setContactVisible(jsonObject.optString("contact_visible"));
                            profile.setContactRequestSent(jsonObject.optString("contact_request_sent"));
                            profile.setContactRequestStatus(jsonObject.optString("contact_request_status"));
                            profile.setStatus(jsonObject.optString("status"));

                            // Album entries become GalleryImages. albumCount is the entry count as
                            // text, "0" when the album key is missing or empty.
                            List<GalleryImages> galleryImages = new ArrayList<>();
                            JSONArray albumArray = jsonObject.optJSONArray("album");
                            if (albumArray != null) {
                                for (int j = 0; j < albumArray.length(); j++) {
                                    JSONObject albumItem = albumArray.getJSONObject(j);
                                    GalleryImages gImage = new GalleryImages();
                                    gImage.setImage(albumItem.optString("image"));
                                    galleryImages.add(gImage);
                                }
                            }
                            profile.setGalleryImages(galleryImages);
                            profile.setAlbumCount(String.valueOf(galleryImages.size()));
                            profilesModels.add(profile);
                        }

                        // Show list if there are items
                        tv_no_matches.setVisibility(View.GONE);
                        recyclerViewProfiles.setVisibility(View.VISIBLE);

                        // Drop the loading footer before appending the next page
                        if (currentPage != 1) {
                            adapter.removeLoading();
                        }

                        adapter.addItems(profilesModels);

                        // Determine if more pages exist
                        if (currentPage < totalPages) {
                            adapter.addLoading();
                        } else {
                            isLastPage = true;
                        }

                        // Cleared only after the rows and footer are in place, so the listener
                        // cannot trigger the next page before this one is shown.
                        isLoading = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        // On page 1 there is no earlier page to fall back to, so currentPage and
                        // isLoading are left as they are.
                        if (currentPage > 1) {
                            currentPage--;
                            isLoading = false;
                        }
                    }
                },
                error -> {
                    layoutProgress.setVisibility(View.GONE);
                    // error
                    String message = StringConstants.ErrorMessage(error);
                    // A timeout retries the same page using the current pageNumber. Other errors
                    // on later pages roll back currentPage so a later scroll can retry it.
                    if (message.equals("Connection TimeOut! Please check your internet connection.")){
                        getHoroscopeViewedProfiles1();
                    } else if (currentPage > 1) {
                        currentPage--;
                        isLoading = false;
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);

                return params;
            }
        };

        // The first attempt times out after 5000 ms and Volley allows up to 2 retries, growing the
        // timeout by the 1.0 multiplier. The error listener runs only after those retries are used
        // up.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2,
                1.0f));

        requestQueue.add(postRequest);
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals PERMISSION_GRANTED
     * only when both storage permissions are granted.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);

        return result + result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer comes back in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        // on below line we are requesting permission.
        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * When both results are granted (sum 0), it restarts the pending download from pdfLink and
     * horoProfileModel, or shows a toast if no link was stored. Otherwise it checks both
     * permissions again and asks again if they are still not both granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE){
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (!pdfLink.isEmpty()) {
                        downloadPdf(horoProfileModel.getName(), horoProfileModel.getMatrimonyID());
                    } else {
                        Toast.makeText(getApplicationContext(), "No Horoscope Available", Toast.LENGTH_SHORT).show();
                    }
            } 
            else {
                int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
                int result1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);

                if (result + result1 != PackageManager.PERMISSION_GRANTED ){
                    requestPermission();
                }
            }
        }
    }

    /**
     * Saves the PDF at pdfLink as name_matriID.pdf; for example, name "Name1" and ID "M100" give
     * "Name1_M100.pdf". With both storage permissions it starts one DownloadFile. Without them it
     * starts one right away and also asks for write permission through Dexter, starting another
     * DownloadFile with the same arguments if permission is granted.
     */
    public void downloadPdf(String name, String matriID){

        if (checkPermission()) {
              System.out.println("qqewqqewqqewqqew");
            // we have permission so we are calling a method to download our PDF
            new HoroscopeHistoryActivity.DownloadFile().execute(pdfLink, name+ "_" +matriID+ ".pdf");

        } else {
            // without the permission, try the download and also ask for the permission
            System.out.println("qqewqqewqqewqqewqqewqqewqqewqqew");

            new HoroscopeHistoryActivity.DownloadFile().execute(pdfLink, name+ "_" +matriID+ ".pdf");

            // Dexter reports the answer through this listener. Only the granted case acts; denial
            // and the rationale callback do nothing.
            Dexter.withActivity(this).withPermission(WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            // after giving a permission we are calling a method to download an PDF
                            new HoroscopeHistoryActivity.DownloadFile().execute(pdfLink, name +"_" +matriID+ ".pdf");
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        }
                    }).check();

        }
    }

    /**
     * Shows ProfilesModel rows plus an optional trailing loading row. While isLoaderVisible is
     * true, the last list entry is an empty placeholder ProfilesModel drawn by ProgressHolder;
     * addLoading and removeLoading keep the flag and the placeholder in step. The per-row network
     * actions also live here and update the tapped TextView and its model when the server reports
     * success.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * getItemViewType returns these two values and onCreateViewHolder switches on them: 0 for
         * the footer and 1 for a profile row.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * True while the last entry in mPostItems is the footer placeholder rather than a profile.
         */
        private boolean isLoaderVisible = false;

        /**
         * The list passed in by the activity; rows and the placeholder are added to and removed
         * from it directly.
         */
        private List<ProfilesModel> mPostItems;

        Context context;
        SharedPreferences preferences;
        /**
         * paymentStatus starts from the stored preference, "no" if absent, and is overwritten by
         * the activity's payment responses. Row clicks compare it with "yes" to allow the paid
         * actions.
         */
        String userid,profileID,password, paymentStatus;
        /**
         * profileID is passed in by the activity, while userid and password come from preferences.
         * The photo, contact, horoscope and removal requests send profileID as the user id;
         * sendInterest and sendInterest1 send userid for that field, and shortList1 sends userid
         * too.
         */
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems,String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only the two type constants are produced by getItemViewType; any other type returns
            // null.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__horoscope_history_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Each holder binds itself from its position, so the footer and the profile rows share
            // this one call.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 10 profiles plus a footer (size 11) and the loader visible, position
            // 10 is the loading row and 0 to 9 are normal. With the loader hidden, every position
            // is normal.
            return isLoaderVisible ? position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL : VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // The footer placeholder is stored in mPostItems, so it is included in this count.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * Appends to the same list the adapter was built with, and notifyDataSetChanged rebinds
         * every visible row.
         */
        public void addItems(List<ProfilesModel> postItems) {
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * The flag is set before the insert is reported, so getItemViewType already sees the new
         * last position as the loading row.
         */
        public void addLoading() {
            isLoaderVisible = true;

            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Clears the flag and drops the last entry, which addLoading made the placeholder. The
         * activity calls this only on pages after the first, when a footer from the previous page
         * is expected to be last.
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
         * Shows a progress dialog and posts the user, partner, password, key and a combined
         * date-time to the photo request endpoint. A response of "success" relabels tv as "Photo
         * Request Sent" with the gray background; any other reply leaves tv as it was. The dialog
         * is dismissed on both paths. A timeout reruns the whole method, which shows a new dialog.
         */
        public void requestPhoto(String partnerProfileID, String date, String time, TextView tv, ProfilesModel profilesModel) {

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.requestPhotoUrl,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                if (result.has("response")){
                                    String output = result.getString("response");
                                    if (output.equals("success")){
                                        tv.setText("Photo Request Sent");
                                        tv.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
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
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // Also hides the activity's page progress overlay, since this inner
                            // class can reach it.
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")){
                                requestPhoto(partnerProfileID, date, time, tv, profilesModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partnerProfileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    // The click handler's yyyy-MM-dd date and HH:mm:ss time are joined with one
                    // space into a single datetime field.
                    params.put("reg_datetime", date+" "+time);

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * On message_code "1", it stores pdflink in the activity's pdfLink and the model in
         * horoProfileModel before calling downloadPdf, so a later permission result can reuse
         * both. An empty link shows a toast instead. Any other code opens showAlertDialog, whose
         * OK button leads to MembershipActivity. tv is passed through only for the retry call.
         */
        public void downlodHoroscope(String partnerProfileID, String date, String time, TextView tv, ProfilesModel profileModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.horoscopeDownloadUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                if (result.has("response")) {
                                    // Here the response value is read as an object, unlike
                                    // requestPhoto where it is a string. getJSONObject throws
                                    // JSONException when it is not an object, and the catch then
                                    // falls through to dismiss the dialog.
                                    JSONObject  object1 = result.getJSONObject("response");
                                    if (object1.has("message_code")) {
                                        String output = object1.getString("message_code");
                                        if (output.equals("1")) {
                                            pdfLink = object1.getString("pdflink");
                                            horoProfileModel = profileModel;
                                            if (!pdfLink.isEmpty()) {
                                                downloadPdf(profileModel.getName(), profileModel.getMatrimonyID());
                                            } else {
                                                Toast.makeText(getApplicationContext(), "No Horoscope Available", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            showAlertDialog("Error occured");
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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                downlodHoroscope(partnerProfileID, date, time, tv, profileModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partnerProfileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    // This request alone adds a platform field and names its time field
                    // download_datetime instead of reg_datetime.
                    params.put("platform", "android");
                    params.put("download_datetime", date + " " + time);

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * Posts a contact request for the partner with the same fields as requestPhoto. On
         * "success" it relabels tv, the contact button, as "Request Sent" with the gray
         * background, which also makes later taps skip the request dialog. A timeout reruns the
         * whole call.
         */
        public void requestContact(String partnerProfileID, String date, String time, TextView tv, ProfilesModel profileModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.requestContactUrl,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                if (result.has("response")){
                                    String output = result.getString("response");
                                    if (output.equals("success")){
                                        tv.setText("Request Sent");
                                        tv.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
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
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")){
                                requestContact(partnerProfileID, date, time, tv, profileModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partnerProfileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", date+" "+time);

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * Shows a popup that cannot be cancelled by back or outside touch, with the profile image
         * loaded by Picasso. Both cancel controls close it, and the view-profile button closes it
         * and opens MembershipActivity. Row clicks show it when a user without "yes" payment
         * status taps a photo.
         */
        public void showpopupMessageDialog(String imageProfile){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView imageView = dialog.findViewById(R.id.image_profile);
            TextView cancel = dialog.findViewById(R.id.text_cancel);
            Button buttonCancel = dialog.findViewById(R.id.button_cancel);
            Button buttonViewProfile = dialog.findViewById(R.id.button_view_profile);

            Picasso.get().load(imageProfile).placeholder(R.drawable.load).into(imageView);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            buttonViewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MembershipActivity.class);
                    // context is held as a plain Context, and the new-task flag lets startActivity
                    // launch from it even when it is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });


            dialog.show();

        }

        /**
         * Shows msg with an OK button that opens MembershipActivity and a Cancel button that only
         * closes. Rows use it for the upgrade prompt, and downlodHoroscope uses it for a failed
         * message code.
         */
        public void showAlertDialog(String msg){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * Shows a Yes/No confirmation; Yes runs removeInterest1 with the given button and model,
         * so the label and flag reset on success.
         */
        public void showAlertDialog1(String msg, String interestID, TextView tv,ProfilesModel profilesModel){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    removeInterest1(interestID, tv, profilesModel);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * Shows a Yes/No confirmation; Yes runs removeShortlist1 with the given button and model.
         */
        public void showAlertDialog2(String msg, String shortListID, TextView tv, ProfilesModel profilesModel){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    removeShortlist1(shortListID, tv, profilesModel);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * Sends interest with a GET whose query string is built by joining parameter-name
         * constants and raw values. Only one "&" is inserted here, after the user id, so the other
         * constants must carry their own separators. On message_code "1", it grays the button's
         * left drawable and text, relabels it "Interest Sent" and marks the model as sent, so
         * later binds and intents see "yes".
         */
        public void sendInterest(String interest, String partnerProfileID, String date, String time, TextView tv,ProfilesModel profilesModel){

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url =baseUrl+StringConstants.sendInterestUrl+StringConstants.inputUserId+userid+"&"+
                    StringConstants.inputPassword+password+ StringConstants.inputInterest+interest+
                    StringConstants.inputPartnerID+partnerProfileID + StringConstants.inputViewDate+date+StringConstants.inputRegDate+date+
                    StringConstants.inputRegTime+time;

            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            // display response
                            Log.d("Response", response.toString());
                            try {
                                JSONObject object = response.getJSONObject("response");
                                if (object.has("message_code")){
                                    String output = object.getString("message_code");
                                    if (output.equals("1")){
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();

                                        // Index 0 of getCompoundDrawables is the left drawable.
                                        // The button needs one there, or setTint throws
                                        // NullPointerException.
                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
                                        tv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv.setText("Interest Sent");

                                        profilesModel.setIsInterestSent("yes");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String message = StringConstants.ErrorMessage(error);
                            // matches needs the whole message to fit the pattern; the dots in the
                            // text match any character, including the literal ones.
                            if (message.matches("Connection TimeOut! Please check your internet connection.")){
                                sendInterest(interest, partnerProfileID, date, time, tv,profilesModel);
                            }
                            // error
                        }
                    }
            );

            requestQueue.add(getRequest);
        }

        /**
         * Calls the remove-interest endpoint with GET, using profileID and the partner's matrimony
         * ID from the model. interestId is only handed on to the retry. When "Interest Profile"
         * equals "Interest Removed", it restores the primary tint, black text and the "Send
         * Interest" label, and marks the model "no".
         */
        public void removeInterest(String interestId, TextView tv, ProfilesModel profilesModel){

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url =baseUrl+StringConstants.removeInterest+StringConstants.inputUserId+profileID+"&"+
                    StringConstants.inputPassword+password+ StringConstants.inputPartnerID+profilesModel.getMatrimonyID();

            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            // display response
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Interest Profile")){
                                    String output = response.getString("Interest Profile");
                                    if (output.equals("Interest Removed")){

                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv.setTextColor(context.getResources().getColor(R.color.black));
                                        tv.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")){
                                removeInterest(interestId, tv,profilesModel);
                            }
                            // error
                        }
                    }
            );

            requestQueue.add(getRequest);
        }

        /**
         * Calls the remove-shortlist endpoint with GET, using profileID and the model's matrimony
         * ID. On "Shortlist Removed" under "Shortlisted Profile", it restores the primary tint,
         * black text and the "Shortlist" label, and marks the model "no". A timeout repeats the
         * call.
         */
        public void removeShortlist(String shortListId, TextView tv, ProfilesModel profilesModel){

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url =baseUrl+StringConstants.removeShortlist+StringConstants.inputUserId+profileID+"&"+
                    StringConstants.inputPassword+password+ StringConstants.inputPartnerID+profilesModel.getMatrimonyID();

            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            // display response
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Shortlisted Profile")){
                                    String output = response.getString("Shortlisted Profile");
                                    if (output.equals("Shortlist Removed")){

                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv.setTextColor(context.getResources().getColor(R.color.black));
                                        tv.setText("Shortlist");
                                        profilesModel.setIsShortlisted("no");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")){
                                removeShortlist(shortListId, tv, profilesModel);
                            }
                            // error
                        }
                    }
            );

            requestQueue.add(getRequest);
        }

        /**
         * POST form of removeInterest, run from the showAlertDialog1 confirmation. It sends
         * profileID, password and the partner's matrimony ID, and applies the same button reset on
         * "Interest Removed". The dialog is dismissed inside the try, after the response check.
         */
        public void removeInterest1(String interestId, TextView tv, ProfilesModel profilesModel){
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeInterest,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                if (result.has("Interest Profile")){
                                    String output = result.getString("Interest Profile");
                                    if (output.equals("Interest Removed")){
                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv.setTextColor(context.getResources().getColor(R.color.black));
                                        tv.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }
                                }

                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")){
                                removeInterest1(interestId, tv,profilesModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * POST form of sendInterest, run from showInterestMessageDialog. The chosen message goes
         * in the interest field, and date appears as both view date and registration date. On
         * message_code "1", the button turns gray and reads "Interest Sent", and the model is
         * marked "yes".
         */
        public void sendInterest1(String interest, String partnerProfileID, String date, String time, TextView tv,ProfilesModel profilesModel){

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.sendInterestUrl,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                JSONObject object = result.getJSONObject("response");
                                if (object.has("message_code")){
                                    String output = object.getString("message_code");
                                    if (output.equals("1")){
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();

                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
                                        tv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv.setText("Interest Sent");

                                        profilesModel.setIsInterestSent("yes");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")){
                                sendInterest1(interest, partnerProfileID, date, time, tv,profilesModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest);
                    params.put(StringConstants.inputPartnerID, partnerProfileID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * Posts a shortlist request with userid, partner, password and the date used as both view
         * and registration date. On message_code "1", the button is grayed and relabelled
         * "Shortlisted", the model is marked "yes", and a toast confirms. A timeout reruns the
         * call.
         */
        public void shortList1(String partnerProfileID, String date, String time, TextView tv,ProfilesModel profilesModel){

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.shortListUrl,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                JSONObject object = result.getJSONObject("response");
                                if (object.has("message_code")){
                                    String output = object.getString("message_code");
                                    if (output.equals("1")){

                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
                                        tv.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv.setText("Shortlisted");
                                        profilesModel.setIsShortlisted("yes");
                                        Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")){
                                shortList1(partnerProfileID, date, time, tv,profilesModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, partnerProfileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * POST form of removeShortlist, run from the showAlertDialog2 confirmation. It sends
         * profileID, password and the model's matrimony ID, and resets the button to "Shortlist"
         * on "Shortlist Removed".
         */
        public void removeShortlist1(String shortListId, TextView tv, ProfilesModel profilesModel){

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest getRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeShortlist,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.d("Response", response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                if (result.has("Shortlisted Profile")){
                                    String output = result.getString("Shortlisted Profile");
                                    if (output.equals("Shortlist Removed")){

                                        Drawable img = tv.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv.setTextColor(context.getResources().getColor(R.color.black));
                                        tv.setText("Shortlist");
                                        profilesModel.setIsShortlisted("no");
                                    }
                                }

                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // error
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")){
                                removeShortlist1(shortListId, tv, profilesModel);
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());

                    return params;
                }
            };

            requestQueue.add(getRequest);
        }

        /**
         * Lets the user pick an interest message and send it. selectedInterestMessage is a
         * one-element array so the anonymous listeners can change it; it holds the trimmed label
         * of the checked radio button and starts empty.
         */
        public void showInterestMessageDialog(String partnerID, TextView tv, ProfilesModel profilesModel){

            final String[] selectedInterestMessage = {""};
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup radioInterest = (RadioGroup) dialog.findViewById(R.id.radio_interest_message);
            Button buttonCancel = dialog.findViewById(R.id.button_cancel);
            Button buttonSubmit = dialog.findViewById(R.id.button_submit);

            radioInterest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    RadioButton radioButton = radioGroup.findViewById(i);
                    selectedInterestMessage[0] = radioButton.getText().toString().trim();
                }
            });

            buttonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The date and time are taken at submit time in the yyyy-MM-dd and HH:mm:ss
                    // formats that the other row requests also use.
                    String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String requestTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                    dialog.dismiss();
                    // With no radio button checked, the label stays empty, so nothing is sent and
                    // a toast asks for a choice. The dialog is already closed at that point.
                    if (!selectedInterestMessage[0].isEmpty()){
                        sendInterest1(selectedInterestMessage[0], partnerID, requestDate, requestTime, tv,profilesModel);
                    }
                    else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Binds one profile row. ButterKnife.bind fills the annotated fields through the generated
         * ViewBinding class, and onBind sets every control's state and click handler from the
         * model at that position.
         */
        public class ViewHolder extends BaseViewHolder {

            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.image_profile_verified)
            ImageView profileVerificationImage;
            @BindView(R.id.text_name)
            TextView tv_name;
            @BindView(R.id.no_marriage)
            TextView no_marriage;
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
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;
            @BindView(R.id.linear_status)
            LinearLayout status_check;
            @BindView(R.id.linear_status_marriage)
            LinearLayout status_check_marriage;
            @BindView(R.id.text_download_horoscope)
            TextView tv_downlod_horoscope;
            @BindView(R.id.text_request_photo)
            TextView tv_request_photo;
            /**
             * The shortlist button's starting background and text and the photo button's starting
             * background, captured once. onBind restores them before applying this profile's
             * state, so a recycled row does not keep the previous profile's label or gray
             * background.
             */
            Drawable shortlistBackground, requestPhotoBackground;
            CharSequence shortlistText;

            /**
             * The bind call must come before the reads below, because it is what fills
             * tv_shortlist and tv_request_photo.
             */
            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                shortlistBackground = tv_shortlist.getBackground();
                shortlistText = tv_shortlist.getText();
                requestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            protected void clear() {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onBind(int position) {
                super.onBind(position);

                final ProfilesModel profilesModel = mPostItems.get(position);

                // Any status other than "live", including an empty string from a missing key,
                // shows the marriage layout instead.
                if (profilesModel.getStatus().equals("live")){
                    status_check.setVisibility(View.VISIBLE);
                    status_check_marriage.setVisibility(View.GONE);
                } else {
                    status_check_marriage.setVisibility(View.VISIBLE);
                    status_check.setVisibility(View.GONE);
                }

                tv_name.setText(profilesModel.getName() + " ( "+profilesModel.getMatrimonyID()+" )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                no_marriage.setText(profilesModel.getMarriage_text());

                // "unmarried" gets the green background and any other value the red one. The text
                // colour is yellow in both cases.
                if (profilesModel.getMaritalStatus().equals("unmarried")){
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                } else {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }

                // Example: age "28", height "5.6", weight "60kg" gives "28Yrs, 5.6, 60kg, ", with
                // the trailing comma and space kept.
                tv_details.setText(profilesModel.getAge()+"Yrs, "+profilesModel.getHeight()+", "+
                        profilesModel.getWeight()+", ");
                tv_details1.setText(profilesModel.getStar()+", "+profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion() +", "+ profilesModel.getCurrentDistrict());

                if (profilesModel.getIsKSKVerified().equals("yes")){
                    verificationImage.setVisibility(View.VISIBLE);
                }
                else {
                    verificationImage.setVisibility(View.GONE);
                }

                // Converts pl_viewedDate from year-month-day to day-month-year. An unparsable
                // value is caught and tv_date keeps its earlier text, which on a recycled row
                // belongs to another profile.
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = inputFormat.parse(profilesModel.getPlViewedDate());
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateStr = outputFormat.format(date);

                    if (profilesModel.getPlViewedTime()!= null){
                        tv_date.setText(dateStr);
                    }
                    else {
                        tv_date.setText(dateStr);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // fit() scales the image to the ImageView's measured size, and the placeholder
                // shows until loading ends.
                Picasso.get()
                        .load(profilesModel.getImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(profileImage);

                Picasso.get()
                        .load(profilesModel.getCountryImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(countryImage);

                // Photo button states: photo visible hides it; no request sent shows "Request
                // Photo"; a request with status "yes" hides it; any other status shows "Photo
                // Request Sent" on gray.
                tv_request_photo.setBackground(requestPhotoBackground);
                if (profilesModel.getPhotoVisible().equals("yes")){

                    tv_request_photo.setVisibility(View.GONE);
                }
                else {
                    tv_request_photo.setVisibility(View.VISIBLE);
                    if (profilesModel.getPhotoRequestSent().equals("no")){
                        tv_request_photo.setText("Request Photo");
                    } else {
                        if (profilesModel.getPhotoRequestStatus().equals("yes")){
                            tv_request_photo.setVisibility(View.GONE);
                        }
                        else {
                            tv_request_photo.setText("Photo Request Sent");
                            tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                    }
                }
                // Despite its name, tv_shortlist acts here as the contact button. For hidden
                // contacts: no request sent gives "Request Contact", status "no" gives "Request
                // Sent" on gray, and any other status gives "View Contact". Visible contacts keep
                // the captured text.
                tv_shortlist.setBackground(shortlistBackground);
                tv_shortlist.setText(shortlistText);
                if (profilesModel.getContactVisible().equals("no")){

                    if (profilesModel.getContactRequestSent().equals("no")){
                        tv_shortlist.setText("Request Contact");
                    } else {
                        if (profilesModel.getContactRequestStatus().equals("no")) {
                            tv_shortlist.setText("Request Sent");
                            tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                        else {
                            tv_shortlist.setText("View Contact");
                        }

                    }
                }

                // Only users with "yes" payment status, and only while the button still reads
                // "Request Photo", send a request, so a sent request is not sent twice. Others get
                // the upgrade prompt.
                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String requestTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                         if (paymentStatus.equals("yes")){
                             if (tv_request_photo.getText().toString().equals("Request Photo")){
                               requestPhoto(profilesModel.getMatrimonyID(), requestDate, requestTime, tv_request_photo, profilesModel);
                             }
                         }
                         else {
                             showAlertDialog("Please upgrade your membership");
                         }
                    }
                });

                // Not gated on paymentStatus here; the server's message_code decides.
                // tv_request_photo is passed only because the method's signature expects a
                // TextView.
                tv_downlod_horoscope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String requestTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        downlodHoroscope(profilesModel.getMatrimonyID(), requestDate, requestTime, tv_request_photo, profilesModel);
                    }
                });

                // Paid users with a visible photo open the gallery with the whole model passed as
                // an extra, and paid users without a visible photo get no response. Unpaid users
                // get the photo popup with the upgrade link.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (paymentStatus.equals("yes")){
                            if (profilesModel.getPhotoVisible().equals("yes")){
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges", profilesModel);
                                intent.putExtra("Name", profilesModel.getName());
                                intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());

                                context.startActivity(intent);
                            }

                        }
                        else {

                            showpopupMessageDialog(profilesModel.getImage());
                        }

                    }
                });

                // Paid users open the full profile with the shortlist and interest flags. Others
                // get the upgrade prompt.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (paymentStatus.equals("yes")){
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "");
                            context.startActivity(intent);
                        }
                        else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }
                });

                // Date and time are taken when the contact button is tapped, not when Yes is
                // pressed in the dialog. Paid users with visible contacts go straight to
                // ViewContactActivity. Otherwise the button label picks the path: "Request
                // Contact" asks for confirmation first, and any other label opens contacts only
                // when the request status is "yes".
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String requestDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String requestTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")){
                            if (profilesModel.getContactVisible().equals("yes")){
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                intent.putExtra("ScreenName", "");
                                context.startActivity(intent);

                            }
                            else{
                                if (tv_shortlist.getText().toString().equals("Request Contact")){
                                    // Built with the activity rather than the adapter's context so
                                    // the dialog gets the Theme_Dialog style within this
                                    // activity's window.
                                    final Dialog dialog = new Dialog(HoroscopeHistoryActivity.this, R.style.Theme_Dialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setGravity(Gravity.CENTER);
                                    dialog.setContentView(R.layout.layout_contact_request_dialog);
                                    TextView tv_cancel, tv_yes, tv_no;

                                    tv_cancel = dialog.findViewById(R.id.text_cancel);
                                    tv_yes = dialog.findViewById(R.id.text_yes);
                                    tv_no = dialog.findViewById(R.id.text_no);

                                    tv_cancel.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_no.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_yes.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            requestContact(profilesModel.getMatrimonyID(), requestDate, requestTime, tv_shortlist, profilesModel);
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    if (profilesModel.getContactRequestStatus().equals("yes")){
                                        Intent intent = new Intent(context, ViewContactActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                        intent.putExtra("ScreenName", "");
                                        context.startActivity(intent);
                                    }
                                }
                            }

                        }
                        else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Despite its name, this button opens ViewHoroscopeActivity for paid users with
                // the same extras as the profile view; others get the upgrade prompt.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (paymentStatus.equals("yes")){
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "");
                            context.startActivity(intent);

                        }
                        else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Shares a plain-text summary built from the same model fields as the row, in the
                // same order, through the system chooser.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n"+ " Name : "+ profilesModel.getName() + "( "+profilesModel.getMatrimonyID()+" )"+"."+"\n\n "+profilesModel.getAge()+ "Yrs, "+
                                profilesModel.getHeight()+", "+
                                profilesModel.getWeight()+", "+profilesModel.getMaritalStatus()+", "+profilesModel.getStar()+", "+profilesModel.getEducation()+", "+profilesModel.getOccupassion()+", "+profilesModel.getCurrentDistrict() + ". " +
                                "View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                    }
                });

            }
        }

        /**
         * Holder for the footer row. It has no bound fields, so clear is empty and onBind is
         * inherited from BaseViewHolder.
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
    }


    /**
     * strings[0] is the PDF URL and strings[1] the file name, and File.getName keeps only its last
     * path segment. doInBackground returns that name on success, or null when the file cannot be
     * created or is empty after download. onPostExecute then shows a failure toast, or a success
     * toast and opens the file in a PDF viewer.
     */
    private class DownloadFile extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];   // URL of the PDF
            String fileName = new File(strings[1]).getName();  // name to save it under
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, Environment.DIRECTORY_DOWNLOADS);
            // The return value is ignored; the parent check below creates any missing folders with
            // mkdirs.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                if (!pdfFile.getParentFile().exists()) {
                    pdfFile.getParentFile().mkdirs();
                }
                // An existing file with the same name is kept, and FileDownloader then writes into
                // it.
                if (!pdfFile.exists()) {
                    pdfFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            // A zero-length file after the download is treated as a failed download.
            if (pdfFile.length() == 0) {
                return null;
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            if (fileName == null) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Downloaded successfully", Toast.LENGTH_SHORT).show();
            // Rebuilds the same Downloads path that doInBackground wrote to, from the returned
            // name.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The authority is the package name plus ".fileProvider", and it must match the
            // FileProvider the app declares, or getUriForFile throws IllegalArgumentException.
            Uri uri1 = FileProvider.getUriForFile(HoroscopeHistoryActivity.this, getApplicationContext().getPackageName() + ".fileProvider", file);

            intent.setDataAndType(uri1, "application/pdf");
            // Lets the receiving viewer read the content URI without holding a storage permission
            // of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(HoroscopeHistoryActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks whether to open fileName. Open looks for it in a ksk_horoscope_pdf folder at the
     * external storage root and hands it to a PDF viewer through the same FileProvider authority,
     * with a toast if no viewer is installed.
     */
    public void viewPDFAlertDialog(String message, String fileName){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                File file = new File(Environment.getExternalStorageDirectory() + "/" + "ksk_horoscope_pdf" + "/" + fileName);
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri1 = FileProvider.getUriForFile(HoroscopeHistoryActivity.this, getApplicationContext().getPackageName() + ".fileProvider", file);

                intent2.setDataAndType(uri1, "application/pdf");
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HoroscopeHistoryActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
