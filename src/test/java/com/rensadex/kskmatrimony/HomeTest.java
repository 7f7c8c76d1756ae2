/*
 * Exercises the signed-in home screens under Robolectric against the test server:
 * HomePageActivity's tabs, drawer, dashboard, logout and daily popups, and HomePageNewActivity's
 * bottom navigation. Most tests sign member "101" in through open, build the activity to its
 * resumed state, then click views or pick drawer entries. They check either the views shown or the
 * class of the intent the activity started. Dashboard checks go through homeTabs, which commits
 * the pending fragment swap and polls until the dashboard's progress view is gone, so assertions
 * run only after the reply has been applied. State carries between steps through the server's
 * store, the shared preferences and the local popup database.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rensadex.kskmatrimony.Heper.PopupDBHelper;
import com.rensadex.kskmatrimony.Heper.PopupPrefs;
import com.rensadex.kskmatrimony.fragments.HomeFragment;
import com.rensadex.kskmatrimony.fragments.MatchesFragment;
import com.rensadex.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HomeTest extends AppTestCase {

    /**
     * signIn runs before the build so the activity is created with that session already saved;
     * setup() takes it through create, start and resume, so its views exist when the caller gets
     * it.
     */
    private static <T extends HomePageActivity> T open(Class<T> screen) {
        signIn("101");
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static HomePageActivity home() {
        return open(HomePageActivity.class);
    }

    /**
     * Compares screens by class name, taken from the component of the intent that started reports
     * for this activity.
     */
    private static String startedClass(android.app.Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    @Test
    public void homeShowsItsTabsAndTheBadgeOpensNotifications() {
        HomePageActivity home = home();
        // The home fragment fills R.id.frame straight after setup, before any drawer pick.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        TabLayout tabs = home.findViewById(R.id.tab_layout1);
        // Eight tabs, from "Dashboard" at index 0 to "INTEREST SENT" at index 7; adding or
        // removing a tab changes both the count and the last label.
        assertEquals(8, tabs.getTabCount());
        assertEquals("Dashboard", tabs.getTabAt(0).getText());
        assertEquals("INTEREST SENT", tabs.getTabAt(7).getText());
        // The notification badge starts NotificationActivity rather than swapping the fragment.
        home.findViewById(R.id.layout_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), startedClass(home));
    }

    @Test
    public void drawerEntryOpensItsScreen() {
        HomePageActivity home = home();
        // Feedback is a drawer entry that starts its own activity instead of replacing the
        // fragment in R.id.frame.
        pick(home, "Feedback");
        assertEquals(FeedbackActivity.class.getName(), startedClass(home));
    }

    /** Picks "Home Tabs" in the drawer and waits for its dashboard's counts; returns the Home Tabs view. */
    private static View homeTabs(HomePageActivity home) throws Exception {
        pick(home, "Home Tabs");
        // Commits the fragment swap the pick queued; without it findFragmentById would still
        // return the previous fragment.
        home.getSupportFragmentManager().executePendingTransactions();
        View tabs = home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        // The progress layout becomes GONE once the dashboard reply is handled; the null check
        // keeps the poll from throwing while the layout is not there.
        waitFor(() -> tabs.findViewById(R.id.layout_progress) != null
                && tabs.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
        return tabs;
    }

    @Test
    public void homeTabsShowTheDashboardsCountsAndListsAndATileEndsOnItsTab() throws Exception {
        HomePageActivity home = home();
        View tabs = homeTabs(home);
        TextView joined = tabs.findViewById(R.id.recently_joined_count);
        // The dashboard reports 5 recently joined members for this member's data.
        assertEquals("5", joined.getText().toString());
        assertTrue(joined.isShown());
        // The just-joined tile opens a list whose total-count layout only appears after it loads,
        // hence the wait.
        tabs.findViewById(R.id.layout_justjoined).performClick();
        waitFor(() -> tabs.findViewById(R.id.layout_total_count) != null);
        assertTrue(tabs.findViewById(R.id.layout_total_count).isShown());
        // Back returns from that list to the tabbed pager.
        home.onBackPressed();
        ViewPager pager = home.findViewById(R.id.pager1);
        waitFor(pager::isShown);
        // Going to Welcome and back to Home Tabs builds a fresh dashboard, so the contacts-viewed
        // tile is clicked on a newly loaded one.
        pick(home, "Welcome");
        home.getSupportFragmentManager().executePendingTransactions();
        homeTabs(home).findViewById(R.id.layout_contacts_viewed).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(pager.isShown());
        // The contacts-viewed tile selects pager page 5, the sixth tab.
        assertEquals(5, pager.getCurrentItem());
        // Checks the requests sent to the dashboard URL with the shared password assertion.
        assertPasswordOnlyInBodies(StringConstants.dashboardUrl);
    }

    @Test
    public void aDashboardThatCannotLoadSaysSoAndHidesItsProgress() throws Exception {
        HomePageActivity home = home();
        // Nothing listens on port 1, so the dashboard request fails and the error path runs.
        StringConstants.mainUrl1 = "http://127.0.0.1:1/"; // nothing listens there
        // homeTabs still returns here because the failure path also hides the progress view.
        homeTabs(home);
        assertEquals("Cannot connect to Internet...Please check your connection!", lastToast());
    }

    @Test
    public void signingInShowsTheDashboardsMessageOnce() throws Exception {
        // Signs in through the login form, so the login flow itself prepares the session the popup
        // depends on.
        LoginActivity login = typeAndLogin("KSK1001", "pass101");
        waitFor(login::isFinishing);
        // Builds home from the intent the login screen started, as the real flow would.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, started(login)).setup().get();
        homeTabs(home);
        // Leaving Home Tabs and loading it again must not show the message a second time.
        home.onBackPressed();
        homeTabs(home);
        // Collects the message text of every shown dialog that has a popup-message view; the list
        // must hold exactly one entry, the first message of dashboard_popup.json.
        assertEquals(List.of(Store.load("dashboard_popup.json").get(0).get("message")),
                ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.text_popup_message))
                        .filter(t -> t != null).map(t -> t.getText().toString()).collect(Collectors.toList()));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        HomePageActivity home = home();
        pick(home, "Logout");
        // Logout removes every saved preference, so the map is empty.
        assertEquals(0, prefs().getAll().size());
        assertEquals(LoginActivity.class.getName(), startedClass(home));
        assertTrue(home.isFinishing());
    }

    /**
     * Reads the newest dialog as the notification popup; a different latest dialog makes the cast
     * or lookup fail.
     */
    private static String popupShown() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_notification_message)).getText().toString();
    }

    @Test
    public void dailyPopupShowsTheServersMessagesInTurnAndReloadsOnANewDay() throws Exception {
        List<Map<String, Object>> messages = Store.load("popups.json");
        PopupDBHelper db = new PopupDBHelper(context());
        home();
        // The first home fetches the server's popup messages into the local database; the wait
        // ends once all of them are stored.
        waitFor(() -> db.getAllPopups().size() == messages.size());
        // Each later home shows the next stored message: the first, then the second.
        home();
        assertEquals(messages.get(0).get("message"), popupShown());
        home();
        assertEquals(messages.get(1).get("message"), popupShown());
        // A new day: the messages are fetched again and shown from the first.
        db.deleteAll();
        new PopupPrefs(context()).setLastDate("20000101");
        home();
        waitFor(() -> db.getAllPopups().size() == messages.size());
        home();
        assertEquals(messages.get(0).get("message"), popupShown());
    }

    @Test
    public void homePageNewSwitchesItsFragments() {
        HomePageNewActivity home = open(HomePageNewActivity.class);
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        // Matches and Home swap fragments in R.id.frame, each needing executePendingTransactions
        // before the check, while Search starts ProfileSearchActivity instead.
        nav.setSelectedItemId(R.id.navigation_matches);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MatchesFragment);
        nav.setSelectedItemId(R.id.navigation_home);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        nav.setSelectedItemId(R.id.navigation_search);
        assertEquals(ProfileSearchActivity.class.getName(), startedClass(home));
    }

    @Test
    public void homePageNewsBadgeOpensNotifications() {
        HomePageNewActivity home = open(HomePageNewActivity.class);
        home.findViewById(R.id.layout_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), startedClass(home));
    }
}
