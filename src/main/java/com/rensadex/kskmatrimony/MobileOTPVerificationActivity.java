/*
 * Shows the user's primary and secondary mobile numbers with their verification state, and runs a
 * two-step OTP flow for each. onCreate reads the credentials, key and base URL from shared
 * preferences, then calls getstatus1, which fills both number fields and decides for each row
 * whether it shows as verified, offers the send action, or shows the SMS-limit notice. Each row's
 * action label also marks the step: a click sets the shared fields type, verifyValue, verifyStatus
 * and otp, and sendOtpStatus1 posts them. A successful send switches the label to "Verify OTP",
 * and a successful verify reopens this activity so the status is loaded again.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileOTPVerificationActivity extends AppCompatActivity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Loaded from preferences with "0" as the fallback when a key is absent; both requests send
     * them as POST parameters.
     */
    String userid, password, profileID;
    TextView tv_primary_status, tv_verify_primary, tv_secondary_status, tv_verify_secondary;
    TextView tv_primary_sms_status, tv_secondary_sms_status;
    EditText et_primary_mobile_number, et_secondary_mobile_number;
    EditText et_primary_otp, et_secondary_otp;
    /**
     * Request state shared between the click handlers and sendOtpStatus1. A click sets these
     * values, getParams reads them when Volley builds the body, and the response handler compares
     * verifyValue and otp against the fields to work out which row the reply is for. Only one
     * step's values are held at a time.
     */
    String verifyValue = "", verifyStatus = "", type = "", otp = "";
    String baseUrl;
    String key = "";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_otpverification);
        et_primary_mobile_number = (EditText) findViewById(R.id.editext_primary);
        et_primary_otp = (EditText) findViewById(R.id.edittext_primary_otp);
        et_secondary_mobile_number = (EditText) findViewById(R.id.edittext_secondary);
        et_secondary_otp = (EditText) findViewById(R.id.edittext_secondary_otp);

        tv_primary_status = (TextView)findViewById(R.id.text_primary_status);
        tv_verify_primary = (TextView)findViewById(R.id.text_primary_otp_verify);
        tv_secondary_status = (TextView)findViewById(R.id.text_secondary_status);
        tv_verify_secondary = (TextView)findViewById(R.id.text_secondary_otp_verify);
        tv_primary_sms_status = (TextView)findViewById(R.id.text_primary_sms_status);
        tv_secondary_sms_status = (TextView)findViewById(R.id.text_secondary_sms_status);

        // Preferences must be read before getstatus1 runs below, because its URL and parameters
        // come from these fields.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        editor = preferences.edit();
        // Every endpoint path is appended to this value; it falls back to "0" when unset.
        baseUrl = preferences.getString(StringConstants.mainUrl,"0");
        // Runs only after every view is bound, because the response writes into these views.
        getstatus1();

        tv_verify_primary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the number and removes its edit icon while the request is pending;
                // restoreOtpInput undoes this when the request fails.
                et_primary_mobile_number.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                et_primary_mobile_number.setEnabled(false);
                et_primary_mobile_number.setFocusable(false);
                // "mobile" marks the primary row; restoreOtpInput uses it to choose which field to
                // unlock.
                type = "mobile";
                // The label picks the step: "Send OTP" asks for a code with verifyStatus "first"
                // and an empty otp, while "Verify OTP" submits the typed code with verifyStatus
                // "second".
                if (tv_verify_primary.getText().toString().trim().equals("Send OTP")) {
                    verifyValue = et_primary_mobile_number.getText().toString().trim();
                    verifyStatus = "first";
                    otp = "";
                    sendOtpStatus1();
                } else if (tv_verify_primary.getText().toString().trim().equals("Verify OTP")) {
                    verifyValue = et_primary_mobile_number.getText().toString().trim();
                    verifyStatus = "second";
                    otp = et_primary_otp.getText().toString().trim();
                    sendOtpStatus1();
                }
            }
        });

        tv_verify_secondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_secondary_mobile_number.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                et_secondary_mobile_number.setEnabled(false);
                et_secondary_mobile_number.setFocusable(false);
                // "secondary" marks the second row; the same two-step label rule follows.
                type = "secondary";
                if(tv_verify_secondary.getText().toString().trim().equals("Send OTP")) {
                    verifyValue = et_secondary_mobile_number.getText().toString().trim();
                    verifyStatus = "first";
                    otp = "";
                    sendOtpStatus1();
                } else if(tv_verify_secondary.getText().toString().trim().equals("Verify OTP")) {
                    verifyValue = et_secondary_mobile_number.getText().toString().trim();
                    verifyStatus = "second";
                    otp = et_secondary_otp.getText().toString().trim();
                    sendOtpStatus1();
                }
            }
        });
    }

    public void onBackclicked(View view){
        onBackPressed();
    }

    /**
     * Re-enables the field of the row named by the last type and restores its edit icon, so the
     * user can correct the number after a failed request. Any type other than "mobile" selects the
     * secondary field.
     */
    private void restoreOtpInput() {
        EditText field = type.equals("mobile") ? et_primary_mobile_number : et_secondary_mobile_number;
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.edit_button), null);
        field.setEnabled(true);
        field.setFocusable(true);
    }

    /**
     * Posts the user's credentials to the status endpoint and applies the returned "result" object
     * to both rows. A progress dialog stays up until a response or an error arrives.
     */
    public void getstatus1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        final RequestQueue queue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Empties the shared Volley cache before queuing, so no stored response is reused for this
        // status.
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.otpStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject report = jsonObject.getJSONObject("result");
                    // Values are applied only when message_code is "1". Any other code leaves the
                    // views as laid out, but the dialog is still dismissed below.
                    if (report.has("message_code") && report.getString("message_code").equals("1")) {
                        if (report.has("primary_mobileno")) {
                            et_primary_mobile_number.setText(report.getString("primary_mobileno"));
                        }
                        if (report.has("secondary_mobileno")) {
                            et_secondary_mobile_number.setText(report.getString("secondary_mobileno"));
                        }

                        if (report.has("primary_mobile_status")) {
                            String status = report.getString("primary_mobile_status");
                            // Read without a has() check once the status key exists, so a reply
                            // that has primary_mobile_status but lacks this key throws
                            // JSONException and ends in the catch.
                            String limitedExceed = report.getString("primary_daily_sms_limit_exceeded");
                            // There are three outcomes. "yes" locks the field as verified and
                            // hides the action. Otherwise a limit of "no" unlocks the field for
                            // editing and shows the send action. Any other limit value shows the
                            // SMS-limit notice and hides the action; for example, status "no" with
                            // limit "yes" takes the third branch.
                            if (status.equals("yes")) {
                                et_primary_mobile_number.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                et_primary_mobile_number.setEnabled(false);
                                et_primary_mobile_number.setFocusable(false);
                                tv_primary_status.setText("Verified");
                                tv_verify_primary.setVisibility(View.GONE);
                                tv_primary_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else if (limitedExceed.equals("no")) {
                                et_primary_mobile_number.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.edit_button), null);
                                et_primary_mobile_number.setEnabled(true);
                                et_primary_mobile_number.setFocusable(true);
                                tv_primary_status.setText("Not Verified");
                                tv_primary_sms_status.setVisibility(View.GONE);
                                tv_verify_primary.setVisibility(View.VISIBLE);
                                tv_primary_status.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                tv_primary_sms_status.setVisibility(View.VISIBLE);
                                tv_verify_primary.setVisibility(View.GONE);
                            }
                        }

                        // The secondary row follows the same three-way rule and the same
                        // missing-key behaviour as the primary row.
                        if (report.has("secondary_mobile_status")) {
                            String status = report.getString("secondary_mobile_status");
                            String limitedExceed = report.getString("secondary_daily_sms_limit_exceeded");
                            if (status.equals("yes")) {
                                et_secondary_mobile_number.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                et_secondary_mobile_number.setEnabled(false);
                                et_secondary_mobile_number.setFocusable(false);
                                tv_secondary_status.setText("Verified");
                                tv_verify_secondary.setVisibility(View.GONE);
                                tv_secondary_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                            } else if (limitedExceed.equals("no")) {
                                et_secondary_mobile_number.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.edit_button), null);
                                et_secondary_mobile_number.setEnabled(true);
                                et_secondary_mobile_number.setFocusable(true);
                                tv_secondary_status.setText("Not Verified");
                                tv_verify_secondary.setVisibility(View.VISIBLE);
                                tv_secondary_sms_status.setVisibility(View.GONE);
                                tv_secondary_status.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                tv_secondary_sms_status.setVisibility(View.VISIBLE);
                                tv_verify_secondary.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Dismissed on every parsed reply, whatever the message_code.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Unable to load status. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = StringConstants.ErrorMessage(error);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A timeout message starts the whole request again with a new dialog, and does so
                // on each timeout; any other error is only shown as a toast.
                if(message.equals("Connection TimeOut! Please check your internet connection.")){
                    getstatus1();
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put(StringConstants.inputLoginUserId, userid);
                param.put(StringConstants.inputProfileID, profileID);
                param.put(StringConstants.inputPassword, password);
                param.put("sslkey", key);

                return param;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Posts the pending step (number, type, step and otp) together with the current local date and
     * time to the update endpoint, and moves the row to its next step on success. Callers must set
     * the shared request fields first.
     */
    public void sendOtpStatus1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Sending..");
        pDialog.setTitle("");
        pDialog.show();
        final RequestQueue queue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        queue.getCache().clear();

        // Date and time are captured once per call in the device's default zone, as dd-MM-yyyy and
        // a 24-hour HH:mm:ss; for example, 2:05:07 pm is sent as "14:05:07".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = new Date();
        final String regDate = dateFormat.format(currentDate);
        DateFormat Time = new SimpleDateFormat("HH:mm:ss");
        Calendar now = Calendar.getInstance();
        final String regTime = Time.format(now.getTime());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.updateOpStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject report = jsonObject.getJSONObject("result");
                    // Any value other than "success" is shown as the toast text as it stands.
                    String statusValue = report.getString("response");
                    if (statusValue.equals("success")) {
                        // The row is inferred by matching verifyValue against the number fields,
                        // primary first. If both fields hold the same number the primary branch is
                        // taken; if neither matches, only the dialog is dismissed.
                        if (verifyValue.equals(et_primary_mobile_number.getText().toString().trim())) {
                            // An empty otp means this was the send step, so the code field is
                            // revealed and the label switched so the next click verifies.
                            if (otp.isEmpty()) {
                                et_primary_otp.setVisibility(View.VISIBLE);
                                tv_verify_primary.setText("Verify OTP");
                                Toast.makeText(getApplicationContext(), "An OTP sent to your mobile number", Toast.LENGTH_SHORT).show();
                            } else {
                                // Compares the code that was sent with the field's current text;
                                // only on a match does it report success and reload.
                                if (otp.equals(et_primary_otp.getText().toString().trim())) {
                                    Toast.makeText(getApplicationContext(), "Mobile Verified Successfully", Toast.LENGTH_SHORT).show();
                                    // Starting a fresh instance and finishing this one runs
                                    // onCreate again, so getstatus1 shows the new verified state.
                                    Intent verifyInten = new Intent(getApplicationContext(), MobileOTPVerificationActivity.class);
                                    startActivity(verifyInten);
                                    finish();
                                }
                            }
                        } else if (verifyValue.equals(et_secondary_mobile_number.getText().toString().trim())) {
                            // Same send-step handling as the primary row, applied to the secondary
                            // widgets.
                            if(otp.isEmpty()) {
                                et_secondary_otp.setVisibility(View.VISIBLE);
                                tv_verify_secondary.setText("Verify OTP");
                                Toast.makeText(getApplicationContext(), "An OTP sent to your Mobile number", Toast.LENGTH_SHORT).show();
                            } else {
                                // For this row, any successful reply to a verify step reports
                                // success and reloads.
                                Toast.makeText(getApplicationContext(), "Verified Successfully", Toast.LENGTH_SHORT).show();
                                Intent verifyInten = new Intent(getApplicationContext(), MobileOTPVerificationActivity.class);
                                startActivity(verifyInten);
                                finish();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), statusValue, Toast.LENGTH_SHORT).show();
                    }

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // Unlocks the number field of the current type so the user can try again.
                    restoreOtpInput();
                    Toast.makeText(getApplicationContext(), "Unable to process request. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = StringConstants.ErrorMessage(error);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A retry resends the same shared fields, but with a freshly captured date and
                // time.
                if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                    sendOtpStatus1();
                } else {
                    restoreOtpInput();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Read from the shared fields when the body is built; otp is empty for the send
                // step and holds the typed code for the verify step.
                Map<String, String> param = new HashMap<>();
                param.put(StringConstants.inputLoginUserId, userid);
                param.put(StringConstants.inputProfileID, profileID);
                param.put(StringConstants.inputPassword, password);
                param.put(StringConstants.inputVerify, verifyValue);
                param.put(StringConstants.inputType, type);
                param.put(StringConstants.inputSend, verifyStatus);
                param.put(StringConstants.inputOTP, otp);
                param.put(StringConstants.inputRegDate, regDate);
                param.put(StringConstants.inputRegTime, regTime);
                param.put("sslkey", key);

                return param;
            }
        };
        queue.add(stringRequest);
    }
}
