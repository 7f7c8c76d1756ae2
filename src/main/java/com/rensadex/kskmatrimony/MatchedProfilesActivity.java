/*
 * Shows a paged list of profiles that the server returns as matches for the signed-in user, and
 * lets the user act on each row. onCreate reads credentials and the base URL from shared
 * preferences, installs an empty adapter, and then starts the payment-status request and the first
 * page request. A scroll listener asks for later pages, and each page reply is parsed into
 * ProfilesModel rows that are appended to the adapter, with an empty placeholder row kept last
 * while more pages remain. The payment status written into the adapter gates every row action:
 * unless it is "yes", taps lead to membership prompts.
 */
package com.rensadex.kskmatrimony;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchedProfilesActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    RelativeLayout layoutProgress;
    TextView tv_no_matches, tv_updated_message, iv_refresh, matched_text;
    /**
     * Holds only the rows parsed from the latest page reply. It is replaced on each reply and then
     * copied into the adapter's own list, which is the one that accumulates across pages.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    RequestQueue requestQueue;
    /**
     * Scratch reference that each parsed JSON entry reuses while its model is filled, before the
     * model is added to profilesModelList.
     */
    ProfilesModel profilesModel;
    /**
     * Sent as the sslkey parameter. It is read from preferences and is empty when nothing is
     * stored.
     */
    String key = "";

    String userid, profileID, password;
    SharedPreferences preferences;
    LinearLayout layout_total_count;
    LinearLayout layout_gallery;
    ImageView imageBanner;
    /**
     * Scratch list, replaced with a new list for every profile so that each model keeps its own
     * gallery images.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    private PostRecyclerAdapter1 adapter;
    /**
     * Paging flags reported to the scroll listener through its isLastPage() and isLoading()
     * overrides. isLoading is raised in loadMoreItems and cleared once a reply or failure for that
     * page is handled.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * One-based page index. It is advanced before each further page request and stepped back when
     * a paged request fails, so the next attempt asks for the same page again.
     */
    int currentPage = 1;
    /**
     * String copy of currentPage, sent as the pagination parameter. It is refreshed at the start
     * of every getMatchedProfiles1 call.
     */
    String pageNumber = "1";
    /**
     * Total page count as text, taken from the reply's "count" value and compared with
     * currentPage.
     */
    String pageCount = "";
    /**
     * Set whenever the activity stops, recording that it has been off screen.
     */
    private boolean shouldRefreshOnResume = false;
    /**
     * Prefix that is joined with each endpoint path from StringConstants. It is "0" when no URL is
     * stored.
     */
    String baseUrl;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout is inflated with resources for the stored
        // language.
        loadLocale();
        setContentView(R.layout.activity_matched_profiles);

        requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        recyclerViewProfiles = findViewById(R.id.recyclerProfiles);
        layoutProgress = findViewById(R.id.layoutProgress);
        tv_no_matches = findViewById(R.id.text_no_matches);
        tv_updated_message = findViewById(R.id.text_update_message);
        iv_refresh = findViewById(R.id.image_refresh);
        matched_text = findViewById(R.id.matched_text);
        // Heading text comes from a string resource, so it follows the locale applied just above.
        matched_text.setText(getString(R.string.kskmatchedprofile));
        layout_total_count = findViewById(R.id.layout_total_count);
        layout_total_count.setVisibility(View.VISIBLE);
        imageBanner = findViewById(R.id.image_banner);

        // The identity values default to "0" when missing and are sent as they are in every
        // request below.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // One editor is shared by both response handlers, which write payment data through it.
        editor = preferences.edit();

        layoutManager
                = new LinearLayoutManager(this);

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(currentTime);

        Date currentTime1 = Calendar.getInstance().getTime();
        // The pattern gives three space-separated parts, date, clock and day-period marker, so
        // index 2 holds the marker. An example is "05-03-2021 04:30 pm" giving "pm".
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String formattedDate1 = df1.format(currentTime1);
        String[] strssq = formattedDate1.split(" ");

        String s22sq = strssq[1];
        String s33sq = strssq[2];

        // String.matches takes a regular expression, so each dot in "a.m." matches any single
        // character, not only a period.
        if (s33sq.matches("a.m.") || s33sq.matches("am") || s33sq.matches("a.m") || s33sq.matches("p.m.") || s33sq.matches("pm") || s33sq.matches("p.m")) {
            if (s33sq.matches("p.m.") || s33sq.matches("pm") || s33sq.matches("p.m")) {

            }
        }
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter must exist before the two requests below, because their replies write
        // adapter.paymentStatus and append rows to it.
        adapter = new PostRecyclerAdapter1(this, new ArrayList<>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Paging always restarts at page 1 when the activity is created, so the first reply is
        // handled as the first page.
        currentPage = 1;
        getPaymentStatus();

        getMatchedProfiles1();

        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the page moves, so the listener sees a request in
                // flight. currentPage then goes, for example, from 1 to 2, and getMatchedProfiles1
                // copies 2 into pageNumber.
                isLoading = true;
                currentPage += 1;
                getMatchedProfiles1();
            }

            @Override
            public boolean isLastPage() {

                // The banner is shown as a side effect of the listener asking this question. It
                // therefore appears only after isLastPage has become true and the listener has
                // queried it.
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

    }

    /**
     * Public method taking the tapped View, the shape an XML onClick attribute needs. It simply
     * performs back navigation.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This runs on every stop, including when another screen opened from a row covers this
        // one.
        shouldRefreshOnResume = true;
    }

    /**
     * Posts the user's credentials to the payment-status endpoint. The reply updates the stored
     * payment data and the adapter's gate, and then either shows a renewal popup or sends the user
     * to partner preferences. It uses its own reference to the shared queue and runs at the same
     * time as the first page request, so either reply may arrive first.
     */
    public void getPaymentStatus() {
        RequestQueue requestQueue = VolleySingleton.getInstance(MatchedProfilesActivity.this).getRequestQueue();
        // Empties Volley's response cache so that no stored reply is reused for this request.
        requestQueue.getCache().clear();

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.paymentStatusUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    // A reply without payment_status changes nothing. getString throws when msg or
                    // partner_preference_status is missing, and the catch below then skips every
                    // write and dialog.
                    if (resultObject.has("payment_status")) {
                        final String paymentStatus = resultObject.getString("payment_status");
                        String msg = resultObject.getString("msg");
                        String partnerPreferenceStatus = resultObject.getString("partner_preference_status");
                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                        // The preference keeps the value for later adapter construction. The
                        // direct field write makes the rows already on screen use it at their next
                        // tap.
                        adapter.paymentStatus = paymentStatus;
                        // These key strings, spaces included, must match the server's JSON
                        // exactly, or getString throws and the catch ends the handler.
                        editor.putString(StringConstants.prefRemainingContacts, resultObject.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, resultObject.getString("Remaining Horoscope"));

                        editor.commit();
                        editor.apply();
                        // A partner preference of "yes" with payment "no" shows the popup, and
                        // "yes" with any other payment value does nothing. Any value other than
                        // "yes" opens PartnerPreferenceActivity and finishes this screen.
                        if (partnerPreferenceStatus.equals("yes")) {

                            if (paymentStatus.equals("no")) {
                                final Dialog dialog = new Dialog(MatchedProfilesActivity.this, R.style.Theme_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                // The popup text is the server's msg, not a fixed string.
                                dialog.setContentView(R.layout.layout_payment_no_popup_message);

                                Button btn_cancel, btn_renew;
                                TextView tv_popup_message;

                                btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
                                btn_renew = (Button) dialog.findViewById(R.id.button_renew);

                                tv_popup_message = (TextView) dialog.findViewById(R.id.text_popup_message);
                                tv_popup_message.setText(msg);
                                btn_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_renew.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(MatchedProfilesActivity.this, MembershipActivity.class);
                                        // The new membership screen is started without finishing
                                        // this one, so back returns to the list.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            Intent intent1 = new Intent(MatchedProfilesActivity.this, PartnerPreferenceActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the exact timeout text returned by StringConstants.ErrorMessage leads to a
                // resend. That resend repeats on every timeout, and any other error is ignored.
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // The parameter names here are literal strings, while the page request uses
                // StringConstants names for similar values.
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("sslkey", key);
                params.put("pswd", password);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Requests page currentPage of matched profiles and merges the reply into the adapter. It
     * manages the placeholder row, the last-page flag and the empty-result view. On a parse
     * failure or a non-timeout error it undoes the page advance made by loadMoreItems. A
     * message_code other than "1" clears all preferences and returns to login, and a reply without
     * message_code changes nothing.
     */
    public void getMatchedProfiles1() {
        requestQueue.getCache().clear();
        // getParams reads pageNumber when Volley builds the request body, which happens after this
        // assignment.
        pageNumber = String.valueOf(currentPage);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.matchedProfilesUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    if (resultObject.has("message_code")) {
                        if (resultObject.getString("message_code").equals("1")) {
                            if (resultObject.has("profile_count")) {
                                // For example, a profile_count of "42" shows "42 Matched Profiles
                                // Found".
                                tv_updated_message.setText(resultObject.getString("profile_count") + " Matched Profiles Found");
                            }
                            // "count" is the total number of pages, later compared with
                            // currentPage to decide whether a placeholder for another page is
                            // needed.
                            pageCount = resultObject.getString("count");
                            int count = Integer.parseInt(pageCount);

                            // Same payment update as getPaymentStatus, so a page reply also
                            // refreshes the gate that the rows use.
                            if (resultObject.has("payment_status")) {
                                String paymentStatus = resultObject.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                adapter.paymentStatus = paymentStatus;
                                editor.putString(StringConstants.prefRemainingContacts, resultObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, resultObject.getString("Remaining Horoscope"));

                                editor.commit();
                                editor.apply();
                            }

                            // A fresh list per reply keeps earlier pages out of addItems, since
                            // the adapter already holds them.
                            profilesModelList = new ArrayList<>();
                            if (resultObject.has("Matched Profile")) {
                                JSONArray jsonArray = resultObject.getJSONArray("Matched Profile");
                                // Any missing key in an entry makes getString throw. The outer
                                // catch then handles the whole page, and none of the entries
                                // parsed so far are added.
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
                                    profilesModel.setCountryImage(object.getString("countryimage"));
                                    profilesModel.setLivingCountry(object.getString("livingcountry"));
                                    profilesModel.setIsShortlisted(object.getString("shortlist"));
                                    profilesModel.setIsInterestSent(object.getString("interest"));
                                    profilesModel.setShortlistID(object.getString("shortlist_id"));
                                    profilesModel.setInterestID(object.getString("interest_id"));
                                    profilesModel.setIsKSKVerified(object.getString("ksk_symbol"));
                                    profilesModel.setIsProfileVerified(object.getString("profile_verification"));
                                    profilesModel.setPhotoVisible(object.getString("photo_visible"));
                                    profilesModel.setPhotoRequestSent(object.getString("photo_request_sent"));
                                    profilesModel.setPhotoRequestStatus(object.getString("photo_request_status"));
                                    profilesModel.setContactVisible(object.getString("contact_visible"));
                                    profilesModel.setContactRequestSent(object.getString("contact_request_sent"));
                                    profilesModel.setContactRequestStatus(object.getString("contact_request_status"));

                                    // Without a new list here, every profile on the page would
                                    // share one growing gallery list.
                                    matchedProfilesImage = new ArrayList<>();
                                    if (object.has("album")) {
                                        // The inner catch limits a malformed album to losing only
                                        // that profile's remaining images. Images parsed before
                                        // the bad entry stay, and the rest of the page continues.
                                        try {
                                            JSONArray array = object.getJSONArray("album");
                                            for (int k = 0; k < array.length(); k++) {
                                                GalleryImages images = new GalleryImages();
                                                JSONObject object1 = array.getJSONObject(k);
                                                images.setImage(object1.getString("image"));
                                                matchedProfilesImage.add(images);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    // The count shown on the row is the number of parsed images,
                                    // for example 3 album entries give "3".
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);
                                }
                            }
                            // There are three cases: rows arrived; no rows on a later page, which
                            // ends paging; or no rows on page 1, which shows the empty view.
                            if (profilesModelList.size() > 0) {
                                tv_no_matches.setVisibility(View.GONE);
                                // Page 1 has no placeholder to remove. Later pages must drop the
                                // one the previous page appended, or an empty model would remain
                                // in the middle of the list.
                                if (currentPage != 1) adapter.removeLoading();

                                adapter.addItems(profilesModelList);
                                // check weather is last page or not
                                if (currentPage < count) {
                                    // Trace with count 3: page 1 adds rows and a placeholder, page
                                    // 2 removes it, adds rows and a new one, and page 3 removes
                                    // it, adds rows and, since 3 is not below 3, sets isLastPage
                                    // instead.
                                    adapter.addLoading();
                                } else {
                                    isLastPage = true;
                                }
                                isLoading = false;
                            } else if (currentPage != 1) {
                                // An empty later page still had a placeholder from the page
                                // before, so it is removed and paging stops.
                                adapter.removeLoading();
                                isLastPage = true;
                                isLoading = false;
                            } else {
                                // Only the very first page can show the empty state; the list
                                // itself is hidden.
                                recyclerViewProfiles.setVisibility(View.GONE);
                                tv_no_matches.setVisibility(View.VISIBLE);
                            }

                            layoutProgress.setVisibility(View.GONE);

                        } else {
                            // Any message_code other than "1" wipes every stored preference,
                            // credentials included, before opening LoginActivity and closing this
                            // screen.
                            editor.clear();
                            editor.apply();
                            editor.commit();

                            Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    layoutProgress.setVisibility(View.GONE);
                    // Only a scroll-triggered load rolls back. For the first page isLoading is
                    // false, so currentPage stays at 1.
                    if (isLoading) {
                        currentPage -= 1;
                        isLoading = false;
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutProgress.setVisibility(View.GONE);
                String errorMessage = StringConstants.ErrorMessage(error);
                // A timeout resends with currentPage unchanged and isLoading still raised, so the
                // same page is asked for again.
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                    getMatchedProfiles1();
                } else if (isLoading) {
                    // Other errors roll back the page advance, so the listener's next request asks
                    // for the same page.
                    currentPage -= 1;
                    isLoading = false;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Makes lang the JVM default locale and the base context's resource locale, then stores it
     * under MY_LANG in the "Settings" preferences. Only resources read after this call use it.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MY_LANG", lang);
        editor.apply();
    }

    /**
     * An empty stored value means no language was chosen, and the device locale is then left as it
     * is.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = prefs.getString("MY_LANG", "");
        if (!language.isEmpty()) {
            setLocale(language);
        }
    }

    /**
     * Backs the list with mPostItems, which holds profile rows and, while more pages remain, one
     * empty placeholder model at the end. getItemViewType maps that last slot to the loading
     * layout and every other slot to a profile row. Row taps consult paymentStatus at the moment
     * of the tap and either open detail screens or post requests through the methods below.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_LOADING = 0;
        private List<ProfilesModel> mPostItems;
        Context context;
        /**
         * paymentStatus starts from preferences and is "no" when nothing is stored. The activity's
         * replies overwrite it directly.
         */
        String profileID, userid, password, paymentStatus;
        SharedPreferences preferences;
        /**
         * True while the last entry of mPostItems is the placeholder. getItemViewType relies on it
         * to pick the loading layout.
         */
        private boolean isLoaderVisible = false;

        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
            // The credentials are read once here and are not updated later in the adapter.
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");

        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.
                            from(parent.getContext()).inflate(R.layout.layout_profile_listing_row_home,
                            parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading,
                                    parent, false));
                // Only the two types produced by getItemViewType ever reach this switch.
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Both holder kinds receive the position. ViewHolder overrides onBind to fill the
            // profile row.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: 10 profiles plus a placeholder give 11 items, so position 10 is
            // VIEW_TYPE_LOADING. With the flag off, every position is a normal row.
            return isLoaderVisible ? position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL : VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            // The whole list is rebound after the append, not only the new range.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * The empty ProfilesModel only reserves the last slot. Its fields are never read, because
         * that slot is bound as a ProgressHolder.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * The flag is cleared first so that view types revert, and then whatever entry is last is
         * removed. Callers use it only while a placeholder is last.
         */
        public void removeLoading() {
            isLoaderVisible = false;
            int position = mPostItems.size() - 1;
            // position >= 0 keeps an empty list from causing an index error.
            if (position >= 0 && getItem(position) != null) {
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
         * One profile row. ButterKnife fills the annotated fields in the constructor, and onBind
         * sets texts, visibility and click behaviour from the model at the bound position.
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

            @BindView(R.id.text_living_country)
            TextView tv_living_country;

            /**
             * Default backgrounds of the two action labels, restored at each bind because some
             * states replace them with a gray shape.
             */
            Drawable shortlistBackground;
            Drawable requestPhotoBackground;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // These are captured once from the freshly inflated layout, before any bind can
                // change them.
                shortlistBackground = tv_shortlist.getBackground();
                requestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);

                // Only normal positions reach this, so the model is a real profile and not the
                // placeholder.
                final ProfilesModel profilesModel = mPostItems.get(position);

                // For example, name "Anu" with ID "K100" gives "Anu ( K100 )".
                tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                tv_album_count.setText(profilesModel.getAlbumCount());
                tv_living_country.setText(profilesModel.getLivingCountry());
                // Any status other than "unmarried" gets the red shape, and the text is yellow
                // either way.
                if (profilesModel.getMaritalStatus().equals("unmarried")) {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                } else {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                // For example, age "28", height "160 cm" and weight "55 kg" give "28Yrs, 160 cm,
                // 55 kg, ", including the trailing comma.
                tv_details.setText(profilesModel.getAge() + "Yrs" + ", " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", ");
                tv_details1.setText(profilesModel.getStar() + ", " + profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());
                // fit() sizes the image to the view, and the load drawable shows until the image
                // arrives.
                Picasso.get().load(profilesModel.getImage()).fit().placeholder(R.drawable.load).into(profileImage);
                Picasso.get().load(profilesModel.getCountryImage()).fit().placeholder(R.drawable.load).into(countryImage);

                if (profilesModel.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }
                // The background is reset before the branches because a recycled holder may still
                // carry the gray shape from another profile.
                tv_shortlist.setBackground(shortlistBackground);
                // The contact label follows this order: visible gives "Contact"; not requested
                // gives "Request Contact"; requested but not granted gives "Request Sent" on gray;
                // requested and granted gives "Contact".
                if (profilesModel.getContactVisible().equals("no")) {
                    if (profilesModel.getContactRequestSent().equals("no")) {
                        tv_shortlist.setText("Request Contact");
                    } else {
                        if (profilesModel.getContactRequestStatus().equals("no")) {
                            tv_shortlist.setText("Request Sent");
                            tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        } else {
                            tv_shortlist.setText("Contact");
                        }

                    }
                } else {
                    tv_shortlist.setText("Contact");
                }
                // tv_send_interest always reads "Horoscope" here, and its tap opens the horoscope
                // screen.
                tv_send_interest.setText("Horoscope");

                tv_request_photo.setBackground(requestPhotoBackground);
                // The photo button hides when photos are visible or a sent request has status
                // "yes". It reads "Request Photo" before any request, and "Photo Request Sent" on
                // gray while a request is pending.
                if (profilesModel.getPhotoVisible().equals("yes")) {
                    tv_request_photo.setVisibility(View.GONE);
                } else {
                    tv_request_photo.setVisibility(View.VISIBLE);
                    if (profilesModel.getPhotoRequestSent().equals("no")) {
                        tv_request_photo.setText("Request Photo");
                    } else {
                        if (profilesModel.getPhotoRequestStatus().equals("yes")) {
                            tv_request_photo.setVisibility(View.GONE);
                        } else {
                            tv_request_photo.setText("Photo Request Sent");
                            tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                    }
                }

                // Listeners are recreated at each bind so they capture this row's model.
                // paymentStatus is read at tap time, so a later reply changes behaviour without
                // rebinding.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When paid but photos are hidden, the tap does nothing.
                        if (paymentStatus.equals("yes")) {
                            if (profilesModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges", profilesModel);
                                intent.putExtra("Name", profilesModel.getName());
                                intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        } else {
                            // Unpaid users see the image in a popup whose only onward button leads
                            // to membership.
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });

                layout_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            if (profilesModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Imges", profilesModel);
                                intent.putExtra("Name", profilesModel.getName());
                                intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        } else {

                            // Same gate as the image tap, but unpaid users get the text prompt
                            // instead of the image popup.
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });


                // Paid users open the full profile with the shortlist and interest flags;
                // ScreenName is sent empty.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The date and time are taken at tap time, in yyyy-MM-dd and 24-hour
                        // HH:mm:ss formats, and are later joined into reg_datetime.
                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                        if (paymentStatus.equals("yes")) {
                            // The request is sent only from the initial label. After success the
                            // label changes, so further taps do nothing.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(profilesModel.getMatrimonyID(), date, time, tv_request_photo, profilesModel);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Despite its name, tv_shortlist acts as the contact button. Its current label,
                // set in onBind or by requestContact, selects the action.
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        final String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                        if (paymentStatus.equals("yes")) {
                            // Visible contacts open the contact screen directly, with no request.
                            if (profilesModel.getContactVisible().equals("yes")) {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                intent.putExtra("ScreenName", "");
                                context.startActivity(intent);
                            } else {

                                // "Request Contact" asks for confirmation first. The yes, no and
                                // cancel controls all dismiss the dialog, and only yes sends the
                                // request.
                                if (tv_shortlist.getText().toString().equals("Request Contact")) {
                                    final Dialog dialog = new Dialog(MatchedProfilesActivity.this, R.style.Theme_Dialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setGravity(Gravity.CENTER);
                                    dialog.setContentView(R.layout.layout_contact_request_dialog);

                                    TextView tv_cancel, tv_yes, tv_no;

                                    tv_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
                                    tv_yes = (TextView) dialog.findViewById(R.id.text_yes);
                                    tv_no = (TextView) dialog.findViewById(R.id.text_no);

                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });

                                    tv_no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });

                                    tv_yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            // tv_shortlist is passed on so the reply relabels this
                                            // same view.
                                            requestContact(profilesModel.getMatrimonyID(), date, time, tv_shortlist, profilesModel);
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    // The "Request Sent" and "Contact" labels lead here. Only a
                                    // granted request opens the contact screen.
                                    if (profilesModel.getContactRequestStatus().equals("yes")) {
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
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Paid users open the horoscope screen with the same extras as the full profile
                // view.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Builds a plain-text share from this row's model, which the system chooser sends
                // to an app of the user's choice.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " + profilesModel.getAge() + "Yrs" + ", " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar()
                                + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony." + " Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        // createChooser shows the app picker each time instead of using a default
                        // app.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                });
            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Row shown for the placeholder slot. It has no fields to fill.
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
         * Shows the profile image with close controls and a button that opens MembershipActivity.
         * setCancelable(false) means only these controls close it.
         */
        public void showpopupMessageDialog(final String url) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView iv_popup_image;
            TextView tv_cancel;
            Button btn_cancel, btn_view_profile;

            iv_popup_image = (ImageView) dialog.findViewById(R.id.image_profile);
            tv_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            btn_view_profile = (Button) dialog.findViewById(R.id.button_view_profile);

            Picasso.get().load(url).placeholder(R.drawable.load).into(iv_popup_image);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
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
         * Generic prompt with msg. "ok" opens MembershipActivity and "Cancel" closes the dialog.
         */
        public void showAlertDialog(String msg) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The activity is started from the adapter's context with
                    // FLAG_ACTIVITY_NEW_TASK, the same way as the other row actions.
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Asks for confirmation before removeInterest1. interestID is passed through, and
         * tv_interest and profilesModel are updated by that call's reply.
         */
        public void showAlertDialog1(String msg, final String interestID, final TextView tv_interest, final ProfilesModel profilesModel) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    removeInterest1(interestID, tv_interest, profilesModel);
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Like showAlertDialog1, but a "Yes" leads to removeShortlist1 with shortlistID.
         */
        public void showAlertDialog2(String msg, final String shortlistID, final TextView tv_interest, final ProfilesModel profilesModel) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    removeShortlist1(shortlistID, tv_interest, profilesModel);
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Posts a shortlist request for user_id_to. While it runs a progress dialog is shown, and
         * message_code "1" grays the passed label and marks the model as shortlisted. Each timeout
         * re-calls this method with the same arguments, which opens a new progress dialog.
         */
        public void shortList1(final String user_id_to, final String date, final String time, final TextView tv_shortlist, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.shortListUrl, new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Replies on this endpoint carry their fields under "response", not under
                        // the "result" used by the list endpoints.
                        JSONObject resultObject = jsonObject.getJSONObject("response");
                        if (resultObject.has("message_code")) {
                            if (resultObject.getString("message_code").equals("1")) {
                                // Index 0 of getCompoundDrawables is the left drawable. Both the
                                // icon and the text turn gray.
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist.setText("Shortlisted");
                                profilesModel.setIsShortlisted("yes");
                                Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                            }
                            // The progress dialog closes only when message_code is present,
                            // whatever its value.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        shortList1(user_id_to, date, time, tv_shortlist, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, user_id_to);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    // The same tap date is sent as both the view date and the registration date.
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }

        /**
         * Removes a shortlist entry and restores the label to "Shortlist" with a primary-colour
         * icon. short_list_id is used only to repeat the call on timeout, and the body identifies
         * the pair by profileID and the model's matrimony ID.
         */
        public void removeShortlist1(final String short_list_id, final TextView tv_shortlist, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue fetch = VolleySingleton.getInstance(context).getRequestQueue();
            fetch.getCache().clear();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.removeShortlist, new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success is a top-level "Shortlisted Profile" value equal to "Shortlist
                        // Removed". Any other reply leaves the label as it is.
                        if (jsonObject.has("Shortlisted Profile")) {
                            if (jsonObject.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");
                            }
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        removeShortlist1(short_list_id, tv_shortlist, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    // profileID is sent as the user id here, while shortList1 sends userid under
                    // the same name.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            fetch.add(stringRequest);
        }

        /**
         * Posts an interest with the chosen message, and message_code "1" grays the label to
         * "Interest Sent" and marks the model. showInterestMessageDialog supplies the message and
         * timestamps.
         */
        public void sendInterest1(final String interest_message, final String user_id_to, final String date, final String time, final TextView tv_interest, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.sendInterestUrl, new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject resultObject = jsonObject.getJSONObject("response");
                        if (resultObject.has("message_code")) {
                            // The toast appears before the label update, and both happen only for
                            // message_code "1".
                            if (resultObject.getString("message_code").equals("1")) {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                tv_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_interest.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        sendInterest1(interest_message, user_id_to, date, time, tv_interest, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest_message);
                    params.put(StringConstants.inputPartnerID, user_id_to);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }

        /**
         * Mirror of removeShortlist1 for interests: it posts profileID and the model's ID, and
         * interest_id is only carried to the timeout retry.
         */
        public void removeInterest1(final String interest_id, final TextView tv_interest, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue fetch = VolleySingleton.getInstance(context).getRequestQueue();
            fetch.getCache().clear();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.removeInterest, new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("Interest Profile")) {
                            // Only the exact value "Interest Removed" resets the label to "Send
                            // Interest" and clears the model flag.
                            if (jsonObject.getString("Interest Profile").equals("Interest Removed")) {
                                tv_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_interest.setTextColor(context.getResources().getColor(R.color.black));
                                tv_interest.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");
                            }
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        removeInterest1(interest_id, tv_interest, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    // profileID is again sent as the user id, matching removeShortlist1.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            fetch.add(stringRequest);
        }

        /**
         * Posts a photo request for user_id_to, and a "response" of "success" relabels tv_photo
         * and marks the model. Because the model is updated, rebinding the row later shows the
         * sent state too.
         */
        public void requestPhoto(final String user_id_to, final String date, final String time, final TextView tv_photo, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue fetch = VolleySingleton.getInstance(context).getRequestQueue();
            fetch.getCache().clear();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.requestPhotoUrl, new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("response")) {
                            // Setting photoRequestSent makes onBind show "Photo Request Sent" on
                            // gray the next time this row is bound.
                            if (jsonObject.getString("response").equals("success")) {
                                tv_photo.setText("Photo Request Sent");
                                profilesModel.setPhotoRequestSent("yes");
                                tv_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try, so the dialog closes even when the reply is not
                    // valid JSON.
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The activity's progress layout and this dialog close before a possible
                    // retry, and each retry opens its own dialog.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        requestPhoto(user_id_to, date, time, tv_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, user_id_to);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    // This gives "yyyy-MM-dd HH:mm:ss" built from the tap's date and time strings.
                    params.put("reg_datetime", date + " " + time);
                    return params;
                }
            };
            fetch.add(stringRequest);
        }

        /**
         * Like requestPhoto, but for contact details. On "success" it relabels tv_contact to
         * "Request Sent" on gray, and it does not change the model.
         */
        public void requestContact(final String user_id_to, final String date, final String time, final TextView tv_contact, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue fetch = VolleySingleton.getInstance(context).getRequestQueue();
            fetch.getCache().clear();

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, baseUrl + StringConstants.requestContactUrl, new com.android.volley.Response.Listener<String>() {
                @Override

                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("response")) {
                            if (jsonObject.getString("response").equals("success")) {
                                // After this label change the contact button's tap handler no
                                // longer matches "Request Contact", so no second request is sent
                                // from this row until it is rebound.
                                tv_contact.setText("Request Sent");
                                tv_contact.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Request Sent", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")){
                        requestContact(user_id_to, date, time, tv_contact, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, user_id_to);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", date + " " + time);
                    return params;
                }
            };
            fetch.add(stringRequest);
        }

        /**
         * Lets the user pick an interest message from radio buttons and submit it through
         * sendInterest1. The dialog cannot be cancelled by tapping outside, so only its buttons
         * close it.
         */
        public void showInterestMessageDialog(final String user_id_to, final TextView tv_interest, final ProfilesModel profilesModel) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            Button btn_cancel, btn_interest;
            RadioGroup rg_interest_message;
            // A one-element array lets the radio listener write a value that the submit listener,
            // which needs final locals, can read.
            final String[] interest_message = {""};

            rg_interest_message = (RadioGroup) dialog.findViewById(R.id.radio_interest_message);
            btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            btn_interest = (Button) dialog.findViewById(R.id.button_submit);

            rg_interest_message.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The trimmed text of the checked button is sent as the interest message.
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    String value = radioButton.getText().toString().trim();
                    interest_message[0] = value;
                }
            });
            btn_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                    dialog.dismiss();
                    // The dialog is dismissed before this check, so with no selection the user
                    // only gets a toast and must reopen it.
                    if (!interest_message[0].isEmpty()) {
                        sendInterest1(interest_message[0], user_id_to, date, time, tv_interest, profilesModel);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
