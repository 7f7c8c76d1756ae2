package com.rensadex.kskmatrimony;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentTransactionActivity extends AppCompatActivity {
}
