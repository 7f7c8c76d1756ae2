/*
 * Hosts an eight-tab pager whose first page is the dashboard and whose other pages are profile
 * lists, along with a bottom navigation bar and a call link. onCreateView adds the tabs, then
 * creates FragmentAdapterClass with the tab count, so pages and tabs share one order. Tab
 * selection and page swipes are linked in both directions. Count strings passed in this fragment's
 * arguments are forwarded unchanged to the page-0 fragment under the same keys. Whenever the
 * fragment is reported visible it is detached and re-attached, which rebuilds its view and its
 * adapter.
 */
package com.rensadex.kskmatrimony.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.MyProfileActivity;
import com.rensadex.kskmatrimony.ProfileSearchActivity;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.model.ProfilesModel;

public class HomeFragment extends Fragment {
    View view;
    TabLayout tabLayout;
    ViewPager viewPager;
    FragmentAdapterClass fragmentAdapter;
    String recentCount, matchesCount, shortlistedCount, contactViewedcount, horoscopesViewedCount, interestSentCount;
    TextView tv_call;
    HomePageActivity myActivity;
    /**
     * Built once with the fragment and passed as the MyProfileObject extra each time the profile
     * item is chosen.
     */
    ProfilesModel profilesModel = new ProfilesModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_home_fragment, container, false);
        tabLayout = view.findViewById(R.id.tab_layout1);
        tv_call = view.findViewById(R.id.text_call);
        viewPager = view.findViewById(R.id.pager1);
        // The order in which tabs are added fixes the page indices, from 0 for Dashboard to 7 for
        // INTEREST SENT. These are the same indices the dashboard tiles select.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addTab(tabLayout.newTab().setText("Dashboard"));
        tabLayout.addTab(tabLayout.newTab().setText("JUST JOINED"));
        tabLayout.addTab(tabLayout.newTab().setText("MATCHES"));
        tabLayout.addTab(tabLayout.newTab().setText("SHORTLISTED"));
        tabLayout.addTab(tabLayout.newTab().setText("VIEWED PROFILES"));
        tabLayout.addTab(tabLayout.newTab().setText("CONTACTS HISTORY"));
        tabLayout.addTab(tabLayout.newTab().setText("HOROSCOPES HISTORY"));
        tabLayout.addTab(tabLayout.newTab().setText("INTEREST SENT"));

        BottomNavigationView navigation = view.findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        myActivity = (HomePageActivity) getActivity();
        // Cleared when the view is built. The adapter then sets it again as it builds each page.
        myActivity.setMyFlag(false);
        // Without arguments the six counts stay null, and getItem forwards those nulls to the
        // dashboard page.
        if (getArguments() != null) {
            recentCount = getArguments().getString("JustJoined");
            matchesCount = getArguments().getString("MatchedProfiles");
            shortlistedCount = getArguments().getString("ShortListed");
            interestSentCount = getArguments().getString("InterestSent");
            contactViewedcount = getArguments().getString("ContactsViewed");
            horoscopesViewedCount = getArguments().getString("HoroscopeViewed");
        }

        // If building or setting the adapter throws, the exception text is shown in a toast.
        try {
            fragmentAdapter = new FragmentAdapterClass(getChildFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(fragmentAdapter);
        } catch (Exception e) {
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Keeps every page other than the visible one alive. With 8 tabs the limit is 8 - 1 = 7,
        // so all pages are built up front and none is destroyed on a swipe. A count of 0 or 1
        // gives a limit of 1.
        int limit = (fragmentAdapter.getCount() > 1 ? fragmentAdapter.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);
        // Swipes update the selected tab, and the tab listener below moves the pager, so both stay
        // on the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Hands a fixed tel: URI to whichever app handles ACTION_VIEW for it. startActivity throws
        // ActivityNotFoundException if no app does.
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:5550000000"));
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Returning true marks the item as selected, and any other id returns false so the bar keeps
     * its current selection. Home only moves the pager to page 0, while profile and search each
     * start a separate activity.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.navigation_profile:
                    Intent intent = new Intent(getActivity(), MyProfileActivity.class);
                    intent.putExtra("MyProfileObject", profilesModel);
                    startActivity(intent);
                    return true;
                case R.id.navigation_search:

                    Intent intent2 = new Intent(getActivity(), ProfileSearchActivity.class);
                    startActivity(intent2);
                    return true;
            }
            return false;
        }
    };


    /**
     * Detaching and re-attaching destroys and rebuilds this fragment's view. onCreateView then
     * runs again, and a new adapter recreates every page.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Re-attach to refresh the fragment when it becomes visible
        if (visible) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    /**
     * Maps pager positions to fragments in tab order. getItem runs whenever the pager builds a
     * page, so the activity flag ends up matching the last page built, not necessarily the one on
     * screen.
     */
    public class FragmentAdapterClass extends FragmentStatePagerAdapter {
        int TabCount;

        public FragmentAdapterClass(@NonNull FragmentManager fm, int TabCount) {
            super(fm);
            this.TabCount = TabCount;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                // Page 0 gets a new NewHomeFragment carrying the six counts under the keys this
                // fragment received them with. It is returned only when the fragment manager holds
                // no fragment tagged "Fragment"; otherwise null is returned.
                case 0:
                    myActivity.setMyFlag(false);
                    NewHomeFragment newHomeFragment = new NewHomeFragment();
                    // The adapter class has no getFragmentManager of its own, so this resolves to
                    // the outer HomeFragment's manager, not the child manager given to the
                    // adapter.
                    Fragment fragment = getFragmentManager().findFragmentByTag("Fragment");
                    Bundle bundle = new Bundle();
                    bundle.putString("JustJoined", recentCount);
                    bundle.putString("MatchedProfiles", matchesCount);
                    bundle.putString("ShortListed", shortlistedCount);
                    bundle.putString("InterestSent", interestSentCount);
                    bundle.putString("ContactsViewed", contactViewedcount);
                    bundle.putString("HoroscopeViewed", horoscopesViewedCount);
                    newHomeFragment.setArguments(bundle);
                    if (fragment == null) {
                        return newHomeFragment;
                    }
                    return null;
                // Pages 1 to 7 each get a new list fragment and set the flag to true.
                case 1:
                    myActivity.setMyFlag(true);
                    return new JustJoinedFragment();
                case 2:
                    myActivity.setMyFlag(true);
                    return new MatchesFragment();
                case 3:
                    myActivity.setMyFlag(true);
                    return new ShortListedProfilesFragment();
                case 4:
                    myActivity.setMyFlag(true);
                    return new ViewedProfilesFragment();
                case 5:
                    myActivity.setMyFlag(true);
                    return new ContactHistoryFragment();
                case 6:
                    myActivity.setMyFlag(true);
                    return new HoroscopeHistoryFragment();
                case 7:
                    myActivity.setMyFlag(true);
                    return new InterestSentFragment();

            }
            // Positions outside 0 to 7 return null.
            return null;
        }

        @Override
        public int getCount() {
            // Equals the tab count passed in, 8 from onCreateView, so the pager never asks for a
            // page that has no tab.
            return TabCount;
        }
    }
}
