/*
 * Shows a screen whose payment button opens PaymentTransactionActivity with a fixed amount and
 * payment type; the back handler defers to the standard back behavior.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class KammaSangamamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kamma_sangamam);
    }
    public void onBackclicked(View v){
        onBackPressed();
    }


    public void gotoPaymentPage(View v) {

        Intent intent = new Intent(this, PaymentTransactionActivity.class);
        // 500.00 is a double literal, so the receiving screen must read Amount as a double extra.
        intent.putExtra("Amount", 500.00);
        intent.putExtra("PaymentType", "book");
        startActivity(intent);
    }
}
