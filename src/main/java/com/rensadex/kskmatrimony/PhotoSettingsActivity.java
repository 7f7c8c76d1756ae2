/*
 * Loads the photo-visibility setting for the stored profile, shows it on a switch, and sends the
 * switch's value back when the update action is triggered. The shared field status carries the
 * value between these steps: it defaults to "yes", is set from the server on load, is changed by
 * the switch listener, and is read when building the update request. Each request shows a modal
 * dialog, clears the Volley cache first, and is reissued whenever the error text reports a
 * connection timeout.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSettingsActivity extends AppCompatActivity {
    /**
     * status holds "yes" or "no" as sent in the photo_visible parameter; it starts as "yes" until
     * the load request returns.
     */
    String userid, password, profileID, status = "yes";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String baseUrl;
    Switch switchPhotoSettings;
    String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_settings);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");

        //SSL Key
        key = preferences.getString(StringConstants.prefKey, "");

        // The editor is created here but nothing in this file writes through it.
        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        switchPhotoSettings = (Switch) findViewById(R.id.switch_photo_settings);
        getPhotoSettings();
        // The listener is attached after the load request is queued but before it can respond, so
        // setChecked in the load callback also fires it. It then sets status to the value just
        // loaded.
        switchPhotoSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = "yes";
                } else {
                    status = "no";
                }
            }
        });
    }

    /**
     * Takes a View so it can be used as a click handler, and just starts the update request.
     */
    public void updateSettings(View view) {
        updatePhotoSettings();
    }

    public void updatePhotoSettings() {
        final ProgressDialog pDialog = new ProgressDialog(PhotoSettingsActivity.this);
        pDialog.setMessage("Loading..");
        // The dialog cannot be cancelled by the user; it closes only from the response or error
        // callbacks.
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clearing the shared queue's cache affects cached responses for every request on that
        // queue, not only this one.
        requestQueue.getCache().clear();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl + StringConstants.updatePhotoSettingUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    // The response is trimmed before parsing, so leading or trailing whitespace
                    // from the server does not break the JSON parse.
                    JSONObject jsonObject = new JSONObject(response.trim());
                    if (jsonObject.has("response")) {
                        String resp = jsonObject.getString("response");
                        // Any value other than "success" counts as a failure. If "response" is
                        // missing, no alert appears but the dialog still closes.
                        if (resp.equals("success")) {
                            showAlertDialog("Your settings updated successfully");
                        } else {
                            showAlertDialog("Failed to update settings");
                        }
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                // Only the timeout text triggers another attempt, which opens a new dialog. Other
                // errors just close the dialog without telling the user.
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    updatePhotoSettings();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sslkey", key);
                // The profile id, not the user id, is sent as user_id.
                params.put("user_id", profileID);
                params.put("photo_visible", status);
                return params;
            }
        };
        requestQueue.add(request);
    }

    public void backPress(View view) {
        onBackPressed();
    }

    public void getPhotoSettings() {
        final ProgressDialog pDialog = new ProgressDialog(PhotoSettingsActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest request = new StringRequest(StringRequest.Method.POST, baseUrl + StringConstants.getPhotoSettings, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response.trim());
                    if (jsonObject.has("response")) {
                        // Here "response" is an object holding photo_visible, unlike the update
                        // endpoint, where it is a plain string.
                        JSONObject object = jsonObject.getJSONObject("response");
                        if (object.has("photo_visible")) {
                            status = object.getString("photo_visible");
                            // Any value other than "yes" unchecks the switch, but status keeps the
                            // raw server value until the listener overwrites it with "no".
                            if (status.equals("yes")) {
                                switchPhotoSettings.setChecked(true);
                            } else {
                                switchPhotoSettings.setChecked(false);
                            }
                        }
                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String ErrorMessage = StringConstants.ErrorMessage(error);
                if (ErrorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPhotoSettings();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sslkey", key);
                params.put("user_id", profileID);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Shows a one-button message dialog; "ok" only closes it.
     */
    public void showAlertDialog(String showmessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoSettingsActivity.this);
        builder.setMessage(showmessage);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
