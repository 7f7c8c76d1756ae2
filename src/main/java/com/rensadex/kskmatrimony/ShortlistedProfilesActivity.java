/*
 * Shows the logged-in member's shortlisted profiles in a paged RecyclerView and lets them act on
 * each one. onCreate reads the credentials and base URL from shared preferences and builds an
 * adapter over an empty list. It then fires a payment-status request and the first page request,
 * and a scroll listener asks for further pages, guarded by isLoading and isLastPage.
 * getShortListedProfiles1 parses each page into ProfilesModel objects, appends them to the adapter
 * and adds a placeholder loading row while more pages remain. The adapter's paymentStatus gates
 * every row action: paying users open detail screens or send Volley POST requests, and others get
 * an upgrade prompt.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.rensadex.kskmatrimony.services.VolleySingleton;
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

public class ShortlistedProfilesActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    TextView tv_no_matches;
    TextView tv_updated_message;
    TextView iv_refresh;
    TextView shortlistedpro_text;
    /**
     * Hidden when a page response or error arrives, and by several adapter error handlers.
     */
    RelativeLayout layoutProgress;
    private RecyclerView.Adapter mAdapter;
    /**
     * The one adapter for the list. Its paymentStatus is overwritten by both the payment-status
     * response and each page response, whichever arrives.
     */
    private PostRecyclerAdapter1 adapter;
    LinearLayoutManager layoutManager;
    ProfilesModel profilesModel;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    /**
     * Sent as the "sslkey" parameter in several requests. It is empty when the preference is
     * absent.
     */
    String key = "";
    /**
     * userid, profileID and password each default to "0" when their preference is absent. baseUrl
     * is prefixed to every request path used here.
     */
    String userid, profileID, password, baseUrl;

    List<GalleryImages> matchedProfilesImage = new ArrayList<>();

    /**
     * Read by the scroll listener. It is set once a page arrives with no rows, or when the current
     * page reaches the server's page count.
     */
    private boolean isLastPage = false;
    /**
     * Set true just before a load-more request. It is cleared when a page is parsed, or when a
     * request for a page after the first fails.
     */
    private boolean isLoading = false;
    /**
     * One-based page being requested. It is incremented before a load-more request and decremented
     * if that request fails, so the next scroll asks for the same page again.
     */
    int currentPage = 1;
    /**
     * String copy of currentPage, taken when a request is built and read by that request's
     * getParams.
     */
    String pageNumber = "1";
    /**
     * Total page count reported by the server, defaulting to "1" when the response omits it.
     */
    String pageCount = "";

    /**
     * Set to true each time the screen stops.
     */
    private boolean shouldRefreshOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_shortlisted_profiles);

        recyclerViewProfiles = findViewById(R.id.recyclerProfiles);
        tv_updated_message = findViewById(R.id.text_update_message);
        iv_refresh = findViewById(R.id.image_refresh);
        shortlistedpro_text = findViewById(R.id.shortlistedpro_text);
        shortlistedpro_text.setText(getString(R.string.shortlistedprofiles));
        layoutProgress = findViewById(R.id.layoutProgress);
        tv_no_matches = findViewById(R.id.text_no_matches);

        // Credentials are copied into fields once. Preference changes made later are not seen by
        // this screen until it is created again.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // The editor is shared by the payment-status and page handlers, which both persist the
        // payment fields through it.
        editor = preferences.edit();

        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        // This text is shown only when the first page comes back with no rows.
        tv_no_matches.setText("No Records");
        layoutManager = new LinearLayoutManager(ShortlistedProfilesActivity.this);

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy hh:mm a");
        String formattedDate1 = dateFormat.format(date);
        // Splitting "dd-MM-yyyy hh:mm a" output on spaces gives the date, the clock time and the
        // am/pm marker at indexes 0 to 2. Indexing [2] requires that the locale's marker contains
        // no space.
        String time[] = formattedDate1.split(" ");
        String time1 = time[1];
        String am_pm = time[2];
        // The marker's spelling depends on the locale, so several forms are tested. matches is a
        // regular expression test, so each "." in these patterns matches any character.
        if (am_pm.matches("a.m.") || am_pm.matches("am") || am_pm.matches("a.m") ) {
        } else if (am_pm.matches("p.m.") || am_pm.matches("pm") ||am_pm.matches("p.m") ) {
        }

        tv_updated_message.setText("Shortlisted Profiles");
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // The adapter is handed a new empty ArrayList and appends pages to it. The list must be
        // mutable because addItems, addLoading and removeLoading change it in place.
        adapter = new PostRecyclerAdapter1(ShortlistedProfilesActivity.this, new ArrayList<>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);
        // Starting at page 1 makes the first response decide between the list and the "No Records"
        // view, rather than the load-more path.
        currentPage = 1;
        // The two requests run independently and may complete in either order. Each can set
        // adapter.paymentStatus when its response carries payment_status.
        getPaymentStatus();
        getShortListedProfiles1();
        // The listener learns the paging state only through the two overrides below, and calls
        // loadMoreItems when it wants the next page.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is raised before the page number moves, so the listener sees a load in
                // progress while the request is in flight.
                isLoading = true;
                currentPage++;
                getShortListedProfiles1();
            }

            @Override public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Takes a View so it fits the signature of a click handler declared in a layout.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop, whether the screen is leaving or only hidden.
        shouldRefreshOnResume = true;
    }

    /**
     * Posts the credentials to the payment-status endpoint. It copies payment_status into the
     * adapter, and stores it with the remaining contact and horoscope counts in preferences.
     */
    public void getPaymentStatus() {
        RequestQueue requestQueue = VolleySingleton.getInstance(ShortlistedProfilesActivity.this).getRequestQueue();
        // Clears the cache of the shared singleton queue before posting, so no cached response is
        // reused.
        requestQueue.getCache().clear();
        String url = baseUrl + StringConstants.paymentStatusUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The payload must sit under "result". If it is absent, getJSONObject
                        // throws JSONException, which is only logged below.
                        jsonObject = jsonObject.getJSONObject("result");
                        // When payment_status is present, adapter.paymentStatus is set before the
                        // two count keys are read with getString. If either key is missing, the
                        // exception leaves the adapter updated but the preferences unsaved.
                        if (jsonObject.has("payment_status")) {
                            String paymentStatus = jsonObject.getString("payment_status");
                            adapter.paymentStatus = paymentStatus;
                            editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                            // The keys are matched exactly as written, spaces included.
                            editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                            editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                            editor.commit();
                            editor.apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            // Only the timeout message triggers a new request, and each further timeout sends
            // another. All other errors are ignored here.
            if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                getPaymentStatus();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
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
     * Adapter for the profile rows. Its list can end with an empty placeholder entry that is shown
     * as a loading row. It is an inner class, so it can read the activity's baseUrl, key and
     * layoutProgress, and it can restart or finish the activity.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * View-type codes returned by getItemViewType. VIEW_TYPE_LOADING marks the placeholder
         * row.
         */
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_LOADING = 0;
        /**
         * True while the last list entry is the placeholder added by addLoading.
         */
        private boolean isLoaderVisible = false;
        /**
         * The list passed to the constructor, kept by reference. Every add and remove works on
         * that same list.
         */
        private List<ProfilesModel> mPostItems;
        Context context;
        SharedPreferences preferences;
        /**
         * Only the exact value "yes" enables the row actions. It starts from the saved preference,
         * defaulting to "no", and is replaced when a server response carries a new value.
         */
        String paymentStatus;
        /**
         * profileID is passed in, while userid and password are re-read from preferences. Interest
         * and shortlist requests send userid as the user id, but removal and photo/contact
         * requests send profileID.
         */
        String profileID, userid, password;

        /**
         * The saved payment status is loaded here so rows act on the last known status before the
         * network answers.
         */
        public PostRecyclerAdapter1(Context context, List<ProfilesModel> posts, String profileID) {
            mPostItems = posts;
            this.context = context;
            this.profileID = profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType only returns the two codes handled here, so the null default is not
            // reached from this adapter.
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
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // The holder reads its own data from mPostItems by position, so binding needs nothing
            // else from the adapter.
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // When a placeholder exists it is the last entry, so only the last position gets the
            // loading type. For example, 10 profiles plus a placeholder give size 11, and position
            // 10 becomes a ProgressHolder.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder entry while it is present.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<ProfilesModel> postItems) {
            // notifyDataSetChanged rebinds every visible row, not only the appended ones.
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        public void addLoading() {
            isLoaderVisible = true;
            // An empty ProfilesModel serves as the placeholder. Its view type is the loading type,
            // so it is inflated as a ProgressHolder and never shown as a profile row.
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes the last entry, assuming it is the placeholder. The list must not be empty,
         * because getItem(-1) would throw IndexOutOfBoundsException.
         */
        public void removeLoading() {
            // The flag is cleared first so getItemViewType treats the remaining last row as a
            // normal profile.
            isLoaderVisible = false;
            int position = mPostItems.size() - 1;
            ProfilesModel item = getItem(position);
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }


        public void clear() {
            // Empties the same list the activity's pages were appended to.
            mPostItems.clear();
            notifyDataSetChanged();
        }



        ProfilesModel getItem(int position) {
            return mPostItems.get(position);
        }

        /**
         * Posts a photo request for matrimonyID with a blocking progress dialog. On success the
         * button turns gray and reads "Photo Request Sent". After that, further taps do nothing,
         * because the click handler only acts when the label is exactly "Request Photo".
         */
        public void requestPhoto(String matrimonyID, String date, String time, TextView tv_request_photo, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            String url=baseUrl+StringConstants.requestPhotoUrl;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Success requires a top-level "response" equal to "success". Any
                                // other value leaves the button as it was and only closes the
                                // dialog.
                                if (jsonObject.has("response")) {
                                    String message = jsonObject.getString("response");
                                    if (message.equals("success")) {
                                        tv_request_photo.setText("Photo Request Sent");
                                        tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                                        Toast.makeText(context, "Photo Request Sent", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is closed after parsing in every outcome of this
                            // listener, including a JSON error.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Also hides the activity's progress layout before deciding whether to resend.
                    layoutProgress.setVisibility(View.GONE);
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A timeout calls this method again with the same arguments, which opens a new
                    // progress dialog for the new attempt.
                    if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                        requestPhoto(matrimonyID, date, time, tv_request_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The member is identified by profileID here. Date and time are joined with
                    // one space into reg_datetime.
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, matrimonyID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime",date+" "+time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }

        /**
         * Same flow as requestPhoto, against the contact-request endpoint. On success the view
         * passed in, the shortlist button, is relabelled "Request Sent". From then on the
         * shortlist click handler no longer treats it as "Request Contact".
         */
        public void requestContact(String matrimonyID, String date, String time, TextView tv_request_photo, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            String url=baseUrl+StringConstants.requestContactUrl;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("response")) {
                                    String message = jsonObject.getString("response");
                                    if (message.equals("success")) {
                                        tv_request_photo.setText("Request Sent");
                                        tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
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
                    if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                        requestContact(matrimonyID, date, time, tv_request_photo, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, profileID);
                    params.put(StringConstants.inputPartnerID, matrimonyID);
                    params.put(StringConstants.inputPassword, password);
                    params.put("sslkey", key);
                    params.put("reg_datetime",date+" "+time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }

        /**
         * Used when a non-paying member taps a profile photo. It shows the image in a dialog that
         * cannot be dismissed by back or an outside touch. Only the two cancel controls or the
         * button with id button_view_profile close it, and that button opens MembershipActivity.
         */
        public void showpopupMessageDialog(String cImage) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);

            ImageView iv_image_profile = dialog.findViewById(R.id.image_profile);
            TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
            Button btn_cancel = dialog.findViewById(R.id.button_cancel);
            Button btn_view_profile = dialog.findViewById(R.id.button_view_profile);
            // Picasso shows the load placeholder until the image URL has been fetched and decoded.
            Picasso.get()
                    .load(cImage)
                    .placeholder(R.drawable.load)
                    .into(iv_image_profile);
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
                    // The adapter holds a plain Context, so FLAG_ACTIVITY_NEW_TASK is set so that
                    // startActivity also works when that context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            dialog.show();
        }

        /**
         * Upgrade prompt used by every gated action. OK opens MembershipActivity, and Cancel just
         * closes the dialog.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(context, MembershipActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * Confirmation whose Yes button calls removeInterest1 for the given row. The interestID is
         * passed through, but removal is keyed on the model's matrimony id.
         */
        public void showAlertDialog1(String message, String interestID, TextView tv_send_interest, ProfilesModel profilesModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            removeInterest1(interestID, tv_send_interest, profilesModel);
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

        /**
         * Confirmation whose Yes button calls removeShortlist1. On success that restarts this
         * screen rather than updating the row.
         */
        public void showAlertDialog2(String message, String shortlistID, TextView tv_shortlist, ProfilesModel profilesModel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            removeShortlist1(shortlistID, tv_shortlist, profilesModel);
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * Posts an interest message for matrimonyID. Success is a nested response.message_code
         * equal to "1". The button is then grayed and relabelled, and the model's isInterestSent
         * becomes "yes", so rows bound later from the model agree.
         */
        public void sendInterest(String interestMessage, String matrimonyID, String date, String time, TextView tv_send_interest, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url = baseUrl + StringConstants.sendInterestUrl;
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                // Reads the nested "response" object in one step. If it is
                                // missing, getJSONObject throws and the catch below only logs.
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String message = jsonObject.getString("message_code");
                                    if (message.equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        // Index 0 of getCompoundDrawables is the left drawable.
                                        // The button must have one, or setTint is called on null.
                                        Drawable img = tv_send_interest.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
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
                    // matches treats the message as a regular expression. Its only special
                    // characters are the dots, which also match a literal dot, so this behaves
                    // like equals for that exact text.
                    if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest(interestMessage, matrimonyID, date, time, tv_send_interest, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Sends userid as the user id. The same date goes into both the view-date and
                    // registration-date fields.
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interestMessage);
                    params.put(StringConstants.inputPartnerID, matrimonyID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }

        /**
         * Posts an interest removal for the model's matrimony id, which is what the server
         * receives rather than the first argument. Success is a top-level "Interest Profile" equal
         * to "Interest Removed". It restores the primary tint, black text and the "Send Interest"
         * label, and sets the model back to "no".
         */
        public void removeInterest(String s, TextView tv_send_interest, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url =baseUrl+StringConstants.removeInterest;
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Interest Profile")) {
                                    String message = jsonObject.getString("Interest Profile");
                                    if (message.equals("Interest Removed")) {
                                        Drawable img = tv_send_interest.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_send_interest.setText("Send Interest");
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
                    if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(s, tv_send_interest, profilesModel);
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
            requestQueue.add(stringRequest);
        }

        /**
         * Same request and success handling as removeInterest. In addition it clears the queue
         * cache first, and it hides the activity's progress layout when an error arrives.
         */
        public void removeInterest1(String s, TextView tv_send_interest, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            String url=baseUrl+StringConstants.removeInterest;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Interest Profile")) {
                                    String message = jsonObject.getString("Interest Profile");
                                    if (message.equals("Interest Removed")) {
                                        Drawable img = tv_send_interest.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                                        tv_send_interest.setText("Send Interest");
                                        profilesModel.setIsInterestSent("no");
                                    }
                                }
                                // Here the dialog is closed inside the try block on success and
                                // again in the catch, instead of after it.
                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            }



                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    layoutProgress.setVisibility(View.GONE);
                    if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest1(s, tv_send_interest, profilesModel);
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
            requestQueue.add(stringRequest);
        }

        /**
         * Variant called from the interest-message dialog. It posts the same parameters as
         * sendInterest, but clears the queue cache first and hides the progress layout on error.
         */
        public void sendInterest1(String interestMessage, String matrimonyID, String date, String time, TextView tv_send_interest, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            String url=baseUrl+StringConstants.sendInterestUrl;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject=jsonObject.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String message = jsonObject.getString("message_code");
                                    if (message.equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        Drawable img = tv_send_interest.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setText("Interest Sent");
                                        profilesModel.setIsInterestSent("yes");
                                    }
                                }
                                // The dialog is closed inside the try block, after the success
                                // branch has run.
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
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                        sendInterest1(interestMessage, matrimonyID, date, time, tv_send_interest, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputInterest, interestMessage);
                    params.put(StringConstants.inputPartnerID, matrimonyID);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate,date);
                    params.put(StringConstants.inputRegTime,time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * Shortlist request with the same parameters as shortList. It clears the cache first and
         * hides the progress layout on error. On a message_code of "1" it grays the button, labels
         * it "Shortlisted" and marks the model shortlisted.
         */
        public void shortList1(String matrimonyID, String date, String time, TextView tv_shortlist, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            String url=baseUrl+StringConstants.shortListUrl;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject=jsonObject.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String message = jsonObject.getString("message_code");
                                    if (message.equals("1")) {
                                        Drawable img = tv_shortlist.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_shortlist.setText("Shortlisted");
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
                    if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                        shortList1(matrimonyID, date, time, tv_shortlist, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, matrimonyID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate,date);
                    params.put(StringConstants.inputRegTime,time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }
        /**
         * Removes the model's profile from the shortlist. On success it restarts this screen
         * instead of deleting the row locally, so the list is rebuilt from page 1.
         */
        public void removeShortlist1(String s, TextView tv_shortlist, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            requestQueue.getCache().clear();
            String url=baseUrl+ StringConstants.removeShortlist;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Shortlisted Profile")) {
                                    String message = jsonObject.getString("Shortlisted Profile");
                                    if (message.equals("Shortlist Removed")) {
                                        // Reload the list by restarting this screen
                                        Intent intent = new Intent(context, ShortlistedProfilesActivity.class);
                                        // startActivity and finish belong to the outer activity,
                                        // reached through the inner-class link. finish closes the
                                        // current instance so only the new one stays.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                                // Runs after the restart has been requested, so the dialog is
                                // still closed on that path.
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
                    if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist1(s, tv_shortlist, profilesModel);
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
            requestQueue.add(stringRequest);
        }
        /**
         * Local variant of shortlist removal. On success it turns the button back to the primary
         * tint, black text and the "Shortlist" label, and sets the model's shortlist flag to "no".
         * It leaves the row in the list.
         */
        public void removeShortlist(String s, TextView tv_shortlist, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url =baseUrl+StringConstants.removeShortlist;
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Shortlisted Profile")) {
                                    String message = jsonObject.getString("Shortlisted Profile");
                                    if (message.equals("Shortlist Removed")) {
                                        Drawable img = tv_shortlist.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.colorPrimary));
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
                    if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(s, tv_shortlist, profilesModel);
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
            requestQueue.add(stringRequest);
        }

        /**
         * Local variant of shortlisting that does not clear the cache. Success is a nested
         * message_code of "1", which grays the button, labels it "Shortlisted" and marks the
         * model.
         */
        public void shortList(String matrimonyID, String date, String time, TextView tv_shortlist, ProfilesModel profilesModel) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            String url = baseUrl + StringConstants.shortListUrl;
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Response", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    String message = jsonObject.getString("message_code");
                                    if (message.equals("1")) {
                                        Drawable img = tv_shortlist.getCompoundDrawables()[0];
                                        img.setTint(context.getResources().getColor(R.color.grayColor));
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
                    if (StringConstants.ErrorMessage(error).matches("Connection TimeOut! Please check your internet connection.")) {
                        shortList(matrimonyID, date, time, tv_shortlist, profilesModel);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(StringConstants.inputUserId, userid);
                    params.put(StringConstants.inputPartnerID, matrimonyID);
                    params.put(StringConstants.inputPassword, password);
                    params.put(StringConstants.inputViewDate, date);
                    params.put(StringConstants.inputRegDate, date);
                    params.put(StringConstants.inputRegTime, time);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        }

        /**
         * Lets the member pick an interest message from radio buttons, then sends it with
         * sendInterest1 using the current date and time.
         */
        public void showInterestMessageDialog(String matrimonyID, TextView tv_send_interest, ProfilesModel profilesModel) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);

            RadioGroup rgroup = dialog.findViewById(R.id.radio_interest_message);
            // A one-element array is used because the anonymous listener can only capture an
            // effectively final variable, yet must change the chosen text.
            final String[] st_interest_message = {""};
            Button btn_cancel = dialog.findViewById(R.id.button_cancel);
            Button btn_submit = dialog.findViewById(R.id.button_submit);

            rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton1 = group.findViewById(checkedId);
                    // The checked button's trimmed label becomes the message that is sent.
                    st_interest_message[0] = radioButton1.getText().toString().trim();
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Date is yyyy-MM-dd and time is 24-hour HH:mm:ss, in the device's default
                    // time zone, taken when Submit is pressed.
                    String strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String strTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The dialog closes before the check, so an empty choice only shows a toast
                    // and the member must reopen the dialog.
                    dialog.dismiss();
                    if (!st_interest_message[0].isEmpty()) {
                        sendInterest1(st_interest_message[0], matrimonyID, strDate, strTime, tv_send_interest, profilesModel);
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
         * Profile row holder. ButterKnife fills the annotated fields through the generated binding
         * class. onBind rebuilds the whole row from the model at its position.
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
            /**
             * These defaults are captured from the freshly inflated row. onBind resets the
             * shortlist label and background and the photo-request background from them, so a
             * recycled holder does not carry over another row's state.
             */
            CharSequence defaultShortlistText;
            Drawable defaultShortlistBackground;
            Drawable defaultRequestPhotoBackground;


            ViewHolder(View itemView) {
                super(itemView);
                // Binding must come before the defaults are read, or tv_shortlist and
                // tv_request_photo would still be null.
                ButterKnife.bind(this, itemView);
                defaultShortlistText = tv_shortlist.getText();
                defaultShortlistBackground = tv_shortlist.getBackground();
                defaultRequestPhotoBackground = tv_request_photo.getBackground();
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);
                // Takes the model straight from the adapter's list by position.
                ProfilesModel mProfileModel = mPostItems.get(position);

                // "live" shows one status strip. Any other value, including the empty string
                // optString yields for a missing key, shows the marriage strip.
                if(mProfileModel.getStatus().equals("live")){
                    status_check.setVisibility(View.VISIBLE);
                    status_check_marriage.setVisibility(View.GONE);
                } else {
                    status_check_marriage.setVisibility(View.VISIBLE);
                    status_check.setVisibility(View.GONE);
                }
                tv_name.setText(mProfileModel.getName()+" ( "+mProfileModel.getMatrimonyID()+" )");
                tv_matri_id.setText(mProfileModel.getMatrimonyID());

                // "unmarried" gets the green background and every other value gets the red one.
                // The text is yellow in both cases.
                if (mProfileModel.getMaritalStatus().equals("unmarried")) {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                    tv_details4.setTextColor(Color.YELLOW);
                } else {
                    tv_details4.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_red));
                    tv_details4.setTextColor(Color.YELLOW);
                }

                // For example, age "25", height "170cm" and weight "60kg" give "25Yrs, 170cm,
                // 60kg, ", ending with a comma and space.
                tv_details.setText(mProfileModel.getAge()+"Yrs, " + mProfileModel.getHeight()+", "+mProfileModel.getWeight()+", ");
                tv_details1.setText(mProfileModel.getStar()+", "+mProfileModel.getEducation());
                tv_details4.setText(mProfileModel.getMaritalStatus());
                tv_details2.setText( mProfileModel.getOccupassion()+", "+ mProfileModel.getCurrentDistrict());

                // The badge shows only when the value is exactly "yes".
                if(mProfileModel.getIsKSKVerified().equals("yes")){
                    verificationImage.setVisibility(View.VISIBLE);
                }
                else{
                    verificationImage.setVisibility(View.GONE);
                }

                // The defaults are reset before the contact branches. When contact is visible,
                // none of them runs and the default label stays.
                tv_shortlist.setText(defaultShortlistText);
                tv_shortlist.setBackground(defaultShortlistBackground);
                // Hidden contact has three states. Not yet requested gives "Request Contact".
                // Requested but not approved gives "Request Sent" on a gray background. Otherwise
                // the label is "Contact".
                if (mProfileModel.getContactVisible().equals("no")) {
                    if (mProfileModel.getContactRequestSent().equals("no")) {
                        tv_shortlist.setText("Request Contact");
                    } else if (mProfileModel.getContactRequestStatus().equals("no")) {
                        tv_shortlist.setText("Request Sent");
                        tv_shortlist.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                    } else {
                        tv_shortlist.setText("Contact");
                    }
                }

                // When the photo is hidden, the button shows "Request Photo" if no request was
                // sent. If a request was sent and approved, the button is hidden. Any other
                // request status gives "Photo Request Sent" on gray.
                tv_request_photo.setBackground(defaultRequestPhotoBackground);
                if (mProfileModel.getPhotoVisible().equals("yes")) {
                    tv_request_photo.setVisibility(View.GONE);
                } else {
                    tv_request_photo.setVisibility(View.VISIBLE);
                    if (mProfileModel.getPhotoRequestSent().equals("no")) {
                        tv_request_photo.setText("Request Photo");
                    } else if (mProfileModel.getPhotoRequestStatus().equals("yes")) {
                        tv_request_photo.setVisibility(View.GONE);
                    } else {
                        tv_request_photo.setText("Photo Request Sent");
                        tv_request_photo.setBackground(context.getResources().getDrawable(R.drawable.rounded_cornered_edittext_gray));
                    }
                }

                String date = null;
                try {
                    // Rewrites the shortlist date from year-month-day to day-month-year. If
                    // parsing fails, the exception is logged and tv_date keeps the text it already
                    // had, which may belong to a recycled row.
                    date = new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(mProfileModel.getPlViewedDate()));
                    // Both branches show only the date. The shortlist time is not displayed.
                    if(mProfileModel.getPlViewedTime()!=null){
                        tv_date.setText(date);
                    } else {
                        tv_date.setText(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // fit() makes Picasso wait until the ImageView has been measured, then resizes the
                // image to its bounds.
                Picasso.get()
                        .load(mProfileModel.getImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(profileImage);

                // Listeners are rebuilt on every bind so they capture this row's model.
                // paymentStatus is read at click time, so a status that arrives after binding
                // still applies.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A paying member whose target photo is hidden gets no response from this
                        // tap.
                        if (paymentStatus.equals("yes")) {
                            if (mProfileModel.getPhotoVisible().equals("yes")) {
                                Intent intent = new Intent(context, GalleryNewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Passing the whole model as an extra requires ProfilesModel to be
                                // Serializable or Parcelable, which putExtra's overloads enforce.
                                intent.putExtra("Imges", mProfileModel);
                                intent.putExtra("Name", mProfileModel.getName());
                                intent.putExtra("MatrimonyID", mProfileModel.getMatrimonyID());
                                context.startActivity(intent);
                            }
                        } else {
                            showpopupMessageDialog(mProfileModel.getImage());

                        }
                    }
                });


                tv_view_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ProfileFullViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", mProfileModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", mProfileModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", mProfileModel.getIsInterestSent());
                            intent.putExtra("ScreenName","");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }
                });

                tv_request_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Date and time are computed at click time, in the same formats the
                        // interest dialog uses.
                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                        if (paymentStatus.equals("yes")) {
                            // Acts only while the label is exactly "Request Photo". After a
                            // successful request the label changes and later taps do nothing.
                            if (tv_request_photo.getText().toString().equals("Request Photo")) {
                                requestPhoto(mProfileModel.getMatrimonyID(), date, time, tv_request_photo, mProfileModel);

                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }
                });

                tv_shortlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                        // Despite the view's name, this handler manages contact access. Visible
                        // contact opens ViewContactActivity. The "Request Contact" label opens a
                        // confirmation dialog. An approved request also opens ViewContactActivity.
                        // Any other state, such as "Request Sent", does nothing.
                        if (paymentStatus.equals("yes")) {
                            if (mProfileModel.getContactVisible().equals("yes")) {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", mProfileModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", mProfileModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", mProfileModel.getIsInterestSent());
                                intent.putExtra("ScreenName","");
                                context.startActivity(intent);
                            } else if (tv_shortlist.getText().toString().equals("Request Contact")) {

                                // Uses the activity itself as the dialog context, with the
                                // Theme_Dialog style, centred on screen.
                                final Dialog dialog = new Dialog(ShortlistedProfilesActivity.this, R.style.Theme_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                dialog.setContentView(R.layout.layout_contact_request_dialog);
                                TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
                                TextView tv_yes = dialog.findViewById(R.id.text_yes);
                                TextView tv_no = dialog.findViewById(R.id.text_no);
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
                                        // tv_shortlist is passed in, so a successful request
                                        // relabels this same button "Request Sent".
                                        requestContact(mProfileModel.getMatrimonyID(), date, time, tv_shortlist, mProfileModel);
                                    }
                                });
                                dialog.show();
                            } else if (mProfileModel.getContactRequestStatus().equals("yes")) {
                                Intent intent = new Intent(context, ViewContactActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ProfileId", mProfileModel.getMatrimonyID());
                                intent.putExtra("IsShortListed", mProfileModel.getIsShortlisted());
                                intent.putExtra("IsinterestSent", mProfileModel.getIsInterestSent());
                                intent.putExtra("ScreenName","");
                                context.startActivity(intent);
                            }
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }

                });


                // For paying members this button opens ViewHoroscopeActivity with the profile's id
                // and its shortlist and interest flags.
                tv_send_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paymentStatus.equals("yes")) {
                            Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", mProfileModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", mProfileModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", mProfileModel.getIsInterestSent());
                            intent.putExtra("ScreenName","");
                            context.startActivity(intent);
                        } else {
                            showAlertDialog("Please upgrade your membership");
                        }

                    }
                });


                layout_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a plain-text summary of the profile from the model's fields.
                        // createChooser makes the system show the share-target picker each time.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n Name : " + mProfileModel.getName() + "( " + mProfileModel.getMatrimonyID() + " )." +
                                "\n\n " + mProfileModel.getAge() + "Yrs, " + mProfileModel.getHeight() + ", " + mProfileModel.getWeight() + ", " + mProfileModel.getMaritalStatus() +
                                ", " + mProfileModel.getStar() + ", " + mProfileModel.getEducation() + ", " + mProfileModel.getOccupassion() + ", " + mProfileModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. " +
                                "Download KSK Matrimony Android App to find your life partner " +
                                "https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });
            }

            /**
             * Nothing to release here, because onBind resets the row itself.
             */
            @Override
            protected void clear() {

            }
        }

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


    /**
     * Requests the page in currentPage and appends its profiles to the adapter. It shows the empty
     * view when the first page has no rows, and updates isLastPage and isLoading for the scroll
     * listener.
     */
    public void getShortListedProfiles1() {
        // Snapshot of the page number that this request's getParams sends.
        pageNumber = String.valueOf(currentPage);
        RequestQueue requestQueue = VolleySingleton.getInstance(ShortlistedProfilesActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        String url = baseUrl + StringConstants.shortlistedProfilesUrl ;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            System.out.println(response);
            // The progress layout is hidden as soon as any response arrives, before it is parsed.
            layoutProgress.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optJSONObject gives null when "result" is missing or is not an object. The
                // method then returns without changing the list or the paging flags.
                jsonObject = jsonObject.optJSONObject("result");

                if (jsonObject == null) {
                    return;
                }

                // Same update as getPaymentStatus, but optString yields "" for a missing key
                // instead of throwing.
                if (jsonObject.has("payment_status")) {
                    editor.putString(StringConstants.prefPaymentStatus, jsonObject.optString("payment_status"));
                    adapter.paymentStatus = jsonObject.optString("payment_status");
                    editor.putString(StringConstants.prefRemainingContacts, jsonObject.optString("Remaining Contects"));
                    editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.optString("Remaining Horoscope"));
                    editor.apply();
                }
                pageCount=jsonObject.optString("count","1");

                // A non-numeric count throws NumberFormatException. The catch(Exception) below
                // handles it like any parse failure.
                int intCount=Integer.parseInt(pageCount);

                JSONArray jsonArray = jsonObject.optJSONArray("Shortlisted Profile");

                // An empty page after the first drops the placeholder and marks the last page. An
                // empty first page swaps the list for the "No Records" text.
                if (jsonArray == null || jsonArray.length() == 0) {
                    if (currentPage != 1) {
                        adapter.removeLoading();
                        isLastPage = true;
                        isLoading = false;
                        return;
                    }
                    tv_no_matches.setVisibility(View.VISIBLE);
                    recyclerViewProfiles.setVisibility(View.GONE);
                    return;
                }
                // A fresh local list for this page only, sized to the number of entries.
                List<ProfilesModel> profilesModelList = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject profileObject = jsonArray.getJSONObject(i);
                    ProfilesModel mProfileModel = new ProfilesModel();
                    mProfileModel.setId(profileObject.optString("id"));
                    mProfileModel.setMatrimonyID(profileObject.optString("profile_id"));
                    mProfileModel.setName(profileObject.optString("name"));
                    mProfileModel.setAge(profileObject.optString("age"));
                    mProfileModel.setMaritalStatus(profileObject.optString("marital_status"));
                    mProfileModel.setHeight(profileObject.optString("height"));
                    mProfileModel.setWeight(profileObject.optString("weight"));
                    mProfileModel.setEducation(profileObject.optString("education"));
                    mProfileModel.setOccupassion(profileObject.optString("occupation"));
                    mProfileModel.setStar(profileObject.optString("star"));
                    mProfileModel.setCurrentDistrict(profileObject.optString("district"));
                    mProfileModel.setImage(profileObject.optString("image"));
                    mProfileModel.setCountryImage(profileObject.optString("countryimage"));
                    mProfileModel.setIsShortlisted(profileObject.optString("shortlist"));
                    mProfileModel.setIsInterestSent(profileObject.optString("interest"));
                    mProfileModel.setShortlistID(profileObject.optString("shortlist_id"));
                    mProfileModel.setInterestID(profileObject.optString("interest_id"));
                    // The shortlist date and time are stored in the viewed-date fields, which
                    // onBind formats for tv_date.
                    mProfileModel.setPlViewedDate(profileObject.optString("shortlist_date"));
                    mProfileModel.setPlViewedTime(profileObject.optString("shortlist_time"));
                    mProfileModel.setIsKSKVerified(profileObject.optString("ksk_symbol"));
                    mProfileModel.setIsProfileVerified(profileObject.optString("profile_verification"));
                    mProfileModel.setPhotoVisible(profileObject.optString("photo_visible"));
                    mProfileModel.setPhotoRequestSent(profileObject.optString("photo_request_sent"));
                    mProfileModel.setPhotoRequestStatus(profileObject.optString("photo_request_status"));
                    mProfileModel.setContactVisible(profileObject.optString("contact_visible"));
                    mProfileModel.setContactRequestSent(profileObject.optString("contact_request_sent"));
                    mProfileModel.setContactRequestStatus(profileObject.optString("contact_request_status"));
                    mProfileModel.setStatus(profileObject.optString("status"));

                    List<GalleryImages> galleryImages = new ArrayList<>();

                    // The album is optional, and each entry's image URL becomes one GalleryImages.
                    // Three entries give an album count of "3"; a missing album gives an empty
                    // list and "0".
                    JSONArray albumArray = profileObject.optJSONArray("album");
                    if (albumArray != null) {
                        for (int j = 0; j < albumArray.length(); j++) {
                            JSONObject albumObj = albumArray.getJSONObject(j);
                            GalleryImages galleryImages1 = new GalleryImages();
                            galleryImages1.setImage(albumObj.optString("image"));
                            galleryImages.add(galleryImages1);
                        }
                    }

                    mProfileModel.setGalleryImages(galleryImages);
                    mProfileModel.setAlbumCount(String.valueOf(galleryImages.size()));

                    profilesModelList.add(mProfileModel);
                }
                tv_no_matches.setVisibility(View.GONE);
                recyclerViewProfiles.setVisibility(View.VISIBLE);
                // The placeholder is removed before the new rows are added. In the reverse order
                // it would sit between pages, and removeLoading would then delete the last real
                // profile.
                if (currentPage != 1) adapter.removeLoading();
                adapter.addItems(profilesModelList);

                // With a count of "3", pages 1 and 2 end with a placeholder, and page 3 sets
                // isLastPage instead.
                if (currentPage < intCount) adapter.addLoading();
                else isLastPage = true;


                // Cleared only after the list is updated, so the listener cannot request the next
                // page before this one is shown.
                isLoading = false;

            } catch (Exception e) {
                e.printStackTrace();
                // A failed later page steps back one, so the next scroll asks for it again. A
                // failure on page 1 leaves the paging state unchanged.
                if (currentPage > 1) {
                    currentPage--;
                    isLoading = false;
                }
            }

        }, error -> {
            layoutProgress.setVisibility(View.GONE);
            // A timeout repeats the same page because currentPage is unchanged. Other errors on
            // later pages step the page back, as the parse-failure path does.
            if (StringConstants.ErrorMessage(error).equals("Connection TimeOut! Please check your internet connection.")) {
                getShortListedProfiles1();
            } else if (currentPage > 1) {
                currentPage--;
                isLoading = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);

                return params;
            }
        };
        // 5000 ms initial timeout with 2 retries. With the default multiplier of 1, each retry
        // doubles the timeout, so attempts wait 5, 10 and 20 seconds before the error listener
        // sees a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

}
