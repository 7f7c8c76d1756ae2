/*
 * Shows a paged list of profiles to which the signed-in user sent contact requests, and lets the
 * user act on each row. onCreateView reads credentials from shared preferences, builds an empty
 * adapter, requests the payment status and page 1, and hooks a scroll listener that asks for later
 * pages. getProfiles parses each page into ProfilesModel objects and appends them, using a
 * trailing placeholder row as the loading indicator while more pages remain. Row actions are gated
 * on the adapter's paymentStatus. Removing a request rebuilds the fragment, which reloads from
 * page 1.
 */
package com.rensadex.kskmatrimony.fragments;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.rensadex.kskmatrimony.BaseViewHolder;
import com.rensadex.kskmatrimony.GalleryNewActivity;
import com.rensadex.kskmatrimony.LoginActivity;
import com.rensadex.kskmatrimony.MembershipActivity;
import com.rensadex.kskmatrimony.PaginationScrollListener1;
import com.rensadex.kskmatrimony.ProfileFullViewActivity;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.ViewContactActivity;
import com.rensadex.kskmatrimony.ViewHoroscopeActivity;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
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

import static com.rensadex.kskmatrimony.StringConstants.*;

/**
 * The inner adapter reads key, baseUrl and layoutProgress from this class. Its network calls use
 * the same preference values this fragment read in onCreateView.
 */
public class SentContactRequestsFragment extends Fragment {
    View view;
    RecyclerView recyclerViewProfiles;
    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    private PostRecyclerAdapter1  adapter;
    TextView tv_no_matches;
    /**
     * Sent as the sslkey parameter by every request here and in the adapter. It comes from the
     * prefKey preference.
     */
    String key="";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Read once per view creation from shared preferences. Ids and password default to "0" when
     * absent.
     */
    String profileID,userid,password,baseUrl;
    ProfilesModel profilesModel;
    /**
     * Rebuilt for each page response and then appended to the adapter. The adapter's own list, not
     * this one, holds every row shown.
     */
    List<ProfilesModel> profilesModelList;
    /**
     * Replaced for each parsed profile, so every ProfilesModel gets its own album list instead of
     * sharing one.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    RelativeLayout layoutProgress;
    /**
     * isLastPage and isLoading are exposed to the scroll listener through the overrides below.
     * getProfiles updates both when a page arrives or fails.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * 1-based number of the newest page requested. It is stepped back by one when a later page
     * fails, so the same page is asked for again.
     */
    int currentPage =1;
    /**
     * pageNumber is the string form of currentPage that getParams sends. pageCount is the server's
     * "count" text, compared with currentPage to decide whether another page exists.
     */
    String pageNumber="1",pageCount="";


