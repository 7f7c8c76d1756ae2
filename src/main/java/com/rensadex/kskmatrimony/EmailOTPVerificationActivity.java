/*
 * Runs email verification by one-time code for the logged-in user, using credentials cached in
 * shared preferences. On open, getstatus1 posts those credentials to the status endpoint.
 * Depending on the reply, it shows the stored email as verified, unlocks it for editing with the
 * send button visible, or clears all preferences and returns to login. The send button's label
 * acts as a two-step state: "Send OTP" posts a "first" request with an empty code, and after a
 * success reply the label becomes "Verify OTP", so the next tap posts a "second" request carrying
 * the typed code. Both steps go through sendOtpStatus1, whose request body reads the shared fields
 * verifyValue, verifyStatus and otp that the click handler sets just before the call.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.rensadex.kskmatrimony.StringConstants.*;

public class EmailOTPVerificationActivity extends AppCompatActivity {
    /**
     * Credentials, base URL and key read once in onCreate; a missing preference gives "0", or ""
     * for key, and that value is then sent as-is in every request body.
     */
    String baseUrl, userid, profileID, password, key = "";
    EditText et_email_id, et_otp;
    TextView tv_send_otp, tv_status;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private Context mContext;
    /**
     * Holds the server's email_otp_success value; only the exact string "yes" is treated as
     * verified.
     */
    String status = "no";
    /**
     * Inputs for sendOtpStatus1. getParams reads them when the request body is built, so the click
     * handler must assign all three before calling it.
     */
    String verifyValue = "", verifyStatus = "", otp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_otpverification);
        mContext = this;
        et_email_id = findViewById(R.id.edittext_emailid);
        et_otp = findViewById(R.id.edittext_otp);
        tv_send_otp = findViewById(R.id.text_send_otp);
        tv_status = findViewById(R.id.text_status);
        preferences = getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(prefUserID, "0");
        baseUrl = preferences.getString(mainUrl, "0");
        profileID = preferences.getString(prefUserProfileID, "0");
        password = preferences.getString(prefUserPassword, "0");
        key = preferences.getString(prefKey, "");
        // Kept so that a status reply with a message_code other than "1" can wipe every stored
        // preference.
        editor = preferences.edit();
        tv_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the email field for the request; it is unlocked again by the not-verified
                // branch of getstatus1 or by a parse failure in sendOtpStatus1.
                et_email_id.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                et_email_id.setEnabled(false);
                et_email_id.setFocusable(false);
                // The visible label selects the step. A label matching neither text leaves the
                // field locked and sends nothing.
                if (tv_send_otp.getText().toString().trim().equals("Send OTP")) {
                    verifyValue = et_email_id.getText().toString().trim();
                    verifyStatus = "first";
                    // An empty otp marks this as the send step; onResponse relies on it to reveal
                    // the code field rather than finish verification.
                    otp = "";
                    sendOtpStatus1();
                } else if (tv_send_otp.getText().toString().trim().equals("Verify OTP")) {
                    verifyValue = et_email_id.getText().toString().trim();
                    verifyStatus = "second";
                    otp = et_otp.getText().toString().trim();
                    sendOtpStatus1();
                }

            }
        });
        // Loads the current verification state as soon as the views and credentials are ready, so
        // the screen reflects the server before any tap.
        getstatus1();
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * Fetches verification status and sets the email field, status text and send button from the
     * reply; a rejected session sends the user back to login.
     */
    public void getstatus1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        Cache cache = requestQueue.getCache();
        // Empties the queue's cache so the status comes from the server, not from an earlier
        // stored reply.
        cache.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + otpStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject resultobj = obj.getJSONObject("result");
                            // With no message_code the screen is left unchanged and only the
                            // dialog is dismissed.
                            if (resultobj.has("message_code")) {
                                if (resultobj.getString("message_code").equals("1")) {
                                    if (resultobj.has("email")) {
                                        et_email_id.setText(resultobj.getString("email"));
                                    }
                                    if (resultobj.has("email_otp_success")) {
                                        status = resultobj.getString("email_otp_success");
                                        // "yes" locks the field and hides the send button. Any
                                        // other value shows the edit icon, unlocks the field and
                                        // shows the button so a code can be requested.
                                        if (status.equals("yes")) {
                                            et_email_id.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                            et_email_id.setEnabled(false);
                                            et_email_id.setFocusable(false);
                                            tv_status.setText("Verified");
                                            tv_send_otp.setVisibility(View.GONE);
                                            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        } else {
                                            et_email_id.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                    getResources().getDrawable(R.drawable.edit_button), null);
                                            et_email_id.setEnabled(true);
                                            et_email_id.setFocusable(true);
                                            tv_status.setText("Not Verified");
                                            tv_send_otp.setVisibility(View.VISIBLE);
                                            tv_status.setTextColor(getResources().getColor(R.color.red));
                                        }
                                    }
                                } else {
                                    // Any message_code other than "1" is handled as a lost
                                    // session: all preferences are cleared, login is opened and
                                    // this screen finishes.
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Unable to load status", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Only the exact timeout message triggers a retry, and each retry builds a
                        // new dialog and request. Other errors just close the dialog with no
                        // message.
                        if (StringConstants.ErrorMessage(error).
                                equals("Connection TimeOut! Please check your internet connection.")) {
                            getstatus1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(inputLoginUserId, userid);
                params.put(inputProfileID, profileID);
                params.put(inputPassword, password);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts one step of the verification (send or verify) and updates the screen from the server's
     * "response" text.
     */
    public void sendOtpStatus1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
// Showing progress dialog before making http request
        pDialog.setMessage("Sending..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        Cache cache = requestQueue.getCache();
        cache.clear();
        // Date (dd-MM-yyyy) and time are captured once per call and frozen into the body. A
        // timeout retry calls this method again, so it sends fresh values.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        final String currentdate = dateFormat.format(date);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        final String currentTime = sdf.format(Calendar.getInstance().getTime());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + updateOpStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject object = obj.getJSONObject("result");
                            String dashboardMsg = object.getString("response");
                            // On success an empty otp means the code was just sent: the code field
                            // appears and the label switches so the next tap verifies.
                            if (dashboardMsg.equals("success")) {
                                if (otp.isEmpty()) {
                                    et_otp.setVisibility(View.VISIBLE);
                                    tv_send_otp.setText("Verify OTP");
                                    Toast.makeText(getApplicationContext(), "An OTP sent to your mail ID", Toast.LENGTH_SHORT).show();
                                } else if (otp.equals(et_otp.getText().toString().trim())) {
                                    Toast.makeText(getApplicationContext(), "Email Verified Successfully", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), EmailOTPVerificationActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                // Any non-success text from the server is shown to the user
                                // unchanged.
                                Toast.makeText(getApplicationContext(), dashboardMsg, Toast.LENGTH_SHORT).show();
                            }
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                            // A reply that isn't the expected JSON unlocks the email field so the
                            // user can edit it and try again.
                            et_email_id.setEnabled(true);
                            et_email_id.setFocusable(true);
                            Toast.makeText(getApplicationContext(), "Unable to process OTP request", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (StringConstants.ErrorMessage(error).
                                equals("Connection TimeOut! Please check your internet connection.")) {
                            sendOtpStatus1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(inputLoginUserId, userid);
                params.put(inputProfileID, profileID);
                params.put(inputPassword, password);
                params.put(inputVerify, verifyValue);
                params.put(inputType, "email");
                params.put(inputSend, verifyStatus);
                // Empty on the send step and the typed code on the verify step; the server tells
                // the steps apart by inputSend.
                params.put(inputOTP, otp);
                params.put(inputRegDate, currentdate);
                params.put(inputRegTime, currentTime);
                params.put("sslkey", key);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }
}
