/*
 * Shows a paged list of profiles returned by the horoscope history endpoint, with row actions
 * gated on a stored payment status. onCreateView reads the user's id, profile id and password from
 * shared preferences and installs an empty adapter. It then queues a payment status request and
 * the first page request, and a scroll listener raises currentPage and requests the next page.
 * Each page response is parsed into ProfilesModel objects, appended to the adapter, and followed
 * by adding or removing a trailing loading entry. Both requests write the payment status and
 * remaining counts back to preferences and into the adapter. The inner adapter binds rows through
 * ViewHolder and holds the network calls and dialogs for interest and shortlist changes.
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
 * mcontext is set in onAttach, which the fragment lifecycle runs before onCreateView. It is
 * therefore available when the adapter is built and the first page is requested.
 */
public class HoroscopeHistoryFragment extends Fragment {

    /**
     * The same preferences file the adapter reads. Responses write the payment status and
     * remaining counts to it through editor.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    Context mcontext;

    View view;
    TextView iv_refresh;
    RecyclerView recyclerViewProfiles;
    LinearLayoutManager layoutManager;


    /**
     * Replaced with a new list on every page response, so it holds only the rows of the latest
     * page before they are appended to the adapter.
     */
    List<ProfilesModel> profilesModelList;

    /**
     * Scratch reference for the parsing loop. Each iteration assigns a new instance, so models
     * added earlier are not overwritten.
     */
    ProfilesModel profilesModel;

    String userid, profileID, password;

    RelativeLayout layoutProgress;
    TextView tv_no_matches, tv_updated_message;

    /**
     * Album images of the profile being parsed. It is reassigned per profile, so each model keeps
     * its own list.
     */
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();

    private PostRecyclerAdapter1 adapter;
    private RecyclerView.Adapter mAdapter;
    /**
     * isLastPage ends paging once the final page or an empty later page arrives. isLoading is true
     * while a page request is outstanding.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * One-based page number. It is raised by loadMoreItems and stepped back by one when a page
     * request fails.
     */
    int currentPage = 1;


