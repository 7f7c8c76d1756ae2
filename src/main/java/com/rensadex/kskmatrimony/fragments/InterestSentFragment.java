/*
 * Shows a paged list of the profiles the signed-in user has sent interest to. Each page comes from
 * a form POST whose JSON reply is turned into ProfilesModel rows and appended to
 * PostRecyclerAdapter1. Credentials are read once from private shared preferences in onCreateView,
 * and the fetch handlers store the payment status and remaining counts that replies carry through
 * the same preference editor. The scroll listener and the response handlers share currentPage,
 * isLoading and isLastPage: the listener advances the page and fetches, and the handlers clear the
 * loading flag, mark the last page or roll the page back on failure. In both adapters every row
 * action except share requires a payment status of exactly "yes" and otherwise leads to a
 * membership screen.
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

/**
 * The fragment keeps its state in plain fields, so rebuilding the view through detach and attach
 * reuses this instance, and onCreateView must reset the pagination fields every time it runs.
 */
public class InterestSentFragment extends Fragment {

    /**
     * Root of the inflated listing layout; the view lookups in onCreateView search inside it, and
     * it is handed back to the framework as this fragment's view.
     */
    View view ;
    RecyclerView recyclerViewProfiles;
    RelativeLayout layoutProgress;
    private RecyclerView.Adapter mAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Rebuilt as a fresh list in every successful reply, so it only ever holds the rows of the
     * page just parsed before they are appended to the adapter's own list.
     */
    List<ProfilesModel> profilesModelList;
    /**
     * Scratch reference reassigned for each JSON entry while parsing; the adapter keeps references
     * to these objects and does not read this field.
     */
    ProfilesModel profilesModel;
    /**
     * Owns the growing list shown on screen, including the empty placeholder row used as the
     * loading footer, and holds the paymentStatus that its row click handlers check.
     */
    private PostRecyclerAdapter1 adapter;
    TextView tv_no_matches ;
    TextView tv_updated_message,iv_refresh;
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateView, so the adapter
     * constructor and every request can rely on it being set.
     */
    private Context mContext;

    /**
     * Replaced with a new list for every parsed profile, so each ProfilesModel keeps its own album
     * list instead of sharing one that later profiles would extend.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();


    /**
     * Becomes true once the reply for the final page arrives, or once a later page comes back
     * empty; it is exposed to the scroll listener through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * True from the moment loadMoreItems asks for a page until that page's reply or failure is
     * handled; it is exposed to the scroll listener through isLoading().
     */
    private boolean isLoading = false;
    /**
     * One-based number of the page most recently requested; it is raised before a fetch and
     * lowered again when a later page fails, so it stays in step with what has been loaded.
     */
    int currentPage = 1;

    /**
     * Read from preferences with a default of "0", so a missing stored value still sends "0"
     * instead of null in the request bodies.
     */
    String profileID ="" ,userid = "" , password = "";
    /**
     * pageNumber is the string form of currentPage sent in the paged request body; pageCount holds
     * the server's "count" field, which is parsed as the total number of pages.
     */
    String pageNumber = "1",pageCount = "";
    SharedPreferences preferences;
    /**
     * A single editor is kept and reused by the three fetch handlers for writing the payment
     * status, the remaining counts, or for clearing everything on a failed login.
     */
    SharedPreferences.Editor editor;


