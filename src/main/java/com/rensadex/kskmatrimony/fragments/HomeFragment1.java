/*
 * Refreshes the locally stored popup messages. It posts the stored key to the popup list URL,
 * parses a "response" array, empties PopupDBHelper, then inserts each entry's "message" in array
 * order. No return value or callback reports the outcome, and a failed request leaves the stored
 * popups untouched.
 */
package com.rensadex.kskmatrimony.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.Heper.PopupDBHelper;
import com.rensadex.kskmatrimony.StringConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment1 {
    /** Fetches the day's popup messages and stores them in PopupDBHelper in place of the earlier ones. */
    public static void loadPopupFromServer(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        String baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        // Unlike other screens, the key falls back to "0" instead of "" when none is stored.
        final String key = preferences.getString(StringConstants.prefKey, "0");
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.popuplistUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the body has no "response" array, the catch below runs before
                            // deleteAll, so the old popups survive.
                            JSONArray popups = new JSONObject(response).getJSONArray("response");
                            PopupDBHelper db = new PopupDBHelper(context);
                            // Rows are cleared before any insert, so a message without a "message"
                            // key partway through leaves only the rows inserted before it.
                            db.deleteAll();
                            for (int i = 0; i < popups.length(); i++) {
                                db.insertPopup(popups.getJSONObject(i).getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is only printed; the database keeps its earlier rows.
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(request);
    }
}
