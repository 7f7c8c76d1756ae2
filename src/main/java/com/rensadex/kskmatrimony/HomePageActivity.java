/*
 * Sets up the home screen: the toolbar and drawer, a notification button, HomeFragment in
 * R.id.frame, and the popup queue. A static reference to the most recently created instance is
 * kept for other screens. Drawer items are built from drawerEntries, with each item's id equal to
 * its row index, so onNavigationItemSelected maps the tapped id straight back to a class. A
 * fragment is stacked over the current one, Stories opens through its own helper, and any other
 * class is started as an activity. The logout item, which comes from the menu resource, clears the
 * stored session and returns to LoginActivity.
 */
package com.rensadex.kskmatrimony;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.rensadex.kskmatrimony.Heper.PopupController;
import com.rensadex.kskmatrimony.fragments.HomeFragment;
import com.rensadex.kskmatrimony.fragments.HomeFragmentNew;
import com.rensadex.kskmatrimony.fragments.HomeFragmentNew1;
import com.rensadex.kskmatrimony.fragments.ProfileSearchFragment;
import com.rensadex.kskmatrimony.fragments.SentContactRequestsFragment;
import com.rensadex.kskmatrimony.ui.Manapanthal;

/**
 * The home screen: HomeFragment in R.id.frame, the daily popup, the notification badge, and a drawer with an entry
 * for each screen or fragment that no other screen starts or hosts (and a few that only deep screens start), and
 * logout.
 */
public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in onCreate before the HomePageNewActivity early return, so getInstance() also returns
     * that subclass when it is the most recently created screen.
     */
    private static HomePageActivity instance;
    private boolean myFlag;
    private FragmentRefreshListener fragmentRefreshListener;
    DrawerLayout drawer;
    SharedPreferences preferences;

    /** The drawer's entries, in order: a title and the activity it starts or the fragment it shows here. */
    static final Object[][] drawerEntries = {
            {"Home Tabs", HomeFragmentNew.class},
            {"Welcome", HomeFragmentNew1.class},
            {"New Home", HomePageNewActivity.class},
            {"Quick Search", ProfileSearchFragment.class},
            {"ID Search", IDSearchActivity.class},
            {"Education Wise Search", EducationWiseSearchActivity.class},
            {"District Wise Search", DistrictWiseSearchActivity.class},
            {"Star Wise Search", StarWiseSearchActivity.class},
            {"Shortlisted Profiles", ShortlistedProfilesActivity.class},
            {"Who Showed Interest", WhoInterestOnMeActivity.class},
            {"Who Viewed My Profile", WhoViewedMyProfileActivity.class},
            {"Who Viewed My Contacts", WhoViewedMyContactsActivity.class},
            {"Who Viewed My Horoscope", WhoViewedMyHoroscopeActivity.class},
            {"Horoscope History", HoroscopeHistoryActivity.class},
            {"Sent Contact Requests", SentContactRequestsFragment.class},
            {"Request Contact", RequestContactActivity.class},
            {"Report Incorrect", ReportIncorrectActivity.class},
            {"Stories", Stories.class},
            {"Success Stories", SuccessStoriesActivity.class},
            {"Manapanthal", Manapanthal.class},
            {"Kamma Sangamam", KammaSangamamActivity.class},
            {"Photo Ad", PhotosAdActivity.class},
            {"Gallery", GalleryActivity.class},
            {"My Gallery", MyGalleryActivity.class},
            {"Photo Settings", PhotoSettingsActivity.class},
            {"Membership Plans", MembershipPlansActivity.class},
            {"Payment History", PaymentHistoryActivity.class},
            {"Notification Settings", NotificationSettingActivity.class},
            {"Verify Mobile", MobileOTPVerificationActivity.class},
            {"Verify E-mail", EmailOTPVerificationActivity.class},
            {"Register", RegistrationStep1Activity.class},
            {"Feedback", FeedbackActivity.class},
            {"Language", LanguageSetting.class},
            {"Terms of Service", TermsOfServiceActivity.class},
    };

    public static HomePageActivity getInstance() {
        return instance;
    }

    public boolean getMyFlag() {
        return myFlag;
    }

    public void setMyFlag(boolean myFlag) {
        this.myFlag = myFlag;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    public interface FragmentRefreshListener {
        void onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Because of this return, drawer and preferences stay null for HomePageNewActivity;
        // onBackPressed checks drawer for null for that reason.
        if (this instanceof HomePageNewActivity) {
            // HomePageNewActivity sets its own layout and bottom navigation.
            return;
        }
        setContentView(R.layout.activity_home_page);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        // The item id and order are both the row index. For example, "Quick Search" is row 3, so
        // tapping it gives id 3, and row 3 of drawerEntries holds ProfileSearchFragment.
        for (int i = 0; i < drawerEntries.length; i++) {
            menu.add(Menu.NONE, i, i, (String) drawerEntries[i][0]);
        }
        navigationView.setNavigationItemSelectedListener(this);
        findViewById(R.id.layout_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
            }
        });
        // On recreation the FragmentManager restores the fragment already in R.id.frame, so adding
        // another HomeFragment here would place a second one over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment()).commit();
        }
        // The controller is initialized before the first showNextPopup call, since showing reads
        // the state that initialize sets up.
        PopupController.initialize(this);
        PopupController.showNextPopup(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // Logout has a resource id, not a row index, so it must be handled before the id is used
        // to index drawerEntries.
        if (item.getItemId() == R.id.logout) {
            SharedPreferences.Editor editor = preferences.edit();
            // Clearing removes the whole session (user id, key, password, base URL), so every
            // stored value must be written again by the next sign-in.
            editor.clear();
            editor.apply();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            // Finishing removes the home screen, so Back from the login screen does not return to
            // a signed-out home.
            finish();
            return true;
        }
        // Column 1 of the tapped row is the class to open. For example, id 4 gives
        // IDSearchActivity, which is started by the final branch.
        Class<?> screen = (Class<?>) drawerEntries[item.getItemId()][1];
        // Adding to the "mainstack" back stack makes Back pop the added fragment and show the
        // hidden one again.
        if (Fragment.class.isAssignableFrom(screen)) {
            // Hidden, not replaced: HomeFragment's pager1 stays, which DashboardFragment's tiles switch.
            getSupportFragmentManager().beginTransaction()
                    .hide(getSupportFragmentManager().findFragmentById(R.id.frame))
                    .add(R.id.frame, (Class<? extends Fragment>) screen, null)
                    .addToBackStack("mainstack")
                    .commit();
        } else if (screen == Stories.class) {
            // Stories is opened through its static open method instead of a plain Intent.
            Stories.open(this);
        } else {
            startActivity(new Intent(getApplicationContext(), screen));
        }
        return true;
    }

    /** The Back label of activity_profile_search, which ProfileSearchFragment shows here. */
    public void onBackclicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise leaves the screen. The null check
        // covers HomePageNewActivity, which never sets drawer.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
