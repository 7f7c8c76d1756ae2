/*
 * Shows paged profile search results with actions on each profile. onCreate reads the search
 * criteria from the launching Intent and session values from shared preferences, attaches an
 * adapter over an empty list, and calls search1 for page 1. The scroll listener raises currentPage
 * and calls search1 again when more rows are wanted. search1 posts the criteria, parses each
 * result into a ProfilesModel and appends the batch, keeping a loading row last while pages
 * remain. currentPage, isLoading and isLastPage are shared by the listener and search1's
 * callbacks. Row buttons open other screens or send requests, and unpaid users get a membership
 * prompt.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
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

public class SearchResultActivity extends AppCompatActivity {

    /**
     * Display criteria, overwritten in onCreate from the Intent extras. They feed the summary
     * text, and fromAge, toAge and maritalStatus are also posted by search1.
     */
    String fromAge="",toAge="",education="",stars="",maritalStatus="",district="";
    RecyclerView recyclerViewProfiles;
    RelativeLayout layoutProgress;
    TextView tv_no_matches,tv_position;
    private RecyclerView.Adapter mAdapter;
    /**
     * The only adapter given to the RecyclerView. Its backing list grows across pages: search1
     * appends batches to it and adds or removes its loading row.
     */
    private PostRecyclerAdapter1 adapter;
    SharedPreferences preferences;
    /**
     * Session values read once in onCreate and posted with every search. They are not reread, so
     * they keep the values read when the screen was created.
     */
    String userid, password;
    TextView tv_category,tv_search_parameter,tv_updated_message,tv_album_count;
    LinearLayout layout_total_count;
    /**
     * key is posted as sslkey with every request. type, s_education, s_district and s_star come
     * from the lower-case extras and are what search1 posts, in place of the display values
     * education, district and stars.
     */
    String key="",type="1",s_marital_status="",s_star="",s_education="",s_district="";
    /**
     * Scratch list for the album of the profile being parsed. search1 assigns a new list before
     * each profile, so every parsed profile keeps its own album list.
     */
    List<GalleryImages> profileGallery=new ArrayList<>();
    ProgressDialog pDialog;
    /**
     * isLastPage stops further page requests once the server's page count is reached or an empty
     * later page arrives. isLoading stays true from loadMoreItems until search1's callbacks finish
     * with that page.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * The page the next search1 call asks for. onCreate resets it to 1, the scroll listener raises
     * it, and a failed later page lowers it again.
     */
    int currentPage = 1;
    /**
     * pageNumber is currentPage as text, set at the start of each search1 call so that getParams
     * posts that page. pageCount holds the server's total page count as text. baseUrl is the
     * stored prefix of every request URL, with "0" as its fallback.
     */
    String pageNumber="1",pageCount="",baseUrl,reg_code="",profileID;
    /**
     * Holds only the batch from the latest reply. It is replaced on each reply with message_code 1
     * and then appended to the adapter, so the adapter keeps its own accumulated list.
     */
    List<ProfilesModel> profilesModelList;
    ProfilesModel profilesModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        recyclerViewProfiles = findViewById(R.id.recyclerProfiles);
        layoutProgress=findViewById(R.id.layoutProgress);
        tv_no_matches=findViewById(R.id.text_no_matches);
        tv_position=findViewById(R.id.text_position);
        // The same layout manager goes to the RecyclerView and to PaginationScrollListener1 below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        tv_category=(TextView)findViewById(R.id.text_searched_category);
        tv_search_parameter=(TextView)findViewById(R.id.text_search_parameter);
        layout_total_count=(LinearLayout)findViewById(R.id.layout_total_count);
        layout_total_count.setVisibility(View.VISIBLE);
        tv_updated_message=(TextView) findViewById(R.id.text_update_message);
        // Missing keys fall back to "0", or to "" for key. These values are sent as the session
        // credentials in search1's request body.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        key=preferences.getString(StringConstants.prefKey,"");
        baseUrl=preferences.getString(StringConstants.mainUrl,"0");
        // Whenever an Intent is present, the branches below call isEmpty on FromAge, ToAge,
        // Education, Star and District, so the launching screen must supply each of them, as an
        // empty string when unused.
        if (getIntent() != null){
            fromAge=getIntent().getStringExtra("FromAge");
            toAge=getIntent().getStringExtra("ToAge");
            education=getIntent().getStringExtra("Education");
            district=getIntent().getStringExtra("District");
            stars=getIntent().getStringExtra("Star");
            maritalStatus=getIntent().getStringExtra("MaritalStatus");
            type=getIntent().getStringExtra("Type");
            s_education=getIntent().getStringExtra("education");
            s_district=getIntent().getStringExtra("district");
            s_star=getIntent().getStringExtra("star");
            reg_code=getIntent().getStringExtra("RegId");
            // The first matching branch wins. With both ages, education and star present, it shows
            // education, star and marital status whatever district holds. Each of the next three
            // needs exactly one of education, star or district besides the ages. Example: ages 21
            // and 30, Education and Star empty, District set selects the district line. Any other
            // mix, such as education and district together, hides both summary views.
            if (!fromAge.isEmpty() && !toAge.isEmpty() && !education.isEmpty() && !stars.isEmpty()){
                tv_category.setText(" Age : "+fromAge+" yrs to "+toAge+" yrs \n Education :  "+education+"\n "+
                        "Star : " +stars+" \n Marital Status : " +maritalStatus);
            }else if (!fromAge.isEmpty() && !toAge.isEmpty() && !education.isEmpty() && stars.isEmpty()
                    && district.isEmpty()){
                tv_category.setText(" Age : "+fromAge+" yrs to "+toAge+" yrs \n Education :  "+education+" \n Marital Status : " +maritalStatus);
            }else if (!fromAge.isEmpty() && !toAge.isEmpty() && education.isEmpty() && !stars.isEmpty()
                    && district.isEmpty()){
                tv_category.setText(" Age : "+fromAge+" yrs to "+toAge+" yrs \n Star : " +stars+" \n Marital Status : " +maritalStatus);
            }else if (!fromAge.isEmpty() && !toAge.isEmpty() && education.isEmpty() && stars.isEmpty()
                    && !district.isEmpty()){
                tv_category.setText(" Age : "+fromAge+" yrs to "+toAge+" yrs \n District : " +district+" \n Marital Status : " +maritalStatus);
            }
            else {
                tv_search_parameter.setVisibility(View.GONE);
                tv_category.setVisibility(View.GONE);
            }
        }

        recyclerViewProfiles.setLayoutManager(linearLayoutManager);
        // Starts empty. Later pages are appended to this same list object, which stays the
        // adapter's only backing list.
        adapter = new PostRecyclerAdapter1(this,new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);

        // The dialog is shown before the first request, and search1's listeners dismiss it.
        pDialog = new ProgressDialog(SearchResultActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        // Page 1 is requested here. Later pages come only from loadMoreItems, which raises
        // currentPage before calling search1.
        currentPage = 1;
        search1();

        // The listener's hooks read the activity's own flags, so search1's callbacks decide when
        // the listener may ask for another page.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the page number changes so the flag is already up while this page is
                // fetched. search1 clears it again when the page arrives or fails.
                isLoading = true;
                currentPage++;
                search1();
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
     * Takes a View so that it can be used as a click handler. It leaves the screen the same way
     * the system back key does.
     */
    public void onBackclicked(View view)
    {
        this.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean shouldRefreshOnResume=false;

    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume=true;
    }



    /**
     * Queues one POST for currentPage and handles the reply. For later pages, callers must set
     * currentPage and isLoading first, because the failure paths use isLoading to decide whether
     * to step currentPage back.
     */
    public void search1(){
        RequestQueue queue = VolleySingleton.getInstance(SearchResultActivity.this).getRequestQueue();
        // Empties the response cache of the queue that VolleySingleton shares before every
        // request, so no earlier cached reply is kept.
        queue.getCache().clear();
        // A timeout retry runs search1 again without changing currentPage, so it captures and
        // posts the same page.
        pageNumber=String.valueOf(currentPage);
        StringRequest request1 = new StringRequest(Request.Method.POST, baseUrl+StringConstants.searchingUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("IDDDDDDDResponse",response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply with no response object or no message_code adds no rows and
                            // only reaches the dialog dismissal at the end.
                            if (object.has("response")){
                                JSONObject object1 = object.getJSONObject("response");
                                if (object1.has("message_code")){
                                    String messageCode = object1.getString("message_code");
                                    // A fresh list for each reply, so the adapter receives only
                                    // this page's profiles.
                                    profilesModelList =new ArrayList<>();
                                    // Only message_code "1" is handled as results. Any other code
                                    // clears all stored preferences, opens LoginActivity and
                                    // finishes this screen.
                                    if (messageCode.equals("1")){
                                        if (object1.has("profilecount")){
                                            // profilecount is shown as the number of matches. It
                                            // is separate from count, which limits paging.
                                            tv_updated_message.setText(object1.getString("profilecount")+" Profiles Found");
                                        }
                                        // count is read as the number of pages and compared with
                                        // currentPage below. If the key is missing, getString
                                        // throws a JSONException, which the outer catch handles.
                                        pageCount=object1.getString("count");
                                        int page=Integer.parseInt(pageCount);
                                        if (object1.has("search_results")){
                                            JSONArray jsonArray1 = object1.getJSONArray("search_results");
                                            for (int i=0; i<jsonArray1.length(); i++){
                                                // Each field is read with getString, so a result
                                                // missing any of these keys throws. The outer catch
                                                // then drops the whole page, including profiles
                                                // already parsed into profilesModelList.
                                                JSONObject object2 = jsonArray1.getJSONObject(i);
                                                profilesModel=new ProfilesModel();
                                                profilesModel.setId(object2.getString("id"));
                                                profilesModel.setMatrimonyID(object2.getString("profile_id"));
                                                profilesModel.setName(object2.getString("name"));
                                                profilesModel.setAge(object2.getString("age"));
                                                profilesModel.setHeight(object2.getString("height"));
                                                profilesModel.setWeight(object2.getString("weight"));
                                                profilesModel.setOccupassion(object2.getString("occupation"));
                                                profilesModel.setMaritalStatus(object2.getString("marital_status"));
                                                profilesModel.setStar(object2.getString("star"));
                                                profilesModel.setCurrentDistrict(object2.getString("district"));
                                                profilesModel.setEducation(object2.getString("education"));
                                                profilesModel.setImage(object2.getString("image"));
                                                profilesModel.setCountryImage(object2.getString("countryimage"));
                                                profilesModel.setIsShortlisted(object2.getString("shortlist"));
                                                profilesModel.setIsInterestSent(object2.getString("interest"));
                                                profilesModel.setShortlistID(object2.getString("shortlist_id"));
                                                profilesModel.setInterestID(object2.getString("interest_id"));
                                                profilesModel.setIsKSKVerified(object2.getString("ksk_symbol"));
                                                profilesModel.setIsProfileVerified(object2.getString("profile_verification"));
                                                profilesModel.setPhotoVisible(object2.getString("photo_visible"));
                                                profilesModel.setPhotoRequestSent(object2.getString("photo_request_sent"));
                                                profilesModel.setPhotoRequestStatus(object2.getString("photo_request_status"));
                                                profilesModel.setContactVisible(object2.getString("contact_visible"));
                                                profilesModel.setContactRequestSent(object2.getString("contact_request_sent"));
                                                profilesModel.setContactRequestStatus(object2.getString("contact_request_status"));
                                                // A new list for each profile, so albums never leak
                                                // from one profile into the next.
                                                profileGallery =new ArrayList<>();
                                                if (object2.has("album")) {
                                                    // Album errors are caught here instead of by the
                                                    // outer catch, so the profile is still kept with the
                                                    // images read before the failure.
                                                    try {
                                                        JSONArray jsonArray2 = object2.getJSONArray("album");
                                                        profileGallery = new ArrayList<>();
                                                        for (int d = 0; d < jsonArray2.length(); d++) {
                                                            JSONObject object3 = jsonArray2.getJSONObject(d);
                                                            GalleryImages galleryImages = new GalleryImages();
                                                            galleryImages.setImage(object3.getString("image"));
                                                            profileGallery.add(galleryImages);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                profilesModel.setGalleryImages(profileGallery);
                                                // The count is the number of images parsed. Example:
                                                // an album array of 3 entries gives "3" for the
                                                // row's album label, and a profile with no album key
                                                // gives "0".
                                                profilesModel.setAlbumCount(String.valueOf(profileGallery.size()));

                                                profilesModelList.add(profilesModel);
                                            }
                                        }
                                        // Only a non-empty page adds items. Page 1 has no
                                        // loading row yet. On later pages the row added after the
                                        // previous page must be removed before new items are
                                        // appended, or it would sit in the middle of the list. An
                                        // empty later page only removes that row and ends paging.
                                        if (profilesModelList.size() > 0) {
                                            tv_no_matches.setVisibility(View.GONE);
                                            if (currentPage != 1) adapter.removeLoading();
                                            adapter.addItems(profilesModelList);

                                            // Example: with count 3, pages 1 and 2 end with a new
                                            // loading row, and page 3 sets isLastPage instead. A
                                            // count of 1 ends paging after the first page.
                                            if (currentPage < page) adapter.addLoading();
                                            else isLastPage = true;
                                            isLoading = false;
                                        }else if (currentPage != 1) {
                                            adapter.removeLoading();
                                            isLastPage = true;
                                            isLoading = false;
                                        }else{
                                            // Only an empty first page hides the list and shows
                                            // the no-matches text. isLoading is already false in
                                            // that case.
                                            recyclerViewProfiles.setVisibility(View.GONE);
                                            tv_no_matches.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        // Clears every stored preference, including the session
                                        // values read in onCreate, before the login screen opens.
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.clear();
                                        editor.apply();
                                        editor.commit();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a later page, a parse failure steps currentPage back so the next
                            // scroll asks for the same page again. On page 1, isLoading is false,
                            // so nothing changes here.
                            if (isLoading) {
                                isLoading = false;
                                currentPage--;
                            }
                        }
                        // Reached after both a parsed and an unparseable response. The error
                        // listener dismisses this dialog only for errors other than a timeout.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout, matched by the exact text from ErrorMessage, retries. The retry
                // sends the same page again on each timeout, and every other error dismisses the
                // loading dialog and steps a later page back so the next scroll asks for it again.
                String errorMessage = StringConstants.ErrorMessage(error);
                // The retry depends on ErrorMessage returning exactly this text for a timeout. If
                // that text changes, timeouts are handled like any other error.
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                    search1();
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (isLoading) {
                        isLoading = false;
                        currentPage--;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                // Posts the session values, the criteria and pageNumber. type and the s_ fields
                // come from the lower-case extras, while the ages and marital status come from the
                // display extras.
                Map<String, String>  params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputRegID, reg_code);
                params.put(StringConstants.inputType, type);
                params.put(StringConstants.inputEducation, s_education);
                params.put(StringConstants.inputDistrict, s_district);
                params.put(StringConstants.inputStar, s_star);
                params.put(StringConstants.inputAgeFrom, fromAge);
                params.put(StringConstants.inputAgeTo, toAge);
                params.put(StringConstants.inputMaritalStatus, maritalStatus);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey",key);
                return params;
            }
        };
        queue.add(request1);
    }

    /**
     * Holds the accumulated profiles and, while more pages remain, one empty ProfilesModel at the
     * end as a loading row. isLoaderVisible tells getItemViewType that the last position is that
     * placeholder, so the flag and the list must change together, as addLoading and removeLoading
     * do.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_LOADING = 0;
        private List<ProfilesModel> mPostItems;
        private boolean isLoaderVisible = false;
        /**
         * Session and membership values read once at construction. A stored payment status that
         * changes later takes effect only when a new adapter is built. Only paymentStatus "yes"
         * unlocks the gated row buttons.
         */
        SharedPreferences preferences;
        String userid, password,paymentStatus,contactsRemaining,horoscopesRemaining,profileID;
        /**
         * The activity passed from onCreate. It is used to start screens, build dialogs and load
         * drawables.
         */
        Context context;

        /**
         * profileID is the activity's stored profile id. requestPhoto and requestContact post it
         * as the requesting user.
         */
        public PostRecyclerAdapter1(Context context,List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context=context;
            this.profileID=profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(StringConstants.prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(StringConstants.prefRemainingHoroscopes, "0");
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType, so only 1 and 0 reach here. 1 inflates the
            // profile row and 0 inflates the loading row.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_result_profile_listing_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Each holder type fills itself. ProgressHolder has no onBind of its own and relies on
            // BaseViewHolder's.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position can be the loader, and only while isLoaderVisible is true.
            // Example: 10 profiles plus the placeholder give 11 items, and position 10 is the
            // loading row.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder, because it sits in the same list as the
            // profiles.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * Appends the batch and redraws all rows. The activity removes the loading row first, so
         * new profiles follow the existing ones.
         */
        public void addItems(List<ProfilesModel> profilesModels) {
            mPostItems.addAll(profilesModels);
            notifyDataSetChanged();
        }

        /**
         * Appends an empty ProfilesModel as the loader's slot. It has no fields set, so only
         * ProgressHolder may bind it, which holds while isLoaderVisible is set together with the
         * item.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Clears the flag and removes whatever item is last, so callers must call this only when
         * the last item is the placeholder. The placeholder is a real object, so the null check
         * lets it be removed.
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
         * Holder for the loading row. It has no fields to bind and nothing to reset.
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
         * Holder for one profile row. ButterKnife.bind in the constructor fills the annotated
         * fields through the matching binding class.
         */
        public class ViewHolder extends BaseViewHolder{
            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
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
            /**
             * Rebinds every view for the profile at position. Rows are recycled, so any view
             * changed for one profile must be reset for the next. The label and backgrounds saved
             * by the constructor exist for that.
             */
            @Override
            public void onBind(int position) {
                super.onBind(position);
                final ProfilesModel profilesModel = mPostItems.get(position);
                tv_name.setText(profilesModel.getName()+" ( "+profilesModel.getMatrimonyID()+" )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                // Only the exact value unmarried gets the green badge. Any other status, including
                // a different capitalisation, gets the red one.
                if (profilesModel.getMaritalStatus().equals("unmarried")){
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                }else{
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                // Example: age 27, height 160, weight 55 gives "27Yrs, 160, 55, ", with the
                // trailing comma and space kept.
                tv_details.setText(profilesModel.getAge()+"Yrs"+", "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", ");
                tv_details1.setText(profilesModel.getStar()+", "+profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion()+", "+profilesModel.getCurrentDistrict());
                tv_album_count.setText(profilesModel.getAlbumCount());
                // Only "yes" shows the mark. Both visibilities are set because a recycled row may
                // still show the previous profile's state.
                if (profilesModel.getIsKSKVerified().equals("yes")){
                    verificationImage.setVisibility(View.VISIBLE);
                }else{
                    verificationImage.setVisibility(View.GONE);
                }

                // The click handlers below branch on these exact label strings, as do the success
                // handlers of requestContact and requestPhoto. Wording changes must match in all
                // places. When contact is visible, the label keeps the layout's default.
                tv_shortlist.setText(shortlistText);
                // Restores the constructor's saved background, so a gray background from an
                // earlier profile does not carry over.
                tv_shortlist.setBackground(shortlistBackground);
                // Contact states: with no request sent, the label is Request Contact. A sent
                // request whose status is "no" shows a gray Request Sent. A sent request with any
                // other status shows Contact.
                if (profilesModel.getContactVisible().equals("no")){
                    if (profilesModel.getContactRequestSent().equals("no")){
                        tv_shortlist.setText("Request Contact");
                    }else if (profilesModel.getContactRequestStatus().equals("no")){
                        tv_shortlist.setText("Request Sent");
                        tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                    }else{
                        tv_shortlist.setText("Contact");
                    }
                }

                // The photo button is hidden when photos are visible or when a sent request has
                // status "yes". Otherwise it offers Request Photo, or shows a gray Photo Request
                // Sent once a request exists.
                tv_request_photo.setBackground(requestPhotoBackground);
                if (profilesModel.getPhotoVisible().equals("yes")){
                    tv_request_photo.setVisibility(View.GONE);
                }else{
                    tv_request_photo.setVisibility(View.VISIBLE);
                    if (profilesModel.getPhotoRequestSent().equals("no")){
                        tv_request_photo.setText("Request Photo");
                    }else if (profilesModel.getPhotoRequestStatus().equals("yes")){
                        tv_request_photo.setVisibility(View.GONE);
                    }else{
                        tv_request_photo.setText("Photo Request Sent");
                        tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                    }
                }
                // Picasso shows the load drawable until the image arrives, and fit scales the
                // image to the view's size.
                Picasso.get().load(profilesModel.getImage()).fit().placeholder(R.drawable.load).into(profileImage);

                // Paying users open the gallery only when photos are visible, and otherwise the
                // tap does nothing. Other users get the image popup, which leads to membership.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")){
                            if (profilesModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The whole model goes as the Imges extra, which compiles only
                                // because ProfilesModel is Parcelable or Serializable.
                                intent.putExtra("Imges",profilesModel);
                                intent.putExtra("Name",profilesModel.getName());
                                intent.putExtra("MatrimonyID",profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        }else{
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });

                // Same gate as the profile image, except that unpaid users see the upgrade alert
                // instead of the image popup.
                layout_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")){
                            if (profilesModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges",profilesModel);
                                intent.putExtra("Name",profilesModel.getName());
                                intent.putExtra("MatrimonyID",profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Opens the full profile, with its shortlist and interest flags, for paying users
                // only.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")){
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","Search");
                            context.startActivity(intent);
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tap time is formatted as yyyy-MM-dd and HH:mm:ss. requestPhoto joins
                        // the two with a space for reg_datetime.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = simpleDateFormat.format(new Date());
                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = simpleTimeFormat.format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")){
                            // The label decides: only Request Photo sends, so a row already
                            // showing Photo Request Sent ignores the tap.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(profilesModel.getMatrimonyID(),currentDate,currentTime,tv_request_photo,profilesModel);
                            }
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = simpleDateFormat.format(new Date());
                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = simpleTimeFormat.format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")){
                            // Paying users with visible contact go straight to
                            // ViewContactActivity. A Request Contact label opens the confirm
                            // dialog. Otherwise contact opens only when the request status is
                            // "yes", so a Request Sent row does nothing.
                            if (profilesModel.getContactVisible().equals("yes")){
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                                intent.putExtra("ScreenName","");
                                context.startActivity(intent);
                            }else if (tv_shortlist.getText().toString().equals("Request Contact")){
                                // requestWindowFeature(1) is Window.FEATURE_NO_TITLE and must come
                                // before setContentView.
                                final Dialog dialog=new Dialog(SearchResultActivity.this,R.style.Theme_Dialog);
                                dialog.requestWindowFeature(1);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                dialog.setContentView(R.layout.layout_contact_request_dialog);
                                TextView tv_cancel=(TextView)dialog.findViewById(R.id.text_cancel);
                                TextView tv_yes=(TextView)dialog.findViewById(R.id.text_yes);
                                TextView tv_no=(TextView)dialog.findViewById(R.id.text_no);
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
                                        // Sends the request with the date and time captured when
                                        // the row button was tapped, not when Yes was pressed.
                                        requestContact(profilesModel.getMatrimonyID(),currentDate,currentTime,tv_shortlist,profilesModel);
                                    }
                                });
                                dialog.show();
                            }
                            else if (profilesModel.getContactRequestStatus().equals("yes")){
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                                intent.putExtra("ScreenName","");
                                context.startActivity(intent);
                            }
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // For paying users this button opens ViewHoroscopeActivity. It sends no request
                // itself.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")){
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId",profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","Search");
                            context.startActivity(intent);
                        }else{
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Sharing is open to every user, without the payment check. The text is built from
                // the same fields the row shows.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                "I have found a profile : \n\n Name : "+profilesModel.getName()+"( "+profilesModel.getMatrimonyID()+" )."+
                                        "\n\n "+profilesModel.getAge()+"Yrs"+", "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", "+profilesModel.getMaritalStatus()+", "+profilesModel.getStar()+", "+profilesModel.getEducation()+", "+profilesModel.getOccupassion()+", "+profilesModel.getCurrentDistrict()+". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });
            }

            /**
             * Defaults captured from the freshly inflated row before any binding. onBind uses them
             * to undo the gray state and labels left by earlier profiles.
             */
            Drawable shortlistBackground, requestPhotoBackground;
            CharSequence shortlistText;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The capture must follow ButterKnife.bind, which is what fills tv_shortlist and
                // tv_request_photo.
                shortlistBackground = tv_shortlist.getBackground();
                requestPhotoBackground = tv_request_photo.getBackground();
                shortlistText = tv_shortlist.getText();
            }

            @Override
            protected void clear() {
            }
        }

        /**
         * Posts one photo request for receiverProfileID with its own progress dialog, separate
         * from the activity's. On success, the passed label becomes a gray Photo Request Sent, the
         * text the click handler treats as already sent.
         */
        public void requestPhoto(final String receiverProfileID, final String currentDate, final String currentTime, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            // Empties the shared queue's response cache before every request, as search1 does.
            queue.getCache().clear();
            StringRequest request1 = new StringRequest(Request.Method.POST, baseUrl+StringConstants.requestPhotoUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response",response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.has("response")){
                                    // Here response holds a plain status string, not an object as
                                    // in search1. Only the exact value success changes the label.
                                    String message_code = object.getString("response");
                                    if (message_code.equals("success")){
                                        textView.setText("Photo Request Sent");
                                        textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                        Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after both a parsed and an unparseable reply, so the dialog
                            // closes either way.
                            if (pDialog.isShowing()){
                                pDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The activity's layoutProgress and this call's own progress dialog are
                    // hidden on error. A timeout repeats the request with the
                    // original timestamp and opens a new dialog.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        requestPhoto(receiverProfileID, currentDate, currentTime,textView,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    // The requester is identified by profileID, not userid, alongside the password
                    // and key read for the session.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, receiverProfileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey",key);
                    params.put("reg_datetime", currentDate +" "+ currentTime);
                    return params;
                }
            };
            queue.add(request1);
        }

        /**
         * Same flow as requestPhoto, but against requestContactUrl. On success the label becomes
         * Request Sent, which the tv_shortlist click handler no longer treats as Request Contact,
         * so no further sends happen from that row.
         */
        public void requestContact(final String receiverProfileID, final String currentDate, final String currentTime, final TextView textView, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest request1 = new StringRequest(Request.Method.POST, baseUrl+StringConstants.requestContactUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response",response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.has("response")){
                                    String message_code = object.getString("response");
                                    if (message_code.equals("success")){
                                        textView.setText("Request Sent");
                                        textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                        Toast.makeText(context, "Request Sent", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (pDialog.isShowing()){
                                pDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Mirrors requestPhoto's error handling, including a resend with the captured
                    // currentDate and currentTime on a timeout.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        requestContact(receiverProfileID, currentDate, currentTime,textView,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, receiverProfileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey",key);
                    params.put("reg_datetime", currentDate +" "+ currentTime);
                    return params;
                }
            };
            queue.add(request1);
        }

        /**
         * Image popup for unpaid users. Back and cancel only close it, while the view profile
         * button closes it and opens MembershipActivity.
         */
        public void showpopupMessageDialog(String imageUrl) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the popup is not cancelable, the back key and outside taps do not close it,
            // so one of its three buttons must.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView profileImage=(ImageView)dialog.findViewById(R.id.image_profile);
            TextView tv_back=(TextView)dialog.findViewById(R.id.text_cancel);
            Button button_cancel=(Button)dialog.findViewById(R.id.button_cancel);
            Button button_view_profile=(Button)dialog.findViewById(R.id.button_view_profile);
            Picasso.get().load(imageUrl).placeholder(R.drawable.load).into(profileImage);

            tv_back.setOnClickListener(new View.OnClickListener() {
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
         * Shared upgrade prompt. ok opens MembershipActivity, and Cancel only closes the alert.
         */
        public void showAlertDialog(String message){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

}
