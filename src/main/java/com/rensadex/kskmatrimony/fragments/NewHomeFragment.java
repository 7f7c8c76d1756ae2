/*
 * Builds the home screen as a paged list of section rows, fetched one page at a time from a single
 * POST endpoint. onCreateView sets up an empty PostRecyclerAdapter and requests page 1. A
 * PaginationScrollListener then raises currentPage and calls getJustJoinedProfiles1 again, and
 * pages 1, 2 and 3 ask for the registered, matched and viewedme sections. Each response becomes
 * WelcomePageModel rows holding ProfilesModel lists, appended with a trailing loading placeholder
 * until page 3. It also updates the notification badge and the stored payment and quota values.
 * Each row shows its profiles through a nested RecentProfilesListAdapter whose buttons are gated
 * on the stored payment status.
 */
package com.rensadex.kskmatrimony.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.BaseViewHolder;
import com.rensadex.kskmatrimony.GalleryNewActivity;
import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.JustJoinedActivity;
import com.rensadex.kskmatrimony.MatchedProfilesActivity;
import com.rensadex.kskmatrimony.MembershipActivity;
import com.rensadex.kskmatrimony.PaginationScrollListener;
import com.rensadex.kskmatrimony.ProfileFullViewActivity;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.WelcomePageModel;
import com.rensadex.kskmatrimony.WhoViewedMyProfileActivity;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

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
 * Paging state is kept in fields (currentPage, isLoading, isLastPage, type) and shared between the
 * scroll listener, the request builder and the Volley callbacks.
 */
public class NewHomeFragment extends Fragment {

    View view;
    ProfilesModel profilesModel;
    /**
     * Outer list of section rows; each row holds its own nested RecyclerView of profiles.
     */
    RecyclerView recyclerView;
    WelcomePageModel welcomePageModel;
    String userid, profileID, password;
    SharedPreferences preferences;
    /**
     * One editor is reused for every preference write made by the response handler.
     */
    SharedPreferences.Editor editor;
    String baseUrl;
    RelativeLayout layoutProgress;
    LinearLayoutManager layoutManager;
    ViewPager viewPager;
    /**
     * Holds only the rows parsed from the latest response; it is replaced on every response before
     * being appended to the adapter.
     */
    List<WelcomePageModel> welcomePageModelList = new ArrayList<>();
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    List<GalleryImages> recentProfileImages = new ArrayList<>();
    /**
     * Sent as the sslkey form parameter with every page request.
     */
    String key = "";
    /**
     * 1-based page number. It picks the request type, the banner drawable and the title wording
     * while parsing, and it decides whether a loading row follows. It is stepped back on failure
     * so that the next scroll asks for the same page again.
     */
    int currentPage = 1;
    /**
     * Set once page pageCount has been appended; reported to the scroll listener through
     * isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * True from loadMoreItems until the response or error handler finishes; reported through
     * isLoading().
     */
    private boolean isLoading = false;
    /**
     * Highest page requested: pages below it get a loading row after their content, and reaching
     * it sets isLastPage.
     */
    int pageCount = 3;
    TextView tv_notification_count;
    RelativeLayout layout_notification;
    HomePageActivity myActivity;
    private Context mContext;
    private PostRecyclerAdapter adapter;
    /**
     * Request section, read by getParams when Volley builds the POST body, so it must be set
     * before the request is queued.
     */
    String type="registered";
    private boolean shouldRefreshOnResume = false;