    /**
     * Builds the list view, loads stored credentials and starts the first requests. This runs
     * again whenever the fragment is detached and reattached, which removeContactRequest does on
     * success.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.layout_sent_contact_request, container, false);
        recyclerViewProfiles =view.findViewById(R.id.recyclerProfiles);
        layoutProgress=view.findViewById(R.id.layoutProgress);
        tv_no_matches=view.findViewById(R.id.text_no_matches);
        // Preferences are read on every view creation, so a rebuilt fragment sees values that
        // getPaymentStatus stored earlier.
        preferences= getActivity().getSharedPreferences(prefMySharedPreference, Context.MODE_PRIVATE);
        userid=preferences.getString(prefUserID,"0");
        profileID=preferences.getString(StringConstants.prefUserProfileID,"0");
        password=preferences.getString(prefUserPassword,"0");
        key=preferences.getString(StringConstants.prefKey,"");
        baseUrl=preferences.getString(StringConstants.mainUrl,"");
        editor=preferences.edit();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter starts with an empty ArrayList because addItems and addLoading append to
        // that list in place. An immutable list would fail on the first page.
        adapter = new PostRecyclerAdapter1( getContext(),new ArrayList<ProfilesModel>(),profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Reset because a rebuild gives a new, empty adapter. Paging must restart at page 1 with
        // no stale flags.
        currentPage=1;
        isLastPage = false;
        isLoading = false;
        // Both requests are queued together with no ordering between them. Until the payment reply
        // arrives, the adapter uses the status it read from preferences, which defaults to "no".
        getPaymentStatus();
        getProfiles();
        // Pagination hook. The anonymous listener advances the page and calls getProfiles, and it
        // reports this fragment's flags back to its base class.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1( layoutManager ) {
            @Override
            protected void loadMoreItems() {
                // Marked before the call so isLoading reports true while this page is in flight.
                isLoading=true;
                // Advanced before getProfiles because getProfiles copies currentPage into
                // pageNumber. With pages 1 and 2 loaded, the next call asks for page 3.
                currentPage = currentPage + 1;
                getProfiles();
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
     * Asks the server for the user's membership state and remaining allowances. The result is
     * stored in preferences and also handed to the adapter, whose click handlers compare it with
     * "yes".
     */
    public void  getPaymentStatus(){

        RequestQueue queue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        // Clears the whole response cache of the shared queue, not only entries for this endpoint,
        // before the request is queued.
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // getJSONObject throws when "result" is missing. The catch then leaves the
                    // stored values and the adapter unchanged.
                    JSONObject resultObject = obj.getJSONObject("result");
                    // Without payment_status nothing is stored, and the adapter keeps whatever
                    // status it had.
                    if(resultObject.has("payment_status")){
                        String paymentStatus = resultObject.getString("payment_status");
                        editor.putString(prefPaymentStatus,paymentStatus);
                        // The handlers read this field at tap time, so every row uses the new
                        // status without a rebind.
                        adapter.paymentStatus = paymentStatus;
                        // Both remaining-count keys are read with the server's exact spelling. If
                        // either is missing, a JSONException skips the writes below, but the
                        // adapter status set just above has already changed.
                        editor.putString(prefRemainingContacts,resultObject.getString("Remaining Contects"));
                        editor.putString(prefRemainingHoroscopes,resultObject.getString("Remaining Horoscope"));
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
                String message = ErrorMessage(error);
                // Only an error whose message equals the timeout text resends the same request,
                // and it does so each time that text comes back. Any other error is ignored and
                // the stored status stays as it was.
                if(message.equals("Connection TimeOut! Please check your internet connection.")){
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // login_user_id and view_profile_id come from two separate preferences, prefUserID
                // and prefUserProfileID.
                Map<String, String> params = new HashMap<String, String>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("sslkey", key);
                params.put("pswd", password);
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Fetches the page given by currentPage and appends it to the adapter. It also maintains the
     * placeholder row and the two paging flags on success and on failure.
     */
    public void getProfiles(){

        RequestQueue queue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        queue.getCache().clear();
        // Copied into the field that getParams reads when the request is sent.
        pageNumber=String.valueOf(currentPage);

        // The success listener runs on the main thread, so it can touch the adapter and views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+contactRequestSentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject resultObject = obj.getJSONObject("result");
                    // A response without message_code is ignored entirely: no rows change and the
                    // flags stay as they are.
                    if(resultObject.has("message_code")){

                        String code = resultObject.getString("message_code");

                        // Any code other than "1" is handled in the else branch below as an ended
                        // session.
                        if(code.equals("1")){

                            pageCount=resultObject.getString("count");
                            // The total page count. It must be a decimal integer string for
                            // parseInt to succeed.
                            int pageCount1=Integer.parseInt(pageCount);
                            if(resultObject.has("Request Contact Sent")){
                                // A fresh list per response keeps rows from earlier pages from
                                // being appended a second time.
                                profilesModelList = new ArrayList<>();
                                JSONArray profiles = resultObject.getJSONArray("Request Contact Sent");
                                for(int i =0;i<profiles.length();i++){
                                    JSONObject jsonObject = profiles.getJSONObject(i);
                                    // Every field below is read with getString. One missing key
                                    // throws and abandons the whole page through the outer catch,
                                    // which undoes the page advance.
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

                                    // Album errors are caught locally. A bad album only shortens
                                    // that profile's image list and does not drop the profile or
                                    // the page.
                                    matchedProfilesImage = new ArrayList<>();
                                    if (jsonObject.has("album")) {
                                        try {
                                            JSONArray galleryImages = jsonObject.getJSONArray("album");
                                            for (int j = 0; j < galleryImages.length(); j++) {
                                                JSONObject jsonObject1 = galleryImages.getJSONObject(j);
                                                GalleryImages imagesModel = new GalleryImages();
                                                imagesModel.setImage(jsonObject1.getString("image"));
                                                matchedProfilesImage.add(imagesModel);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    // The album count is the number of images parsed, as text.
                                    // Three album entries give "3"; if parsing fails after two,
                                    // the count is "2".
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);

                                }
                                // There are three outcomes: rows arrived; a later page came back
                                // empty, which ends paging; or page 1 came back empty, which swaps
                                // the list for the no-matches text.
                                if(profilesModelList.size()>0){
                                    tv_no_matches.setVisibility(View.GONE);
                                    // From page 2 on, the last adapter entry is the placeholder
                                    // added after the previous page. It is removed before the new
                                    // rows are appended so it does not end up between pages.
                                    if (currentPage!=1) {
                                        adapter.removeLoading();
                                    }
                                    adapter.addItems(profilesModelList);
                                    // With count "3", pages 1 and 2 each end with a new
                                    // placeholder. On page 3 the test 3 < 3 is false, so no
                                    // placeholder is added and isLastPage becomes true.
                                    if(currentPage < pageCount1)
                                        adapter.addLoading();
                                    else
                                        isLastPage = true;

                                    // Cleared only after the adapter is updated, so isLoading
                                    // reports true until this page is in place.
                                    isLoading =false;
                                }
                                else if (currentPage != 1) {
                                    // The placeholder from the previous page is dropped and paging
                                    // stops, even if the server's count promised more pages.
                                    adapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;
                                }
                                else {
                                    // An empty first page hides the list and shows the no-matches
                                    // text instead.
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                    tv_no_matches.setVisibility(View.VISIBLE);
                                }
                                // Runs for all three outcomes above once the request-contact array
                                // was present.
                                layoutProgress.setVisibility(View.GONE);
                            }
                        }
                        else {
                            // Any code other than "1" clears every stored preference, including
                            // the credentials, and sends the user to the login screen.
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            // The reply can arrive after the fragment has left its activity. The
                            // check keeps this from starting an activity through a null context.
                            if (getActivity() != null) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }

                } catch (JSONException e) {
                    // For a parse failure the progress view is hidden and the paging state is
                    // rolled back, the same as for non-timeout network errors.
                    e.printStackTrace();
                    layoutProgress.setVisibility(View.GONE);
                    isLoading = false;
                    // Stepping back makes the next scroll ask again for the page that failed. A
                    // failed page 3 leaves currentPage at 2, so the next load asks for 3. Page 1
                    // is never stepped below 1.
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = ErrorMessage(error);
                // A timeout resends with the same currentPage. Other errors undo the page advance,
                // as the parse-failure path does.
                if(message.equals("Connection TimeOut! Please check your internet connection.")){
                    getProfiles();
                } else {
                    layoutProgress.setVisibility(View.GONE);
                    isLoading = false;
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(inputLoginUserId, userid);
                params.put(inputPassword,password);
                params.put(inputProfileID,profileID);
                // pageNumber is read when the request is sent, from the field set at the start of
                // getProfiles.
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Holds the rows for this fragment. Profiles and the optional trailing placeholder share
     * mPostItems, and isLoaderVisible marks that the last entry is the placeholder. Its request
     * methods use this adapter's user fields together with the fragment's key, baseUrl and
     * layoutProgress.
     */
    public class PostRecyclerAdapter1  extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        Context context;
        /**
         * True between addLoading and removeLoading. While true, getItemViewType treats the last
         * position as the loading row.
         */
        private boolean isLoaderVisible = false;
        private List<ProfilesModel> mPostItems;
        /**
         * Copied from preferences at construction. getPaymentStatus later overwrites
         * paymentStatus. profileID is the value passed in by onCreateView and hides the fragment
         * field of the same name inside this class.
         */
        String userid,password,paymentStatus,profileID;
        SharedPreferences preferences;

        public PostRecyclerAdapter1(Context context,List<ProfilesModel> mPostItems,String profileID) {
            this.mPostItems = mPostItems;
            this.context=context;
            this.profileID=profileID;
            // context must be non-null here. onCreateView passes the fragment's getContext().
            preferences=context.getSharedPreferences(prefMySharedPreference,Context.MODE_PRIVATE);
            userid=preferences.getString(prefUserID,"0");
            password=preferences.getString(prefUserPassword,"0");
            paymentStatus=preferences.getString(prefPaymentStatus,"no");
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_listing_contact_request_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    // getItemViewType only returns the two types above, so this branch is not
                    // reached by the types it produces.
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding is left to the holder, which reads mPostItems for the position itself.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            if (isLoaderVisible) {
                // Example: ten profiles plus the placeholder give eleven items. Position 10 is the
                // loading row and positions 0 to 9 are profiles.
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder while it is present.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            mPostItems.addAll(postItems);
            // Redraws every row instead of only the inserted range.
            notifyDataSetChanged();
        }


        /**
         * The placeholder is an empty ProfilesModel. It must only ever get the loading type:
         * ViewHolder.onBind would read its unset fields.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            // Only the appended last position is announced, so existing rows keep their views.
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes whatever entry is last, on the expectation that it is the placeholder from
         * addLoading. It clears the flag even when the list is empty.
         */
        public void removeLoading() {
            isLoaderVisible = false;
            int position = mPostItems.size() - 1;
            // position is -1 on an empty list. The guard avoids get(-1), and nothing is removed.
            ProfilesModel item = position >= 0 ? getItem(position) : null;
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Empties the list, placeholder included, and redraws. isLoaderVisible is left as it was.
         */
        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Row used for the loading placeholder. Nothing is bound per position.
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
         * Row for one profile. onBind fills the views from mPostItems and installs this row's
         * click handlers.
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
            @BindView(R.id.text_album_count)
            TextView tv_album_count;
            @BindView(R.id.layout_gallery)
            LinearLayout layout_gallery;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;
            @BindView(R.id.text_request_photo)
            TextView tv_request_photo;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            @BindView(R.id.linear_status)
            LinearLayout status_check;
            @BindView(R.id.linear_status_marriage)
            LinearLayout status_check_marriage;
            /**
             * Layout defaults of the two action labels, captured once per holder.
             */
            CharSequence shortlistText, requestPhotoText;
            Drawable shortlistBackground, requestPhotoBackground;


            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Saved before any bind because holders are reused across positions. Without
                // restoring these, a label such as "Remove Request" set for one profile would stay
                // on the next profile bound here.
                shortlistText = tv_shortlist.getText();
                shortlistBackground = tv_shortlist.getBackground();
                requestPhotoText = tv_request_photo.getText();
                requestPhotoBackground = tv_request_photo.getBackground();
            }


            @Override
            public void onBind(int position) {
                super.onBind(position);
                // item is final, so the click handlers below act on the profile bound at this
                // moment, not on a later profile shown by this holder.
                final ProfilesModel item = mPostItems.get(position);

                // Any status other than "live" shows the second status layout.
                if (item.getStatus().equals("live")){
                    status_check.setVisibility(View.VISIBLE);
                    status_check_marriage.setVisibility(View.GONE);
                }
                else {
                    status_check_marriage.setVisibility(View.VISIBLE);
                    status_check.setVisibility(View.GONE);
                }
                // Shows the name followed by the id in parentheses: name A and id B give "A ( B
                // )".
                tv_name.setText(item.getName() + " ( " + item.getMatrimonyID() + " )");
                tv_matri_id.setText(item.getMatrimonyID());
                tv_album_count.setText(item.getAlbumCount());
                // Only the exact text "unmarried" gets the green background. Every other value
                // gets red, and the text is yellow in both cases.
                if (item.getMaritalStatus().equals("unmarried")) {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                } else {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                // The detail line ends with a comma and space after the weight, as built here.
                tv_details.setText(item.getAge() + "Yrs, " + item.getHeight() + ", " + item.getWeight() + ", ");
                tv_details1.setText(item.getStar() + ", " + item.getEducation());
                tv_details4.setText(item.getMaritalStatus());
                tv_details2.setText(item.getOccupassion() + ", " + item.getCurrentDistrict());
                // Picasso fits the image to the view and shows the load drawable until it arrives.
                // Rebinding this holder starts a new load into the same view.
                Picasso.get().load(item.getImage()).fit().placeholder(R.drawable.load).into(profileImage);
                if (item.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }
                Picasso.get().load(item.getCountryImage()).fit().placeholder(R.drawable.load).into(countryImage);
                // Restored to the layout defaults first, then changed below for this profile.
                tv_request_photo.setText(requestPhotoText);
                tv_request_photo.setBackground(requestPhotoBackground);
                // The photo request button shows only when photoVisible is anything other than
                // "yes".
                tv_request_photo.setVisibility(item.getPhotoVisible().equals("yes") ? View.GONE : View.VISIBLE);
                tv_shortlist.setText(shortlistText);
                tv_shortlist.setBackground(shortlistBackground);
                // The shortlist view acts as the contact button. With contact hidden, a request
                // not yet sent shows "Request Contact", a pending one shows "Remove Request" in
                // red, and an accepted one shows "Contact". With contact visible, the layout
                // default text stays.
                if (item.getContactVisible().equals("no")) {
                    if (item.getContactRequestSent().equals("no")) {
                        tv_shortlist.setText("Request Contact");
                    } else {
                        if (item.getContactRequestStatus().equals("no")) {
                            tv_shortlist.setText("Remove Request");
                            tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_color_red));
                        } else {
                            tv_shortlist.setText("Contact");
                        }
                    }
                }

                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Date and time are formatted at tap time in the device's default time
                        // zone. The request methods join them with a space.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String today = df.format(new Date());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = dateFormat.format(Calendar.getInstance().getTime());
                        // Unpaid users get the membership prompt whatever the label says.
                        if (paymentStatus.equals("yes")) {
                            // Sends only while the label reads "Request Photo". After a successful
                            // request the label changes, so further taps on this row do nothing
                            // until it is rebound.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(item.getMatrimonyID(), today, currentTime, tv_request_photo, item);
                            }
                        }
                        else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid users open the gallery with the whole profile as an extra. Unpaid
                        // users see a popup of the main image that offers membership.
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, GalleryNewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Imges", item);
                            intent.putExtra("Name", item.getName());
                            intent.putExtra("MatrimonyID", item.getMatrimonyID());
                            context.startActivity(intent);
                        } else {
                            showpopupMessageDialog(item.getImage());
                        }
                    }
                });
                layout_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, GalleryNewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Imges", item);
                            intent.putExtra("Name", item.getName());
                            intent.putExtra("MatrimonyID", item.getMatrimonyID());
                            context.startActivity(intent);
                        } else {
                            // The gallery strip gives unpaid users the text prompt, unlike the
                            // image tap above, which shows the image popup.
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid users open the full profile screen, with the shortlist and interest
                        // flags taken from the parsed response.
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", item.getMatrimonyID());
                            intent.putExtra("IsShortListed", item.getIsShortlisted());
                            intent.putExtra("IsinterestSent", item.getIsInterestSent());
                            intent.putExtra("ScreenName","");
                            context.startActivity(intent);
                        }
                        else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // The action is chosen by the label set in onBind or changed by a completed
                // request. A visible contact opens the contact screen. "Request Contact" asks for
                // confirmation first. "Remove Request" removes at once. Any other label opens the
                // contact screen only when the request status is "yes".
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String today = df.format(new Date());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = dateFormat.format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            if (item.getContactVisible().equals("yes")) {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", item.getMatrimonyID());
                                intent.putExtra("IsShortListed", item.getIsShortlisted());
                                intent.putExtra("IsinterestSent", item.getIsInterestSent());
                                intent.putExtra("ScreenName", "");
                                context.startActivity(intent);
                            } else {
                                // The label text, not the model, tracks state after requestContact
                                // succeeds, because that call changes only the label.
                                if (tv_shortlist.getText().toString().equals("Request Contact")) {

                                    // A custom dialog with three choices. Cancel and No both just
                                    // dismiss it.
                                    final Dialog dialog=new Dialog(getContext(),R.style.Theme_Dialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setGravity(Gravity.CENTER);
                                    dialog.setContentView(R.layout.layout_contact_request_dialog);
                                    TextView tv_cancel= dialog.findViewById(R.id.text_cancel);
                                    TextView tv_yes= dialog.findViewById(R.id.text_yes);
                                    TextView tv_no= dialog.findViewById(R.id.text_no);
                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tv_yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // today and currentTime are the values captured at the
                                            // outer tap, not at confirmation.
                                            requestContact(item.getMatrimonyID(),today,currentTime,tv_shortlist,item);
                                        }
                                    });
                                    dialog.show();
                                } else if (tv_shortlist.getText().toString().equals("Remove Request")) {
                                    // No confirmation is asked for removal. On success
                                    // removeContactRequest rebuilds the whole fragment.
                                    removeContactRequest(item.getMatrimonyID(), today, currentTime, tv_shortlist, item);
                                } else {
                                    // Reached for the "Contact" label or the layout default.
                                    // Contacts open only when the request was accepted.
                                    if (item.getContactRequestStatus().equals("yes")) {
                                        Intent intent = new Intent(context, ViewContactActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("ProfileId", item.getMatrimonyID());
                                        intent.putExtra("IsShortListed", item.getIsShortlisted());
                                        intent.putExtra("IsinterestSent", item.getIsInterestSent());
                                        intent.putExtra("ScreenName", "");
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid users are taken to the horoscope screen for this profile.
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", item.getMatrimonyID());
                            intent.putExtra("IsShortListed", item.getIsShortlisted());
                            intent.putExtra("IsinterestSent", item.getIsInterestSent());
                            intent.putExtra("ScreenName","");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Sharing is not gated on payment status.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a plain-text summary from the same fields shown in the row, then
                        // lets the user pick the app to share it with through the system chooser.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : "+ item.getName()+"( "+item.getMatrimonyID()+" ).\n\n " + item.getAge() + "Yrs, " + item.getHeight() + ", " + item.getWeight() + ", " + item.getMaritalStatus() + ", " + item.getStar() + ", " + item.getEducation()+", "+ item.getOccupassion() + ", " + item.getCurrentDistrict() +". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });
            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Posts a photo request for partnerID. On a "success" reply the passed label turns grey
         * and shows the sent text. The progress dialog is dismissed after any reply or error, and
         * a timeout opens a new dialog and resends with the same arguments.
         */
        public void requestPhoto(String partnerID, String dateToday, String currntime, TextView tv_photo, ProfilesModel profilesModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            // baseUrl and key come from the enclosing fragment. Only the top-level "response"
            // string is checked.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+requestPhotoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("response")) {
                            String fav_message = obj.getString("response");
                            if (fav_message.equals("success")) {
                                tv_photo.setText("Photo Request Sent");
                                tv_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Dismissal runs after the try, so it happens even when the reply fails to
                    // parse.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Also hides the fragment's page progress view.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        requestPhoto(partnerID, dateToday, currntime, tv_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The user id sent is the adapter's profileID. shortList, shortList1,
                    // sendInterest1 and sendContactRequest send userid instead.
                    params.put(inputUserId, profileID);
                    params.put(inputPartnerID, partnerID);
                    params.put(inputPassword,password);
                    params.put("sslkey", key);
                    // reg_datetime is the date and the time joined by one space, in the formats
                    // used at the tap.
                    params.put("reg_datetime", dateToday+" "+currntime);
                    return params;
                }
            };
            queue.add(stringRequest);
        }

        /**
         * The same flow as requestPhoto, against the contact request endpoint. tv_photo is the
         * contact button passed in by the click handler.
         */
        public void requestContact(String partnerID, String dateToday, String currntime, TextView tv_photo, ProfilesModel profilesModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+requestContactUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("response")) {
                            String fav_message = obj.getString("response");
                            if (fav_message.equals("success")) {
                                // Changing the label to "Remove Request" routes the next tap on it
                                // to the removal branch of the click handler.
                                tv_photo.setText("Remove Request");
                                tv_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_color_red));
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
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        requestContact(partnerID, dateToday, currntime, tv_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, profileID);
                    params.put(inputPartnerID, partnerID);
                    params.put(inputPassword,password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", dateToday+" "+currntime);
                    return params;
                }
            };
            queue.add(stringRequest);
        }

        /**
         * Withdraws the contact request to partnerID. Success rebuilds the fragment instead of
         * editing the row, so the list reflects the server's state afterwards.
         */
        public void removeContactRequest(String partnerID, String dateToday, String currntime, TextView tv_photo, ProfilesModel profilesModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+removeContactRequestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("response")) {
                            String fav_message = obj.getString("response");
                            if (fav_message.equals("success")) {
                                // Detaching and reattaching the fragment destroys and recreates
                                // its view. onCreateView then runs again, with a new adapter, page
                                // 1 and a fresh payment status request. This needs the fragment
                                // still to be attached when the reply arrives.
                                getFragmentManager().beginTransaction().detach(SentContactRequestsFragment.this).attach(SentContactRequestsFragment.this).commit();
                                Toast.makeText(context, "Request removed", Toast.LENGTH_SHORT).show();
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
                    // Hides the fragment's progress view, the same as the other request methods'
                    // error paths do.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeContactRequest(partnerID, dateToday, currntime, tv_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, profileID);
                    params.put(inputPartnerID, partnerID);
                    params.put(inputPassword,password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", dateToday+" "+currntime);
                    return params;
                }
            };
            queue.add(stringRequest);
        }
        /**
         * Popup shown to unpaid users with the profile image. Two controls close it, and the third
         * goes to the membership screen.
         */
        public void showpopupMessageDialog(String imageUrl) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps do not close it, so one of its controls must be used.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView profileImage=dialog.findViewById(R.id.image_profile);
            TextView cancel=dialog.findViewById(R.id.text_cancel);
            Button button_cancel=dialog.findViewById(R.id.button_cancel);
            Button viewProfileButton=dialog.findViewById(R.id.button_view_profile);
            // Unlike the row image, this load is not fitted to the view.
            Picasso.get().load(imageUrl).placeholder(R.drawable.load).into(profileImage);
            cancel.setOnClickListener(new View.OnClickListener() {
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
            viewProfileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent=new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }

        /**
         * Prompt used whenever an unpaid user taps a gated action. "ok" opens the membership
         * screen and "Cancel" closes the prompt.
         */
        public void showAlertDialog(String message){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Positive "ok" Button
            alertDialog.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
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
         * Confirmation before removing an interest. Yes calls removeInterest1 with the given label
         * and model, and No closes. interestID is passed through unchanged.
         */
        public void showAlertDialog1(String message,String interestID,TextView tv_ineterest,ProfilesModel profilesModel){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                   removeInterest1(interestID,tv_ineterest,profilesModel);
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
         * Confirmation before removing a shortlist entry. Yes calls removeShortlist1 with the
         * given label and model, and No closes.
         */
        public void showAlertDialog2(String message,String shortlistID,TextView tv_shortlist,ProfilesModel profilesModel){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            // Setting Dialog Message
            alertDialog.setMessage(message);

            // Setting Positive "Yes" Button
            alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeShortlist1(shortlistID,tv_shortlist,profilesModel);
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
         * Posts to the send-interest endpoint. The parameter profileID hides the adapter field, so
         * the partner id sent is the argument and the user id is userid. On message_code "1" the
         * label turns grey, reads "Interest Sent", and the model's interest flag becomes "yes".
         */
        public void sendContactRequest(String profileID,String dateToday, String currntime, TextView tv_send_int, ProfilesModel profilesModel)
        {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            // Unlike most request methods here, this one does not clear the queue cache first.
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest sendInterest = new StringRequest(Request.Method.POST, baseUrl+sendInterestUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    Log.d("Response", response);
                    try {
                        // The code is nested under "response". If that key is missing, the throw
                        // goes to the catch, and the dismissal below still runs.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String code = jsonObject.getString("message_code");

                            if(code.equals("1")){
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                // Index 0 is the left compound drawable. The label must have one,
                                // or this line throws.
                                tv_send_int.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_send_int.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_send_int.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    // matches treats the text as a regular expression. Its dots match any
                    // character, so it also accepts the same text with other characters in those
                    // places.
                    if (message.matches("Connection TimeOut! Please check your internet connection.")){
                        sendContactRequest(profileID,dateToday, currntime, tv_send_int, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // userid is the adapter's copy from preferences, not the shadowed profileID.
                    params.put(inputUserId, userid);
                    params.put(inputPassword, password);
                    params.put(inputPartnerID, profileID);
                    params.put(inputViewDate,dateToday);
                    params.put(inputRegDate,dateToday);
                    params.put(inputRegTime,currntime);
                    return params;
                }
            };
            queue.add(sendInterest);

        }
        /**
         * Posts removal of the interest for the model's id. interestID is only passed on to a
         * retry. When the reply's "Interest Profile" value is "Interest Removed", the label
         * returns to "Send Interest" and the model flag becomes "no".
         */
        public void removeInterest(String interestID,TextView tv_send_int,ProfilesModel profilesModel)
        {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest removeInterest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeInterest, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("Interest Profile")) {
                            String fav_message = obj.getString("Interest Profile");
                            if (fav_message.equals("Interest Removed")) {
                                // The label must have a left compound drawable for the tint to
                                // apply.
                                tv_send_int.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_send_int.setTextColor(context.getResources().getColor(R.color.black));
                                tv_send_int.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")){
                        removeInterest(interestID,tv_send_int,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, profileID);
                    params.put(inputPassword, password);
                    // The partner is taken from the model's id, not from interestID.
                    params.put(inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(removeInterest);

        }

        /**
         * Posts removal of the shortlist entry for the model's id. shortlistID is only passed on
         * to a retry. When "Shortlisted Profile" equals "Shortlist Removed", the label returns to
         * "Shortlist".
         */
        public void removeShortlist(String shortlistID,TextView tv_shortlist,ProfilesModel profilesModel)
        {

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest removeShortlist = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeShortlist, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("Shortlisted Profile")) {
                            String fav_message = obj.getString("Shortlisted Profile");
                            if (fav_message.equals("Shortlist Removed")) {
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")){
                        removeShortlist(shortlistID,tv_shortlist,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, profileID);
                    params.put(inputPassword, password);
                    // The partner is taken from the model's id, not from shortlistID.
                    params.put(inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(removeShortlist);

        }

        /**
         * Shortlists the profile given by the profileID parameter, which hides the adapter field.
         * On message_code "1" the label greys to "Shortlisted" and the model flag becomes "yes".
         */
        public void shortList1(String profileID,String dateToday, String currntime, TextView tv_shortlist, ProfilesModel profilesModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();


            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject resultobj = obj.getJSONObject("response");
                        if(resultobj.has("message_code")){
                            String code = resultobj.getString("message_code");
                            if(code.equals("1")){
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                            }
                            if(pDialog.isShowing()){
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
                    String message = ErrorMessage(error);
                    // A timeout resends with the same arguments. Other errors are ignored.
                    if(message.equals("Connection TimeOut! Please check your internet connection.")){
                        shortList1(profileID,dateToday, currntime, tv_shortlist, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, userid);
                    params.put(inputPartnerID, profileID);
                    params.put(inputPassword, password);
                    params.put(inputViewDate,dateToday);
                    params.put(inputRegDate,dateToday);
                    params.put(inputRegTime,currntime);
                    return params;
                }
            };
            queue.add(stringRequest);


        }

        /**
         * Same request as removeShortlist, with the queue cache cleared first. removeShortlist1 is
         * the call showAlertDialog2 makes.
         */
        public void removeShortlist1(String shortlistID,TextView tv_shortlist,ProfilesModel profilesModel){
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if(obj.has("Shortlisted Profile")){
                            String code = obj.getString("Shortlisted Profile");
                            if(code.equals("Shortlist Removed")){
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");

                            }
                        }
                        // Placed inside the try, so the dismissal is reached only when the reply
                        // parses as JSON.
                        if(pDialog.isShowing()){
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")){
                        removeShortlist1(shortlistID,tv_shortlist,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, profileID);
                    params.put(inputPassword, password);
                    params.put(inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(stringRequest);
        }
        /**
         * Sends an interest carrying the message chosen in showInterestMessageDialog. The
         * profileID parameter hides the adapter field and is sent as the partner id. On
         * message_code "1" the label greys to "Interest Sent".
         */
        public void sendInterest1(String interest,String profileID,String dateToday, String currntime, TextView tv_send_int,ProfilesModel profilesModel) {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();


            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject resultobj = obj.getJSONObject("response");
                        if(resultobj.has("message_code")){
                            String code = resultobj.getString("message_code");
                            if(code.equals("1")){
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                tv_send_int.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_send_int.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_send_int.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
                            }
                            if(pDialog.isShowing()){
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
                    String message = ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")){
                        sendInterest1(interest,profileID,dateToday, currntime, tv_send_int, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, userid);
                    params.put(inputPassword, password);
                    // The interest text is the trimmed label of the chosen radio button.
                    params.put(inputInterest,interest);
                    params.put(inputPartnerID, profileID);
                    params.put(inputViewDate,dateToday);
                    params.put(inputRegDate,dateToday);
                    params.put(inputRegTime,currntime);
                    return params;
                }
            };
            queue.add(stringRequest);


        }
        /**
         * Same request as removeInterest, with the queue cache cleared first. removeInterest1 is
         * the call showAlertDialog1 makes.
         */
        public void removeInterest1(String interestID,TextView tv_send_int,ProfilesModel profilesModel){
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeInterest, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        // The reply is checked at the top level under "Interest Profile", not
                        // nested under "response".
                        JSONObject obj = new JSONObject(response);
                        if(obj.has("Interest Profile")){
                            String code = obj.getString("Interest Profile");
                            if(code.equals("Interest Removed")){
                                tv_send_int.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_send_int.setTextColor(context.getResources().getColor(R.color.black));
                                tv_send_int.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");

                            }
                        }
                        if(pDialog.isShowing()){
                            pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")){
                        removeInterest1(interestID,tv_send_int,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, profileID);
                    params.put(inputPassword, password);
                    params.put(inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(stringRequest);
        }
        /**
         * Same request as shortList1, except that it does not clear the cache and it dismisses the
         * dialog after any reply or error.
         */
        public void shortList(String profileID, String dateToday, String currntime, TextView tv_shortlist, ProfilesModel profilesModel) {

            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest shortlist = new StringRequest(Request.Method.POST, baseUrl+shortListUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    Log.d("Response", response);
                    try {
                        // The code is nested under "response". A missing key throws into the
                        // catch, and the dismissal below still runs.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String code = jsonObject.getString("message_code");

                            if(code.equals("1")){
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(pDialog.isShowing()){
                        pDialog.dismiss();
                    }
                    String message = ErrorMessage(error);
                    if (message.matches("Connection TimeOut! Please check your internet connection.")){
                        shortList(profileID,dateToday, currntime, tv_shortlist, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(inputUserId, userid);
                    params.put(inputPassword, password);
                    params.put(inputPartnerID, profileID);
                    params.put(inputViewDate,dateToday);
                    params.put(inputRegDate,dateToday);
                    params.put(inputRegTime,currntime);
                    return params;
                }
            };
            queue.add(shortlist);

        }

        /**
         * Lets the user pick one message from a radio group and send it as an interest through
         * sendInterest1 for partnerID.
         */
        public void showInterestMessageDialog(String partnerID,TextView tv_send_int,ProfilesModel profilesModel)
        {
            final Dialog dialog=new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancellable, so it closes only through its two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup interestMessage=dialog.findViewById(R.id.radio_interest_message);
            // A one-element array, so the listener can set a value that the submit handler reads.
            // It stays empty until a radio button is checked.
            final String[] messageText = {""};
            Button button_cancell=dialog.findViewById(R.id.button_cancel);
            Button button_submit=dialog.findViewById(R.id.button_submit);
            interestMessage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //Get Selected Radio Button Object from Message Radio Group
                    RadioButton messageRadio = group.findViewById(checkedId);
                    // The trimmed text of the checked button becomes the message sent.
                    messageText[0] =messageRadio.getText().toString().trim();

                }
            });

            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date and time are taken at submit, not when the dialog opened.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String today = df.format(new Date());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                    String currentTime = dateFormat.format(Calendar.getInstance().getTime());
                    // Dismissed before the check, so with nothing chosen the dialog closes and
                    // only the toast remains.
                    dialog.dismiss();
                    if(!messageText[0].isEmpty()) {
                        sendInterest1(messageText[0],partnerID,today, currentTime, tv_send_int,profilesModel);
                    }
                    else {
                        Toast.makeText(context,"Please select your interest ",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            button_cancell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
           dialog.show();
        }
    }
}
