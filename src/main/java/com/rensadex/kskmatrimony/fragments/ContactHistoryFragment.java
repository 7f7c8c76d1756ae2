/*
 * Shows the signed-in user's contacted-profiles history as a paged RecyclerView list. onCreateView
 * reads the session values from shared preferences, installs an empty PostRecyclerAdapter1, then
 * requests the payment status and page 1. A PaginationScrollListener1 asks for each further page
 * by advancing currentPage, and each page response appends its rows and then either adds a loading
 * placeholder row or marks the last page. currentPage, isLoading and isLastPage are shared between
 * the scroll listener and the Volley callbacks, and a failed load-more rolls currentPage back. The
 * adapter gates gallery, profile, shortlist and interest actions on paymentStatus, sending unpaid
 * users toward MembershipActivity. It also holds Volley calls that send or remove interests and
 * shortlists and restyle the row's TextView on success.
 */
package com.rensadex.kskmatrimony.fragments;

import android.annotation.SuppressLint;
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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Cache;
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

import static android.content.Context.MODE_PRIVATE;
import static com.rensadex.kskmatrimony.StringConstants.inputInterest;
import static com.rensadex.kskmatrimony.StringConstants.inputLoginUserId;
import static com.rensadex.kskmatrimony.StringConstants.inputPagination;
import static com.rensadex.kskmatrimony.StringConstants.inputPartnerID;
import static com.rensadex.kskmatrimony.StringConstants.inputPassword;
import static com.rensadex.kskmatrimony.StringConstants.inputProfileID;
import static com.rensadex.kskmatrimony.StringConstants.inputRegDate;
import static com.rensadex.kskmatrimony.StringConstants.inputRegTime;
import static com.rensadex.kskmatrimony.StringConstants.inputUserId;
import static com.rensadex.kskmatrimony.StringConstants.inputViewDate;
import static com.rensadex.kskmatrimony.StringConstants.prefMySharedPreference;
import static com.rensadex.kskmatrimony.StringConstants.prefPaymentStatus;
import static com.rensadex.kskmatrimony.StringConstants.prefRemainingContacts;
import static com.rensadex.kskmatrimony.StringConstants.prefRemainingHoroscopes;

public class ContactHistoryFragment extends Fragment {
    /**
     * Root of the inflated listing layout. It is rebuilt every time onCreateView runs, including
     * after each detach/attach in setUserVisibleHint.
     */
    View view;
    /**
     * Session values read from preferences with "0" as the default. They are sent as credentials
     * in the page and payment-status requests.
     */
    String userid, profileID, password;
    RecyclerView recyclerViewProfiles;
    LinearLayoutManager layoutManager;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RelativeLayout layoutProgress;
    private RecyclerView.Adapter mAdapter;
    ProfilesModel profilesModel;
    /**
     * Holds only the current page's profiles. It is replaced with a new list on each successful
     * page response before being appended to the adapter.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    /**
     * Value stored under prefKey, sent as the "sslkey" parameter of each page request. It is empty
     * when nothing was stored.
     */
    String key = "";
    TextView tv_updated_message;
    TextView iv_refresh;
    /**
     * Album images of the profile being parsed. A new list is created per profile so each
     * ProfilesModel keeps its own images.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    private PostRecyclerAdapter1 adapter;
    private Context mContext;
    /**
     * Set once a response shows there are no further pages. The scroll listener reads it through
     * isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * True from loadMoreItems until that page's response or error settles. It is exposed to the
     * scroll listener so one page is not requested twice.
     */
    private boolean isLoading = false;
    /**
     * 1-based index of the page most recently requested. It starts at 1 in onCreateView and goes
     * back by one when a load-more fails.
     */
    int currentPage = 1;
    /**
     * String copy of currentPage that getParams puts in the request body.
     */
    String pageNumber = "1";
    TextView tv_no_matches;
    /**
     * Raw "count" from the last successful page response, compared against currentPage as the
     * total number of pages.
     */
    String pageCount = "";
    private boolean shouldRefreshOnResume = false;

