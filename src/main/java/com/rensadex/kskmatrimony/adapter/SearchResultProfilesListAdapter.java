/*
 * Binds a list of search-result profiles to RecyclerView rows and wires each row's buttons to
 * actions that depend on membership. The constructor reads the signed-in user's ID, password,
 * payment status and profile ID from shared preferences once, and every click handler except share
 * checks that cached payment status first. Paid users open the gallery or full profile, or go
 * through confirmation and message dialogs into Volley requests on the singleton queue. A
 * successful response writes the new state into the ProfilesModel and restyles the tapped TextView
 * directly, so the row stays correct when it is rebound. Unpaid users are sent toward the
 * membership screen through alert or image-popup dialogs.
 */
package com.rensadex.kskmatrimony.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import androidx.recyclerview.widget.RecyclerView;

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
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list by reference and never copies it, so getItemCount and onBindViewHolder
 * always read the list's current contents; the caller must notify the adapter after changing it.
 */
public class SearchResultProfilesListAdapter extends RecyclerView.Adapter<SearchResultProfilesListAdapter.ViewHolder> {


    /**
     * Looks up every child view once when a row is inflated, so onBindViewHolder can fill recycled
     * rows without searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_login_user;
        LinearLayout layout_share;

        public TextView tv_name, tv_matri_id, tv_details, tv_view_profile, tv_send_interest, tv_shortlist, tv_album_count;
        public LinearLayout linearLayout;
        public ImageView profileImage;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.text_name);
            tv_matri_id = itemView.findViewById(R.id.text_matri_id);
            tv_details = itemView.findViewById(R.id.text_details);
            tv_view_profile = itemView.findViewById(R.id.text_view_profile);
            tv_send_interest = itemView.findViewById(R.id.text_send_inerest);
            tv_shortlist = itemView.findViewById(R.id.text_shortlist);
            tv_album_count = itemView.findViewById(R.id.text_album_count);
            linearLayout = itemView.findViewById(R.id.layout_gallery);
            profileImage = itemView.findViewById(R.id.profile_image);
            // Filled in onBindViewHolder with the signed-in user's profile ID, so this text is the
            // same on every row, not the listed profile's ID.
            tv_login_user = itemView.findViewById(R.id.text_login_id);
            layout_share = itemView.findViewById(R.id.layout_share);
        }
    }

    List<ProfilesModel> profilesModelList;
    Context context;
    /**
     * Read once in the constructor. If the user upgrades while this adapter is alive, clicks keep
     * using the old paymentStatus until a new adapter is created.
     */
    String userid, password, paymentStatus, profileID;
    SharedPreferences preferences;
    HomePageActivity homePageActivity;


    public SearchResultProfilesListAdapter(Context context, List<ProfilesModel> profilesModelList) {

        this.context = context;
        this.profilesModelList = profilesModelList;
        preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        // Missing keys fall back to "0" for the IDs and password and to "no" for payment, so a
        // user with no stored payment flag is treated as unpaid.
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        homePageActivity = HomePageActivity.getInstance();

    }

