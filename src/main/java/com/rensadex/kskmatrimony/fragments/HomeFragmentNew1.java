/*
 * Builds a home screen that posts the saved login values to a profiles endpoint, stores the
 * membership and quota fields the server returns, and turns the "Just Joined" array into
 * ProfilesModel rows. That one list of rows feeds four RecyclerViews: two vertical ones through a
 * full-row adapter and two horizontal ones through a compact adapter. The full-row adapter gates
 * the gallery, full-profile, shortlist and interest actions on the stored payment status, and
 * sends shortlist and interest changes over the shared Volley queue. After each confirmed change
 * it calls back into the fragment to reload everything, so every row's flags come from the server
 * again. Timeout failures re-send the same request.
 */
package com.rensadex.kskmatrimony.fragments;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensadex.kskmatrimony.services.JsonFormRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.bumptech.glide.Glide;
import com.rensadex.kskmatrimony.GalleryNewActivity;
import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.MembershipActivity;
import com.rensadex.kskmatrimony.ProfileFullViewActivity;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields hold the views found in onCreateView and the data of the latest response;
 * mContext comes from onAttach and is what the network code and adapters use.
 */
public class HomeFragmentNew1 extends Fragment {
    /**
     * tv_members_viewed is the one label here whose text is set, to the count of loaded profiles.
     */
    TextView tv_new_matches, tv_new_matches_see_all, tv_awaiting_response_see_all, tv_members_viewed, tv_members_viewed_see_all;
    TextView tv_matched_profiles, tv_matched_profiles_see_all;
    SharedPreferences preferences;
    /**
     * Login values read once in onCreateView; each defaults to "0" when nothing is stored, and all
     * three are sent with every reload.
     */
    String userid, profileID, password;
    private RecyclerView.Adapter mAdapter;
    /**
     * Rebuilt on each response that carries "Just Joined" and null until then; if a later response
     * lacks that key, the previous list is kept and its adapters are built again.
     */
    List<ProfilesModel> profilesModelList;
    /**
     * Scratch holder for the row being parsed; each loop pass assigns a new instance before
     * filling it.
     */
    ProfilesModel profilesModel;
    /**
     * Album images of the profile currently being parsed; replaced with a new list for each
     * profile so rows never share one list.
     */
    List<GalleryImages> recentProfileImages = new ArrayList<>();
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready for the first request.
     */
    private Context mContext;
    /**
     * All four lists show the same parsed profiles: matched and awaiting vertically with full
     * rows, new matches and viewed-you horizontally with compact rows.
     */
    RecyclerView recyclerViewNewmatches, recyclerViewAwaitingResponse, recyclerViewViewedYou, recyclerViewMatcedProfiles;
    /**
     * Editor over the same preferences, used by the response handler to save the payment status
     * and the remaining quotas.
     */
    SharedPreferences.Editor editor;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_home_fragment_new, container, false);
        tv_new_matches = view.findViewById(R.id.text_new_matches);
        tv_new_matches_see_all = view.findViewById(R.id.text_new_matches_see_all);
        tv_awaiting_response_see_all = view.findViewById(R.id.text_awaiting_response_see_all);
        tv_members_viewed = view.findViewById(R.id.text_members_viewed_you);
        tv_members_viewed_see_all = view.findViewById(R.id.text_members_viewed_you_see_all);
        recyclerViewNewmatches = (RecyclerView) view.findViewById(R.id.recyclerview_new_matches);
        recyclerViewAwaitingResponse = view.findViewById(R.id.recyclerview_awaiting_response);
        recyclerViewViewedYou = view.findViewById(R.id.recyclerview_viewed_my_profiles);
        recyclerViewMatcedProfiles = view.findViewById(R.id.recyclerview_matched_profiles);
        // getContext() is available here because the fragment is attached by the time onCreateView
        // runs.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        editor = preferences.edit();
        // The first load starts as soon as the views exist; Volley delivers the reply later on the
        // main thread, so the lists stay empty until then.
        getJustJoinedProfiles();
        return view;
    }


    @Override
    public void onAttach(Context mcontext) {
        super.onAttach(mcontext);
        // Kept for Volley and the adapters, which need a Context outside view callbacks.
        mContext = mcontext;
    }

    /**
     * Posts the login values as a form body and, on success, saves the account fields and rebuilds
     * all four lists. The adapter also calls it after any confirmed shortlist or interest change,
     * so it is the single reload path for the screen.
     */
    public void getJustJoinedProfiles() {
        RequestQueue requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        // Empties the cache of the app-wide queue obtained from VolleySingleton, which affects
        // every request that uses that queue, not only this one.
        requestQueue.getCache().clear();
        // Uri.encode escapes reserved characters, so a password such as a&b is sent as a%26b and
        // cannot split the form body into an extra field.
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(StringConstants.mainUrl1 + StringConstants.justJoinedProfilesUrl,
                StringConstants.inputLoginUserId + "=" + android.net.Uri.encode(userid) + "&" + StringConstants.inputProfileID + "=" + android.net.Uri.encode(profileID) + "&" + StringConstants.inputPassword + "=" + android.net.Uri.encode(password),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            // getJSONObject throws when "result" is missing, which jumps to the
                            // catch below and leaves the lists as they were.
                            JSONObject resultObject = response.getJSONObject("result");
                            // Each account field is saved only when present, so a missing key
                            // keeps whatever value was stored before.
                            if (resultObject.has("payment_status")) {
                                String paymentStatus = resultObject.getString("payment_status");
                                // Saved under the key the adapters later read; only the exact
                                // value "yes" unlocks the gated actions.
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                            }
                            // The server keys are used as they stand, including the spelling
                            // "Remaining Contects"; they must match the response text exactly.
                            if (resultObject.has("Remaining Contects")) {
                                editor.putString(StringConstants.prefRemainingContacts, resultObject.getString("Remaining Contects"));
                            }
                            if (resultObject.has("Remaining Horoscope")) {
                                editor.putString(StringConstants.prefRemainingHoroscopes, resultObject.getString("Remaining Horoscope"));
                            }
                            // The writes happen before the adapters are built below, because both
                            // adapters read the payment status from preferences in their
                            // constructors; saving afterwards would leave the buttons acting on
                            // the old status.
                            editor.commit();
                            editor.apply();
                            // Without this key profilesModelList is not reset.
                            if (resultObject.has("Just Joined")) {
                                // A fresh list for each response, so adapters built from an
                                // earlier response keep their own list.
                                profilesModelList = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("Just Joined");
                                // Every field is read with getString, which throws when a key is
                                // missing, so one incomplete profile ends the whole parse in the
                                // outer catch and no adapter is rebuilt.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    profilesModel = new ProfilesModel();
                                    profilesModel.setId(jsonObject.getString("id"));
                                    profilesModel.setMatrimonyID(jsonObject.getString("profile_id"));
                                    profilesModel.setName(jsonObject.getString("name"));
                                    profilesModel.setAge(jsonObject.getString("age"));
                                    profilesModel.setMaritalStatus(jsonObject.getString("marital_status"));
                                    profilesModel.setHeight(jsonObject.getString("height"));
                                    profilesModel.setWeight(jsonObject.getString("weight"));
                                    profilesModel.setEducation(jsonObject.getString("education"));
                                    profilesModel.setOccupassion(jsonObject.getString("occupation"));
                                    profilesModel.setStar(jsonObject.getString("star"));
                                    profilesModel.setCurrentDistrict(jsonObject.getString("district"));
                                    profilesModel.setImage(jsonObject.getString("image"));
                                    profilesModel.setIsShortlisted(jsonObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(jsonObject.getString("interest"));
                                    profilesModel.setShortlistID(jsonObject.getString("shortlist_id"));
                                    profilesModel.setInterestID(jsonObject.getString("interest_id"));
                                    recentProfileImages = new ArrayList<>();
                                    // The album is optional; a profile without it gets an empty
                                    // list and an album count of "0".
                                    if (jsonObject.has("album")) {
                                        // Its own try keeps a malformed album from discarding the
                                        // profile; images parsed before the bad entry stay in the
                                        // list.
                                        try {
                                            JSONArray galleryImageArrary = jsonObject.getJSONArray("album");
                                            recentProfileImages = new ArrayList<>();
                                            for (int j = 0; j < galleryImageArrary.length(); j++) {
                                                JSONObject galleryImageObject = galleryImageArrary.getJSONObject(j);
                                                GalleryImages galleryImages = new GalleryImages();
                                                galleryImages.setImage(galleryImageObject.getString("image"));
                                                recentProfileImages.add(galleryImages);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    profilesModel.setGalleryImages(recentProfileImages);
                                    // The count is stored as text, for example three album entries
                                    // give "3", for the row's album badge.
                                    profilesModel.setAlbumCount(String.valueOf(recentProfileImages.size()));
                                    // Rows keep the order of the server's array.
                                    profilesModelList.add(profilesModel);
                                }
                            }
                            // Adapters are created only when at least one profile exists; with an
                            // empty array the views keep whatever they showed before.
                            if (profilesModelList != null && profilesModelList.size() > 0) {
                                // The same adapter instance is set on both vertical lists below,
                                // so both show identical rows.
                                mAdapter = new RecentProfilesListAdapter(mContext, profilesModelList);
                                // Each RecyclerView gets its own LayoutManager because one manager
                                // can be attached to only one RecyclerView at a time.
                                RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
                                RecyclerView.LayoutManager recyclerViewLayoutManager1 = new LinearLayoutManager(getContext());
                                recyclerViewMatcedProfiles.setLayoutManager(recyclerViewLayoutManager);
                                recyclerViewMatcedProfiles.setAdapter(mAdapter);
                                recyclerViewAwaitingResponse.setLayoutManager(recyclerViewLayoutManager1);
                                recyclerViewAwaitingResponse.setAdapter(mAdapter);

                                // Horizontal managers turn the two compact lists into sideways
                                // strips.
                                RecyclerView.LayoutManager recyclerViewLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                RecyclerView.LayoutManager recyclerViewLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                RecyclerView.LayoutManager recyclerViewLayoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                // The label uses the list size, for example five parsed profiles
                                // show "5 Members Viewed You".
                                tv_members_viewed.setText(String.valueOf(profilesModelList.size()) + " Members Viewed You");
                                recyclerViewNewmatches.setLayoutManager(recyclerViewLayoutManager2);
                                recyclerViewViewedYou.setLayoutManager(recyclerViewLayoutManager3);
                                // Each horizontal list gets its own compact adapter over the same
                                // profile list.
                                recyclerViewNewmatches.setAdapter(new RecentProfilesListAdapter1(mContext, profilesModelList));
                                // Turning off nested scrolling leaves scrolling to the enclosing
                                // scroll container rather than the inner list.
                                recyclerViewNewmatches.setNestedScrollingEnabled(false);
                                recyclerViewViewedYou.setAdapter(new RecentProfilesListAdapter1(mContext, profilesModelList));
                                recyclerViewViewedYou.setNestedScrollingEnabled(false);


                            }

                        } catch (JSONException e) {
                            // Parse failures are only logged; nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // ErrorMessage turns the VolleyError into text; only the timeout text triggers a
                // retry, and every other error is dropped without a message.
                String errorMessage = StringConstants.ErrorMessage(error);
                // matches requires the whole message to fit the pattern; on a match the same
                // request is sent again with no cap on attempts, so it repeats for as long as
                // timeouts continue.
                if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    getJustJoinedProfiles();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Compact adapter for the horizontal strips: it binds name, ID, a short details line and the
     * photo, with no click handling.
     */
    public class RecentProfilesListAdapter1 extends RecyclerView.Adapter<RecentProfilesListAdapter1.ViewHolder> {
        Context context;
        List<ProfilesModel> profilesModelList;
        SharedPreferences preferences;
        String userid, password, paymentStatus, contactsRemaining, horoscopesRemaining;
        HomePageActivity homePageActivity;

        /**
         * Stores the list by reference and reads the login and payment values from the shared
         * preferences once, at construction.
         */
        public RecentProfilesListAdapter1(Context context, List<ProfilesModel> profilesModelList) {
            this.context = context;
            this.profilesModelList = profilesModelList;
            // Reads the same preferences file the fragment wrote, under the same keys.
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            homePageActivity = HomePageActivity.getInstance();
        }

        @NonNull
        @Override
        public RecentProfilesListAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the compact row layout; attachToRoot is false because RecyclerView attaches
            // the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_profile_listing_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecentProfilesListAdapter1.ViewHolder holder, int position) {
            // position always lies in 0..size-1, as bounded by getItemCount.
            ProfilesModel profilesModel = profilesModelList.get(position);
            holder.tv_name.setText(profilesModel.getName());
            holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
            // Example: age "27", height "5ft 6in" and weight "60 Kg" give "27Yrs, 5ft 6in, 60 Kg";
            // "Yrs" is appended with no space.
            holder.tv_details.setText(profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight()
            );
            // The bundled load drawable is shown as a thumbnail until the profile photo arrives;
            // fitCenter scales the image to fit inside the view.
            Glide.with(context).load(profilesModel.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.load))
                    .fitCenter()
                    .crossFade()
                    .dontAnimate()
                    .into(holder.profileImage);

        }

        @Override
        public int getItemCount() {
            return profilesModelList.size();
        }

        /**
         * Caches the four child views so that binding does not repeat the findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_matri_id;
            public TextView tv_details;
            public ImageView profileImage;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.text_name);
                tv_matri_id = (TextView) itemView.findViewById(R.id.text_matri_id);
                tv_details = (TextView) itemView.findViewById(R.id.text_details);
                profileImage = (ImageView) itemView.findViewById(R.id.profile_image);

            }

        }
    }


    /**
     * Full-row adapter for the vertical lists. It shows the detailed profile, and its click
     * handlers either open the gallery, profile or membership screens or send shortlist and
     * interest changes, each change ending in a full reload through getJustJoinedProfiles.
     */
    public class RecentProfilesListAdapter extends RecyclerView.Adapter<RecentProfilesListAdapter.ViewHolder> {
        Context context;
        List<ProfilesModel> profilesModelList;
        SharedPreferences preferences;
        String userid, password, paymentStatus, contactsRemaining, horoscopesRemaining;
        HomePageActivity homePageActivity;

        /**
         * The payment status is read once here; because the fragment builds a new adapter after
         * saving the status on each reload, the value matches the latest response. It defaults to
         * "no", which sends every gated action to the upgrade prompt.
         */
        public RecentProfilesListAdapter(Context context, List<ProfilesModel> profilesModelList) {
            this.context = context;
            this.profilesModelList = profilesModelList;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
            homePageActivity = HomePageActivity.getInstance();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the full row, which has the gallery, share, shortlist and interest
            // controls.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_profile_listing_row_home_page, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The listeners below capture this row's model, so each click acts on the profile
            // bound at bind time; a recycled holder gets new listeners when it is bound again.
            ProfilesModel profilesModel = profilesModelList.get(position);
            holder.tv_name.setText(profilesModel.getName());
            holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
            // Shows the count string saved while parsing, or "0" when the profile had no album.
            holder.tv_album_count.setText(profilesModel.getAlbumCount());
            // Joins eight fields in a fixed order with ", " between them, after the age with its
            // "Yrs" suffix.
            holder.tv_details.setText(profilesModel.getAge() + "Yrs, " +
                    profilesModel.getHeight() + ", " +
                    profilesModel.getWeight() + ", " +
                    profilesModel.getMaritalStatus() + ", " +
                    profilesModel.getStar() + ", " +
                    profilesModel.getEducation() + ", " +
                    profilesModel.getOccupassion() + ", " +
                    profilesModel.getCurrentDistrict()
            );
            Glide.with(context).load(profilesModel.getImage())
                    .thumbnail(Glide.with(context).load(R.drawable.load))
                    .fitCenter()
                    .crossFade()
                    .dontAnimate()
                    .into(holder.profileImage);

            // Photo tap: paid members get the gallery screen with the whole model passed as the
            // "Imges" extra, so ProfilesModel must be Serializable or Parcelable; others see the
            // photo in a popup whose button leads to membership.
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares exactly with "yes"; any other stored value, including the default
                    // "no", counts as unpaid.
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        // NEW_TASK lets startActivity succeed from a Context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    } else {
                        // Unpaid users still see the main photo, enlarged, but not the album.
                        showpopupMessageDialog(profilesModel.getImage());
                    }
                }
            });
            // The gallery strip opens the same screen with the same extras as the photo, but
            // unpaid users get the upgrade dialog instead of the popup.
            holder.layout_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Imges", profilesModel);
                        intent.putExtra("Name", profilesModel.getName());
                        intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }


                }
            });
            // The full profile is opened by matrimony ID, not by the internal id field.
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


            // Only the exact text "yes" marks a profile as shortlisted. Index 0 of
            // getCompoundDrawables is the left drawable, so the row layout must give this view
            // one.
            if (profilesModel.getIsShortlisted().equals("yes")) {
                holder.tv_shortlist.getCompoundDrawables()[0]
                        .setTint(context.getResources().getColor(R.color.grayColor));
                // The text colour and the drawable tint change together so the button reads as
                // already done.
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_shortlist.setText("Shortlisted");
            } else {
                holder.tv_shortlist.getCompoundDrawables()[0]
                        .setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_shortlist.setText("Shortlist");
            }
            // Same styling rule for interest: "yes" greys the button and its left drawable, and
            // any other value shows the active look.
            if (profilesModel.getIsInterestSent().equals("yes")) {
                holder.tv_send_interest.getCompoundDrawables()[0]
                        .setTint(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                holder.tv_send_interest.setText("interest Sent");
            } else {
                holder.tv_send_interest.getCompoundDrawables()[0]
                        .setTint(context.getResources().getColor(R.color.colorPrimary));
                holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_send_interest.setText("Send Interest");
            }
            // Date and time are taken at click time in the device's default time zone, in the
            // patterns yyyy-MM-dd and HH:mm:ss.
            holder.tv_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String current_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                    if (paymentStatus.equals("yes")) {
                        // Only "no" sends a new shortlist; any other value, including "yes",
                        // offers removal using the stored shortlist ID.
                        if (profilesModel.getIsShortlisted().equals("no")) {
                            shortList(profilesModel.getMatrimonyID(), currentDate, current_time);
                        } else {
                            // Passing the shortlist ID parsed for this row lets the removal call
                            // name the exact entry.
                            showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?", profilesModel.getShortlistID());
                        }
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            holder.tv_send_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (paymentStatus.equals("yes")) {
                        // Only "no" opens the message picker; any other value offers to withdraw
                        // the interest by its interest ID.
                        if (profilesModel.getIsInterestSent().equals("no")) {
                            showInterestMessageDialog(profilesModel.getMatrimonyID());
                        } else {
                            showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?", profilesModel.getInterestID());
                        }
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });
            // Sharing needs no payment; it builds a plain-text summary from the same eight fields
            // as the details line and lets the user pick an app.
            holder.layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_SEND with type text/plain and a subject extra; the body is built from
                    // this row's model.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : \n\n " +
                            "Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " ).\n\n " +
                            profilesModel.getAge() + "Yrs, " +
                            profilesModel.getHeight() + ", " +
                            profilesModel.getWeight() + ", " +
                            profilesModel.getMaritalStatus() + ", " +
                            profilesModel.getStar() + ", " +
                            profilesModel.getEducation() + ", " +
                            profilesModel.getOccupassion() + ", " +
                            profilesModel.getCurrentDistrict() +
                            ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony."
                    );
                    // Calls the fragment's startActivity, not the context's, so the fragment must
                    // still be attached when the share button is tapped.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            });
        }

        /**
         * Non-paying members who tap a photo see it enlarged. The dialog can't be closed by back
         * or an outside touch, only by the cancel text, the cancel button, or the button that
         * opens membership.
         */
        public void showpopupMessageDialog(String image) {
            // Uses the fragment's getContext(), while the other dialogs here use the adapter's
            // context.
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_image_popup);
            ImageView profileImage;
            profileImage = dialog.findViewById(R.id.image_profile);
            // daywiseText is wired as a second close control next to the cancel button.
            TextView daywiseText = dialog.findViewById(R.id.text_cancel);
            Button cancelButton = dialog.findViewById(R.id.button_cancel);
            Button viewProfileButton = (Button) dialog.findViewById(R.id.button_view_profile);
            // Picasso shows the load drawable while it fetches the image from the given address.
            Picasso.get().load(image).placeholder(R.drawable.load).into(profileImage);
            daywiseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            viewProfileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means that returning to this screen shows no popup.
                    dialog.dismiss();
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            dialog.show();
        }

        /**
         * Upgrade prompt used by every gated action: ok opens the membership screen and Cancel
         * just closes. Back also closes it, because setCancelable(false) is not called.
         */
        public void showAlertDialog(String message) {
            AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Uses the adapter's context with NEW_TASK, like the other navigation here.
                    Intent intent = new Intent(context, MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // cancel() closes the dialog and fires any cancel listener; none is set here.
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Plain notice with a single ok button that only closes the dialog.
         */
        public void showAlertDialog3(String message) {
            AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Yes sends the interest removal for the given ID; either button closes the dialog,
         * because AlertDialog buttons dismiss it by default.
         */
        public void showAlertDialog1(String message, String interest_id) {
            AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Runs the removal request; the row changes only after the reload that the
                    // request triggers.
                    removeInterest(interest_id);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Shortlist counterpart of showAlertDialog1: Yes removes the entry by its shortlist ID.
         */
        public void showAlertDialog2(String message, String shortlistID) {
            AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    removeShortlist(shortlistID);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Looks up each row view once per holder, so onBindViewHolder only sets values and
         * listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            LinearLayout layout_gallery;
            TextView tv_album_count;
            LinearLayout layout_share;
            public TextView tv_matri_id;
            public TextView tv_details;
            public TextView tv_view_profile;
            public TextView tv_send_interest;
            public TextView tv_shortlist;
            public TextView tv_date;
            public ImageView profileImage;
            public LinearLayout linearLayout;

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
                layout_gallery = itemView.findViewById(R.id.layout_gallery);
                tv_album_count = itemView.findViewById(R.id.text_album_count);
                layout_share = (LinearLayout) itemView.findViewById(R.id.layout_share);

            }

        }

        @Override
        public int getItemCount() {
            return profilesModelList.size();
        }

        /**
         * Posts the chosen message with the login values, partner ID and click-time date and time.
         * A message_code of "1" under "response" counts as success and triggers a full reload; any
         * other code only closes the progress dialog.
         */
        public void sendInterest(String message, String partnerID, String date, String time) {
            // The progress dialog is closed on every path below: after the success check, after a
            // parse failure, and before any retry on error.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            // All network calls share the app-wide queue from VolleySingleton; this one does not
            // clear the cache.
            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            // The date is sent twice, as view date and as registration date, with the time as
            // registration time.
            JsonObjectRequest jsonObjectRequest = new JsonFormRequest(
                    StringConstants.mainUrl1 + StringConstants.sendInterestUrl, StringConstants.inputUserId + "=" + android.net.Uri.encode(userid) + "&" +
                            StringConstants.inputPassword + "=" + android.net.Uri.encode(password) + "&" + StringConstants.inputInterest + "=" + android.net.Uri.encode(message) + "&" +
                            StringConstants.inputPartnerID + "=" + partnerID + "&" +
                            StringConstants.inputViewDate + "=" + date + "&" + StringConstants.inputRegDate + "=" + date + "&" + StringConstants.inputRegTime + "=" + time,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                // Success data sits under "response"; if that object is missing,
                                // the exception path skips the toast and the reload.
                                JSONObject jsonObject = response.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    if (jsonObject.getString("message_code").equals("1")) {
                                        Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                        getJustJoinedProfiles();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Dismissed after parsing, whether or not parsing succeeded.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Closed before a possible retry, which opens its own progress dialog.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        // A timeout re-sends with the same date and time captured at the first
                        // click.
                        sendInterest(message, partnerID, date, time);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }

        /**
         * Removes an interest with a GET whose query is the endpoint followed by the ID parameter.
         * Success is the top-level "Interest Profile" value "Interest Removed", unlike the POST
         * calls, which look under "response".
         */
        public void removeInterest(String interest_id) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            // A GET with a null body; JsonObjectRequest parses the reply into the JSONObject
            // passed to onResponse.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    StringConstants.mainUrl1 + StringConstants.removeInterest +
                            StringConstants.inputInterestID + "=" + interest_id, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Interest Profile")) {
                                    if (response.getString("Interest Profile").equals("Interest Removed")) {
                                        // Reloading rebuilds the adapters, so the row switches
                                        // back to "Send Interest" only once the server data
                                        // returns.
                                        getJustJoinedProfiles();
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
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeInterest(interest_id);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }

        /**
         * Same flow as removeInterest, but keyed on "Shortlisted Profile" equal to "Shortlist
         * Removed".
         */
        public void removeShortlist(String shortlist_id) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    StringConstants.mainUrl1 + StringConstants.removeShortlist +
                            StringConstants.inputShortlistID + "=" + shortlist_id, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                if (response.has("Shortlisted Profile")) {
                                    if (response.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                        getJustJoinedProfiles();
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
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        removeShortlist(shortlist_id);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }

        /**
         * Posts a shortlist for the partner with the login values and the click-time date and
         * time; success uses the same message_code "1" shape as sendInterest.
         */
        public void shortList(String partnerID, String date, String time) {
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading..");
            pDialog.setTitle("");
            pDialog.show();

            RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
            // Same form-body pattern as sendInterest, without the message field.
            JsonObjectRequest jsonObjectRequest = new JsonFormRequest(StringConstants.mainUrl1 + StringConstants.shortListUrl,
                    StringConstants.inputUserId + "=" + android.net.Uri.encode(userid) + "&" + StringConstants.inputPassword + "=" + android.net.Uri.encode(password) + "&" +
                    StringConstants.inputPartnerID + "=" + partnerID + "&" + StringConstants.inputViewDate + "=" + date + "&" + StringConstants.inputRegDate + "=" + date
                    + "&" + StringConstants.inputRegTime + "=" + time,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("Response", response.toString());
                            try {
                                JSONObject jsonObject = response.getJSONObject("response");
                                if (jsonObject.has("message_code")) {
                                    if (jsonObject.getString("message_code").equals("1")) {
                                        // The reload is asynchronous, so the toast appears before
                                        // the refreshed rows, which show "Shortlisted" once they
                                        // arrive.
                                        getJustJoinedProfiles();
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
                    String errorMessage = StringConstants.ErrorMessage(error);
                    if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                        // Retries with the same partner, date and time.
                        shortList(partnerID, date, time);
                    }
                }
            });
            requestQueue.add(jsonObjectRequest);
        }

        /**
         * Lets the user pick a preset interest message from radio buttons and sends it for the
         * given profile; the dialog cannot be cancelled by back or an outside touch.
         */
        public void showInterestMessageDialog(String profileID) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_send_interest_dialog);
            RadioGroup radioGroup;
            radioGroup = dialog.findViewById(R.id.radio_interest_message);
            // A one-slot array, because anonymous listeners may only capture effectively final
            // locals; the change listener writes the slot and the submit listener reads it. It
            // starts empty, meaning nothing is chosen.
            final String[] interestMessage = {""};
            Button cancelButton = dialog.findViewById(R.id.button_cancel);
            Button submitButton = dialog.findViewById(R.id.button_submit);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // checkedId names the newly selected button, and findViewById on the group
                    // returns that button.
                    RadioButton radioButton = radioGroup.findViewById(checkedId);
                    // Stores the button's trimmed label, so the text shown to the user is exactly
                    // the text sent.
                    interestMessage[0] = radioButton.getText().toString().trim();
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onClick(View view) {
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String current_time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The dialog closes before the check, so submitting with no choice shows the
                    // toast and the user must open the dialog again.
                    dialog.dismiss();
                    if (!interestMessage[0].isEmpty()) {
                        // The profile ID given when the dialog opened becomes the partner ID of
                        // the request.
                        sendInterest(interestMessage[0], profileID, currentDate, current_time);
                    } else {
                        Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel sends nothing, and the chosen message is dropped with the dialog.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
