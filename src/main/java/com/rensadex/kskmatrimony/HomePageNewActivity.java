/*
 * Extends the base home activity and swaps in a layout with bottom navigation. Home and Matches
 * replace the fragment in the frame container and push a back-stack entry, while Search and
 * notification settings open separate activities. The isFragment flag is exposed through getter
 * and setter but is not read in this class.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensadex.kskmatrimony.fragments.HomeFragment;
import com.rensadex.kskmatrimony.fragments.MatchesFragment;

public class HomePageNewActivity extends HomePageActivity {
    boolean  isFragment = false;
    public boolean getMyFlag() {
        return isFragment;
    }
    public void setMyFlag(boolean flag) {
        isFragment = flag;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after the superclass's onCreate, so this layout replaces whatever it set; later
        // findViewById calls search the new layout.
        setContentView(R.layout.activity_home_page_new);
        // The toolbar's badge: HomePageActivity's onCreate returns before it sets the badge's listener.
        findViewById(R.id.layout_notification).setOnClickListener(
                v -> startActivity(new Intent(getApplicationContext(), NotificationActivity.class)));
        com.google.android.material.bottomnavigation.BottomNavigationView navView = findViewById(R.id.nav_view);
        // The listener field is set at construction, before onCreate runs, so it is non-null here.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

/**
 * Returning true marks the tapped item as selected; unknown IDs reach the final false and leave
 * the selection unchanged.
 */
private com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
        = new com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener() {
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                HomeFragment fragment1 = new HomeFragment();
                insertFragment(fragment1);
                return true;
            case R.id.navigation_matches:
                MatchesFragment fragment2= new MatchesFragment();
                insertFragment(fragment2);
                return true;
            case R.id.navigation_search:
                // Search and settings also return true, so their tab is highlighted even though a
                // separate activity opens on top.
                Intent intent = new Intent(getApplicationContext(), ProfileSearchActivity.class);
                startActivity(intent);
                return true;
            case R.id.navigation_notifications:
                 Intent intent1 = new Intent(getApplicationContext(), NotificationSettingActivity.class);
                 startActivity(intent1);
                return true;
        }
        return false;
    }
};

    private void insertFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes whatever fragment is currently in the frame.
        transaction.replace(R.id.frame, fragment);
        // Each tap pushes a new entry, even a repeat tap on the same tab, so Back steps through
        // every earlier fragment first.
        transaction.addToBackStack("mainstack");
        transaction.commit();
    }



    }
