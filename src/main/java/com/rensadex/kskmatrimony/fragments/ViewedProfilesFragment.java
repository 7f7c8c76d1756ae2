/*
 * Shows a paged list of the profiles the signed-in user has viewed, loaded from the server with
 * Volley POST requests. onCreateView reads the user's ids, password, key and base URL from shared
 * preferences, sets up an empty adapter, then starts a payment-status request and a request for
 * page 1. Both replies write the payment status and remaining counts back into the same
 * preferences. The scroll listener and the reply handlers share currentPage, isLoading and
 * isLastPage: the listener asks for the next page, and the handlers append rows, add or remove the
 * loading footer, and mark the end of the list.
 */
package com.rensadex.kskmatrimony.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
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

/**
 * Page data is kept in the adapter, not here; each reply's rows are appended to what the adapter
 * already holds.
 */
public class ViewedProfilesFragment extends Fragment {
    private Context mContext;
    View view;
    RecyclerView recyclerViewProfiles;
    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    RelativeLayout layoutProgress;
    SharedPreferences preferences;
    /**
     * Read once per onCreateView from preferences, with "0" as the default for the ids and
     * password; they are sent as form fields with every request.
     */
    String userid, profileID, password, baseUrl;
    SharedPreferences.Editor editor;
    TextView tv_no_matches, tv_updated_message, iv_refresh;
    ProfilesModel profilesModel;
    /**
     * Holds only the rows parsed from the latest reply, because each successful reply replaces it
     * before handing it to the adapter.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    private PostRecyclerAdapter1 adapter;
    String key = "";
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    /**
     * isLastPage, isLoading and currentPage are read by the scroll listener to decide whether to
     * ask for another page, and updated by the reply and error handlers.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    int currentPage = 1;
    /**
     * pageNumber is the string form of currentPage sent as the pagination field; pageCount is the
     * total page count returned by the server.
     */
    String pageNumber = "1", pageCount = "";

    private boolean shouldRefreshOnResume = false;