    /**
     * Builds the list screen, resets pagination, and starts both the payment-status request and
     * the first page request, so it runs again each time setUserVisibleHint detaches and
     * reattaches the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_porfiles_listing, container, false);
        recyclerViewProfiles = view.findViewById(R.id.recyclerProfiles);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        tv_no_matches = view.findViewById(R.id.text_no_matches);
        tv_updated_message = view.findViewById(R.id.text_update_message);
        iv_refresh = view.findViewById(R.id.image_refresh);

        // Uses getContext() here, while the adapter and requests use mContext; both refer to the
        // host the fragment is attached to at this point in the lifecycle.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID,"0");
        profileID = preferences.getString(StringConstants.prefUserProfileID,"0");
        password = preferences.getString(StringConstants.prefUserPassword,"0");
        // Calling edit() once and keeping the editor means later putString calls from different
        // handlers accumulate in the same editor until commit or apply writes them.
        editor = preferences.edit();

        // Text prepared in advance for the empty state; it only becomes visible when the first
        // page comes back with no profiles.
        tv_no_matches.setText("No Records");


        // A vertical linear layout manager; it is shared with PaginationScrollListener1, which
        // receives it in its constructor.
        layoutManager
                = new LinearLayoutManager(getContext());

        Date currentTime = Calendar.getInstance().getTime();
        // Writes the current time to standard output, which on Android ends up in the system log.
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String date = df.format(currentTime);

        Date currentTime2 = Calendar.getInstance().getTime();
        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String formattedDate = df2.format(currentTime2);
        // With the pattern "dd-MM-yyyy hh:mm a", splitting on single spaces yields the date, the
        // twelve-hour time and the locale's AM/PM text as parts 0, 1 and 2.
        String[] parts = formattedDate.split(" ");
        String onlyTime = parts[1];
        String amPm = parts[2];
        if(amPm.matches("a.m.") || amPm.matches("am") || amPm.matches("a.m")){

        }else if(amPm.matches("p.m.") || amPm.matches("pm") || amPm.matches("p.m")){

        }


        // The header text is set here rather than in the layout, since the same listing layout is
        // inflated by this fragment with its own title.
        tv_updated_message.setText("Interest Sent Profiles");

        // The refresh control starts HomePageActivity with a plain intent instead of reloading the
        // list in place.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                startActivity(intent);
            }
        });


        // The layout manager must be set before the adapter and the scroll listener are attached,
        // because the listener reads positions from the same manager.
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter starts with an empty mutable list; addItems and addLoading later append to
        // that same list, so it must not be replaced with an immutable one.
        adapter = new PostRecyclerAdapter1(mContext, new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // The fields keep their old values when the view is rebuilt, so these resets make a
        // reattached fragment start again from page one, with no last-page or loading flag left
        // over.
        currentPage =1 ;
        isLastPage = false;
        isLoading = false;
        // The two requests run independently and their replies can arrive in either order; both
        // may write adapter.paymentStatus and the same preference keys, and whichever reply lands
        // last wins.
        getPaymentStatus();
        // Fetches page one; its reply decides whether a loading footer is appended and whether
        // isLastPage is set.
        getInterestedProfiles1();
        // The listener decides when to call loadMoreItems; this fragment only supplies the page
        // fetch and the two flags it reads.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the request is queued so the listener does not ask
                // for the same page again while the reply is pending; the reply or error handler
                // lowers it.
                isLoading = true;
                // Advances the page before fetching; for example, after page 1 is shown this
                // becomes 2, and getInterestedProfiles1 then sends "2" as the pagination value.
                currentPage += 1;

                getInterestedProfiles1();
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
        // Returning the inflated root hands the built list screen to the framework.
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the context here lets callbacks that run after the view is created build intents
        // and toasts without calling getContext() again.
        mContext = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Recreate the view so the list is reloaded each time the tab becomes visible
        if (isVisibleToUser) {
            // Detaching and reattaching makes the framework run onCreateView again, which creates
            // a new adapter, resets currentPage to 1 and requests page one afresh.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Unpaged reload used by ShortlistedProfilestListAdapter after a successful action; it sends
     * only the credentials, with no pagination value, and appends the parsed rows to the current
     * adapter using whatever currentPage holds. Unlike getInterestedProfiles1 it does not update
     * adapter.paymentStatus, and an empty reply hides the list whatever the page.
     */
    public void getInterestedProfiles() {
        RequestQueue queue = VolleySingleton.getInstance(mContext).getRequestQueue();
        // Clears the response cache of the shared queue before queuing, so nothing cached from an
        // earlier request is kept for this one.
        queue.getCache().clear();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                StringConstants.mainUrl1 + StringConstants.interestedrofilesUrl

                , new Response.Listener<String>() {
            @Override
            public void onResponse(String responseText) {
                Log.d("Response", responseText);
                try {
                    JSONObject response = new JSONObject(responseText);
                    // The payload sits under "result"; if that key is absent getJSONObject throws
                    // and the whole reply is dropped in the catch block below.
                    JSONObject jsonObject = response.getJSONObject("result");
                    if (jsonObject.has("message_code")) {
                        // A message_code of "1" means success; any other value is handled as a
                        // failed login, and a reply without message_code does nothing at all.
                        if (jsonObject.getString("message_code").equals("1")) {
                            if (jsonObject.has("payment_status")) {
                                String paymentStatus = jsonObject.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                // These keys are read exactly as the server spells them, spaces
                                // included; if either is missing, getString throws and the rest of
                                // the reply, including the profile rows, is skipped.
                                editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }

                            // The "count" value is taken as the total number of pages; a
                            // non-numeric value makes parseInt throw NumberFormatException, which
                            // the JSONException catch below does not handle.
                            pageCount = jsonObject.getString("count");
                            int numpages = Integer.parseInt(pageCount);

                            // A fresh list per reply, so rows from an earlier page are not added
                            // to the adapter a second time.
                            profilesModelList = new ArrayList<>();
                            if (jsonObject.has("Interested Profile")) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("Interested Profile");
                                // Each entry must carry every key read below; a single missing key
                                // throws JSONException and abandons the remaining entries of this
                                // reply.
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject object = jsonArray1.getJSONObject(i);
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
                                    profilesModel.setIsShortlisted(object.getString("shortlist"));
                                    profilesModel.setIsInterestSent(object.getString("interest"));
                                    profilesModel.setShortlistID(object.getString("shortlist_id"));
                                    profilesModel.setInterestID(object.getString("interest_id"));
                                    profilesModel.setPlViewedDate(object.getString("interest_date"));
                                    profilesModel.setPlViewedTime(object.getString("interest_time"));
                                    profilesModel.setIsKSKVerified(object.getString("ksk_symbol"));
                                    profilesModel.setIsProfileVerified(object.getString("profile_verification"));
                                    // A new list per profile, so album images never leak from one
                                    // profile into the next.
                                    matchedProfilesImage = new ArrayList<>();
                                    if(object.has("album")){
                                        // The album has its own try block: a malformed album entry
                                        // stops collecting images for that profile, but the
                                        // profile itself and the images already added are kept.
                                        try{
                                            JSONArray mainJsonArray = object.getJSONArray("album");
                                            for (int j = 0; j < mainJsonArray.length(); j++) {
                                                JSONObject myAlbumJsonArray = mainJsonArray.getJSONObject(j);
                                                GalleryImages galleryImages = new GalleryImages();
                                                galleryImages.setImage(myAlbumJsonArray.getString("image"));
                                                matchedProfilesImage.add(galleryImages);
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    // The album count is stored as the string form of the
                                    // collected list's size, for example "3" when three album
                                    // entries parsed.
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);
                                }
                            }





                            // Only a non-empty page changes the adapter; an empty reply falls
                            // through to the empty-state branch.
                            if (profilesModelList.size() > 0) {
                                tv_no_matches.setVisibility(View.GONE);

                                // Pages after the first were preceded by a loading footer, and it
                                // is removed before the new rows are appended so the placeholder
                                // does not remain in the middle of the list.
                                if (currentPage != 1){
                                    adapter.removeLoading();
                                }
                                adapter.addItems(profilesModelList);

                                // With count "3": pages 1 and 2 append a new footer, while page 3
                                // sets isLastPage so the listener stops asking for more.
                                if (currentPage < numpages){
                                    adapter.addLoading();
                                }
                                else {
                                    isLastPage = true;
                                }
                                // Lowered only after the footer is handled, so the listener sees a
                                // consistent list when it next checks.
                                isLoading = false;

                            } else {
                                // The recycler is hidden so that the empty-state text takes its
                                // place.
                                recyclerViewProfiles.setVisibility(View.GONE);
                                tv_no_matches.setVisibility(View.VISIBLE);
                            }

                            // The progress overlay is hidden in both the non-empty and the empty
                            // branch of a successful reply.
                            layoutProgress.setVisibility(View.GONE);
                        }else {
                            // A non-success code clears every stored preference, credentials
                            // included, so the next start has no saved login.
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            // The reply can arrive after the fragment has left its activity; the
                            // null check avoids starting the login screen and finishing from a
                            // detached fragment.
                            if (getActivity() != null) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }

                        }
                    }



                } catch (JSONException e) {
                    // A malformed reply is only logged here; the progress overlay stays as it was.
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is hidden on any error before deciding whether to retry.
                layoutProgress.setVisibility(View.GONE);
                String ErrorMessage = StringConstants.ErrorMessage(error);
                // String.matches treats the text as a regular expression; its dots match any
                // character, including a literal dot, so the exact timeout message still matches,
                // and only that message triggers a new request.
                if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    getInterestedProfiles();
                }

            }
        }) {
            // Volley calls getParams when it builds the form-encoded body, so the values come from
            // the fields as they are at that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                return params;
            }
        };

        queue.add(jsonObjectRequest);
    }


    /**
     * Fetches the payment status and remaining counts on their own, storing them in preferences
     * and in the adapter; it must run after the adapter exists, since the reply writes
     * adapter.paymentStatus directly.
     */
    public void getPaymentStatus() {
        RequestQueue queue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        queue.getCache().clear();

        // The reply is wrapped in "result" like the list replies, but no message_code check is
        // made before reading payment_status.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    JSONObject jsonObject = responseObj.getJSONObject("result");

                    if (jsonObject.has("payment_status")) {
                        String paymentStatus = jsonObject.getString("payment_status");
                        // The row click handlers read adapter.paymentStatus when tapped, so rows
                        // already on screen follow the new value without rebinding.
                        adapter.paymentStatus = paymentStatus;
                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                        editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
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
                // Unlike the list requests, equals is used here, so the error text must match
                // exactly to trigger the retry.
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPaymentStatus();
                }
            }
        }) {
            // This request names its form fields with literal strings rather than the
            // StringConstants input names used by the list requests.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("key", "YOUR_API_KEY");
                params.put("pswd", password);
                return params;
            }
        };
        queue.add(jsonObjectRequest);

    }



    /**
     * Fetches the page held in currentPage and merges it into the adapter, handling the loading
     * footer, the last-page flag, and rollback of the page number when the reply cannot be used.
     */
    public void getInterestedProfiles1() {

        // Copied to a string field so that getParams sends the page as text; for example,
        // currentPage 2 is sent as "2".
        pageNumber = String.valueOf(currentPage);
        RequestQueue queue = VolleySingleton.getInstance(mContext).getRequestQueue();
        queue.getCache().clear();

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.interestedrofilesUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            JSONObject jsonObject = responseObj.getJSONObject("result");

                            if (jsonObject.has("message_code")) {
                                if (jsonObject.getString("message_code").equals("1")) {
                                    if (jsonObject.has("payment_status")) {
                                        String paymentStatus = jsonObject.getString("payment_status");
                                        // Updating the adapter field here keeps the row gates in
                                        // line with the latest page reply, not only with the value
                                        // read from preferences when the adapter was built.
                                        adapter.paymentStatus = paymentStatus;
                                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                        editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                                        editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                                        editor.commit();
                                        editor.apply();
                                    }

                                    pageCount = jsonObject.getString("count");
                                    int numpages = Integer.parseInt(pageCount);

                                    // Reset before parsing, so a reply without "Interested
                                    // Profile" leaves an empty list and follows the empty branches
                                    // below.
                                    profilesModelList = new ArrayList<>();
                                    if (jsonObject.has("Interested Profile")) {
                                        JSONArray jsonArray1 = jsonObject.getJSONArray("Interested Profile");
                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            JSONObject object = jsonArray1.getJSONObject(i);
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
                                            profilesModel.setIsShortlisted(object.getString("shortlist"));
                                            profilesModel.setIsInterestSent(object.getString("interest"));
                                            profilesModel.setShortlistID(object.getString("shortlist_id"));
                                            profilesModel.setInterestID(object.getString("interest_id"));
                                            profilesModel.setPlViewedDate(object.getString("interest_date"));
                                            profilesModel.setPlViewedTime(object.getString("interest_time"));
                                            profilesModel.setIsKSKVerified(object.getString("ksk_symbol"));
                                            profilesModel.setIsProfileVerified(object.getString("profile_verification"));
                                            matchedProfilesImage = new ArrayList<>();
                                            if(object.has("album")){
                                                try{
                                                    JSONArray mainJsonArray = object.getJSONArray("album");
                                                    for (int j = 0; j < mainJsonArray.length(); j++) {
                                                        JSONObject myAlbumJsonArray = mainJsonArray.getJSONObject(j);
                                                        GalleryImages galleryImages = new GalleryImages();
                                                        galleryImages.setImage(myAlbumJsonArray.getString("image"));
                                                        matchedProfilesImage.add(galleryImages);
                                                    }
                                                }catch (JSONException e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            profilesModel.setGalleryImages(matchedProfilesImage);
                                            profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                            profilesModelList.add(profilesModel);
                                        }
                                    }





                                    // For a non-empty page, the footer from the previous load is
                                    // swapped for the new rows, and a new footer is appended only
                                    // while more pages remain.
                                    if (profilesModelList.size() > 0) {
                                        tv_no_matches.setVisibility(View.GONE);

                                        if (currentPage != 1){
                                            adapter.removeLoading();
                                        }
                                        adapter.addItems(profilesModelList);

                                        // For example, with count "2": page 1 appends a footer
                                        // because 1 < 2, and page 2 sets isLastPage because 2 < 2
                                        // is false.
                                        if (currentPage < numpages){
                                            adapter.addLoading();
                                        }
                                        else {
                                            isLastPage = true;
                                        }
                                        isLoading = false;
                                    } else if (currentPage != 1) {
                                        adapter.removeLoading();
                                        isLastPage = true;
                                        isLoading = false;
                                    } else {
                                        recyclerViewProfiles.setVisibility(View.GONE);
                                        tv_no_matches.setVisibility(View.VISIBLE);
                                    }

                                    // Reached for all three outcomes of a successful code, so the
                                    // overlay never stays up after a good reply.
                                    layoutProgress.setVisibility(View.GONE);
                                }else {
                                    // Any code other than "1" clears every stored preference and
                                    // returns to login, as in the unpaged fetch.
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
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            isLoading = false;
                            // The guard keeps currentPage from dropping below 1 when the first
                            // page fails.
                            if (currentPage > 1) {
                                currentPage -= 1;
                            }
                            Toast.makeText(mContext, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutProgress.setVisibility(View.GONE);
                String errorMessage = StringConstants.ErrorMessage(error);
                // A timeout retries the same page, because currentPage has not changed and
                // pageNumber is recomputed from it; every other error lowers isLoading and rolls
                // the page back.
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getInterestedProfiles1();
                } else {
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
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                // The page number is sent alongside the same credentials as the unpaged request.
                params.put(StringConstants.inputPagination, pageNumber);
                return params;
            }
        };
        queue.add(jsonObjectRequest);

    }




    /**
     * Adapter for the same row layout without a loading footer; after a successful send, shortlist
     * or removal it calls the fragment's getInterestedProfiles to reload instead of changing the
     * row in place.
     */
    public class ShortlistedProfilestListAdapter extends RecyclerView.Adapter<ShortlistedProfilestListAdapter.ViewHolder> {

        List<ProfilesModel> profilesModelList;
        Context context;
        String userid = "", password = "";
        /**
         * Read once from preferences when the adapter is built, defaulting to "no", so every gated
         * action is refused until a stored "yes" exists.
         */
        String paymentStatus = "";
        SharedPreferences preferences;
        HomePageActivity homePageActivity;

        public ShortlistedProfilestListAdapter(Context context, List<ProfilesModel> profilesModelList) {
            this.context = context;
            this.profilesModelList = profilesModelList;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            // Stored from HomePageActivity.getInstance() when the adapter is built; no other shown
            // code reads it.
            homePageActivity = HomePageActivity.getInstance();
        }


        @Override
        public ShortlistedProfilestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the shortlist row layout; this adapter has a single view type.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shortlist_profile_listing_row, parent, false);
            ShortlistedProfilestListAdapter.ViewHolder vh = new ShortlistedProfilestListAdapter.ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(ShortlistedProfilestListAdapter.ViewHolder holder, final int position) {
            final ProfilesModel profilesModel = profilesModelList.get(position);
            // The name is followed by the matrimony id in parentheses, and the id is also set on
            // its own text view.
            holder.tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
            holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
            // Fields are joined with ", ", the age is followed by "Yrs", and a line break comes
            // before the occupation.
            holder.tv_details.setText(profilesModel.getAge() + "Yrs, " +
                    profilesModel.getHeight() + ", " +
                    profilesModel.getWeight() + ", " +
                    profilesModel.getMaritalStatus() + ", " +
                    profilesModel.getStar() + ", " +
                    profilesModel.getEducation() + ",\n " +
                    profilesModel.getOccupassion() + ", " +
                    profilesModel.getCurrentDistrict());
            try {
                // The stored date is read as yyyy-MM-dd and shown as dd-MM-yyyy; if it cannot be
                // parsed, tv_date is left as it was, which for a recycled row keeps the previous
                // row's text.
                Date data = new SimpleDateFormat("yyyy-MM-dd").parse(profilesModel.getPlViewedDate());
                String date = new SimpleDateFormat("dd-MM-yyyy").format(data);
                if (profilesModel.getPlViewedTime() != null) {
                    holder.tv_date.setText(date);
                } else {
                    holder.tv_date.setText(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Glide loads the bundled "load" drawable as a thumbnail that shows until the profile
            // image arrives, then fits the image inside the view.
            Glide.with(context)
                    .load(profilesModel.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.load))
                    .fitCenter()
                    .crossFade()
                    .dontAnimate()
                    .into(holder.profileImage);

            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a payment status of exactly "yes" opens the gallery with the whole
                    // model as an extra; any other value shows the image preview popup instead.
                    if(paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The extra key is spelled "Imges", and GalleryNewActivity must read it
                        // with exactly that spelling.
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    }else{
                        showpopupMessageDialog(profilesModel.getImage());
                    }
                }
            });


            holder.tv_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A paid user opens the full profile view by matrimony id; anyone else gets
                    // the upgrade prompt.
                    if(paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    }else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            // Index 0 of the compound drawables is the left drawable, so the row layout must
            // supply one on this view or the tint call fails; only the exact value "yes" counts as
            // shortlisted.
            if (profilesModel.getIsShortlisted().equals("yes")) {
                holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_shortlist.setText("Shortlisted");
            } else {
                holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_shortlist.setText("Shortlist");
            }

            // Same styling rule as the shortlist view: gray text and tint when interest was sent,
            // primary tint and black text otherwise.
            if (profilesModel.getIsInterestSent().equals("yes")) {
                holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setText("interest Sent");
            } else {
                holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_send_interest.setText("Send Interest");
            }


            // The date and time are taken at tap time, in the formats the shortlist request sends;
            // for example, a tap at half past two in the afternoon gives the time "14:30:00".
            holder.tv_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Date currentTime = new Date();
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = df1.format(currentTime);

                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                    Date currentTime2 = Calendar.getInstance().getTime();
                    String time = df2.format(currentTime2);

                    if(paymentStatus.equals("yes")) {
                        // A "no" flag shortlists straight away; any other value asks for
                        // confirmation before removing, using the model's shortlist id.
                        if (profilesModel.getIsShortlisted().equals("no")) {
                            shortList(profilesModel.getMatrimonyID(), date1, time, profilesModel, holder.tv_shortlist);
                        }else{
                            showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?",profilesModel.getShortlistID(),profilesModel,holder.tv_shortlist);
                        }
                    }else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });


            // Sharing is the one row action not gated on payment status; it uses the fragment's
            // startActivity with a system chooser.
            holder.layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                    share.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." + "\n\n " +
                            profilesModel.getAge() + "Yrs, " +
                            profilesModel.getHeight() + ", " +
                            profilesModel.getWeight() + ", " +
                            profilesModel.getMaritalStatus() + ", " +
                            profilesModel.getStar() + ", " +
                            profilesModel.getEducation() + ", " +
                            profilesModel.getOccupassion() + ", " +
                            profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                    startActivity(Intent.createChooser(share, "Share via"));
                }
            });


            holder.tv_send_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // A paid user with interest not yet sent picks a message in a dialog first;
                    // when interest was already sent, a confirmation leads to removal by the
                    // model's interest id.
                    if(paymentStatus.equals("yes")){
                        if (profilesModel.getIsInterestSent().equals("no")) {
                            showInterestMessageDialog(profilesModel.getMatrimonyID(), profilesModel, holder.tv_send_interest);
                        } else {
                            showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?",profilesModel.getInterestID(),profilesModel,holder.tv_send_interest);

                        }
                    }else{
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

        }

        /**
         * Preview for unpaid users: shows the profile image in a dialog that cannot be dismissed
         * with back or an outside tap, so only its three controls close it; the view-profile
         * button leads to the membership screen.
         */
        public void showpopupMessageDialog(String path) {

            // This dialog is built with the fragment's getContext(), while the other dialogs use
            // the adapter's context.
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView Img = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.button_view_profile);

            // Picasso shows the "load" drawable while the image at the given path is fetched.
            Picasso.get().load(path).placeholder(R.drawable.load)
                    .into(Img);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not
                    // be an Activity.
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }


        /**
         * Upgrade prompt: "ok" opens the membership screen and "Cancel" closes the dialog.
         */
        public void showAlertDialog(String message){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(context, MembershipActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }


        /**
         * A message dialog whose only button closes it.
         */
        public void showAlertDialog3(String message){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }


        /**
         * Asks before removing a sent interest; "Yes" calls removeInterest with the id and row,
         * and "No" only closes the dialog.
         */
        public void showAlertDialog1(String message, String interestID, final ProfilesModel profilesModel, final TextView tv_interest){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            removeInterest(interestID,profilesModel,tv_interest);
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }

        /**
         * Asks before removing a shortlist entry; "Yes" calls removeShortlist, and "No" only
         * closes the dialog.
         */
        public void showAlertDialog2(String message,String shortlistID, final ProfilesModel profilesModel, final TextView tv_shortlist){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            removeShortlist(shortlistID,profilesModel,tv_shortlist);
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }

        @Override
        public int getItemCount() {
            // The list passed in by the constructor is read directly, so changes to that list show
            // up after the next notify.
            return profilesModelList.size();
        }

        /**
         * Posts an interest message to mainUrl (not mainUrl1); a reply under "response" with
         * message_code "1" triggers the fragment's unpaged reload instead of updating the tapped
         * row.
         */
        public void sendInterest(String interest, String toID, String date, String time, final ProfilesModel profilesModel, final TextView tv_interest_send) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                    StringConstants.mainUrl + StringConstants.sendInterestUrl,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseText) {
                            Log.d("Response", responseText);
                            try {
                                JSONObject response = new JSONObject(responseText);
                                // Action replies use the wrapper key "response", not the "result"
                                // key of the list replies.
                                JSONObject jsonObject = response.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String messagecode = jsonObject.getString("message_code");
                                    if (messagecode.equals("1")) {
                                        getInterestedProfiles();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The progress dialog is closed after the try block, so it also closes
                            // when the reply is malformed.
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        // A timeout repeats the call with the same arguments, which shows a fresh
                        // progress dialog for the retry.
                        sendInterest(interest,toID,date,time,profilesModel,tv_interest_send);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest);
                    params.put(StringConstants.inputPartnerID, toID);
                    // The same date string is sent as both the view date and the registration
                    // date.
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };

            queue.add(jsonObjectRequest);
        }


        /**
         * Removes a sent interest with a GET request whose id is appended to the URL; the reply
         * body is parsed straight into a JSONObject by JsonObjectRequest.
         */
        public void removeInterest(String interestID,final ProfilesModel profilesModel,final TextView interest_text){
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,

                    StringConstants.mainUrl + StringConstants.removeInterest +
                            StringConstants.inputInterestID  + interestID , null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        // Success is recognised only by the exact top-level text "Interest
                        // Removed" under "Interest Profile", which then reloads the list.
                        if (response.has("Interest Profile")) {
                            String responsemessage = response.getString("Interest Profile");
                            if (responsemessage.equals("Interest Removed")) {
                                getInterestedProfiles();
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
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID,profilesModel,interest_text);
                    }
                }
            });

            queue.add(jsonObjectRequest);
        }



        /**
         * Same GET pattern as removeInterest, for shortlist entries: the shortlist id goes in the
         * URL, and "Shortlist Removed" reloads the list.
         */
        public void removeShortlist(String shortListID,final ProfilesModel profilesModel,final TextView shortlist_text){
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,

                    StringConstants.mainUrl + StringConstants.removeShortlist +
                            StringConstants.inputShortlistID +shortListID , null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {
                        if (response.has("Shortlisted Profile")) {
                            String responsemessage = response.getString("Shortlisted Profile");
                            if (responsemessage.equals("Shortlist Removed")) {
                                getInterestedProfiles();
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
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortListID,profilesModel,shortlist_text);
                    }
                }
            });

            queue.add(jsonObjectRequest);
        }


        /**
         * Posts a shortlist request with the partner id and tap-time date and time; success code
         * "1" under "response" reloads the list through the fragment.
         */
        public void shortList(String toID, String date, String time,final ProfilesModel profilesModel,final TextView tv_shortlist_tv_) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                    StringConstants.mainUrl + StringConstants.shortListUrl,

                    new Response.Listener<String>() {
                @Override
                public void onResponse(String responseText) {
                    Log.d("Response", responseText);
                    try {
                        JSONObject response = new JSONObject(responseText);
                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String messagecode = jsonObject.getString("message_code");
                            if (messagecode.equals("1")) {
                                getInterestedProfiles();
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
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(toID,date,time,profilesModel,tv_shortlist_tv_);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, toID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };

            queue.add(jsonObjectRequest);
        }

        /**
         * Lets the user choose a preset interest message before sending; the choice lives in a
         * one-element array because the anonymous listeners cannot assign a captured local
         * variable.
         */
        public void showInterestMessageDialog(final String interestedProfileID,final ProfilesModel profilesModel,final TextView tv_send_interest){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only the Cancel or Submit buttons close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
            final String[] interestMessage = {""};
            Button btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.button_submit);


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton interested_message = (RadioButton)group.findViewById(checkedId);
                    // The trimmed label of the checked radio button becomes the message sent to
                    // the server.
                    interestMessage[0] = interested_message.getText().toString().trim();

                }
            });


            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Date currentTime = new Date();
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = df1.format(currentTime);

                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                    Date currentTime2 = Calendar.getInstance().getTime();
                    String time = df2.format(currentTime2);

                    // The dialog closes before the choice is checked, so submitting with nothing
                    // selected closes it and shows a toast; the user must tap again to reopen it.
                    dialog.dismiss();
                    if(!interestMessage[0].isEmpty()) {
                        sendInterest(interestMessage[0], interestedProfileID, date1, time,profilesModel,tv_send_interest);
                    }else{
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show();
        }


        /**
         * Looks up the row's views by id once per holder; the send-interest id is spelled
         * "text_send_inerest" and must match the layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_name, tv_details, tv_view_profile, tv_matri_id, tv_send_interest, tv_shortlist, tv_date;
            public LinearLayout linearLayout;
            public ImageView profileImage;
            LinearLayout layout_share;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.text_name);
                tv_matri_id = (TextView) itemView.findViewById(R.id.text_matri_id);
                tv_details = (TextView) itemView.findViewById(R.id.text_details);
                tv_view_profile = (TextView) itemView.findViewById(R.id.text_view_profile);
                tv_send_interest = (TextView) itemView.findViewById(R.id.text_send_inerest);
                tv_shortlist = (TextView) itemView.findViewById(R.id.text_shortlist);
                tv_date = (TextView) itemView.findViewById(R.id.text_date);
                profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
                layout_share = (LinearLayout) itemView.findViewById(R.id.layout_share);
            }
        }
    }


    /**
     * Paged adapter used by this fragment; it shows an extra footer row while more pages remain
     * and updates a row's text and model in place after its own actions succeed.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * View type for a profile row; only this and VIEW_TYPE_LOADING are ever returned by
         * getItemViewType.
         */
        private static final int VIEW_TYPE_NORMAL = 1;

        /**
         * Holds the profile rows plus, while the footer is shown, one trailing empty ProfilesModel
         * that stands for the loading row.
         */
        private List<ProfilesModel> mPostItems;
        Context context;
        private static final int VIEW_TYPE_LOADING = 0;
        /**
         * True between addLoading and removeLoading; while true, the last position is drawn as the
         * loading footer.
         */
        private boolean isLoaderVisible = false;
        SharedPreferences preferences;
        String userid = "", password = "";
        String profileID = "";
        /**
         * Starts from the stored preference, defaulting to "no", and is overwritten by the
         * fragment whenever a payment or page reply carries a status.
         */
        String paymentStatus = "";

        /**
         * The context comes from the fragment's mContext and is also used to read preferences, so
         * the adapter must be built after onAttach.
         */
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID= profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type maps to its own holder class, which works because both extend
            // BaseViewHolder.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new PostRecyclerAdapter1.ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shortlist_profile_listing_row, parent, false));
                case VIEW_TYPE_LOADING:
                    return new PostRecyclerAdapter1.ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));

                // Unreachable with the current getItemViewType, which returns only the two handled
                // types.
                default:
                    return null;
            }

        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            // Binding is delegated to the holder, so profile rows and the footer each handle their
            // own position.
            holder.onBind(position);

        }

        @Override
        public int getItemViewType(int position) {
            // The last row is the loading footer while more pages are pending
            if (isLoaderVisible) {
                // For example, 10 profiles plus the footer make a size of 11, so position 10 is
                // drawn as the loading row and positions 0 to 9 as profiles.
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the footer placeholder while it is present.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * Appends and rebinds every row; the list must be mutable because it is the one passed to
         * the constructor.
         */
        public void addItems(List<ProfilesModel> postItems) {
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * The footer is an empty ProfilesModel; it is never bound as a profile, because
         * getItemViewType maps the last position to the loading type while the flag is set.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes whatever element is last, so callers must only invoke it while a footer is
         * present; on an empty list, get(-1) throws IndexOutOfBoundsException.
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

        /**
         * Empties the shared list and redraws.
         */
        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Image preview for unpaid users in this adapter; it is the same as the other adapter's
         * popup but built with the adapter's context.
         */
        public void showpopupMessageDialog(String profileImage) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView Img = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.button_view_profile);

            Picasso.get().load(profileImage).placeholder(R.drawable.load)
                    .into(Img);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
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
         * Upgrade prompt: "ok" opens the membership screen, "Cancel" closes the dialog.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(context, MembershipActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }

        /**
         * Confirmation before removing a sent interest; "Yes" goes to removeInterest1, which
         * reloads the whole fragment on success.
         */
        public void showAlertDialog1(String message, String interestID, final TextView tv_interest, final ProfilesModel profilesModel) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            removeInterest1(interestID,tv_interest,profilesModel);
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }

        /**
         * Confirmation before removing a shortlist entry; "Yes" goes to removeShortlist1, which
         * updates the row in place on success.
         */
        public void showAlertDialog2(String message, String shortlistID, final TextView tv_shortlist_tv, final ProfilesModel profilesModel) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            removeShortlist1(shortlistID,tv_shortlist_tv,profilesModel);
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert11 = alertDialogBuilder.create();

            alert11.show();
        }


        /**
         * Posts an interest to mainUrl and, on code "1", shows a toast, grays out the row's button
         * and sets the model flag to "yes", so a later rebind shows the same state.
         */
        public void sendInterest(String interest, String toID, String date, String time, final TextView tv_interest_send, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                    StringConstants.mainUrl + StringConstants.sendInterestUrl,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseText) {
                            Log.d("Response", responseText);
                            try {
                                JSONObject response = new JSONObject(responseText);
                                JSONObject jsonObject = response.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String messagecode = jsonObject.getString("message_code");
                                    if (messagecode.equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        tv_interest_send.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_interest_send.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_interest_send.setText("interest Sent");
                                        // Updating the model as well as the view keeps the row
                                        // correct when it is recycled and bound again.
                                        profilesModel.setIsInterestSent("yes");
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
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(interest, toID, date, time, tv_interest_send, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest);
                    params.put(StringConstants.inputPartnerID, toID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };

            queue.add(jsonObjectRequest);
        }


        /**
         * Variant of sendInterest that clears the queue cache and posts to mainUrl1; it is the one
         * called by this adapter's interest dialog.
         */
        public void sendInterest1(final String interest, final String toID, final String date, final String time, final TextView tv_interest_send, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        JSONObject jsonObject = responseObj.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String messagecode = jsonObject.getString("message_code");
                            if (messagecode.equals("1")) {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                tv_interest_send.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_interest_send.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_interest_send.setText("Interest Sent");
                                profilesModel.setIsInterestSent("yes");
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
                    // Retries only on the exact timeout text; the error path here does not close
                    // the progress dialog.
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest1(interest, toID, date, time, tv_interest_send, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest);
                    params.put(StringConstants.inputPartnerID, toID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            queue.add(jsonObjectRequest);

        }


        /**
         * Removes an interest through mainUrl1; on "Interest Removed" it calls the fragment's
         * setUserVisibleHint(true), which rebuilds the fragment and reloads from page one.
         */
        public void removeInterest1(String interestID, final TextView tv_interest_send, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeInterest, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("Interest Profile")) {
                            String responsemessage = jsonObject.getString("Interest Profile");
                            if (responsemessage.equals("Interest Removed")) {
                                // Reuses the visibility hook to detach and reattach, so the
                                // removed profile disappears after a fresh first-page load rather
                                // than through a row update.
                                InterestSentFragment.this.setUserVisibleHint(true);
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
                    // Hides the fragment's progress overlay on error, in addition to the progress
                    // dialog this method opened.
                    layoutProgress.setVisibility(View.GONE);
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest1(interestID,tv_interest_send,profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Identifies the user by the stored profile id rather than the login user id,
                    // and names the partner by the model's matrimony id.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(jsonObjectRequest);

        }


        /**
         * Removes an interest through mainUrl and, on "Interest Removed", resets the tapped view
         * to "Send Interest" and sets the model flag to "no".
         */
        public void removeInterest(String interestID, final TextView tv_shortlist_tv_, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                    StringConstants.mainUrl + StringConstants.removeInterest,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseText) {
                            Log.d("Response", responseText);
                            try {
                                JSONObject response = new JSONObject(responseText);
                                if (response.has("Interest Profile")) {
                                    String responsemessage = response.getString("Interest Profile");
                                    if (responsemessage.equals("Interest Removed")) {
                                        tv_shortlist_tv_.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_shortlist_tv_.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_shortlist_tv_.setText("Send Interest");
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
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID, tv_shortlist_tv_, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };

            queue.add(jsonObjectRequest);
        }


        /**
         * Removes a shortlist entry through mainUrl1; on "Shortlist Removed" it resets the view to
         * "Shortlist" and sets the model flag to "no".
         */
        public void removeShortlist1(String shortListID, final TextView tv_shortlist_tv_, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The success key for shortlist removal is "Shortlisted Profile", read at
                        // the top level of the reply.
                        if (jsonObject.has("Shortlisted Profile")) {
                            String responsemessage = jsonObject.getString("Shortlisted Profile");
                            if (responsemessage.equals("Shortlist Removed")) {
                                tv_shortlist_tv_.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                tv_shortlist_tv_.setTextColor(context.getResources().getColor(R.color.black));
                                tv_shortlist_tv_.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");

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
                    layoutProgress.setVisibility(View.GONE);
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist1(shortListID, tv_shortlist_tv_, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };
            queue.add(jsonObjectRequest);

        }


        /**
         * Same as removeShortlist1 but posts to mainUrl without clearing the cache, and closes the
         * progress dialog on error.
         */
        public void removeShortlist(String shortListID, final TextView tv_shortlist_tv_, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                    StringConstants.mainUrl + StringConstants.removeShortlist,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseText) {
                            Log.d("Response", responseText);
                            try {
                                JSONObject response = new JSONObject(responseText);
                                if (response.has("Shortlisted Profile")) {
                                    String responsemessage = response.getString("Shortlisted Profile");
                                    if (responsemessage.equals("Shortlist Removed")) {
                                        tv_shortlist_tv_.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_shortlist_tv_.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_shortlist_tv_.setText("Shortlist");
                                        profilesModel.setIsShortlisted("no");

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
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortListID, tv_shortlist_tv_, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                    return params;
                }
            };

            queue.add(jsonObjectRequest);
        }


        /**
         * Shortlists through mainUrl after clearing the cache; on code "1" it grays the view as
         * "Shortlisted", sets the flag to "yes" and shows a toast.
         */
        public void shortList1(final String toID, final String date, final String time, final TextView tv_shortlist_tv_, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
            queue.getCache().clear();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        JSONObject jsonObject = responseObj.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String messagecode = jsonObject.getString("message_code");
                            if (messagecode.equals("1")) {
                                tv_shortlist_tv_.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist_tv_.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist_tv_.setText("Shortlisted");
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
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                        shortList1(toID, date, time, tv_shortlist_tv_, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The shortlist requests send the login user id, while this adapter's removal
                    // requests send the profile id.
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, toID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            queue.add(jsonObjectRequest);

        }


        /**
         * Same result handling as shortList1 without clearing the cache; it closes the progress
         * dialog before retrying a timeout.
         */
        public void shortList(String toID, String date, String time, final TextView tv_shortlist_tv_, final ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,

                    StringConstants.mainUrl + StringConstants.shortListUrl,

                    new Response.Listener<String>() {
                @Override
                public void onResponse(String responseText) {
                    Log.d("Response", responseText);
                    try {
                        JSONObject response = new JSONObject(responseText);
                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String messagecode = jsonObject.getString("message_code");
                            if (messagecode.equals("1")) {
                                tv_shortlist_tv_.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist_tv_.setTextColor(context.getResources().getColor(R.color.grayColor));
                                tv_shortlist_tv_.setText("Shortlisted");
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
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    String ErrorMessage = StringConstants.ErrorMessage(error);
                    if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(toID, date, time, tv_shortlist_tv_, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, toID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };

            queue.add(jsonObjectRequest);
        }


        /**
         * Message picker for this adapter; a non-empty choice is sent with sendInterest1, and an
         * empty one closes the dialog with a toast.
         */
        public void showInterestMessageDialog(final String interestedProfileID, final TextView tv_send_interest, final ProfilesModel profilesModel) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
            final String[] interestMessage = {""};
            Button btn_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.button_submit);


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton interested_message = (RadioButton)group.findViewById(checkedId);
                    interestMessage[0] = interested_message.getText().toString().trim();

                }
            });


            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Date currentTime = new Date();
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = df1.format(currentTime);

                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                    Date currentTime2 = Calendar.getInstance().getTime();
                    String time = df2.format(currentTime2);

                    dialog.dismiss();
                    if (!interestMessage[0].isEmpty()) {
                        sendInterest1(interestMessage[0], interestedProfileID, date1, time,tv_send_interest,profilesModel);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show();
        }


        /**
         * Profile row bound with ButterKnife; every field below must exist in the row layout under
         * these ids for bind to succeed.
         */
        public class ViewHolder extends BaseViewHolder {

            @BindView(R.id.profile_image)
            ImageView profileImage;
            @BindView(R.id.text_name)
            TextView tv_name;
            @BindView(R.id.text_matri_id)
            TextView tv_matri_id;
            @BindView(R.id.text_details)
            TextView tv_details;
            @BindView(R.id.text_view_profile)
            TextView tv_view_profile;
            @BindView(R.id.text_shortlist)
            TextView tv_shortlist;
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;
            @BindView(R.id.image_verified)
            ImageView verificationImage;
            @BindView(R.id.image_profile_verified)
            ImageView profileVerificationImage;
            @BindView(R.id.text_date)
            TextView tv_date;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;

            ViewHolder(View itemView) {
                super(itemView);
                // Binding fills the annotated fields from itemView, so it has to run before onBind
                // uses any of them.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBind(int position) {
                // The base holder's onBind runs before the row is filled.
                super.onBind(position);

                // The position always points at a real profile here, because the footer position
                // gets a ProgressHolder instead.
                final ProfilesModel profilesModel = mPostItems.get(position);
                tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");
                tv_matri_id.setText(profilesModel.getMatrimonyID());
                tv_details.setText(profilesModel.getAge() + "Yrs, " +
                        profilesModel.getHeight() + ", " +
                        profilesModel.getWeight() + ", " +
                        profilesModel.getMaritalStatus() + ", " +
                        profilesModel.getStar() + ", " +
                        profilesModel.getEducation() + ", " +
                        profilesModel.getOccupassion() + ", " +
                        profilesModel.getCurrentDistrict());

                // Each badge is visible only when its flag is exactly "yes", and is hidden
                // otherwise so recycled rows do not keep a badge from an earlier profile.
                if(profilesModel.getIsKSKVerified().equals("yes")){
                    verificationImage.setVisibility(View.VISIBLE);
                }else{
                    verificationImage.setVisibility(View.GONE);
                }

                if(profilesModel.getIsProfileVerified().equals("yes")){
                    profileVerificationImage.setVisibility(View.VISIBLE);
                }else{
                    profileVerificationImage.setVisibility(View.GONE);
                }

                // The date is shown as dd-MM-yyyy after parsing yyyy-MM-dd; a parse failure leaves
                // tv_date unchanged on this possibly recycled row.
                try {
                    Date data = new SimpleDateFormat("yyyy-MM-dd").parse(profilesModel.getPlViewedDate());
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(data);
                    if (profilesModel.getPlViewedTime() != null){
                        tv_date.setText(date);
                    }else{
                        tv_date.setText(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();

                }

                // Same loading as the other adapter, plus disk caching of both the original and
                // the resized image, so scrolling back does not download again.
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
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, GalleryNewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Imges", profilesModel);
                            intent.putExtra("Name", profilesModel.getName());
                            intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                            context.startActivity(intent);
                        }else{
                            showpopupMessageDialog(profilesModel.getImage());
                        }
                    }
                });


                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            // Besides the id, the full view receives the current shortlist and
                            // interest flags and the screen name "Home".
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "Home");
                            context.startActivity(intent);
                        }else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Same styling rule as the other adapter; index 0 of the compound drawables must
                // exist on this view.
                if (profilesModel.getIsShortlisted().equals("yes")) {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setText("Shortlisted");
                } else {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                    tv_shortlist.setText("Shortlist");
                }

                if (profilesModel.getIsInterestSent().equals("yes")) {
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_send_interest.setText("Interest Sent");
                } else {
                    tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                    tv_send_interest.setText("Send Interest");
                }


                // In this list, tapping Shortlist opens the full profile view with the same extras
                // as View Profile, rather than calling a shortlist request.
                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Date currentTime = new Date();
                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                        String date = df1.format(currentTime);

                        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
                        Date currentTime2 = Calendar.getInstance().getTime();
                        String time = df2.format(currentTime2);
                        if(paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "Home");
                            context.startActivity(intent);
                        }else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // Tapping Send Interest also opens the full profile view for paid users, so
                // interest is handled on that screen rather than from this row.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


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


                // Sharing is not gated on payment; it builds plain text from the row's fields and
                // opens a system chooser through the adapter's context.
                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        share.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." + "\n\n " +
                                profilesModel.getAge() + "Yrs, " +
                                profilesModel.getHeight() + ", " +
                                profilesModel.getWeight() + ", " +
                                profilesModel.getMaritalStatus() + ", " +
                                profilesModel.getStar() + ", " +
                                profilesModel.getEducation() + ", " +
                                profilesModel.getOccupassion() + ", " +
                                profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(share, "Share via"));
                    }
                });


            }

            /**
             * Nothing is released when the row is cleared; each bind sets every text, badge and
             * listener again.
             */
            @Override
            protected void clear() {
            }
        }

        /**
         * Footer row for the loading layout; it has no bound views, so binding it only runs the
         * base holder's behaviour.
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
