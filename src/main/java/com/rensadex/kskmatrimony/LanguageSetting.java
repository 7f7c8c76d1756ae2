/*
 * Lets the user switch the app between English ("en") and Tamil ("ta"). The chosen code is written
 * to two preference files: "Settings"/"MY_LANG" is read by loadLocale to apply the locale before
 * the layout is inflated, and "MyPrefs"/"exampleKey" is read by onCreate to decide which radio
 * button is checked. Picking a language applies it, saves it and recreates the activity so its
 * text reloads. Continuing or going back opens HomePageActivity and finishes this screen.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LanguageSetting extends AppCompatActivity {
TextView Continuebtn;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

String language;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout's strings resolve in the saved language; this
        // call also rewrites both preference entries with the same value.
        loadLocale();
        setContentView(R.layout.activity_language_setting);
        setTitle("Language");

        //Binding layout views
        RadioButton englishRadioButton = (RadioButton) findViewById(R.id.englishRadioButton);
        RadioButton tamilRadioButton =(RadioButton)findViewById(R.id.tamilRadioButton);
        Continuebtn=findViewById(R.id.continue_btn);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();

        //Initializing the Shared Preference
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        // Retrieve the value from SharedPreferences
        language = prefs.getString("exampleKey", "default");

        Log.d("Preference", "Stored Value: " + language);
        System.out.println("language");
        System.out.println(language);
        // Compare language and update radio button selection
        if (language.equals("en")) {
            englishRadioButton.setChecked(true);
            tamilRadioButton.setChecked(false);
        } else if (language.equals("ta")) {
            englishRadioButton.setChecked(false);
            tamilRadioButton.setChecked(true);
        } else {
            // Handle default case or any other cases
            englishRadioButton.setChecked(false);
            tamilRadioButton.setChecked(false);}

        //English Button Click listener
        englishRadioButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                englishRadioButton.setChecked(true);
                tamilRadioButton.setChecked(false);
                String language = "en"; //For English
                setLocale(language);
                Toast.makeText(LanguageSetting.this,"Updated Successfully",Toast.LENGTH_SHORT).show();
                // recreate rebuilds the activity, whose onCreate applies the new locale through
                // loadLocale and checks the matching button from the saved key.
                recreate();
            }
        });

        //Tamil Button Click Listener
        tamilRadioButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                englishRadioButton.setChecked(false);
                tamilRadioButton.setChecked(true);
                String language = "ta"; // For Tamil
                setLocale(language);
                Toast.makeText(LanguageSetting.this,"Updated Successfully",Toast.LENGTH_SHORT).show();
                recreate();
            }
        });

        Continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    private void setLocale(String lang) {
        // Create a Locale object for the specified language
        Locale locale = new Locale(lang);
        // Set the default locale
        Locale.setDefault(locale);
        // Create a new configuration object
        Configuration config = new Configuration();
        // Update the configuration with the new Locale
        config.locale = locale;
        // Update the resources with the new configuration
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        // Save the selected language in SharedPreferences
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        // MY_LANG is what loadLocale reads on the next start; exampleKey, in the separate MyPrefs
        // file, drives only the radio buttons.
        editor.putString("MY_LANG", lang);
        SharedPreferences preferences=getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor1=preferences.edit();
        editor1.putString("exampleKey", lang); // value to store
        editor1.apply();
        System.out.println("lang"+lang);
        editor.apply();
    }
    // Method to get the saved language from SharedPreferences and apply it
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        String language = prefs.getString("MY_LANG", "");
        // An empty value means no language was ever chosen, so the device configuration is left as
        // it is.
        if (!language.isEmpty()) {
            setLocale(language);
        }
    }
   public void onBackclicked(View v){
       onBackPressed();
   }

    @Override
    public void onBackPressed() {

        // Back leads to HomePageActivity rather than the previous screen, and this page is
        // finished after starting it.
        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