    /**
     * Inflates the row with the parent so the parent's layout params apply, but with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_result_profile_listing_row, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Runs for every bind, including recycled holders. All click listeners are replaced here, each
     * capturing this position's profilesModel, so a reused row never acts on the profile it showed
     * before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ProfilesModel profilesModel = profilesModelList.get(position);

        holder.tv_name.setText(profilesModel.getName());
        holder.tv_login_user.setText(profileID);
        holder.tv_matri_id.setText(profilesModel.getMatrimonyID());
        // Joins eight fields with ", ". For example, age "27", height "5ft 6in", weight "60kg",
        // then marital status, star, education, occupation and district give "27Yrs, 5ft 6in,
        // 60kg, ...". No space is put before "Yrs".
        holder.tv_details.setText(profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());
        holder.tv_album_count.setText(profilesModel.getAlbumCount());
        // The load drawable is shown as a thumbnail until the profile image arrives. Calling into
        // on a recycled ImageView replaces any load still pending for that view.
        Glide.with(context).load(profilesModel.getImage())
                .thumbnail(Glide.with(context).load(R.drawable.load))
                .fitCenter()
                .crossFade()
                .dontAnimate()
                .into(holder.profileImage);


        // Paid users get the gallery with the whole model passed under the "Imges" extra. Unpaid
        // users get a popup of the single profile image with an upgrade route, not the plain text
        // alert used by the other buttons.
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentStatus.equals("yes")) {
                    Intent intent = new Intent(context, GalleryNewActivity.class);
                    // NEW_TASK lets startActivity work when context is an application or other
                    // non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Imges", profilesModel);
                    intent.putExtra("Name", profilesModel.getName());
                    intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                    context.startActivity(intent);
                } else {
                    showpopupMessageDialog(profilesModel.getImage());
                }
            }
        });

        // Only the matrimony ID is passed; ProfileFullViewActivity receives nothing else from this
        // row.
        holder.tv_view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentStatus.equals("yes")) {

                    Intent intent = new Intent(context, ProfileFullViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                    (context).startActivity(intent);

                } else {
                    showAlertDialog("Please upgrade your membership");

                }
            }
        });

        // Opens the same gallery as tapping the photo, but unpaid users see the text alert here
        // instead of the image popup.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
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
                    showAlertDialog("Please upgrade your membership");}
            }
        });

/////////////////////////////////////////////////For Checking Shortlist////////////////////////////////////////////////////
        if (profilesModel.getIsShortlisted().equals("yes")) {

            // Index 0 of getCompoundDrawables is the left drawable, so the row layout has to give
            // this TextView one or the setTint call has nothing to act on.
            holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
            holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));

            holder.tv_shortlist.setText("Shortlisted");
        } else {
            holder.tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
            holder.tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));

            holder.tv_shortlist.setText("Shortlist");
        }

/////////////////////////////////////////////////For Checking Interest////////////////////////////////////////////////////
        if (profilesModel.getIsInterestSent().equals("yes")) {
            holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
            holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));

            holder.tv_send_interest.setText("interest Sent");
        } else {
            holder.tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
            holder.tv_send_interest.setTextColor(context.getResources().getColor(R.color.black));

            holder.tv_send_interest.setText("Send Interest");
        }



        /////////////////////////////////////////////////For Shortlist Button Click Action////////////////////////////////////////////////////
        holder.tv_shortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both strings are built at click time with the device's default time zone and
                // locale. The time pattern gives values such as "14:05:09", and the date has a
                // four-digit year, then month and day. The same date is sent as both view date and
                // registration date.
                SimpleDateFormat timeZone = new SimpleDateFormat("yyyy-MM-dd");
                String date = timeZone.format(new Date());
                //get current time
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String currentTime = sdf.format(Calendar.getInstance().getTime());


                if (paymentStatus.equals("yes")) {

                    // Only the exact value "no" adds to the shortlist. Every other value goes to
                    // the removal prompt, which uses the shortlist ID stored in the model.
                    if (profilesModel.getIsShortlisted().equals("no")) {

                        shortList(profilesModel.getMatrimonyID(), date, currentTime, profilesModel, holder.tv_shortlist);

                    }  else {
                        showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?", profilesModel.getShortlistID(), profilesModel, holder.tv_shortlist);
                    }
                } else {
                    showAlertDialog("Please upgrade your membership");
                }
            }
        });

        /////////////////////////////////////////////////For Interest Button Click Action////////////////////////////////////////////////////
        holder.tv_send_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (paymentStatus.equals("yes")) {
                    // "no" opens the message picker, whose submit leads to sendInterest. Any other
                    // value offers removal using the model's interest ID.
                    if (profilesModel.getIsInterestSent().equals("no")) {

                        showInterestMessageDialog(profilesModel.getMatrimonyID(), profilesModel, holder.tv_send_interest);


                    }

                    else {
                        showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?", profilesModel.getInterestID(), profilesModel, holder.tv_send_interest);
                    }

                } else {
                    showAlertDialog("Please upgrade your membership");
                }
            }
        });
        // Works regardless of paymentStatus. It shares a plain-text summary built from the same
        // fields as tv_details, plus the name and matrimony ID.
        holder.layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                intent.putExtra(Intent.EXTRA_TEXT, "I have found a profile : " + "\n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." + "\n\n " + profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict() + ". View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.");
                // Wrapping in a chooser makes the system show its app picker titled "Share via" on
                // every share.
                context.startActivity(Intent.createChooser(intent, ("Share via")));
            }
        });
    }


    /**
     * The dialog is not cancelable, so back presses and outside taps do nothing. Only the cancel
     * text, the cancel button or the view-profile button close it, and that last one leads to the
     * membership screen, not to the profile.
     */
    public void showpopupMessageDialog(String profileImage) {


        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_image_popup);

        ImageView image_profile = dialog.findViewById(R.id.image_profile);
        TextView text_cancel = dialog.findViewById(R.id.text_cancel);
        Button bt_cancel = dialog.findViewById(R.id.button_cancel);
        Button bt_view_profile = dialog.findViewById(R.id.button_view_profile);

        // Picasso shows the load drawable as a placeholder until the image at the given URL is
        // ready.
        Picasso.get().
                load(profileImage).
                placeholder(R.drawable.load).
                into(image_profile);

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        bt_view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the activity starts so the dialog does not stay over the screen
                // that the user comes back to.
                dialog.dismiss();

                Intent intent = new Intent(context, MembershipActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        dialog.show();
    }


    @Override
    public int getItemCount() {
        return profilesModelList.size();
    }


