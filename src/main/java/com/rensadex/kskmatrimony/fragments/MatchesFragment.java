/*
 * Shows a paged list of matched profiles fetched by POST from a server, and keeps the account's
 * payment status and remaining contact and horoscope counts in shared preferences. onCreateView
 * reads the stored credentials, builds a fresh request queue and an empty adapter, resets the
 * paging fields, then sends the payment-status request and the request for page 1. Each
 * matched-profiles response is parsed into ProfilesModel objects with their album images and
 * appended to the adapter, and a scroll listener asks for the next page while isLoading and
 * isLastPage allow it. A message code other than "1" clears the preferences and opens the login
 * screen, and failed page loads go through onPageLoadFailed, which rolls the page number back.
 */
package com.rensadex.kskmatrimony.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.LoginActivity;
import com.rensadex.kskmatrimony.PaginationScrollListener1;
import com.rensadex.kskmatrimony.PostRecyclerAdapter1;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;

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

public class MatchesFragment extends Fragment {

    /**
     * Set in onAttach and used to build the queue, the adapter, the intents and the toasts, so it
     * is only valid once the fragment is attached.
     */
    private Context mContext;
    View view;
    ProfilesModel profilesModel;
    /**
     * Replaced with a new list on each page response, so it only ever holds the latest page; the
     * adapter keeps the accumulated rows.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    /**
     * Recreated for every parsed profile so that each ProfilesModel gets its own image list rather
     * than a shared one.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();

    RecyclerView recyclerViewProfiles;
    TextView tv_no_matches,tv_updated_message;
    TextView iv_refresh;
    RelativeLayout layoutProgress;
    ImageView imageBanner;
    LinearLayout layout_total_count,layout_gallery;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RequestQueue requestQueue;
    private PostRecyclerAdapter1 adapter;

    /**
     * pageNumber is the text form of currentPage that is sent as the pagination parameter, and
     * pageCount is the server's total page count. The credentials default to "0" and key defaults
     * to empty when nothing is stored.
     */
    String userid, profileID, password, pageNumber = "1", pageCount = "", key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_porfiles_listing, container, false);

        // onCreateView runs again each time setUserVisibleHint detaches and re-attaches the
        // fragment. Cancelling every pending request on the old queue and stopping it keeps Volley
        // from delivering old responses into the views that are about to be replaced.
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Returning true matches every request in the queue, so all of them are
                    // cancelled.
                    return true;
                }
            });
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(mContext);

        recyclerViewProfiles = (RecyclerView) view.findViewById(R.id.recyclerProfiles);
        layoutProgress = (RelativeLayout) view.findViewById(R.id.layoutProgress);
        tv_no_matches = (TextView) view.findViewById(R.id.text_no_matches);
        tv_updated_message = (TextView) view.findViewById(R.id.text_update_message);
        iv_refresh = (TextView) view.findViewById(R.id.image_refresh);
        layout_total_count = (LinearLayout) view.findViewById(R.id.layout_total_count);
        layout_total_count.setVisibility(View.VISIBLE);
        imageBanner = (ImageView) view.findViewById(R.id.image_banner);

        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");

        editor = preferences.edit();

        // The same layoutManager is given to both the RecyclerView and the pagination scroll
        // listener below.
        layoutManager = new LinearLayoutManager(mContext);

        // Get the date today using Calendar object.
        Date today = Calendar.getInstance().getTime();
        System.out.println("Current time => " + today);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String reportFormat = dateFormat.format(today);

        Date time = Calendar.getInstance().getTime();
        // call this method for getting the format of time
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String timeFormat = formatter.format(time);

        // When the AM/PM marker contains no space, the pattern splits into the date, the clock
        // time and the marker at indexes 0, 1 and 2.
        String[] str = timeFormat.split(" ");
        String time00 = str[1];  // time
        String zone = str[2];  // am/pm marker

        if (zone.matches("a.m.") || zone.matches("am") || zone.matches("a.m")) {
        } else if (zone.matches("p.m.") || zone.matches("pm") || zone.matches("p.m")) {
        }

        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh control opens HomePageActivity instead of reloading this list in
                // place.
                Intent i = new Intent(mContext, HomePageActivity.class);
                startActivity(i);
            }
        });

        recyclerViewProfiles.setLayoutManager(layoutManager);

        // The adapter starts empty and grows by addItems as each page arrives; profileID is passed
        // through to it.
        adapter = new PostRecyclerAdapter1(mContext, new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);

        // These fields belong to the fragment instance, which outlives the detach and attach.
        // Resetting them here makes every recreated view start again from page 1.
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        // Both requests share the same queue and neither waits for the other. Either response may
        // write the payment preferences, and the last one to arrive wins.
        getPaymentStatus();
        getMatchedProfiles1();

        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the request is sent, so the listener asks for nothing
                // more until a response or a failure clears it. currentPage is advanced first, and
                // onPageLoadFailed undoes the increment if the load fails.
                isLoading = true;
                currentPage++;
                getMatchedProfiles1();
            }

            @Override
            public boolean isLastPage() {
                // Asking whether this is the last page also reveals the banner once the final page
                // has loaded.
                if (isLastPage) {
                    imageBanner.setVisibility(View.VISIBLE);
                }
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        return view;
    }

    private boolean shouldRefreshOnResume = false;
    private RecyclerView.Adapter mAdapter;
    LinearLayoutManager layoutManager;


    /**
     * Paging state shared by the scroll listener, getMatchedProfiles1 and onPageLoadFailed;
     * currentPage is 1-based and matches the page that was last requested.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    int currentPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible destroys and recreates the view, which runs onCreateView again and
        // reloads the list from page 1.
        if (isVisibleToUser) {
            // Re-create the view so the list reloads whenever the fragment becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * POSTs the stored credentials and, when the result holds payment_status, stores it together
     * with the remaining contact and horoscope counts. The keys are read with the exact spelling
     * the server uses. A body without "result", or a missing count key, throws a JSONException
     * that is only printed, so nothing is committed for that response.
     */
    public void getPaymentStatus() {
        RequestQueue queue = requestQueue;
        queue.getCache().clear();

        StringRequest postRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.paymentStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        Log.d("Response", responseString);
                        try {
                            JSONObject jobj = new JSONObject(responseString);
                            JSONObject response = jobj.getJSONObject("result");

                            if(response.has("payment_status")) {
                                String status = response.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus,status);
                                editor.putString(StringConstants.prefRemainingContacts,response.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes,response.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a timeout, as reported by StringConstants.ErrorMessage, the method
                        // calls itself and sends a fresh request. Any other error is dropped
                        // without notice.
                        String mMessage = StringConstants.ErrorMessage(error);
                        if (mMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                            getPaymentStatus();
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("sslkey", key);
                params.put("pswd", password);


                return params;
            }
        };
        queue.add(postRequest);
    }

    public void getMatchedProfiles1() {
        requestQueue.getCache().clear();

        // The page number is captured now because Volley calls getParams later, when it sends the
        // request.
        pageNumber = String.valueOf(currentPage);

        StringRequest postRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.matchedProfilesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        Log.d("Response", responseString);
                        try {
                            JSONObject jobj = new JSONObject(responseString);
                            JSONObject response = jobj.getJSONObject("result");

                            if (response.has("message_code")) {

                                String mainMsgCode = response.getString("message_code");

                                // Only "1" counts as success. Any other code is taken as a
                                // rejected session and goes to the branch that clears the
                                // preferences and opens the login screen.
                                if (mainMsgCode.equals("1")) {

                                    if (response.has("profile_count")) {
                                        String totalCount = response.getString("profile_count");
                                        tv_updated_message.setText(totalCount + " Matched Profiles Found");
                                    }

                                    // "count" is the total number of pages, which is compared
                                    // below with currentPage to decide whether more pages follow.
                                    pageCount = response.getString("count");

                                    int count = Integer.parseInt(pageCount);

                                    if (response.has("payment_status")) {
                                        String status = response.getString("payment_status");
                                        editor.putString(StringConstants.prefPaymentStatus,status);
                                        editor.putString(StringConstants.prefRemainingContacts,response.getString("Remaining Contects"));
                                        editor.putString(StringConstants.prefRemainingHoroscopes,response.getString("Remaining Horoscope"));
                                        editor.commit();
                                        editor.apply();
                                    }

                                    profilesModelList = new ArrayList<>();
                                    if (response.has("Matched Profile")) {

                                        JSONArray jsonArray = response.getJSONArray("Matched Profile");

                                        // Every field is read with getString, so a profile that
                                        // lacks any of these keys throws a JSONException. That
                                        // exception abandons the whole page through
                                        // onPageLoadFailed.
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
                                            profilesModel.setIsShortlisted(jsonObject.getString("shortlist"));
                                            profilesModel.setIsInterestSent(jsonObject.getString("interest"));
                                            profilesModel.setShortlistID(jsonObject.getString("shortlist_id"));
                                            profilesModel.setInterestID(jsonObject.getString("interest_id"));
                                            profilesModel.setIsKSKVerified(jsonObject.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(jsonObject.getString("profile_verification"));
                                            profilesModel.setContactVisible(jsonObject.getString("contact_visible"));
                                            profilesModel.setContactRequestSent(jsonObject.getString("contact_request_sent"));
                                            profilesModel.setContactRequestStatus(jsonObject.getString("contact_request_status"));

                                            matchedProfilesImage = new ArrayList<>();
                                            // The album is optional. Its errors are caught here,
                                            // so the profile is still added, with whatever images
                                            // were parsed before the failure.
                                            if (jsonObject.has("album")) {
                                                try {

                                                    JSONArray galleryJsonArray = jsonObject.getJSONArray("album");

                                                    for (int j = 0; j < galleryJsonArray.length(); j++) {
                                                        GalleryImages imagemodel = new GalleryImages();

                                                        JSONObject imagesJsonObject = galleryJsonArray.getJSONObject(j);
                                                        imagemodel.setImage(imagesJsonObject.getString("image"));
                                                        matchedProfilesImage.add(imagemodel);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            // The album count is the number of images actually
                                            // parsed, for example "0" when there is no album key.
                                            profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));

                                            profilesModelList.add(profilesModel);
                                        }
                                    }

                                    // A first page that parses to no profiles hides the list and
                                    // shows the no-matches text.
                                    if(profilesModelList.size() > 0){

                                        tv_no_matches.setVisibility(View.GONE);

                                        // Page 1 never has a loading footer; each later page
                                        // replaces the footer that was added after the page before
                                        // it.
                                        if(currentPage != 1){
                                            adapter.removeLoading();
                                        }

                                        adapter.addItems(profilesModelList);

                                        // For example, with count 3: pages 1 and 2 each add a
                                        // loading footer, and page 3 fails 3 < 3, so isLastPage is
                                        // set and no footer is added.
                                        if (currentPage < count) {
                                            adapter.addLoading();
                                        } else {
                                            isLastPage = true;
                                        }

                                        // isLoading is cleared here, and also after an empty later
                                        // page or a failed load.
                                        isLoading = false;
                                    }
                                    else if (currentPage != 1) {
                                        adapter.removeLoading();
                                        isLastPage = true;
                                        isLoading = false;
                                    }
                                    else {

                                        // An empty first page hides the list entirely.
                                        recyclerViewProfiles.setVisibility(View.GONE);

                                        tv_no_matches.setVisibility(View.VISIBLE);
                                    }

                                    layoutProgress.setVisibility(View.GONE);
                                }
                                else {
                                    // clear wipes every key in this preferences file, including
                                    // the stored credentials, so the next launch has no saved
                                    // login.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();

                                    // getActivity returns null once the fragment is detached; in
                                    // that case the preferences are still cleared but no screen is
                                    // opened.
                                    if (getActivity() != null) {
                                        Intent i = new Intent(mContext, LoginActivity.class);
                                        startActivity(i);
                                        getActivity().finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onPageLoadFailed("Unable to load profiles. Please try again.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        layoutProgress.setVisibility(View.GONE);
                        String mMessage = StringConstants.ErrorMessage(error);
                        // A timeout retries the same currentPage without touching the paging
                        // state. Every other error rolls back through onPageLoadFailed.
                        if (mMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                            getMatchedProfiles1();
                        } else {
                            onPageLoadFailed(mMessage);
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination,pageNumber);
                params.put("sslkey", key);

                return params;
            }
        };
        requestQueue.add(postRequest);
    }

    /**
     * Hides the progress view, clears isLoading and shows the message. For pages after the first,
     * it removes the loading footer and steps currentPage back so that the next scroll asks for
     * the same page again. For example, a failure on page 3 resets currentPage to 2, and
     * loadMoreItems raises it to 3 once more. A failure on page 1 leaves the list empty.
     */
    private void onPageLoadFailed(String message) {
        layoutProgress.setVisibility(View.GONE);
        if (currentPage > 1) {
            adapter.removeLoading();
            currentPage--;
        }
        isLoading = false;
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