    public ContactHistoryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_porfiles_listing, container, false);
        recyclerViewProfiles = view.findViewById(R.id.recyclerProfiles);
        tv_updated_message = (TextView) view.findViewById(R.id.text_update_message);
        iv_refresh = (TextView) view.findViewById(R.id.image_refresh);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        tv_no_matches = (TextView) view.findViewById(R.id.text_no_matches);
        // getContext() is non-null here because the view is created only while the fragment is
        // attached.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // One editor shared by the payment-status response, which writes to it, and the logout
        // branch, which clears it.
        editor = preferences.edit();
        tv_no_matches.setText("No Records");
        layoutManager = new LinearLayoutManager(getContext());
        Date now = Calendar.getInstance().getTime();
        System.out.println("Current time => " + now);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(now);

        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String currentDateandTime = sdf.format(currentTime);

        // For text shaped like "dd-MM-yyyy hh:mm pm", index 1 is the time and index 2 is the
        // day-period marker.
        String dateMode[] = currentDateandTime.split(" ");
        String time = dateMode[1];
        String mode = dateMode[2];
        // matches() takes a regular expression, so the dot in "a.m." matches any character.
        // Several spellings are accepted because the marker text depends on the device locale, and
        // each is mapped to "AM" or "PM"; any other marker is left unchanged.
        if (mode.matches("a.m.") || mode.matches("am") || mode.matches("a.m")) {
            mode = "AM";
        } else if (mode.matches("p.m.") || mode.matches("pm") || mode.matches("p.m")) {
            mode = "PM";
        }
        tv_updated_message.setText("Contacted Profiles");

        // The refresh control only opens HomePageActivity; it does not reload this list.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, HomePageActivity.class);
                startActivity(i);
            }
        });
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // mContext is set in onAttach, which runs before onCreateView, so it is non-null when the
        // adapter constructor reads preferences through it. The adapter starts empty and pages are
        // appended as they arrive.
        adapter = new PostRecyclerAdapter1(mContext, new ArrayList<>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // The paging state is reset because onCreateView runs again after every detach/attach, and
        // the new adapter starts with no rows.
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        // Both requests run concurrently. Until the status response arrives, the adapter uses the
        // payment status it read from preferences.
        getPaymentStatus();
        getContactedProfiles1();
        // The overrides hand the listener the fragment's own paging flags. loadMoreItems marks a
        // load as in flight, advances the page and requests it.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                // The page number is advanced before the request goes out. The error paths
                // subtract one to undo it, so the next scroll asks for the same page again.
                currentPage += 1;
                getContactedProfiles1();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching destroys and recreates the fragment's view. onCreateView
        // therefore runs again and the list is refetched from page 1 each time the fragment
        // becomes visible.
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Stored for the adapter, dialogs and intents created later, which use mContext rather
        // than calling getContext().
        mContext = context;
    }

    public void getPaymentStatus() {
        // Posts the user's credentials to read the payment status and the remaining contact and
        // horoscope counts. The status goes into the adapter at once, so clicks made after the
        // response see it, and all three values go into preferences.
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        Cache cache = requestQueue.getCache();
        // Empties Volley's shared response cache before posting, so no cached reply is reused.
        cache.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.paymentStatusUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jsonObject = json.getJSONObject("result");
                            // The status is pushed into the adapter before the two count keys are
                            // read. If either count key is missing, getString throws JSONException
                            // after the adapter already holds the new status but before anything
                            // is written to preferences.
                            if (jsonObject.has("payment_status")) {
                                String paymentStatus = jsonObject.getString("payment_status");
                                adapter.paymentStatus = paymentStatus;
                                editor.putString(prefPaymentStatus, paymentStatus);
                                editor.putString(prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                                editor.putString(prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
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
                        // A retry happens only when the error text equals the timeout message
                        // exactly. It re-sends the whole request and repeats for as long as
                        // timeouts continue; any other error leaves the stored status untouched.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getPaymentStatus();
                        }

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // The form body sends the stored user id, profile id and password along
                        // with a fixed key entry.
                        Map<String, String> params = new HashMap<>();
                        params.put("login_user_id", userid);
                        params.put("view_profile_id", profileID);
                        params.put("key", "YOUR_API_KEY");
                        params.put("pswd", password);
                        return params;
                    }
                };
        requestQueue.add(stringRequest);
    }

    // Method to get contacted profiles, one page at a time
    public void getContactedProfiles1() {
        // Requests page currentPage of the contact history and merges it into the adapter, with
        // success, empty page, logout, parse failure and network error each adjusting the paging
        // flags differently.
        RequestQueue requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        Cache cache = requestQueue.getCache();
        cache.clear();
        // pageNumber is the field getParams reads when Volley builds the body. A timeout retry
        // calls this method again with currentPage unchanged, so the same page is requested again.
        pageNumber = String.valueOf(currentPage);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.contactedProfilesUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jsonObject = json.getJSONObject("result");
                            // A response without "message_code" changes nothing: rows, paging
                            // flags and the progress layout all stay as they were.
                            if (jsonObject.has("message_code")) {
                                String messageCode = jsonObject.getString("message_code");
                                if (messageCode.equals("1")) {
                                    // "count" is read as the total number of pages and drives
                                    // whether a placeholder row is added below.
                                    pageCount = jsonObject.getString("count");
                                    int pageCountInt = Integer.parseInt(pageCount);
                                    profilesModelList = new ArrayList<>();
                                    // When "Contect History" is missing, the page counts as empty
                                    // and falls through to the empty-page branches below.
                                    if (jsonObject.has("Contect History")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Contect History");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            profilesModel = new ProfilesModel();
                                            profilesModel.setId(object.getString("id"));
                                            profilesModel.setMatrimonyID(object.getString("profile_id"));
                                            profilesModel.setName(object.getString("name"));
                                            profilesModel.setAge(object.getString("age"));
                                            profilesModel.setMaritalStatus(object.getString("marital_status"));
                                            profilesModel.setHeight(object.getString("height"));
                                            profilesModel.setWeight(object.getString("weight"));
                                            profilesModel.setEducation(object.getString("education"));
                                            profilesModel.setOccupassion(object.getString("occupation"));
                                            profilesModel.setStar(object.getString("star"));
                                            profilesModel.setCurrentDistrict(object.getString("district"));
                                            profilesModel.setImage(object.getString("image"));
                                            profilesModel.setPlViewedDate(object.getString("pl_viewedDate"));
                                            profilesModel.setPlViewedTime(object.getString("pl_viewedTime"));
                                            profilesModel.setIsShortlisted(object.getString("shortlist"));
                                            profilesModel.setIsInterestSent(object.getString("interest"));
                                            profilesModel.setShortlistID(object.getString("shortlist_id"));
                                            profilesModel.setInterestID(object.getString("interest_id"));
                                            profilesModel.setIsKSKVerified(object.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(object.getString("profile_verification"));
                                            matchedProfilesImage = new ArrayList<>();
                                            if (object.has("album")) {
                                                // A JSONException in the album keeps the images
                                                // parsed before it and still adds the profile. Only
                                                // exceptions outside this inner try abandon the
                                                // whole page.
                                                try {
                                                    JSONArray jsonArray1 = object.getJSONArray("album");

                                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                        GalleryImages profile1 = new GalleryImages();
                                                        profile1.setImage(jsonObject1.getString("image"));
                                                        matchedProfilesImage.add(profile1);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            // albumCount is the number of album images parsed. For
                                            // example, three valid entries give "3", and a profile
                                            // without "album" gets "0".
                                            int imageCount = matchedProfilesImage.size();
                                            profilesModel.setAlbumCount(String.valueOf(imageCount));
                                            profilesModelList.add(profilesModel);
                                        }
                                    }

                                    // Three outcomes: rows arrived; a later page came back empty
                                    // and paging ends; or the first page came back empty and "No
                                    // Records" is shown.
                                    if (profilesModelList.size() > 0) {
                                        tv_no_matches.setVisibility(View.GONE);
                                        // Every page after the first was requested while a
                                        // placeholder row sat last. It is removed before appending
                                        // so it never ends up in the middle of the list.
                                        if (currentPage != 1)
                                            adapter.removeLoading();
                                        adapter.addItems(profilesModelList);
                                        // Example with count "3": pages 1 and 2 each end with a
                                        // new placeholder row; page 3 sets isLastPage and the
                                        // listener stops asking.
                                        if (currentPage < pageCountInt) {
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
                                        // On an empty first page the list itself is hidden, not
                                        // just left empty, and the "No Records" text replaces it.
                                        recyclerViewProfiles.setVisibility(View.GONE);
                                        tv_no_matches.setVisibility(View.VISIBLE);
                                    }
                                    // The progress layout is hidden after every message_code "1"
                                    // response, whichever branch ran.
                                    layoutProgress.setVisibility(View.GONE);

                                } else {
                                    // Any message_code other than "1" is treated as an invalid
                                    // session: every stored preference, credentials included, is
                                    // cleared and LoginActivity is opened. The getActivity() check
                                    // skips navigation when the fragment is no longer attached to
                                    // an activity.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    if (getActivity() != null) {
                                        Intent i = new Intent(mContext, LoginActivity.class);
                                        startActivity(i);
                                        getActivity().finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            // isLoading is true only for a load-more, so a failure on the first
                            // page leaves currentPage alone. Rolling back lets the next scroll
                            // request the failed page again.
                            if (isLoading) {
                                isLoading = false;
                                currentPage -= 1;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        layoutProgress.setVisibility(View.GONE);
                        String message = StringConstants.ErrorMessage(error);
                        // A timeout retries the same page and leaves isLoading as it is, so the
                        // scroll listener stays blocked until the retry settles. Other errors roll
                        // the page back only for a load-more.
                        if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                            getContactedProfiles1();
                        } else if (isLoading) {
                            isLoading = false;
                            currentPage -= 1;
                        }

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // The body carries the credentials, the page number and the stored sslkey.
                        Map<String, String> params = new HashMap<>();
                        params.put(inputLoginUserId, userid);
                        params.put(inputProfileID, profileID);
                        params.put(StringConstants.inputPassword, password);
                        params.put(inputPagination, pageNumber);
                        params.put("sslkey", key);
                        return params;
                    }
                };
        requestQueue.add(stringRequest);
    }

    //class Post Recycler Adapter
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * Adapter for the history rows. While isLoaderVisible is true, the last entry of
         * mPostItems is a blank ProfilesModel placeholder that is drawn as a loading row and
         * counted in positions and item count.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * Profile id given by the fragment. The remove requests send it as the user id, while the
         * send and shortlist requests use userid.
         */
        String profileID;
        /**
         * True exactly while addLoading's placeholder is the last entry of mPostItems.
         */
        private boolean isLoaderVisible = false;
        /**
         * The list given to the constructor, changed in place by addItems, addLoading,
         * removeLoading and clear.
         */
        private List<ProfilesModel> mPostItems;
        SharedPreferences preferences;
        Context context;
        /**
         * Read from preferences at construction. The fragment's payment-status response later
         * overwrites paymentStatus directly.
         */
        String userid, password, paymentStatus;

        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
            // context must be non-null here. paymentStatus defaults to "no", so a user with no
            // stored status is treated as unpaid until getPaymentStatus answers.
            preferences = context.getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");

        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Real rows use the contact row layout and the loading row uses item_loading, matching
            // the values returned by getItemViewType.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(
                                    R.layout.layout_profile_contact_horoscope_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }

        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Each holder type fills itself from the position through its own onBind.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: 10 profiles plus a placeholder give size 11, so position 10 is the loading
            // row and positions 0–9 are normal. Without the flag, every position is a normal row.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder while one is present.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            // Appends after any existing rows. notifyDataSetChanged redraws every row because the
            // inserted range is not reported.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        public void addLoading() {
            // The flag is set before the insert is reported, so getItemViewType already treats the
            // new last position as the loading row.
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        public void removeLoading() {
            // Precondition: the placeholder is the last entry. The method drops whatever the last
            // entry is; the null check only skips null entries.
            isLoaderVisible = false;

            int position = mPostItems.size() - 1;
            ProfilesModel item = getItem(position);
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        public void clear() {
            // Drops every row, the placeholder included, without resetting isLoaderVisible.
            mPostItems.clear();
            notifyDataSetChanged();
        }


        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        public void showpopupMessageDialog(String profileImage) {
            // Image popup shown to unpaid users. It cannot be dismissed with Back, only through
            // its two cancel controls or the view-profile button, which leads to
            // MembershipActivity.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView image_profie = dialog.findViewById(R.id.image_profile);
            TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
            Button button_cancel = dialog.findViewById(R.id.button_cancel);
            Button button_view_profile = dialog.findViewById(R.id.button_view_profile);
            // Picasso shows the load drawable until the image arrives.
            Picasso.get().load(profileImage).placeholder(R.drawable.load).into(image_profie);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            button_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(context, MembershipActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when context is not an
                    // Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
            dialog.show();
        }

        public void showAlertDialog(String message) {
            // Upgrade prompt: "ok" opens MembershipActivity and "Cancel" just closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(context, MembershipActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

// create alert dialog
            AlertDialog alertDialog = builder.create();

// show it
            alertDialog.show();
        }

        //method to confirm removing an interest
        public void showAlertDialog1(String Message, String interestID, TextView
                texttv_send_interest, ProfilesModel profilesModel) {
            // Asks for confirmation before removing an interest. "Yes" runs removeInterest1 with
            // this row's TextView and model so the row can be restyled on success.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(Message);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // method to remove interest
                            removeInterest1(interestID, texttv_send_interest, profilesModel);
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = builder.create();

            // show it
            alertDialog.show();
        }

        //method to show removeShortList
        public void showAlertDialog2(String Message, String shortlistID, TextView
                textiv_shortlist, ProfilesModel profilesModel) {
            // Asks for confirmation before removing a shortlist. "Yes" runs removeShortlist1 with
            // this row's TextView and model.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(Message);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // method to remove shortlist
                            removeShortlist1(shortlistID, textiv_shortlist, profilesModel);
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = builder.create();

            // show it
            alertDialog.show();
        }

        public void sendInterest(String message, String parnerID, String date, String time, TextView
                texttv_send_interest, ProfilesModel profilesModel) {
            // GET variant of sending an interest. Each parameter is concatenated into the URL
            // exactly as given, with no URL encoding. Success means message_code "1" inside
            // "response": a toast appears, the label is grayed to "Interest Sent", and the model
            // is marked "yes" so a later rebind keeps that state.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, StringConstants.mainUrl + StringConstants.sendInterestUrl + StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password + StringConstants.inputInterest + message + StringConstants.inputPartnerID + parnerID + StringConstants.inputViewDate + date + StringConstants.inputRegDate + date + StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject jsonObject = response.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String messageCode = jsonObject.getString("message_code");
                                    if (messageCode.equals("1")) {

                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        // getCompoundDrawables()[0] is the left drawable, so the
                                        // row's TextView must define one or setTint fails.
                                        texttv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color
                                                .grayColor));
                                        texttv_send_interest.setTextColor(context.getResources().getColor(R.color
                                                .grayColor));
                                        texttv_send_interest.setText("Interest Sent");
                                        profilesModel.setIsInterestSent("yes");

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The progress dialog is dismissed outside the try, after both a
                            // parsed response and a parse failure.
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
                            if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                                // A timeout re-sends the same request with the same arguments. The
                                // dialog is dismissed first, and the retry shows a new one.
                                sendInterest(message, parnerID, date, time, texttv_send_interest, profilesModel);
                            }

                        }
                    });
            requestQueue.add(jsObjRequest);
        }

        public void sendInterest1(String message, String parnerID, String date, String time, TextView
                texttv_send_interest, ProfilesModel profilesModel) {
            // POST variant of sending an interest to mainUrl1, with the same parameters in the
            // form body and the same success handling as sendInterest.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            Cache cache = requestQueue.getCache();
            cache.clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.sendInterestUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                JSONObject jsonObject = json.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String messageCode = jsonObject.getString("message_code");
                                    if (messageCode.equals("1")) {

                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        texttv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color
                                                .grayColor));
                                        texttv_send_interest.setTextColor(context.getResources().getColor(R.color
                                                .grayColor));
                                        texttv_send_interest.setText("Interest Sent");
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            // The adapter is an inner class, so it can hide the fragment's
                            // layoutProgress on error.
                            layoutProgress.setVisibility(View.GONE);
                            String errorMessage = StringConstants.ErrorMessage(error);
                            if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                                sendInterest1(message, parnerID, date, time, texttv_send_interest, profilesModel);
                            }

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put(inputUserId, userid);
                            params.put(inputPassword, password);
                            params.put(inputInterest, message);
                            params.put(inputPartnerID, parnerID);
                            params.put(inputViewDate, date);
                            params.put(inputRegDate, date);
                            params.put(inputRegTime, time);
                            return params;
                        }
                    };
            requestQueue.add(stringRequest);
        }

        public void removeInterest(String interestID, TextView texttv_send_interest, ProfilesModel profilesModel) {
            // GET removal of an interest, identified by the adapter's profileID and the partner's
            // matrimony ID. Success is the top-level "Interest Profile" value "Interest Removed",
            // not a message_code. On success the label returns to primary tint, black "Send
            // Interest", and the model is marked "no".
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, StringConstants.mainUrl + StringConstants.removeInterest + StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Interest Profile")) {
                                    String messageCode = response.getString("Interest Profile");
                                    if (messageCode.equals("Interest Removed")) {
                                        texttv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        texttv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        texttv_send_interest.setText("Send Interest");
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
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                                removeInterest(interestID, texttv_send_interest, profilesModel);
                            }

                        }
                    });
            requestQueue.add(jsObjRequest);
        }

        public void removeInterest1(String interestID, TextView texttv_send_interest, ProfilesModel profilesModel) {
            // POST variant of removeInterest, with the same identifiers in the body and the same
            // top-level success check.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            Cache cache = requestQueue.getCache();
            cache.clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeInterest, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.has("Interest Profile")) {
                                    String messageCode = json.getString("Interest Profile");
                                    if (messageCode.equals("Interest Removed")) {
                                        texttv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        texttv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        texttv_send_interest.setText("Send Interest");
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            layoutProgress.setVisibility(View.GONE);
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                removeInterest1(interestID, texttv_send_interest, profilesModel);
                            }

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put(inputUserId, profileID);
                            params.put(inputPassword, password);
                            params.put(inputPartnerID, profilesModel.getMatrimonyID());
                            return params;
                        }
                    };
            requestQueue.add(stringRequest);
        }

        // Method to remove short listed profiles
        public void removeShortlist(String shortlistID, TextView texttv_shortlist, ProfilesModel profilesModel) {
            // GET removal of a shortlist. Success is the top-level "Shortlisted Profile" value
            // "Shortlist Removed", after which the label returns to primary tint, black
            // "Shortlist", and the model is marked "no".
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, StringConstants.mainUrl + StringConstants.removeShortlist + StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Shortlisted Profile")) {
                                    String messageCode = response.getString("Shortlisted Profile");
                                    if (messageCode.equals("Shortlist Removed")) {
                                        texttv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        texttv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                        texttv_shortlist.setText("Shortlist");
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
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                                removeShortlist(shortlistID, texttv_shortlist, profilesModel);
                            }

                        }
                    });
            requestQueue.add(jsObjRequest);
        }

        // Method to remove short listed profiles
        public void removeShortlist1(String shortlistID, TextView texttv_shortlist, ProfilesModel profilesModel) {
            // POST variant of removeShortlist, sending profileID, password and the partner's
            // matrimony ID in the form body.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            Cache cache = requestQueue.getCache();
            cache.clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeShortlist, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.has("Shortlisted Profile")) {
                                    String messageCode = json.getString("Shortlisted Profile");
                                    if (messageCode.equals("Shortlist Removed")) {
                                        texttv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color
                                                .colorPrimary));
                                        texttv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                        texttv_shortlist.setText("Shortlist");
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            layoutProgress.setVisibility(View.GONE);
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                removeShortlist1(shortlistID, texttv_shortlist, profilesModel);
                            }

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put(inputUserId, profileID);
                            params.put(inputPassword, password);
                            params.put(inputPartnerID, profilesModel.getMatrimonyID());
                            return params;
                        }
                    };
            requestQueue.add(stringRequest);
        }

        public void shortList(String parnerID, String date, String time, TextView
                texttv_shortlist, ProfilesModel profilesModel) {
            // GET shortlist request carrying the date and time. Success is message_code "1" inside
            // "response": the label is grayed to "Shortlisted", the model is marked "yes", and a
            // toast is shown.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, StringConstants.mainUrl + StringConstants.shortListUrl + StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + parnerID + StringConstants.inputViewDate + date + StringConstants.inputRegDate + date + StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject jsonObject = response.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String messageCode = jsonObject.getString("message_code");
                                    if (messageCode.equals("1")) {
                                        texttv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        texttv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        texttv_shortlist.setText("Shortlisted");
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
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String message = StringConstants.ErrorMessage(error);
                            if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                                shortList(parnerID, date, time, texttv_shortlist, profilesModel);
                            }

                        }
                    });
            requestQueue.add(jsObjRequest);
        }

        public void shortList1(String parnerID, String date, String time, TextView
                texttv_shortlist, ProfilesModel profilesModel) {
            // POST variant of shortList, sent to mainUrl plus shortListUrl, with the same
            // parameters in the form body and the same success handling.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            Cache cache = requestQueue.getCache();
            cache.clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.shortListUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject json = new JSONObject(response);
                                JSONObject jsonObject = json.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String messageCode = jsonObject.getString("message_code");
                                    if (messageCode.equals("1")) {
                                        texttv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        texttv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        texttv_shortlist.setText("Shortlisted");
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            layoutProgress.setVisibility(View.GONE);
                            String message = StringConstants.ErrorMessage(error);
                            if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                                shortList1(parnerID, date, time, texttv_shortlist, profilesModel);
                            }

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put(inputUserId, userid);
                            params.put(inputPartnerID, parnerID);
                            params.put(StringConstants.inputPassword, password);
                            params.put(StringConstants.inputViewDate, date);
                            params.put(StringConstants.inputRegDate, date);
                            params.put(StringConstants.inputRegTime, time);
                            return params;
                        }
                    };
            requestQueue.add(stringRequest);
        }

        public void showInterestMessageDialog(String profileID, TextView
                texttv_send_interest, ProfilesModel profilesModel) {
            // Lets the user choose an interest message from a radio group, then sends it with
            // sendInterest1. Closing is possible only through Cancel or Submit. The profileID
            // parameter hides the adapter field of the same name and is sent as the partner id.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup radio_interest_message = dialog.findViewById(R.id.radio_interest_message);
            // A one-element array lets the anonymous listener store the choice while the local
            // stays effectively final. It starts empty, meaning nothing is chosen yet.
            final String arr[] = {""};


            // add a radio button listener
            radio_interest_message.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // get selected radio button from radioGroup
                    int selectedId = group.getCheckedRadioButtonId();
                    // find the radiobutton by returned id
                    RadioButton radioSexButton = group.findViewById(selectedId);
                    // The trimmed label of the checked button becomes the interest message that is
                    // sent.
                    arr[0] = radioSexButton.getText().toString().trim();
                }
            });
            Button button_cancel = dialog.findViewById(R.id.button_cancel);
            Button button_submit = dialog.findViewById(R.id.button_submit);
            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date is sent as yyyy-MM-dd and the time as 24-hour HH:mm:ss, so 2:05:09
                    // pm is sent as "14:05:09".
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date now = new Date();
                    String currentDate = sdfDate.format(now);
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String currentDateandTime = sdf.format(currentTime);
                    // The dialog closes before the selection is checked, so with nothing chosen
                    // the user only sees a toast and must reopen it.
                    dialog.dismiss();
                    if (!arr[0].isEmpty()) {
                        sendInterest1(arr[0], profileID, currentDate, currentDateandTime, texttv_send_interest, profilesModel);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Holder for one contacted profile. Its views are filled in by ButterKnife.bind, and
         * onBind reapplies every piece of row state and every click handler, because holders are
         * recycled across positions.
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


            /**
             * The id spelling text_send_inerest must match the row layout; the binding class looks
             * up this exact id.
             */
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;

            @BindView(R.id.text_login_id)
            TextView tv_login_user;

            @BindView(R.id.layout_share)
            LinearLayout layout_share;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills every @BindView field from itemView. A missing id or wrong widget type
                // throws at this point.
                ButterKnife.bind(this, itemView);
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onBind(int position) {
                super.onBind(position);

                // Only real profiles reach this holder, because getItemViewType sends the
                // placeholder position to ProgressHolder.
                final ProfilesModel profilesModel = mPostItems.get(position);
                tv_name.setText(profilesModel.getName());
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                // Example: age "25" gives a line starting "25Yrs, " followed by height, weight,
                // marital status, star, education, occupation and district, separated by ", ".
                tv_details.setText(profilesModel.getAge() + "Yrs" + ", " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());

                // A badge is shown only for the exact value "yes"; any other value hides it.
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

                try {
                    // The stored date is parsed as yyyy-MM-dd and shown as dd-MM-yyyy, and both
                    // time branches show the same text. On ParseException the text is left as it
                    // was, so a recycled row keeps its earlier date.
                    Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(profilesModel.getPlViewedDate());
                    SimpleDateFormat print = new SimpleDateFormat("dd-MM-yyyy");
                    String dateString = print.format(parsedDate);
                    if (profilesModel.getPlViewedTime() != null) {
                        tv_date.setText(dateString);
                    } else {
                        tv_date.setText(dateString);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Glide shows the load drawable as a thumbnail until the profile image is ready
                // and caches it on disk with DiskCacheStrategy.ALL.
                Glide.with(context).load(profilesModel.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.load))
                        .fitCenter()
                        .crossFade()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // paymentStatus is read when the click happens, so a status that arrived
                        // after binding still applies.
                        if (paymentStatus.equals("yes")) {
                            Intent i = new Intent(context, GalleryNewActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The whole model goes to the gallery under the "Imges" key, together
                            // with the name and matrimony ID.
                            i.putExtra("Imges", profilesModel);
                            i.putExtra("Name", profilesModel.getName());
                            i.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                            context.startActivity(i);
                        } else {
                            // Unpaid users get only the image popup, which offers the membership
                            // screen.
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Paid users open the full profile with the current shortlist and interest
                        // flags. Unpaid users get the upgrade prompt.
                        if (paymentStatus.equals("yes")) {
                            Intent i = new Intent(context, ProfileFullViewActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            i.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            i.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            i.putExtra("ScreenName", "Home");
                            context.startActivity(i);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Both branches set tint, text color and label, so a recycled holder never keeps
                // the previous row's shortlist look.
                if (profilesModel.getIsShortlisted().equals("yes")) {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color
                            .grayColor));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color
                            .grayColor));
                    tv_shortlist.setText("Shortlisted");
                } else {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                    tv_shortlist.setText("Shortlist");
                }
                // Both branches restyle the interest label completely, for the same reason as the
                // shortlist label.
                if (profilesModel.getIsInterestSent().equals("yes")) {
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color
                            .grayColor));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color
                            .grayColor));
                    tv_send_interest.setText("Interest Sent");
                } else {
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                    tv_send_interest.setText("Send Interest");
                }
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date now = new Date();
                        String currentDate = sdfDate.format(now);
                        Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String currentDateandTime = sdf.format(currentTime);
                        // The shortlist label does not shortlist from this list. Paid users are
                        // taken to the full profile with its current flags, and unpaid users get
                        // the upgrade prompt.
                        if (paymentStatus.equals("yes")) {
                            Intent i = new Intent(context, ProfileFullViewActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            i.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            i.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            i.putExtra("ScreenName", "Home");
                            context.startActivity(i);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // As with the shortlist label, a paid click opens the full profile rather
                        // than sending an interest from here.
                        if (paymentStatus.equals("yes")) {
                            Intent i = new Intent(context, ProfileFullViewActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            i.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            i.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            i.putExtra("ScreenName", "Home");
                            context.startActivity(i);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // on click listener to share profile
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares a plain-text summary of the profile through the system chooser,
                        // repeating the same details line shown in the row.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        intent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " + profilesModel.getAge() + "Yrs" + ", " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");

                        context.startActivity(Intent.createChooser(intent, "Share via"));
                    }
                });

            }

            /**
             * The holder keeps no resources that need releasing.
             */
            @Override
            protected void clear() {

            }
        }

        /**
         * Holder for the loading placeholder row. Its layout has no bound fields, so
         * ButterKnife.bind has nothing to fill and clear has nothing to reset.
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
}
