/*
 * Hosts a home screen of eight tappable tab rows, each paired with an indicator view, and swaps a
 * content fragment into its own container to match the tapped row. onCreateView inflates the
 * layout, looks up all sixteen views into fields, shows a dashboard at once, then wires each row's
 * click listener. Each listener passes a flag value to the hosting HomePageActivity, hands a fresh
 * fragment to insertFragment, and leaves its own indicator as the only visible one. insertFragment
 * is the single place that touches the child fragment manager.
 */
package com.rensadex.kskmatrimony.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensadex.kskmatrimony.HomePageActivity;
import com.rensadex.kskmatrimony.R;

/**
 * The click listeners read these fields after onCreateView has returned, so they must stay
 * assigned for as long as the view exists; each layoutX row pairs with the viewX indicator of the
 * same tab.
 */
public class HomeFragmentNew extends Fragment {

    /**
     * Tappable tab rows, eight in all across these four declarations.
     */
    LinearLayout layoutMatches,layoutContactsHistory,layoutHoroscopeHistory,layoutInterestSent;
    LinearLayout layoutJustJoined;
    LinearLayout layoutShortlisted;
    LinearLayout layoutViewedProfiles,layoutDashboard;

    /**
     * Root view returned by onCreateView; every lookup below searches inside it, not in the
     * activity.
     */
    View view;
    View viewDashboard,viewJustJoined,viewMatches,viewShortlisted,viewViewedProfiles,viewContactsHistory,
            viewHoroscopeHistory,viewInterestSent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_new_home_fragment, container, false);
        // findViewById returns null when an id is missing from layout_new_home_fragment, and a
        // null here fails later with a NullPointerException at setOnClickListener or
        // setVisibility.
        layoutDashboard = view.findViewById(R.id.layout_dahboard);
        layoutJustJoined = view.findViewById(R.id.layout_justjoined);
        layoutMatches = view.findViewById(R.id.layout_matched_profiles);
        layoutShortlisted = view.findViewById(R.id.layout_shortlisted);
        layoutViewedProfiles = view.findViewById(R.id.layout_viewed_profiles);
        layoutContactsHistory = view.findViewById(R.id.layout_contact_history);
        layoutHoroscopeHistory = view.findViewById(R.id.layout_horoscope_history);
        layoutInterestSent = view.findViewById(R.id.layout_interest_sent);

        // Indicators: each handler sets one of these eight to VISIBLE and the other seven to GONE,
        // so after any click exactly one tab is marked.
        viewDashboard = view.findViewById(R.id.view_dashboard);
        viewJustJoined = view.findViewById(R.id.view_just_joined);
        viewMatches = view.findViewById(R.id.view_matched_profiles);
        viewShortlisted = view.findViewById(R.id.view_short_listed);
        viewViewedProfiles = view.findViewById(R.id.view_viewed_profiles);
        viewContactsHistory = view.findViewById(R.id.view_contact_history);
        viewHoroscopeHistory = view.findViewById(R.id.view_horoscope_history);
        viewInterestSent = view.findViewById(R.id.view_interest_sent);

        // Runs on every onCreateView, so each time this view is recreated, a new dashboard is
        // shown. setMyFlag is not called on this path.
        DashboardFragment fragment = new DashboardFragment();
        insertFragment(fragment);

        // The dashboard row is the only one that passes false to setMyFlag; the seven other rows
        // all pass true.
        layoutDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(false);
                // A new instance is built on every click, so tapping the row that is already
                // selected still replaces the shown fragment with a fresh one.
                DashboardFragment fragment = new DashboardFragment();
                insertFragment(fragment);
                // Indicator state is set by hand in each handler, so adding a tab means adding a
                // GONE line for its indicator to all eight handlers.
                viewDashboard.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        // Same steps as the dashboard row, but with flag true; the handlers differ only in the
        // fragment class and which indicator stays visible.
        layoutJustJoined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);
                JustJoinedFragment fragment1 = new JustJoinedFragment();
                insertFragment(fragment1);
                viewJustJoined.setVisibility(View.VISIBLE);
                viewDashboard.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        layoutMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);
                MatchesFragment fragment1 = new MatchesFragment();
                insertFragment(fragment1);
                viewMatches.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewDashboard.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        layoutShortlisted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);

                // Every tab shares R.id.frame_layout, so this replaces whichever tab fragment was
                // showing, for example the Matches list after a Matches tap.
                ShortListedProfilesFragment fragment1 = new ShortListedProfilesFragment();
                insertFragment(fragment1);
                viewShortlisted.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewDashboard.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        layoutViewedProfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);

                ViewedProfilesFragment fragment1 = new ViewedProfilesFragment();
                insertFragment(fragment1);
                viewViewedProfiles.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewDashboard.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        layoutContactsHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);

                ContactHistoryFragment fragment1 = new ContactHistoryFragment();
                insertFragment(fragment1);
                viewContactsHistory.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewDashboard.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        layoutHoroscopeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);

                HoroscopeHistoryFragment fragment1 = new HoroscopeHistoryFragment();
                insertFragment(fragment1);
                viewHoroscopeHistory.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewDashboard.setVisibility(View.GONE);
                viewInterestSent.setVisibility(View.GONE);
            }
        });

        // Last of the eight rows; only its local variable name differs from the pattern of the
        // others.
        layoutInterestSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePageActivity) getActivity()).setMyFlag(true);

                InterestSentFragment interestSentFragment = new InterestSentFragment();
                insertFragment(interestSentFragment);
                viewInterestSent.setVisibility(View.VISIBLE);
                viewJustJoined.setVisibility(View.GONE);
                viewMatches.setVisibility(View.GONE);
                viewShortlisted.setVisibility(View.GONE);
                viewViewedProfiles.setVisibility(View.GONE);
                viewContactsHistory.setVisibility(View.GONE);
                viewHoroscopeHistory.setVisibility(View.GONE);
                viewDashboard.setVisibility(View.GONE);
            }
        });

        // The inflate call above passed attachToRoot false because the framework itself adds this
        // returned view to container.
        return view;
    }

    /**
     * Replaces whatever is in this fragment's own R.id.frame_layout (the hidden home holds another
     * one), off the back stack: one Back leaves these tabs.
     */
    private void insertFragment(Fragment fragment) {


        // The child manager ties these tab fragments to this fragment, so they are torn down with
        // it instead of living in the activity's manager.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes every fragment that this manager has added to that container, then adds
        // the new one.
        transaction.replace(R.id.frame_layout, fragment);
        // commit schedules the transaction rather than running it at once, and it throws
        // IllegalStateException if called after the host's state has been saved.
        transaction.commit();
    }
}
