/*
 * Shows the terms of service. onCreate reads the stored server address and calls getTerms, which
 * posts to the terms address behind a progress dialog and loads the HTML string found under the
 * reply's tearms_and_conditions key into the WebView.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsOfServiceActivity extends AppCompatActivity {

    WebView webView;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        webView = findViewById(R.id.web_view);

        getTerms();
    }

    public void backPress(View view) {
        onBackPressed();
    }

    public void getTerms() {
        // The dialog cannot be cancelled. It is closed once the response is handled and on any
        // network error.
        final ProgressDialog pDialog = new ProgressDialog(TermsOfServiceActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(TermsOfServiceActivity.this).getRequestQueue();
        // The shared queue's cache is cleared, so the terms come from the server each time.
        queue.getCache().clear();

        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.termsOfServiceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Response", response);
                try {
                    JSONObject reader = new JSONObject(response.trim());

                    String messageCode;
                    // When the key is absent, the WebView keeps what it shows, but the dialog is
                    // still closed.
                    if (reader.has("tearms_and_conditions")) {
                        messageCode = reader.getString("tearms_and_conditions");
                        // The HTML is loaded into the WebView twice: as base64 data in the first
                        // call, and as plain UTF-8 markup with no base URL in the second.
                        String encodedHtml = Base64.encodeToString(messageCode.getBytes(), Base64.NO_PADDING);
                        webView.loadData(encodedHtml, "text/html", "base64");

                        webView.loadDataWithBaseURL(null, messageCode, "text/html", "utf-8", null);
                    }
                    pDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Closed before any retry, because a retried getTerms opens a dialog of its own.
                pDialog.dismiss();
                String error = StringConstants.ErrorMessage(e);
                // Matched by exact message text. A timeout calls getTerms again at once, and other
                // errors end with the dialog closed and nothing shown.
                if (error.equals("Connection TimeOut! Please check your internet connection.")) {
                    getTerms();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request sends no form fields.
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };
        queue.add(request);
    }
}