    /**
     * String copy of currentPage, taken each time a page request is built. getParams reads it as
     * the pagination field.
     */
    String pageNumber = String.valueOf(1);
    /**
     * The count value from the last successful page response, treated as the total number of
     * pages.
     */
    String pageCount = "";
    private boolean shouldRefreshOnResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.layout_porfiles_listing, container, false);
        recyclerViewProfiles = view.findViewById(R.id.recyclerProfiles);
        layoutProgress = view.findViewById(R.id.layoutProgress);
        tv_no_matches = view.findViewById(R.id.text_no_matches);
        tv_updated_message = view.findViewById(R.id.text_update_message);
        iv_refresh = view.findViewById(R.id.image_refresh);

        // Any missing credential falls back to "0", and the requests then send that value.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();

        tv_no_matches.setText("No Records");
        layoutManager = new LinearLayoutManager(getContext());
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);


        Date c1 = Calendar.getInstance().getTime();
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String formattedDate1 = df1.format(c1);

        String[] split = formattedDate1.split(" ");
        String s = split[1];
        String s2 = split[2];
        if ((s2.matches("a.m.")) || (s2.matches("am")) || (s2.matches("a.m")) || (s2.matches("p.m.")) || (s2.matches("pm")) || (s2.matches("p.m"))) {

        }

        // The header reads the same fixed text on every view creation.
        tv_updated_message.setText("Horoscope History");

        // The refresh control starts the home activity instead of reloading this list in place.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, HomePageActivity.class);
                startActivity(intent);
            }
        });


        // The adapter starts with an empty list, and paging state is reset so the first response
        // is handled as page 1 with no loader to remove.
        recyclerViewProfiles.setLayoutManager(layoutManager);
        adapter = new PostRecyclerAdapter1(mcontext, new ArrayList<>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        currentPage = 1;
        isLastPage = false;
        isLoading = false;

        // Both requests are queued back to back, and their responses can arrive in either order.
        // Each one that carries payment_status overwrites adapter.paymentStatus, so the later of
        // the two wins.
        getPaymentStatus();
        getHoroscopeViewedProfiles1();


        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                // Uses the raised currentPage. A failure rolls it back so the same page is
                // requested again on the next scroll.
                getHoroscopeViewedProfiles1();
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
        mcontext = context;
    }

    /**
     * Posts the user's credentials to the payment status endpoint. If the result object has
     * payment_status, it saves that value plus the remaining contact and horoscope counts to
     * preferences, and pushes the status into the adapter so later row clicks use it.
     */
    public void getPaymentStatus() {
        RequestQueue requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        // The queue comes from the shared singleton, so clearing its cache here affects every
        // request that uses it.
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a result object throws here, and the catch leaves
                    // preferences and the adapter unchanged.
                    JSONObject resultJsonObject = jsonObject.getJSONObject("result");

                    if (resultJsonObject.has("payment_status")) {
                        // The two remaining-count keys are read only when payment_status is
                        // present. If either is missing, getString throws before commit, but
                        // adapter.paymentStatus has already been updated by then.
                        String paymentStatus = resultJsonObject.getString("payment_status");
                        editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                        // Updates the live adapter field, since the adapter read paymentStatus
                        // from preferences only once, at construction.
                        adapter.paymentStatus = paymentStatus;
                        editor.putString(StringConstants.prefRemainingContacts, resultJsonObject.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, resultJsonObject.getString("Remaining Horoscope"));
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
                // Only the timeout message causes a new identical request. Every other error is
                // dropped without telling the user.
                String i = StringConstants.ErrorMessage(error);
                if (i.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPaymentStatus();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("login_user_id", userid);
                params.put("view_profile_id", profileID);
                params.put("key", "API_KEY_PLACEHOLDER");
                params.put("pswd", password);


                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Requests page currentPage of the horoscope history and merges it into the adapter. On
     * message_code 1 the rows are parsed and the loader and paging flags are updated. Any other
     * message_code clears all preferences and sends the user to login. A parse error or a
     * non-timeout network error clears isLoading and steps currentPage back one.
     */
    public void getHoroscopeViewedProfiles1() {


        RequestQueue requestQueue = VolleySingleton.getInstance(mcontext).getRequestQueue();
        requestQueue.getCache().clear();
        // Snapshot of currentPage that getParams below sends as the page number.
        pageNumber = String.valueOf(currentPage);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.horoscopeViewedProfilesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {

                    // A fresh list per response, so addItems appends only this page's rows.
                    profilesModelList = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                    if (resultJsonObject.has("message_code")) {
                        String messageCode = resultJsonObject.getString("message_code");
                        // Only the string "1" counts as success. Any other code takes the logout
                        // branch further down.
                        if (messageCode.equals("1")) {

                            // Same payment bookkeeping as getPaymentStatus, taken from the page
                            // response when it includes payment_status.
                            if (resultJsonObject.has("payment_status")) {
                                String paymentStatus = resultJsonObject.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                adapter.paymentStatus = paymentStatus;
                                editor.putString(StringConstants.prefRemainingContacts, resultJsonObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, resultJsonObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }

                            // count must be present. It is parsed as the total number of pages
                            // compared against currentPage below. For example, with count 3, pages
                            // 1 and 2 get a trailing loader and page 3 sets isLastPage.
                            pageCount = resultJsonObject.getString("count");
                            int integerCount = Integer.parseInt(pageCount);
                            // When the history array is missing, the page list stays empty and is
                            // handled like an empty page below.
                            if (resultJsonObject.has("Horoscope History")) {
                                JSONArray profileJsonArray = resultJsonObject.getJSONArray("Horoscope History");

                                for (int i = 0; i < profileJsonArray.length(); i++) {
                                    JSONObject profileJsonObject = profileJsonArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    // Every field read with getString is required. One missing key
                                    // throws out of the whole loop, and the catch drops this page.
                                    profilesModel.setId(profileJsonObject.getString("id"));
                                    profilesModel.setMatrimonyID(profileJsonObject.getString("profile_id"));
                                    profilesModel.setName(profileJsonObject.getString("name"));
                                    profilesModel.setAge(profileJsonObject.getString("age"));
                                    profilesModel.setMaritalStatus(profileJsonObject.getString("marital_status"));
                                    profilesModel.setHeight(profileJsonObject.getString("height"));
                                    profilesModel.setWeight(profileJsonObject.getString("weight"));
                                    profilesModel.setEducation(profileJsonObject.getString("education"));
                                    profilesModel.setOccupassion(profileJsonObject.getString("occupation"));
                                    profilesModel.setStar(profileJsonObject.getString("star"));
                                    profilesModel.setCurrentDistrict(profileJsonObject.getString("district"));
                                    profilesModel.setImage(profileJsonObject.getString("image"));
                                    profilesModel.setPlViewedDate(profileJsonObject.getString("pl_viewedDate"));
                                    profilesModel.setPlViewedTime(profileJsonObject.getString("pl_viewedTime"));
                                    profilesModel.setIsShortlisted(profileJsonObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(profileJsonObject.getString("interest"));
                                    profilesModel.setShortlistID(profileJsonObject.getString("shortlist_id"));
                                    profilesModel.setInterestID(profileJsonObject.getString("interest_id"));

                                    // The two verification flags are optional and stay at the
                                    // model's default when absent.
                                    if (profileJsonObject.has("ksk_symbol")) {
                                        profilesModel.setIsKSKVerified(profileJsonObject.getString("ksk_symbol"));
                                    }

                                    if (profileJsonObject.has("profile_verification")) {
                                        profilesModel.setIsProfileVerified(profileJsonObject.getString("profile_verification"));
                                    }


                                    matchedProfilesImage = new ArrayList<>();
                                    // Album parsing has its own try block. A malformed album keeps
                                    // the images read before the error and does not drop the
                                    // profile.
                                    try {
                                        if (profileJsonObject.has("album")) {
                                            JSONArray jsonArray = profileJsonObject.getJSONArray("album");
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                GalleryImages galleryImages = new GalleryImages();
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                                galleryImages.setImage(jsonObject1.getString("image"));
                                                matchedProfilesImage.add(galleryImages);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    profilesModel.setGalleryImages(matchedProfilesImage);
                                    // The album count is derived from the images parsed. For
                                    // example, three album entries give "3", and a missing album
                                    // gives "0".
                                    profilesModel.setAlbumCount(String.valueOf(matchedProfilesImage.size()));
                                    profilesModelList.add(profilesModel);
                                }
                            }
                            // Non-empty page. For any page after the first, the loader entry left
                            // by the previous page is removed before the new rows are appended, so
                            // it does not end up between rows.
                            if (profilesModelList.size() > 0) {
                                tv_no_matches.setVisibility(View.GONE);
                                if (currentPage != 1) adapter.removeLoading();
                                adapter.addItems(profilesModelList);

                                // A loader entry follows while pages remain. For example, page 2
                                // of 3 adds one, while page 3 of 3 marks the last page and adds
                                // none.
                                if (currentPage < integerCount) {
                                    adapter.addLoading();
                                } else {
                                    isLastPage = true;
                                }
                                // Clearing isLoading lets the scroll listener ask for the next
                                // page.
                                isLoading = false;
                            } else if (currentPage != 1) {
                                adapter.removeLoading();
                                isLastPage = true;
                                isLoading = false;
                            } else {
                                recyclerViewProfiles.setVisibility(View.GONE);
                                tv_no_matches.setVisibility(View.VISIBLE);
                            }
                            // On success the progress layout is hidden after the list is updated.
                            // The failure handlers hide it as well.
                            layoutProgress.setVisibility(View.GONE);
                        } else {
                            // Any code other than 1 wipes every stored preference, including the
                            // credentials, before login opens. The activity check skips navigation
                            // when the fragment is no longer attached.
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            if (getActivity() != null) {
                                Intent intent = new Intent(mcontext, LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure clears isLoading and steps the page back, so the next scroll
                    // retries the same page. Page 1 is never decremented.
                    e.printStackTrace();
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
                // The progress layout is hidden first. A timeout retries the same page with
                // isLoading still set, while any other error releases it and rolls currentPage
                // back as in the parse-failure path.
                layoutProgress.setVisibility(View.GONE);
                String i = StringConstants.ErrorMessage(error);
                if (i.equals("Connection TimeOut! Please check your internet connection.")) {
                    getHoroscopeViewedProfiles1();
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

                Map<String, String> params = new HashMap<>();
                // Field names come from StringConstants. The pagination value is the one-based
                // pageNumber captured when the request was built.
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Adapter over mPostItems in which an empty ProfilesModel at the end stands for the loading
     * row while isLoaderVisible is true. It also keeps the credentials and paymentStatus that gate
     * row actions. It holds the network calls and dialogs that change interest and shortlist state
     * for a single row.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        /**
         * True from addLoading until removeLoading. While true, the last list entry is rendered as
         * the loader.
         */
        private boolean isLoaderVisible = false;

        /**
         * The list the fragment passed in. New pages are appended in place, and the loader entry
         * lives at its end.
         */
        private List<ProfilesModel> mPostItems;
        Context context;

        SharedPreferences preferences;

        String profileID;
        String userid, password;
        /**
         * Read from preferences at construction, defaulting to "no". The fragment overwrites it
         * when a payment status arrives. Only the exact string "yes" unlocks the row actions.
         */
        String paymentStatus;


        /**
         * Reads the credentials again from the same preferences file, so the context passed in
         * must be non-null.
         */
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;

            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");

        }


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case VIEW_TYPE_NORMAL:

                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_contact_horoscope_row, parent, false));

                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));

                default:
                    return null;
            }
        }


        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            return (isLoaderVisible && position == mPostItems.size() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * Appends in order and redraws the whole list rather than notifying a range.
         */
        public void addItems(List<ProfilesModel> postItems) {
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        /**
         * Adds an empty model as the loader entry at the end and notifies only that one insertion.
         */
        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Drops the last entry and notifies its removal. On an empty list getItem(-1) throws, so
         * at least one entry must exist.
         */
        public void removeLoading() {
            isLoaderVisible = false;

            int position = mPostItems.size() - 1;
            ProfilesModel profilesModel = getItem(position);
            if (profilesModel != null) {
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
         * Builds a non-cancelable popup showing the tapped photo through Picasso, with the loading
         * drawable until the photo arrives. The cancel text and cancel button only close it. The
         * view-profile button closes it and opens the membership screen.
         */
        public void showpopupMessageDialog(String img_url) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);


            ImageView imageView = dialog.findViewById(R.id.image_profile);
            TextView textView = dialog.findViewById(R.id.text_cancel);
            Button button_cancel = dialog.findViewById(R.id.button_cancel);
            Button button_View_Profile = dialog.findViewById(R.id.button_view_profile);


            Picasso.get().load(img_url).placeholder(R.drawable.load).into(imageView);


            textView.setOnClickListener(new View.OnClickListener() {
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

            button_View_Profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MembershipActivity.class);
                    // The new-task flag lets the activity start from a context that is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }

        /**
         * Upgrade prompt used by the row actions for unpaid users. OK opens the membership screen,
         * and Cancel only closes.
         */
        public void showAlertDialog(String message) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent i = new Intent(context, MembershipActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        }
                    });
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }

        /**
         * Confirmation before removeInterest1. Yes sends the removal for the given row's view and
         * model, and No only closes.
         */
        public void showAlertDialog1(String message, String interestID, TextView textView, ProfilesModel profilesModel) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            removeInterest1(interestID, textView, profilesModel);

                        }
                    });
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = alertDialog.create();
            alert.show();

        }


        /**
         * Confirmation before removeShortlist1, with the same Yes and No handling as
         * showAlertDialog1.
         */
        public void showAlertDialog2(String message, String shortlistID, TextView textView, ProfilesModel profilesModel) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            removeShortlist1(shortlistID, textView, profilesModel);

                        }
                    });
            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = alertDialog.create();
            alert.show();

        }

        /**
         * GET variant that builds the whole query string by concatenating StringConstants keys
         * with the values. The view date is sent as both view date and registration date. On
         * message_code "1" inside response, it greys and relabels the tapped button and marks the
         * model as sent.
         */
        public void sendInterest(String interest_message, String profileID, String viewDate, String regTime, TextView textView, ProfilesModel profilesModel) {


            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.sendInterestUrl + StringConstants.inputUserId + userid + "&" + StringConstants.inputPassword + password + StringConstants.inputInterest + interest_message + StringConstants.inputPartnerID + profileID + StringConstants.inputViewDate + viewDate + StringConstants.inputRegDate + viewDate + StringConstants.inputRegTime + regTime, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());


                    try {

                        JSONObject jsonObject = response.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String message_code = jsonObject.getString("message_code");

                            if (message_code.equals("1")) {
                                Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                // Index 0 of getCompoundDrawables is the start or left drawable,
                                // so this TextView needs one in the row layout.
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                textView.setTextColor(context.getResources().getColor(R.color.grayColor));
                                textView.setText("Interest Sent");
                                // Updating the model keeps the sent state when the row is rebound
                                // after scrolling.
                                profilesModel.setIsInterestSent("yes");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The progress dialog closes whether or not parsing succeeded.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A timeout closes this dialog and calls the method again, which shows a new
                    // dialog for the retry.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String i = StringConstants.ErrorMessage(error);
                    if (i.matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(interest_message, profileID, viewDate, regTime, textView, profilesModel);
                    }


                }
            });
            requestQueue.add(objectRequest);


        }

        /**
         * GET variant of interest removal. It sends the adapter's profileID as the user id and the
         * row's matrimony id as the partner. It expects an "Interest Profile" key at the top level
         * of the response, and the interestID argument is only passed along on retry.
         */
        public void removeInterest(String interestID, TextView textView, ProfilesModel profilesModel) {

            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.removeInterest + StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {

                        if (response.has("Interest Profile")) {
                            String interestProfile = response.getString("Interest Profile");
                            if (interestProfile.equals("Interest Removed")) {
                                // Restores the unsent look (primary tint, black text) that onBind
                                // uses for rows without an interest.
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String i = StringConstants.ErrorMessage(error);
                    if (i.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interestID, textView, profilesModel);
                    }


                }
            });
            requestQueue.add(objectRequest);

        }


        /**
         * GET variant of shortlist removal with the same user and partner parameters as
         * removeInterest. It checks a top-level "Shortlisted Profile" value of "Shortlist
         * Removed".
         */
        public void removeShortlist(String shortlist_id, TextView textView, ProfilesModel profilesModel) {


            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, StringConstants.mainUrl + StringConstants.removeShortlist + StringConstants.inputUserId + profileID + "&" + StringConstants.inputPassword + password + StringConstants.inputPartnerID + profilesModel.getMatrimonyID(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("Response", response.toString());
                    try {

                        if (response.has("Shortlisted Profile")) {
                            String interestProfile = response.getString("Shortlisted Profile");
                            if (interestProfile.equals("Shortlist Removed")) {
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String i = StringConstants.ErrorMessage(error);
                    if (i.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortlist_id, textView, profilesModel);
                    }


                }
            });
            requestQueue.add(objectRequest);

        }

        /**
         * POST variant of interest removal, called from the showAlertDialog1 confirmation. It uses
         * the same parameters and response check as removeInterest, but sends them in the form
         * body.
         */
        public void removeInterest1(String interest_ID, TextView textView, ProfilesModel profilesModel) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeInterest, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.has("Interest Profile")) {
                            String interestProfile = jsonObject.getString("Interest Profile");
                            if (interestProfile.equals("Interest Removed")) {
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Send Interest");
                                profilesModel.setIsInterestSent("no");

                            }
                        }
                        // The dismissal sits inside the try block, so it runs only when the
                        // response parsed as JSON.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // layoutProgress is the enclosing fragment's progress view, reached through
                    // the outer instance. This dialog is not dismissed on this path.
                    layoutProgress.setVisibility(View.GONE);
                    String i = StringConstants.ErrorMessage(error);
                    if (i.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest1(interest_ID, textView, profilesModel);
                    }


                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    // The user id field carries the adapter's profileID, while sendInterest1 and
                    // shortList1 send userid under the same key.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());


                    return params;
                }
            };

            requestQueue.add(stringRequest);
        }


        /**
         * POST variant called from showInterestMessageDialog. The profileID parameter shadows the
         * adapter field and names the partner. viewDate is sent as both view date and registration
         * date. Success is read from message_code inside a response object.
         */
        public void sendInterest1(String interest_message, String profileID, String viewDate, String regTime, TextView textView, ProfilesModel profilesModel) {


            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.sendInterestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject jsonObject = object.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String message_code = jsonObject.getString("message_code");

                            if (message_code.equals("1")) {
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

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    String i = StringConstants.ErrorMessage(error);
                    if (i.equals("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest1(interest_message, profileID, viewDate, regTime, textView, profilesModel);
                    }


                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    // Each value is captured from the method arguments, so a timeout retry resends
                    // the same message, partner, date and time.
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interest_message);
                    params.put(StringConstants.inputPartnerID, profileID);
                    params.put(StringConstants.inputViewDate, viewDate);
                    params.put(StringConstants.inputRegDate, viewDate);
                    params.put(StringConstants.inputRegTime, regTime);

                    return params;
                }
            };

            requestQueue.add(stringRequest);

        }


        /**
         * Posts a shortlist request to mainUrl, while the other POST calls here use mainUrl1. On
         * message_code "1" inside response, it greys the button to "Shortlisted", marks the model,
         * and shows a toast.
         */
        public void shortList1(String profileID, String viewDate, String regTime, TextView textView, ProfilesModel profilesModel) {


            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl + StringConstants.shortListUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject jsonObject = object.getJSONObject("response");
                        if (jsonObject.has("message_code")) {
                            String message_code = jsonObject.getString("message_code");

                            if (message_code.equals("1")) {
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

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    String i = StringConstants.ErrorMessage(error);
                    if (i.equals("Connection TimeOut! Please check your internet connection.")) {
                        shortList1(profileID, viewDate, regTime, textView, profilesModel);
                    }


                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, viewDate);
                    params.put(StringConstants.inputRegDate, viewDate);
                    params.put(StringConstants.inputRegTime, regTime);

                    return params;
                }
            };

            requestQueue.add(stringRequest);

        }

        /**
         * POST variant of shortlist removal, called from the showAlertDialog2 confirmation. It
         * sends profileID as the user id and the row's matrimony id as the partner.
         */
        public void removeShortlist1(String shortList_ID, TextView textView, ProfilesModel profilesModel) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loading..");
            dialog.setTitle("");
            dialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.removeShortlist, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.has("Shortlisted Profile")) {
                            String interestProfile = jsonObject.getString("Shortlisted Profile");
                            // Restores the unshortlisted look that onBind applies when the model's
                            // flag is not "yes".
                            if (interestProfile.equals("Shortlist Removed")) {
                                textView.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                textView.setTextColor(context.getResources().getColor(R.color.black));
                                textView.setText("Shortlist");
                                profilesModel.setIsShortlisted("no");

                            }
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    String i = StringConstants.ErrorMessage(error);
                    if (i.equals("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist1(shortList_ID, textView, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());

                    return params;
                }
            };

            requestQueue.add(stringRequest);
        }

        /**
         * Row holder whose annotated fields are filled through ButterKnife.bind in the
         * constructor, using the companion binding class.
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


            @BindView(R.id.layout_share)
            LinearLayout layout_share;


            ViewHolder(View view) {
                super(view);
                // Binding in the constructor means every field is set before onBind first runs.
                ButterKnife.bind(this, view);

            }

            /**
             * Fills the row from mPostItems at position and attaches fresh click handlers on every
             * bind, replacing those from the row's previous item. The handlers read the adapter's
             * paymentStatus when clicked, not when bound, so a status that arrives late still
             * applies.
             */
            @Override
            public void onBind(int position) {
                super.onBind(position);


                ProfilesModel blogModel = mPostItems.get(position);
                tv_name.setText((blogModel.getName()));
                tv_matri_id.setText(blogModel.getMatrimonyID());
                // The details line joins the fields with commas. For example, age 28 starts it
                // with "28Yrs, ", followed by height, weight, marital status, star, education,
                // occupation and district.
                tv_details.setText(blogModel.getAge() + "Yrs, " + blogModel.getHeight() + ", " + blogModel.getWeight() + ", " + blogModel.getMaritalStatus() + ", " + blogModel.getStar() + ", " + blogModel.getEducation() + ", " + blogModel.getOccupassion() + ", " + blogModel.getCurrentDistrict());


                // Only the exact string "yes" shows a badge. Any other value hides it, which also
                // resets a recycled row.
                if (blogModel.getIsKSKVerified().equals("yes")) {
                    verificationImage.setVisibility(View.VISIBLE);
                } else {
                    verificationImage.setVisibility(View.GONE);
                }

                if (blogModel.getIsProfileVerified().equals("yes")) {
                    profileVerificationImage.setVisibility(View.VISIBLE);
                } else {
                    profileVerificationImage.setVisibility(View.GONE);
                }


                // Converts the stored date from year-month-day to day-month-year order. On a parse
                // failure the date view keeps whatever text it had, possibly from a recycled row.
                try {
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = originalFormat.parse(blogModel.getPlViewedDate());
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate1 = targetFormat.format(date);
                    if (blogModel.getPlViewedTime() != null) {
                        tv_date.setText(formattedDate1);
                    } else {
                        tv_date.setText(formattedDate1);
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Glide shows the loading drawable as a thumbnail until the photo arrives and
                // caches the results on disk.
                Glide.with(context).load(blogModel.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.load))

                        .fitCenter()
                        .crossFade()
                        .dontAnimate()

                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid users open the gallery with the whole model plus its name and id.
                        // Others see the photo popup that leads to membership.
                        if (paymentStatus.equals("yes")) {
                            Intent viewFullProfile = new Intent(context, GalleryNewActivity.class);
                            viewFullProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewFullProfile.putExtra("Imges", blogModel);
                            viewFullProfile.putExtra("Name", blogModel.getName());
                            viewFullProfile.putExtra("MatrimonyID", blogModel.getMatrimonyID());
                            context.startActivity(viewFullProfile);

                        } else {
                            showpopupMessageDialog(blogModel.getImage());
                        }
                    }
                });

                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paid users open the full profile with the current shortlist and interest
                        // flags and a fixed "Home" screen name. Others get the upgrade prompt.
                        if (paymentStatus.equals("yes")) {
                            Intent viewFullProfile = new Intent(context, ProfileFullViewActivity.class);
                            viewFullProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewFullProfile.putExtra("ProfileId", blogModel.getMatrimonyID());
                            viewFullProfile.putExtra("IsShortListed", blogModel.getIsShortlisted());
                            viewFullProfile.putExtra("IsinterestSent", blogModel.getIsInterestSent());
                            viewFullProfile.putExtra("ScreenName", "Home");
                            context.startActivity(viewFullProfile);

                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }
                    }
                });

                // The shortlist button's look follows the model flag, so a recycled row never
                // keeps another profile's state.
                if (blogModel.getIsShortlisted().equals("yes")) {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                    tv_shortlist.setText("Shortlisted");
                } else {
                    tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                    tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                    tv_shortlist.setText("Shortlist");
                }


                if (blogModel.getIsInterestSent().equals("yes")) {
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

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = df.format(new Date());

                        SimpleDateFormat dft = new SimpleDateFormat("HH:mm:ss");
                        Date c = Calendar.getInstance().getTime();
                        String formattedTime = dft.format(c);


                        // For paid users the shortlist tap opens the same full-profile screen as
                        // view profile, and unpaid users get the upgrade prompt. None of the
                        // adapter's shortlist request methods is called from here.
                        if (paymentStatus.equals("yes")) {

                            Intent viewFullProfile = new Intent(context, ProfileFullViewActivity.class);
                            viewFullProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewFullProfile.putExtra("ProfileId", blogModel.getMatrimonyID());
                            viewFullProfile.putExtra("IsShortListed", blogModel.getIsShortlisted());
                            viewFullProfile.putExtra("IsinterestSent", blogModel.getIsInterestSent());
                            viewFullProfile.putExtra("ScreenName", "Home");
                            context.startActivity(viewFullProfile);

                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }
                });

                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The interest tap opens the same full-profile screen for paid users and
                        // the upgrade prompt otherwise.
                        if (paymentStatus.equals("yes")) {

                            Intent viewFullProfile = new Intent(context, ProfileFullViewActivity.class);
                            viewFullProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewFullProfile.putExtra("ProfileId", blogModel.getMatrimonyID());
                            viewFullProfile.putExtra("IsShortListed", blogModel.getIsShortlisted());
                            viewFullProfile.putExtra("IsinterestSent", blogModel.getIsInterestSent());
                            viewFullProfile.putExtra("ScreenName", "Home");
                            context.startActivity(viewFullProfile);

                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }
                });

                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds a plain-text summary from the same fields as the details line,
                        // plus the name and id, and hands it to the system chooser.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile" + " " + ":" + " \n\n Name : " + blogModel.getName() + "( " + blogModel.getMatrimonyID() + " ).\n\n " + blogModel.getAge() + "Yrs, " + blogModel.getHeight() + ", " + blogModel.getWeight() + ", " + blogModel.getMaritalStatus() + ", " + blogModel.getStar() + ", " + blogModel.getEducation() + ", " + blogModel.getOccupassion() + ", " + blogModel.getCurrentDistrict() + ". View full profile in " + "KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");

                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                    }
                });


            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Holder for the loading row. It has no annotated fields, so binding it sets nothing.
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
         * Non-cancelable dialog that collects an interest message from a radio group. It sends the
         * message through sendInterest1 with today's date and time for the given partner and row.
         */
        public void showInterestMessageDialog(String profileID, TextView textView, ProfilesModel profilesModel) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
            // A one-element array lets the listener below record the choice. It stays empty until
            // a button is checked.
            final String[] radioButtonID = {""};
            Button button_cancel = dialog.findViewById(R.id.button_cancel);
            Button button_submit = dialog.findViewById(R.id.button_submit);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = group.findViewById(checkedId);
                    // The trimmed label of the checked radio button becomes the interest message
                    // that is sent.
                    radioButtonID[0] = radioButton.getText().toString().trim();
                }
            });


            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The date is formatted as yyyy-MM-dd and the time as 24-hour HH:mm:ss.
                    // sendInterest1 sends them as the view date and the registration time.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = df.format(new Date());

                    SimpleDateFormat dft = new SimpleDateFormat("HH:mm:ss");
                    Date c = Calendar.getInstance().getTime();
                    String formattedTime = dft.format(c);

                    // The dialog closes before the check, so submitting with nothing chosen only
                    // shows a toast and requires reopening the dialog.
                    dialog.dismiss();

                    if (!radioButtonID[0].isEmpty()) {
                        sendInterest1(radioButtonID[0], profileID, formattedDate, formattedTime, textView, profilesModel);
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
