/*
 * Shows a promotional screen for photo ads, whose payment action opens PaymentTransactionActivity
 * with a fixed amount and type.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class PhotosAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_ad);
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    public void gotoPaymentPage(View view) {
        Intent intent = new Intent(PhotosAdActivity.this,PaymentTransactionActivity.class);
        // The amount is passed as a double, 500, with payment type "photo_add".
        intent.putExtra("Amount",500d);
        intent.putExtra("PaymentType","photo_add");
        startActivity(intent);
    }
}
