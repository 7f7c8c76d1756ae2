/*
 * Feeds a RecyclerView with profile rows plus an optional trailing loading row, and wires each
 * row's controls to navigation, dialogs and POST requests. The list passed to the constructor is
 * kept as the same object, not copied, and addItems, addLoading, removeLoading and clear change it
 * in place and notify the view. Login values and the base URL are read from shared preferences
 * once, in the constructor, and every request reuses them. Each request method shows a progress
 * dialog and sends form fields through the shared Volley queue. On a success reply it updates both
 * the passed-in label and the row's ProfilesModel, and on a timeout it runs itself again with the
 * same arguments.
 */
package com.rensadex.kskmatrimony;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertDialog;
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
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * The preference-backed values below are snapshots taken in the constructor. Later changes to
     * the stored preferences are not seen by an adapter that already exists.
     */
    SharedPreferences preferences;
    Context context;
    /**
     * Sent as the user id by the remove calls and by requestContact. The send and shortlist calls
     * send userid instead.
     */
    String profileID;
    String userid, password,paymentStatus,baseUrl;
    /**
     * Holds the profiles. While isLoaderVisible is true, it also holds one empty placeholder model
     * at the end.
     */
    private List<ProfilesModel> mPostItems;
    /**
     * Set by addLoading and cleared by removeLoading. getItemViewType reads it to decide whether
     * the last position is the loading row.
     */
    private boolean isLoaderVisible = false;

    /**
     * Missing preferences fall back to "0" for user id, password and base URL, and to "no" for
     * payment status. A user with no stored payment flag is therefore treated as unpaid by every
     * paymentStatus check in the rows.
     */
    public PostRecyclerAdapter1(Context context,List<ProfilesModel> postItems,String profileID) {
        this.mPostItems = postItems;
        this.context=context;
        this.profileID=profileID;
        preferences=context.getSharedPreferences(StringConstants.prefMySharedPreference,Context.MODE_PRIVATE);
        userid=preferences.getString(StringConstants.prefUserID,"0");
        password=preferences.getString(StringConstants.prefUserPassword,"0");
        paymentStatus=preferences.getString(StringConstants.prefPaymentStatus,"no");
        baseUrl=preferences.getString(StringConstants.mainUrl,"0");
    }

    /**
     * getItemViewType only ever returns these two codes, so the null default is not reached
     * through this adapter.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_listing_row, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder looks up its own data from mPostItems by position, so nothing beyond the
        // index is passed in.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 profiles and the loader added, the size is 11. Position 10 is then the
        // loading row and positions 0 to 9 are profile rows.
        if (isLoaderVisible) {
            return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the placeholder, so the loading row occupies a real adapter position.
        return mPostItems == null ? 0 : mPostItems.size();
    }

    /**
     * Appends after whatever is currently last. If the loading placeholder is still in the list,
     * the new profiles land after it, and a later removeLoading would drop the last profile
     * instead. Call removeLoading before this. notifyDataSetChanged rebinds every visible row.
     */
    public void addItems(List<ProfilesModel> postItems) {
        mPostItems.addAll(postItems);
        notifyDataSetChanged();
    }

    /**
     * Each call appends one empty ProfilesModel as the placeholder and announces only that single
     * insert. Only the last position is typed as the loading row.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mPostItems.add(new ProfilesModel());
        notifyItemInserted(mPostItems.size() - 1);
    }

    /**
     * Removes whatever element is last rather than a marked placeholder. The null check only skips
     * a null element, and an empty list gives position -1, which skips the removal.
     * isLoaderVisible is cleared even when nothing is removed.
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
     * Because mPostItems is the caller's list object, this empties the caller's list as well.
     */
    public void clear() {
        mPostItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, including the -1 that
     * removeLoading guards against.
     */
    ProfilesModel getItem(int position) {
        return mPostItems.get(position);
    }

    /**
     * Called when an unpaid user taps a row photo. Shows the image in a modal, with
     * R.drawable.load displayed while Picasso loads it. Both cancel controls close the modal, and
     * the view-profile button closes it and opens MembershipActivity.
     */
    public void showpopupMessageDialog(String image) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so a back press or an outside tap does not close it. Only
        // the three buttons wired below do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_image_popup);

        final ImageView mImageview = (ImageView) dialog.findViewById(R.id.image_profile);
        final TextView mCancelText = (TextView) dialog.findViewById(R.id.text_cancel);
        final Button mCancel = (Button) dialog.findViewById(R.id.button_cancel);
        final Button mViewProfile = (Button) dialog.findViewById(R.id.button_view_profile);

        Picasso.get().load(image)
                .placeholder(R.drawable.load) .into(mImageview);

        mCancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mViewProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MembershipActivity.class);
                // Lets startActivity succeed when context is not an Activity, since a new task is
                // then required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
        dialog.show();

    }

    /**
     * The upgrade prompt shown to unpaid users for members-only actions. The positive button opens
     * MembershipActivity and the negative button only closes the dialog.
     */
    public void showAlertDialog(String AlertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(AlertMessage);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Confirmation before withdrawing an interest. interestID is only passed through, because
     * removeInterest1 identifies the partner by the model's matrimony ID.
     */
    public void showAlertDialog1(String AlertMessage, final String interestID, final TextView mSendInterest, final ProfilesModel profilesModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(AlertMessage);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                removeInterest1(interestID, mSendInterest, profilesModel);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Confirmation before removing a shortlist entry. As with interests, shortlistID is passed
     * through while removeShortlist1 sends the model's matrimony ID.
     */
    public void showAlertDialog2(String AlertMessage, final String shortlistID, final TextView mShortlist, final ProfilesModel profilesModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(AlertMessage);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeShortlist1(shortlistID, mShortlist, profilesModel);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Success means a "response" object in the reply whose message_code is "1". Only then does the
     * label turn grey, change its text and mark the model as interest sent. Any other code leaves
     * everything unchanged. A reply without the object throws JSONException, which is logged.
     */
    public void sendInterest(final String intersetMessage, final String partnerID, final String viewDate, final String regTime, final TextView mSendInterest, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // The shared queue from VolleySingleton. Volley runs the request off the main thread and
        // delivers both listeners on the main thread, which is why they can change views directly.
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.sendInterestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject statusObject = new JSONObject(response).getJSONObject("response");
                            if (statusObject.has("message_code")) {
                                String message_code = statusObject.getString("message_code");
                                if (message_code.equals("1")) {
                                    Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                    // Index 0 is the left compound drawable, so the label must
                                    // have one for this tint call to work.
                                    mSendInterest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                    mSendInterest.setTextColor(context.getResources().getColor(R.color.grayColor));
                                    mSendInterest.setText("Interest Sent");
                                    profilesModel.setIsInterestSent("yes");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the try block, so the dialog closes on success, on other
                        // codes and on a parse failure alike.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Only the timeout text produced by StringConstants.ErrorMessage leads to a retry.
                // The retry calls this method again with the same arguments, opening a new
                // progress dialog and queuing a new request, and it repeats as long as timeouts
                // keep coming. Other errors end with no message.
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    sendInterest(intersetMessage, partnerID, viewDate, regTime, mSendInterest, profilesModel);
                }
            }
        }) {
            // Volley calls this while building the body, so these become form-encoded POST fields.
            // userid and password are the constructor's preference values.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, userid);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputInterest, intersetMessage);
                map.put(StringConstants.inputPartnerID, partnerID);
                map.put(StringConstants.inputViewDate, viewDate);
                map.put(StringConstants.inputRegDate, viewDate);
                map.put(StringConstants.inputRegTime, regTime);
                return map;
            }
        };
        // Adding to the queue starts the request. The method returns at once, and the label and
        // model change later inside the listener.
        queue.add(request);
    }

    /**
     * Success here is a top-level "Interest Profile" value equal to "Interest Removed". It
     * restores the primary-colour tint, black text and the send label, and sets the model's flag
     * back to "no". interestID is only reused for a timeout retry.
     */
    public void removeInterest(String interestID, final TextView mSendInterest, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeInterest,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // This endpoint replies with a flat object keyed by the label text,
                            // not with the "response" wrapper that the send calls read.
                            if (object.has("Interest Profile")) {
                                String message = object.getString("Interest Profile");
                                if (message.equals("Interest Removed")) {
                                    mSendInterest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                    mSendInterest.setTextColor(context.getResources().getColor(R.color.black));
                                    mSendInterest.setText("Send Interest");

                                    // The view-profile tap forwards this flag as IsinterestSent,
                                    // so resetting it keeps the next screen in step with the
                                    // label.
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
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    removeInterest(interestID, mSendInterest, profilesModel);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // profileID, not userid, fills the user id field here. The partner comes from the
                // model rather than from a parameter.
                map.put(StringConstants.inputUserId, profileID);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Mirrors removeInterest for the shortlist. Success is a top-level "Shortlisted Profile" value
     * of "Shortlist Removed", which resets the label's tint, text and colour and sets the model's
     * shortlist flag to "no".
     */
    public void removeShortlist(String shortListID, final TextView mShortlist, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeShortlist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("Shortlisted Profile")) {
                                String message = object.getString("Shortlisted Profile");
                                if (message.equals("Shortlist Removed")) {
                                    mShortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                                    mShortlist.setTextColor(context.getResources().getColor(R.color.black));
                                    mShortlist.setText("Shortlist");
                                    // Forwarded as IsShortListed on the next view-profile or
                                    // contact tap.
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
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    removeShortlist(shortListID, mShortlist, profilesModel);
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, profileID);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Sends the same fields and uses the same success check as shortList, but first clears the
     * queue's cache. Errors other than a timeout, and replies that fail to parse, are reported in
     * a toast.
     */
    public void shortList1(final String partnerID, final String viewDate, final String regTime, final TextView mShortlist, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        // Clears the whole cache of the shared queue, which affects cached responses for every
        // request that uses this queue, not only this one.
        queue.getCache().clear();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl + StringConstants.shortListUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                try {
                    JSONObject responseObj = new JSONObject(response);
                    JSONObject statusObject = responseObj.getJSONObject("response");
                    if (statusObject.has("message_code")) {
                        String message_code = statusObject.getString("message_code");
                        if (message_code.equals("1")) {
                            mShortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                            mShortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                            mShortlist.setText("Shortlisted");
                            profilesModel.setIsShortlisted("yes");
                            Toast.makeText(context, "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                        }
                        // This close sits inside the message_code branch. The catch block below
                        // closes the dialog separately when parsing fails.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);

                // Compared with equals, so only the exact timeout text retries. Any other message
                // is shown to the user.
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    shortList1(partnerID, viewDate, regTime, mShortlist, profilesModel);
                } else {
                    Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, userid);
                map.put(StringConstants.inputPartnerID, partnerID);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputViewDate, viewDate);
                map.put(StringConstants.inputRegDate, viewDate);
                map.put(StringConstants.inputRegTime, regTime);
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Reached from the Yes button of showAlertDialog2. Uses the same success check and form fields
     * as removeShortlist, after clearing the queue cache.
     */
    public void removeShortlist1(String shortListID, final TextView mShortlist, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        queue.getCache().clear();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl + StringConstants.removeShortlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("Shortlisted Profile")) {
                        String message = object.getString("Shortlisted Profile");
                        if (message.equals("Shortlist Removed")) {
                            mShortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                            mShortlist.setTextColor(context.getResources().getColor(R.color.black));
                            mShortlist.setText("Shortlist");
                            profilesModel.setIsShortlisted("no");
                        }
                    }
                    // Placed after the key check inside the try, so the dialog closes for any
                    // parseable reply, whether or not it matches.
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    removeShortlist1(shortListID, mShortlist, profilesModel);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, profileID);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Reached from the submit button of showInterestMessageDialog. Uses the same fields and
     * success check as sendInterest, after clearing the queue cache.
     */
    public void sendInterest1(final String intersetMessage, final String partnerID, final String viewDate, final String regTime, final TextView mSendInterest, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        queue.getCache().clear();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl + StringConstants.sendInterestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                try {
                    JSONObject responseObj = new JSONObject(response);
                    JSONObject statusObject = responseObj.getJSONObject("response");
                    if (statusObject.has("message_code")) {
                        String message_code = statusObject.getString("message_code");
                        if (message_code.equals("1")) {
                            Toast.makeText(context, "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                            mSendInterest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                            mSendInterest.setTextColor(context.getResources().getColor(R.color.grayColor));
                            mSendInterest.setText("Interest Sent");
                            profilesModel.setIsInterestSent("yes");
                        }
                        // Placed inside the message_code branch, so a reply whose "response"
                        // object lacks that key leaves this dialog open.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    sendInterest1(intersetMessage, partnerID, viewDate, regTime, mSendInterest, profilesModel);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, userid);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputInterest, intersetMessage);
                map.put(StringConstants.inputPartnerID, partnerID);
                map.put(StringConstants.inputViewDate, viewDate);
                map.put(StringConstants.inputRegDate, viewDate);
                map.put(StringConstants.inputRegTime, regTime);
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Reached from the Yes button of showAlertDialog1. Uses the same reply check and fields as
     * removeInterest, after clearing the cache.
     */
    public void removeInterest1(String interestID, final TextView mSendInterest, final ProfilesModel profilesModel) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        queue.getCache().clear();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl + StringConstants.removeInterest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("Interest Profile")) {
                        String message = object.getString("Interest Profile");
                        if (message.equals("Interest Removed")) {
                            mSendInterest.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.colorPrimary));
                            mSendInterest.setTextColor(context.getResources().getColor(R.color.black));
                            mSendInterest.setText("Send Interest");
                            profilesModel.setIsInterestSent("no");
                        }
                    }
                    // Closes for any parseable reply, matched or not. A parse failure goes to the
                    // catch block below without closing the dialog.
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    removeInterest1(interestID, mSendInterest, profilesModel);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, profileID);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputPartnerID, profilesModel.getMatrimonyID());
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Adds the partner to the user's shortlist. On message_code "1" the label turns grey and reads
     * as shortlisted, the model's flag becomes "yes" and a toast confirms it.
     */
    public void shortList(final String partnerID, final String viewDate, final String regTime, final TextView mShortlist, final ProfilesModel profilesModel) {

        final ProgressDialog pDialog = new ProgressDialog(context);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.shortListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // Throws JSONException when the reply has no "response" object. That
                            // exception is logged, and the dialog still closes below.
                            JSONObject statusObject = new JSONObject(response).getJSONObject("response");
                            if (statusObject.has("message_code")) {
                                String message_code = statusObject.getString("message_code");
                                if (message_code.equals("1")) {
                                    mShortlist.getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.grayColor));
                                    mShortlist.setTextColor(context.getResources().getColor(R.color.grayColor));
                                    mShortlist.setText("Shortlisted");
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
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    shortList(partnerID, viewDate, regTime, mShortlist, profilesModel);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put(StringConstants.inputUserId, userid);
                map.put(StringConstants.inputPartnerID, partnerID);
                map.put(StringConstants.inputPassword, password);
                map.put(StringConstants.inputViewDate, viewDate);
                map.put(StringConstants.inputRegDate, viewDate);
                map.put(StringConstants.inputRegTime, regTime);
                return map;
            }
        };
        queue.add(request);
    }

    /** Sends a contact request; on "success" the label and the row's model turn to a sent request. */
    public void requestContact(final String partnerID, final String viewDate, final String regTime, final TextView mShortlist, final ProfilesModel profilesModel) {
        // Same progress-dialog and retry pattern as the other requests, but aimed at the
        // contact-request endpoint.
        final ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestContactUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Unlike the other calls, success is the plain string "success" under
                            // "response". The model becomes sent but not granted, which matches
                            // the "Request Sent" case in onBind.
                            if (jsonObject.has("response") && jsonObject.getString("response").equals("success")) {
                                profilesModel.setContactRequestSent("yes");
                                profilesModel.setContactRequestStatus("no");
                                // Only the text changes here. The label's tint and colour are left
                                // as they are.
                                mShortlist.setText("Request Sent");
                                Toast.makeText(context, "Request Sent", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.matches("Connection TimeOut! Please check your internet connection.")) {
                    requestContact(partnerID, viewDate, regTime, mShortlist, profilesModel);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Uses profileID as the user id, like the remove calls.
                map.put(StringConstants.inputUserId, profileID);
                map.put(StringConstants.inputPartnerID, partnerID);
                map.put(StringConstants.inputPassword, password);
                // Joins date and time with a space. A viewDate in yyyy-MM-dd and a regTime in
                // HH:mm:ss give one value shaped "yyyy-MM-dd HH:mm:ss".
                map.put("reg_datetime", viewDate + " " + regTime);
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Lets the user pick a preset interest text from radio buttons and sends it through
     * sendInterest1. profileId becomes the partner ID.
     */
    public void showInterestMessageDialog(final String profileId, final TextView sendInterest, final ProfilesModel profilesModel) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_send_interest_dialog);
        final RadioGroup mRadioGroup = (RadioGroup) dialog.findViewById(R.id.radio_interest_message);
        // A one-element array, so the anonymous listeners can change the chosen text, which a
        // captured local variable cannot.
        final String[] interestMessage = {""};
        Button mCancel=dialog.findViewById(R.id.button_cancel);
        Button mSubmit=dialog.findViewById(R.id.button_submit);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // Keeps the chosen button's trimmed label. The text stays empty until some button
                // is checked.
                interestMessage[0] = radioButton.getText().toString().trim();
            }
        });

       mSubmit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Date and time are taken at submit, in the device's default time zone. They become
               // the view date and registration time.
               DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
               Date date = new Date();
               final String viewDate = dateFormat.format(date);
               DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
               Calendar cal = Calendar.getInstance();
               final String regTime = timeFormat.format(cal.getTime());
               // The dialog closes before the empty check. With no choice made, the user sees the
               // toast and must open the dialog again.
               dialog.dismiss();

               if (!interestMessage[0].isEmpty())
                   sendInterest1(interestMessage[0], profileId, viewDate, regTime, sendInterest, profilesModel);
               else {
                   Toast.makeText(context, "Please select your interest ", Toast.LENGTH_SHORT).show();
               }
           }
       });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Row holder for profile entries. Its fields are filled by the generated binding during
     * ButterKnife.bind, so they can be used only after the constructor returns.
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

        @BindView(R.id.text_album_count)
        TextView tv_album_count;

        @BindView(R.id.layout_gallery)
        LinearLayout layout_gallery;

        @BindView(R.id.layout_share)
        LinearLayout layout_share;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // Reads straight from mPostItems. getItemViewType keeps the empty placeholder on
            // ProgressHolder, so it is not bound here.
            final ProfilesModel profilesModel = mPostItems.get(position);
            // Example: name N and matrimony ID 42 give the text "N ( 42 )".
            tv_name.setText(profilesModel.getName() + " ( " + profilesModel.getMatrimonyID() + " )");

            tv_matri_id.setText(profilesModel.getMatrimonyID());

            tv_album_count.setText(profilesModel.getAlbumCount());

            // Joins age with "Yrs", height, weight, marital status, star and education, then a
            // line break, occupation and district. Any null field appears as the word "null"
            // through string concatenation.
            tv_details.setText((profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation()) + ",\n " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict());

            // fit() resizes the image to the ImageView's measured size and waits for layout if
            // needed. R.drawable.load shows until the image loads.
            Picasso.get().load(profilesModel.getImage())
                    .fit().placeholder(R.drawable.load).into(profileImage);

            // Only exactly "yes" shows the badge. A null flag makes equals throw, so the model
            // must carry a value.
            if(profilesModel.getIsKSKVerified().equals("yes")){
                verificationImage.setVisibility(View.VISIBLE);
            }else {
                verificationImage.setVisibility(View.GONE);
            }

            // Label cases: a visible value other than "no" gives "Contact". Otherwise, an unsent
            // request gives "Request Contact", a sent request with status "no" gives "Request
            // Sent", and any other status gives "View Contact".
            if(profilesModel.getContactVisible().equals("no")){
                if (profilesModel.getContactRequestSent().equals("no")) {
                    tv_shortlist.setText("Request Contact");
                } else {
                    if (profilesModel.getContactRequestStatus().equals("no")) {
                        tv_shortlist.setText("Request Sent");
                    }else {
                        tv_shortlist.setText("View Contact");
                    }
                }
            } else {
                tv_shortlist.setText("Contact");
            }
            // Paid users open the gallery with the whole model as an extra, which requires
            // ProfilesModel to stay Serializable or Parcelable. Others get the photo popup.
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // paymentStatus is the snapshot taken when the adapter was built, so an
                    // upgrade made while this adapter exists is not seen here.
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, GalleryNewActivity.class);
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

            // Same gallery launch as the photo tap, but unpaid users get the upgrade alert instead
            // of the popup.
            layout_gallery.setOnClickListener(new View.OnClickListener() {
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

            // Passes the model's current shortlist and interest flags. The request methods update
            // those flags in place, so a tap after a change forwards the new values.
            tv_view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ProfileFullViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                        intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                        intent.putExtra("ScreenName","Home");
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }

                }
            });

            // Trace for a paid user: a visible value of "yes" opens ViewContactActivity.
            // Otherwise, a sent request with status "yes" opens it too. Otherwise, an unsent
            // request calls requestContact. A sent request with any other status does nothing. A
            // visible value that is neither "yes" nor "no" is labelled "Contact" in onBind but
            // falls through to these request branches.
            tv_shortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // viewDate and regTime are computed on every tap, but only requestContact uses
                    // them.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    final String viewDate = dateFormat.format(date);
                    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    final String regTime = timeFormat.format(cal.getTime());
                    if (paymentStatus.equals("yes")) {

                        if (profilesModel.getContactVisible().equals("yes")) {
                            Intent intent = new Intent(context, ViewContactActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","");
                            context.startActivity(intent);
                        } else if (!profilesModel.getContactRequestSent().equals("no")
                                && profilesModel.getContactRequestStatus().equals("yes")) {
                            Intent intent = new Intent(context, ViewContactActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName","");
                            context.startActivity(intent);
                        } else if (profilesModel.getContactRequestSent().equals("no")) {
                            // Passes this row's label and model so that the reply can switch both
                            // to the sent state.
                            requestContact(profilesModel.getMatrimonyID(), viewDate, regTime, tv_shortlist, profilesModel);
                        }

                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            // Opens ViewHoroscopeActivity for paid users, with the same extras as the full-profile
            // view. Unpaid users get the upgrade alert.
            tv_send_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paymentStatus.equals("yes")) {
                        Intent intent = new Intent(context, ViewHoroscopeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                        intent.putExtra("IsShortListed",profilesModel.getIsShortlisted());
                        intent.putExtra("IsinterestSent",profilesModel.getIsInterestSent());
                        intent.putExtra("ScreenName","Home");
                        context.startActivity(intent);
                    } else {
                        showAlertDialog("Please upgrade your membership");
                    }
                }
            });

            // Builds a plain-text summary from the same fields as tv_details and opens the system
            // share chooser. This runs for every user, paid or not.
            layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "KSK Matrimony");
                    String shareMessage = "I have found a profile : \n\n Name : " + profilesModel.getName() + "( " + profilesModel.getMatrimonyID() + " )." +
                            "\n\n " + profilesModel.getAge() + "Yrs, " + profilesModel.getHeight() + ", " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus() + ", " + profilesModel.getStar() + ", " + profilesModel.getEducation() + ", " + profilesModel.getOccupassion() + ", " + profilesModel.getCurrentDistrict() + ". " + "View full profile in KSK Matrimony. Download KSK Matrimony Android App to find your life partner https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony.";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });


        }

        /**
         * Nothing to reset here, since onBind replaces every listener and text the row uses.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Holder for the loading row. It has no bound fields and no per-position data.
     */
    public class ProgressHolder extends BaseViewHolder {

        ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Nothing to reset, because the loading row shows no per-item data.
         */
        @Override
        protected void clear() {

        }
    }
}
