/*
 * Shows the signed-in user's shortlisted profiles as a paged list, and links each row to the
 * gallery, full-profile, membership and share screens. onCreateView reads the stored login values
 * and base URL from shared preferences and creates the adapter empty. It then posts a
 * payment-status request and the first page request, and a scroll listener asks for each later
 * page. Page responses are parsed into ProfilesModel objects and appended to the adapter, which
 * keeps a loading row at the end while more pages remain. A payment status from either response is
 * written to preferences and to the adapter, where "yes" opens full row actions and any other
 * value leads to membership prompts.
 */
package com.rensadex.kskmatrimony.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class ShortListedProfilesFragment extends Fragment {

    /**
     * Set in onAttach. The adapter, the intents and the page request queue all use it, so it is
     * non-null only after the fragment is attached.
     */
    private Context mContext;
    View view;
    LinearLayoutManager layoutManager;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Login values and base URL, copied from preferences in onCreateView and posted with the
     * requests. key comes from the prefKey entry and is sent as sslkey.
     */
    String profileID,baseUrl,userid, password,key = "";
    TextView tv_no_matches,tv_updated_message,iv_refresh;
    ProfilesModel profilesModel;
    /**
     * Rebuilt for each page response. It holds only that page's parsed rows until they are
     * appended to the adapter.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    RelativeLayout layoutProgress;
    /**
     * Scratch list, replaced with a fresh list for each parsed profile so that every model keeps
     * its own images.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    /**
     * Read by the scroll listener. No further page is requested once this is true.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a scroll load starts until a response or error handler clears it.
     */
    private boolean isLoading = false;
    /**
     * 1-based page index. It is bumped before each scroll load and stepped back when a page load
     * fails, so the next scroll asks for the same page again.
     */
    int currentPage=1;
    /**
     * pageNumber is the string form of currentPage, captured when a page request is built.
     * pageCount holds the last response's count value.
     */
    String pageNumber="1",pageCount="";
    private PostRecyclerAdapter1 adapter;
    private boolean shouldRefreshOnResume=false;
    /**
     * Builds the view and starts the data flow each time the fragment's view is created, including
     * after the detach and attach in setUserVisibleHint. Each run resets paging to page 1 with a
     * fresh, empty adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.layout_porfiles_listing,container,false);
        recyclerViewProfiles=(RecyclerView)view.findViewById(R.id.recyclerProfiles);
        tv_updated_message=(TextView)view.findViewById(R.id.text_update_message);
        iv_refresh=(TextView)view.findViewById(R.id.image_refresh);
        layoutProgress=(RelativeLayout)view.findViewById(R.id.layoutProgress);
        tv_no_matches=(TextView)view.findViewById(R.id.text_no_matches);
        // Missing entries fall back to "0" for the ids and password, and to an empty string for
        // key and base URL. Requests still go out with those fallback values.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password=preferences.getString(StringConstants.prefUserPassword,"0");
        key=preferences.getString(StringConstants.prefKey,"");
        editor=preferences.edit();
        baseUrl=preferences.getString(StringConstants.mainUrl,"");
        tv_no_matches.setText("No Records");

        layoutManager=new LinearLayoutManager(getContext());
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(currentTime);
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String s = simpleDateFormat.format(now);
        String[] split = s.split(" ");
        String s1 = split[1];
        String s2 = split[2];
        if(s2.matches("a.m.")||s2.matches("am")||s2.matches("a.m"))
        {
        }else if(s2.matches("p.m.")||s2.matches("pm")||s2.matches("p.m")){
        }
        tv_updated_message.setText("Shortlisted Profiles");
        // The refresh control leaves this list and opens the home screen rather than reloading the
        // list in place.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,HomePageActivity.class);
                startActivity(intent);
            }
        });
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, and the page responses fill it through addItems.
        // mContext is already set here because onAttach runs before onCreateView.
        adapter = new PostRecyclerAdapter1(mContext, new ArrayList<ProfilesModel>(),profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Paging state is reset here because this method runs again whenever the view is rebuilt.
        // The fields would otherwise keep the values left by the earlier view.
        currentPage=1;
        isLastPage = false;
        isLoading = false;
        // Both requests go out together and may complete in either order. Whichever response
        // carries payment_status updates the adapter's paymentStatus, so the later one wins.
        getPaymentStatus();
        getShortListedProfiles1();
        // The overrides hand the paging flags to the listener. loadMoreItems sets isLoading before
        // moving to the next page, so the listener sees a load in progress until a response or
        // error handler clears the flag.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                getShortListedProfiles1();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
    /**
     * Posts the user's ids, key and password to the payment status endpoint. When the result
     * object has payment_status, it stores that value with the remaining contact and horoscope
     * counts in preferences, and pushes the status into the adapter so later row taps use it.
     */
    public void getPaymentStatus() {
        RequestQueue queue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        queue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl+StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject jsonObject = object.getJSONObject("result");
                    // A result without payment_status leaves both preferences and the adapter
                    // unchanged.
                    if (jsonObject.has("payment_status")) {
                        String paymentStatus=jsonObject.getString("payment_status");
                        editor.putString(StringConstants.prefPaymentStatus,paymentStatus);
                        adapter.paymentStatus = paymentStatus;
                        // If either count key is absent, getString throws into the catch below
                        // before commit runs. The adapter then already holds the new status, but
                        // preferences are not written here.
                        editor.putString(StringConstants.prefRemainingContacts,jsonObject.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes,jsonObject.getString("Remaining Horoscope"));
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
                String message= StringConstants.ErrorMessage(error);
                // Only the timeout message triggers a resend, and each timeout sends the whole
                // request again. Any other error is dropped without feedback to the user.
                if(message.equals("Connection TimeOut! Please check your internet connection."))
                {
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("login_user_id", userid);
                params.put("view_profile_id",profileID);
                params.put("sslkey",key);
                params.put("pswd",password);
                return params;
            }
        };
        queue.add(request);
    }
    /**
     * Loads page currentPage of the shortlist and merges it into the adapter, updating isLastPage,
     * isLoading and the empty-state view. onCreateView calls it for page 1, the scroll listener
     * calls it for later pages, and it calls itself again after a timeout.
     */
    public void getShortListedProfiles1() {
        RequestQueue queue = VolleySingleton.getInstance(mContext).getRequestQueue();
        queue.getCache().clear();
        // The page number is captured as a string here, and getParams reads it when the request is
        // sent.
        pageNumber=String.valueOf(currentPage);
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl+StringConstants.shortlistedProfilesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject jsonObject = object.getJSONObject("result");
                    if (jsonObject.has("message_code")) {
                        // Any message_code other than "1" is treated as a rejected session in the
                        // else branch. A response without message_code changes nothing, so the
                        // progress view and isLoading stay as they were.
                        if (jsonObject.getString("message_code").equals("1")) {
                            if (jsonObject.has("payment_status")) {
                                String paymentStatus=jsonObject.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus,paymentStatus);
                                adapter.paymentStatus = paymentStatus;
                                editor.putString(StringConstants.prefRemainingContacts,jsonObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes,jsonObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                            // count is treated as a page total. Example with count "3": page 1
                            // gets rows, and since 1 < 3 a loading row is added. Scrolling loads
                            // page 2, which first removes that row, then adds its own rows and a
                            // new loading row. Page 3 removes the loading row and adds its rows,
                            // and since 3 < 3 is false it sets isLastPage.
                            pageCount=jsonObject.getString("count");
                            // A non-numeric count throws NumberFormatException, which the
                            // JSONException catch below does not handle.
                            int totalPages=Integer.parseInt(pageCount);
                            profilesModelList=new ArrayList<>();
                            // A message_code "1" response without this array leaves
                            // profilesModelList empty, so it follows the empty-page branches
                            // below.
                            if (jsonObject.has("Shortlisted Profile")) {
                                JSONArray jsonArray=jsonObject.getJSONArray("Shortlisted Profile");
                                // Every field is read with getString, so a row missing any key
                                // throws. The rest of the page is then dropped through the outer
                                // catch.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject profileObject=jsonArray.getJSONObject(i);
                                    profilesModel=new ProfilesModel();
                                    profilesModel.setId(profileObject.getString("id"));
                                    profilesModel.setMatrimonyID(profileObject.getString("profile_id"));
                                    profilesModel.setName(profileObject.getString("name"));
                                    profilesModel.setAge(profileObject.getString("age"));
                                    profilesModel.setMaritalStatus(profileObject.getString("marital_status"));
                                    profilesModel.setHeight(profileObject.getString("height"));
                                    profilesModel.setWeight(profileObject.getString("weight"));
                                    profilesModel.setEducation(profileObject.getString("education"));
                                    profilesModel.setOccupassion(profileObject.getString("occupation"));
                                    profilesModel.setStar(profileObject.getString("star"));
                                    profilesModel.setCurrentDistrict(profileObject.getString("district"));
                                    profilesModel.setImage(profileObject.getString("image"));
                                    profilesModel.setIsShortlisted(profileObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(profileObject.getString("interest"));
                                    profilesModel.setShortlistID(profileObject.getString("shortlist_id"));
                                    profilesModel.setInterestID(profileObject.getString("interest_id"));
                                    profilesModel.setPlViewedDate(profileObject.getString("shortlist_date"));
                                    profilesModel.setPlViewedTime(profileObject.getString("shortlist_time"));
                                    profilesModel.setIsKSKVerified(profileObject.getString("ksk_symbol"));
                                    profilesModel.setIsProfileVerified(profileObject.getString("profile_verification"));
                                    matchedProfilesImage=new ArrayList<>();
                                    if (profileObject.has("album")) {
                                        // A malformed album is caught here on its own. The profile
                                        // is still added, with whatever images were read before
                                        // the failure.
                                        try {
                                            JSONArray albumArray=profileObject.getJSONArray("album");
                                            for (int j = 0; j < albumArray.length(); j++) {
                                                GalleryImages images=new GalleryImages();
                                                images.setImage(albumArray.getJSONObject(j).getString("image"));
                                                matchedProfilesImage.add(images);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    // The album count is derived from the parsed list; for
                                    // example, three album entries give "3".
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);
                                }
                            }
                            // A non-empty page hides the empty text and swaps the loading row for
                            // the new rows. An empty later page only removes the loading row and
                            // stops paging. An empty first page hides the list and shows "No
                            // Records".
                            if (profilesModelList.size() > 0) {
                                tv_no_matches.setVisibility(View.GONE);
                                // Later pages arrive while the loading row added by the previous
                                // page is still at the end. It is removed before the new rows are
                                // appended, so real rows never follow it.
                                if (currentPage != 1) {
                                    adapter.removeLoading();
                                }
                                adapter.addItems(profilesModelList);
                                // Show the loading footer while more pages remain
                                if (currentPage < totalPages) {
                                    adapter.addLoading();
                                } else {
                                    // On the last page the footer is not re-added, and isLastPage
                                    // tells the listener to stop asking.
                                    isLastPage = true;
                                }
                                // Clearing isLoading lets the scroll listener request the next
                                // page.
                                isLoading = false;
                            } else if (currentPage != 1) {
                                // An empty later page removes the footer and ends paging, just as
                                // reaching the last page does.
                                adapter.removeLoading();
                                isLastPage = true;
                                isLoading = false;
                            } else {
                                // On an empty first page both flags keep the false values set in
                                // onCreateView.
                                recyclerViewProfiles.setVisibility(View.GONE);
                                tv_no_matches.setVisibility(View.VISIBLE);
                            }
                            // The progress overlay is hidden here only for a message_code "1"
                            // response. Failures hide it in their own handlers, and a response
                            // without message_code leaves it shown.
                            layoutProgress.setVisibility(View.GONE);
                        } else {
                            // Session rejected: clear stored login and return to the login screen
                            editor.clear();
                            // The stored login values are cleared before the login screen opens.
                            editor.apply();
                            editor.commit();
                            // getActivity() is null once the fragment is detached. The check keeps
                            // a late response from starting the login screen for a fragment that
                            // is gone.
                            if (getActivity() != null) {
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If parsing fails, the code steps back one page so the next scroll requests
                    // the same page again. Page 1 is never decremented below 1.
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
                // The overlay is hidden before a timeout resend too. The resend asks for the same
                // page because currentPage is not changed on that path.
                layoutProgress.setVisibility(View.GONE);
                String message= StringConstants.ErrorMessage(error);
                if(message.equals("Connection TimeOut! Please check your internet connection.")) {
                    getShortListedProfiles1();
                } else {
                    // Any other error clears isLoading and steps back one page, matching the
                    // parse-failure path above.
                    isLoading = false;
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the ids, password, page number and key under the keys defined in
                // StringConstants.
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId,userid);
                params.put(StringConstants.inputProfileID,profileID);
                params.put(StringConstants.inputPassword,password);
                params.put(StringConstants.inputPagination,pageNumber);
                params.put("sslkey",key);
                return params;
            }
        };
        queue.add(request);
    }
    /**
     * Holds the growing list of rows and, while more pages remain, one empty ProfilesModel at the
     * end that renders as a loading row. It also gates the row actions on paymentStatus. Its
     * request helpers update a row's text view and model after the server replies.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * True while the last list entry is the placeholder added by addLoading.
         */
        private boolean isLoaderVisible = false;

        /**
         * Owned by the adapter. The fragment appends pages through addItems and manages the
         * placeholder through addLoading and removeLoading.
         */
        private List<ProfilesModel> mPostItems;
        Context context;
        /**
         * These shadow the fragment's fields of the same names. paymentStatus starts from
         * preferences, defaulting to "no", and the fragment's responses overwrite it.
         */
        String profileID,userid,password,paymentStatus;
        SharedPreferences preferences;
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems,String profileID) {
            this.mPostItems = postItems;
            this.context = context;
            this.profileID= profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password=preferences.getString(StringConstants.prefUserPassword,"0");
            paymentStatus=preferences.getString(StringConstants.prefPaymentStatus,"no");
        }
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shortlist_profile_listing_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding is delegated to the holder, which reads its own row from mPostItems by
            // position.
            holder.onBind(position);
        }
        @Override
        public int getItemViewType(int position) {
            // While the loader is visible, the last position is the placeholder. For example, 10
            // real rows plus the placeholder give size 11, and position 10 maps to the loading
            // type.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder row while it is present.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            // Appends rather than replaces, then redraws the whole list. Callers remove the
            // placeholder first so that real rows never come after it.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * Adds an empty model at the end as the loading row and sets the flag, so getItemViewType
         * maps that last position to the loading layout.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Clears the flag and drops the last entry. This relies on the list ending with the
         * placeholder, which holds when it is called after addLoading.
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
            // Empties the list, placeholder included, and redraws.
            mPostItems.clear();
            notifyDataSetChanged();
        }
        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Row for one shortlisted profile. ButterKnife fills its views through the generated
         * binding, and onBind sets the texts, badges, image and click handlers for the model at
         * its position.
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
            @BindView(R.id.layout_share)
            LinearLayout layout_share;


            ViewHolder(View itemView) {
                super(itemView);
                // Runs the generated ViewHolder_ViewBinding, which throws if any @BindView id is
                // missing from the row layout.
                ButterKnife.bind(this, itemView);
            }
            @Override
            public void onBind(int position) {
                super.onBind(position);
                // The model is captured as final, so the click listeners below act on this row's
                // profile. Each bind sets new listeners, so a reused holder acts on the row it
                // currently shows.
                final ProfilesModel profilesModel = mPostItems.get(position);
                tv_name.setText(profilesModel.getName()+" ( "+profilesModel.getMatrimonyID()+" )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                // Only the exact text "unmarried" gets the green badge. Any other value, including
                // different casing, gets the red one.
                if (profilesModel.getMaritalStatus().equals("unmarried")) {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);

                } else {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                // Joins the values as "<age>Yrs, <height>, <weight>, ", including the trailing
                // comma and space; for example, an age of 28 starts the line with "28Yrs, ".
                tv_details.setText(profilesModel.getAge()+"Yrs, "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", ");
                tv_details1.setText(profilesModel.getStar()+", "+profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion()+", "+profilesModel.getCurrentDistrict());
                // Each badge appears only for the exact value "yes"; any other value hides it.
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

                    // Converts the stored shortlist date from year-month-day order to
                    // day-month-year for display. If the value fails to parse, tv_date keeps
                    // whatever text the reused holder showed before.
                    Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(profilesModel.getPlViewedDate());
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(date1);
                    if (profilesModel.getPlViewedTime() != null) {

                        tv_date.setText(date );
                    } else {
                        tv_date.setText(date);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Glide shows the load drawable as a thumbnail until the profile image arrives,
                // and caches both the source and the resized copies on disk.
                Glide.with(context)
                        .load(profilesModel.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.load))
                        .fitCenter()
                        .crossFade()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With payment status "yes", the tap opens the gallery with the whole
                        // model as an extra. Otherwise it shows the photo popup, which offers the
                        // membership screen.
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, GalleryNewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Imges",profilesModel);
                            intent.putExtra("Name",profilesModel.getName());
                            intent.putExtra("MatrimonyID",profilesModel.getMatrimonyID());
                            context.startActivity(intent);
                        }else{
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // View profile passes the matrimony id and the current shortlist and
                        // interest flags to the full view. Non-paying users get the upgrade alert
                        // instead.
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","Home");
                            context.startActivity(intent);
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // The button look mirrors the model flags. "yes" greys the left compound drawable
                // and the text, and any other value uses the primary tint with black text.
                if(profilesModel.getIsShortlisted().equals("yes"))
                {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setText("Shortlisted");

                }else{
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                    tv_shortlist.setText("Shortlist");
                }
                if(profilesModel.getIsInterestSent().equals("yes"))
                {
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_send_interest.setText("interest Sent");

                }else{
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                    tv_send_interest.setText("Send Interest");
                }
                // Despite its label, tapping shortlist does not change the shortlist. Paying users
                // go to the full profile view, and others see the upgrade alert.
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String time1 = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","Home");
                            context.startActivity(intent);
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Send interest behaves the same way: paying users go to the full profile view,
                // and others see the upgrade alert.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","Home");
                            context.startActivity(intent);
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Shares a plain-text summary of the profile through the system chooser. Sharing
                // is not gated by payment status.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        String shareBody = "I have found a profile : \n\n Name : "+profilesModel.getName()+"( "+profilesModel.getMatrimonyID()+" ).\n\n "+profilesModel.getAge()+"Yrs, "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", "+profilesModel.getMaritalStatus()+", "+profilesModel.getStar()+", "+profilesModel.getEducation()+", "+profilesModel.getOccupassion()+", "+profilesModel.getCurrentDistrict()+". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.";
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });
            }
            /**
             * Nothing needs releasing on recycle, because onBind sets all row state again.
             */
            @Override
            protected void clear() {

            }
        }
        /**
         * Row shown for the loading placeholder. It has no bound fields and no per-position data.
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
         * Photo popup for non-paying users. setCancelable(false) means back and outside taps do
         * not close it; only cancel, OK or the view button do. The view button also opens the
         * membership screen.
         */
        public void showpopupMessageDialog(String profileImage) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView profileImage1 = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button button_ok = (Button) dialog.findViewById(R.id.button_cancel);
            Button button_view = (Button) dialog.findViewById(R.id.button_view_profile);

            // Picasso loads the same image URL, with the load drawable as a placeholder.
            Picasso.get()
                    .load(profileImage)
                    .placeholder(R.drawable.load)
                    .into(profileImage1);
            text_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            button_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            button_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }
        /**
         * Upgrade prompt used by the row actions. OK opens the membership screen, and Cancel only
         * closes the dialog.
         */
        public void showAlertDialog(String message){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage( message);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Confirmation dialog that passes the given id, view and model to removeInterest1 when the
         * user taps Yes.
         */
        public void showAlertDialog1(String message, final String interestID, final TextView textView, final ProfilesModel profilesModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage( message);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeInterest1(interestID,textView,profilesModel);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        /**
         * Confirmation dialog that passes the given id, view and model to removeShortlist1 when
         * the user taps Yes.
         */
        public void showAlertDialog2(String message, final String shortlistID, final TextView textView, final ProfilesModel profilesModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage( message);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeShortlist1(shortlistID,textView,profilesModel);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        /**
         * GET variant of sending interest. All values are concatenated into the URL with the
         * StringConstants key strings between them. On message_code "1" the row's button and model
         * are marked as sent, and a timeout resends with the same arguments.
         */
        public void sendInterest(final String interest, final String partnerID, final String date, final String time, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue=VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    baseUrl+StringConstants.sendInterestUrl + StringConstants.inputUserId + userid + "&"
                            + StringConstants.inputPassword + password + StringConstants.inputInterest + interest + StringConstants.inputPartnerID + partnerID +StringConstants.inputViewDate + date + StringConstants.inputRegDate + date + StringConstants.inputRegTime + time,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    JSONObject jsonObject;
                    try {
                        // The reply must hold a "response" object. Otherwise getJSONObject throws,
                        // and only the dialog dismissal below still runs.
                        jsonObject = response.getJSONObject("response");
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
                    String message=  StringConstants.ErrorMessage(error);
                    // matches treats the message as a regular expression, so each period matches
                    // any character. The timeout text still matches itself.
                    if(message.matches("Connection TimeOut! Please check your internet connection.")){
                        sendInterest(interest, partnerID, date, time,textView,profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * GET variant of removing interest, keyed by the logged-in profile id and the row's
         * matrimony id. interestID is only passed along to retries. Success is recognised by the
         * top-level "Interest Profile" value "Interest Removed".
         */
        public void removeInterest(final String interestID, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue=VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    baseUrl+StringConstants.removeInterest + StringConstants.inputUserId + profileID + "&" +
                            StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());

                    try {
                        if (response.has("Interest Profile")) {
                            String interestProfile=response.getString("Interest Profile");
                            if(interestProfile.equals("Interest Removed")){
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Send Interest");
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
                    String message=  StringConstants.ErrorMessage(error);
                    if(message.matches("Connection TimeOut! Please check your internet connection.")){
                        removeInterest(interestID,textView,profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * POST variant of removeInterest, with the same parameters and the same success check. The
         * progress dialog is dismissed only after the response parses. The error path hides the
         * fragment's overlay instead of the dialog.
         */
        public void removeInterest1(final String interestID, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeInterest, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("Interest Profile")) {
                            String interestProfile=jsonObject.getString("Interest Profile");
                            if(interestProfile.equals("Interest Removed")){
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Send Interest");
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
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // layoutProgress is the fragment's overlay; the adapter can reach it because
                    // it is an inner class of the fragment.
                    layoutProgress.setVisibility(View.GONE);
                    String message= StringConstants.ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest1(interestID,textView,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(StringConstants.inputUserId,profileID);
                    params.put(StringConstants.inputPassword,password);
                    params.put(StringConstants.inputPartnerID,profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(request);
        }

        /**
         * POST variant of sendInterest. The same fields go in the form body, success is
         * message_code "1" under "response", and a timeout resends the same arguments.
         */
        public void sendInterest1(final String interest, final String partnerID, final String date, final String time, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, baseUrl+StringConstants.sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response.toString());
                    JSONObject jsonObject;
                    try {
                        JSONObject object = new JSONObject(response);
                        // The reply body must be an object holding a "response" object. If it is
                        // not, the catch runs and the progress dialog stays showing.
                        jsonObject = object.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            if (jsonObject.getString("message_code").equals("1")) {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();

                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                textView.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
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
                    layoutProgress.setVisibility(View.GONE);
                    String message= StringConstants.ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest1(interest, partnerID, date, time,textView,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(StringConstants.inputUserId,userid);
                    params.put(StringConstants.inputPassword,password);
                    params.put(StringConstants.inputInterest,interest);
                    params.put(StringConstants.inputPartnerID,partnerID);
                    params .put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate,date);
                    params.put(StringConstants.inputRegTime,time);
                    return params;
                }
            };
            queue.add(request);
        }

        /**
         * POST shortlist request for partnerID with the given date and time. On message_code "1"
         * it greys the given text view, marks the model as shortlisted and shows a toast.
         */
        public void shortList1(final String partnerID, final String date, final String time, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, baseUrl+StringConstants.shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response.toString());
                    JSONObject jsonObject;
                    try {
                        JSONObject object = new JSONObject(response);
                        jsonObject = object.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            if (jsonObject.getString("message_code").equals("1")) {

                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                textView.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();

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
                    layoutProgress.setVisibility(View.GONE);
                    String message= StringConstants.ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")) {
                        shortList1(partnerID, date, time,textView,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(StringConstants.inputUserId,userid);
                    params.put(StringConstants.inputPartnerID,partnerID);
                    params.put(StringConstants.inputPassword,password);
                    params .put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate,date);
                    params.put(StringConstants.inputRegTime,time);

                    return params;
                }
            };
            queue.add(request);
        }

        /**
         * POST shortlist removal, keyed by the logged-in profile id and the row's matrimony id. On
         * "Shortlist Removed" it rebuilds the fragment so the removed profile disappears.
         * shortListID and textView are only passed along to retries.
         */
        public void removeShortlist1(final String shortListID, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request = new StringRequest(Request.Method.POST, baseUrl+StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response.toString());


                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Unlike the add helpers, this response's status is read from the top
                        // level of the object, not from under "response".
                        if (jsonObject.has("Shortlisted Profile")) {
                            String shortlistedProfile=jsonObject.getString("Shortlisted Profile");
                            if(shortlistedProfile.equals("Shortlist Removed")){
                                // Instead of editing the adapter, the whole fragment view is
                                // rebuilt through the detach and attach in setUserVisibleHint,
                                // which reloads page 1.
                                setUserVisibleHint(true);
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
                    layoutProgress.setVisibility(View.GONE);
                    String message= StringConstants.ErrorMessage(error);
                    if(message.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist1(shortListID,textView,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId,profileID);
                    params.put(StringConstants.inputPassword,password);
                    params.put(StringConstants.inputPartnerID,profilesModel.getMatrimonyID());


                    return params;
                }
            };
            queue.add(request);
        }

        /**
         * GET variant of shortlist removal that updates the row in place. The button returns to
         * "Shortlist" and the model flag to "no", and the list itself is not reloaded.
         */
        public void removeShortlist(final String shortListId, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue=VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    baseUrl+ StringConstants.removeShortlist + StringConstants.inputUserId + profileID + "&" +
                            StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());


                    try {
                        if (response.has("Shortlisted Profile")) {
                            String shortlistedProfile=response.getString("Shortlisted Profile");
                            if(shortlistedProfile.equals("Shortlist Removed")){
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Shortlist");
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
                    String message=  StringConstants.ErrorMessage(error);
                    if(message.matches("Connection TimeOut! Please check your internet connection.")){
                        removeShortlist(shortListId,textView,profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }



        /**
         * GET variant of shortList, with the values concatenated into the URL. Success and timeout
         * handling match shortList1, except that this version's error path dismisses the progress
         * dialog.
         */
        public void shortList(final String partnerID, final String date, final String time, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue=VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    baseUrl+StringConstants.shortListUrl + StringConstants.inputUserId + userid + "&"
                            + StringConstants.inputPassword + password + StringConstants.inputPartnerID + partnerID +StringConstants.inputViewDate + date + StringConstants.inputRegDate + date + StringConstants.inputRegTime + time,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    JSONObject jsonObject;
                    try {
                        jsonObject = response.getJSONObject("response");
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
                    String message=  StringConstants.ErrorMessage(error);
                    if(message.matches("Connection TimeOut! Please check your internet connection.")){
                        shortList(partnerID, date, time,textView,profilesModel);
                    }
                }
            });
            requestQueue.add(request);
        }

        /**
         * Interest message picker. The chosen radio button's trimmed text is held for submit,
         * which sends it with today's date and time through sendInterest1. Submitting with no
         * choice closes the dialog and shows a toast instead.
         */
        public void showInterestMessageDialog(final String profileID, final TextView textView, final ProfilesModel profilesModel) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup rg=(RadioGroup) dialog.findViewById(R.id.radio_interest_message);
            // A single-element array, because the anonymous listeners can only capture effectively
            // final locals. The empty string means no choice has been made yet.
            final String[] interestMessage = {""};
            Button button_cancel=(Button) dialog.findViewById(R.id.button_cancel);
            Button button_submit=(Button) dialog.findViewById(R.id.button_submit);

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    RadioButton rb = (RadioButton)group.findViewById(checkedId);
                    interestMessage[0]= rb.getText().toString().trim();

                }
            });
            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The date is sent as year-month-day, and the time as 24-hour
                    // hours:minutes:seconds.
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                    // The dialog closes before the choice is checked, so an empty submit cannot be
                    // corrected in place.
                    dialog.dismiss();
                    if(!interestMessage[0].isEmpty()){
                        // The profileID parameter shadows the adapter's field and is sent as the
                        // partner id.
                        sendInterest1(interestMessage[0],profileID,date,time,textView,profilesModel);
                    }else{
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
