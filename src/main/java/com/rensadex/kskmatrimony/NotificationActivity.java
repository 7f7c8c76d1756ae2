/*
 * Shows the signed-in member's notifications as a paged list and lets paid members open the
 * related profile. onCreate reads the stored credentials, attaches an empty adapter and a scroll
 * listener, then requests page 1; each later page is requested when the listener calls
 * loadMoreItems, which bumps currentPage before posting again. The response handler stores payment
 * and quota values, turns each Profile entry into a ProfilesModel and appends it, adding a loading
 * footer while more pages remain. The activity and adapter share isLoading, isLastPage and
 * currentPage, and the adapter's paymentStatus decides whether taps open the full profile or an
 * upgrade prompt.
 */
package com.rensadex.kskmatrimony;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Cache;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.rensadex.kskmatrimony.StringConstants.*;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView recyclerViewProfiles;
    LinearLayoutManager layoutManager;
    /**
     * Credentials and server root are read from shared preferences in onCreate; missing entries
     * fall back to "0", except key, which falls back to an empty string.
     */
    String userid, profileID, password, key = "", baseUrl;
    RelativeLayout layoutProgress;
    List<ProfilesModel> profilesModelList;
    ProfilesModel profilesModel;
    List<GalleryImages> matchedProfilesImage = new ArrayList<>();
    TextView tv_no_matches;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Set once the server reports the current page as the last; the scroll listener reads it
     * through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a further page is requested until its response is handled or fails; the
     * scroll listener reads it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * One-based page index sent to the server; it is raised before each further request and
     * lowered again if that request fails.
     */
    int currentPage = 1;
    /**
     * String copy of currentPage taken when a request is built, then read back in getParams.
     */
    String pageNumber = "1";
    String pageCount = "";
    private boolean shouldRefreshOnResume = false;


    /**
     * Created empty in onCreate and filled by the response handlers; its list holds profile rows
     * plus, while more pages exist, one trailing placeholder.
     */
    private PostRecyclerAdapter1 adapter;
    private RecyclerView.Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        recyclerViewProfiles = findViewById(R.id.recyclerViewNotifications);
        layoutProgress = findViewById(R.id.layoutProgress);
        tv_no_matches = findViewById(R.id.text_no_matches);
        preferences = getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(prefUserID, "0");
        profileID = preferences.getString(prefUserProfileID, "0");
        password = preferences.getString(prefUserPassword, "0");
        key = preferences.getString(prefKey, "");
        baseUrl = preferences.getString(mainUrl, "0");
        // Shared editor used by the response handlers to store payment status and remaining
        // quotas.
        editor = preferences.edit();


        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewProfiles.setLayoutManager(layoutManager);
        // Starts with an empty list, so rows only come from getNotifications1; the adapter reads
        // its own copy of the stored payment status at this point.
        adapter = new PostRecyclerAdapter1(NotificationActivity.this, new ArrayList<ProfilesModel>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);

        // The first request runs before the scroll listener is attached, with currentPage at 1.
        getNotifications1();

        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Raised before the request so that isLoading() reports true until the response
                // handler clears it.
                NotificationActivity.this.isLoading = true;
                currentPage++;
                getNotifications1();
            }

            @Override
            public boolean isLastPage() {
                return NotificationActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return NotificationActivity.this.isLoading;
            }
        });


    }

    /**
     * Takes a View so it can serve as an onClick handler; it only performs the system back action.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * Variant of getNotifications1 with the same endpoint and parsing. It reads fewer fields per
     * entry, does not update the adapter's paymentStatus, sends no sslkey, uses a literal
     * "pagination" parameter name and never rolls back currentPage on failure.
     */
    public void getNotifications() {
        RequestQueue queue = VolleySingleton.getInstance(NotificationActivity.this).getRequestQueue();
        Cache cache = queue.getCache();
        cache.clear();
        pageNumber = String.valueOf(currentPage);
        StringRequest jsonArrReq = new StringRequest(Request.Method.POST,
                baseUrl + getNotificationsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String request) {
                        Log.d("Response", request);
                        try {

                            JSONObject response = new JSONObject(request);
                            JSONObject mainObject = response.getJSONObject("result");
                            if (mainObject.has("payment_status")) {
                                String paymentStatus = mainObject.getString("payment_status");
                                editor.putString(prefPaymentStatus, paymentStatus);
                                editor.putString(prefRemainingContacts, mainObject.getString("Remaining Contects"));
                                editor.putString(prefRemainingHoroscopes, mainObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                            pageCount = mainObject.getString("count");
                            int totalCount = Integer.parseInt(pageCount);
                            if (mainObject.has("Profile")) {
                                profilesModelList = new ArrayList<>();
                                JSONArray reqArray = mainObject.getJSONArray("Profile");
                                for (int i = 0; i < reqArray.length(); i++) {
                                    JSONObject matchObject = reqArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    profilesModel.setId(matchObject.getString("id"));
                                    profilesModel.setMatrimonyID(matchObject.getString("km_regcode"));
                                    profilesModel.setName(matchObject.getString("message"));
                                    profilesModel.setImage(matchObject.getString("image"));
                                    profilesModel.setPlViewedDate(matchObject.getString("time"));
                                    matchedProfilesImage = new ArrayList<>();
                                    profilesModelList.add(profilesModel);
                                }

                                if (profilesModelList.size() > 0) {
                                    tv_no_matches.setVisibility(View.GONE);
                                    // Drops the footer added after the previous page before
                                    // appending the new rows.
                                    if (currentPage != 1) adapter.removeLoading();
                                    adapter.addItems(profilesModelList);
                                    if (currentPage < totalCount) {
                                        adapter.addLoading();
                                    } else {
                                        isLastPage = true;
                                    }
                                    isLoading = false;
                                } else {
                                    recyclerViewProfiles.setVisibility(View.GONE);
                                    tv_no_matches.setVisibility(View.VISIBLE);
                                }
                                layoutProgress.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout message triggers a new attempt with the same page; any other
                // error is left unhandled here.
                String message = ErrorMessage(error);
                // Retry on connection timeout
                if (message.matches("Connection TimeOut! Please check your internet connection.")) {
                    getNotifications();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(inputLoginUserId, userid);
                params.put(inputProfileID, profileID);
                params.put(inputPassword, password);
                // The page number is read from the field when Volley builds the body, not when the
                // request object was created.
                params.put("pagination", pageNumber);
                return params;
            }
        };
        queue.add(jsonArrReq);
    }

    /**
     * Posts the current page number and credentials to the notifications endpoint and merges the
     * reply into the adapter. onCreate and the scroll listener both call this method; when a
     * further page fails it rolls currentPage back, so the next scroll asks for the same page
     * again.
     */
    public void getNotifications1() {
        RequestQueue queue = VolleySingleton.getInstance(NotificationActivity.this).getRequestQueue();
        Cache cache = queue.getCache();
        // Empties the cache of the shared queue before each call, so the reply is not taken from a
        // stored entry; this affects every request that uses the VolleySingleton queue.
        cache.clear();
        pageNumber = String.valueOf(currentPage);
        StringRequest jsonArrReq = new StringRequest(Request.Method.POST,
                baseUrl + getNotificationsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String request) {
                        Log.d("Response", request);
                        try {

                            JSONObject response = new JSONObject(request);
                            JSONObject mainObject = response.getJSONObject("result");
                            // Payment fields are optional. When present, they are saved and pushed
                            // into the adapter, so row taps use the new status at once.
                            if (mainObject.has("payment_status")) {
                                String paymentStatus = mainObject.getString("payment_status");
                                editor.putString(prefPaymentStatus, paymentStatus);
                                adapter.paymentStatus = paymentStatus;
                                // These key names, spaces included, must match the server's JSON
                                // exactly; getString throws JSONException if either key is
                                // missing.
                                editor.putString(prefRemainingContacts, mainObject.getString("Remaining Contects"));
                                editor.putString(prefRemainingHoroscopes, mainObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                            }
                            pageCount = mainObject.getString("count");
                            // The count is compared with currentPage, so it acts as a page total.
                            // Example: with count "3", pages 1 and 2 end with a loading footer and
                            // page 3 sets isLastPage.
                            int totalCount = Integer.parseInt(pageCount);
                            // Without a Profile array, nothing is added and the progress overlay
                            // is left as it is.
                            if (mainObject.has("Profile")) {
                                profilesModelList = new ArrayList<>();
                                JSONArray reqArray = mainObject.getJSONArray("Profile");
                                // Every key is read with getString, so an entry missing any one of
                                // them throws, and the whole page goes to the catch below before
                                // anything is added.
                                for (int i = 0; i < reqArray.length(); i++) {
                                    JSONObject matchObject = reqArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    profilesModel.setId(matchObject.getString("id"));
                                    profilesModel.setMatrimonyID(matchObject.getString("km_regcode"));
                                    profilesModel.setName(matchObject.getString("message"));
                                    profilesModel.setImage(matchObject.getString("image"));
                                    profilesModel.setPlViewedDate(matchObject.getString("time"));
                                    // The shortlist and interest flags are passed on as extras to
                                    // ProfileFullViewActivity when a row is opened.
                                    profilesModel.setIsShortlisted(matchObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(matchObject.getString("interest"));
                                    profilesModel.setKmregcode(matchObject.getString("km_regcode"));
                                    profilesModel.setAge(matchObject.getString("age"));
                                    profilesModel.setStar(matchObject.getString("star"));
                                    profilesModel.setEducation(matchObject.getString("education"));
                                    matchedProfilesImage = new ArrayList<>();
                                    profilesModelList.add(profilesModel);
                                }

                                if (profilesModelList.size() > 0) {
                                    tv_no_matches.setVisibility(View.GONE);
                                    // On later pages the trailing placeholder from addLoading is
                                    // removed first; otherwise it would sit between the old and
                                    // new rows.
                                    if (currentPage != 1) adapter.removeLoading();
                                    adapter.addItems(profilesModelList);
                                    if (currentPage < totalCount) {
                                        adapter.addLoading();
                                    } else {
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
                                layoutProgress.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only a page requested by loadMoreItems is rolled back. Example: if
                            // page 3 fails, currentPage returns to 2, and the next loadMoreItems
                            // asks for page 3 again.
                            if (isLoading) {
                                currentPage--;
                            }
                            isLoading = false;
                            layoutProgress.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = ErrorMessage(error);
                // Retry on connection timeout
                if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                    getNotifications1();
                } else {
                    if (isLoading) {
                        currentPage--;
                    }
                    isLoading = false;
                    layoutProgress.setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(inputLoginUserId, userid);
                params.put(inputProfileID, profileID);
                params.put(inputPassword, password);
                params.put(inputPagination, pageNumber);
                // sslkey carries the stored key, which is an empty string when none was saved.
                params.put("sslkey", key);
                return params;
            }
        };
        queue.add(jsonArrReq);
    }


    /**
     * Holds notification rows plus an optional trailing placeholder that renders as a loading row.
     * The activity drives it through addItems, addLoading and removeLoading. Row taps are gated on
     * paymentStatus, which starts from preferences and is later overwritten by getNotifications1.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {

        private List<ProfilesModel> mPostItems;
        Context context;
        /**
         * All of these are read from preferences once, in the constructor; afterwards only
         * paymentStatus is changed, by the activity.
         */
        String profileID, userid, password, paymentStatus, contactsRemaining, horoscopesRemaining;
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_LOADING = 0;
        /**
         * True while the last list item is the placeholder added by addLoading.
         */
        private boolean isLoaderVisible = false;
        SharedPreferences preferences;

        public PostRecyclerAdapter1(Context context, List<ProfilesModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
            preferences = context.getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
            userid = preferences.getString(prefUserID, "0");
            password = preferences.getString(prefUserPassword, "0");
            // Payment status defaults to "no", so until a response supplies "yes", taps show the
            // upgrade prompt.
            paymentStatus = preferences.getString(prefPaymentStatus, "no");
            contactsRemaining = preferences.getString(prefRemainingContacts, "0");
            horoscopesRemaining = preferences.getString(prefRemainingHoroscopes, "0");
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_row, parent, false));
                // getItemViewType returns only the two known types, so this branch is not reached.
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            // While the loader is shown, the last position is the loading row. Example: with 10
            // rows plus the placeholder, positions 0 to 9 are normal and position 10 is loading.
            if (isLoaderVisible) {
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            return mPostItems == null ? 0 : mPostItems.size();
        }

        /**
         * Appends a page and redraws the whole list; callers remove the placeholder first so that
         * it stays last.
         */
        public void addItems(List<ProfilesModel> postItems) {
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        public void addLoading() {
            isLoaderVisible = true;
            // The placeholder is an empty ProfilesModel; getItemViewType, not the item's content,
            // marks it as the loading row.
            mPostItems.add(new ProfilesModel());
            notifyItemInserted(mPostItems.size() - 1);
        }

        /**
         * Removes whatever item is last, so it should only run while the placeholder is last;
         * getItem throws on an empty list.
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


        public class ViewHolder extends BaseViewHolder {

            @BindView(R.id.profile_image)
            ImageView profileImage;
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
            @BindView(R.id.text_id)
            TextView text_id;
            @BindView(R.id.text_send_inerest)
            TextView tv_send_interest;
            @BindView(R.id.layout_container)
            LinearLayout layout_container;
            @BindView(R.id.btn_fullprofile)
            TextView btn_fullprofile;
            @BindView(R.id.layout_share)
            LinearLayout layout_share;


            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void clear() {

            }


            @Override
            public void onBind(int position) {
                super.onBind(position);
                // Reads the row straight from the adapter's list, so the position must fall within
                // the current list.
                final ProfilesModel profilesModel = mPostItems.get(position);
                // Rows alternate colours by position: even positions use row_light and odd ones
                // use row_dark.
                if (position % 2 == 0) {
                    layout_container.setBackgroundColor(ContextCompat.getColor(context, R.color.row_light));
                } else {
                    layout_container.setBackgroundColor(ContextCompat.getColor(context, R.color.row_dark));
                }
                // The name line shows the notification message followed by its time, both set by
                // the response parser.
                tv_name.setText(profilesModel.getName() + " " + profilesModel.getPlViewedDate());
                text_id.setText(profilesModel.getKmregcode() + " |");
                // Example: age "27", star S and education E give "27Yrs | S | E".
                tv_details.setText(profilesModel.getAge() + "Yrs | " + profilesModel.getStar() + " | " + profilesModel.getEducation());
                tv_matri_id.setText(profilesModel.getMatrimonyID());

                // fit() scales the image to the ImageView's size; the load drawable shows until
                // the download finishes.
                Picasso.get()
                        .load(profilesModel.getImage())
                        .fit()
                        .placeholder(R.drawable.load)
                        .into(profileImage);
                tv_date.setText(profilesModel.getPlViewedDate());
                // Tapping the photo opens a larger preview dialog instead of the profile.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showpopupMessageDialog(profilesModel.getImage(), profilesModel.getMatrimonyID(), profilesModel);

                    }
                });
                layout_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the exact string "yes" counts as paid; any other value, including
                        // the default "no", shows the upgrade prompt.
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
                // Uses the same payment check and extras as a tap on the row.
                btn_fullprofile.setOnClickListener(new View.OnClickListener() {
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

            }
        }

        public class ProgressHolder extends BaseViewHolder {
            ProgressHolder(View itemView) {
                super(itemView);
                // ProgressHolder has no annotated fields, so binding here attaches nothing; the
                // holder only displays the loading layout.
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Shows the photo in a non-cancelable dialog. It closes only through the two cancel
         * controls or the view-profile button, which also applies the same payment check as a row
         * tap.
         */
        public void showpopupMessageDialog(String imageurl, final String regcode, final ProfilesModel selected) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            final ImageView imgProfileImage = (ImageView) dialog.findViewById(R.id.image_profile);
            TextView cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            Button cancelbutton = (Button) dialog.findViewById(R.id.button_cancel);
            Button viewProfile = (Button) dialog.findViewById(R.id.button_view_profile);
            Picasso.get().load(imageurl).placeholder(R.drawable.load).into(imgProfileImage);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first in both branches, so the profile screen or the
                    // upgrade prompt appears without the preview beneath it.
                    dialog.dismiss();
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", regcode);
                        intent.putExtra("IsShortListed", selected.getIsShortlisted());
                        intent.putExtra("IsinterestSent", selected.getIsInterestSent());
                        intent.putExtra("ScreenName", "");
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            dialog.show();

        }

        /**
         * Upgrade prompt: "ok" opens MembershipActivity, and "Cancel" only closes the dialog.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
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

    }

}
