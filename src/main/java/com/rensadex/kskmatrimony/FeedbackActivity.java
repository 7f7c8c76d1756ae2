/*
 * Collects a feedback phrase, chosen from a radio group, plus a star rating for the user's
 * profile, shows what was saved before, and posts new feedback. onCreate reads the profile ID,
 * name, mobile number, key and base URL from shared preferences. It then calls getFeedback1 to
 * prefill the form, and the submit tap calls sendFeedback1 only once a phrase has been chosen. The
 * radio listener stores the chosen button's text in s_message; that text is both what gets sent
 * and what the loader compares saved feedback against. getFeedback and sendFeedback do the same
 * work as GET requests with values in the URL, while the 1-suffixed versions POST a form body that
 * also carries sslkey. After a successful send, the confirmation dialog restarts the screen so the
 * saved values load again.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.rensadex.kskmatrimony.StringConstants.*;

public class FeedbackActivity extends AppCompatActivity {
    String baseUrl;
    TextView tv_submit;
    SharedPreferences preferences;
    /**
     * s_message starts empty so submit stays blocked until a phrase is picked; rating is replaced
     * from the bar on each submit.
     */
    String s_name, s_mobile_number, profileID, s_message = "", rating = "0", key = "";
    RadioGroup rg_feedback;
    RatingBar ratingBar;
    RadioButton rb_excellent, rb_very_good, rb_good, rb_poor;
    String s_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        tv_submit = findViewById(R.id.textview_submit);
        rg_feedback = findViewById(R.id.radio_feedback);
        ratingBar = findViewById(R.id.rating_bar_feedback);
        rb_excellent = findViewById(R.id.rb_excellent);
        rb_very_good = findViewById(R.id.rb_very_good);
        rb_good = findViewById(R.id.rb_good);
        rb_poor = findViewById(R.id.rb_poor);
        preferences = getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
        profileID = preferences.getString(prefUserProfileID, "0");
        s_name = preferences.getString(prefUsername, "");
        s_mobile_number = preferences.getString(prefUserMobileNumber, "0");
        key = preferences.getString(prefKey, "");
        baseUrl = preferences.getString(mainUrl, "0");
        rg_feedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected button's trimmed label becomes the feedback value, so the labels in
                // the layout are the exact strings sent to the server.
                RadioButton radioButton = findViewById(checkedId);
                s_message = radioButton.getText().toString().trim();
            }
        });
        // The prefill runs before the submit listener exists. A reply arriving after the user has
        // already picked a phrase can change the checked button, and so change s_message.
        getFeedback1();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRating returns a float, so the value is sent with a decimal, for example 4
                // stars gives "4.0" and three and a half gives "3.5".
                rating = String.valueOf(ratingBar.getRating());
                // Date and time are taken once per tap and passed as arguments, so any timeout
                // retry resends the same timestamp. The date pattern here is yyyy-MM-dd.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date date = new java.util.Date();
                String currentdate = dateFormat.format(date);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String currentTime = sdf.format(Calendar.getInstance().getTime());
                if (!s_message.isEmpty()) {
                    sendFeedback1(currentdate, currentTime);
                } else
                    Toast.makeText(getApplicationContext(), "Please select any one", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * GET version of the submit. Every value is concatenated after its parameter constant into one
     * URL, and the server's JSON reply is read directly.
     */
    public void sendFeedback(final String currentdate, final String currentTime) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Sending please wait..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        String url = baseUrl + feedbackUrl + inputUserId + profileID
                + inputName + s_name + inputPhone + s_mobile_number
                + inputFeedback + s_message + inputrating + rating + inputRegDate + currentdate + inputRegTime + currentTime;
        // Each space becomes %20 so phrases like "Very Good" survive in the URL; no other
        // character is encoded.
        url = url.replaceAll(" ", "%20");
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            String message = response.getString("response");
                            // "success" has no regex metacharacters, so matches here behaves like
                            // equals on the whole string.
                            if (message.matches("success")) {
                                showAlertDialog("Your feedback sent successfully");
                            } else {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and parse failure; a parse failure closes the
                        // dialog with no message shown.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (StringConstants.ErrorMessage(error).
                                matches("Connection TimeOut! Please check your internet connection.")) {
                            // A timeout retries with the same date and time arguments and opens a
                            // new progress dialog.
                            sendFeedback(currentdate, currentTime);
                        }
                    }
                }
        );
        requestQueue.add(request);
    }

    /**
     * POST version of the submit. The fields travel as a form body together with sslkey, and the
     * reply string is parsed for a top-level "response" key.
     */
    public void sendFeedback1(final String currentdate, final String currentTime) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Sending please wait..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        String url = baseUrl + feedbackUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String message = obj.getString("response");
                            if (message.matches("success")) {
                                showAlertDialog("Your feedback sent successfully");
                            } else {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is closed whether the reply parsed or not; unparsable replies
                        // are only logged.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (StringConstants.ErrorMessage(error).
                                equals("Connection TimeOut! Please check your internet connection.")) {
                            sendFeedback1(currentdate, currentTime);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(inputUserId, profileID);
                params.put(inputName, s_name);
                params.put(inputPhone, s_mobile_number);
                params.put(inputFeedback, s_message);
                params.put(inputrating, rating);
                params.put(inputRegDate, currentdate);
                params.put(inputRegTime, currentTime);
                params.put("sslkey", key);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Shows the given message; pressing ok starts a new instance of this screen and finishes the
     * current one, so getFeedback1 runs again and shows the saved values.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(intent);
                finish();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * GET version of the loader. It asks for saved feedback by profile ID in the URL and fills the
     * rating bar and radio group from the "result" object.
     */
    public void getFeedback() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clearing the cache makes the GET fetch current data instead of a stored earlier reply.
        requestQueue.getCache().clear();
        String url = baseUrl + getFeedbackUrl + inputUserId + profileID;
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        try {
                            if (response.has("result")) {
                                JSONObject resultobj = response.getJSONObject("result");
                                String rank = resultobj.getString("rank");
                                // An empty rank leaves the bar at its current value; otherwise the
                                // text is parsed as a float, so "4" sets four stars.
                                if (!rank.isEmpty())
                                    ratingBar.setRating(Float.parseFloat(rank));
                                String feedback = resultobj.getString("feedback");
                                // Saved text must equal a button's trimmed label exactly; if none
                                // match, no button is checked. Checking a button also fires the
                                // group listener, which sets s_message, so an unchanged form can
                                // be resubmitted.
                                if (feedback.equals(rb_excellent.getText().toString().trim()))
                                    rb_excellent.setChecked(true);
                                if (feedback.equals(rb_very_good.getText().toString().trim()))
                                    rb_very_good.setChecked(true);
                                if (feedback.equals(rb_good.getText().toString().trim()))
                                    rb_good.setChecked(true);
                                if (feedback.equals(rb_poor.getText().toString().trim()))
                                    rb_poor.setChecked(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (StringConstants.ErrorMessage(error).
                                matches("Connection TimeOut! Please check your internet connection.")) {
                            // Timeouts retry the whole load with a new dialog; other errors leave
                            // the form empty.
                            getFeedback();
                        }
                    }
                });
        requestQueue.add(request);
    }

    /**
     * POST version of the loader, sending only the profile ID and sslkey. It expects "result" at
     * the top level of the parsed reply.
     */
    public void getFeedback1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        requestQueue.getCache().clear();
        String url = baseUrl + getFeedbackUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Without a "result" key nothing is prefilled, and the form waits for
                            // a fresh choice.
                            if (obj.has("result")) {
                                JSONObject resultobj = obj.getJSONObject("result");
                                String rank = resultobj.getString("rank");
                                if (!rank.isEmpty())
                                    ratingBar.setRating(Float.parseFloat(rank));
                                String feedback = resultobj.getString("feedback");
                                // Same exact-label matching as getFeedback; the listener-driven
                                // update of s_message applies here too.
                                if (feedback.equals(rb_excellent.getText().toString().trim()))
                                    rb_excellent.setChecked(true);
                                if (feedback.equals(rb_very_good.getText().toString().trim()))
                                    rb_very_good.setChecked(true);
                                if (feedback.equals(rb_good.getText().toString().trim()))
                                    rb_good.setChecked(true);
                                if (feedback.equals(rb_poor.getText().toString().trim()))
                                    rb_poor.setChecked(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Only the exact timeout text triggers the retry; any other error just
                        // closes the dialog.
                        if (StringConstants.ErrorMessage(error).
                                equals("Connection TimeOut! Please check your internet connection.")) {
                            getFeedback1();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Body keys mirror sendFeedback1's inputUserId and sslkey, so both calls identify
                // the user the same way.
                Map<String, String> params = new HashMap<String, String>();
                params.put(inputUserId, profileID);
                params.put("sslkey", key);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

}
