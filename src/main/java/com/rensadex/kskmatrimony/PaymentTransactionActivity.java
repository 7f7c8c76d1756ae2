package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Pays an amount through a UPI app on the device: the payee comes from the membership details, and
 * a successful UPI reply is recorded with the server before the payment history opens.
 */
public class PaymentTransactionActivity extends AppCompatActivity {
    /**
     * The same code is passed to startActivityForResult and checked in onActivityResult.
     */
    private static final int TEZ_REQUEST_CODE = 123;
    TextView tv_amount, tv_payee, tv_upi_payment;
    SharedPreferences preferences;
    String baseUrl, userid, password, key;
    /**
     * Both stay empty until getPayee's reply arrives, so a tap before then builds a link with an
     * empty payee.
     */
    String upiAddress = "", upiName = "";
    String paymentType;
    double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_transaction);
        tv_amount = findViewById(R.id.text_amount);
        tv_payee = findViewById(R.id.text_details);
        tv_upi_payment = findViewById(R.id.text_upi_payment);
        // A missing "Amount" extra gives 0.
        amount = getIntent().getDoubleExtra("Amount", 0);
        paymentType = getIntent().getStringExtra("PaymentType");
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // For example, 500 shows as the rupee sign followed by "500.00".
        tv_amount.setText("\u20B9 " + String.format("%.2f", amount));
        tv_upi_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWithUpi();
            }
        });
        getPayee();
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    public void getPayee() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.membershipUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is expected as {"membership": {"UPI_address": ...,
                            // "UPI_name": ...}}. A missing field leaves the earlier values in
                            // place.
                            JSONObject membership = new JSONObject(response).getJSONObject("membership");
                            upiAddress = membership.getString("UPI_address");
                            upiName = membership.getString("UPI_name");
                            tv_payee.setText("Pay to " + upiName + " (" + upiAddress + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null message from ErrorMessage falls back to a generic retry text.
                        String message = StringConstants.ErrorMessage(error);
                        Toast.makeText(getApplicationContext(), message == null ? "Please try again" : message, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the key is sent, with no member id.
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(request);
    }

    public void payWithUpi() {
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", upiAddress)
                .appendQueryParameter("pn", upiName)
                .appendQueryParameter("am", String.format("%.2f", amount))
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("tn", paymentType)
                .build();
        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // ActivityNotFoundException is thrown when no installed app handles the upi scheme, so
            // nothing is paid.
            startActivityForResult(upiPayIntent, TEZ_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No UPI app found. The payment was not made.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode != TEZ_REQUEST_CODE) {
            return;
        }
        // resultCode is not read. Only the reply text decides, and a null intent or extra gives an
        // empty map, which counts as a failure.
        String response = data == null ? null : data.getStringExtra("response");
        Map<String, String> reply = new HashMap<>();
        if (response != null) {
            // For example, "txnId=AB1&Status=SUCCESS" gives {txnId=AB1, Status=SUCCESS}. The limit
            // of 2 keeps any "=" inside a value, and a part without "=" maps to "". Key names
            // match exactly, case included.
            for (String part : response.split("&")) {
                String[] pair = part.split("=", 2);
                reply.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        String txnId = reply.get("txnId");
        if (txnId != null && !txnId.isEmpty() && "SUCCESS".equalsIgnoreCase(reply.get("Status"))) {
            updatePaymentStatus(txnId);
        } else {
            Toast.makeText(getApplicationContext(), "Payment failed. You have not been charged.", Toast.LENGTH_SHORT).show();
        }
    }

    public void updatePaymentStatus(final String txnId) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.show();
        // The date and time use the device's default time zone. They are fixed here, so a timeout
        // retry sends the same values.
        final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        final String time = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.paymentUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            JSONObject result = new JSONObject(response).getJSONObject("response");
                            // Any other code only closes the dialog and keeps this screen open.
                            if (result.getString("message_code").equals("1")) {
                                // Only a "membership" payment changes the stored payment status.
                                // Other payment types are recorded with the server alone.
                                if ("membership".equals(paymentType)) {
                                    preferences.edit().putString(StringConstants.prefPaymentStatus, "yes").apply();
                                }
                                Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getApplicationContext(), PaymentHistoryActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // A timeout resends the same transaction id and stored date and time.
                        // Other errors only close the dialog.
                        if ("Connection TimeOut! Please check your internet connection.".equals(StringConstants.ErrorMessage(error))) {
                            updatePaymentStatus(txnId);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The payment date, plan start date and registration date are all set to the same
                // day.
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPaymentDate, currentDate);
                params.put(StringConstants.inputPaidAmount, String.format("%.2f", amount));
                params.put(StringConstants.inputPlStartDate, currentDate);
                params.put(StringConstants.inputTransactionID, txnId);
                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, time);
                params.put(StringConstants.inputPaymentType, paymentType);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(request);
    }
}
