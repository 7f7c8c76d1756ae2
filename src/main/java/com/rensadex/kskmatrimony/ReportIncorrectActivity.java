/*
 * Shows the report-incorrect layout. There is no behaviour beyond inflating it.
 */
package com.rensadex.kskmatrimony;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReportIncorrectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_incorrect);
    }
}
