/*
 * Shows a paged list of the profiles that viewed the signed-in member's horoscope and lets the
 * member act on each row. onCreate loads the stored credentials and the server base URL from
 * shared preferences and attaches PostRecyclerAdapter1 to the list. It then sends a payment-status
 * request and a first-page request, both as Volley POSTs, and registers a scroll listener that
 * asks for later pages. Each page response is parsed into ProfilesModel objects and appended to
 * the adapter, which keeps a trailing loading entry at the end while more pages remain. Row
 * buttons open other screens or send photo, contact, shortlist and interest requests, and most of
 * them first check the adapter's paymentStatus, which both responses overwrite. A GET-based page
 * fetch is called from a second adapter, WhoShortlistedMeProfilesListAdapter, after that adapter's
 * shortlist and interest changes succeed.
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
import com.bumptech.glide.Glide;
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

/**
 * Holds the list state shared by the page fetch, the scroll listener and PostRecyclerAdapter1.
 * Page responses write currentPage, isLoading and isLastPage, and the listener reads them. The
 * baseUrl and key loaded in onCreate are read by both inner adapters through the enclosing
 * instance.
 */
public class WhoViewedMyHoroscopeActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    RelativeLayout layoutProgress;
    TextView tv_no_matches;
    TextView whoviewdhro_text;
    /**
     * A scratch holder reused while parsing. Each loop iteration assigns a new ProfilesModel here
     * before filling it, so after a response this field points at the last profile parsed.
     */
    ProfilesModel profilesModel;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Read from preferences in onCreate and set to "0" when the preference is absent. Both page
     * fetches and the payment-status request send these values with every request.
     */
    String userid, password;
    /**
     * The server root read from preferences, "0" if unset. Every endpoint URL in this class is
     * built by appending a StringConstants path to this string.
     */
    String baseUrl;
    String profileID;
    /**
     * Sent as the sslkey parameter in the POST bodies, including those built by
     * PostRecyclerAdapter1. It is loaded from preferences in onCreate.
     */
    String key = "";
    /**
     * Holds only the profiles parsed from the most recent page response. The running list of all
     * loaded rows lives inside the adapter.
     */
    List<ProfilesModel> profilesModelList;
    /**
     * The album images of the profile currently being parsed. It is replaced with a new list for
     * each profile, so no two ProfilesModel objects share one image list.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter attached to the RecyclerView. The payment-status response and the page response
     * both assign its paymentStatus field directly.
     */
    private PostRecyclerAdapter1 adapter;
    /**
     * Set once a page response shows that no later page exists. The scroll listener reads it
     * through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * Becomes true when loadMoreItems asks for a page and is reported to the scroll listener
     * through isLoading(). The page handler clears it when that page has been appended, has been
     * found empty, or has failed.
     */
    private boolean isLoading = false;
    /**
     * The one-based number of the page last requested. loadMoreItems increments it before
     * fetching. A scroll-triggered load that fails to parse, or that fails with a non-timeout
     * error, steps it back by one.
     */
    int currentPage = 1;
    /**
     * A string copy of currentPage taken at the start of each fetch. getParams reads this field
     * when Volley builds the request body.
     */
    String pageNumber = "1";
    /**
     * The raw count text from the last page response. It is parsed to an int and compared with
     * currentPage to decide whether more pages follow.
     */
    String pageCount = "";
    private boolean shouldRefreshOnResume = false;
    /**
     * Shared by the RecyclerView and the pagination listener, which is constructed with it.
     */
    LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_viewed_my_horoscope);

        recyclerViewProfiles = findViewById(R.id.recyclerProfiles);
        layoutProgress = findViewById(R.id.layoutProgress);
        tv_no_matches = findViewById(R.id.text_no_matches);
        whoviewdhro_text = findViewById(R.id.whoviewdhro_text);

        whoviewdhro_text.setText(getString(R.string.whoviewdhoroscope));

        // The same private preferences file is read by the adapter constructors, so the values
        // seen here and in the rows come from one store.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");

        key = preferences.getString(StringConstants.prefKey, "");

        // One editor is kept for the activity's lifetime. Response handlers store payment values
        // through it and clear it when the session is rejected.
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter starts with an empty, mutable ArrayList. addItems, addLoading and
        // removeLoading all change that list in place, so it must allow additions and removals.
        adapter = new PostRecyclerAdapter1(WhoViewedMyHoroscopeActivity.this, new ArrayList<>(),profileID);
        recyclerViewProfiles.setAdapter(adapter);

        // Reset to the first page before the initial fetch, so the list always starts at page 1
        // when the screen is created.
        currentPage = 1;
        // Both requests go out together, and their responses can arrive in either order. Each
        // response that returns payment_status overwrites adapter.paymentStatus, so whichever
        // arrives later decides which taps are allowed. The page response does this only when its
        // message_code is "1".
        getPaymentStatus();
        getWhoViewedMyHoroscopePorfiles1();

        // Pagination hook. When the listener decides more rows are needed it calls loadMoreItems,
        // and it uses isLastPage() and isLoading() to decide whether to call it.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request is queued, so isLoading() already reports true while the
                // request is pending.
                isLoading = true;
                // Incremented before fetching because getWhoViewedMyHoroscopePorfiles1 reads
                // currentPage to choose the page. For example, after page 1 has loaded, the next
                // call sends pagination 2.
                currentPage++;
                getWhoViewedMyHoroscopePorfiles1();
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
     * Takes a View parameter so it can serve as a click handler; it simply runs the normal back
     * action.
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
     * Requests the page numbered by currentPage with a GET whose query string carries the user id,
     * profile id, password and page number. The parsed profiles are appended to the attached
     * adapter. It is called after a change in WhoShortlistedMeProfilesListAdapter succeeds, and
     * again by itself on a timeout.
     */
    public void getWhoViewedMyHoroscopePorfiles() {
        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clearing the shared queue's cache keeps this GET from being answered by an entry cached
        // for an identical earlier URL.
        queue.getCache().clear();

        // Read from currentPage at call time, so a call made after scrolling asks for the most
        // recently requested page, not page 1.
        pageNumber = String.valueOf(currentPage);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, baseUrl + StringConstants.whoVIewedMyHoroscopeUrl +
                        StringConstants.inputLoginUserId + "=" + userid + "&" +
                        StringConstants.inputProfileID + "=" + profileID + "&" +
                        StringConstants.inputPassword + password + "&pagination=" + pageNumber, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            // getJSONObject throws JSONException when result is missing. The catch
                            // at the end only prints the trace and leaves the list as it was.
                            JSONObject resObject = response.getJSONObject("result");
                            // In this GET version, a missing message_code is treated as an invalid
                            // session and sends the user to login. A message_code other than "1"
                            // falls through without any change to the screen.
                            if (resObject.has("message_code")) {
                                if (resObject.getString("message_code").equals("1")) {
                                    // The payment fields are optional in this response. When
                                    // present, they are written only to preferences here, not to
                                    // the adapter field.
                                    if (resObject.has("payment_status")) {
                                        String payment_status = resObject.getString("payment_status");
                                        editor.putString(StringConstants.prefPaymentStatus, payment_status);
                                        // The keys Remaining Contects and Remaining Horoscope must
                                        // match the server's spelling exactly. getString throws if
                                        // payment_status is present without them, and that aborts
                                        // the rest of the parsing.
                                        editor.putString(StringConstants.prefRemainingContacts, resObject.getString("Remaining Contects"));
                                        editor.putString(StringConstants.prefRemainingHoroscopes, resObject.getString("Remaining Horoscope"));

                                        editor.commit();
                                        editor.apply();
                                    }
                                    // Compared with currentPage below, so count is treated as the
                                    // total number of pages. It must be whole-number text for
                                    // parseInt to accept it.
                                    pageCount = resObject.getString("count");
                                    int total = Integer.parseInt(pageCount);

                                    if (resObject.has("Who Viewed My Horoscope")) {
                                        // A new list for each response, so only this page's rows
                                        // are handed to addItems.
                                        profilesModelList = new ArrayList<>();
                                        JSONArray contentAryobj = resObject.getJSONArray("Who Viewed My Horoscope");
                                        // Every field is read with getString, which throws on a
                                        // missing key. A single incomplete entry therefore aborts
                                        // parsing of the whole page before anything reaches the
                                        // adapter.
                                        for (int i = 0; i < contentAryobj.length(); i++) {
                                            JSONObject obj = contentAryobj.getJSONObject(i);
                                            profilesModel = new ProfilesModel();
                                            profilesModel.setId(obj.getString("id"));
                                            profilesModel.setMatrimonyID(obj.getString("profile_id"));
                                            profilesModel.setName(obj.getString("name"));
                                            profilesModel.setAge(obj.getString("age"));
                                            profilesModel.setMaritalStatus(obj.getString("marital_status"));
                                            profilesModel.setHeight(obj.getString("height"));
                                            profilesModel.setWeight(obj.getString("weight"));
                                            profilesModel.setEducation(obj.getString("education"));
                                            profilesModel.setOccupassion(obj.getString("occupation"));
                                            profilesModel.setStar(obj.getString("star"));
                                            profilesModel.setCurrentDistrict(obj.getString("district"));
                                            profilesModel.setImage(obj.getString("image"));
                                            profilesModel.setPlViewedDate(obj.getString("viewed_date"));
                                            profilesModel.setIsShortlisted(obj.getString("shortlist"));
                                            profilesModel.setIsInterestSent(obj.getString("interest"));
                                            profilesModel.setShortlistID(obj.getString("shortlist_id"));
                                            profilesModel.setInterestID(obj.getString("interest_id"));
                                            profilesModel.setIsKSKVerified(obj.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(obj.getString("profile_verification"));
                                            profilesModel.setStatus(obj.getString("status"));
                                            profilesModel.setMarriage_text(obj.getString("marriage_text"));

                                            // album is optional. A malformed album is caught
                                            // locally, so the profile is still added with whatever
                                            // images were read before the error.
                                            matchedProfilesImage = new ArrayList<>();
                                            if (obj.has("album")) {
                                                try {
                                                    JSONArray contentArray = obj.getJSONArray("album");
                                                    for (int j = 0; j < contentArray.length(); j++) {
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        JSONObject imageObj = contentArray.getJSONObject(j);
                                                        galleryImages.setImage(imageObj.getString("image"));
                                                        matchedProfilesImage.add(galleryImages);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            // The album count is stored as text. For example,
                                            // three album entries give "3".
                                            profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));

                                            profilesModelList.add(profilesModel);

                                        }

                                        // For a non-empty page: drop the loading entry left by the
                                        // previous page, append the rows, then add a new loading
                                        // entry only while more pages remain.
                                        if (profilesModelList.size() > 0) {
                                            tv_no_matches.setVisibility(View.GONE);

                                            // Page 1 has no loading entry to remove. Every later
                                            // page does, because the response for the page before
                                            // it added one.
                                            if (currentPage != 1) adapter.removeLoading();
                                            adapter.addItems(profilesModelList);

//                                             check whether this is the last page or not
                                            if (currentPage < total) {
                                                // With a total of 3, pages 1 and 2 end with a
                                                // loading entry. Page 3 fails the test and sets
                                                // isLastPage instead.
                                                adapter.addLoading();
                                            } else {
                                                isLastPage = true;
                                            }
                                            // Marks the page as handled, so the listener may ask
                                            // for the next one.
                                            isLoading = false;
                                        } else {
                                            // An empty page hides the RecyclerView and shows the
                                            // no-matches text.
                                            recyclerViewProfiles.setVisibility(View.GONE);
                                            tv_no_matches.setVisibility(View.VISIBLE);
                                        }
                                        // The progress overlay is hidden only after the result
                                        // array has been processed.
                                        layoutProgress.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Session failure: removes every stored preference, including the
                                // credentials, then opens the login screen and finishes this one.
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // ErrorMessage turns the VolleyError into display text. Only the timeout
                        // text leads to a retry; any other error ends the request here.
                        String errormessage = StringConstants.ErrorMessage(error);

                        String errorStr = "Connection TimeOut! Please check your internet connection.";
                        // String.matches treats errorStr as a regular expression that must cover
                        // the whole message. Its dots match any character, so the exact timeout
                        // text matches.
                        if (errormessage.matches(errorStr)) {
                            // The retry reuses currentPage, so it asks for the same page again. It
                            // repeats for as long as timeouts keep happening.
                            getWhoViewedMyHoroscopePorfiles();
                        }
                    }
                });

        queue.add(jsonObjectRequest);
    }

    /**
     * A row adapter for the same kind of profile rows, with shortlist and interest buttons. It
     * keeps its own copy of the credentials and payment state, read from preferences when it is
     * constructed. After each successful server change it calls the enclosing activity's GET page
     * fetch instead of updating the row itself.
     */
    public class WhoShortlistedMeProfilesListAdapter extends RecyclerView.Adapter<WhoShortlistedMeProfilesListAdapter.ViewHolder> {
        List<ProfilesModel> profilesModelList;
        Context context;
        SharedPreferences preferences;
        String userid, password;
        /**
         * A snapshot of the stored payment status taken in the constructor, "no" if unset. Every
         * row action compares it with "yes".
         */
        String paymentStatus;
        String contactsRemaining, horoscopesRemaining;
        HomePageActivity homePageActivity;

        /**
         * Reads the credentials, payment status and remaining counts once. Preference changes made
         * later are not seen by this instance.
         */
        public WhoShortlistedMeProfilesListAdapter(Context context, List<ProfilesModel> profilesModelList) {
            this.context = context;
            this.profilesModelList = profilesModelList;

            preferences = this.context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(StringConstants.prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(StringConstants.prefRemainingHoroscopes, "0");
            homePageActivity=HomePageActivity.getInstance();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
            // Each row inflates layout_who_shortlisted_me_row. The ViewHolder below looks up the
            // row's child views once, when the row is created.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_who_shortlisted_me_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The model is final so that the click listeners created below keep the profile
            // belonging to this position.
            final ProfilesModel profilesModel = profilesModelList.get(position);

            holder.tv_name.setText(profilesModel.getName());
            holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
            // Builds one summary line. For example, an age of "28" appears as "28Yrs, ", followed
            // by height, weight, marital status, star, education, occupation and district,
            // separated by commas.
            holder.tv_details.setText(profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " +
                    profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " +
                    profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " +
                    profilesModel.getCurrentDistrict());
            // Glide shows the local load drawable as a thumbnail until the profile image arrives,
            // then centres the image to fit the view.
            Glide.with(context)
                    .load(profilesModel.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.load))
                    .fitCenter()
                    .crossFade()
                    .dontAnimate()
                    .into(holder.profileImage);

            try {
                // Reorders the server's year-month-day date into day-month-year. An unparsable
                // date only prints a trace, and the recycled view keeps its previous text.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(profilesModel.getPlViewedDate());
                String viewDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                holder.tv_viewed_date.setText(" ( " + viewDate + " ) ");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact value "yes" opens the gallery. Any other value, including the
                    // "no" default, shows the upgrade prompt.
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passing the whole ProfilesModel as an extra compiles only because
                        // ProfilesModel is Serializable or Parcelable.
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    }else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            holder.tv_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            // The shortlist state sets the label and a grey or primary tint. The tint goes on the
            // left compound drawable, so the row layout must provide one.
            if (profilesModel.getIsShortlisted().equals("yes")) {
                holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_shortlist.setText("Shortlisted");
            } else {
                holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_shortlist.setText("Shortlist");
            }

            if (profilesModel.getIsInterestSent().equals("yes")) {
                holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setText("interest Sent");
            } else {
                holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_send_interest.setText("Send Interest");
            }

            holder.tv_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date and time are taken at the moment of the tap, in the device's default
                    // time zone, and sent with the shortlist request.
                    String reg_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String reg_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                    if (paymentStatus.equals("yes")) {
                        // Only "no" sends a new shortlist request. Any other value counts as
                        // already shortlisted and offers removal using the stored shortlist id.
                        if (profilesModel.getIsShortlisted().equals("no")) {
                            shortList(profilesModel.getMatrimonyID(), reg_date, reg_time, profilesModel, holder.tv_shortlist);
                        } else {
                            showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?",
                                    profilesModel.getShortlistID(), profilesModel, holder.tv_shortlist);
                        }
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            holder.tv_send_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        // Only "no" opens the message picker. Any other value offers to remove the
                        // existing interest using its stored interest id.
                        if (profilesModel.getIsInterestSent().equals("no")) {
                            showInterestMessageDialog(profilesModel.getMatrimonyID(), profilesModel, holder.tv_send_interest);
                        } else {
                            showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?",
                                    profilesModel.getInterestID(), profilesModel, holder.tv_send_interest);
                        }
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            holder.layout_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Builds a plain-text share containing the profile summary and a fixed
                    // promotional line, and lets the user choose the target app through a chooser.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                    sendIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            "I have found a profile : " + "\n\n" +
                                    " Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " +
                                    profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " +
                                    profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " +
                                    profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " +
                                    profilesModel.getCurrentDistrict() + ". " +
                                    "View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                    // Started through the enclosing activity, not through the adapter's context.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return profilesModelList.size();
        }

        /**
         * Looks up the row's child views by id once, when the row is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_matri_id, tv_details, tv_viewed_date;
            ImageView profileImage;
            TextView tv_view_profile, tv_send_interest, tv_shortlist;
            LinearLayout linearLayout, layout_share;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_name = itemView.findViewById(R.id.text_name);
                tv_matri_id = itemView.findViewById(R.id.text_matri_id);
                tv_details = itemView.findViewById(R.id.text_details);
                tv_viewed_date = itemView.findViewById(R.id.text_date);
                profileImage = itemView.findViewById(R.id.profile_image);

                tv_view_profile = itemView.findViewById(R.id.text_view_profile);
                tv_send_interest = itemView.findViewById(R.id.text_send_inerest);
                tv_shortlist = itemView.findViewById(R.id.text_shortlist);
                layout_share = itemView.findViewById(R.id.layout_share);
            }
        }

        /**
         * Sends a GET shortlist request for partnerID, using the tap's date as both the view date
         * and the registration date. On message_code "1" it reloads the current page through the
         * activity. The TextView and model arguments are only passed on to a retry.
         */
        public void shortList(String partnerID, final String date, String time, final ProfilesModel profilesModel, final TextView tv_shortlist) {
            // Shows a progress dialog while the request runs. Both listeners dismiss it once the
            // request ends.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            JsonObjectRequest request;
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.shortListUrl + StringConstants.inputUserId +
                    userid + "&" + StringConstants.inputPassword + password
                    + StringConstants.inputPartnerID + partnerID + StringConstants.inputViewDate + date +
                    StringConstants.inputRegDate + date + StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("Response", response.toString());

                    try {
                        // This endpoint places its status under response, not under result as the
                        // page endpoint does.
                        JSONObject object = response.getJSONObject("response");
                        if (object.has("message_code")) {
                            if (object.getString("message_code").equals("1")) {
                                getWhoViewedMyHoroscopePorfiles();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Dismissed after parsing, whether parsing succeeded or threw.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Dismissed before any retry; the retried call shows its own new dialog.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String errormessage = StringConstants.ErrorMessage(error);

                    String errorStr = "Connection TimeOut! Please check your internet connection.";
                    if (errormessage.matches(errorStr)) {
                        shortList(partnerID, date, time, profilesModel, tv_shortlist);
                    }
                }
            });
            queue.add(request);
        }

        /**
         * Upgrade prompt. Tapping ok opens the membership screen with FLAG_ACTIVITY_NEW_TASK, and
         * Cancel only closes the dialog.
         */
        public void showAlertDialog(final String message) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);

            alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context,MembershipActivity.class);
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
            alert.create().show();
        }

        /**
         * Confirmation before removing an interest. Only Yes sends removeInterest with the stored
         * interest id.
         */
        public void showAlertDialog1(final String message, final String interestID, final ProfilesModel profilesModel, final TextView tv_send_interest) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeInterest(interestID, profilesModel, tv_send_interest);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }

        /**
         * Confirmation before removing a shortlist entry. Only Yes sends removeShortlist with the
         * stored shortlist id.
         */
        public void showAlertDialog2(final String message, final String shortlistID, final ProfilesModel profilesModel, final TextView tv_shortlis) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeShortlist(shortlistID, profilesModel, tv_shortlis);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }

        /**
         * Sends a GET to the remove-interest endpoint, identified only by interestID. If the
         * Interest Profile text is exactly Interest Removed, the current page is fetched again.
         * Whatever the Interest Profile text is, it is shown as a toast.
         */
        public void removeInterest(final String interestID, final ProfilesModel profilesModel, final TextView tv_send_interest) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, baseUrl + StringConstants.removeInterest +
                            StringConstants.inputInterestID + interestID, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Interest Profile")) {

                                    if (response.getString("Interest Profile").equals("Interest Removed")) {
                                        getWhoViewedMyHoroscopePorfiles();
                                    }
                                    Toast.makeText(context, response.getString("Interest Profile"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String errormessage = StringConstants.ErrorMessage(error);
                            String errorStr = "Connection TimeOut! Please check your internet connection.";
                            if (errormessage.matches(errorStr)) {
                                removeInterest(interestID, profilesModel, tv_send_interest);
                            }
                        }
                    });
            queue.add(jsonObjectRequest);
        }

        /**
         * Follows the same pattern, keyed by the shortlist id. Success is the exact text Shortlist
         * Removed, after which the page is fetched again. No toast is shown.
         */
        public void removeShortlist(String shortListID, final ProfilesModel profilesModel, final TextView tv_shortlist) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, baseUrl + StringConstants.removeShortlist +
                            StringConstants.inputShortlistID + shortListID, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Shortlisted Profile")) {
                                    if (response.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                        getWhoViewedMyHoroscopePorfiles();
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
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String errormessage = StringConstants.ErrorMessage(error);
                            String errorStr = "Connection TimeOut! Please check your internet connection.";
                            if (errormessage.matches(errorStr)) {
                                removeShortlist(shortListID, profilesModel, tv_shortlist);
                            }
                        }
                    });
            queue.add(jsonObjectRequest);
        }

        /**
         * A non-cancelable dialog in which a radio choice sets the interest message. Submit closes
         * it and sends the interest only if a choice has been made.
         */
        public void showInterestMessageDialog(final String profileID, final ProfilesModel profilesModel, final TextView tv_send_interest) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
            // A one-element array lets the anonymous listeners write the chosen text into a
            // captured final local.
            final String[] interestMessage = {""};

            Button btn_cancel = dialog.findViewById(R.id.button_cancel);

            Button btn_submit = dialog.findViewById(R.id.button_submit);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = group.findViewById(checkedId);
                    // The checked button's label, trimmed, becomes the message text sent to the
                    // server.
                    interestMessage[0] = radioButton.getText().toString().trim();
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String reg_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String reg_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                    // The dialog is closed before the choice is checked. With no choice, it closes
                    // with a toast and the user has to tap Send Interest again.
                    dialog.dismiss();
                    if (!interestMessage[0].isEmpty()) {
                        sendInterest(interestMessage[0], profileID, reg_date, reg_time, profilesModel, tv_send_interest);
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

        /**
         * Sends the chosen message for partnerID with a GET. On message_code "1" it fetches the
         * current page again through the activity. The view and model arguments are only passed on
         * to a retry.
         */
        public void sendInterest(final String message, String partnerID, final String date, String time, final ProfilesModel profilesModel, final TextView tv_send_interest) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, baseUrl + StringConstants.sendInterestUrl +
                            StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password
                            + StringConstants.inputInterest + message + StringConstants.inputPartnerID + partnerID +
                            StringConstants.inputViewDate + date + StringConstants.inputRegDate + date +
                            StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject object = response.getJSONObject("response");
                                if (object.has("message_code")) {
                                    if (object.getString("message_code").equals("1")) {
                                      getWhoViewedMyHoroscopePorfiles();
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
                            String errormessage = StringConstants.ErrorMessage(error);

                            String errorStr = "Connection TimeOut! Please check your internet connection.";
                            if (errormessage.matches(errorStr)) {
                                sendInterest(message, partnerID, date, time, profilesModel, tv_send_interest);
                            }
                        }
                    });
            queue.add(jsonObjectRequest);
        }
    }

    /**
     * POSTs the login user id, the member's own profile id, the key and the password to the
     * payment-status endpoint. It stores the returned status and remaining counts in preferences
     * and in the attached adapter.
     */
    public void getPaymentStatus() {
        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clears the shared queue's cache before the status request is queued.
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                try {
                    JSONObject jO = new JSONObject(response);
                    // A response without result throws JSONException. The trace is printed and the
                    // previous status stays in place.
                    JSONObject resObject = jO.getJSONObject("result");

                    if (resObject.has("payment_status")) {

                        String payment_status = resObject.getString("payment_status");
                        editor.putString(StringConstants.prefPaymentStatus, payment_status);
                        editor.putString(StringConstants.prefRemainingContacts, resObject.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, resObject.getString("Remaining Horoscope"));
                        // Writing the adapter field means existing rows see the new status without
                        // rebinding, because the click listeners read the field at tap time.
                        adapter.paymentStatus = payment_status;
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
                String errormessage = StringConstants.ErrorMessage(error);

                String errorStr = "Connection TimeOut! Please check your internet connection.";
                // equals here requires the exact timeout text, unlike the matches test used in the
                // GET methods.
                if (errormessage.equals(errorStr)) {
                    getPaymentStatus();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The parameter names here are written as literals rather than taken from
                // StringConstants.
                Map<String, String> inputsMap = new HashMap<String, String>();
                inputsMap.put("login_user_id", userid);
                inputsMap.put("view_profile_id", profileID);
                inputsMap.put("sslkey", key);
                inputsMap.put("pswd", password);
                return inputsMap;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * Main page fetch, called by onCreate for page 1 and by loadMoreItems for later pages. It
     * POSTs the credentials, profile id, page number and key, parses that page's profiles and
     * appends them to PostRecyclerAdapter1. Along the way it maintains the trailing loading entry
     * and the isLastPage and isLoading flags.
     */
    public void getWhoViewedMyHoroscopePorfiles1()
    {
        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clears the shared queue's cache before each page request.
        queue.getCache().clear();

        // Captured before the request is queued, because getParams sends this field rather than
        // currentPage.
        pageNumber = String.valueOf(currentPage);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.whoVIewedMyHoroscopeUrl
            , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jO = new JSONObject(response);
                    // A missing result throws into the catch below, which rolls back a page that
                    // was requested by scrolling.
                    JSONObject resObject = jO.getJSONObject("result");
                    // In this POST version, a message_code other than "1" is treated as an expired
                    // session and sends the user to login. A missing message_code leaves the
                    // screen unchanged.
                    if (resObject.has("message_code")) {
                        if (resObject.getString("message_code").equals("1")) {
                            if (resObject.has("payment_status")) {
                                String payment_status = resObject.getString("payment_status");
                                // Updates the adapter as well as preferences, so row taps use the
                                // payment state from this response.
                                adapter.paymentStatus = payment_status;
                                editor.putString(StringConstants.prefPaymentStatus, payment_status);
                                editor.putString(StringConstants.prefRemainingContacts, resObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, resObject.getString("Remaining Horoscope"));

                                editor.commit();
                                editor.apply();
                            }
                            // Compared with currentPage below, so count is read as a page total.
                            // For example, a count of "3" allows pages 1 to 3.
                            pageCount = resObject.getString("count");
                            int total = Integer.parseInt(pageCount);

                            if (resObject.has("Who Viewed My Horoscope")) {
                                // A new list for each response, so only this page's rows are
                                // appended.
                                profilesModelList = new ArrayList<>();
                                JSONArray contentAryobj = resObject.getJSONArray("Who Viewed My Horoscope");
                                // Every key below, including countryimage and the photo and
                                // contact flags, is read with getString, which throws on a missing
                                // key. That aborts the whole page before anything reaches the
                                // adapter.
                                for (int i=0; i<contentAryobj.length(); i++) {
                                    JSONObject obj = contentAryobj.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    profilesModel.setId(obj.getString("id"));
                                    profilesModel.setMatrimonyID(obj.getString("profile_id"));
                                    profilesModel.setName(obj.getString("name"));
                                    profilesModel.setAge(obj.getString("age"));
                                    profilesModel.setMaritalStatus(obj.getString("marital_status"));
                                    profilesModel.setHeight(obj.getString("height"));
                                    profilesModel.setWeight(obj.getString("weight"));
                                    profilesModel.setEducation(obj.getString("education"));
                                    profilesModel.setOccupassion(obj.getString("occupation"));
                                    profilesModel.setStar(obj.getString("star"));
                                    profilesModel.setCurrentDistrict(obj.getString("district"));
                                    profilesModel.setImage(obj.getString("image"));
                                    profilesModel.setCountryImage(obj.getString("countryimage"));
                                    profilesModel.setPlViewedDate(obj.getString("viewed_date"));
                                    profilesModel.setIsShortlisted(obj.getString("shortlist"));
                                    profilesModel.setIsInterestSent(obj.getString("interest"));
                                    profilesModel.setShortlistID(obj.getString("shortlist_id"));
                                    profilesModel.setInterestID(obj.getString("interest_id"));
                                    profilesModel.setIsKSKVerified(obj.getString("ksk_symbol"));
                                    profilesModel.setIsProfileVerified(obj.getString("profile_verification"));

                                    // These six values decide the label and visibility of the
                                    // photo and contact request buttons in onBind.
                                    profilesModel.setPhotoVisible(obj.getString("photo_visible"));
                                    profilesModel.setPhotoRequestSent(obj.getString("photo_request_sent"));
                                    profilesModel.setPhotoRequestStatus(obj.getString("photo_request_status"));
                                    profilesModel.setContactVisible(obj.getString("contact_visible"));
                                    profilesModel.setContactRequestSent(obj.getString("contact_request_sent"));
                                    profilesModel.setContactRequestStatus(obj.getString("contact_request_status"));

                                    profilesModel.setStatus(obj.getString("status"));
                                    profilesModel.setMarriage_text(obj.getString("marriage_text"));

                                    // As in the GET fetch, album is optional, and its parsing
                                    // errors are caught separately for each profile.
                                    matchedProfilesImage = new ArrayList<>();
                                    if (obj.has("album")) {
                                        try {
                                            JSONArray contentArray = obj.getJSONArray("album");
                                            for (int j = 0; j < contentArray.length(); j++) {
                                                GalleryImages galleryImages = new GalleryImages();
                                                JSONObject imageObj = contentArray.getJSONObject(j);
                                                galleryImages.setImage(imageObj.getString("image"));
                                                matchedProfilesImage.add(galleryImages);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));

                                    profilesModelList.add(profilesModel);
                                }

                                // Three outcomes: rows arrived, a later page came back empty, or
                                // the first page came back empty.
                                if (profilesModelList.size() > 0) {
                                    tv_no_matches.setVisibility(View.GONE);

                                    // The loading entry added after the previous page is removed
                                    // first, so the new rows directly follow the last real
                                    // profile.
                                    if (currentPage != 1) adapter.removeLoading();
                                    // addItems calls notifyDataSetChanged, which rebinds every
                                    // visible row, not only the new ones.
                                    adapter.addItems(profilesModelList);

//                                             check whether this is the last page or not
                                    if (currentPage < total) {
                                        // Worked example, assuming 10 rows per page and a count of
                                        // "3". Page 1 gives 10 rows plus the loading entry, 11
                                        // items. Page 2 removes the entry (10), appends rows (20)
                                        // and adds a new entry (21). On page 3, 3 < 3 fails, so
                                        // isLastPage becomes true.
                                        adapter.addLoading();
                                    } else {
                                        isLastPage = true;
                                    }
                                    // Clearing isLoading lets the listener ask for another page.
                                    isLoading = false;
                                } else if (currentPage != 1) {
                                    adapter.removeLoading();
                                    isLastPage = true;
                                    isLoading = false;
                                } else {
                                    // An empty first page means nobody has viewed the horoscope,
                                    // so the list is hidden and the no-matches text is shown.
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                    tv_no_matches.setVisibility(View.VISIBLE);
                                }
                                // The progress overlay is hidden once the result array has been
                                // handled.
                                layoutProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // Session failure: removes every stored preference, including the
                            // credentials, and replaces this screen with the login screen.
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failure: hides the progress overlay and, for a page requested by
                    // scrolling, steps currentPage back. For example, a failed page 3 resets
                    // currentPage to 2, so the next loadMoreItems asks for page 3 again.
                    layoutProgress.setVisibility(View.GONE);
                    if (isLoading) {
                        isLoading = false;
                        currentPage--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errormessage = StringConstants.ErrorMessage(error);

                String errorStr = "Connection TimeOut! Please check your internet connection.";
                // A timeout sends the same page again, because currentPage has not changed. This
                // repeats for as long as timeouts continue.
                if (errormessage.equals(errorStr)) {
                    getWhoViewedMyHoroscopePorfiles1();
                } else {
                    // Any other error ends the load the same way as a parse failure, including the
                    // rollback for a page requested by scrolling.
                    layoutProgress.setVisibility(View.GONE);
                    if (isLoading) {
                        isLoading = false;
                        currentPage--;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley prepares the request body, so it reads the fields as they are
                // at that moment.
                Map<String, String> inputsMap = new HashMap<String, String>();
                inputsMap.put(StringConstants.inputLoginUserId, userid);
                inputsMap.put(StringConstants.inputPassword, password);
                inputsMap.put(StringConstants.inputProfileID, profileID);

                inputsMap.put(StringConstants.inputPagination, pageNumber);
                inputsMap.put("sslkey",key);
                return inputsMap;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * The row adapter attached in onCreate. It holds the growing profile list, where a trailing
     * empty ProfilesModel marks the loading row, and binds each profile with photo, contact,
     * horoscope and share actions. It also sends the photo, contact, shortlist and interest
     * requests itself.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * View type codes. getItemViewType returns only these two values, so the default branch in
         * onCreateViewHolder is not reached from this adapter.
         */
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_LOADING = 0;

        /**
         * True while the last element of the list is the loading entry rather than a profile.
         */
        private boolean isLoaderVisible = false;
        /**
         * The list passed in by onCreate. addItems, addLoading and removeLoading edit it in place.
         */
        private List<ProfilesModel> mPostItems;
        Context context;
        /**
         * The member's own profile id passed from onCreate. Photo, contact and removal requests
         * send it as the user id.
         */
        String profileID;
        SharedPreferences preferences;
        String userid, password;
        /**
         * Starts from the stored status, "no" if unset, and is overwritten by the activity's
         * status and page responses. Every paid action checks it for exactly "yes".
         */
        String paymentStatus;
        String contactsRemaining, horoscopesRemaining;

        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems,String profileid) {
            mPostItems = postItems;
            this.context = context;
            this.profileID=profileid;

            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(StringConstants.prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(StringConstants.prefRemainingHoroscopes, "0");
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The loading type inflates item_loading, and the normal type inflates the profile row
            // layout.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.layout_who_shortlisted_me_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_loading, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Binding is handed to the holder, which fetches its own item by position.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position can be the loading row, and only while isLoaderVisible is
            // set. For example, with 21 items and the flag set, position 20 uses the loading
            // layout.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows. onCreate passes a non-null list.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            // notifyDataSetChanged refreshes every row, not just the appended range.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * Appends an empty ProfilesModel as the loading entry and sets the flag, so
         * getItemViewType shows it with the loading layout. Call it only after the page's real
         * rows have been added.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes the last element whatever it is. The null check passes for the loading entry and
         * for a real profile alike, so the list must be non-empty and end with the loading entry
         * when this is called.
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
         * Holder for the loading row. Its view has nothing to bind for each position.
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
         * Holder for a profile row. ButterKnife fills the annotated fields from itemView, so each
         * of these ids must exist in layout_who_shortlisted_me_row.
         */
        public class ViewHolder extends BaseViewHolder {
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
            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.image_country_image)
            ImageView countryImage;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.image_profile_verified)
            ImageView profileVerificationImage;
            @BindView(R.id.text_view_profile)
            TextView tv_view_profile;
            @BindView(R.id.text_request_photo)
            TextView tv_request_photo;
            @BindView(R.id.text_shortlist)
            TextView tv_shortlist;
            @BindView(R.id.no_marriage)
            TextView no_marriage;
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;
            @BindView(R.id.linear_status_marriage)
            LinearLayout status_check_marriage;
            @BindView(R.id.linear_status)
            LinearLayout status_check;
            /**
             * Backgrounds captured from the layout when the holder is created, so onBind can
             * restore them after an earlier row greyed a button out.
             */
            Drawable shortlistBackground, requestPhotoBackground;
            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                shortlistBackground = tv_shortlist.getBackground();
                requestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            protected void clear() {

            }

            @Override
            public void onBind(int position) {
                super.onBind(position);

                final ProfilesModel profilesModel = mPostItems.get(position);
                // Only the status "live" shows the action bar. Any other status shows the other
                // layout, whose no_marriage text holds marriage_text.
                if(profilesModel.getStatus().equals("live")){
                    status_check.setVisibility(View.VISIBLE);
                    status_check_marriage.setVisibility(View.GONE);

                }
               else {
                    status_check_marriage.setVisibility(View.VISIBLE);
                    status_check.setVisibility(View.GONE);
                 }
                tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                no_marriage.setText(profilesModel.getMarriage_text());

                // Only the exact value "unmarried" gets the green badge. Every other marital
                // status gets the red one, and both use yellow text.
                if (profilesModel.getMaritalStatus().equals("unmarried")) {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                } else {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }

                // The summary is split across three text views plus the marital-status badge. For
                // example, an age of "28" shows as "28Yrs, " before height and weight.
                tv_details.setText(profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", ");
                tv_details1.setText(profilesModel.getStar() + ", " + profilesModel.getEducation());
                tv_details4.setText(profilesModel.getMaritalStatus());
                tv_details2.setText(profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());

                // Only "yes" shows the verification icon.
                if (profilesModel.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }
                // The shortlist view serves as the contact button here. It is reset to Contact
                // with its original background, then relabelled from the contact flags.
                tv_shortlist.setText("Contact");
                tv_shortlist.setBackground(shortlistBackground);
                // If contact is not visible and no request was sent, the label is Request Contact.
                // If a request was sent and its status is "no", it becomes Request Sent on a grey
                // background. Otherwise it stays Contact, as it also does whenever contact_visible
                // is not "no".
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
                }
                // Picasso fits the country image to its view and shows the load drawable while it
                // downloads.
                Picasso.get()
                        .load(profilesModel.getCountryImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(countryImage);

                // The photo button follows the same pattern. A visible photo hides it; otherwise
                // it shows Request Photo or Photo Request Sent on grey, or is hidden once the
                // request status is "yes".
                tv_request_photo.setBackground(requestPhotoBackground);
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
                try {
                    // Reorders year-month-day into day-month-year. On a parse error, tv_date keeps
                    // whatever text the recycled view last showed.
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(profilesModel.getPlViewedDate());
                    String viewDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
                    tv_date.setText(" ( " + viewDate + " ) ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Picasso.get()
                        .load(profilesModel.getImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(profileImage);

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid members open the gallery only when photo_visible is "yes";
                        // otherwise the tap does nothing. Unpaid members get the enlarged-photo
                        // popup, which leads to the membership screen.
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
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });

                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reg_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String reg_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {

                            // The decision rests on the button's current text. Once a successful
                            // request has relabelled it Photo Request Sent, further taps send
                            // nothing.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(profilesModel.getMatrimonyID(), reg_date, reg_time, tv_request_photo, profilesModel);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid members open the full profile with the row's shortlist and interest
                        // flags and a screen name as extras.
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "WhoViewedMyHoroscope");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captured at tap time and final, so the confirmation dialog's listener
                        // can use them when the member answers later.
                        final String reg_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        final String reg_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        if (paymentStatus.equals("yes")) {
                            // A visible contact opens the contact screen directly, without a
                            // request.
                            if (profilesModel.getContactVisible().equals("yes")) {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                                intent.putExtra("ScreenName", "");
                                context.startActivity(intent);
                            } else {
                                // The label, not the model, decides whether to ask. Only Request
                                // Contact opens the confirmation dialog.
                                if (tv_shortlist.getText().toString().equals("Request Contact")) {

                                    // Built on the activity with the app's dialog theme and
                                    // centred. Cancel and No both just close it.
                                    final Dialog dialog = new Dialog(WhoViewedMyHoroscopeActivity.this, R.style.Theme_Dialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setGravity(Gravity.CENTER);
                                    dialog.setContentView(R.layout.layout_contact_request_dialog);
                                    TextView tvCancel = dialog.findViewById(R.id.text_cancel);
                                    TextView tvYes = dialog.findViewById(R.id.text_yes);
                                    TextView tvNo = dialog.findViewById(R.id.text_no);

                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    tvNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    tvYes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Yes closes the dialog first, then sends the request,
                                            // which relabels this button if it succeeds.
                                            dialog.dismiss();
                                            requestContact(profilesModel.getMatrimonyID(), reg_date, reg_time, tv_shortlist, profilesModel);
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // For any other label, the contact screen opens only once the
                                    // request has been granted.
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
                // This button opens the horoscope screen for paid members, with the same extras as
                // View Profile.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")) {

                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "WhoViewedMyHoroscope");
                            context.startActivity(intent);

                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });
                // Shares the same text summary as the other adapter through a chooser.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sendIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                "I have found a profile : " + "\n\n" +
                                        " Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " +
                                        profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " +
                                        profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " +
                                        profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " +
                                        profilesModel.getCurrentDistrict() + ". " +
                                        "View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        // Started with the adapter's context.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                });

            }
        }

        /**
         * POSTs a photo request from this member, identified by profileID, to partnerID, with the
         * date and time joined into one timestamp. Only a response field of exactly success
         * relabels the button, turns it grey and shows a toast.
         */
        public void requestPhoto(final String partnerID, final String reg_date, final String reg_time, final TextView tv_request_photo, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            // Clears the shared cache before the request is queued.
            queue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestPhotoUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // This endpoint returns a plain response string. Any value other than
                        // success leaves the button unchanged.
                        if (jsonObject.has("response")) {

                            if (jsonObject.getString("response").equals("success")) {
                                tv_request_photo.setText("Photo Request Sent");
                                tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();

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
                    // Also hides the activity's progress overlay.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String errormessage = StringConstants.ErrorMessage(error);

                    String errorStr = "Connection TimeOut! Please check your internet connection.";
                    // A timeout retries with the timestamp captured at the original tap.
                    if (errormessage.equals(errorStr)) {
                        requestPhoto(partnerID, reg_date, reg_time, tv_request_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> inputsMap = new HashMap<String, String>();
                    // The member's profile id, not the login user id, is sent as the user id.
                    inputsMap.put(StringConstants.inputUserId, profileID);
                    inputsMap.put(StringConstants.inputPartnerID, partnerID);
                    inputsMap.put(StringConstants.inputPassword, password);
                    inputsMap.put("sslkey", key);
                    // Date and time are joined with a single space into one reg_datetime value.
                    inputsMap.put("reg_datetime",  reg_date+" "+reg_time);
                    return inputsMap;
                }
            };
            queue.add(stringRequest);
        }

        /**
         * The contact-request counterpart of requestPhoto. It sends the same fields to the contact
         * endpoint, and on success relabels the button Request Sent on grey and shows a toast.
         */
        public void requestContact(String partnerID, final String reg_date, final String reg_time, final TextView tv_request_contact, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestContactUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("response")) {

                            if (jsonObject.getString("response").equals("success")) {
                                tv_request_contact.setText("Request Sent");
                                tv_request_contact.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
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
                    // Also hides the activity's progress overlay.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                    String errormessage = StringConstants.ErrorMessage(error);
                    String errorStr = "Connection TimeOut! Please check your internet connection.";

                    if (errormessage.equals(errorStr)) {
                        requestContact(partnerID, reg_date, reg_time, tv_request_contact, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> inputsMap = new HashMap<String, String>();
                    inputsMap.put(StringConstants.inputUserId, profileID);
                    inputsMap.put(StringConstants.inputPartnerID, partnerID);
                    inputsMap.put(StringConstants.inputPassword, password);
                    inputsMap.put("sslkey", key);
                    inputsMap.put("reg_datetime",  reg_date+" "+reg_time);
                    return inputsMap;
                }
            };
            queue.add(stringRequest);
        }

        /**
         * Sends an interest with a GET. On message_code "1" it greys the given button, labels it
         * Interest Sent and sets the model's interest flag to "yes", so the extras of later taps
         * on this row carry the new state.
         */
        public void sendInterest(String message, String partnerID, final String date, String time, final TextView tv_send_interest, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, baseUrl + StringConstants.sendInterestUrl +
                            StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password
                            + StringConstants.inputInterest + message + StringConstants.inputPartnerID + partnerID +
                            StringConstants.inputViewDate + date + StringConstants.inputRegDate + date +
                            StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject object = response.getJSONObject("response");
                                if (object.has("message_code")) {

                                    if (object.getString("message_code").equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();

                                        tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setText("Interest Sent");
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
                            String errormessage = StringConstants.ErrorMessage(error);

                            String errorStr = "Connection TimeOut! Please check your internet connection.";
                            if (errormessage.matches(errorStr)) {
                                sendInterest(message, partnerID, date, time, tv_send_interest, profilesModel);
                            }
                        }
                    });
            queue.add(jsonObjectRequest);
        }

        /**
         * Sends a GET that identifies the interest by this member's profile id and the partner's
         * matrimony id; interestID is only passed on to a retry. On Interest Removed it restores
         * the primary tint, black text and the Send Interest label, and sets the flag to "no".
         */
        public void removeInterest(String interestID, final TextView tv_send_interest, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, baseUrl + StringConstants.removeInterest +
                            StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password
                            + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Interest Profile")) {

                                    if (response.getString("Interest Profile").equals("Interest Removed")) {
                                        tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_send_interest.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            String errormessage = StringConstants.ErrorMessage(error);

                            String errorStr = "Connection TimeOut! Please check your internet connection.";
                            if (errormessage.matches(errorStr)) {
                                removeInterest(interestID, tv_send_interest, profilesModel);
                            }
                        }
                    });
            queue.add(jsonObjectRequest);
        }

        /**
         * Sends a GET that identifies the shortlist entry by this member's profile id and the
         * partner's matrimony id; shortListID is only passed on to a retry. On Shortlist Removed
         * it restores the Shortlist label and sets the flag to "no".
         */
        public void removeShortlist(String shortListID, final TextView tv_shortlist, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, baseUrl + StringConstants.removeShortlist +
                            StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password
                            + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Shortlisted Profile")) {

                                    if (response.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_shortlist.setText("Shortlist");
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
                            String errormessage = StringConstants.ErrorMessage(error);

                            String errorStr = "Connection TimeOut! Please check your internet connection.";
                            if (errormessage.matches(errorStr)) {
                                removeShortlist(shortListID, tv_shortlist, profilesModel);
                            }
                        }
                    });
            queue.add(jsonObjectRequest);
        }
        /**
         * Sends a GET shortlist request with the login user id. On message_code "1" the button
         * turns grey with the label Shortlisted, the model flag becomes "yes", and a toast
         * follows.
         */
        public void shortList(String partnerID, final String date, String time, TextView tv_shortlist, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            JsonObjectRequest request;
            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            request = new JsonObjectRequest(Request.Method.GET, baseUrl + StringConstants.shortListUrl + StringConstants.inputUserId +
                    userid + "&" + StringConstants.inputPassword + password
                    + StringConstants.inputPartnerID + partnerID + StringConstants.inputViewDate + date + StringConstants.inputRegDate + date + StringConstants.inputRegTime + time, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    Log.d("Response", response.toString());

                    try {
                        JSONObject object = response.getJSONObject("response");
                        if (object.has("message_code")) {

                            if (object.getString("message_code").equals("1")) {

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
                    String errormessage = StringConstants.ErrorMessage(error);

                    String errorStr = "Connection TimeOut! Please check your internet connection.";
                    if (errormessage.matches(errorStr)) {
                        shortList(partnerID, date, time, tv_shortlist, profilesModel);
                    }
                }
            });
            queue.add(request);
        }

        /**
         * The upgrade prompt shared by every paid-only action in this adapter. Tapping ok opens
         * the membership screen.
         */
        public void showAlertDialog(final String message) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);

            alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, MembershipActivity.class);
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
            alert.create().show();
        }

        /**
         * Yes goes to the POST method removeInterest1, not the GET method removeInterest.
         */
        public void showAlertDialog1(final String message, final String interestID, final TextView tv_send_interest, final ProfilesModel profilesModel) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeInterest1(interestID, tv_send_interest, profilesModel);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }

        /**
         * Yes goes to the POST method removeShortlist1, not the GET method removeShortlist.
         */
        public void showAlertDialog2(final String message, final String shortlistID, final TextView tv_shortlist, final ProfilesModel profilesModel) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeShortlist1(shortlistID, tv_shortlist, profilesModel);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }

    /**
     * POST form of the interest request that sends the same seven values as form parameters.
     * Success is message_code "1" under response, which greys the button, labels it Interest Sent
     * and marks the model.
     */
    public void sendInterest1(final String message, final String partnerID, String date, String time, final TextView tv_send_interest, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        // Clears the shared cache before the request is queued.
        queue.getCache().clear();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.sendInterestUrl,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("response");
                    if (object.has("message_code")) {

                        if (object.getString("message_code").equals("1")) {
                            Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();

                            tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                            tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                            tv_send_interest.setText("Interest Sent");
                            profilesModel.setIsInterestSent("yes");
                        }
                        if (pDialog.isShowing()) {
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
                String errormessage = StringConstants.ErrorMessage(error);

                String errorStr = "Connection TimeOut! Please check your internet connection.";
                // Only the exact timeout text triggers a retry, which sends the same message, date
                // and time.
                if (errormessage.equals(errorStr)) {
                    sendInterest1(message, partnerID, date, time, tv_send_interest, profilesModel);
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> inputsMap = new HashMap<String, String>();
                inputsMap.put(StringConstants.inputUserId, userid);
                inputsMap.put(StringConstants.inputPassword, password);
                inputsMap.put(StringConstants.inputInterest, message);
                inputsMap.put(StringConstants.inputPartnerID, partnerID);
                inputsMap.put(StringConstants.inputViewDate, date);
                inputsMap.put(StringConstants.inputRegDate, date);
                inputsMap.put(StringConstants.inputRegTime, time);
                return inputsMap;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * POST removal keyed by the member's profile id and the partner's matrimony id; shortListID is
     * only passed on to a retry. The exact text Shortlist Removed restores the button and sets the
     * flag to "no".
     */
    public void removeShortlist1(String shortListID, final TextView tv_shortlist, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        queue.getCache().clear();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeShortlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("Shortlisted Profile")) {

                        if (jsonObject.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                            tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                            tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                            tv_shortlist.setText("Shortlist");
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
                String errormessage = StringConstants.ErrorMessage(error);

                String errorStr = "Connection TimeOut! Please check your internet connection.";
                if (errormessage.equals(errorStr)) {
                    removeShortlist1(shortListID, tv_shortlist, profilesModel);
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> inputsMap = new HashMap<String, String>();
                inputsMap.put(StringConstants.inputUserId, profileID);
                inputsMap.put(StringConstants.inputPassword, password);
                inputsMap.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                return inputsMap;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * POST version of shortList that sends the login user id, partner id, password and the tap's
     * date and time as form fields.
     */
    public void shortList1(String partnerID, final String date, String time, final TextView tv_shortlist, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        queue.getCache().clear();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.shortListUrl,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.getJSONObject("response");
                    if (object.has("message_code")) {

                        if (object.getString("message_code").equals("1")) {

                            tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                            tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                            tv_shortlist.setText("Shortlisted");
                            profilesModel.setIsShortlisted("yes");

                            Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                        }
                        if (pDialog.isShowing()) {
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
                String errormessage = StringConstants.ErrorMessage(error);

                String errorStr = "Connection TimeOut! Please check your internet connection.";
                if (errormessage.equals(errorStr)) {
                    shortList1(partnerID, date, time, tv_shortlist, profilesModel);
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> inputsMap = new HashMap<String, String>();
                inputsMap.put(StringConstants.inputUserId, userid);
                inputsMap.put(StringConstants.inputPartnerID, partnerID);
                inputsMap.put(StringConstants.inputPassword, password);
                inputsMap.put(StringConstants.inputViewDate, date);
                inputsMap.put(StringConstants.inputRegDate, date);
                inputsMap.put(StringConstants.inputRegTime, time);
                return inputsMap;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * POST removal of an interest keyed by the member's profile id and the partner's matrimony id.
     * Interest Removed restores the Send Interest label and sets the flag to "no".
     */
    public void removeInterest1(String interestID, final TextView tv_send_interest, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        queue.getCache().clear();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeInterest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("Interest Profile")) {

                        if (jsonObject.getString("Interest Profile").equals("Interest Removed")) {
                            tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                            tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                            tv_send_interest.setText("Send Interest");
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
                String errormessage = StringConstants.ErrorMessage(error);
                String errorStr = "Connection TimeOut! Please check your internet connection.";
                if (errormessage.equals(errorStr)) {
                    removeInterest1(interestID, tv_send_interest, profilesModel);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> inputsMap = new HashMap<String, String>();
                inputsMap.put(StringConstants.inputUserId, profileID);
                inputsMap.put(StringConstants.inputPassword, password);
                inputsMap.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                return inputsMap;
            }
        };
        queue.add(stringRequest);
    }
    /**
     * This adapter's copy of the interest picker, which sends through sendInterest1. Its profileID
     * parameter carries the partner's id and hides the adapter field of the same name inside this
     * method.
     */
    public void showInterestMessageDialog(final String profileID, final TextView tv_send_interest, final ProfilesModel profilesModel) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_send_interest_dialog);

        RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
        // A one-element array so the listeners can write the chosen label into a captured final
        // local.
        final String[] interestMessage = {""};

        Button btn_cancel = dialog.findViewById(R.id.button_cancel);

        Button btn_submit = dialog.findViewById(R.id.button_submit);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                interestMessage[0] = radioButton.getText().toString().trim();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String reg_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String reg_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                // Closed before the choice is checked, so an empty choice only shows a toast.
                dialog.dismiss();
                if (!interestMessage[0].isEmpty()) {
                    sendInterest1(interestMessage[0], profileID, reg_date, reg_time, tv_send_interest, profilesModel);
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
        /**
         * Shown to unpaid members who tap a photo. It displays the enlarged image with two close
         * controls and a button that opens the membership screen.
         */
        public void showpopupMessageDialog(String profileImage) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close it, so one of the close controls has to be used.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView viewImage = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button btn_cancel = dialog.findViewById(R.id.button_cancel);
            Button btn_view_profile = dialog.findViewById(R.id.button_view_profile);

            // Picasso shows the load drawable while the enlarged image downloads.
            Picasso.get().load(profileImage).placeholder(R.drawable.load).into(viewImage);

            text_cancel.setOnClickListener(new View.OnClickListener() {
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
    }
}
