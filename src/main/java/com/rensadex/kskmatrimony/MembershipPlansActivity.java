/*
 * Screen that only inflates the membership plans layout, with no logic beyond setting its content
 * view.
 */
package com.rensadex.kskmatrimony;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MembershipPlansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plans);
    }
}
