/*
 * Shows the membership plan fetched from the server and records a completed UPI payment for it.
 * onCreate applies the saved language and inflates the layout. initializeViews then binds the
 * views, reads the user's credentials, server base URL and key from shared preferences, and calls
 * getmembershipDetails1. That method POSTs the key and fills the views and the amount, UPI address
 * and name fields from the JSON reply. gotoPaymenyPage passes that amount to PaymentMethod, and a
 * result under TEZ_REQUEST_CODE is parsed in onActivityResult and sent on through
 * updatePaymentStatus1, which opens PaymentHistoryActivity on success.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipActivity extends AppCompatActivity {
    /**
     * View fields are bound once in initializeViews, and the response handlers write to them, so
     * binding must finish before getmembershipDetails1 is called.
     */
    TextView tv_amount, tv_duaration, tv_profile_duration, tv_contacts_count, tv_contacts_duration, tv_horoscope_count, tv_horoscope_duration,
            tv_payment_amount, tv_express_interest_duration, tv_profile_prints_duration,membership_text, tv_sms_duaration,
            tv_content1,tv_content2;
    SharedPreferences preferences;
    ImageView iv_verfied;
    /**
     * Sent as sslkey on both POST requests; stays empty when the preference was never stored.
     */
    String key = "";
    String userid;
    /**
     * Plan price as the raw string from the server reply. It is empty until getmembershipDetails1
     * succeeds, and it is reused as the paid amount in updatePaymentStatus1.
     */
    String amount = "";
    String upiAddress = "",upiName = "";
    /**
     * These keep their previous values when a reply lacks the matching key, so on first load the
     * views get empty text and Glide is given an empty URL.
     */
    String s_content1 = "",s_content2 = "";
    String drawableImageUrl = "";
    String profileID;
    String baseUrl;
    /**
     * Set to today's yyyy-MM-dd date on each updatePaymentStatus1 call and used as payment, plan
     * start and registration date alike.
     */
    String currentDate;
    /**
     * Transaction id parsed from the payment app's response; getParams reads it when the payment
     * request is sent.
     */
    private String mTXNId;
    String password;

    // Google Pay (Tez) UPI payment request
    private static final int TEZ_REQUEST_CODE = 123;
    private static final String GOOGLE_TEZ_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout and getString resolve against the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_membership);
        membership_text = findViewById(R.id.membership_text);
        membership_text.setText(getString(R.string.membershipfee));

        initializeViews();

    }

    public void onBackclicked(View v) {
        onBackPressed();
    }

    public void gotoPaymenyPage(View view) {
        Intent i = new Intent(getApplicationContext(), PaymentMethod.class);
        // Relies on amount having been filled by getmembershipDetails1; Double.parseDouble throws
        // NumberFormatException on the initial empty string.
        i.putExtra("Amount", Double.parseDouble(amount));
        i.putExtra("PaymentType", "membership");
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, as are results without data or without a
        // response extra.
        if (requestCode == TEZ_REQUEST_CODE) {

            if (data != null) {
                Log.d("result", String.valueOf(data.getStringExtra("Status")));

                String response = data.getStringExtra("response");

                if (response != null) {
                    // The response is read by position as key=value pairs joined by &: first value
                    // is the transaction id, second a fallback id, third the status. For example
                    // a=X1&b=Y2&c=SUCCESS gives mTXNId X1 and status SUCCESS. Fewer than three
                    // pairs, or a pair without =, throws ArrayIndexOutOfBoundsException here.
                    String[] res = response.split("&");
                    String[] txnId = res[0].split("=");
                    String[] txr = res[1].split("=");
                    String[] res1 = res[2].split("=");
                    mTXNId = txnId[1];

                    // The literal text null counts as a missing id, so a=null&b=Y2&c=SUCCESS gives
                    // mTXNId Y2.
                    if (mTXNId == null || mTXNId.equals("null")) {
                        mTXNId = txr[1];
                    }
                    Log.d("TxnID", mTXNId);
                    Log.d("Response", res1[1]);

                    // Ids starting with PTM are recorded without checking the status; any other
                    // non-empty id is recorded only when the status equals SUCCESS, ignoring case.
                    if (mTXNId.startsWith("PTM")) {
                        // Time of day in the device's default locale; it becomes the registration
                        // time sent with the payment.
                        String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                        updatePaymentStatus1(time);
                    } else if (!mTXNId.isEmpty()) {
                        if (res1[1].equalsIgnoreCase("SUCCESS")) {
                            String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                            updatePaymentStatus1(time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the payment record for the current user. time is captured once when the result arrives
     * and is kept across retries, while currentDate is recomputed on every call.
     */
    public void updatePaymentStatus1(final String time) {
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue request = VolleySingleton.getInstance(this).getRequestQueue();
        StringRequest request1 = new StringRequest(Request.Method.POST, baseUrl + StringConstants.paymentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject obj = object.getJSONObject("response");
                    // Only message_code 1 counts as success; any other code, or a reply that fails
                    // to parse, just closes the dialog.
                    if (obj.has("message_code")) {
                        String code = obj.getString("message_code");
                        if (code.equals("1")) {
                            Intent intent = new Intent(MembershipActivity.this, PaymentHistoryActivity.class);
                            Toast.makeText(MembershipActivity.this, "Success", Toast.LENGTH_SHORT).show();
                            startActivity(intent);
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
                String msg = StringConstants.ErrorMessage(error);
                // Only the timeout message triggers a retry, which calls this method again with
                // the same time and shows a new dialog; other errors are dropped.
                if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                    updatePaymentStatus1(time);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it sends the request, so the field values are read
                // at that moment, not when the request object is built.
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPaymentDate, currentDate);
                params.put(StringConstants.inputPaidAmount, amount);
                params.put(StringConstants.inputPlStartDate, currentDate);
                params.put(StringConstants.inputTransactionID, mTXNId);
                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, time);
                params.put(StringConstants.inputPaymentType, "membership");
                params.put("sslkey", key);
                return params;
            }
        };
        request.add(request1);
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the inflated layout.
     * Missing preferences fall back to "0", except the key, which falls back to empty.
     */
    public void initializeViews() {
        tv_amount = findViewById(R.id.text_amount);
        tv_duaration = findViewById(R.id.text_duration);
        tv_profile_duration = findViewById(R.id.text_profile_duration);
        tv_contacts_count = findViewById(R.id.text_contact_count);
        tv_contacts_duration = findViewById(R.id.text_contacts_duration);
        tv_horoscope_count = findViewById(R.id.text_horoscope_count);
        tv_horoscope_duration = findViewById(R.id.text_horoscope_duration);
        tv_sms_duaration = findViewById(R.id.text_sms_alerts);
        tv_express_interest_duration = findViewById(R.id.text_express_interest_duration);
        tv_profile_prints_duration = findViewById(R.id.text_color_print_duration);
        tv_payment_amount = findViewById(R.id.text_pay_amount);
        tv_content1 = findViewById(R.id.text_content1);
        tv_content2 = findViewById(R.id.text_content2);
        iv_verfied = findViewById(R.id.image_verified);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        key = preferences.getString(StringConstants.prefKey, "");
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword,"0");
        baseUrl = preferences.getString(StringConstants.mainUrl,"0");
        // Called last so the base URL, key and views are all ready when the reply arrives.
        getmembershipDetails1();
    }

    /**
     * Fetches the plan details; the reply is expected to hold a membership object whose keys are
     * each checked before use.
     */
    public void getmembershipDetails1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue request = VolleySingleton.getInstance(this).getRequestQueue();

        StringRequest request1 = new StringRequest(Request.Method.POST, baseUrl + StringConstants.membershipUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("upiAddress", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("membership")) {
                        JSONObject diamond = obj.getJSONObject("membership");
                        // amount, UPI_address and UPI_name are read together under the amount
                        // check. A reply with amount but missing either UPI key throws
                        // JSONException, and the catch below then skips every later view update.
                        if (diamond.has("amount")) {
                            tv_amount.setText("\u20B9 " + diamond.getString("amount"));
                            tv_payment_amount.setText("Rs. " + diamond.getString("amount") + " Only");
                            amount = diamond.getString("amount");
                            upiAddress =  diamond.getString("UPI_address");
                            upiName =  diamond.getString("UPI_name");
                        }

                        // One duration value is copied into all seven duration views.
                        if (diamond.has("duration")) {
                            tv_duaration.setText(diamond.getString("duration"));
                            tv_profile_prints_duration.setText(diamond.getString("duration"));
                            tv_contacts_duration.setText(diamond.getString("duration"));
                            tv_horoscope_duration.setText(diamond.getString("duration"));
                            tv_profile_duration.setText(diamond.getString("duration"));
                            tv_express_interest_duration.setText(diamond.getString("duration"));
                            tv_sms_duaration.setText(diamond.getString("duration"));
                        }

                        // horoscope is read only when contact is present, and it must then exist
                        // too or a JSONException skips the rest.
                        if (diamond.has("contact")) {
                            tv_contacts_count.setText(diamond.getString("contact"));
                            tv_horoscope_count.setText(diamond.getString("horoscope"));
                        }

                        if(diamond.has("data1")){
                            s_content1 = diamond.getString("data1");
                        }

                        if(diamond.has("data2")){
                            s_content2 = diamond.getString("data2");
                        }

                        if (diamond.has("kskimage")){
                            drawableImageUrl = diamond.getString("kskimage");
                        }

                        tv_content1.setText(s_content1);
                        tv_content2.setText(s_content2);

                        // The load drawable is shown as a thumbnail until the downloaded image is
                        // placed into iv_verfied.
                        Glide.with(getApplicationContext()).load(drawableImageUrl)
                                .thumbnail(Glide.with(getApplicationContext()).load(R.drawable.load)).fitCenter()
                                .crossFade()
                                .dontAnimate()
                                .into(iv_verfied);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after both a handled reply and a parse failure, so the dialog closes in
                // either case.
                if (pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before a retry because the retry call shows its own new dialog.
                pDialog.dismiss();
                String msg = StringConstants.ErrorMessage(error);
                if (msg.equals("Connection TimeOut! Please check your internet connection.")) {
                    getmembershipDetails1();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The key is the only parameter this request sends.
                params.put("sslkey", key);
                return params;
            }
        };
        request.add(request1);
    }

    /**
     * Applies lang to the JVM default locale and to the base context's resources, then stores it
     * again under MY_LANG in the Settings preferences.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("MY_LANG", lang);
        editor.apply();
    }

    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = prefs.getString("MY_LANG", "");
        // An empty value means no language was saved, so the system locale is left as it is.
        if (!language.isEmpty()) {
            setLocale(language);
        }
    }


}
