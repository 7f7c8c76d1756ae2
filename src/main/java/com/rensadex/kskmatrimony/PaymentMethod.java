/*
 * Lets the user start an online payment: it reads the amount passed in the intent and forwards it
 * to PaymentTransactionActivity when the online-payment text is tapped.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentMethod extends AppCompatActivity {
    double mAmount;
    String paymentType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        setTitle("Payment Methods");
        TextView textOnlinePayment= (TextView) findViewById(R.id.text_online_payment);
        if(getIntent() != null){
            // When no "Amount" extra was passed, 1000 is used.
            mAmount = getIntent().getDoubleExtra("Amount", 1000);
            paymentType = getIntent().getStringExtra("PaymentType");
        }
        textOnlinePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount read in onCreate is forwarded, and the type is always "membership"
                // whatever "PaymentType" arrived.
                Intent intent = new Intent(getApplicationContext(), PaymentTransactionActivity.class);
                intent.putExtra("Amount",mAmount);
                intent.putExtra("PaymentType","membership");
                startActivity(intent);
            }
        });

    }

    public void onBackclicked(View view) {
        onBackPressed();
    }
}
