/*
 * Signs a member in. The button checks that both trimmed fields are filled, showing one field
 * error at a time, and then login posts them. If the reply's "response" object carries
 * message_code "1", the session fields are written to shared preferences in one apply and
 * HomePageActivity replaces this screen. Any other code shows the server's message. An unparseable
 * reply shows a generic retry toast.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    EditText et_username, et_password;
    TextView btn_login;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = findViewById(R.id.edittext_profile_id);
        et_password = findViewById(R.id.edittext_password);
        btn_login = findViewById(R.id.btn_login);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so a field of only spaces counts as empty and
                // surrounding spaces are never sent.
                String username = et_username.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The username is checked first, so when both fields are empty only the username
                // error shows.
                if (username.isEmpty()) {
                    et_username.setError("Enter your user name");
                } else if (password.isEmpty()) {
                    et_password.setError("Enter your password");
                } else {
                    login(username, password);
                }
            }
        });
    }

    /**
     * Shows a blocking dialog, queues a POST on the shared Volley queue, and handles the reply
     * asynchronously on the main thread.
     */
    public void login(final String username, final String password) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Signing in please wait..");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // There is no stored base URL before sign-in, so the fixed mainUrl1 is used here. It is
        // stored under mainUrl below, and later screens read it from there.
        StringRequest request = new StringRequest(Request.Method.POST, StringConstants.mainUrl1 + StringConstants.loginUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            // The reply is expected as {"response": {...}}. A missing object
                            // throws JSONException, which leads to the generic toast.
                            JSONObject result = new JSONObject(response).getJSONObject("response");
                            if (result.getString("message_code").equals("1")) {
                                // Each getString below throws if its field is missing. Because
                                // apply runs only after every put, a reply missing any field
                                // leaves the stored session unchanged.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString(StringConstants.prefUserID, result.getString("user_id"));
                                editor.putString(StringConstants.prefUserProfileID, result.getString("profile_id"));
                                // The password is stored as typed and trimmed. Screens such as
                                // MyGalleryNewActivity and PaymentTransactionActivity read it back
                                // to send with their requests.
                                editor.putString(StringConstants.prefUserPassword, password);
                                editor.putString(StringConstants.prefUsername, result.getString("name"));
                                editor.putString(StringConstants.prefUserMobileNumber, result.getString("mobile"));
                                editor.putString(StringConstants.prefUserEmail, result.getString("email"));
                                editor.putString(StringConstants.prefKey, result.getString("key"));
                                editor.putString(StringConstants.prefPaymentStatus, result.getString("payment_status"));
                                editor.putString(StringConstants.mainUrl, StringConstants.mainUrl1);
                                editor.putBoolean("IsFirstTime", true);
                                editor.apply();
                                startActivity(new Intent(getApplicationContext(), HomePageActivity.class));
                                // Finishing removes the login screen, so Back from home does not
                                // return here.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to sign in, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                StringConstants.errorShown(getApplicationContext(), pDialog)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(StringConstants.username, username);
                params.put(StringConstants.password, password);
                return params;
            }
        };
        requestQueue.add(request);
    }
}