    public ViewedProfilesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_porfiles_listing, container, false);
        recyclerViewProfiles = (RecyclerView) view.findViewById(R.id.recyclerProfiles);
        layoutProgress = (RelativeLayout) view.findViewById(R.id.layoutProgress);
        tv_no_matches = (TextView) view.findViewById(R.id.text_no_matches);
        tv_updated_message = (TextView) view.findViewById(R.id.text_update_message);
        iv_refresh = (TextView) view.findViewById(R.id.image_refresh);


        // getContext() is non-null here because onCreateView runs only while the fragment is
        // attached.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        editor = preferences.edit();
        // Both endpoint URLs are built by appending a path constant to this base; it defaults to
        // an empty string when no value is stored.
        baseUrl = preferences.getString(StringConstants.mainUrl, "");

        tv_no_matches.setText("No Records");

        layoutManager = new LinearLayoutManager(getContext());

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        String formattedDate = df.format(c);


        Date currentTime = Calendar.getInstance().getTime();

        @SuppressLint("WeekBasedYear") SimpleDateFormat progressDate1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String formattedDate1 = progressDate1.format(currentTime);
        // The pattern yields three space-separated parts (date, time, AM/PM marker), so ct[1] is
        // the time and ct[2] the marker.
        String[] ct = formattedDate1.split(" ");


        String time1 = ct[1];
        String a_or_p = ct[2];
        boolean isMorning;
        // String.matches takes a regular expression that must match the whole marker, so each dot
        // matches any one character; a marker matching none of the six patterns leaves isMorning
        // unset.
        if (a_or_p.matches("a.m.") || a_or_p.matches("am") || a_or_p.matches("a.m")) {

            isMorning = true;
        } else if (a_or_p.matches("p.m.") || a_or_p.matches("pm") || a_or_p.matches("p.m")) {

            isMorning = false;
        }


        tv_updated_message.setText("Viewed Profiles");


        // The refresh control starts HomePageActivity again rather than reloading this list in
        // place.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, HomePageActivity.class);
                startActivity(intent);

            }
        });

        recyclerViewProfiles.setLayoutManager(layoutManager);

        // mContext is set in onAttach, which runs before onCreateView, so it is available for the
        // adapter.
        adapter = new PostRecyclerAdapter1(mContext, new ArrayList<>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Resetting paging here means every new view, including one rebuilt by setUserVisibleHint,
        // starts again from page 1.
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        // The two requests are independent and queued together, so their replies may arrive in
        // either order.
        getPaymentStatus();
        getViewedProfiles1();

        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the page is advanced so the listener will not ask again
                // until a handler clears it.
                isLoading = true;
                currentPage += 1;


                getViewedProfiles1();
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

        return view;
    }

    /**
     * The stored context is used later for the adapter, the Volley queue and the activity intents,
     * including inside reply callbacks.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * When the fragment becomes visible, detaching and reattaching it rebuilds the view, which
     * runs onCreateView again and reloads page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }

    }


    //    This method is used to get payment related status
    public void getPaymentStatus() {
        // Clearing the queue's cache before sending means this request cannot be answered from an
        // earlier cached reply.
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        requestQueue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.paymentStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject resultObj = jsonObject.getJSONObject("result");


                            // Both remaining-count keys are read with getString, so a reply
                            // missing either one throws JSONException before the commit is
                            // reached.
                            if (resultObj.has("payment_status")) {
                                String paymentStatus = resultObj.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                editor.putString(StringConstants.prefRemainingContacts, resultObj.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, resultObj.getString("Remaining Horoscope"));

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
                // ErrorMessage turns the VolleyError into text. Only the timeout message leads to
                // another attempt, and each timeout queues another identical request. Other errors
                // are ignored.
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {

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


    //    This method is used to get the viewed profiles page by page
    public void getViewedProfiles1() {
        RequestQueue requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        requestQueue.getCache().clear();
        // Copies the page being requested into the string that getParams sends as the pagination
        // field.
        pageNumber = String.valueOf(currentPage);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.viewedProfilesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject resultObj = jsonObject.getJSONObject("result");

                            // Only message code "1" counts as success; any other code logs the
                            // user out below. A reply without message_code changes nothing, and
                            // the progress layout stays visible.
                            if (resultObj.has("message_code")) {
                                String messageCode = resultObj.getString("message_code");
                                if (messageCode.equals("1")) {
                                    if (resultObj.has("payment_status")) {
                                        String paymentStatus = resultObj.getString("payment_status");
                                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                        editor.putString(StringConstants.prefRemainingContacts, resultObj.getString("Remaining Contects"));
                                        editor.putString(StringConstants.prefRemainingHoroscopes, resultObj.getString("Remaining Horoscope"));

                                        editor.commit();
                                        editor.apply();

                                    }


                                    // count is the total number of pages. For example, with count
                                    // "3", pages 1 and 2 end by adding a loading footer, and page
                                    // 3 sets isLastPage.
                                    pageCount = resultObj.getString("count");

                                    int pageNum = Integer.parseInt(pageCount);


                                    // A fresh list per reply, so only this page's rows are passed
                                    // to adapter.addItems, which appends them.
                                    profilesModelList = new ArrayList<>();
                                    if (resultObj.has("Viewed Profile")) {

                                        JSONArray msgJsonArray = resultObj.getJSONArray("Viewed Profile");


                                        for (int i = 0; i < msgJsonArray.length(); i++) {
                                            JSONObject jsonObject1 = msgJsonArray.getJSONObject(i);
                                            profilesModel = new ProfilesModel();
                                            profilesModel.setId(jsonObject1.getString("id"));
                                            profilesModel.setMatrimonyID(jsonObject1.getString("profile_id"));
                                            profilesModel.setName(jsonObject1.getString("name"));
                                            profilesModel.setAge(jsonObject1.getString("age"));
                                            profilesModel.setMaritalStatus(jsonObject1.getString("marital_status"));
                                            profilesModel.setHeight(jsonObject1.getString("height"));
                                            profilesModel.setWeight(jsonObject1.getString("weight"));
                                            profilesModel.setEducation(jsonObject1.getString("education"));
                                            profilesModel.setOccupassion(jsonObject1.getString("occupation"));
                                            profilesModel.setStar(jsonObject1.getString("star"));
                                            profilesModel.setCurrentDistrict(jsonObject1.getString("district"));
                                            profilesModel.setImage(jsonObject1.getString("image"));
                                            profilesModel.setIsShortlisted(jsonObject1.getString("shortlist"));
                                            profilesModel.setIsInterestSent(jsonObject1.getString("interest"));
                                            profilesModel.setShortlistID(jsonObject1.getString("shortlist_id"));
                                            profilesModel.setInterestID(jsonObject1.getString("interest_id"));
                                            profilesModel.setIsKSKVerified(jsonObject1.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(jsonObject1.getString("profile_verification"));
                                            profilesModel.setContactVisible(jsonObject1.getString("contact_visible"));
                                            profilesModel.setContactRequestSent(jsonObject1.getString("contact_request_sent"));
                                            profilesModel.setContactRequestStatus(jsonObject1.getString("contact_request_status"));

                                            // Each profile gets its own image list. A bad album
                                            // entry is caught inside, so the profile is still
                                            // added with the images parsed before the failure.
                                            matchedProfilesImage = new ArrayList<>();

                                            if (jsonObject1.has("album")) {
                                                try {
                                                    JSONArray albumArray = jsonObject1.getJSONArray("album");
                                                    for (int j = 0; j < albumArray.length(); j++) {
                                                        JSONObject jsonObject2 = albumArray.getJSONObject(j);
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        galleryImages.setImage(jsonObject2.getString("image"));
                                                        matchedProfilesImage.add(galleryImages);

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            // The album count is the size of that list as a
                                            // string, for example "4" for four images, or "0" when
                                            // there is no album.
                                            profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                            profilesModelList.add(profilesModel);


                                        }
                                    }

                                    if (profilesModelList.size() > 0) {
                                        tv_no_matches.setVisibility(View.GONE);
                                        // After page 1, the previous reply left a loading footer
                                        // at the end; it is removed before the new rows are
                                        // appended.
                                        if (currentPage != 1) {

                                            adapter.removeLoading();
                                        }

                                        adapter.addItems(profilesModelList);

                                        // The footer is shown again only while more pages remain;
                                        // otherwise paging stops.
                                        if (currentPage < pageNum) {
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

                                    layoutProgress.setVisibility(View.GONE);
                                } else {
                                    // Clearing the editor wipes every stored preference, including
                                    // the credentials and base URL, before the user is sent to the
                                    // login screen.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();


                                    // The reply can arrive after the fragment has left its
                                    // activity; the null check skips navigation in that case.
                                    if (getActivity() != null) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            // On a parse failure the page counter is rolled back, so the next
                            // scroll asks for the same page. For example, a failure on page 3 sets
                            // currentPage to 2, and the next loadMoreItems raises it back to 3.
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            isLoading = false;
                            if (currentPage > 1) {
                                currentPage -= 1;
                            }
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutProgress.setVisibility(View.GONE);
                // A timeout retries the same page without changing currentPage, and isLoading
                // stays true. Any other error clears isLoading and rolls back the page counter, as
                // the parse-failure path does.
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getViewedProfiles1();


                } else {
                    isLoading = false;
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                return params;
            }
        };
        requestQueue.add(stringRequest);


    }
}
