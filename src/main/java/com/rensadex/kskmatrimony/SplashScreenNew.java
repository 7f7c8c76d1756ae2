/*
 * Shows an edge-to-edge splash layout, then after 2000 ms on the main thread routes by the stored
 * user id. A non-empty id opens the home page and anything else opens the introduction screen.
 * finish() drops the splash so Back cannot return to it.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash_screen_new);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing key reads as "" and is treated as signed out.
                boolean signedIn = !getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE)
                        .getString(StringConstants.prefUserID, "").isEmpty();
                startActivity(new Intent(getApplicationContext(), signedIn ? HomePageActivity.class : Introduction1Activity.class));
                finish();
            }
        }, 2000);
    }
}
