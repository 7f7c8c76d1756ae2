/*
 * Shows a paged list of recently joined profiles and lets the signed-in user act on each one.
 * onCreate reads the session values from shared preferences, attaches an inner adapter, checks
 * payment status and fetches page 1. A scroll listener then fetches later pages, and each response
 * appends its rows followed by either a trailing loading row or the end of paging. The adapter
 * reads the activity's base URL, key and progress overlay, and it gates row actions on a payment
 * status string that both network calls update. Row actions post Volley requests, show dialogs or
 * open other screens, and each request resends itself when its error maps to the timeout message.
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

import androidx.annotation.NonNull;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JustJoinedActivity extends AppCompatActivity {

    RelativeLayout layoutProgress;
    TextView tv_updated_message, tv_no_matches, justjoined_text;
    TextView iv_refresh;
    RecyclerView recyclerViewProfiles;
    LinearLayout layout_total_count;
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds only the rows parsed from the latest response and is replaced on each one. It is
     * handed to addItems, and the adapter keeps its own list, so this list is not what the screen
     * shows.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    ProfilesModel profilesModel;
    LinearLayoutManager layoutManager;
    String baseUrl, profileID, password, userid;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Sent as the sslkey field by the activity's and the adapter's requests. It is read in
     * onCreate and stays empty when no key is stored.
     */
    String key = "";
    /**
     * Scratch list rebuilt for each profile while a response is parsed. Each profile keeps the
     * list object that was created for it.
     */
    List<GalleryImages> recentProfileImages = new ArrayList<>();
    int position = 0;
    ImageView imageBanner;
    /**
     * Set when a response shows the current page is the last one, or when a later page comes back
     * empty. It reaches the scroll listener through the isLastPage override.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a scroll asks for a further page until that page's response or failure
     * is handled. resetPageLoad uses it to tell whether currentPage was advanced and must be
     * rolled back.
     */
    private boolean isLoading = false;
    /**
     * One-based number of the page being fetched. It is compared with the server's count field to
     * decide whether more pages follow.
     */
    int currentPage = 1;
    /**
     * String form of currentPage. It is refreshed just before each list request and read when
     * Volley builds the POST fields.
     */
    String pageNumber = "1";
    /**
     * Raw count value from the last successful list response, parsed into an int in the same
     * handler.
     */
    String pageCount = "";
    private PostRecyclerAdapter1 adapter;
    private boolean shouldRefreshOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the saved language is already applied when the layout and
        // its strings are loaded.
        loadLocale();
        setContentView(R.layout.activity_just_joined);
        recyclerViewProfiles = findViewById(R.id.recyclerProfiles);
        tv_updated_message = findViewById(R.id.text_update_message);
        iv_refresh = findViewById(R.id.image_refresh);
        justjoined_text = findViewById(R.id.justjoined_text);
        justjoined_text.setText(getString(R.string.kskjustjoined));
        layoutProgress = findViewById(R.id.layoutProgress);
        tv_no_matches = findViewById(R.id.text_no_matches);
        layout_total_count = findViewById(R.id.layout_total_count);
        imageBanner = findViewById(R.id.image_banner);
        // All session values come from the app's private preferences. The "0" defaults are what
        // gets sent when nothing has been stored.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // One editor is shared by both response handlers to store the payment status and the
        // remaining counts.
        editor = preferences.edit();
        // Every request URL in this activity and its adapter is this stored base followed by a
        // path constant.
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        layoutManager = new LinearLayoutManager(JustJoinedActivity.this);
        // The total-count header is always shown. Its text is filled from profile_count whenever a
        // successful list response carries it.
        layout_total_count.setVisibility(View.VISIBLE);
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat dff = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String fm = dff.format(currentTime);
        String[] separated = fm.split(" ");
        String time = separated[1];
        String time1 = separated[2];
        time1.matches("a.m.");
        if (time1.matches("am") || time1.matches("a.m") || time1.matches("a.m.")) {
        } else if (time1.matches("pm") || time1.matches("p.m") || time1.matches("p.m.")) {

        }
        // Tells the list that adapter changes do not alter its own size, so it does not re-measure
        // itself on each update.
        recyclerViewProfiles.setHasFixedSize(true);
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter starts with its own empty list, so rows arrive only through addItems after
        // each response.
        adapter = new PostRecyclerAdapter1(JustJoinedActivity.this, new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Paging restarts at the first page before the first fetch. Later pages are requested from
        // the scroll listener.
        currentPage = 1;
        // Both calls run in parallel and both set adapter.paymentStatus, so whichever response is
        // handled later decides the value.
        getPaymentStatus();
        getJustJoinedProfiles1();

        // The listener drives paging through the three overrides below. This activity owns the
        // flags they read and the fetch they trigger.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marked before the page counter moves, so resetPageLoad can roll the counter back
                // if this fetch fails.
                isLoading = true;
                // Example: once page 1 has loaded, the first load-more asks for page 2.
                currentPage += 1;
                getJustJoinedProfiles1();

            }

            @Override
            public boolean isLastPage() {
                // Answering true also reveals the banner image, as a side effect each time the
                // listener asks.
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
     * Takes a View so it can act as a click handler, and runs the normal back handling.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }

    /**
     * Posts the session credentials to the payment status endpoint. It stores the returned status
     * and the remaining contact and horoscope counts, pushes the status into the adapter, and
     * shows a renewal dialog when the status is "no".
     */
    public void getPaymentStatus() {
        RequestQueue queue = VolleySingleton.getInstance(JustJoinedActivity.this).getRequestQueue();
        // Empties the cache of the shared singleton queue, which every request using that queue
        // relies on.
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.paymentStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // The fields sit under result. A missing result throws JSONException,
                            // which is caught below, and nothing is stored.
                            JSONObject details = new JSONObject(response);
                            JSONObject jsonObject = details.getJSONObject("result");
                            if (jsonObject.has("payment_status")) {
                                String paymntStatus = jsonObject.getString("payment_status");
                                String msg = jsonObject.getString("msg");
                                // Row click handlers read this field when tapped, so rows that are
                                // already shown change behaviour at once.
                                adapter.paymentStatus = paymntStatus;
                                editor.putString(StringConstants.prefPaymentStatus, paymntStatus);
                                // Keys are matched exactly, spaces included. If either is absent
                                // getString throws, and by then the adapter already has the new
                                // status but nothing has been committed to preferences.
                                editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                                // Only the exact value "no" raises the renewal dialog. Any other
                                // status shows nothing.
                                if (paymntStatus.equals("no")) {
                                    // Custom centred dialog showing the server's message. Renew
                                    // closes it and opens the membership screen, and Cancel only
                                    // closes it.
                                    final Dialog dialog1 = new Dialog(JustJoinedActivity.this, R.style.Theme_Dialog);
                                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog1.getWindow().setGravity(Gravity.CENTER);
                                    dialog1.setContentView(R.layout.layout_payment_no_popup_message);
                                    Button button_cancel = (Button) dialog1.findViewById(R.id.button_cancel);
                                    Button button_renew = (Button) dialog1.findViewById(R.id.button_renew);
                                    TextView tv_msg = (TextView) dialog1.findViewById(R.id.text_popup_message);
                                    tv_msg.setText(msg);
                                    button_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                        }
                                    });
                                    button_renew.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            Intent i = new Intent(JustJoinedActivity.this, MembershipActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(i);
                                        }
                                    });

                                    dialog1.show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // StringConstants turns the Volley error into a message. Only the timeout
                        // message triggers a resend, and each timeout issues another identical
                        // request.
                        String msg = StringConstants.ErrorMessage(error);
                        if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                            getPaymentStatus();
                        }

                    }
                }
        ) {
            @Override

            protected Map<String, String> getParams() {

                // Credentials and key go out as form fields. Volley calls getParams when it builds
                // the request body, after getPaymentStatus has returned.
                Map<String, String> params = new HashMap();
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
     * Fetches page currentPage of the just joined list and merges it into the adapter. It is
     * called once from onCreate, then from the scroll listener, and again on timeouts.
     */
    public void getJustJoinedProfiles1() {
        RequestQueue queue = VolleySingleton.getInstance(JustJoinedActivity.this).getRequestQueue();
        queue.getCache().clear();
        // Snapshot of the page number for getParams, which runs when Volley sends the request.
        // Example: currentPage 3 sends the pagination value "3".
        pageNumber = String.valueOf(currentPage);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.justJoinedProfilesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject details = new JSONObject(response);
                            JSONObject jsonObject = details.getJSONObject("result");
                            // Without message_code the response is ignored, and the progress
                            // overlay stays as it was.
                            if (jsonObject.has("message_code")) {
                                String resCode = jsonObject.getString("message_code");
                                // Code "1" means success. Any other code is handled as an invalid
                                // session in the else branch.
                                if (resCode.equals("1")) {
                                    if (jsonObject.has("profile_count")) {
                                        String profileCount = jsonObject.getString("profile_count");
                                        // Example: a profile_count of "42" shows "42 Recently
                                        // Joined Profiles".
                                        tv_updated_message.setText(profileCount + " Recently Joined Profiles");
                                    }
                                    // Read as the total page count, since it is compared with
                                    // currentPage below. A missing count throws, and the catch
                                    // rolls back a pending page.
                                    pageCount = jsonObject.getString("count");
                                    int countP = Integer.parseInt(pageCount);
                                    // List responses may also carry payment fields. When present
                                    // they overwrite the stored values and the adapter's status,
                                    // the same way getPaymentStatus does.
                                    if (jsonObject.has("payment_status")) {
                                        String paymntStatus = jsonObject.getString("payment_status");
                                        editor.putString(StringConstants.prefPaymentStatus, paymntStatus);
                                        adapter.paymentStatus = paymntStatus;
                                    }
                                    if (jsonObject.has("Remaining Contects")) {
                                        editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                                    }

                                    if (jsonObject.has("Remaining Horoscope")) {
                                        editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                                    }
                                    editor.commit();
                                    editor.apply();
                                    // A fresh list for each response keeps the addItems call
                                    // limited to this page's rows.
                                    profilesModelList = new ArrayList<>();
                                    if (jsonObject.has("Just Joined")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Just Joined");
                                        // Every field read in this loop is required. One missing
                                        // field throws, the catch drops the whole page, and any
                                        // pending load-more is undone.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObjectKey = jsonArray.getJSONObject(i);
                                            profilesModel = new ProfilesModel();
                                            profilesModel.setId(jsonObjectKey.getString("id"));
                                            profilesModel.setMatrimonyID(jsonObjectKey.getString("profile_id"));
                                            profilesModel.setName(jsonObjectKey.getString("name"));
                                            profilesModel.setAge(jsonObjectKey.getString("age"));
                                            profilesModel.setMaritalStatus(jsonObjectKey.getString("marital_status"));
                                            profilesModel.setHeight(jsonObjectKey.getString("height"));
                                            profilesModel.setWeight(jsonObjectKey.getString("weight"));
                                            profilesModel.setEducation(jsonObjectKey.getString("education"));
                                            profilesModel.setOccupassion(jsonObjectKey.getString("occupation"));
                                            profilesModel.setStar(jsonObjectKey.getString("star"));
                                            profilesModel.setCurrentDistrict(jsonObjectKey.getString("district"));
                                            profilesModel.setImage(jsonObjectKey.getString("image"));
                                            profilesModel.setCountryImage(jsonObjectKey.getString("countryimage"));
                                            profilesModel.setLivingCountry(jsonObjectKey.getString("livingcountry"));
                                            profilesModel.setIsShortlisted(jsonObjectKey.getString("shortlist"));
                                            profilesModel.setIsInterestSent(jsonObjectKey.getString("interest"));
                                            profilesModel.setShortlistID(jsonObjectKey.getString("shortlist_id"));
                                            profilesModel.setInterestID(jsonObjectKey.getString("interest_id"));
                                            profilesModel.setIsKSKVerified((jsonObjectKey.getString("ksk_symbol")));
                                            profilesModel.setIsProfileVerified(jsonObjectKey.getString("profile_verification"));
                                            System.out.println("imagesss" + jsonObjectKey.getString("image"));
                                            profilesModel.setPhotoVisible(jsonObjectKey.getString("photo_visible"));
                                            profilesModel.setPhotoRequestSent(jsonObjectKey.getString("photo_request_sent"));
                                            profilesModel.setPhotoRequestStatus(jsonObjectKey.getString("photo_request_status"));
                                            profilesModel.setContactVisible(jsonObjectKey.getString("contact_visible"));
                                            profilesModel.setContactRequestSent(jsonObjectKey.getString("contact_request_sent"));
                                            profilesModel.setContactRequestStatus(jsonObjectKey.getString("contact_request_status"));
                                            // A new list for each profile, so profiles never share
                                            // one album list.
                                            recentProfileImages = new ArrayList<>();
                                            if (jsonObjectKey.has("album")) {
                                                // Album parsing has its own catch. A malformed album
                                                // therefore keeps the profile, with only the images
                                                // parsed before the error.
                                                try {
                                                    JSONArray imagesArr = jsonObjectKey.getJSONArray("album");
                                                    for (int k = 0; k < imagesArr.length(); k++) {
                                                        JSONObject imagesObj = imagesArr.getJSONObject(k);
                                                        GalleryImages images = new GalleryImages();
                                                        images.setImage(imagesObj.getString("image"));
                                                        recentProfileImages.add(images);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            profilesModel.setGalleryImages(recentProfileImages);
                                            // The album count is derived from the parsed images.
                                            // Example: an album of 3 entries shows "3".
                                            profilesModel.setAlbumCount(String.valueOf(recentProfileImages.size()));
                                            profilesModelList.add(profilesModel);
                                        }
                                    }
                                    // There are three outcomes: rows arrived; a later page came
                                    // back empty, which ends paging; or the first page is empty,
                                    // which replaces the list with the no-matches text.
                                    if (profilesModelList.size() > 0) {
                                        tv_no_matches.setVisibility(View.GONE);
                                        // From page 2 on, the previous page's trailing loading row
                                        // must go before new rows are appended. Otherwise the
                                        // placeholder would end up between real profiles.
                                        if (currentPage != 1)
                                            adapter.removeLoading();
                                        adapter.addItems(profilesModelList);
                                        // Example: with count 3, pages 1 and 2 end with a loading
                                        // row, and page 3 sets isLastPage, so no further page is
                                        // asked for.
                                        if (currentPage < countP) {
                                            adapter.addLoading();
                                        } else {
                                            isLastPage = true;
                                        }
                                        // Clearing the flag lets the next scroll request the
                                        // following page.
                                        isLoading = false;
                                    } else if (currentPage != 1) {
                                        adapter.removeLoading();
                                        isLastPage = true;
                                        isLoading = false;
                                    } else {
                                        recyclerViewProfiles.setVisibility(View.GONE);
                                        tv_no_matches.setVisibility(View.VISIBLE);
                                    }
                                    // The overlay is hidden on every success path, including an
                                    // empty result.
                                    layoutProgress.setVisibility(View.GONE);

                                } else {
                                    // session no longer valid: clear stored login and go back to login
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    // The login screen is started and this screen finished, so
                                    // back does not return here after the preferences are wiped.
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is handled like a failed request: the overlay hides
                            // and a pending load-more is undone.
                            resetPageLoad();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The overlay hides before the retry decision, so a timeout resend runs
                        // without it.
                        layoutProgress.setVisibility(View.GONE);
                        String msg = StringConstants.ErrorMessage(error);
                        if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                            // A timeout resends the same page with currentPage and isLoading left
                            // as they are.
                            getJustJoinedProfiles1();
                        } else {
                            // Any other error gives up on this page and rolls the page counter
                            // back.
                            resetPageLoad();
                        }

                    }
                }
        ) {
            @Override

            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap();
                // Field names come from StringConstants. pageNumber is read here, when the request
                // is built, not when it was queued.
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);
                System.out.println("checkingg" + userid + "," + profileID + "," + pageNumber);
                return params;

            }

        };

        queue.add(stringRequest);
    }

    /**
     * Hides the overlay and, only when a load-more was in flight, undoes its page increment.
     * Example: a scroll moved currentPage from 2 to 3 and that fetch failed, so it returns to 2
     * and the next scroll asks for page 3 again. A failed first load leaves currentPage at 1.
     */
    private void resetPageLoad() {
        layoutProgress.setVisibility(View.GONE);
        if (isLoading) {
            isLoading = false;
            currentPage -= 1;
        }
    }

    /**
     * Makes the language code the default locale and applies it to the base context's resources.
     * It then saves the code under MY_LANG in the Settings preferences so loadLocale can restore
     * it.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // Only the base context's resources are updated, with a Configuration that carries just
        // the locale.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MY_LANG", lang);
        editor.apply();
    }

    // load language saved in shared preferences
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = prefs.getString("MY_LANG", "");
        // An empty stored value means no language was chosen, so the current locale is kept.
        if (!language.isEmpty()) {
            setLocale(language);
        }
    }


    /**
     * Inner adapter, so it reads the activity's baseUrl, key and layoutProgress directly. Its own
     * userid, password, profileID and paymentStatus fields shadow the activity's fields of the
     * same names. It shows profile rows plus a trailing loading row while more pages exist, and it
     * hosts the requests that row actions use.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * View type codes for the loading row and for a normal profile row.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        SharedPreferences preferences;
        /**
         * paymentStatus starts from the stored status, or "no" when none is stored, and is
         * overwritten by the activity's responses. Every gated click compares it with "yes".
         */
        String paymentStatus, userid, password;
        Context context;
        private List<ProfilesModel> mPostItems;
        /**
         * Tells getItemViewType that the last entry of the list is the loading placeholder.
         */
        private boolean isLoaderVisible = false;
        /**
         * Sent as the user id by requestPhoto, requestContact and the remove calls. The interest
         * and shortlist calls send userid instead.
         */
        String profileID;

        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {

            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An unknown view type returns null. getItemViewType produces only the two handled
            // values.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(
                                    R.layout.layout_profile_listing_row1, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Both holder kinds extend BaseViewHolder, so binding is handed to the holder's own
            // onBind.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Example: 10 profiles plus the loading row make 11 entries. With the loader visible,
            // position 10 is the loading type and positions 0 to 9 are normal rows.
            return isLoaderVisible ? (position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL) : VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // The placeholder is counted too, so the loading row gets its own position.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            // Appends after whatever is already in the list, so any loading row must be removed
            // first. notifyDataSetChanged rebinds every visible row.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        // an empty model at the end of the list stands for the loading row
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            // Only the new last position is announced, so existing rows are not rebound.
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Clears the flag and, when the list is not empty, removes its last entry and announces
         * that one position.
         */
        public void removeLoading() {
            isLoaderVisible = false;
            int position = mPostItems.size() - 1;
            if (position >= 0 && getItem(position) != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }


        /**
         * Empties the adapter's list and rebinds. The loader flag is left as it is.
         */
        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Row for one profile. Its views are bound by the generated binding class, and onBind
         * resets any state a reused row may carry from another profile before applying this one.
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
            @BindView(R.id.text_living_country)
            TextView tv_living_country;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            /**
             * Defaults taken from the inflated layout. They undo gray backgrounds and changed
             * labels when the holder is reused for another profile.
             */
            private Drawable shortlistBackground;
            private CharSequence shortlistText;
            private Drawable requestPhotoBackground;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Read right after binding and before any onBind has run, so these hold the
                // layout's own values.
                shortlistBackground = tv_shortlist.getBackground();
                shortlistText = tv_shortlist.getText();
                requestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);
                // The position indexes the adapter's list directly. The loading placeholder is
                // given the loading view type, so it does not reach this holder.
                final ProfilesModel item = mPostItems.get(position);
                // Example: a name X with ID Y shows as "X ( Y )".
                tv_name.setText(item.getName() + " ( " + item.getMatrimonyID() + " )");
                tv_matri_id.setText(item.getMatrimonyID());
                tv_album_count.setText(item.getAlbumCount());
                tv_living_country.setText(item.getLivingCountry());
                // Only the exact value "unmarried" gets the green badge. Any other status,
                // including an empty one, gets red, and the text is yellow either way.
                if (item.getMaritalStatus().equals("unmarried")) {
                    tv_details4.setBackground(JustJoinedActivity.this.getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                } else {
                    tv_details4.setBackground(JustJoinedActivity.this.getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }
                // Example: age 28, height 5ft 6in and weight 60kg give "28Yrs, 5ft 6in, 60kg, ",
                // ending in a comma and a space.
                tv_details.setText(item.getAge() + "Yrs, " + item.getHeight() + ", " + item.getWeight() + ", ");
                tv_details1.setText(item.getStar() + ", " + item.getEducation());
                tv_details4.setText(item.getMaritalStatus());
                tv_details2.setText(item.getOccupassion() + ", " + item.getCurrentDistrict());

                // Picasso fits each image to its view and shows the load drawable until the image
                // arrives. A reused row starts a new request for the new URL.
                Picasso.get().load(item.getImage()).fit().placeholder(R.drawable.load).into(profileImage);
                Picasso.get().load(item.getCountryImage()).fit().placeholder(R.drawable.load).into(countryImage);
                // The background is reset first, since a previous profile may have left the gray
                // sent state behind.
                tv_request_photo.setBackground(requestPhotoBackground);
                // Photo button states: a visible photo hides it; no request yet shows Request
                // Photo; a request whose status is "yes" hides it; any other pending request shows
                // Photo Request Sent in gray.
                if (item.getPhotoVisible().equals("yes")) {
                    tv_request_photo.setVisibility(View.GONE);
                } else {
                    tv_request_photo.setVisibility(View.VISIBLE);

                    if (item.getPhotoRequestSent().equals("no")) {
                        tv_request_photo.setText("Request Photo");

                    } else {
                        if (item.getPhotoRequestStatus().equals("yes")) {
                            tv_request_photo.setVisibility(View.GONE);
                        } else {
                            tv_request_photo.setText("Photo Request Sent");
                            tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        }
                    }
                }

                // Only the exact value "yes" shows the verification badge.
                if (item.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }
                // Restores the layout's text and background before deciding, because the branches
                // below set them only in some cases. When contact visibility is not "no", the
                // layout's own text stays.
                tv_shortlist.setBackground(shortlistBackground);
                tv_shortlist.setText(shortlistText);
                // With contact hidden: no request gives Request Contact; a pending request with
                // status "no" gives gray Request Sent; any other status gives Contact.
                if (item.getContactVisible().equals("no")) {
                    if (item.getContactRequestSent().equals("no")) {
                        tv_shortlist.setText("Request Contact");
                    } else {
                        if (item.getContactRequestStatus().equals("no")) {
                            tv_shortlist.setText("Request Sent");
                            tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                        } else {
                            tv_shortlist.setText("Contact");
                        }
                    }
                }
                // Listeners are set again on every bind and capture this row's item, so a reused
                // holder never acts on its previous profile.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Paid users open the gallery only when the photo is visible; otherwise
                        // the tap does nothing. Unpaid users get the image popup with a membership
                        // button.
                        if (paymentStatus.equals("yes")) {
                            if (item.getPhotoVisible().equals("yes")) {
                                Intent i = new Intent(context, GalleryNewActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The whole model goes in as an extra, so ProfilesModel has to be
                                // Serializable or Parcelable for this to compile.
                                i.putExtra("Imges", item);
                                i.putExtra("Name", item.getName());
                                i.putExtra("MatrimonyID", item.getMatrimonyID());
                                context.startActivity(i);
                            }
                        } else {
                            showpopupMessageDialog(item.getImage());
                        }
                    }
                });
                // Same gate as the photo tap, but unpaid users get the text alert instead of the
                // image popup.
                layout_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            if (item.getPhotoVisible().equals("yes")) {
                                Intent i = new Intent(context, GalleryNewActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("Imges", item);
                                i.putExtra("Name", item.getName());
                                i.putExtra("MatrimonyID", item.getMatrimonyID());
                                context.startActivity(i);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Paid users open the full profile by matrimony ID along with the current
                // shortlist and interest flags. ScreenName is sent empty.
                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            Intent i = new Intent(context, ProfileFullViewActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ProfileId", item.getMatrimonyID());
                            i.putExtra("IsShortListed", item.getIsShortlisted());
                            i.putExtra("IsinterestSent", item.getIsInterestSent());
                            i.putExtra("ScreenName", "");
                            context.startActivity(i);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Date and time are formatted at tap time as yyyy-MM-dd and HH:mm:ss, and
                // requestPhoto joins them with a space.
                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            // The button's text acts as its state: only Request Photo sends a
                            // request, so taps on Photo Request Sent do nothing.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(item.getMatrimonyID(), currentdate, currentTime, tv_request_photo, item);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // For paid users: a visible contact opens the contact screen; Request Contact asks
                // for confirmation and then sends a request; a request with status "yes" also
                // opens the contact screen; Request Sent does nothing.
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            if (item.getContactVisible().equals("yes")) {
                                Intent i = new Intent(context, ViewContactActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("ProfileId", item.getMatrimonyID());
                                i.putExtra("IsShortListed", item.getIsShortlisted());
                                i.putExtra("IsinterestSent", item.getIsInterestSent());
                                i.putExtra("ScreenName", "");
                                context.startActivity(i);
                            } else if (tv_shortlist.getText().toString().equals("Request Contact")) {
                                final Dialog dialog1 = new Dialog(JustJoinedActivity.this, R.style.Theme_Dialog);
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.getWindow().setGravity(Gravity.CENTER);
                                dialog1.setContentView(R.layout.layout_contact_request_dialog);
                                TextView tv_cancel, tv_yes, tv_no;
                                tv_cancel = dialog1.findViewById(R.id.text_cancel);
                                tv_yes = dialog1.findViewById(R.id.text_yes);
                                tv_no = dialog1.findViewById(R.id.text_no);
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog1.dismiss();
                                    }
                                });
                                tv_no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog1.dismiss();
                                    }
                                });

                                tv_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dialog closes first, then the request runs with the
                                        // date and time captured when the contact button was
                                        // tapped.
                                        dialog1.dismiss();
                                        requestContact(item.getMatrimonyID(), currentdate, currentTime, tv_shortlist, item);
                                    }
                                });
                                dialog1.show();

                            } else if (item.getContactRequestStatus().equals("yes")) {
                                Intent i = new Intent(context, ViewContactActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("ProfileId", item.getMatrimonyID());
                                i.putExtra("IsShortListed", item.getIsShortlisted());
                                i.putExtra("IsinterestSent", item.getIsInterestSent());
                                i.putExtra("ScreenName", "");
                                context.startActivity(i);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Despite its field name, this button opens the horoscope screen for paid users.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (paymentStatus.equals("yes")) {
                            Intent i = new Intent(context, ViewHoroscopeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ProfileId", item.getMatrimonyID());
                            i.putExtra("IsShortListed", item.getIsShortlisted());
                            i.putExtra("IsinterestSent", item.getIsInterestSent());
                            i.putExtra("ScreenName", "");
                            context.startActivity(i);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Sharing is not gated by payment. It builds a plain text summary from the same
                // fields as the row and lets the user choose the target app.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "I have found a profile : \n" + "\n" + " Name : " + item.getName() + "( " + item.getMatrimonyID() + " ).\n" + "\n" + " "
                                        + item.getAge() + "Yrs, " + item.getHeight() + ", " + item.getWeight() +
                                        ", " + item.getMaritalStatus() + ", " + item.getStar() + ", " + item.getEducation() + ", " + item.getOccupassion()
                                        + ", " + item.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App " +
                                        "to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                });
            }

            /**
             * Left empty; onBind already resets the views it changes.
             */
            @Override
            protected void clear() {

            }
        }


        /**
         * Holder for the loading row. It declares no bound fields, so binding sets nothing.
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
         * Posts a photo request from this user to partnerID with a timestamp built from the date
         * and time. On "success" it turns the tapped button gray and shows the sent label. The
         * model argument is only passed on to retries.
         */
        public void requestPhoto(String partnerID, String currentDateTime, String time, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestPhotoUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject details = new JSONObject(response);
                                // The result is a top-level response string here, unlike the list
                                // call, which nests under result. Any value other than success
                                // leaves the button as it was.
                                if (details.has("response")) {
                                    String resCode = details.getString("response");
                                    if (resCode.equals("success")) {
                                        textView.setText("Photo Request Sent");
                                        textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                        Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is dismissed after parsing, whether parsing succeeded or
                            // threw.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Also hides the activity's overlay, which is shared with list
                            // loading.
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String msg = StringConstants.ErrorMessage(error);
                            if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                                // Each retry shows a progress dialog of its own.
                                requestPhoto(partnerID, currentDateTime, time, textView, profilesModel);
                            }

                        }
                    }
            ) {
                @Override

                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap();
                    // The user id field carries the stored profile ID, not the login user id.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    // Date and time are joined into one value of the form yyyy-MM-dd HH:mm:ss.
                    params.put("reg_datetime", currentDateTime + " " + time);
                    return params;

                }

            };

            queue.add(stringRequest);
        }

        /**
         * Same flow as requestPhoto, against the contact request endpoint. Success shows gray
         * Request Sent, the same label onBind shows for a pending request.
         */
        public void requestContact(String partnerID, String currentDateTime, String time, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestContactUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject details = new JSONObject(response);
                                if (details.has("response")) {
                                    String resCode = details.getString("response");
                                    if (resCode.equals("success")) {
                                        textView.setText("Request Sent");
                                        textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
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
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            String msg = StringConstants.ErrorMessage(error);
                            if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                                requestContact(partnerID, currentDateTime, time, textView, profilesModel);
                            }

                        }
                    }
            ) {
                @Override

                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, partnerID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime", currentDateTime + " " + time);
                    return params;

                }

            };

            queue.add(stringRequest);
        }

        /**
         * Non-cancelable popup showing the profile photo. Both close controls dismiss it, and the
         * view profile button leads to the membership screen rather than to the profile.
         */
        public void showpopupMessageDialog(String profileImage) {
            final Dialog dialog1 = new Dialog(context);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(false);
            dialog1.setContentView(R.layout.layout_image_popup);
            ImageView imageView = (ImageView) dialog1.findViewById(R.id.image_profile);
            TextView tv_cancel = (TextView) dialog1.findViewById(R.id.text_cancel);
            Button button_cancel = (Button) dialog1.findViewById(R.id.button_cancel);
            Button button_view_profile = (Button) dialog1.findViewById(R.id.button_view_profile);
            Picasso.get().load(profileImage).placeholder(R.drawable.load).into(imageView);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            button_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    Intent i = new Intent(context, MembershipActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
            dialog1.show();
        }

        /**
         * Generic upgrade prompt used by gated clicks: ok opens the membership screen, and Cancel
         * closes the dialog.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            Intent i = new Intent(context, MembershipActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Confirmation before removing an interest. Yes runs removeInterest1 with the given view
         * and model, and No only dismisses.
         */
        public void showAlertDialog1(String message, String InterestID, TextView textView, ProfilesModel profilesModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            removeInterest1(InterestID, textView, profilesModel);
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Confirmation before removing a shortlist entry. Yes runs removeShortlist1 with the given
         * view and model, and No only dismisses.
         */
        public void showAlertDialog2(String message, String shortlistID, TextView textView, ProfilesModel profilesModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            removeShortlist1(shortlistID, textView, profilesModel);
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Posts an interest message to profileID1 using the login user id. When the response
         * object holds message_code "1", it greys the view's text and first compound drawable,
         * relabels it, and marks the model as interest sent.
         */
        public void sendInterest1(String message, String profileID1, String regDate, String regTime, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.sendInterestUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject details = new JSONObject(response);
                                // The code is nested in a response object. If that object is
                                // missing, getJSONObject throws into the catch below.
                                JSONObject jsonObject = details.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String resCode = jsonObject.getString("message_code");
                                    if (resCode.equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.grayColor));
                                        textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        textView.setText("Interest Sent");
                                        // The model flag is what later intents send as
                                        // IsinterestSent.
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
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            String msg = StringConstants.ErrorMessage(error);
                            if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                                sendInterest1(message, profileID1, regDate, regTime, textView, profilesModel);
                            }

                        }
                    }
            ) {
                @Override

                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, message);
                    params.put(StringConstants.inputPartnerID, profileID1);
                    // regDate is sent as both the view date and the registration date.
                    params.put(StringConstants.inputViewDate, regDate);
                    params.put(StringConstants.inputRegDate, regDate);
                    params.put(StringConstants.inputRegTime, regTime);
                    return params;

                }

            };

            queue.add(stringRequest);
        }

        /**
         * GET variant of sendInterest1. Its values are appended to the URL instead of being
         * posted, and Volley parses the JSON body before onResponse runs.
         */
        public void sendInterest(String message, String profileID1, String regDate, String regTime, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            // The URL is a plain concatenation in this order. Apart from the single "&" here, any
            // separators come only from the constant strings.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.sendInterestUrl + StringConstants.inputUserId + userid +
                    "&" + StringConstants.inputPassword + password + StringConstants.inputInterest + message + StringConstants.inputPartnerID + profileID1 +
                    StringConstants.inputViewDate + regDate + StringConstants.inputRegDate + regDate + StringConstants.inputRegTime + regTime, null, new Response.Listener<JSONObject>() {


                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String resCode = jsonObject.getString("message_code");
                            if (resCode.equals("1")) {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.grayColor));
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
                    String msg = StringConstants.ErrorMessage(error);
                    // matches treats the text as a regex whose dots match any character, so the
                    // exact timeout message matches as well.
                    if (msg.matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(message, profileID1, regDate, regTime, textView, profilesModel);
                    }
                }
            });
            requestQueue.add(jsonRequest);
        }

        /**
         * Posts the profile ID and the model's matrimony ID to remove an interest. On "Interest
         * Removed" it restores the primary tint, black text and the Send Interest label, and
         * clears the model flag.
         */
        public void removeInterest1(String interestID, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeInterest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The result key sits at the top level of the response, not inside
                                // a nested object.
                                if (jsonObject.has("Interest Profile")) {
                                    String resCode = jsonObject.getString("Interest Profile");
                                    if (resCode.equals("Interest Removed")) {
                                        (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.colorPrimary));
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
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            String msg = StringConstants.ErrorMessage(error);
                            if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                                removeInterest1(interestID, textView, profilesModel);
                            }

                        }
                    }
            ) {
                @Override

                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;

                }

            };

            queue.add(stringRequest);
        }

        /**
         * GET variant of removeInterest1, with the same fields appended to the URL and the same
         * handling of the parsed response.
         */
        public void removeInterest(String interestID, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.removeInterest + StringConstants.inputUserId + profileID +
                    "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {


                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        if (response.has("Interest Profile")) {
                            String resCode = response.getString("Interest Profile");
                            if (resCode.equals("Interest Removed")) {
                                (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.colorPrimary));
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
                    String msg = StringConstants.ErrorMessage(error);
                    if (msg.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID, textView, profilesModel);
                    }
                }
            });
            requestQueue.add(jsonRequest);
        }

        /**
         * Posts the profile ID and the model's matrimony ID to remove a shortlist entry. On
         * "Shortlist Removed" it restores the primary tint, black text and the Shortlist label,
         * and clears the model's shortlisted flag.
         */
        public void removeShortlist1(String shortListID, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeShortlist,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Shortlisted Profile")) {
                                    String resCode = jsonObject.getString("Shortlisted Profile");
                                    if (resCode.equals("Shortlist Removed")) {
                                        (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.colorPrimary));
                                        textView.setTextColor(context.getResources().getColor(R.color.black));
                                        textView.setText("Shortlist");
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
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            String msg = StringConstants.ErrorMessage(error);
                            if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                                removeShortlist1(shortListID, textView, profilesModel);
                            }

                        }
                    }
            ) {
                @Override

                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;

                }

            };

            queue.add(stringRequest);
        }

        /**
         * GET variant of removeShortlist1, with the same fields appended to the URL and the same
         * success handling.
         */
        public void removeShortlist(String shortListID, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.removeShortlist + StringConstants.inputUserId + profileID +
                    "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {


                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        if (response.has("Shortlisted Profile")) {
                            String resCode = response.getString("Shortlisted Profile");
                            if (resCode.equals("Shortlist Removed")) {
                                (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.colorPrimary));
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
                    String msg = StringConstants.ErrorMessage(error);
                    if (msg.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortListID, textView, profilesModel);
                    }
                }
            });
            requestQueue.add(jsonRequest);
        }

        /**
         * Posts a shortlist request for profileID1 using the login user id, with viewDate sent as
         * both view and registration date. A nested message_code of "1" greys the view, labels it
         * Shortlisted, sets the model flag and shows a toast.
         */
        public void shortList1(String profileID1, String viewDate, String time, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.shortListUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject details = new JSONObject(response);
                                JSONObject jsonObject = details.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String resCode = jsonObject.getString("message_code");
                                    if (resCode.equals("1")) {
                                        (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.grayColor));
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
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            layoutProgress.setVisibility(View.GONE);
                            String msg = StringConstants.ErrorMessage(error);
                            if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                                shortList1(profileID1, viewDate, time, textView, profilesModel);
                            }

                        }
                    }
            ) {
                @Override

                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, profileID1);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, viewDate);
                    params.put(StringConstants.inputRegDate, viewDate);
                    params.put(StringConstants.inputRegTime, time);

                    return params;

                }

            };

            queue.add(stringRequest);
        }

        /**
         * GET variant of shortList1, with its values appended to the URL in the same order.
         */
        public void shortList(String profileID1, String viewDate, String time, TextView textView, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.shortListUrl + StringConstants.inputUserId + userid +
                    "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profileID1 +
                    StringConstants.inputViewDate + viewDate + StringConstants.inputRegDate + viewDate + StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {


                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String resCode = jsonObject.getString("message_code");
                            if (resCode.equals("1")) {
                                (textView.getCompoundDrawables()[0]).setTint(context.getResources().getColor(R.color.grayColor));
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
                    String msg = StringConstants.ErrorMessage(error);
                    if (msg.matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(profileID1, viewDate, time, textView, profilesModel);
                    }
                }
            });
            queue.add(jsonRequest);
        }

        /**
         * Non-cancelable dialog for picking an interest message from radio buttons, which then
         * sends it with sendInterest1 and the tap-time date and time. The profileID parameter
         * hides the adapter field and names the partner who receives the interest.
         */
        public void showInterestMessageDialog(String profileID, TextView textView, ProfilesModel profilesModel) {
            final Dialog dialog1 = new Dialog(context);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(false);
            dialog1.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup radioGroup_interest_message = (RadioGroup) dialog1.findViewById(R.id.radio_interest_message);
            // A one-element array lets the anonymous listeners change the chosen text, since they
            // may only capture effectively final locals.
            final String[] inputInterestmessage = {""};
            Button button_cancel = (Button) dialog1.findViewById(R.id.button_cancel);
            Button button_submit = (Button) dialog1.findViewById(R.id.button_submit);
            radioGroup_interest_message.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton selectedRadioButton = (RadioButton) group.findViewById(checkedId);
                    // Stores the checked button's trimmed label, which is the message that gets
                    // sent.
                    inputInterestmessage[0] = selectedRadioButton.getText().toString().trim();
                }
            });

            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The dialog closes before validation, so with nothing chosen the user sees
                    // the toast and must open the dialog again.
                    dialog1.dismiss();
                    if (!inputInterestmessage[0].isEmpty()) {
                        sendInterest1(inputInterestmessage[0], profileID, currentdate, currentTime, textView, profilesModel);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();
        }
    }
}
