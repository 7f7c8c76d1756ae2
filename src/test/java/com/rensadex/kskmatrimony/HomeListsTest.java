/*
 * Drives the home screen's lists and tabs against the in-process server. Each test seeds the
 * server's store (preference fields with set, relations with did, payment with pay), signs a
 * member in, hosts a fragment or the whole HomePageActivity, and waits on the main looper until
 * rows appear. rows lays a RecyclerView out in a tall fixed frame so its bound rows become
 * children, and ids and text read their labels back. next runs pending clicks before reading the
 * activity they started. For member 101, the assertions expect the other-gender members newest
 * first: KSK1010, KSK1008, KSK1006, KSK1004, KSK1002.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rensadex.kskmatrimony.fragments.ContactHistoryFragment;
import com.rensadex.kskmatrimony.fragments.DashboardFragment;
import com.rensadex.kskmatrimony.fragments.HomeFragmentNew;
import com.rensadex.kskmatrimony.fragments.HomeFragmentNew1;
import com.rensadex.kskmatrimony.fragments.HoroscopeHistoryFragment;
import com.rensadex.kskmatrimony.fragments.InterestSentFragment;
import com.rensadex.kskmatrimony.fragments.JustJoinedFragment;
import com.rensadex.kskmatrimony.fragments.MatchesFragment;
import com.rensadex.kskmatrimony.fragments.NewHomeFragment;
import com.rensadex.kskmatrimony.fragments.SentContactRequestsFragment;
import com.rensadex.kskmatrimony.fragments.ShortListedProfilesFragment;
import com.rensadex.kskmatrimony.fragments.ViewedProfilesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home tabs: the feed, the dashboard, the profile lists, their paging and the membership gate on row actions. */
public class HomeListsTest extends AppTestCase {

    /** The home screen (HomePageActivity) hosting the fragment over its content. */
    private HomePageActivity host(Fragment fragment) {
        // setup() takes the activity through create, start and resume, as a launch would, so the
        // home screen's own layout exists before the fragment is added.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // commitNow runs the transaction at once, so fragment.getView() is already non-null when
        // host returns. Adding over android.R.id.content stacks the fragment on top of the home
        // layout rather than replacing it.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return home;
    }