    public NewHomeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the adapters, the Volley queue and the layout manager created in onCreateView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_new_home_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_welcome_profile);
        layoutProgress = (RelativeLayout) view.findViewById(R.id.layoutProgress);
        // The login values are read once per view creation and sent with every page request;
        // missing keys fall back to "0".
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        layoutManager = new LinearLayoutManager(
                mContext);
        // Looked up in the host activity's layout, not in this fragment's view.
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager1);
        baseUrl = preferences.getString(StringConstants.mainUrl, "");
        // The notification badge belongs to the host activity's toolbar. That toolbar must already
        // be inflated with text_notification_count and layout_notification inside it, or these
        // lookups fail.
        Toolbar mToolbar = getActivity().findViewById(R.id.toolbar);
        tv_notification_count = (TextView) mToolbar.findViewById(R.id.text_notification_count);
        layout_notification = (RelativeLayout) mToolbar.findViewById(R.id.layout_notification);
        // Restores the badge from the last stored remaining count. A stored 4 shows "4", while 0
        // or a negative value shows an empty badge.
        int alertCount=preferences.getInt("RemainingAlertCount",0);
        if(alertCount > 0)
            tv_notification_count.setText(String.valueOf(alertCount));
        else
            tv_notification_count.setText("");

        // The host must be a HomePageActivity, otherwise this cast throws ClassCastException.
        myActivity = (HomePageActivity) getActivity();
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows arrive only through addItems in the response handler.
        adapter = new PostRecyclerAdapter(mContext, new ArrayList<WelcomePageModel>(),profileID);
        recyclerView.setAdapter(adapter);
        // Field values outlive a destroyed view, so paging restarts from page 1 whenever the view
        // is rebuilt.
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        // Only page 1 is requested directly; later pages come from the scroll listener below.
        getJustJoinedProfiles1();

        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the page number moves, so isLoading() reports true
                // until the response or error handler clears it.
                isLoading = true;
                // Example: after page 1 is shown, the first load moves currentPage to 2 and the
                // request asks for type "matched".
                currentPage += 1;
                getJustJoinedProfiles1();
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
     * Sends one POST for currentPage and handles the reply asynchronously. On success, each
     * "result" object that carries "Profiles" becomes a WelcomePageModel row, and the alert badge
     * and the stored payment and quota values are updated. The adapter's old loading row is then
     * swapped for the new rows plus a fresh loading row, or the last page is marked. On a parse
     * failure or a non-timeout error it steps currentPage back and clears isLoading; a timeout
     * sends the same page again.
     */
    public void getJustJoinedProfiles1() {
        // each page loads one section of the home screen
        if(currentPage == 1)
            type="registered";
        // A page above 3 matches none of these checks and keeps the previous type.
        if(currentPage == 2)
            type="matched";
        if(currentPage == 3)
            type="viewedme";
        // The queue is shared through VolleySingleton, and clear() empties its whole response
        // cache, not only this URL's entry, before every page request.
        final RequestQueue requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        Cache cache = requestQueue.getCache();
        cache.clear();
        // The address is the stored base URL plus welcomeUrl; with no stored base URL it is
        // welcomeUrl alone.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.welcomeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // A fresh list per response means addItems receives only this page's
                            // rows, and earlier pages stay untouched in the adapter.
                            welcomePageModelList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);

                            // Without "result" the list stays empty; on page 1 this means nothing
                            // is added below and no loading row appears.
                            if (jsonObject.has("result")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                welcomePageModelList = new ArrayList<>();
                                // Each result object is handled on its own. An object without
                                // "Profiles" still updates counts and payment values but adds no
                                // row.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    welcomePageModel = new WelcomePageModel();
                                    // profilecount is compared with the last stored total, and the
                                    // difference is shown and saved. Example: server 12 and stored
                                    // 9 give a badge of 3, AlertCount 12 and RemainingAlertCount
                                    // 3. Server 7 and stored 9 give -2, a blank badge and -2
                                    // saved.
                                    if(jsonObject1.has("profilecount")){
                                        int alertCount=Integer.parseInt(jsonObject1.getString("profilecount"));
                                        int currentAlertCount=preferences.getInt("AlertCount",0);
                                        if(alertCount!=currentAlertCount){
                                            int remainingAlerts = alertCount - currentAlertCount;
                                            if(remainingAlerts > 0)
                                                tv_notification_count.setText(String.valueOf(remainingAlerts));
                                            else
                                                tv_notification_count.setText("");
                                            editor.putInt("AlertCount",alertCount);
                                            editor.putInt("RemainingAlertCount",remainingAlerts);
                                            editor.apply();
                                            editor.commit();
                                        }
                                    }
                                    if(jsonObject1.has("profilecount")){
                                        int alertCount=Integer.parseInt(jsonObject1.getString("profilecount"));
                                        int currentAlertCount=preferences.getInt("AlertCount",0);
                                        if(alertCount!=currentAlertCount){
                                            int remainingAlerts = alertCount - currentAlertCount;
                                            if(remainingAlerts > 0)
                                                tv_notification_count.setText(String.valueOf(remainingAlerts));
                                            else
                                                tv_notification_count.setText("");
                                            editor.putInt("AlertCount",alertCount);
                                            editor.putInt("RemainingAlertCount",remainingAlerts);
                                            editor.apply();
                                            editor.commit();
                                        }
                                    }
                                    // The page number decides the banner drawable and the title
                                    // wording. Example: page 2 with count "5" gives "5 Matching
                                    // Profiles". A count of 0, or no count, gives an empty title,
                                    // which hides the row's header and nested list when it is
                                    // bound.
                                    if (currentPage == 1) {
                                        welcomePageModel.setImage(R.drawable.ad5);
                                        if (jsonObject1.has("count")) {
                                            if(Integer.parseInt(jsonObject1.getString("count")) > 0)
                                                welcomePageModel.setTitle(jsonObject1.getString("count") + " Recently Joined Profiles");
                                            else
                                                welcomePageModel.setTitle("");
                                        } else {
                                            welcomePageModel.setTitle("");
                                        }
                                    }
                                    if (currentPage == 2) {
                                        welcomePageModel.setImage(R.drawable.ad4);
                                        if (jsonObject1.has("count")) {
                                            if(Integer.parseInt(jsonObject1.getString("count")) > 0)
                                                welcomePageModel.setTitle(jsonObject1.getString("count") + " Matching Profiles");
                                            else
                                                welcomePageModel.setTitle("");
                                        } else {
                                            welcomePageModel.setTitle("");
                                        }
                                    }
                                    if (currentPage == 3) {
                                        welcomePageModel.setImage(R.drawable.ad6);
                                        if (jsonObject1.has("count")) {
                                            if(Integer.parseInt(jsonObject1.getString("count")) > 0)
                                                welcomePageModel.setTitle(jsonObject1.getString("count") + " Members Viewed You");
                                            else
                                                welcomePageModel.setTitle("");
                                        } else {
                                            welcomePageModel.setTitle("");
                                        }
                                    }

                                    // These values are for later readers. Each
                                    // RecentProfilesListAdapter reads prefPaymentStatus when it is
                                    // constructed, so a changed status reaches rows bound after
                                    // this point.
                                    if(jsonObject1.has("payment_status")){
                                        String str_payment_status=jsonObject1.getString("payment_status");
                                        editor.putString(StringConstants.prefPaymentStatus,str_payment_status);
                                    }
                                    if(jsonObject1.has("Remaining Contects")){
                                        editor.putString(StringConstants.prefRemainingContacts,jsonObject1.getString("Remaining Contects"));
                                    }
                                    if(jsonObject1.has("Remaining Horoscope")){
                                        editor.putString(StringConstants.prefRemainingHoroscopes,jsonObject1.getString("Remaining Horoscope"));
                                    }
                                    editor.commit();
                                    editor.apply();

                                    // profilesModelList is rebuilt per object, so each row owns
                                    // its own profile list.
                                    if (jsonObject1.has("Profiles")) {
                                        profilesModelList = new ArrayList<>();
                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("Profiles");
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            // Every key read with getString here must be present.
                                            // A single missing key throws JSONException, which
                                            // sends the whole response to the outer catch and
                                            // discards every row parsed so far in it.
                                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                            profilesModel = new ProfilesModel();
                                            profilesModel.setId(jsonObject2.getString("id"));
                                            profilesModel.setMatrimonyID(jsonObject2.getString("profile_id"));
                                            profilesModel.setName(jsonObject2.getString("name"));
                                            profilesModel.setAge(jsonObject2.getString("age"));
                                            profilesModel.setMaritalStatus(jsonObject2.getString("marital_status"));
                                            profilesModel.setHeight(jsonObject2.getString("height"));
                                            profilesModel.setWeight(jsonObject2.getString("weight"));
                                            profilesModel.setEducation(jsonObject2.getString("education"));
                                            profilesModel.setOccupassion(jsonObject2.getString("occupation"));
                                            profilesModel.setStar(jsonObject2.getString("star"));
                                            profilesModel.setCurrentDistrict(jsonObject2.getString("district"));
                                            profilesModel.setImage(jsonObject2.getString("image"));
                                            profilesModel.setIsShortlisted(jsonObject2.getString("shortlist"));
                                            profilesModel.setIsInterestSent(jsonObject2.getString("interest"));
                                            profilesModel.setShortlistID(jsonObject2.getString("shortlist_id"));
                                            profilesModel.setInterestID(jsonObject2.getString("interest_id"));
                                            profilesModel.setIsKSKVerified(jsonObject2.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(jsonObject2.getString("profile_verification"));
                                            // The album is optional and its parse errors are
                                            // caught here. A broken album keeps the images read
                                            // before the error, and the profile is still added.
                                            recentProfileImages = new ArrayList<>();
                                            if (jsonObject2.has("album")) {
                                                try {
                                                    JSONArray jsonArray2 = jsonObject2.getJSONArray("album");
                                                    recentProfileImages = new ArrayList<>();
                                                    for (int k = 0; k < jsonArray2.length(); k++) {
                                                        JSONObject jsonObject3 = jsonArray2.getJSONObject(k);
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        galleryImages.setImage(jsonObject3.getString("image"));
                                                        recentProfileImages.add(galleryImages);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            profilesModel.setGalleryImages(recentProfileImages);
                                            // The album count shown on the card is the number of
                                            // images parsed; for example, three album entries give
                                            // "3".
                                            profilesModel.setAlbumCount(String.valueOf(recentProfileImages.size()));
                                            profilesModelList.add(profilesModel);
                                        }
                                        welcomePageModel.setProfilesModelList(profilesModelList);
                                        welcomePageModelList.add(welcomePageModel);
                                    }
                                }
                            }
                            // Page 1 with no rows leaves the adapter untouched. For later pages
                            // even an empty list passes, so the loading row is still removed and
                            // paging can finish.
                            if (welcomePageModelList.size() > 0 || currentPage != 1) {
                                // The previous page left a loading placeholder as the last item.
                                // It is removed first so the new rows follow the existing ones and
                                // the new placeholder ends up last again.
                                if (currentPage != 1) adapter.removeLoading();
                                adapter.addItems(welcomePageModelList);

                                // Example: after page 2 a new loading row is added because 2 < 3;
                                // after page 3 none is added, and isLastPage stops further loads.
                                if (currentPage < pageCount) {
                                    adapter.addLoading();
                                } else {
                                    isLastPage = true;
                                }
                                isLoading = false;
                            }
                            layoutProgress.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            // Rolling back lets the next scroll request the same page again; page
                            // 1 is never lowered.
                            if (currentPage > 1) currentPage -= 1;
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutProgress.setVisibility(View.GONE);
                // ErrorMessage turns the Volley error into user text. Only an exact match with the
                // timeout text triggers the retry below.
                String err = StringConstants.ErrorMessage(error);
                // retry the same page after a timeout
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    // The retry keeps currentPage and isLoading as they are, so the same page is
                    // requested again.
                    getJustJoinedProfiles1();
                } else {
                    // Other errors roll the page back like a parse failure, so a later scroll can
                    // try again.
                    if (currentPage > 1) currentPage -= 1;
                    isLoading = false;
                }
            }
        }) {

            // Form parameters for the POST body. type is read here, when Volley builds the
            // request, not when the request was queued.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputType, type);
                params.put("sslkey", key);
                return params;
            }
        };
        // The response or error listener runs later, after this method has returned.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Method","OnStartCalled");
    }

    /**
     * Outer list adapter with one row per section model. While isLoaderVisible is set, a blank
     * placeholder sits as the last item and is drawn as a loading row. addLoading and
     * removeLoading keep that placeholder at the end of mPostItems, and getItemViewType relies on
     * that position.
     */
    public class PostRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_LOADING = 0;
        /**
         * True from addLoading until removeLoading, the span in which the last element of
         * mPostItems is the placeholder.
         */
        private boolean isLoaderVisible = false;
        private List<WelcomePageModel> mPostItems;
        Context context;
        /**
         * Passed on to each nested RecentProfilesListAdapter.
         */
        String profileID;

        public PostRecyclerAdapter(Context context, List<WelcomePageModel> postItems, String profileID) {
            this.mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
        }


        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns only these two values, so this adapter never reaches the
            // default branch.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_welcone_page_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.onBind(position);
        }


        @Override
        public int getItemViewType(int position) {
            // Example: with two section rows and the placeholder the size is 3, so position 2 gets
            // the loading type and positions 0 and 1 are normal.
            return isLoaderVisible ?
                    position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL
                    : VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // mPostItems is the list passed to the constructor; a null list reports no rows.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * notifyDataSetChanged rebinds every row, not only the appended ones.
         */
        public void addItems(List<WelcomePageModel> postItems) {
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * The placeholder is an empty WelcomePageModel. It counts in getItemCount and is drawn by
         * ProgressHolder.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new WelcomePageModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes the last element on the assumption that it is the placeholder. It needs a
         * non-empty list, because position -1 would make getItem throw. The response handler calls
         * it only for pages after the first.
         */
        public void removeLoading() {
            isLoaderVisible = false;
            int position = mPostItems.size() - 1;
            WelcomePageModel item = getItem(position);
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Removes every row, including any placeholder, and redraws the list.
         */
        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }


        WelcomePageModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Section row holder; its five annotated view fields are filled through ButterKnife.bind
         * by the generated _ViewBinding class.
         */
        public class ViewHolder extends BaseViewHolder {

            @BindView(R.id.text_title)
            TextView tv_title;

            @BindView(R.id.text_see_all)
            TextView tv_see_all;

            @BindView(R.id.recyclerview)
            RecyclerView recyclerView;

            @BindView(R.id.flipper1)
            ViewFlipper viewPager1;

            @BindView(R.id.image_ad)
            ImageView iv_ad;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);
                final WelcomePageModel postItem = mPostItems.get(position);
                // A null title skips the whole header block, so a recycled view keeps whatever its
                // previous binding left there.
                if (postItem.getTitle() != null) {
                    if (!postItem.getTitle().isEmpty()) {
                        tv_title.setVisibility(View.VISIBLE);
                        tv_see_all.setVisibility(View.VISIBLE);
                        tv_title.setText(postItem.getTitle());
                        iv_ad.setImageResource(postItem.getImage());
                        // A new nested adapter is made on every bind, so it reads the payment
                        // status stored at bind time.
                        RecentProfilesListAdapter profilesAdapter = new RecentProfilesListAdapter(context, postItem.getProfilesModelList(), profileID);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                context);
                        // The nested list gets a fresh vertical LinearLayoutManager on each bind.
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(profilesAdapter);
                    } else {
                        tv_title.setVisibility(View.GONE);
                        tv_see_all.setVisibility(View.GONE);
                        // Removing the adapter stops a recycled row from showing another section's
                        // profiles when this section has none.
                        recyclerView.setAdapter(null);
                    }
                }
                // Only the first row shows the flipper; the other rows show their page's banner
                // drawable instead.
                if (position == 0) {
                    viewPager1.setVisibility(View.VISIBLE);
                    iv_ad.setVisibility(View.GONE);
                } else {
                    iv_ad.setVisibility(View.VISIBLE);
                    viewPager1.setVisibility(View.GONE);
                }
                // Flipping starts on every bind, even where the flipper is hidden.
                viewPager1.startFlipping();
                tv_see_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time picks the list screen: 0 for recently
                        // joined, 1 for matched, 2 for who viewed me. This matches the sections
                        // only while each page contributes one row, and higher positions do
                        // nothing.
                        if (position == 0) {
                            Intent intent = new Intent(context, JustJoinedActivity.class);
                            context.startActivity(intent);
                        }
                        if (position == 1) {
                            Intent intent = new Intent(context, MatchedProfilesActivity.class);
                            context.startActivity(intent);
                        }
                        if (position == 2) {
                            Intent intent = new Intent(context, WhoViewedMyProfileActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Holder for the loading placeholder; it has no view fields of its own.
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
     * Nested adapter for one section's profile cards. The paid status is read from shared
     * preferences once, in the constructor. Every card action except share checks it: paying
     * members go to the gallery or the full profile, and others get a popup or dialog leading to
     * MembershipActivity.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        String userid;
        String password;
        Context context;
        String horoscopesRemaining, contactsRemaining;
        List<ProfilesModel> profilesModelList;
        SharedPreferences preferences;
        String paymentStatus;
        HomePageActivity homePageActivity;

        public RecentProfilesListAdapter(Context context, List<ProfilesModel> profileListModels, String profileID) {
            this.context = context;
            this.profilesModelList = profileListModels;
            // Same preference file the fragment writes to. paymentStatus defaults to "no", and
            // only the exact string "yes" unlocks the actions below.
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            homePageActivity = HomePageActivity.getInstance();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_profile_listing_row_home, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // profilesModelList must be non-null, since getItemCount reads its size.
            final ProfilesModel profilesModel = profilesModelList.get(position);
            String str_full_details;
            // The card header shows the name followed by the matrimony id in brackets, as "name (
            // id )".
            holder.tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
            holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
            holder.tv_album_count.setText(profilesModel.getAlbumCount());
            // Joins the age, with a "Yrs" suffix, and the other fields with commas, breaking the
            // line before the occupation; for example, age 28 starts the text with "28Yrs, ".
            str_full_details = profilesModel.getAge() + "Yrs, " +
                    profilesModel.getHeight() + ", " +
                    profilesModel.getWeight() + ", " +
                    profilesModel.getMaritalStatus() + ", " +
                    profilesModel.getStar() + ", " +
                    profilesModel.getEducation() + ",\n " +
                    profilesModel.getOccupassion() + ", " +
                    profilesModel.getCurrentDistrict();
            holder.tv_details.setText(str_full_details);

            // fit() scales the image to the ImageView's measured size, and the placeholder shows
            // until the image loads.
            Picasso.get().load(profilesModel.getImage()).fit().placeholder(R.drawable.load).into(holder.profileImage);
            // Badges show only for the exact value "yes". Any other value hides them, which also
            // resets the badges of recycled cards.
            if (profilesModel.getIsKSKVerified().equals("yes"))
                holder.verifiedImage.setVisibility(View.VISIBLE);
            else
                holder.verifiedImage.setVisibility(View.GONE);
            if (profilesModel.getIsProfileVerified().equals("yes"))
                holder.profileVerifiedImage.setVisibility(View.VISIBLE);
            else
                holder.profileVerifiedImage.setVisibility(View.GONE);
            // Paying members open the gallery; others get a popup showing the main photo with a
            // route to MembershipActivity.
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        // NEW_TASK lets startActivity work from a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole profile is handed to the gallery screen along with the name
                        // and matrimony id.
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    } else {
                        showpopupMessageDialog(profilesModel.getImage());
                    }
                }
            });
            // Same gate as the photo, but non-paying members get the generic upgrade dialog
            // instead of the photo popup.
            holder.layout_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // The full profile opens with the shortlist and interest flags from the list data and
            // "Home" as the calling screen.
            holder.tv_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                        intent.putExtra("ScreenName", "Home");
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // Shortlisting is not done here: paying members are taken to the full profile with its
            // current flags.
            holder.tv_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String str_date = dateFormat.format(date);
                    String str_time = timeFormat.format(cal.getTime());

                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                        intent.putExtra("ScreenName", "Home");
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // Sending interest likewise opens the full profile for paying members rather than
            // sending anything from this card.
            holder.tv_send_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                        intent.putExtra("ScreenName", "Home");
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // Sharing has no payment check and sends a plain-text summary through the system
            // chooser.
            holder.layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");

                    // The text repeats the card's details in order, with the name and id first.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : "
                            + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." + "\n\n "
                            + profilesModel.getAge() + "Yrs, "
                            + profilesModel.getHeight() + ", "
                            + profilesModel.getWeight() + ", "
                            + profilesModel.getMaritalStatus() + ", "
                            + profilesModel.getStar() + ", "
                            + profilesModel.getEducation() + ", "
                            + profilesModel.getOccupassion() + ", "
                            + profilesModel.getCurrentDistrict()
                            + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });
        }

        /**
         * Photo popup for non-paying members. setCancelable(false) stops the back key and outside
         * taps from closing it. Only the cancel text, the cancel button or the view-profile button
         * dismiss it, and the view-profile button then opens MembershipActivity.
         */
        public void showpopupMessageDialog(String image) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView image_profile = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView tt_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btn_view_profile = (Button) dialog.findViewById(R.id.button_view_profile);
            // Loaded without fit(), so the popup shows the image at its own size.
            Picasso.get().load(image).placeholder(R.drawable.load).into(image_profile);
            tt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_view_profile.setOnClickListener(new View.OnClickListener() {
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
         * Both buttons close the dialog, and "ok" also opens MembershipActivity.
         */
        public void showAlertDialog(String str_message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(str_message);
            builder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(context, MembershipActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public int getItemCount() {
            // One card per profile in this section.
            return profilesModelList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_matri_id, tv_details, tv_view_profile, tv_send_interest, tv_date, tv_shortlist;
            public ImageView profileImage, verifiedImage, profileVerifiedImage;
            public LinearLayout linearLayout;
            LinearLayout layout_gallery, layout_share;
            TextView tv_album_count;

            public ViewHolder(View itemView) {
                super(itemView);
                // Each id must exist in layout_profile_listing_row_home; an id that is missing
                // leaves its field null.
                this.tv_name = (TextView) itemView.findViewById(R.id.text_name);
                this.tv_matri_id = (TextView) itemView.findViewById(R.id.text_matri_id);
                this.tv_details = (TextView) itemView.findViewById(R.id.text_details);
                this.tv_view_profile = (TextView) itemView.findViewById(R.id.text_view_profile);
                this.tv_send_interest = (TextView) itemView.findViewById(R.id.text_send_inerest);
                this.tv_shortlist = (TextView) itemView.findViewById(R.id.text_shortlist);
                this.tv_date = (TextView) itemView.findViewById(R.id.text_date);
                this.profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
                this.verifiedImage = (ImageView) itemView.findViewById(R.id.image_verified);
                this.profileVerifiedImage = (ImageView) itemView.findViewById(R.id.image_profile_verified);
                layout_gallery = (LinearLayout) itemView.findViewById(R.id.layout_gallery);
                tv_album_count = (TextView) itemView.findViewById(R.id.text_album_count);
                layout_share = (LinearLayout) itemView.findViewById(R.id.layout_share);

            }


        }
    }

    /**
     * Binds section rows like PostRecyclerAdapter.ViewHolder, but with plain findViewById holders
     * and no loading placeholder, so every item is a normal row. An empty title hides the header
     * but leaves the nested list's previous adapter in place.
     */
    public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {
        String userid;
        String password;
        Context context;
        String horoscopesRemaining, contactsRemaining;
        List<WelcomePageModel> welcomePageModelList;
        SharedPreferences preferences;
        String paymentStatus;
        HomePageActivity homePageActivity;

        public HomeListAdapter(Context context, List<WelcomePageModel> welcomePageModelList) {
            this.context = context;
            this.welcomePageModelList = welcomePageModelList;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            homePageActivity = HomePageActivity.getInstance();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_welcone_page_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Here position is a final parameter, captured by the see-all listener below.
            final WelcomePageModel postItem = welcomePageModelList.get(position);
            if (postItem.getTitle() != null) {
                if (!postItem.getTitle().isEmpty()) {
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_see_all.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(postItem.getTitle());
                    holder.iv_ad.setImageResource(postItem.getImage());
                    // Uses the enclosing fragment's profileID, read from preferences in
                    // onCreateView.
                    RecentProfilesListAdapter profilesAdapter = new RecentProfilesListAdapter(context, postItem.getProfilesModelList(), profileID);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                            context);
                    holder.recyclerView.setLayoutManager(linearLayoutManager);
                    holder.recyclerView.setAdapter(profilesAdapter);
                } else {
                    holder.tv_title.setVisibility(View.GONE);
                    holder.tv_see_all.setVisibility(View.GONE);
                }
            }
            // As in the paged adapter, only row 0 shows the flipper and the others show the banner
            // image.
            if (position == 0) {
                holder.viewPager1.setVisibility(View.VISIBLE);
                holder.iv_ad.setVisibility(View.GONE);
            } else {
                holder.iv_ad.setVisibility(View.VISIBLE);
                holder.viewPager1.setVisibility(View.GONE);
            }
            holder.viewPager1.startFlipping();
            holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same mapping as the paged adapter: rows 0, 1 and 2 open the recently joined,
                    // matched and who-viewed-me lists, and other rows do nothing.
                    if (position == 0) {
                        Intent intent = new Intent(context, JustJoinedActivity.class);
                        context.startActivity(intent);
                    }
                    if (position == 1) {
                        Intent intent = new Intent(context, MatchedProfilesActivity.class);
                        context.startActivity(intent);
                    }
                    if (position == 2) {
                        Intent intent = new Intent(context, WhoViewedMyProfileActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list given to the constructor must be non-null.
            return welcomePageModelList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout linearLayout;
            public TextView tv_title, tv_see_all;
            RecyclerView recyclerView;
            ViewFlipper viewPager1;
            public ImageView iv_ad;

            /**
             * Uses the same row layout ids as the ButterKnife binding of the paged adapter's
             * holder.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                this.tv_title = (TextView) itemView.findViewById(R.id.text_title);
                this.tv_see_all = (TextView) itemView.findViewById(R.id.text_see_all);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                viewPager1 = (ViewFlipper) itemView.findViewById(R.id.flipper1);
                iv_ad = (ImageView) itemView.findViewById(R.id.image_ad);
            }


        }
    }
}
