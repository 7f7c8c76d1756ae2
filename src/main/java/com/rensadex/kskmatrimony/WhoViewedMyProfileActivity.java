/*
 * Shows a paged list of members who viewed the logged-in user's profile, fetched from a server
 * with Volley and shown in a RecyclerView. `onCreate` reads credentials and the base URL from
 * shared preferences and installs an adapter over an empty list. It then sends a payment-status
 * request and the first page request; a scroll listener asks for further pages, gated by
 * `isLoading` and `isLastPage`, which the page response handler maintains. Each page is parsed
 * into `ProfilesModel` objects and appended to the adapter, which keeps a blank placeholder row at
 * the end while more pages remain. Row buttons consult the adapter's `paymentStatus`, which both
 * server responses overwrite, and either open other screens, post photo or contact requests, or
 * direct the user to membership.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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

/**
 * The activity owns the paging state (`currentPage`, `isLoading`, `isLastPage`) shared by the
 * scroll listener and `getWhoViewedMyPorfile1`. Its inner adapter reads the activity's `baseUrl`,
 * `key` and `layoutProgress` directly.
 */
public class WhoViewedMyProfileActivity extends AppCompatActivity
{
    RecyclerView recyclerViewProfiles;
    /**
     * Rebuilt for every page response and holding only that page's rows until they are passed to
     * `adapter.addItems`.
     */
    List<ProfilesModel> profilesModelList;
    /**
     * Scratch reference reused while parsing. Each loop iteration assigns a fresh instance, so
     * every list entry is a distinct object.
     */
    ProfilesModel profilesModel;
    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Filled from preferences in `onCreate` and sent with the requests. `key` falls back to an
     * empty string, and the other four to "0", when nothing is stored.
     */
    String profileID,userid,password,key="",baseUrl;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Replaced by a new list for each parsed profile, so each profile ends up with its own gallery
     * list rather than a shared one.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    RelativeLayout layoutProgress;
    private PostRecyclerAdapter1 adapter;
    /**
     * Set once a page response shows no further pages; the scroll listener reads it through
     * `isLastPage()`.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment `loadMoreItems` asks for a page until the response or error path resets
     * it, so a second page is not requested while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * One-based page number. It is rolled back by one when a later page fails, so the next scroll
     * asks for the same page again.
     */
    int currentPage = 1;
    /**
     * `pageNumber` is the string form of `currentPage` captured just before each page request.
     * `pageCount` keeps the server's "count" value.
     */
    String pageNumber="1",pageCount="";
    TextView tv_no_matches,whoviewdpro_text;
    /**
     * Set to true every time the activity stops.
     */
    private boolean shouldRefreshOnResume = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_viewed_my_profile);
        recyclerViewProfiles=(RecyclerView)findViewById(R.id.recyclerProfiles);
        layoutProgress=(RelativeLayout) findViewById(R.id.layoutProgress);
        tv_no_matches=(TextView)findViewById(R.id.text_no_matches);
        // Only `userid`, `profileID`, `password`, `key` and `baseUrl` are taken from preferences
        // here; the adapter reads its own copies in its constructor.
        preferences=getSharedPreferences(StringConstants.prefMySharedPreference,Context.MODE_PRIVATE);
        userid=preferences.getString(StringConstants.prefUserID,"0");
        profileID=preferences.getString(StringConstants.prefUserProfileID,"0");
        password=preferences.getString(StringConstants.prefUserPassword,"0");
        key=preferences.getString(StringConstants.prefKey,"");
        editor=preferences.edit();
        // `baseUrl` must be loaded before the two requests below, because it is concatenated into
        // their URLs when the requests are built.
        baseUrl=preferences.getString(StringConstants.mainUrl, "0");
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter starts with an empty mutable list, since `addItems` and `addLoading` append
        // to that same list. Its `paymentStatus` comes from preferences at this moment, defaulting
        // to "no".
        adapter = new PostRecyclerAdapter1(WhoViewedMyProfileActivity.this, new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        whoviewdpro_text=(TextView)findViewById(R.id.whoviewdpro_text);
        whoviewdpro_text.setText(getString(R.string.whoviewdprofile));
        // Resetting to page 1 makes the first response count as the first page. On that page no
        // placeholder is removed, and an empty result shows the no-matches text.
        currentPage = 1;
        // Both requests are in flight at once. Whichever response arrives last decides
        // `adapter.paymentStatus`, since each one overwrites it.
        getPaymentStatus();
        getWhoViewedMyPorfile1();
        // The listener is given the paging flags through `isLastPage()` and `isLoading()`, and
        // calls back into `loadMoreItems` to fetch the next page.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager)
        {
            @Override
            protected void loadMoreItems() {
                // Marked loading before the request is queued, so the listener sees a page in
                // flight immediately.
                isLoading = true;
                // Advanced before the call so that `getWhoViewedMyPorfile1` copies the new number
                // into `pageNumber`. For example, page 2 becomes 3 and the request sends "3".
                currentPage += 1;
                getWhoViewedMyPorfile1();
            }
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }
            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });;

    }
    public void onBackclicked(View view) {

        onBackPressed();
    }
    /**
     * Besides the usual stop handling, this records that the screen has been stopped; nothing in
     * this class sets the flag back to false.
     */
    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }
    /**
     * Adapter with two row kinds: normal profile rows and one loading row. The loading row is a
     * blank `ProfilesModel` kept as the last list element while `isLoaderVisible` is true. It also
     * hosts the network actions that row buttons trigger, and keeps its own copies of the user's
     * id, password and payment data.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder>
    {
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        private List<ProfilesModel> mPostItems;
        /**
         * True between `addLoading` and `removeLoading`. While it is true, the last list element
         * is the placeholder, not a real profile.
         */
        private boolean isLoaderVisible = false;
        Context context;
        /**
         * `paymentStatus` defaults to "no" when nothing is stored, so rows show the upgrade
         * prompts until a server response sets it to "yes". Both requests in the activity assign
         * it directly.
         */
        String profileID,userid,password,paymentStatus,contactsRemaining,horoscopesRemaining;
        SharedPreferences preferences;
        /**
         * `profileID` is passed in from the activity, while the remaining values are read from the
         * same preference file at construction and are not refreshed afterwards, except
         * `paymentStatus`.
         */
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context=context;
            this.profileID=profileID;
            preferences=context.getSharedPreferences(StringConstants.prefMySharedPreference,Context.MODE_PRIVATE);
            userid=preferences.getString(StringConstants.prefUserID,"0");
            password=preferences.getString(StringConstants.prefUserPassword,"0");
            paymentStatus=preferences.getString(StringConstants.prefPaymentStatus,"no");
            contactsRemaining=preferences.getString(StringConstants.prefRemainingContacts,"0");
            horoscopesRemaining=preferences.getString(StringConstants.prefRemainingHoroscopes,"0");
        }

        /**
         * Inflates the profile row layout or the loading layout according to the view type. The
         * placeholder row therefore gets a `ProgressHolder` and never reaches `ViewHolder.onBind`.
         */
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            switch (viewType)
            {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_who_shortlisted_me_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    // Reached only for a type other than 0 or 1, which `getItemViewType` never
                    // returns.
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            holder.onBind(position);
        }

        /**
         * Only the last position is the loading row, and only while the loader is shown. For
         * example, with 10 profiles plus the placeholder, size is 11, so position 10 is loading
         * and positions 0 to 9 are normal. With the loader hidden, every position is normal.
         */
        @Override
        public int getItemViewType(int position) {
            return isLoaderVisible ?
                    position == mPostItems.size() - 1 ?
                            VIEW_TYPE_LOADING :
                            VIEW_TYPE_NORMAL :
                    VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, though the constructor in this class is always
            // handed a list.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * Appends a whole page and redraws everything. If a placeholder is present it must be
         * removed first, or the new rows would land after it.
         */
        public void addItems(List<ProfilesModel> postItems)
        {

            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * Adds the blank placeholder at the end and notifies a single insertion there. It must be
         * paired with `removeLoading` before the next page's rows are appended.
         */
        public void addLoading()
        {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            // Reports the insert at the placeholder's new index, the old size.
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes the last element on the assumption that it is the placeholder. The list must not
         * be empty, since position -1 would make `getItem` throw `IndexOutOfBoundsException`.
         */
        public void removeLoading()
        {
            isLoaderVisible = false;
            // The placeholder is always the last element, because `addLoading` appends it and
            // nothing is added after it before this call.
            int position = mPostItems.size() - 1;
            ProfilesModel item = getItem(position);
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Empties the shared list and redraws. The paging flags in the activity are not reset
         * here.
         */
        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }
        /**
         * Shows the profile image in a dialog for users without a paid membership. Its cancel text
         * and cancel button both dismiss it; the view-profile button dismisses it and opens
         * `MembershipActivity`.
         */
        public void showpopupMessageDialog(String profileImge){
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancellable, so back and outside taps do not close it; only the three controls
            // below do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView image_profile=(ImageView)dialog.findViewById(R.id.image_profile);
            TextView text_cancel=(TextView)dialog.findViewById(R.id.text_cancel);
            Button button_cancel=(Button)dialog.findViewById(R.id.button_cancel);
            Button button_view_profile=(Button)dialog.findViewById(R.id.button_view_profile);
            // The placeholder drawable is shown until Picasso has loaded the image URL.
            Picasso.get().load(profileImge)
                    .placeholder(R.drawable.load)
                    .into(image_profile);
            text_cancel.setOnClickListener(new View.OnClickListener() {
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
            // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` be called from a Context that is not
            // an Activity.
            button_view_profile.setOnClickListener(new View.OnClickListener() {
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
         * Posts a photo request for the partner, using `profileID` (not `userid`) as the user id.
         * Only a JSON body whose "response" equals "success" changes the button; any other reply
         * leaves it as it was. The progress dialog is dismissed after parsing, including when
         * parsing fails.
         */
        public void requestPhoto(final String partnerID,final  String date,final  String time,final TextView tv_request_photo,final ProfilesModel profilesModel){
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            // Uses the shared Volley queue and clears its cached responses before adding this
            // request.
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            MyRequestQueue.getCache().clear();
            // The URL is built once, from the activity's `baseUrl` at the time of the call.
            final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.requestPhotoUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("Response",response);
                            try
                            {
                                JSONObject jaResponse=new JSONObject(response);
                                if(jaResponse.has("response"))
                                {
                                    String message=jaResponse.getString("response");
                                    // The success check is an exact, case-sensitive comparison.
                                    if(message.equals("success"))
                                    {
                                        // After success the button text no longer equals "Request
                                        // Photo", so the click handler ignores further taps on
                                        // this row. The model itself is not updated here.
                                        tv_request_photo.setText("Photo Request Sent");
                                        tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                        Toast.makeText(context, "Photo Request Sent",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(pDialog.isShowing())
                            {
                                pDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Also hides the activity-level progress layout, besides this call's own
                    // dialog.
                    layoutProgress.setVisibility(View.GONE);
                    if(pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                    // Only the exact timeout message from `StringConstants.ErrorMessage` triggers
                    // a repeat. The repeat uses the same arguments and opens a fresh progress
                    // dialog; any other error ends without feedback.
                    if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                    {
                        requestPhoto(partnerID,date,time,tv_request_photo,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls `getParams` when it sends the request, so `key` and `password`
                    // are read at send time.
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, profileID);
                    MyData.put(StringConstants.inputPartnerID, partnerID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put("sslkey", key);
                    // Date and time joined with one space, following the patterns "yyyy-MM-dd" and
                    // "HH:mm:ss" used by the callers.
                    MyData.put("reg_datetime", date+" "+time);
                    return MyData;
                }
            };
            MyRequestQueue.add(postRequest);
        }
        /**
         * Same flow as `requestPhoto`, but for a contact request. On success the shortlist button
         * is put into the same "Request Sent" gray state that `onBind` shows for a
         * sent-but-unanswered request.
         */
        public void requestContact(final String partnerID,final String date,final String time,final TextView tv_shortlist,final ProfilesModel profilesModel){
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            MyRequestQueue.getCache().clear();
            final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.requestContactUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("Response",response);
                            try
                            {
                                JSONObject jaResponse=new JSONObject(response);
                                if(jaResponse.has("response"))
                                {
                                    String message=jaResponse.getString("response");
                                    if(message.equals("success"))
                                    {
                                        // "Request Sent" differs from "Request Contact", so
                                        // further taps no longer open the confirmation dialog.
                                        // Unless the model's contact status is "yes", they do
                                        // nothing.
                                        tv_shortlist.setText("Request Sent");
                                        tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                        Toast.makeText(context, "Request Sent",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(pDialog.isShowing())
                            {
                                pDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    if(pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }

                    // Same retry rule as `requestPhoto`: only the exact timeout message repeats
                    // the call with the original date and time.
                    if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                    {
                        requestContact(partnerID,date,time,tv_shortlist,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, profileID);
                    MyData.put(StringConstants.inputPartnerID, partnerID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put("sslkey", key);
                    MyData.put("reg_datetime", date+" "+time);
                    return MyData;
                }
            };
            MyRequestQueue.add(postRequest);
        }
        /**
         * Row holder for one profile. Butter Knife fills the annotated fields in the constructor.
         * The three default values record the freshly inflated look of two buttons, so `onBind`
         * can restore it when a recycled row shows a profile in a different state.
         */
        public class ViewHolder extends BaseViewHolder {
            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.image_profile_verified)
            ImageView profileVerificationImage;
            @BindView(R.id.linear_status)
            LinearLayout status_check;
            @BindView(R.id.linear_status_marriage)
            LinearLayout status_check_marriage;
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
            @BindView(R.id.layout_share)
            LinearLayout layout_share;
            @BindView(R.id.text_request_photo)
            TextView tv_request_photo;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            /**
             * Captured once per holder from the inflated layout and reused on every bind.
             */
            Drawable defaultShortlistBackground;
            CharSequence defaultShortlistText;
            Drawable defaultRequestPhotoBackground;
            /**
             * This constructor runs only for the normal row type, from `onCreateViewHolder`.
             */
            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // These reads must come after `bind`, because `tv_shortlist` and
                // `tv_request_photo` are null until binding fills them.
                defaultShortlistBackground = tv_shortlist.getBackground();
                defaultShortlistText = tv_shortlist.getText();
                defaultRequestPhotoBackground = tv_request_photo.getBackground();
            }

            /**
             * Nothing to release when the holder is cleared.
             */
            @Override
            protected void clear()
            {

            }
            /**
             * Fills one row from `mPostItems` and rebinds every listener so that each one captures
             * this row's model. The fields compared here are all set by `getString` in the page
             * parser, so the string comparisons run on parsed values.
             */
            public void onBind(final int position) {
                super.onBind(position);
                final ProfilesModel profilesModel = mPostItems.get(position);
                // Exactly "live" shows the `status_check` panel. Any other value, including an
                // empty string, shows the marriage panel instead.
                if(profilesModel.getStatus().equals("live"))
                {
                    status_check.setVisibility(View.VISIBLE);
                    status_check_marriage.setVisibility(View.GONE);
                }
                else
                {
                    status_check_marriage.setVisibility(View.VISIBLE);
                    status_check.setVisibility(View.GONE);
                }
                // Renders as the name followed by the matrimony id in parentheses with inner
                // spaces, for example "Name ( ID )".
                tv_name.setText(profilesModel.getName()+" ( "+profilesModel.getMatrimonyID()+" )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                no_marriage.setText(profilesModel.getMarriage_text());
                // Only the background depends on the status: green for exactly "unmarried", red
                // for anything else. Both branches set yellow text.
                if(profilesModel.getMaritalStatus().equals("unmarried"))
                {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                else
                {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                // Keeps a trailing comma and space. For example, age "28", height "5ft 6in" and
                // weight "60kg" give "28Yrs, 5ft 6in, 60kg, ".
                tv_details.setText(profilesModel.getAge()+"Yrs"+", "+profilesModel.getHeight()+", "+profilesModel.getWeight()+", ");
                tv_details1.setText(profilesModel.getStar()+", "+profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion()+", "+profilesModel.getCurrentDistrict());
                // Only the exact value "yes" shows the verification badge.
                if(profilesModel.getIsKSKVerified().equals("yes"))
                {
                    verificationImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    verificationImage.setVisibility(View.GONE);
                }
                // Restored on every bind because holders are recycled. Without this, a gray
                // "Request Sent" from a previously bound profile would stay on this row.
                tv_shortlist.setText(defaultShortlistText);
                tv_shortlist.setBackground(defaultShortlistBackground);
                // Contact button states: if contact is visible (any value but "no") the default
                // text stays. If not visible and no request was sent, it reads "Request Contact".
                // If a request was sent and its status is "no", it reads "Request Sent" on gray.
                // If a request was sent with any other status, it reads "Contact".
                if(profilesModel.getContactVisible().equals("no"))
                {
                    if(profilesModel.getContactRequestSent().equals("no"))
                    {
                        tv_shortlist.setText("Request Contact");
                    }
                    else
                    {
                        if(profilesModel.getContactRequestStatus().equals("no"))
                        {
                            tv_shortlist.setText("Request Sent");
                            tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                        else
                        {
                            tv_shortlist.setText("Contact");
                        }
                    }
                }
                // `fit()` scales the flag image to the view's size; the placeholder shows while it
                // loads.
                Picasso.get().load(profilesModel.getCountryImage())
                        .fit().placeholder(R.drawable.load).into(countryImage);

                // Reset for the same recycling reason as the shortlist button. The text needs no
                // reset, because every visible branch below sets it.
                tv_request_photo.setBackground(defaultRequestPhotoBackground);
                // Photo button states: photo visible "yes" hides the button. Not visible and not
                // requested shows "Request Photo". Requested with status "yes" hides it. Requested
                // with any other status shows "Photo Request Sent" on gray.
                if(profilesModel.getPhotoVisible().equals("yes"))
                {
                    tv_request_photo.setVisibility(View.GONE);
                }
                else
                {
                    tv_request_photo.setVisibility(View.VISIBLE);
                    if(profilesModel.getPhotoRequestSent().equals("no"))
                    {
                        tv_request_photo.setText("Request Photo");
                    }
                    else
                    {
                        if(profilesModel.getPhotoRequestStatus().equals("yes"))
                        {
                            tv_request_photo.setVisibility(View.GONE);
                        }
                        else
                        {
                            tv_request_photo.setText("Photo Request Sent");
                            tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                    }
                }
                // The date field is always hidden on this screen.
                tv_date.setVisibility(View.GONE);
                // Profile image loaded through Picasso, scaled to the view, with the same
                // placeholder while loading.
                Picasso.get().load(profilesModel.getImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(profileImage);
                // The image opens the gallery only when the user has paid and the photo is
                // visible; a paid user tapping a hidden photo gets no reaction. Unpaid users get
                // the image popup.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // `paymentStatus` is read at tap time, so a late payment-status response
                        // still affects rows that are already bound.
                        if(paymentStatus.equals("yes"))
                        {
                            if (profilesModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges", profilesModel);
                                intent.putExtra("Name",profilesModel.getName());
                                intent.putExtra("MatrimonyID",profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        }
                        else
                        {
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });
                // Paid users open the full profile with the shortlist and interest flags from the
                // model. Others get the upgrade dialog.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact string "yes" counts as paid; any other value, including
                        // the default "no", takes the upgrade branch.
                        if(paymentStatus.equals("yes"))
                        {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());

                            intent.putExtra("ScreenName", "WhoViewedMyProfile");
                            context.startActivity(intent);
                        }
                        else
                        {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // The button text, not the model, decides whether a request is sent. Once the text
                // reads "Photo Request Sent", taps do nothing, which prevents duplicate requests.
                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Date and time are formatted in the device's default locale and time zone
                        // at the moment of the tap.
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = dateformat.format(new Date());
                        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = timeformat.format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(profilesModel.getMatrimonyID(), currentDate, currentTime, tv_request_photo, profilesModel);

                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Checks are made in order. Visible contact opens `ViewContactActivity`.
                // Otherwise, text "Request Contact" asks for confirmation. Otherwise, request
                // status "yes" opens the contact screen. Any other state, such as "Request Sent",
                // does nothing. Unpaid users get the upgrade dialog.
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = dateformat.format(new Date());
                        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
                        String currentTime = timeformat.format(Calendar.getInstance().getTime());
                        // As with the other buttons, payment is checked before any contact state.
                        if(paymentStatus.equals("yes")) {
                            if(profilesModel.getContactVisible().equals("yes"))
                            {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());

                                intent.putExtra("ScreenName", "");
                                context.startActivity(intent);
                            }
                            else if(tv_shortlist.getText().toString().equals("Request Contact"))
                            {
                                // This dialog is built on the activity itself, with its dialog
                                // theme, rather than on the adapter's stored context.
                                final Dialog dialog = new Dialog(WhoViewedMyProfileActivity.this, R.style.Theme_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                dialog.setContentView(R.layout.layout_contact_request_dialog);
                                TextView text_cancel= (TextView) dialog.findViewById(R.id.text_cancel);
                                TextView text_yes= (TextView) dialog.findViewById(R.id.text_yes);
                                TextView text_no= (TextView) dialog.findViewById(R.id.text_no);
                                text_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                text_no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                text_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // `currentDate` and `currentTime` are captured when the
                                        // shortlist button was tapped, not when Yes is pressed, so
                                        // the request carries the earlier moment.
                                        requestContact(profilesModel.getMatrimonyID(),currentDate,currentTime,tv_shortlist,profilesModel);

                                    }
                                });
                                dialog.show();
                            }
                            else if(profilesModel.getContactRequestStatus().equals("yes"))
                            {
                                // Reached when the button text is something other than "Request
                                // Contact" but the server has accepted the request.
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());

                                intent.putExtra("ScreenName", "");
                                context.startActivity(intent);
                            }
                        }
                        else
                        {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Despite the view's name, a paid tap opens `ViewHoroscopeActivity` for this
                // profile. The "ScreenName" extra tells that screen where it was opened from.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());

                            intent.putExtra("ScreenName", "WhoViewedMyProfile");
                            context.startActivity(intent);
                        }
                        else
                        {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Shares a plain-text summary of the profile through the system chooser; no
                // payment check is made.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {


                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");

                        // Uses the same fields as the row, plus marital status, joined with ", "
                        // after the name and id.
                        sendIntent.putExtra(Intent.EXTRA_TEXT,"I have found a profile : \n\n Name : "+profilesModel.getName()+"( "+profilesModel.getMatrimonyID()+" )."+" \n\n "+profilesModel.getAge() + "Yrs"+", "+profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict()+". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");

                        // Wrapping the intent in `createChooser` lets the user pick the target app
                        // each time, even when a default is set.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                    }
                });

            }
        }
        /**
         * Holder for the trailing loading row. It has no annotated fields, so binding sets
         * nothing, and `onBind` falls back to `BaseViewHolder`'s version.
         */
        public class ProgressHolder extends BaseViewHolder {
            ProgressHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
            @Override
            protected void clear()
            {

            }
        }
        /**
         * Upgrade prompt used by every paid-only button. "ok" opens `MembershipActivity`; "Cancel"
         * only closes the dialog.
         */
        public void showAlertDialog(String message)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);
            alert.setPositiveButton("ok", new DialogInterface.OnClickListener( )

            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                    Intent intent=new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        /**
         * Confirmation for removing an interest. "Yes" calls `removeInterest1` with the given view
         * and model; "No" closes the dialog.
         */
        public void showAlertDialog1(String message,final String interestID,final TextView tv_send_interest,final ProfilesModel profilesModel)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener( )

            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    removeInterest1(interestID,tv_send_interest,profilesModel);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        /**
         * Same pattern for removing a shortlist entry, via `removeShortlist1`.
         */
        public void showAlertDialog2(String message,final String shortlistID,final TextView tv_shortlist,final ProfilesModel profilesModel)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener( )

            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    removeShortlist1(shortlistID,tv_shortlist,profilesModel);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        /**
         * Posts an interest message, using `userid` as the user id and sending `date` both as the
         * view date and the registration date. Success is signalled only by
         * `response.message_code` equal to "1". The model's interest flag is updated so that later
         * screens receive "yes" in their extras.
         */
        public void sendInterest(final String message,final  String partnerID,final  String date,final  String time,final TextView tv_send_interest,final  ProfilesModel profilesModel)
        {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest jor = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response",response);
                    try
                    {
                        JSONObject jaResponse=new JSONObject(response);
                        // `getJSONObject` throws when "response" is missing or not an object. The
                        // catch below swallows this, and the dialog is still dismissed afterwards.
                        JSONObject jaResult = jaResponse.getJSONObject("response");
                        if(jaResult.has("message_code"))
                        {
                            String messaageCode=jaResult.getString("message_code");
                            if(messaageCode.equals("1"))
                            {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                // Index 0 of `getCompoundDrawables` is the left drawable. The view
                                // must have one, or `setTint` would be called on null.
                                tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_send_interest.setText("Interest Sent");
                                // Only the model changes here; `onBind` does not read this flag,
                                // so the row's look after rebinding is unaffected.
                                profilesModel.setIsInterestSent("yes");
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                    // `matches` treats the message as a regular expression, whose "." matches any
                    // character. For this fixed text it accepts the same string that `equals` does
                    // elsewhere.
                    if(StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection."))
                    {
                        sendInterest(message,partnerID,date,time,tv_send_interest,profilesModel);
                    }
                }
            }){
                // Unlike the photo and contact requests, this one sends no ssl key.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, userid);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputInterest, message);
                    MyData.put(StringConstants.inputPartnerID, partnerID);
                    MyData.put(StringConstants.inputViewDate, date);
                    MyData.put(StringConstants.inputRegDate, date);
                    MyData.put(StringConstants.inputRegTime, time);
                    return MyData;
                }
            };
            MyRequestQueue.add(jor);

        }
        /**
         * Removes an interest. The partner id comes from the model, so `interestID` does not reach
         * the request body. Success requires the top-level "Interest Profile" value to be
         * "Interest Removed"; it restores the primary-color tint, black text and "Send Interest",
         * and sets the model flag to "no".
         */
        public void removeInterest(final String interestID,final TextView tv_send_interest,final  ProfilesModel profilesModel)
        {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest jor = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.removeInterest, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response",response);
                    try
                    {
                        JSONObject jaResponse=new JSONObject(response);
                        // The reply shape differs from `sendInterest`: the status is a top-level
                        // key here, not nested under "response".
                        if(jaResponse.has("Interest Profile"))
                        {
                            String messaageCode=jaResponse.getString("Interest Profile");
                            if(messaageCode.equals("Interest Removed"))
                            {
                                tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                tv_send_interest.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                    if(StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection."))
                    {
                        removeInterest(interestID,tv_send_interest,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, profileID);
                    MyData.put(StringConstants.inputPassword, password);
                    // The partner id is read from the model when the request is sent.
                    MyData.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return MyData;
                }
            };
            MyRequestQueue.add(jor);

        }
        /**
         * Shortlist counterpart of `removeInterest`. It checks "Shortlisted Profile" equal to
         * "Shortlist Removed", then resets the button to "Shortlist" and the model flag to "no".
         */
        public void removeShortlist(final String shortListID,final TextView tv_shortlist,final ProfilesModel profilesModel)
        {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest jor = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response",response);
                    try
                    {
                        JSONObject jaResponse=new JSONObject(response);
                        // Any other key or value leaves the button and the model unchanged.
                        if(jaResponse.has("Shortlisted Profile"))
                        {
                            String messaageCode=jaResponse.getString("Shortlisted Profile");
                            if(messaageCode.equals("Shortlist Removed"))
                            {
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                    if(StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection."))
                    {
                        removeShortlist(shortListID,tv_shortlist,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, profileID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return MyData;
                }
            };
            MyRequestQueue.add(jor);

        }
        /**
         * Adds the partner to the shortlist with the same parameters as `sendInterest` minus the
         * message. Code "1" grays the button, sets "Shortlisted", marks the model and shows a
         * toast.
         */
        public void shortList(final String partnerID,final String date,final String time,final TextView tv_shortlist,final  ProfilesModel profilesModel)
        {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest jor = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response",response);
                    try
                    {
                        JSONObject jaResponse=new JSONObject(response);
                        // As in `sendInterest`, a missing or non-object "response" ends in the
                        // catch with no change to the UI.
                        JSONObject jaResult = jaResponse.getJSONObject("response");
                        if(jaResult.has("message_code"))
                        {
                            String messaageCode=jaResult.getString("message_code");
                            if(messaageCode.equals("1"))
                            {
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setText("Shortlisted");
                                // The model flag is what later screens receive as "IsShortListed".
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                    {
                        pDialog.dismiss();
                    }
                    if(StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection."))
                    {
                        shortList(partnerID,date,time,tv_shortlist,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, userid);
                    MyData.put(StringConstants.inputPartnerID, partnerID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputViewDate, date);
                    MyData.put(StringConstants.inputRegDate, date);
                    MyData.put(StringConstants.inputRegTime, time);
                    return MyData;
                }
            };
            MyRequestQueue.add(jor);

        }
        /**
         * Same request and success handling as `sendInterest`, with the queue's cache cleared
         * first. It is reached from the submit button of `showInterestMessageDialog`.
         */
        public void sendInterest1(final String message,final String partnerID,final String date,final String time,final TextView tv_send_interest,final  ProfilesModel profilesModel)
        {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            MyRequestQueue.getCache().clear();
            final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.sendInterestUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("Response",response);
                            try
                            {
                                JSONObject jaResponse=new JSONObject(response);
                                JSONObject jaResult = jaResponse.getJSONObject("response");
                                if(jaResult.has("message_code"))
                                {
                                    String messaageCode=jaResult.getString("message_code");
                                    if(messaageCode.equals("1"))
                                    {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setText("Interest Sent");
                                        profilesModel.setIsInterestSent("yes");
                                    }
                                    if(pDialog.isShowing())
                                    {
                                        pDialog.dismiss();
                                    }
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                    {
                        sendInterest1(message,partnerID,date,time,tv_send_interest,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, userid);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputInterest, message);
                    MyData.put(StringConstants.inputPartnerID, partnerID);
                    MyData.put(StringConstants.inputViewDate, date);
                    MyData.put(StringConstants.inputRegDate, date);
                    MyData.put(StringConstants.inputRegTime, time);
                    return MyData;
                }
            };
            MyRequestQueue.add(postRequest);

        }

        /**
         * Same request and reply handling as `removeShortlist`, with the queue's cache cleared
         * first. `showAlertDialog2` calls it after confirmation.
         */
        public void removeShortlist1(final String shortListID,final TextView tv_shortlist,final ProfilesModel profilesModel)
        {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            MyRequestQueue.getCache().clear();
            final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.removeShortlist,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("Response",response);
                            try
                            {
                                JSONObject jaResponse=new JSONObject(response);
                                if(jaResponse.has("Shortlisted Profile"))
                                {
                                    String messaageCode=jaResponse.getString("Shortlisted Profile");
                                    if(messaageCode.equals("Shortlist Removed"))
                                    {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_shortlist.setText("Shortlist");
                                        profilesModel.setIsShortlisted("no");

                                    }
                                }
                                if(pDialog.isShowing())
                                {
                                    pDialog.dismiss();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                    {
                        removeShortlist1(shortListID,tv_shortlist,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, profileID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return MyData;
                }
            };
            MyRequestQueue.add(postRequest);

        }
        /**
         * Same request and reply handling as `shortList`, with the queue's cache cleared first.
         */
        public void shortList1(final String partnerID, final String date, final String time, final TextView tv_shortlist, final ProfilesModel profilesModel)
        {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            MyRequestQueue.getCache().clear();
            final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.shortListUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("Response",response);
                            try
                            {
                                JSONObject jaResponse=new JSONObject(response);
                                JSONObject jaResult = jaResponse.getJSONObject("response");
                                if(jaResult.has("message_code"))
                                {
                                    String messaageCode=jaResult.getString("message_code");
                                    if(messaageCode.equals("1"))
                                    {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_shortlist.setText("Shortlisted");
                                        profilesModel.setIsShortlisted("yes");
                                        Toast.makeText(context, "Profile Shortlisted",Toast.LENGTH_SHORT).show();
                                    }
                                    if(pDialog.isShowing())
                                    {
                                        pDialog.dismiss();
                                    }
                                }
                            }

                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                    {
                        shortList1 (partnerID,date,time,tv_shortlist,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, userid);
                    MyData.put(StringConstants.inputPartnerID, partnerID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputViewDate, date);
                    MyData.put(StringConstants.inputRegDate, date);
                    MyData.put(StringConstants.inputRegTime, time);
                    return MyData;
                }
            };
            MyRequestQueue.add(postRequest);
        }

        /**
         * Same request and reply handling as `removeInterest`, with the queue's cache cleared
         * first. `showAlertDialog1` calls it after confirmation.
         */
        public void removeInterest1(final String interestID,final TextView tv_send_interest,final  ProfilesModel profilesModel)
        {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            MyRequestQueue.getCache().clear();
            final StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.removeInterest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("Response",response);
                            try
                            {
                                JSONObject jaResponse=new JSONObject(response);
                                if(jaResponse.has("Interest Profile"))
                                {
                                    String messaageCode=jaResponse.getString("Interest Profile");
                                    if(messaageCode.equals("Interest Removed"))
                                    {
                                        tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_send_interest.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");

                                    }
                                }
                                if(pDialog.isShowing())
                                {
                                    pDialog.dismiss();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                    {
                        removeInterest1(interestID,tv_send_interest,profilesModel);
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put(StringConstants.inputUserId, profileID);
                    MyData.put(StringConstants.inputPassword, password);
                    MyData.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return MyData;
                }
            };
            MyRequestQueue.add(postRequest);

        }
        /**
         * Lets the user pick an interest message from radio buttons, then sends it. The
         * `profileID` parameter hides the adapter field and is used as the partner id in
         * `sendInterest1`.
         */
        public void showInterestMessageDialog(final String profileID, final TextView tv_send_interest, final ProfilesModel profilesModel){
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            final RadioGroup radio_interest_message=(RadioGroup)dialog.findViewById(R.id.radio_interest_message);
            // A one-element array lets the anonymous listeners below write the selection, since
            // they can only capture effectively final locals.
            final String[] interestMessage = new String[1];
            interestMessage[0]="";
            final Button button_cancel=(Button)dialog.findViewById(R.id.button_cancel);
            final Button button_submit=(Button)dialog.findViewById(R.id.button_submit);
            // Each change of the checked radio button overwrites the stored message with that
            // button's trimmed text.
            radio_interest_message.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // This will get the radiobutton that has changed in its check state
                    RadioButton checkedRadioButton = (RadioButton)group.findViewById(checkedId);
                    // `checkedId` is looked up inside the group, so only this dialog's radio
                    // buttons are considered.
                    interestMessage[0]=checkedRadioButton.getText().toString().trim();
                }

            });
            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDate = dateformat.format(new Date());
                    SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");
                    String currentTime = timeformat.format(Calendar.getInstance().getTime());
                    // The dialog closes before the check below, so a missing choice produces only
                    // a toast, and the user must reopen the dialog to try again.
                    dialog.dismiss();
                    // Empty means no radio button has been checked yet, since the text starts as
                    // "".
                    if(!interestMessage[0].isEmpty()) {
                        sendInterest1(interestMessage[0], profileID, currentDate, currentTime, tv_send_interest, profilesModel);
                    }
                    else
                    {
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
    /**
     * Fetches the user's payment status and, when `result.payment_status` is present, pushes it to
     * the adapter and saves it with the remaining contact and horoscope counts in preferences.
     * Rows bound earlier pick up the new value at their next tap, because the click handlers read
     * `adapter.paymentStatus` then.
     */
    public void getPaymentStatus(){
        final RequestQueue MyRequestQueue = VolleySingleton.getInstance(WhoViewedMyProfileActivity.this).getRequestQueue();
        MyRequestQueue.getCache().clear();
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.paymentStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response",response);
                        try
                        {
                            JSONObject jaResponse=new JSONObject(response);
                            // A missing or non-object "result" throws into the catch, leaving the
                            // adapter and preferences untouched.
                            JSONObject result=jaResponse.getJSONObject("result");
                            if(result.has("payment_status"))
                            {
                                String paymentStatus=result.getString("payment_status");
                                // The adapter is updated before the counts are read, so the new
                                // status takes effect even if a count key is absent.
                                adapter.paymentStatus=paymentStatus;
                                editor.putString(StringConstants.prefPaymentStatus,paymentStatus);
                                String contactsRemaining=result.getString("Remaining Contects");
                                String horoscoperemaining=result.getString("Remaining Horoscope");
                                editor.putString(StringConstants.prefRemainingContacts,contactsRemaining);
                                editor.putString(StringConstants.prefRemainingHoroscopes,horoscoperemaining);
                                editor.commit();
                                editor.apply();
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Repeats only on the exact timeout message; other errors keep whatever status the
                // adapter already has.
                if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                {
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // This request uses literal parameter keys, unlike the page request, which uses
                // `StringConstants` keys.
                Map<String, String>  MyData = new HashMap<String, String>();
                MyData.put("login_user_id", userid);
                MyData.put("view_profile_id", profileID);
                MyData.put("sslkey",key);
                MyData.put("pswd",password);
                return MyData;
            }
        };
        MyRequestQueue.add(postRequest);


    }
    /**
     * Requests one page of viewers and merges it into the adapter. `message_code` "1" means
     * success: the page's profiles are parsed, added, and the placeholder and paging flags are
     * updated. Any other code logs the user out. Parse failures and non-timeout errors step back
     * one page so the same page can be asked for again.
     */
    public void getWhoViewedMyPorfile1()
    {
        RequestQueue MyRequestQueue = VolleySingleton.getInstance(WhoViewedMyProfileActivity.this).getRequestQueue();
        MyRequestQueue.getCache().clear();
        // Captured before the request is built, because `getParams` runs later and must send the
        // page that was asked for.
        pageNumber=String.valueOf(currentPage);
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl+StringConstants.whoVIewedMyProfileUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response",response);
                        try
                        {
                            // Any JSONException from here on, including a missing field in any
                            // profile, skips the whole page and takes the rollback path in the
                            // catch.
                            JSONObject jaResponse=new JSONObject(response);
                            // The same "result" object carries the status code, the optional
                            // payment data, the page count and the list.
                            JSONObject result=jaResponse.getJSONObject("result");
                            if(result.has("message_code"))
                            {
                                String messageCode=result.getString("message_code");
                                // A `message_code` key that is present but not "1" falls to the
                                // logout branch below; a missing key does nothing at all.
                                if(messageCode.equals("1"))
                                {
                                    if(result.has("payment_status"))
                                    {
                                        String paymentStatus=result.getString("payment_status");
                                        adapter.paymentStatus=paymentStatus;
                                        editor.putString(StringConstants.prefPaymentStatus,paymentStatus);
                                        String contactsRemaining=result.getString("Remaining Contects");
                                        String horoscoperemaining=result.getString("Remaining Horoscope");
                                        editor.putString(StringConstants.prefRemainingContacts,contactsRemaining);
                                        editor.putString(StringConstants.prefRemainingHoroscopes,horoscoperemaining);
                                        editor.commit();
                                        editor.apply();
                                    }
                                    // "count" is used as the total number of pages and must parse
                                    // as an int. For example, with "3", pages 1 and 2 add a
                                    // placeholder, and page 3 sets `isLastPage`.
                                    pageCount=result.getString("count");
                                    int paginationCount=Integer.parseInt(pageCount);
                                    if(result.has("Who Viewed My Profile"))
                                    {
                                        // A new list per page, so the adapter receives only this
                                        // page's rows.
                                        profilesModelList = new ArrayList<>();
                                        JSONArray jaresult = result.getJSONArray("Who Viewed My Profile");
                                        // Each array entry must be an object with every key read
                                        // below, since `getString` throws on a missing key.
                                        for (int i = 0; i < jaresult.length(); i++)
                                        {
                                            JSONObject jobjInner = jaresult.getJSONObject(i);
                                            // A new model per entry; reusing one instance would
                                            // make every row show the last profile.
                                            profilesModel=new ProfilesModel();
                                            profilesModel.setId(jobjInner.getString("id"));
                                            profilesModel.setMatrimonyID(jobjInner.getString("profile_id"));
                                            profilesModel.setName(jobjInner.getString("name"));
                                            profilesModel.setAge(jobjInner.getString("age"));
                                            profilesModel.setMaritalStatus(jobjInner.getString("marital_status"));
                                            profilesModel.setHeight(jobjInner.getString("height"));
                                            profilesModel.setWeight(jobjInner.getString("weight"));
                                            profilesModel.setEducation(jobjInner.getString("education"));
                                            profilesModel.setOccupassion(jobjInner.getString("occupation"));
                                            profilesModel.setStar(jobjInner.getString("star"));
                                            profilesModel.setCurrentDistrict(jobjInner.getString("district"));
                                            profilesModel.setImage(jobjInner.getString("image"));
                                            profilesModel.setCountryImage( jobjInner.getString("countryimage"));
                                            profilesModel.setIsShortlisted(jobjInner.getString("shortlist"));
                                            profilesModel.setIsInterestSent(jobjInner.getString("interest"));
                                            profilesModel.setShortlistID(jobjInner.getString("shortlist_id"));
                                            profilesModel.setInterestID(jobjInner.getString("interest_id"));
                                            profilesModel.setIsKSKVerified(jobjInner.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(jobjInner.getString("profile_verification"));
                                            profilesModel.setPhotoVisible(jobjInner.getString("photo_visible"));
                                            profilesModel.setPhotoRequestSent(jobjInner.getString("photo_request_sent"));
                                            profilesModel.setPhotoRequestStatus(jobjInner.getString("photo_request_status"));
                                            profilesModel.setContactVisible(jobjInner.getString("contact_visible"));
                                            profilesModel.setContactRequestSent(jobjInner.getString("contact_request_sent"));
                                            profilesModel.setContactRequestStatus(jobjInner.getString("contact_request_status"));
                                            profilesModel.setStatus(jobjInner.getString("status"));
                                            profilesModel.setMarriage_text(jobjInner.getString("marriage_text"));
                                            // Fresh per profile, so albums are not shared between
                                            // models.
                                            matchedProfilesImage = new ArrayList<>();
                                            // The album is optional and has its own try block: a
                                            // malformed album keeps the images parsed before the
                                            // error and does not abort the page.
                                            if (jobjInner.has("album")) {
                                                try {
                                                    JSONArray images = jobjInner.getJSONArray("album");
                                                    for (int j = 0; j < images.length(); j++) {
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        JSONObject jsonObject = images.getJSONObject(j);
                                                        galleryImages.setImage(jsonObject.getString("image"));
                                                        matchedProfilesImage.add(galleryImages);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Each entry's "image" string becomes one
                                            // `GalleryImages`.
                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            // Stored as a string. For example, an album with 4
                                            // entries gives "4", and a missing album gives "0".
                                            profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                            profilesModelList.add(profilesModel);
                                        }
                                        // Three outcomes. A non-empty page appends rows and either
                                        // adds a placeholder or marks the last page. An empty
                                        // later page removes the placeholder and marks the last
                                        // page. An empty first page hides the list and shows the
                                        // no-matches text.
                                        if(profilesModelList.size()>0)
                                        {
                                            tv_no_matches.setVisibility(View.GONE);
                                            // The placeholder left by the previous page is removed
                                            // before appending, so it never ends up between two
                                            // pages.
                                            if (currentPage != 1)
                                            {
                                                adapter.removeLoading();
                                            }
                                            adapter.addItems(profilesModelList);
                                            // More pages remain while the current number is below
                                            // the count. At the count or above, no placeholder is
                                            // added and paging stops.
                                            if (currentPage < paginationCount)
                                            {
                                                adapter.addLoading();
                                            } else {
                                                isLastPage = true;
                                            }
                                            isLoading = false;
                                        }
                                        else if (currentPage != 1)
                                        {
                                            // An empty later page still had a placeholder from the
                                            // previous page, so it is removed here before paging
                                            // stops.
                                            adapter.removeLoading();
                                            isLastPage = true;
                                            isLoading = false;
                                        }
                                        else
                                        {
                                            // Only the first page can hide the list. `isLoading`
                                            // needs no reset on this path, because the first
                                            // request never set it.
                                            recyclerViewProfiles.setVisibility(View.GONE);
                                            tv_no_matches.setVisibility(View.VISIBLE);
                                        }
                                        // The progress layout is hidden on every outcome in which
                                        // the list key was present.
                                        layoutProgress.setVisibility(View.GONE);
                                    }
                                }
                                else
                                {
                                    // A non-success code clears every stored preference, including
                                    // the credentials and base URL, then opens `LoginActivity` and
                                    // closes this screen.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        catch (JSONException e) {
                            // On a parse failure the page number is rolled back and loading is
                            // re-enabled, so the next scroll asks for the same page. For example,
                            // a failed page 3 leaves `currentPage` at 2, and the next
                            // `loadMoreItems` makes it 3 again.
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            // Page 1 is never rolled back to 0.
                            if (currentPage > 1)
                            {
                                currentPage -= 1;
                            }
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A timeout repeats the same page, because `currentPage` is unchanged and
                // `pageNumber` is recomputed to the same value.
                if(StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection."))
                {
                    getWhoViewedMyPorfile1();
                }
                else
                {
                    // Same rollback as the parse-failure path, for any other network error.
                    layoutProgress.setVisibility(View.GONE);
                    if (currentPage > 1)
                    {
                        currentPage -= 1;
                    }
                    isLoading = false;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The page number sent here is the snapshot taken in `getWhoViewedMyPorfile1`, not
                // the live `currentPage`.
                Map<String, String>  MyData = new HashMap<String, String>();
                MyData.put(StringConstants.inputLoginUserId, userid);
                MyData.put(StringConstants.inputPassword, password);
                MyData.put(StringConstants.inputProfileID,profileID);
                MyData.put(StringConstants.inputPagination,pageNumber);
                MyData.put("sslkey",key);
                return MyData;
            }
        };
        MyRequestQueue.add(postRequest);
    }


}