    /**
     * Yes calls removeShortlist. AlertDialog buttons close the dialog by themselves, so the Yes
     * handler needs no dismiss.
     */
    public void showAlertDialog2(String msg, final String shortListID, final ProfilesModel profilesModel, final TextView tv_shortlist) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                removeShortlist(shortListID, profilesModel, tv_shortlist);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Despite its parameter name, tv_shortlist receives the send-interest TextView from
     * onBindViewHolder. Yes passes it to removeInterest so that button can be reset.
     */
    public void showAlertDialog1(String msg, final String interestID, final ProfilesModel profilesModel, final TextView tv_shortlist) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                removeInterest(interestID, profilesModel, tv_shortlist);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Shows a progress dialog, then sends a form body to mainUrl1 + shortListUrl. On a success
     * code it marks the model and this TextView as shortlisted and shows a toast. The progress
     * dialog is dismissed on every path.
     */
    public void shortList(final String partnerID, String currentDate, String currentTime, final ProfilesModel profilesModel, final TextView tv_shortlist) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // The body is key=value pairs joined with "&". Only userid and password go through
        // Uri.encode; for example, a user ID "a b" is sent as "a%20b". The partner ID, date and
        // time are appended as they are.
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(

                StringConstants.mainUrl1 + StringConstants.shortListUrl, StringConstants.inputUserId + "=" + Uri.encode(userid)
                + "&" + StringConstants.inputPassword + "=" + Uri.encode(password)
                + "&" + StringConstants.inputPartnerID + "=" + partnerID
                + "&" + StringConstants.inputViewDate + "=" + currentDate
                + "&" + StringConstants.inputRegDate + "=" + currentDate
                + "&" + StringConstants.inputRegTime + "=" + currentTime,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObject) {
                        Log.d("Response", responseObject.toString());

                        try {
                            // Expects {"response": {"message_code": ...}}. A missing "response"
                            // object throws JSONException, which is caught. A code other than "1"
                            // changes nothing and shows no message.
                            JSONObject jsonObject = responseObject.getJSONObject("response");
                            if (jsonObject.has("message_code")) {
                                String mesageCode = jsonObject.getString("message_code");
                                if (mesageCode.equals("1")) {
                                    // The model is updated first so a later rebind of this row
                                    // also shows "Shortlisted". The check that follows is
                                    // therefore always true here.
                                    profilesModel.setIsShortlisted("yes");
                                    if (profilesModel.getIsShortlisted().equals("yes")) {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.grayColor));

                                        tv_shortlist.setText("Shortlisted");
                                    }

                                    Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the progress dialog closes even when
                        // parsing fails.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network error closes the dialog. StringConstants.ErrorMessage turns
                        // it into text, which is tested as a regex with matches. Only the timeout
                        // text re-sends the same request, which shows a new progress dialog; every
                        // other error ends without feedback.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        String errorMessage = StringConstants.ErrorMessage(error);
                        if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                            shortList(partnerID, currentDate, currentTime, profilesModel, tv_shortlist);
                        }
                    }
                }
        );
        // Volley delivers both listeners on the main thread, which is why they can change views
        // and show toasts directly.
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Same request pattern as shortList, with the chosen interest message added as an encoded form
     * field. A success restyles the button as "Interest sent" but shows no toast.
     */
    public void sendInterest(final String message, final String partnerID, String currentDate, String currentTime, final ProfilesModel profilesModel, final TextView tv_send_interest) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonFormRequest(

                StringConstants.mainUrl1 + StringConstants.sendInterestUrl, StringConstants.inputUserId + "=" + Uri.encode(userid)
                + "&" + StringConstants.inputPassword + "=" + Uri.encode(password)
                + "&" + StringConstants.inputInterest + "=" + Uri.encode(message)
                + "&" + StringConstants.inputPartnerID + "=" + partnerID
                + "&" + StringConstants.inputViewDate + "=" + currentDate
                + "&" + StringConstants.inputRegDate + "=" + currentDate
                + "&" + StringConstants.inputRegTime + "=" + currentTime,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObject) {
                        Log.d("Response", responseObject.toString());

                        try {
                            // Reads the same nested response.message_code shape as shortList; only
                            // "1" counts as success.
                            JSONObject jsonObject = responseObject.getJSONObject("response");
                            if (jsonObject.has("message_code")) {
                                String mesageCode = jsonObject.getString("message_code");
                                if (mesageCode.equals("1")) {
                                    // Setting the model before restyling keeps the sent state when
                                    // this row is rebound later.
                                    profilesModel.setIsInterestSent("yes");
                                    if (profilesModel.getIsInterestSent().equals("yes")) {
                                        tv_send_interest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                        tv_send_interest.setText("Interest sent");
                                    }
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
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        // A timeout re-sends with the same message, dates and target view; other
                        // errors only close the progress dialog.
                        String errorMessage = StringConstants.ErrorMessage(error);
                        if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                            sendInterest(message, partnerID, currentDate, currentTime, profilesModel, tv_send_interest);
                        }
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * OK opens the membership screen and Cancel closes the dialog. Every membership gate in
     * onBindViewHolder uses this dialog, except tapping the profile image.
     */
    public void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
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


    /**
     * Lets the user pick a preset interest message from radio buttons and sends it with
     * sendInterest. Because the dialog is not cancelable, only Cancel or Submit closes it.
     */
    public void showInterestMessageDialog(final String profileID, final ProfilesModel profileModel, final TextView textView) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_send_interest_dialog);


        RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
        // A one-element array lets the anonymous radio listener write the selection, since a
        // captured local must be effectively final. An empty string means nothing has been picked
        // yet.
        final String[] interestMessage = {""};
        Button bt_cancel = dialog.findViewById(R.id.button_cancel);
        Button button_submit = dialog.findViewById(R.id.button_submit);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The trimmed label of the checked radio button is the message sent to the server,
                // so the layout's radio texts are the payload.
                RadioButton radio_btn = group.findViewById(checkedId);
                interestMessage[0] = radio_btn.getText().toString().trim();

            }
        });


        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SimpleDateFormat timeZone = new SimpleDateFormat("yyyy-MM-dd");
                String date = timeZone.format(new Date());
                //get current time
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String currentTime = sdf.format(Calendar.getInstance().getTime());

                // The dialog closes before the selection is checked. With no choice made, the user
                // only sees a toast and must tap Send Interest again.
                dialog.dismiss();
                if (!interestMessage[0].isEmpty()) {
                    sendInterest(interestMessage[0], profileID, date, currentTime, profileModel, textView);
                } else {
                    Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Removes a shortlist entry with a GET request and, when the server confirms, resets the model
     * and the button to the "Shortlist" state.
     */
    public void removeShortlist(final String shortListID, final ProfilesModel profilesModel, final TextView tv_shortlist) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // The shortlist ID is appended straight after inputShortlistID, so that constant supplies
        // the query key; for example, ID "17" ends the URL with "17". There is no request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, StringConstants.mainUrl1 + StringConstants.removeShortlist + StringConstants.inputShortlistID + shortListID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObject) {
                        Log.d("Response", responseObject.toString());

                        try {
                            // This endpoint answers with a top-level "Shortlisted Profile" key
                            // instead of a nested response object. Only the value "Shortlist
                            // Removed" resets the row; any other value changes nothing silently.
                            if (responseObject.has("Shortlisted Profile")) {
                                String mesageStatus = responseObject.getString("Shortlisted Profile");
                                if (mesageStatus.equals("Shortlist Removed")) {

                                    // Setting "no" lets the shortlist click handler call shortList
                                    // again for this profile.
                                    profilesModel.setIsShortlisted("no");
                                    if (profilesModel.getIsShortlisted().equals("no")) {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));

                                        tv_shortlist.setText("Shortlist");
                                    }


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
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        String errorMessage = StringConstants.ErrorMessage(error);
                        // As in the other requests, only the timeout text triggers a repeat of the
                        // same removal.
                        if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                            removeShortlist(shortListID, profilesModel, tv_shortlist);
                        }
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Removes a sent interest with a GET request built like removeShortlist, and resets the model
     * and the passed TextView to the "Send Interest" state on confirmation.
     */
    public void removeInterest(final String interestID, final ProfilesModel profilesModel, final TextView tv_shortlist) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, StringConstants.mainUrl1 + StringConstants.removeInterest + StringConstants.inputInterestID + interestID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObject) {
                        Log.d("Response", responseObject.toString());

                        try {
                            // The status is read from the top-level "Interest Profile" key. Only
                            // "Interest Removed" resets the row.
                            if (responseObject.has("Interest Profile")) {
                                String mesageStatus = responseObject.getString("Interest Profile");
                                if (mesageStatus.equals("Interest Removed")) {

                                    profilesModel.setIsInterestSent("no");
                                    if (profilesModel.getIsInterestSent().equals("no")) {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                        tv_shortlist.setTextColor(context.getResources().getColor(R.color.black));

                                        tv_shortlist.setText("Send Interest");
                                    }


                                }

                                // Shows the server's status text whenever the key is present, so
                                // the user also sees the reply when the removal was not confirmed.
                                Toast.makeText(context, responseObject.getString("Interest Profile"), Toast.LENGTH_SHORT).show();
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
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        String errorMessage = StringConstants.ErrorMessage(error);
                        if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                            removeInterest(interestID, profilesModel, tv_shortlist);
                        }
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows a message with a single OK button that only closes the dialog, with no navigation.
     */
    public void showAlertDialog3(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }


}