    private static List<View> rows(RecyclerView list) {
        // A RecyclerView only creates children for positions that fit its bounds, so an exact 1080
        // by 20000 frame lets many rows bind and attach in one pass. Each call measures and lays
        // out again, which is why the waits can call rows repeatedly to see newly loaded data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that hold a text_matri_id view count as profile rows; children of
            // other view types are skipped.
            if (list.getChildAt(i).findViewById(R.id.text_matri_id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String ids(List<View> rows) {
        StringBuilder ids = new StringBuilder();
        for (View row : rows) {
            // Adds a space only before the second and later ids, so rows KSK1008 and KSK1002 give
            // "KSK1008 KSK1002" and no rows give "".
            ids.append(ids.length() == 0 ? "" : " ").append(text(row, R.id.text_matri_id));
        }
        return ids.toString();
    }

    private static String text(View view, int id) {
        // Throws if the view lacks this id or it is not a TextView, which fails the test at once.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Hosts a list fragment and waits until its list shows this many rows. */
    private RecyclerView list(Fragment fragment, int id, int rows) throws Exception {
        host(fragment);
        RecyclerView list = fragment.getView().findViewById(id);
        // The wait needs both an adapter and exactly this many rows. A list that stays short or
        // overshoots throws after the ten-second limit in waitFor.
        waitFor(() -> list.getAdapter() != null && rows(list).size() == rows);
        return list;
    }

    /** The activity started last, once the main looper has run the dialog button's click. */
    private static Intent next(HomePageActivity home) {
        // Idling the looper runs the click's queued work first. getNextStartedActivity then
        // removes the intent it returns, so each call yields the following start.
        shadowOf(Looper.getMainLooper()).idle();
        return started(home);
    }

    private static void did(String kind, String from, String to, String date) {
        // A LinkedHashMap keeps date before time. Every relation gets the same time, so tests
        // order relations by date alone.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("date", date);
        fields.put("time", "10:30:00");
        server.store().relate(kind, from, to, fields);
    }

    private static void pay(String id) {
        // Sets both the server's record and the stored preference the app reads. Tests call it
        // after signIn, which otherwise writes the status it copies from the store.
        server.store().set(id, "payment_status", "yes");
        prefs().edit().putString(StringConstants.prefPaymentStatus, "yes").commit();
    }

    @Test
    public void justJoinedListsTheOtherGenderNewestFirst() throws Exception {
        signIn("101");
        JustJoinedFragment fragment = new JustJoinedFragment();
        RecyclerView list = list(fragment, R.id.recyclerProfiles, 5);
        assertEquals("KSK1010 KSK1008 KSK1006 KSK1004 KSK1002", ids(rows(list)));
        assertEquals("5 Recently Joined Profiles", text(fragment.getView(), R.id.text_update_message));
        // Loading the list must leave the unpaid status that signIn stored unchanged.
        assertEquals("no", prefs().getString(StringConstants.prefPaymentStatus, ""));
    }

    /** Counts the views that the fragment builds; a second one fails at once (a rebuild that asks for another never ends). */
    private static int[] builds(HomePageActivity home, Fragment fragment) {
        // A one-element array lets the anonymous callback increment the count while the test reads
        // and resets it.
        int[] builds = {0};
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // Throwing on the second build surfaces a rebuild loop at once instead of after a
                // timeout.
                if (f == fragment && ++builds[0] > 1) {
                    throw new AssertionError("built again");
                }
            }
        }, true);
        return builds;
    }

    @Test
    public void justJoinedIsBuiltOnceOnItsTabAndOnComingBackHome() throws Exception {
        signIn("101");
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.pager1);
        // instantiateItem at position 1 returns the pager's fragment for that page, creating it if
        // needed, and gives the test a handle on it.
        Fragment joined = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        String members = "KSK1010 KSK1008 KSK1006 KSK1004 KSK1002";
        waitFor(() -> ids(rows(joined.getView().findViewById(R.id.recyclerProfiles))).equals(members));
        // Counting starts only after the first load, so each wait below requires exactly one new
        // view build: one for selecting the tab and one for the return home.
        int[] builds = builds(home, joined);
        ((TabLayout) home.findViewById(R.id.tab_layout1)).getTabAt(1).select();
        waitFor(() -> builds[0] == 1 && ids(rows(joined.getView().findViewById(R.id.recyclerProfiles))).equals(members));
        // Off to the notifications and back.
        builds[0] = 0;
        home.findViewById(R.id.layout_notification).performClick();
        // The calls follow Android's order on switching activities. Home pauses, notifications is
        // created and resumed, then home stops; coming back, notifications pauses, home restarts
        // and resumes, and notifications stops and is destroyed.
        controller.pause();
        // started(home) hands the notifications screen the intent that the click actually fired.
        ActivityController<NotificationActivity> notifications = Robolectric.buildActivity(NotificationActivity.class, started(home)).setup();
        controller.stop();
        notifications.pause();
        controller.restart().resume();
        notifications.stop().destroy();
        waitFor(() -> builds[0] == 1 && ids(rows(joined.getView().findViewById(R.id.recyclerProfiles))).equals(members));
    }

    @Test
    public void matchesFollowThePartnerPreference() throws Exception {
        // Narrows member 101's age range and marital status in the store before signing in. Of the
        // five other-gender members, only KSK1008 and KSK1002 are expected to match.
        server.store().set("101", "pp_age_from", "25");
        server.store().set("101", "pp_age_to", "29");
        server.store().set("101", "pp_marital_status", "Unmarried");
        signIn("101");
        MatchesFragment fragment = new MatchesFragment();
        RecyclerView list = list(fragment, R.id.recyclerProfiles, 2);
        assertEquals("KSK1008 KSK1002", ids(rows(list)));
        assertEquals("2 Matched Profiles Found", text(fragment.getView(), R.id.text_update_message));
    }

