/*
 * Maps each server setting name to its switch. onCreate then starts three load requests, which can
 * complete in any order. Each load reply sets the named switches and records the raw values in
 * saved. On Save, each group's current switch values are compared with saved, and only groups that
 * differ are posted. A successful save copies the sent values into saved, so a second tap with no
 * further change reports nothing to save. switches and saved are the state shared by every method.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's alert and contact settings, each a "yes"/"no" switch. The matching alert
 * (notification_alert) and its channels (notification, email, sms, whatsapp) are saved through
 * matching_alert.php, the contact setting (contact_visible) through contact_setting.php; only the
 * group that changed since the last load or save is sent.
 */
public class NotificationSettingActivity extends AppCompatActivity {
    /**
     * These names must be keys of switches, because value() looks each one up there.
     */
    static final String[] ALERT_KEYS = {StringConstants.inputNotification, "notification", "email", "sms", "whatsapp"};
    /**
     * Only the contact switch is sent in this group.
     */
    static final String[] CONTACT_KEYS = {"contact_visible"};

    SharedPreferences preferences;
    String baseUrl, profileID, key = "";
    TextView tv_save;
    /** Each setting's switch, by the name the server gives it. */
    Map<String, Switch> switches = new LinkedHashMap<>();
    /** The values as the server last gave or took them. */
    Map<String, String> saved = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        switches.put(StringConstants.inputNotification, (Switch) findViewById(R.id.switch_matching_alerts));
        switches.put("notification", (Switch) findViewById(R.id.switch_notification));
        switches.put("email", (Switch) findViewById(R.id.switch_email));
        switches.put("sms", (Switch) findViewById(R.id.switch_sms));
        switches.put("whatsapp", (Switch) findViewById(R.id.switch_whatsapp));
        switches.put("contact_visible", (Switch) findViewById(R.id.switch_contact_settings));
        tv_save = findViewById(R.id.text_save_notification);

        // An empty names array selects load mode. Each reply fills only the names it carries, so
        // the three loads together cover every switch.
        sendSettings(StringConstants.getMatchingAlerts, new String[0]);
        sendSettings(StringConstants.getnotificationUrl, new String[0]);
        sendSettings(StringConstants.getContactSettingsUrl, new String[0]);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both groups are checked before either is sent, so one tap can post both.
                boolean alerts = changed(ALERT_KEYS), contact = changed(CONTACT_KEYS);
                if (alerts)
                    sendSettings(StringConstants.updateMatchingAlerts, ALERT_KEYS);
                if (contact)
                    sendSettings(StringConstants.updateContactSettingsUrl, CONTACT_KEYS);
                if (!alerts && !contact)
                    Toast.makeText(getApplicationContext(), "No changes to save", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    String value(String name) {
        // The name must be a key of switches, or the lookup gives null. A checked switch reads
        // "yes", any other reads "no".
        return switches.get(name).isChecked() ? "yes" : "no";
    }

    /**
     * A name with no saved value never matches, so a group whose load has not arrived counts as
     * changed. For example, with email saved as "yes" and its switch turned off, "no" differs from
     * "yes" and the alert group is sent.
     */
    boolean changed(String[] names) {
        for (String name : names) {
            if (!value(name).equals(saved.get(name)))
                return true;
        }
        return false;
    }

    /**
     * Loads settings (no names: the reply's "response" object gives them) or saves the named ones
     * (the reply's "response" is "success").
     */
    public void sendSettings(final String path, final String[] names) {
        final ProgressDialog pDialog = new ProgressDialog(NotificationSettingActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // The cache is cleared so a load never returns a stored reply instead of the current
        // settings.
        requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // The reply is trimmed before parsing, so leading or trailing whitespace in it
                    // does not break the JSON parse.
                    JSONObject jsonObject = new JSONObject(response.trim());
                    if (names.length == 0) {
                        JSONObject object = jsonObject.getJSONObject("response");
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String name = keys.next();
                            // Reply fields with no matching switch are skipped.
                            if (switches.containsKey(name)) {
                                // saved keeps the raw server string, and the switch is on only for
                                // exactly "yes". For example, a value of "Yes" shows the switch
                                // off, and value() then gives "no", which differs from "Yes", so
                                // that group counts as changed.
                                saved.put(name, object.getString(name));
                                switches.get(name).setChecked(object.getString(name).equals("yes"));
                            }
                        }
                    } else if (jsonObject.getString("response").equals("success")) {
                        // saved takes the switch states at reply time. These match what was sent
                        // unless a switch was flipped while the save was in flight.
                        for (String name : names)
                            saved.put(name, value(name));
                        Toast.makeText(getApplicationContext(), "Your settings updated successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to update settings", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, StringConstants.errorShown(getApplicationContext(), pDialog)) {
            @Override
            protected Map<String, String> getParams() {
                // Every request carries the key and the profile id, and a save also sends each
                // named switch's value.
                Map<String, String> params = new HashMap<String, String>();
                params.put("sslkey", key);
                params.put(StringConstants.inputUserId, profileID);
                for (String name : names)
                    params.put(name, value(name));
                return params;
            }
        };
        requestQueue.add(request);
    }
}
