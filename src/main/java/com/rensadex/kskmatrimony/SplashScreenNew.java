package com.rensadex.kskmatrimony;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before setContentView so the layout draws behind the system bars.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash_screen_new);
    }
}