    @Test
    public void historyListsShowWhatTheMemberDid() throws Exception {
        // Every relation is made by member 102, the member who signs in below; each kind feeds one
        // history list.
        did("profile_view", "102", "101", "2026-12-01");
        did("profile_view", "102", "103", "2026-12-02");
        did("contact_view", "102", "105", "2026-12-03");
        did("horoscope_view", "102", "107", "2026-12-04");
        did("contact_request", "102", "109", "2026-12-05");
        signIn("102");
        // The two profile views come back newest first, so the later view of member 103 leads.
        assertEquals("KSK1003 KSK1001", ids(rows(list(new ViewedProfilesFragment(), R.id.recyclerProfiles, 2))));
        View contacted = rows(list(new ContactHistoryFragment(), R.id.recyclerProfiles, 1)).get(0);
        // The relation's year-month-day date is expected to show as day-month-year beside the id.
        assertEquals("KSK1005 03-12-2026", text(contacted, R.id.text_matri_id) + " " + text(contacted, R.id.text_date));
        View horoscope = rows(list(new HoroscopeHistoryFragment(), R.id.recyclerProfiles, 1)).get(0);
        assertEquals("KSK1007 04-12-2026", text(horoscope, R.id.text_matri_id) + " " + text(horoscope, R.id.text_date));
        assertEquals("KSK1009", ids(rows(list(new SentContactRequestsFragment(), R.id.recyclerProfiles, 1))));
    }

    @Test
    public void shortlistAndInterestFromTheHomeListShowInTheirTabs() throws Exception {
        signIn("101");
        pay("101");
        HomeFragmentNew1 home = new HomeFragmentNew1();
        // The home list's first row is KSK1010, the member both actions target.
        View row = rows(list(home, R.id.recyclerview_awaiting_response, 5)).get(0);
        row.findViewById(R.id.text_shortlist).performClick();
        waitFor(() -> "Profile Shortlisted".equals(lastToast()));
        row.findViewById(R.id.text_send_inerest).performClick();
        // Picking the first radio message before submitting is expected to send the interest; the
        // wait then keys on the success toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((ViewGroup) dialog.findViewById(R.id.radio_interest_message)).getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.button_submit).performClick();
        waitFor(() -> "Your interest sent successfully".equals(lastToast()));

        // Each tab, hosted fresh, must list exactly the one member with its own state label.
        View shortlisted = rows(list(new ShortListedProfilesFragment(), R.id.recyclerProfiles, 1)).get(0);
        assertEquals("KSK1010 Shortlisted", text(shortlisted, R.id.text_matri_id) + " " + text(shortlisted, R.id.text_shortlist));
        assertEquals(View.GONE, shortlisted.findViewById(R.id.linear_status_marriage).getVisibility()); // the tab doesn't bind it
        View interest = rows(list(new InterestSentFragment(), R.id.recyclerProfiles, 1)).get(0);
        assertEquals("KSK1010 Interest Sent", text(interest, R.id.text_matri_id) + " " + text(interest, R.id.text_send_inerest));
    }

    @Test
    public void removingFromTheShortlistAfterConfirming() throws Exception {
        // A seeded shortlist makes the first row (member 110, KSK1010) read "Shortlisted".
        // Clicking it then asks for confirmation instead of shortlisting again.
        did("shortlist", "101", "110", "2026-12-01");
        signIn("101");
        pay("101");
        View row = rows(list(new HomeFragmentNew1(), R.id.recyclerview_awaiting_response, 5)).get(0);
        assertEquals("Shortlisted", text(row, R.id.text_shortlist));
        row.findViewById(R.id.text_shortlist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the positive button is expected to delete the relation on the server.
        waitFor(() -> server.store().find("shortlist", "101", "110") == null);
    }

    @Test
    public void aTabShowsWhatWasDoneAfterTheHomeWasBuilt() throws Exception {
        signIn("101");
        pay("101");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.pager1);
        // Position 3 is the Shortlisted page. Waiting for its empty text proves it loaded while
        // nothing was shortlisted.
        Fragment shortlisted = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        waitFor(() -> shortlisted.getView().findViewById(R.id.text_no_matches).getVisibility() == View.VISIBLE);
        RecyclerView feed = home.findViewById(R.id.recyclerview_welcome_profile);
        waitFor(() -> feed.getChildCount() > 0);
        // In the feed, the shortlist label on the first row of the first section is expected to
        // start the full profile screen rather than shortlist directly.
        rows(feed.getChildAt(0).findViewById(R.id.recyclerview)).get(0).findViewById(R.id.text_shortlist).performClick();
        ProfileFullViewActivity profile = Robolectric.buildActivity(ProfileFullViewActivity.class, next(home)).setup().get();
        // The wait for KSK1010 in the header makes sure the profile loaded before its shortlist
        // button is pressed.
        waitFor(() -> text(profile.getWindow().getDecorView(), R.id.text_profile_id).endsWith("KSK1010"));
        profile.findViewById(R.id.layout_shortlist).performClick();
        waitFor(() -> server.store().find("shortlist", "101", "110") != null);
        // Returning to page 3 must make the already built list fetch again, or it would stay
        // empty.
        pager.setCurrentItem(3);
        waitFor(() -> ids(rows(shortlisted.getView().findViewById(R.id.recyclerProfiles))).equals("KSK1010"));
    }

