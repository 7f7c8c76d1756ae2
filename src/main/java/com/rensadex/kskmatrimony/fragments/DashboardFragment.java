/*
 * Shows a dashboard of six profile counts fetched from the server and lets each count tile jump to
 * the matching list page. onCreateView binds the views and loads the login fields and first-time
 * flag from shared preferences. It then calls getDashboard, whose Volley callback fills in the
 * counts and may open one of two dialogs. mContext is set in onAttach, which runs before
 * onCreateView, so it is ready when getDashboard first builds its request. The tile listeners
 * drive the pager with id pager1 in the host activity, the same id HomeFragment gives its tab
 * pager, and the indices they use follow that file's tab order.
 */
package com.rensadex.kskmatrimony.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.rensadex.kskmatrimony.services.JsonFormRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.PartnerPreferenceActivity;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {
    Context mContext;
    View view;
    /**
     * Login fields read from shared preferences in onCreateView. Each falls back to the string "0"
     * when its key is absent, and all three are sent URL-encoded in every dashboard request.
     */
    String userid,profileID,password;
    TextView tv_recently_joined,tv_matched,tv_shortlisted,tv_interest_sent,tv_contacts_viewed,tv_horoscopes_viewed;
    LinearLayout layout_recently_joined,layout_matches,layout_shortlisted,layout_interest_sent,layout_contacts_viewed,layout_horoscope_viewed;
    ViewPager viewPager;
   /**
    * Raw count strings copied from the response. They are shown as they arrive, and matchesCount
    * is compared with "0" to decide whether to prompt for a partner preference.
    */
   String recentCount,matchesCount,shortlistedCount,contactViewedcount,horoscopesViewedCount,interestSentCount;
    /**
     * Starts empty, so the first-time popup stays off until a response supplies a non-empty
     * popup_message.
     */
    String popupMessage = "";
    /**
     * Copy of the stored IsFirstTime flag, read once in onCreateView. Clearing the stored value
     * later does not change this copy for the current view.
     */
    boolean isFirstTime =false;
    RelativeLayout layoutProgress;
    /**
     * Host activity cast to HomePageActivity. onCreateView throws ClassCastException if the
     * fragment is hosted by any other activity.
     */
    HomePageActivity myActivity;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_dashboard,container,false);
        layoutProgress = view.findViewById(R.id.layout_progress);
        tv_recently_joined = view.findViewById(R.id.recently_joined_count);
        tv_matched = view.findViewById(R.id.matched_profiles_count);
        tv_shortlisted = view.findViewById(R.id.shortlisted_count);
        tv_interest_sent = view.findViewById(R.id.interest_sent_count);
        tv_contacts_viewed = view.findViewById(R.id.contacts_viewed);
        tv_horoscopes_viewed = view.findViewById(R.id.horoscope_viewed);
        layout_recently_joined = view.findViewById(R.id.layout_recently_joined);
        layout_matches = view.findViewById(R.id.layout_matched_profiles);
        layout_shortlisted = view.findViewById(R.id.layout_shortlisted);
        layout_interest_sent = view.findViewById(R.id.layout_interest_sent);
        layout_contacts_viewed = view.findViewById(R.id.layout_contacts_viewed);
        layout_horoscope_viewed = view.findViewById(R.id.layout_horoscopes_viewed);
        // Found through the activity's view tree, not this fragment's layout. The tile listeners
        // below need a ViewPager with this id to be attached when this line runs.
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager1);
        myActivity = (HomePageActivity) getActivity();
        // Set to false while the dashboard is built. Each tile click sets it back to true before
        // switching pages.
        myActivity.setMyFlag(false);
        myActivity.getMyFlag();

        // The editor made from these preferences is kept in a field so the response callback can
        // clear IsFirstTime.
        preferences = getContext().getSharedPreferences(StringConstants.prefMySharedPreference,
                Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID,"0");
        profileID = preferences.getString(StringConstants.prefUserProfileID,"0");
        password =  preferences.getString(StringConstants.prefUserPassword,"0");
        editor = preferences.edit();
        // Defaults to false, so the popup can appear only after true has been stored under this
        // key.
        isFirstTime = preferences.getBoolean("IsFirstTime",false);
        // Runs after the views above are bound, because the response callback writes straight into
        // them.
        getDashboard();

       // Every tile follows the same three steps: set the activity flag, pop the back stack entry
       // named mainstack and everything above it, then select a pager page. Pages 1, 2, 3, 5, 6
       // and 7 are JUST JOINED, MATCHES, SHORTLISTED, CONTACTS HISTORY, HOROSCOPES HISTORY and
       // INTEREST SENT in HomeFragment's tab list. Page 4 has no tile here.
       layout_recently_joined.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               myActivity.setMyFlag(true);
               myActivity.getSupportFragmentManager().popBackStack("mainstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
               viewPager.setCurrentItem(1);
           }
       });

       layout_matches.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               myActivity.setMyFlag(true);
               myActivity.getSupportFragmentManager().popBackStack("mainstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
               viewPager.setCurrentItem(2);
           }
       });

       layout_shortlisted.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               myActivity.setMyFlag(true);
               myActivity.getSupportFragmentManager().popBackStack("mainstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
               viewPager.setCurrentItem(3);
           }
       });

       layout_contacts_viewed.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               myActivity.setMyFlag(true);
               myActivity.getSupportFragmentManager().popBackStack("mainstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
               viewPager.setCurrentItem(5);
           }
       });
       layout_horoscope_viewed.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               myActivity.setMyFlag(true);
               myActivity.getSupportFragmentManager().popBackStack("mainstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
               viewPager.setCurrentItem(6);
           }
       });
       // Declared last and targets page 7, the final tab in HomeFragment's list.
       layout_interest_sent.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               myActivity.setMyFlag(true);
               myActivity.getSupportFragmentManager().popBackStack("mainstack", FragmentManager.POP_BACK_STACK_INCLUSIVE);
               viewPager.setCurrentItem(7);
           }
       });

        return view;
    }

    /**
     * Keeps the attach-time context for the Volley singleton and the error toast.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Posts the stored login fields as a form body and fills the count views from the reply. It is
     * called once per view creation and again from its own error listener after a timeout.
     */
    public void getDashboard(){
        RequestQueue requestQueue;
        requestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        // Clears the whole shared Volley cache so the counts come from the network rather than an
        // earlier stored reply. This also drops cached replies for every other request that uses
        // the queue.
        requestQueue.getCache().clear();
        // Each value is escaped with Uri.encode. For example, a profileID of "K 7" becomes K%207
        // and a password containing "&" gets %26, so neither can break the key=value&key=value
        // body.
        JsonObjectRequest objectRequest = new JsonFormRequest(StringConstants.mainUrl1 + StringConstants.dashboardUrl,
                StringConstants.inputLoginUserId+"="+Uri.encode(userid) + "&" + StringConstants.inputProfileID+"="+Uri.encode(profileID)+"&"+StringConstants.
                inputPassword+"="+Uri.encode(password), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                JSONObject jsonObject;
                try {
                    // The result object and all seven keys read below must be present. If any is
                    // missing, JSONException skips every later step, including hiding the progress
                    // layout, so that layout stays visible.
                    jsonObject = response.getJSONObject("result");
                    recentCount = jsonObject.getString("just_joined");
                    shortlistedCount = jsonObject.getString("short_listed");
                    matchesCount = jsonObject.getString("matched_profiels");
                    contactViewedcount = jsonObject.getString("contact_history");
                    horoscopesViewedCount = jsonObject.getString("horo_list");
                    interestSentCount = jsonObject.getString("interested_list");
                    popupMessage = jsonObject.getString("popup_message");
                    tv_recently_joined.setText(recentCount);
                    tv_matched.setText(matchesCount);
                    tv_shortlisted.setText(shortlistedCount);
                    tv_interest_sent.setText(interestSentCount);
                    tv_contacts_viewed.setText(contactViewedcount);
                    tv_horoscopes_viewed.setText(horoscopesViewedCount);

                    // The popup needs three things at once: a non-empty message, the stored
                    // first-time flag, and a still-attached activity, since the Dialog is built
                    // from getActivity(). The stored flag is cleared first so later launches read
                    // false.
                    if (!popupMessage.isEmpty() && isFirstTime && getActivity() != null){
                        editor.putBoolean("IsFirstTime",false);
                        editor.apply();
                        editor.commit();
                        showpopupMessageDialog();
                    }

                    // This is a string comparison, so only the exact text "0" opens the partner
                    // preference prompt. The activity check stops the dialog from being built
                    // after the fragment has been detached.
                    if (matchesCount.equals("0") && getActivity() != null){
                        showAlertDialog("You have not set your partner preference. Click ok to set your partner preference and find matched profiles");
                    }
                    layoutProgress.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The timeout case below is recognised only by the exact text this returns, so
                // changing that message in StringConstants would also stop the retry.
                String errorMessage = StringConstants.ErrorMessage(error);
                // Retry the request after a connection timeout
                if (errorMessage.matches("Connection TimeOut! Please check your internet connection.")){
                    // Starts a fresh request, which clears the cache again. The progress layout
                    // stays visible until a reply succeeds or fails in some other way.
                    getDashboard();
                } else {
                    // Hides the progress layout and shows the error text. The count views keep
                    // whatever text they already had.
                    layoutProgress.setVisibility(View.GONE);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(objectRequest);
    }

    /**
     * Shows popupMessage in a custom dialog with no title. Because setCancelable is false, back
     * presses and outside touches cannot close it, and only the cancel text and cancel button
     * below can.
     */
    public void showpopupMessageDialog(){

        Log.d("Popupmessage", "This is popupmessage");
       final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dashboard_popup_message);
        TextView textView = dialog.findViewById(R.id.text_popup_message);
        TextView text_cancel = dialog.findViewById(R.id.text_cancel);
        Button button_cancel = dialog.findViewById(R.id.button_cancel);
        textView.setText(popupMessage);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Asks the user to set a partner preference. OK opens PartnerPreferenceActivity and then
     * dismisses the dialog, while Cancel only closes it.
     */
    public void showAlertDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent1 = new Intent(getContext(), PartnerPreferenceActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent1);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
