/*
 * Shows the last full-screen introduction page. Both button handlers open the login screen and
 * finish this page, so continuing and skipping end in the same place.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Introduction3Activity extends AppCompatActivity {

    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag goes on before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_introduction3);
    }

    public void nextPage(View v) {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }

    public void loginPage(View v) {
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }

}
