/*
 * Shows another member's horoscope image, but only after the server has agreed to count the view.
 * onCreate reads the login values, server base URL and payment flag from shared preferences, and
 * the profile id from the intent. A paid member's request goes to viewHoroscope1 with the current
 * date and time; anyone else gets the upgrade prompt at once. viewHoroscope1 posts its parameters
 * and then does one of three things: loads the image with Picasso, reveals the no-horoscope
 * layout, or passes the server's message to showAlertDialog.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the horoscope of the member whose "ProfileId" it gets (callers also put "IsShortListed", "IsinterestSent"
 * and "ScreenName"). A paid member asks horoscope_count.php, which counts the view against the remaining horoscope
 * views; code "1" shows the horoscope. Unpaid, or with no views left, the member is offered the membership.
 */
public class ViewHoroscopeActivity extends AppCompatActivity {

    TextView tv_view_horoscope;
    LinearLayout layout_no_horoscope;
    ImageView iv_horoscope;
    /**
     * These fields are filled in onCreate and read later by getParams when Volley builds the
     * request body, so they must be set before viewHoroscope1 runs.
     */
    String userid, password, key = "", baseUrl, profileID, paymentStatus;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_horoscope);
        tv_view_horoscope = findViewById(R.id.text_view_horoscope);
        layout_no_horoscope = findViewById(R.id.layout_no_horoscope);
        iv_horoscope = findViewById(R.id.image_horoscope);

        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        // With no stored login, "0" is sent as the user id and password, and the request still
        // goes out.
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        // Only the exact string "yes" counts as paid; a missing preference falls back to "no" and
        // leads straight to the upgrade prompt.
        paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        profileID = getIntent().getStringExtra("ProfileId");
        // The bare id stays as the heading until a code "1" response replaces it with "name / id".
        tv_view_horoscope.setText(profileID);

        if (paymentStatus.equals("yes")) {
            // Both strings use the device's default time zone, and HH gives a 24-hour clock, so a
            // quarter past two in the afternoon is sent as 14:15:00.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
            // Date and time are taken once here and passed along, so a retried request carries the
            // same values as the first attempt.
            viewHoroscope1(profileID, currentDate, currentTime);
        } else {
            showAlertDialog("Please upgrade your membership");
        }
    }

    /**
     * Asks the server to count a horoscope view of the partner; code "1" shows the horoscope it sends, any other
     * code offers the membership with the server's message.
     */
    public void viewHoroscope1(final String matrimonyID, final String currentDate, final String currentTime) {
        final ProgressDialog pDialog = new ProgressDialog(ViewHoroscopeActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ViewHoroscopeActivity.this).getRequestQueue();
        // Clears the whole cache of the shared queue, not just entries for this URL.
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.horoscopeCountUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // The body must be an object holding a "response" object; otherwise a
                    // JSONException is thrown and the screen keeps only the id heading.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                    if (jsonObject.getString("message_code").equals("1")) {
                        // optString gives "" both for a missing key and for an empty value, and
                        // either case shows the no-horoscope layout.
                        String horoscope = jsonObject.optString("horoscope");
                        tv_view_horoscope.setText(jsonObject.optString("name") + " / " + matrimonyID);
                        if (horoscope.isEmpty()) {
                            layout_no_horoscope.setVisibility(View.VISIBLE);
                        } else {
                            iv_horoscope.setVisibility(View.VISIBLE);
                            Picasso.get().load(horoscope)
                                    .placeholder(R.drawable.load)
                                    .into(iv_horoscope);
                        }
                    } else {
                        // The server's own message is shown when present; otherwise the default
                        // upgrade text is used.
                        showAlertDialog(jsonObject.optString("message", "Please upgrade your membership"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String errorMessage = StringConstants.ErrorMessage(error);
                // A retry happens only when the text from StringConstants.ErrorMessage matches
                // this exact wording. Each retry opens a new progress dialog and makes a new
                // request.
                if ("Connection TimeOut! Please check your internet connection.".equals(errorMessage)) {
                    viewHoroscope1(matrimonyID, currentDate, currentTime);
                } else {
                    // A null error text falls back to "Please try again".
                    Toast.makeText(ViewHoroscopeActivity.this, errorMessage == null ? "Please try again" : errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Volley calls this when it builds the POST body. The same date is sent under both the
            // view-date key and the reg-date key.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPartnerID, matrimonyID);
                params.put(StringConstants.inputViewDate, currentDate);
                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, currentTime);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The upgrade prompt: "ok" opens the membership screen and leaves this one, "Cancel" goes back.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewHoroscopeActivity.this);
        builder.setMessage(message);
        // The dialog is not cancelable, so the member must press one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finish() takes this screen off the back stack, so backing out of the membership
                // screen does not return here.
                startActivity(new Intent(ViewHoroscopeActivity.this, MembershipActivity.class));
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Goes back the same way the system back button would.
                onBackPressed();
            }
        });
        builder.create().show();
    }

    /**
     * This method has the public, View-parameter signature that a layout's android:onClick
     * attribute requires.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }
}
