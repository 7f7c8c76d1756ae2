/*
 * Shows a paged list of recently joined profiles. onCreateView reads the login values from shared
 * preferences, builds an empty PostRecyclerAdapter1, asks the server for the payment status and
 * then fetches page 1. A pagination scroll listener raises currentPage and fetches the following
 * pages. Each response appends rows and a trailing loading row until the server's page count is
 * reached. The adapter keeps the payment status that gates the profile, gallery, shortlist and
 * interest actions, and sends unpaid users toward the membership screen. The fragment rebuilds its
 * view when it becomes visible or resumes after a stop, which starts again at page 1.
 */
package com.rensadex.kskmatrimony.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensadex.kskmatrimony.BaseViewHolder;
import com.rensadex.kskmatrimony.GalleryNewActivity;
import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.LoginActivity;
import com.rensadex.kskmatrimony.MembershipActivity;
import com.rensadex.kskmatrimony.PaginationScrollListener1;
import com.rensadex.kskmatrimony.ProfileFullViewActivity;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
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

public class JustJoinedFragment extends Fragment {

    View view;
    ProfilesModel profilesModel;
    private RecyclerView.Adapter mAdapter;
    /**
     * Set in onAttach, which runs before onCreateView. The adapter and the page requests built
     * there therefore receive an attached context.
     */
    private Context mContext;
    RecyclerView recyclerViewProfiles;
    /**
     * Replaced by a fresh list in each page response and then appended to the adapter, so it holds
     * only the most recent page.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    /**
     * key comes from preferences and is sent as sslkey by sendInterest1. The other three go with
     * the requests and default to the string "0" when nothing is stored.
     */
    String key = "", userid, profileID, password;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Rebuilt for each profile while parsing, so every ProfilesModel gets its own album list.
     */
    List<GalleryImages> recentProfileImages = new ArrayList<>();
    int position = 0;
    private PostRecyclerAdapter1 adapter;
    LinearLayoutManager layoutManager;
    /**
     * Becomes true once a page is appended whose number is not below the server's page count, or
     * when an empty later page arrives. The refresh listener resets it.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment loadMoreItems starts a request until the response handler or the error
     * handler clears it.
     */
    private boolean isLoading = false;
    /**
     * 1-based number of the page being requested. The error paths step it back by one so that the
     * next load asks for the same page again.
     */
    int currentPage = 1;
    /**
     * pageNumber is the string form of currentPage that getParams sends. pageCount is the server's
     * total page count, kept as received.
     */
    String pageNumber = "1", pageCount = "";
    /**
     * The header text, the refresh control and the empty-result text, all looked up from the
     * inflated listing layout.
     */
    TextView tv_updated_message, iv_refresh, tv_no_matches;
    RelativeLayout layoutProgress;
    LinearLayout layout_total_count;
    /**
     * Banner that appears once the scroll listener finds the last page reached.
     */
    ImageView imageBanner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_porfiles_listing, container, false);
        // Reset here because the rebuild started from onResume runs this method again. Without the
        // reset, the next onResume would detach and reattach once more.
        shouldRefreshOnResume = false;
        recyclerViewProfiles = view.findViewById(R.id.recyclerProfiles);
        tv_updated_message = view.findViewById(R.id.text_update_message);
        iv_refresh = view.findViewById(R.id.image_refresh);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        tv_no_matches = view.findViewById(R.id.text_no_matches);
        layout_total_count = view.findViewById(R.id.layout_total_count);
        imageBanner = view.findViewById(R.id.image_banner);

        // The fragment and the adapter read this same private preference file. A missing user id,
        // profile id or password becomes "0", and a missing key becomes the empty string.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        editor = preferences.edit();

        layoutManager = new LinearLayoutManager(getContext());
        layout_total_count.setVisibility(View.VISIBLE);

        Date currentTime1 = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime1);
        String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(currentTime1);

        Date currentTime = Calendar.getInstance().getTime();
        String date = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(currentTime);
        String amPm = date.split(" ")[1];
        String split = date.split(" ")[2];
        if (split.matches("a.m.") || split.matches("am") || split.matches("a.m") || split.matches("p.m.") || split.matches("pm") || split.matches("p.m")) {

        }

        // The refresh control starts HomePageActivity again rather than reloading this list in
        // place.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                startActivity(intent);
            }
        });

        // Declares that adapter changes do not alter the RecyclerView's own size. Row inserts and
        // removals then avoid relaying out the parent.
        recyclerViewProfiles.setHasFixedSize(true);
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // Starts from an empty list. The adapter keeps this exact list object and grows it through
        // addItems and addLoading.
        adapter = new PostRecyclerAdapter1(mContext, new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);

        // Paging state is reset because a rebuilt view reuses this fragment instance, whose fields
        // still hold the previous view's values.
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        // Must run after the adapter exists, because its response writes adapter.paymentStatus.
        // The two requests are independent, so either may answer first.
        getPaymentStatus();

        getJustJoinedProfiles1();
        // The listener receives the layout manager and these three callbacks. All paging state
        // lives in the fragment fields that the callbacks read and write.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request starts, so the listener sees a load in progress until a
                // response or error clears the flag.
                isLoading = true;
                // Example: with page 1 shown and a count of 3, this asks for page 2. A later call
                // asks for page 3.
                currentPage++;
                getJustJoinedProfiles1();
            }

            @Override
            public boolean isLastPage() {
                // Showing the banner is a side effect of the query: it happens whenever the
                // listener asks after the last page has been reached.
                if (isLastPage == true) {
                    imageBanner.setVisibility(View.VISIBLE);
                }
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });


        Log.d("JustJoined", "onCreate View Method Called");

        ((HomePageActivity) getActivity())
                .setFragmentRefreshListener(new HomePageActivity.FragmentRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh your fragment here: the first page again, into an empty list
                        adapter.clear();
                        isLastPage = false;
                        currentPage = 1;
                        getJustJoinedProfiles1();
                    }
                });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("JustJoined", "onViewCreated Method Called");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("JustJoined", "oncreate Method Called");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("JustJoined", "onStart Method Called");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the adapter, the page requests and the dialogs. It stays set when the view is
        // rebuilt, because the fragment remains attached.
        mContext = context;
    }

    /**
     * Fetches the payment status and the remaining counts by POST, stores them in preferences and
     * hands the status to the adapter. The adapter's click checks then use the server value
     * instead of the stored one.
     */
    public void getPaymentStatus() {
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.paymentStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                            // Without payment_status nothing is stored, and the adapter keeps the
                            // value read from preferences, which defaults to "no".
                            if (jsonObject1.has("payment_status")) {
                                String paymentStatus = jsonObject1.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                // The adapter receives the status before the two counts are read.
                                // If a count key is missing, getString throws, and the adapter
                                // still has the new status while the editor's changes stay
                                // uncommitted.
                                adapter.paymentStatus = paymentStatus;
                                editor.putString(StringConstants.prefRemainingContacts, jsonObject1.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject1.getString("Remaining Horoscope"));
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

                        String message = StringConstants.ErrorMessage(error);
                        // Only the timeout message triggers a resend, made by calling this method
                        // again to build a new request. Any other error leaves the status as it
                        // was.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getPaymentStatus();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("key", "YOUR_API_KEY");
                params.put("pswd", password);
                return params;
            }
        };
        requestQueue.add(request);

    }

    /**
     * Requests page currentPage of recently joined profiles and merges the result into the
     * adapter. Callers set currentPage first: onCreateView and the refresh listener use 1, and
     * loadMoreItems uses the next page.
     */
    public void getJustJoinedProfiles1() {
        RequestQueue requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        requestQueue.getCache().clear();

        // Copied before the request is queued. getParams reads this field only when the body is
        // built, so a later call can change what a queued request sends.
        pageNumber = String.valueOf(currentPage);
        StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.justJoinedProfilesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            JSONObject jsonObject = responseObject.getJSONObject("result");
                            // A response without message_code changes nothing. The progress layout
                            // stays visible and isLoading stays set.
                            if (jsonObject.has("message_code")) {
                                // Any message_code other than "1" is handled in the else branch,
                                // which clears the login state.
                                if (jsonObject.getString("message_code").equals("1")) {
                                    if (jsonObject.has("profile_count")) {
                                        // profile_count feeds only the header, for example "42
                                        // Recently Joined Profiles". The page total comes from
                                        // count.
                                        tv_updated_message.setText(jsonObject.getString("profile_count") + " Recently Joined Profiles");
                                    }

                                    pageCount = jsonObject.getString("count");
                                    // Total number of pages, compared with currentPage below to
                                    // decide whether another page follows.
                                    int pageCount1 = Integer.parseInt(pageCount);
                                    // Each of these three keys is optional here. The status also
                                    // reaches the adapter, so later clicks and bound rows use it.
                                    if (jsonObject.has("payment_status")) {
                                        String paymentStatus = jsonObject.getString("payment_status");
                                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                        adapter.paymentStatus = paymentStatus;
                                    }
                                    if (jsonObject.has("Remaining Contects")) {
                                        editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                                    }
                                    if (jsonObject.has("Remaining Horoscope")) {
                                        editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                                    }
                                    editor.commit();
                                    editor.apply();

                                    // A fresh list per response keeps earlier pages from being
                                    // appended twice, because addItems copies every element into
                                    // the adapter's own list.
                                    profilesModelList = new ArrayList<>();
                                    if (jsonObject.has("Just Joined")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Just Joined");
                                        // Every field below is read with getString. A profile
                                        // missing any of them throws, and the outer catch then
                                        // abandons the whole page.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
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

                                            recentProfileImages = new ArrayList<>();
                                            if (jsonObject1.has("album")) {
                                                // The album has its own catch, so a bad entry loses
                                                // only the rest of that album, not the profile. With
                                                // four entries where the third has no image, two
                                                // images are kept.
                                                try {
                                                    JSONArray imgArray = jsonObject1.getJSONArray("album");
                                                    for (int k = 0; k < imgArray.length(); k++) {
                                                        JSONObject jsonObject2 = imgArray.getJSONObject(k);
                                                        GalleryImages images = new GalleryImages();
                                                        images.setImage(jsonObject2.getString("image"));
                                                        recentProfileImages.add(images);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            profilesModel.setGalleryImages(recentProfileImages);
                                            // The album count is derived from the parsed images,
                                            // not sent by the server: two images give "2".
                                            profilesModel.setAlbumCount(String.valueOf(recentProfileImages.size()));
                                            profilesModelList.add(profilesModel);
                                        }
                                    }
                                    // Three outcomes follow: rows were found, a later page came
                                    // back empty, or the first page came back empty.
                                    if (profilesModelList.size() > 0) {
                                        tv_no_matches.setVisibility(View.GONE);
                                        // The loading row from the previous page must go before
                                        // appending; otherwise it would sit between two pages of
                                        // profiles.
                                        if (currentPage != 1) adapter.removeLoading();
                                        adapter.addItems(profilesModelList);
                                        // Trace with count 3. Page 1 appends rows and a loading
                                        // row. Page 2 removes that row, appends, and adds it
                                        // again. Page 3 removes it and appends, and since 3 is not
                                        // below 3 it marks the last page.
                                        if (currentPage < pageCount1) adapter.addLoading();
                                        else isLastPage = true;
                                        // Cleared only after the adapter is updated, so the
                                        // listener cannot start another load in between.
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
                                    // Clears every stored preference, including the login values,
                                    // before sending the user to LoginActivity. If the fragment is
                                    // no longer attached, only the clearing happens.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();

                                    if (getActivity() != null) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed page stops the load and steps currentPage back, so the
                            // next scroll repeats that page. A failed page 3 leaves currentPage at
                            // 2, and the next load asks for 3 again.
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            isLoading = false;
                            if (currentPage > 1) {
                                currentPage -= 1;
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress layout is hidden before deciding whether to retry, so a
                        // retry runs without the full-screen indicator.
                        layoutProgress.setVisibility(View.GONE);
                        String message = StringConstants.ErrorMessage(error);
                        // A timeout resends the same page without changing currentPage. Any other
                        // error clears isLoading and steps the page back, as the parse-error path
                        // does.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getJustJoinedProfiles1();
                        } else {
                            isLoading = false;
                            if (currentPage > 1) {
                                currentPage -= 1;
                            }
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Keys come from StringConstants here, while getPaymentStatus names its keys
                // inline.
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                return params;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Turns true in onStop and false in onCreateView, so a return from the background rebuilds the
     * view once.
     */
    private boolean shouldRefreshOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // After a stop, the same detach-and-attach rebuild runs. onCreateView clears the flag, so
        // the onResume that follows the reattach does not rebuild again.
        if (shouldRefreshOnResume) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }

    /**
     * Adapter for the profile rows plus, while more pages remain, one trailing placeholder shown
     * as a loading row. It also holds the payment status that gates row actions, and the request
     * and dialog helpers for interests and shortlists.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        private List<ProfilesModel> mPostItems;
        /**
         * The two view types getItemViewType can return; onCreateViewHolder returns null for any
         * other value.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * True while the placeholder occupies the last position. getItemViewType relies on this to
         * tell the placeholder from a real row.
         */
        private boolean isLoaderVisible = false;

        Context context;
        String profileID;
        String userid, password;
        SharedPreferences preferences;
        /**
         * Starts from the stored status and is overwritten by the fragment's responses. Clicks
         * read it at click time, so an update also applies to rows already on screen.
         */
        String paymentStatus;

        public PostRecyclerAdapter1(Context mContext, List<ProfilesModel> profilesModelList, String profileID) {
            mPostItems = profilesModelList;
            context = mContext;
            this.profileID = profileID;

            // Reads the same preference file as the fragment. The userid and password read here
            // are what the interest and shortlist requests send.
            preferences = mContext.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_listing_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Binding is delegated to the holder, which reads its own row from mPostItems.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            if (isLoaderVisible) {
                // With the loader visible, only the last position is the loading row. In a list of
                // 11 that ends with the placeholder, position 10 is loading and positions 0 to 9
                // are profiles.
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }


        @Override
        public int getItemCount() {
            // The placeholder counts as an item, so the count includes the loading row while it
            // shows.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            mPostItems.addAll(postItems);
            // Refreshes every visible row rather than signalling a range insert.
            notifyDataSetChanged();
        }

        public void addLoading() {
            isLoaderVisible = true;
            // An empty ProfilesModel stands in for the loading row. While isLoaderVisible is set,
            // its position maps to VIEW_TYPE_LOADING, so a ProgressHolder shows it.
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        public void removeLoading() {
            isLoaderVisible = false;
            // On an empty list the position is -1 and nothing is removed. Otherwise the last
            // element is removed when it is not null, which holds for the placeholder.
            int position = mPostItems.size() - 1;
            if (position >= 0 && getItem(position) != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        public void clear() {
            // Empties the same list object the adapter was built with, placeholder included.
            // isLoaderVisible is left unchanged.
            mPostItems.clear();
            notifyDataSetChanged();
        }

        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Holder for one profile row. The generated binding fills its fields when ButterKnife.bind
         * runs in the constructor.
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
            @BindView(R.id.text_matri_id)
            TextView tv_matri_id;
            @BindView(R.id.text_details)
            TextView tv_details;
            @BindView(R.id.text_date)
            TextView tv_date;
            @BindView(R.id.text_view_profile)
            TextView tv_view_profile;
            @BindView(R.id.text_shortlist)
            TextView tv_shortlist;
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;
            @BindView(R.id.text_album_count)
            TextView tv_album_count;
            @BindView(R.id.layout_gallery)
            LinearLayout layout_gallery;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;

            ViewHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);

                // The click listeners below capture this model. Because each bind replaces them, a
                // recycled holder's listeners refer to the row bound last.
                ProfilesModel profilesModel = mPostItems.get(position);
                // The matrimony ID appears twice: in brackets after the name and in its own text
                // view.
                tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                // Shows the count derived during parsing from the album entries that were read
                // successfully.
                tv_album_count.setText(profilesModel.getAlbumCount());
                // Example: age "28" gives a text starting "28Yrs, ", followed by height, weight,
                // marital status, star, education, occupation and district, separated by commas.
                tv_details.setText(profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " +
                        profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());

                // Glide shows the load drawable as a thumbnail until the profile image arrives,
                // and keeps the images in its disk cache.
                Glide.with(context)
                        .load(profilesModel.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.load))
                        .fitCenter()
                        .crossFade()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);

                // Both branches set visibility because holders are recycled; setting only VISIBLE
                // would leave a badge from an earlier row. Only the exact string "yes" shows the
                // badge.
                if (profilesModel.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }


                if (profilesModel.getIsProfileVerified().equals("yes")) {
                    profileVerificationImage.setVisibility(View.VISIBLE);
                } else {
                    profileVerificationImage.setVisibility(View.GONE);
                }

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid users open the gallery with the whole model passed as an extra.
                        // Everyone else sees a popup of the single profile image that leads to the
                        // membership screen.
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, GalleryNewActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is
                            // not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Putting the model as an extra compiles only because ProfilesModel is
                            // Serializable or Parcelable.
                            intent.putExtra("Imges", profilesModel);
                            intent.putExtra("Name", profilesModel.getName());
                            intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                            context.startActivity(intent);
                        } else {
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });

                layout_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same gate as the profile image, but unpaid users get the upgrade alert
                        // instead of the image popup.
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


                // View profile, shortlist and send interest all open ProfileFullViewActivity with
                // the same extras when the user has paid. None of the three calls this adapter's
                // shortlist or interest requests.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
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


                //If the item shortlisted
                if (profilesModel.getIsShortlisted().equals("yes")) {
                    // Index 0 of getCompoundDrawables is the left drawable, so the row layout must
                    // set one or this throws. Both branches recolor it and set the label because
                    // rows are recycled.
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setText("Shortlisted");
                } else {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                    tv_shortlist.setText("Shortlist");
                }

                //If the item Interest Sent
                if (profilesModel.getIsInterestSent().equals("yes")) {
                    // Same recycling rule as the shortlist label; the model flag decides between
                    // gray "Interest Sent" and the primary-color "Send Interest".
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_send_interest.setText("Interest Sent");
                } else {
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                    tv_send_interest.setText("Send Interest");
                }

                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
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

                tv_send_interest.setOnClickListener(new View.OnClickListener() {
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

                //Sharing the profile to personal / group chat
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a plain-text share with a subject and a summary in the same field
                        // order as tv_details. The chooser lets the user pick the target app.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "KSK Matrimony";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n" +
                                "\n" + " Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." + "\n\n " + profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " +
                                profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict()
                                + ". View full profile in KSK Matrimony." + " Download KSK Matrimony Android App to find your life partner " + "https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });

            }

            @Override
            protected void clear() {

            }
        }

        public class ProgressHolder extends BaseViewHolder {
            /**
             * No fields here carry binding annotations, so the bind call has no views to look up.
             */
            ProgressHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void clear() {
            }
        }

        /**
         * Shows the tapped profile image in a dialog, loaded by Picasso with the load drawable as
         * placeholder. Both cancel controls only close it, and the view-profile button closes it
         * and opens MembershipActivity.
         */
        public void showpopupMessageDialog(String imageURL) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancel disabled, back presses and outside taps do not close the dialog; only
            // its three controls do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView image = dialog.findViewById(R.id.image_profile);
            TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
            Button button_cancel = dialog.findViewById(R.id.button_cancel);
            Button button_view_profile = dialog.findViewById(R.id.button_view_profile);


            Picasso.get().load(imageURL).placeholder(R.drawable.load).into(image);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            button_view_profile.setOnClickListener(new View.OnClickListener() {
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
         * OK opens MembershipActivity and Cancel closes the alert. The row uses this for every
         * paid-only action except tapping the profile image.
         */
        public void showAlertDialog(String message) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(context);

            // Setting Alert message
            alertDialogBuilder3.setMessage(message);
            alertDialogBuilder3.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface2, int i) {
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            alertDialogBuilder3.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Close/cancel the alert box and return to current activity
                            dialog.cancel();
                        }
                    });


            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder3.create();
            alertDialog.show();

        }

        /**
         * Confirmation before removing an interest: Yes calls removeInterest1 with the given
         * arguments, and No only closes the dialog.
         */
        public void showAlertDialog1(String message, String interestID, TextView textView, ProfilesModel profilesModel) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(context);

            // Setting Alert message
            alertDialogBuilder3.setMessage(message);
            alertDialogBuilder3.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface2, int i) {
                    removeInterest1(interestID, textView, profilesModel);
                }
            });

            alertDialogBuilder3.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Close/cancel the alert box and return to current activity
                            dialog.dismiss();
                        }
                    });

            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder3.create();
            alertDialog.show();

        }

        /**
         * Same confirmation pattern as showAlertDialog1, but Yes calls removeShortlist1.
         */
        public void showAlertDialog2(String message, String shortlistID, TextView textView, ProfilesModel profilesModel) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(context);

            // Setting Alert message
            alertDialogBuilder3.setMessage(message);
            alertDialogBuilder3.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialoginterface2, int i) {
                    removeShortlist1(shortlistID, textView, profilesModel);
                }
            });

            alertDialogBuilder3.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Close/cancel the alert box and return to current activity
                            dialog.dismiss();
                        }
                    });

            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder3.create();
            alertDialog.show();

        }


        /**
         * Sends an interest by POST with the chosen message and the current date and time. On
         * message_code "1" it grays the given text view, labels it Interest Sent and marks the
         * model "yes", so a later rebind of that row shows the same state.
         */
        public void sendInterest1(final String message, final String partnerID, final String date, final String time, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.sendInterestUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);

                            try {
                                JSONObject responseObject = new JSONObject(response);
                                // This endpoint wraps its answer in a response object, while the
                                // listing uses result.
                                JSONObject jsonObject = responseObject.getJSONObject("response");

                                if (jsonObject.has("message_code")) {
                                    if (jsonObject.getString("message_code").equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        textView.setText("Interest Sent");
                                        profilesModel.setIsInterestSent("yes");
                                    }
                                }
                                // The progress dialog is dismissed after parsing succeeds,
                                // whatever the message code.
                                if (pDialog.isShowing())
                                    pDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error path hides the fragment's progress layout. On a timeout it
                            // repeats the whole call, which opens a new progress dialog.
                            layoutProgress.setVisibility(View.GONE);
                            String errorMessage = StringConstants.ErrorMessage(error);
                            if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                                sendInterest1(message, partnerID, date, time, textView, profilesModel);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    // The same date is sent as both view date and registration date; the time is
                    // sent once.
                    params.put(StringConstants.inputInterest, message);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    // Carries the key the fragment read from preferences. Among these requests,
                    // only this POST sends it.
                    params.put("sslkey", key);
                    return params;
                }
            };
            queue.add(request);

        }

        /**
         * GET form of the interest request against mainUrl, with the parameters in the URL. It
         * dismisses its progress dialog on success, on a parse failure and on error.
         */
        public void sendInterest(final String message, final String partnerID, final String date, final String time, final TextView textView,
                                 ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            // The URL is each StringConstants name directly followed by its value, with one
            // literal & after the user id.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.sendInterestUrl +
                    StringConstants.inputUserId + userid +
                    "&" +
                    StringConstants.inputPassword + password +
                    StringConstants.inputInterest + message +
                    StringConstants.inputPartnerID + partnerID +
                    StringConstants.inputViewDate + date +
                    StringConstants.inputRegDate + date +
                    StringConstants.inputRegTime + time,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());

                            try {
                                JSONObject jsonObject = response.getJSONObject("response");

                                if (jsonObject.has("message_code")) {
                                    if (jsonObject.getString("message_code").equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        textView.setText("Interest Sent");
                                        profilesModel.setIsInterestSent("yes");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String errorMessage = StringConstants.ErrorMessage(error);
                            // matches treats the text as a regular expression. Its dots match any
                            // character, so the exact timeout text still matches.
                            if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                                sendInterest(message, partnerID, date, time, textView, profilesModel);
                            }
                        }
                    });
            queue.add(request);
        }

        /**
         * Removes an interest by POST for the row's matrimony ID, sending the stored profile ID as
         * the user id. Success is a top-level "Interest Profile" equal to "Interest Removed",
         * which restores the Send Interest look and marks the model "no".
         */
        public void removeInterest1(final String interestID, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeInterest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                // Unlike the send requests, the result is read from the top level
                                // of the reply, not from a nested object.
                                if (jsonObject.has("Interest Profile")) {
                                    if (jsonObject.getString("Interest Profile").equals("Interest Removed")) {
                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        textView.setTextColor(context.getResources().getColor(R.color.black));
                                        textView.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }
                                }
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Hides the fragment's progress layout; on a timeout it repeats the
                            // removal with the same arguments.
                            layoutProgress.setVisibility(View.GONE);
                            String message = StringConstants.ErrorMessage(error);

                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                removeInterest1(interestID, textView, profilesModel);
                            }


                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(request);

        }

        /**
         * GET counterpart of removeInterest1 against mainUrl. It checks the same top-level key and
         * dismisses its dialog in every outcome.
         */
        public void removeInterest(final String interestID, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.removeInterest +
                    StringConstants.inputUserId + profileID +
                    "&" +
                    StringConstants.inputPassword + password +
                    StringConstants.inputPartnerID + profilesModel.getMatrimonyID(),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());

                            try {

                                if (response.has("Interest Profile")) {
                                    if (response.getString("Interest Profile").equals("Interest Removed")) {
                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        textView.setTextColor(context.getResources().getColor(R.color.black));
                                        textView.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                                removeInterest(interestID, textView, profilesModel);
                            }
                        }
                    });
            queue.add(request);
        }

        /**
         * Removes a shortlist entry by POST, keyed by the stored profile ID and the row's
         * matrimony ID. A top-level "Shortlisted Profile" equal to "Shortlist Removed" restores
         * the Shortlist look and marks the model "no".
         */
        public void removeShortlist1(final String shortListID, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeShortlist,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                if (jsonObject.has("Shortlisted Profile")) {
                                    if (jsonObject.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        textView.setTextColor(context.getResources().getColor(R.color.black));
                                        textView.setText("Shortlist");
                                        profilesModel.setIsShortlisted("no");

                                    }
                                }

                                if (pDialog.isShowing())
                                    pDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                removeShortlist1(shortListID, textView, profilesModel);
                            }

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(request);


        }

        /**
         * GET counterpart of removeShortlist1 against mainUrl, with the same success check; it
         * dismisses its dialog in every outcome.
         */
        public void removeShortlist(final String shortListID, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.removeShortlist +
                    StringConstants.inputUserId + profileID +
                    "&" +
                    StringConstants.inputPassword + password +
                    StringConstants.inputPartnerID + profilesModel.getMatrimonyID(),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());

                            try {
                                if (response.has("Shortlisted Profile")) {
                                    if (response.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        textView.setTextColor(context.getResources().getColor(R.color.black));
                                        textView.setText("Shortlist");
                                        profilesModel.setIsShortlisted("no");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                                removeShortlist(shortListID, textView, profilesModel);
                            }
                        }
                    });
            queue.add(request);

        }

        /**
         * Shortlists a partner by POST to mainUrl joined with shortListUrl, while the other POST
         * helpers here use mainUrl1. On message_code "1" inside the response object, it grays the
         * text, labels it Shortlisted and marks the model "yes".
         */
        public void shortList1(final String partnerID, final String date, final String time, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.shortListUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {

                                JSONObject responseObject = new JSONObject(response);
                                JSONObject jsonObject = responseObject.getJSONObject("response");

                                if (jsonObject.has("message_code")) {
                                    if (jsonObject.getString("message_code").equals("1")) {

                                        textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        textView.setText("Shortlisted");
                                        profilesModel.setIsShortlisted("yes");
                                        Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();

                                    }
                                }
                                if (pDialog.isShowing())
                                    pDialog.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Hides the fragment's progress layout; only a timeout leads to a
                            // repeated shortlist call.
                            layoutProgress.setVisibility(View.GONE);
                            String message = StringConstants.ErrorMessage(error);

                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                shortList1(partnerID, date, time, textView, profilesModel);
                            }

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            queue.add(request);


        }

        /**
         * GET counterpart of shortList1 with the parameters in the URL. It dismisses its progress
         * dialog in every outcome.
         */
        public void shortList(final String partnerID, final String date, final String time, final TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            // Showing progress dialog before making http request
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.shortListUrl +
                    StringConstants.inputUserId + userid +
                    "&" +
                    StringConstants.inputPassword + password +
                    StringConstants.inputPartnerID + partnerID +
                    StringConstants.inputViewDate + date +
                    StringConstants.inputRegDate + date +
                    StringConstants.inputRegTime + time,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());

                            try {

                                JSONObject jsonObject = response.getJSONObject("response");

                                if (jsonObject.has("message_code")) {
                                    if (jsonObject.getString("message_code").equals("1")) {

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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                                shortList(partnerID, date, time, textView, profilesModel);
                            }
                        }
                    });
            queue.add(request);

        }

        //Interest Message Selection
        public void showInterestMessageDialog(final String profileID, final TextView textView, final ProfilesModel profilesModel) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only Submit or Cancel closes the dialog.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);


            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
            // A one-element array lets the change listener store a value that the submit listener
            // reads, since locals captured by anonymous classes must be effectively final.
            final String[] interestMessage = {""};

            Button button_cancel = dialog.findViewById(R.id.button_cancel);
            Button button_submit = dialog.findViewById(R.id.button_submit);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = group.findViewById(checkedId);
                    String text = radioButton.getText().toString();
                    // The trimmed button text is what gets sent as the interest message.
                    interestMessage[0] = text.trim();
                }
            });


            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date as year-month-day and time in 24-hour form, both in the device's
                    // default time zone.
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The dialog closes before the check, so submitting with nothing chosen shows
                    // the toast after the dialog is already gone.
                    dialog.dismiss();
                    if (!interestMessage[0].isEmpty()) {
                        sendInterest1(interestMessage[0], profileID, date, time, textView, profilesModel);

                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.show();
        }
    }
}
