/*
 * Shows the stored user's current plan, past payments and the benefits offered by membership
 * plans, using two POST requests sent one after the other when the screen opens. The history
 * response is split: its first plan record fills the summary card (dates, price, used and
 * remaining contacts and horoscopes), and the other records go to the list adapter. A response
 * with only a message entry shows that message instead. The second request only fills the two
 * plan-benefit labels, and the subscribe button opens MembershipActivity.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.adapter.PaymentsHistoryListAdapter;
import com.rensadex.kskmatrimony.model.PaymentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistoryActivity extends AppCompatActivity {
    TextView paymenthistory_text;
    List<PaymentModel> paymentModelsList;
    /**
     * Reused as scratch space: a new instance is created for every array entry in the history
     * response, but it is added to the list only when the entry is a plan record.
     */
    PaymentModel paymentModel;
    RecyclerView recyclerViewProfiles;
    private RecyclerView.Adapter mAdapter;
    LinearLayout layoutPaymentDetails;
    String userid,password;
    SharedPreferences preferences;
    String baseUrl;
    /**
     * Sent as the "sslkey" parameter with every request; it stays empty when the preference is
     * missing.
     */
    String key = "";
    TextView tv_viewed_contacts,tv_remaining_contact,tv_viewed_horoscope,tv_remaiing_horoscope,tv_started_date,tv_expire_date,tv_notpaid_message,plan_title;
    TextView plan_price,plan_status,contact_text,horoscope_text;
    String reminingContacts,remianingHoroscope,paymentStatus;
    /**
     * Starts empty, so an account whose response has no plan records and no message entry shows a
     * blank not-paid text.
     */
    String notpaidMessage="";
    TextView current_plan, subscribe,payment_member_check;
    CardView current_plan_card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        recyclerViewProfiles=(RecyclerView)findViewById(R.id.recyclerPaymentHistory);

        // Missing preferences fall back to "0" for the URL, user id and password, and the requests
        // are still sent with those values.
        preferences=getSharedPreferences(StringConstants.prefMySharedPreference,MODE_PRIVATE);
        baseUrl=preferences.getString(StringConstants.mainUrl,"0");
        userid=preferences.getString(StringConstants.prefUserID,"0");
        password=preferences.getString(StringConstants.prefUserPassword,"0");

        //SSL Key
        key = preferences.getString(StringConstants.prefKey, "");

        layoutPaymentDetails=(LinearLayout)findViewById(R.id.layout_payment_details);
        tv_viewed_contacts=(TextView)findViewById(R.id.text_used_contacts);
        tv_remaining_contact=(TextView)findViewById(R.id.text_remaining_contact);
        tv_viewed_horoscope=(TextView)findViewById(R.id.text_viewed_horoscope);
        tv_remaiing_horoscope=(TextView)findViewById(R.id.text_remaining_horoscope);
        tv_started_date=(TextView)findViewById(R.id.text_plan_start_date);
        tv_expire_date=(TextView)findViewById(R.id.text_expire_date);
        current_plan = findViewById(R.id.current_plan);
        current_plan_card = findViewById(R.id.current_plan_card);
        subscribe = findViewById(R.id.subscribe);
        payment_member_check = findViewById(R.id.payment_member_check);
        contact_text = findViewById(R.id.contact_text);
        horoscope_text = findViewById(R.id.horoscope_text);
        plan_price = findViewById(R.id.text_paid_amount);
        plan_title = findViewById(R.id.text_package);
        plan_status = findViewById(R.id.plan_status);
        tv_notpaid_message=(TextView)findViewById(R.id.text_not_paid__message);
        paymenthistory_text=(TextView)findViewById(R.id.paymenthistory_text);

        paymenthistory_text.setText(getString((R.string.paymenthistory)));
        // Both requests go on the same Volley queue and their callbacks can arrive in either
        // order. This is harmless because each callback writes to its own set of views.
        getPaymentHistory1();
        getmembershipDetails1();
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentHistoryActivity.this,MembershipActivity.class);
                startActivity(intent);
            }
        });

    }

    public void onBackclicked(View view) {
        onBackPressed();
    }


    /**
     * @Payment Details List
     * **/
    public void getPaymentHistory1() {
        // The dialog is dismissed at the end of the success listener and at the start of the
        // error listener.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        // Requests use the queue shared through VolleySingleton rather than a queue created for
        // this screen.
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl+ StringConstants.paymentHistoryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The value is only stored in the field; nothing else in this file reads it.
                    if(jsonObject.has("payment_status")){
                        paymentStatus=jsonObject.getString("payment_status");
                    }
                    // When the key is missing, none of the plan views or the list change, but the
                    // dialog below is still dismissed.
                    if(jsonObject.has("Payment History")){

                        JSONArray jsonArray=jsonObject.getJSONArray("Payment History");
                        // A fresh list is built on every response, so a retried request replaces
                        // the entries instead of adding them twice.
                        paymentModelsList=new ArrayList<PaymentModel>();
                        if (paymentModelsList.isEmpty()){
                            payment_member_check.setText("Our records indicate that your membership has expired.");
                        }else {
                            payment_member_check.setText("Our records indicate that your account does not have an active subscription.");
                        }
                        for (int i=0;i<jsonArray.length();i++){
                            paymentModel=new PaymentModel();
                            JSONObject object=jsonArray.getJSONObject(i);
                            // An entry with "message" carries no plan fields. If there are
                            // several, the last message is the one kept.
                            if(object.has("message")){
                                notpaidMessage=object.getString("message");

                            }else{
                                paymentModel.setPaymentDate(object.getString("pl_paidDate"));
                                paymentModel.setPlanStartDate(object.getString("pl_startDate"));
                                paymentModel.setPlanExpireDate(object.getString("pl_expireDate"));
                                paymentModel.setPaidAmount(object.getString("pl_amount"));
                                paymentModel.setPackageName(object.getString("pl_name"));
                                paymentModel.setPaymentID(object.getString("id"));
                                paymentModel.setRemainingContacts(object.getString("remaing_profile"));
                                paymentModel.setRemainingHoroscope(object.getString("remaing_horo"));
                                paymentModel.setTotalContacts(object.getString("total_profile"));
                                paymentModel.setTotalHoroscopes(object.getString("total_horo"));
                                paymentModel.setCurrentplan(object.getString("current_plan"));
                                paymentModel.setCurrentplanstatus(object.getString("current_plan_status"));
                                // The used count is the total minus the remaining count, e.g.
                                // total_profile "50" and remaing_profile "35" give "15". Both
                                // values must parse as integers.
                                paymentModel.setContactedCount(String.valueOf(Integer.parseInt(object.getString("total_profile"))-Integer.parseInt(object.getString("remaing_profile"))));
                                paymentModel.setHoroscopeCount(String.valueOf(Integer.parseInt(object.getString("total_horo"))-Integer.parseInt(object.getString("remaing_horo"))));
                                paymentModelsList.add(paymentModel);
                            }

                        }
                        // an unpaid account only returns a message entry, so the list may be empty
                        String current_plan_check = paymentModelsList.isEmpty() ? "" : paymentModelsList.get(0).getCurrentplan();
                        // Only the first record's current_plan flag is checked. "yes" shows the
                        // current-plan card and hides the detail layout; any other value, or an
                        // empty list, does the opposite.
                        if(current_plan_check.equals("yes")){
                            layoutPaymentDetails.setVisibility(View.GONE);
                            current_plan_card.setVisibility(View.VISIBLE);
                            current_plan.setVisibility(View.VISIBLE);
                        }
                        else{
                            layoutPaymentDetails.setVisibility(View.VISIBLE);
                            current_plan_card.setVisibility(View.GONE);
                            current_plan.setVisibility(View.GONE);
                            if (paymentModelsList.isEmpty()){
                                payment_member_check.setText("Our records indicate that your account does not have an active subscription.");
                            }else {
                                payment_member_check.setText("Our records indicate that your membership has expired.");
                            }

                        }
                        // The first record is treated as the plan to summarise; later records are
                        // shown only in the list.
                        if(paymentModelsList.size()>0){
                            reminingContacts=paymentModelsList.get(0).getRemainingContacts();
                            remianingHoroscope=paymentModelsList.get(0).getRemainingHoroscope();
                            String planname = paymentModelsList.get(0).getPackageName();
                            String amount = paymentModelsList.get(0).getPaidAmount();
                            String startdate = paymentModelsList.get(0).getPlanStartDate();
                            Date date1 = null;
                            try {
                                // Server dates in yyyy-MM-dd are shown as dd-MM-yyyy; the same
                                // day, month and year are rearranged with dashes.
                                date1 = new SimpleDateFormat("yyyy-MM-dd").parse(startdate);
                                String newFormat = new SimpleDateFormat("dd-MM-yyyy").format(date1);
                                tv_started_date.setText(newFormat);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // If the date cannot be parsed, the raw server string is shown
                                // unchanged.
                                tv_started_date.setText(startdate);
                            }

                            String expiredate = paymentModelsList.get(0).getPlanExpireDate();
                            Date date2 = null;
                            try {
                                date2 = new SimpleDateFormat("yyyy-MM-dd").parse(expiredate);
                                String newFormat2 = new SimpleDateFormat("dd-MM-yyyy").format(date2);
                                tv_expire_date.setText(newFormat2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                tv_expire_date.setText(expiredate);
                            }

                            tv_remaiing_horoscope.setText(remianingHoroscope);
                            tv_remaining_contact.setText(reminingContacts);
                            tv_remaining_contact.setText(reminingContacts);
                            // The amount is prefixed with the Indian rupee sign and shown as sent,
                            // without number formatting.
                            plan_price.setText("\u20B9"+paymentModelsList.get(0).getPaidAmount());
                            plan_title.setText(paymentModelsList.get(0).getPackageName());
                            plan_status.setText(paymentModelsList.get(0).getCurrentplanstatus());
                            // Viewed horoscopes are computed the same way as the stored counts,
                            // e.g. total_horo "10" with remaing_horo "4" shows "6".
                            tv_viewed_horoscope.setText(String.valueOf(Integer.parseInt(paymentModelsList.get(0).getTotalHoroscopes())-Integer.parseInt(remianingHoroscope)));
                            tv_viewed_contacts.setText(String.valueOf(Integer.parseInt(paymentModelsList.get(0).getTotalContacts())-Integer.parseInt(reminingContacts)));
                        }else {
                            tv_notpaid_message.setVisibility(View.VISIBLE);
                            tv_notpaid_message.setText(notpaidMessage);
                            payment_member_check.setText("Our records indicate that your membership has expired.");
                        }

                        //remove first list of view
                        if (!paymentModelsList.isEmpty())
                            paymentModelsList.remove(0);
                        // After the first record is removed, one plan record leaves the list
                        // empty, and the adapter receives the same list object.
                        mAdapter = new PaymentsHistoryListAdapter(PaymentHistoryActivity.this,paymentModelsList);
                        // A new layout manager and adapter are attached on each successful
                        // response, replacing the previous ones.
                        LinearLayoutManager layoutManagerdweller = new LinearLayoutManager(getApplicationContext());
                        recyclerViewProfiles.setLayoutManager(layoutManagerdweller);
                        recyclerViewProfiles.setAdapter(mAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissal happens after the try block, so the dialog also closes when the JSON
                // fails to parse.
                if(pDialog.isShowing()){
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(pDialog.isShowing()){
                    pDialog.dismiss();
                }
                String ErrorMessage = StringConstants.ErrorMessage(error);
                // Only a timeout triggers a retry, and it reissues the whole request with a new
                // dialog; any other error only closes the dialog and leaves the screen as it is.
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPaymentHistory1();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The history call sends the stored user id, password and key as form fields.
                Map<String, String> phoneparams = new HashMap<String, String>();
                phoneparams.put(StringConstants.inputUserId, userid);
                phoneparams.put("password",password);
                phoneparams.put("sslkey",key);
                return phoneparams;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Fetches the plan benefits without a progress dialog; a timeout retries in the same way as
     * the history request.
     */
    public void getmembershipDetails1() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl+ StringConstants.membershipUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("upiAddress", response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if(jsonObject.has("membership")){
                        JSONObject object = jsonObject.getJSONObject("membership");

                        // Only the presence of "contact" is checked. A missing "horoscope" throws
                        // JSONException, which is caught, and neither label is set.
                        if(object.has("contact")){
                            String contact = object.getString("contact");
                            String horoscope = object.getString("horoscope");
                            // The leading spaces are part of the label text, e.g. contact "25"
                            // shows as "   Verified Contacts (25)".
                            contact_text.setText("   Verified Contacts (" + contact + ")");
                            horoscope_text.setText("   Horoscope Download (" + horoscope + ")");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getmembershipDetails1();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> phoneparams = new HashMap<String, String>();
                // This endpoint receives only the key, not the user id or password.
                phoneparams.put("sslkey",key);
                return phoneparams;
            }
        };
        requestQueue.add(request);
    }

}