    private static String titles(RecyclerView feed) {
        // rows is called only for its layout side effect, so every section is attached before its
        // title is read.
        rows(feed);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView title = feed.getChildAt(i).findViewById(R.id.text_title);
            // A section with a blank title still adds "; ", so one titled and two blank sections
            // give "5 Recently Joined Profiles; ; ; ".
            titles.append(title == null ? "" : title.getText() + "; ");
        }
        return titles.toString();
    }

    @Test
    public void welcomeFeedShowsItsThreeSections() throws Exception {
        // The star preference feeds the Matching section and member 104's view feeds Members
        // Viewed You, giving the counts 5, 2 and 1.
        server.store().set("101", "pp_star", "Rohini,Magha");
        did("profile_view", "104", "101", "2026-12-01");
        signIn("101");
        NewHomeFragment fragment = new NewHomeFragment();
        HomePageActivity home = host(fragment);
        RecyclerView feed = fragment.getView().findViewById(R.id.recyclerview_welcome_profile);
        waitFor(() -> titles(feed).equals("5 Recently Joined Profiles; 2 Matching Profiles; 1 Members Viewed You; "));
        // Each feed section hosts its own nested list; the first shows the same five members as
        // Just Joined.
        assertEquals("KSK1010 KSK1008 KSK1006 KSK1004 KSK1002", ids(rows(feed.getChildAt(0).findViewById(R.id.recyclerview))));
        assertEquals(View.GONE, rows(feed.getChildAt(0).findViewById(R.id.recyclerview)).get(0)
                .findViewById(R.id.text_request_photo).getVisibility()); // the feed doesn't bind it
        assertEquals("KSK1004 KSK1002", ids(rows(feed.getChildAt(1).findViewById(R.id.recyclerview))));
        assertEquals("KSK1004", ids(rows(feed.getChildAt(2).findViewById(R.id.recyclerview))));
        // See All on the second section, Matching Profiles, is expected to start
        // MatchedProfilesActivity.
        feed.getChildAt(1).findViewById(R.id.text_see_all).performClick();
        assertEquals(MatchedProfilesActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void emptyListsSayNoRecordsAndAnEmptyFeedSectionShowsNoRows() throws Exception {
        // A star preference no member has leaves the matches empty.
        server.store().set("101", "pp_star", "Nowhere");
        signIn("101");
        MatchesFragment matches = new MatchesFragment();
        host(matches);
        waitFor(() -> matches.getView().findViewById(R.id.text_no_matches).getVisibility() == View.VISIBLE);
        assertEquals("No Records", text(matches.getView(), R.id.text_no_matches));
        NewHomeFragment fragment = new NewHomeFragment();
        host(fragment);
        RecyclerView feed = fragment.getView().findViewById(R.id.recyclerview_welcome_profile);
        waitFor(() -> titles(feed).equals("5 Recently Joined Profiles; ; ; "));
        // The Recently Joined row, scrolled away and recycled for the empty Matching Profiles section.
        feed.getAdapter().bindViewHolder(feed.findViewHolderForAdapterPosition(0), 1);
        // After section 0's holder is rebound with section 1's empty data, its nested list must
        // drop the five old rows and show none.
        assertEquals(0, rows(feed.getChildAt(0).findViewById(R.id.recyclerview)).size());
    }

    @Test
    public void dashboardCountsAndTheTabStrip() throws Exception {
        // One shortlist and two interests should appear as the dashboard's 1 and 2.
        did("shortlist", "101", "102", "2026-12-01");
        did("interest", "101", "104", "2026-12-01");
        did("interest", "101", "106", "2026-12-01");
        signIn("101");
        HomeFragmentNew tabs = new HomeFragmentNew();
        HomePageActivity home = host(tabs);
        // HomeFragmentNew first puts the dashboard in its child frame, so the test waits for that
        // fragment.
        waitFor(() -> tabs.getChildFragmentManager().findFragmentById(R.id.frame_layout) instanceof DashboardFragment);
        View dashboard = tabs.getChildFragmentManager().findFragmentById(R.id.frame_layout).getView();
        // The progress view turning GONE marks the counts as loaded.
        waitFor(() -> dashboard.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
        // The order read is recently joined, matched, shortlisted, interest sent, contacts viewed
        // and horoscope viewed.
        assertEquals("5 5 1 2 0 0", text(dashboard, R.id.recently_joined_count) + " " + text(dashboard, R.id.matched_profiles_count)
                + " " + text(dashboard, R.id.shortlisted_count) + " " + text(dashboard, R.id.interest_sent_count)
                + " " + text(dashboard, R.id.contacts_viewed) + " " + text(dashboard, R.id.horoscope_viewed));
        dashboard.findViewById(R.id.layout_interest_sent).performClick();
        // The interest-sent tile is expected to switch the home pager to page 7.
        assertEquals(7, ((ViewPager) home.findViewById(R.id.pager1)).getCurrentItem());
        // The just-joined tab entry swaps the child frame, and its indicator view shows while the
        // dashboard's hides.
        tabs.getView().findViewById(R.id.layout_justjoined).performClick();
        waitFor(() -> tabs.getChildFragmentManager().findFragmentById(R.id.frame_layout) instanceof JustJoinedFragment);
        assertEquals(View.VISIBLE, tabs.getView().findViewById(R.id.view_just_joined).getVisibility());
        assertEquals(View.GONE, tabs.getView().findViewById(R.id.view_dashboard).getVisibility());
    }

    @Test
    public void dashboardWithoutMatchesLeadsToPartnerPreference() throws Exception {
        server.store().set("101", "pp_star", "Nowhere");
        signIn("101");
        HomePageActivity home = host(new DashboardFragment());
        // With no matches, the dashboard is expected to offer an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Its positive button leads to PartnerPreferenceActivity.
        assertEquals(PartnerPreferenceActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        for (int i = 10; i < 18; i++) {
            // Copying into a new HashMap adds eight members cloned from 102 with new ids, KSK2010
            // to KSK2017, without altering 102's own map.
            Map<String, Object> m = new HashMap<>(server.store().member("102"));
            m.put("id", "2" + i);
            m.put("profile_id", "KSK20" + i);
            m.put("reg_date", "2025-01-" + i);
            server.store().members.add(m);
        }
        signIn("101");
        // With 13 other-gender members and a first page of ten, the assertions expect the five
        // seeded members plus KSK2017 down to KSK2013.
        RecyclerView list = list(new JustJoinedFragment(), R.id.recyclerProfiles, 10);
        // Scrolling to position 10, one past the loaded rows, should fetch the next page: KSK2012,
        // KSK2011 and KSK2010, making 13 rows with KSK2012 at index 10.
        list.scrollToPosition(10);
        waitFor(() -> rows(list).size() == 13);
        assertEquals("KSK2012", text(rows(list).get(10), R.id.text_matri_id));
    }

    @Test
    public void aSessionRejectedAfterTheListIsGoneSignsOutWithoutACrash() throws Exception {
        signIn("102");
        // Every profile_history.php reply now carries message_code 0. The test expects the app to
        // sign out by clearing the stored user id.
        server.on("profile_history.php", p -> Collections.singletonMap("result", Collections.singletonMap("message_code", "0")));
        try {
            ViewedProfilesFragment viewed = new ViewedProfilesFragment();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // A plain FragmentActivity host is used; the fragment is added and removed at once, so
            // its reply arrives with no view left to fill.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewed).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(viewed).commitNow();
            // The reply lands after the list has left its screen.
            waitFor(() -> prefs().getString(StringConstants.prefUserID, null) == null);
        } finally {
            server.stop(); // the next test starts a stand-in with its own endpoints
            // Nulling the field is what makes setUpHost start a fresh server for the next test.
            server = null;
        }
    }

    @Test
    public void unpaidRowActionsShowTheUpgradeDialogs() throws Exception {
        signIn("101");
        MatchesFragment matches = new MatchesFragment();
        HomePageActivity home = host(matches);
        RecyclerView list = matches.getView().findViewById(R.id.recyclerProfiles);
        waitFor(() -> rows(list).size() == 5);
        // Unpaid, View Profile is expected to open an upgrade AlertDialog whose positive button
        // leads to MembershipActivity.
        rows(list).get(0).findViewById(R.id.text_view_profile).performClick();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MembershipActivity.class.getName(), next(home).getComponent().getClassName());
        // The photo opens a dialog whose view-profile button also leads to membership.
        rows(list).get(0).findViewById(R.id.profile_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_view_profile).performClick();
        assertEquals(MembershipActivity.class.getName(), next(home).getComponent().getClassName());
        // Sharing needs no membership and is expected to start a chooser.
        rows(list).get(0).findViewById(R.id.layout_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
    }

    @Test
    public void paidRowButtonsSayWhatTheyDoAndContactOpensTheContact() throws Exception {
        did("profile_view", "101", "102", "2026-12-01");
        did("contact_request", "101", "104", "2026-12-01");
        signIn("101");
        pay("101");
        View request = rows(list(new SentContactRequestsFragment(), R.id.recyclerProfiles, 1)).get(0);
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText collects views whose text contains either label, so an empty result
        // means neither photo action is shown.
        request.findViewsWithText(shown, "Request Photo", View.FIND_VIEWS_WITH_TEXT);
        request.findViewsWithText(shown, "Live profile", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, shown.size()); // KSK1004's photos are visible
        // Hiding member 108's contact should turn KSK1008's first button into a contact request.
        server.store().set("108", "contact_visible", "no");
        RecyclerView matches = list(new MatchesFragment(), R.id.recyclerProfiles, 5);
        RecyclerView.ViewHolder reused = matches.findViewHolderForAdapterPosition(1);
        assertEquals("Request Contact", text(reused.itemView, R.id.text_shortlist)); // KSK1008's hidden contact
        reused.itemView.findViewById(R.id.text_shortlist).performClick();
        // After the click, the same holder must relabel itself once the request is stored on the
        // server.
        waitFor(() -> text(reused.itemView, R.id.text_shortlist).equals("Request Sent"));
        assertNotNull(server.store().find("contact_request", "101", "108"));
        matches.getAdapter().bindViewHolder(reused, 0); // the row, scrolled away and reused for KSK1010
        // Rows from three lists, including the rebound holder that must not keep "Request Sent",
        // all should read Contact and Horoscope when paid.
        for (View row : new View[] {request, reused.itemView,
                rows(list(new ViewedProfilesFragment(), R.id.recyclerProfiles, 1)).get(0)}) {
            assertEquals("Contact Horoscope", text(row, R.id.text_shortlist) + " " + text(row, R.id.text_send_inerest));
            row.findViewById(R.id.text_shortlist).performClick();
            // row.getContext() is the HomePageActivity that hosted that row's list, since each
            // list got its own host.
            assertEquals(ViewContactActivity.class.getName(), next((HomePageActivity) row.getContext()).getComponent().getClassName());
        }
    }

    @Test
    public void paidRowActionsOpenTheirScreens() throws Exception {
        signIn("101");
        pay("101");
        MatchesFragment matches = new MatchesFragment();
        HomePageActivity home = host(matches);
        RecyclerView list = matches.getView().findViewById(R.id.recyclerProfiles);
        waitFor(() -> rows(list).size() == 5);
        // Paid, View Profile is expected to start the full profile screen with the row's profile
        // id as the extra.
        rows(list).get(0).findViewById(R.id.text_view_profile).performClick();
        Intent profile = next(home);
        assertEquals(ProfileFullViewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("KSK1010", profile.getStringExtra("ProfileId"));
        // The same view that reads Horoscope when paid opens ViewHoroscopeActivity, and the photo
        // opens the gallery.
        rows(list).get(0).findViewById(R.id.text_send_inerest).performClick();
        assertEquals(ViewHoroscopeActivity.class.getName(), next(home).getComponent().getClassName());
        rows(list).get(0).findViewById(R.id.profile_image).performClick();
        assertEquals(GalleryNewActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
