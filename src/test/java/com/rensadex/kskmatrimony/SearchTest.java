/*
 * Robolectric tests that drive the app's search screens against the server's member store and
 * check which matrimony IDs come back. The screens covered are ID, profile, education-wise,
 * star-wise and district-wise search, plus the quick search fragment. Each test signs in as a
 * member and fills the form through helpers that tick options by their visible text. It then
 * clicks the submit buttons and calls searchProfiles. results() builds the SearchResultActivity
 * from the intent the search screen started and waits for its status message, and shown() binds
 * each profile row to read its ID. Some tests first change or add store members to force a match
 * or several pages of results.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rensadex.kskmatrimony.fragments.ProfileSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchTest extends AppTestCase {

    /** The checkbox or radio button with this text under the view, or null. */
    private static CompoundButton option(View view, String text) {
        // Depth-first search by exact text, so a label must match in full, including any text
        // after the dash. The first match in child order wins.
        if (view instanceof CompoundButton && ((CompoundButton) view).getText().toString().equals(text)) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = option(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // check() calls setChecked on this result, so a label that is not on screen fails the test
        // with a NullPointerException rather than being skipped.
        return null;
    }

    /**
     * Searches from android.R.id.content, so the same helper works for an activity's own layout
     * and for a fragment added to a bare host. It only ever ticks options and never clears one.
     */
    private static void check(Activity a, String... texts) {
        for (String text : texts) {
            option(a.findViewById(android.R.id.content), text).setChecked(true);
        }
    }

    private static void ages(Activity a, String from, String to) {
        ((EditText) a.findViewById(R.id.edittext_from_age)).setText(from);
        ((EditText) a.findViewById(R.id.edittext_to_age)).setText(to);
    }

    /** ProfileSearchActivity, once its education and star lists are in. */
    private static ProfileSearchActivity profileSearch() throws InterruptedException {
        ProfileSearchActivity search = Robolectric.buildActivity(ProfileSearchActivity.class).setup().get();
        // Both option lists are filled from server replies after setup, and option() finds nothing
        // until their children exist, so ticking must wait for both.
        waitFor(() -> search.layoutEducations.getChildCount() > 0 && search.layoutStar.getChildCount() > 0);
        return search;
    }

    /** Checks these options on the form, submits both lists and searches. */
    private static void searchWith(ProfileSearchActivity search, String... options) {
        check(search, options);
        search.findViewById(R.id.button_submit_education).performClick();
        search.findViewById(R.id.button_submit_star).performClick();
        // searchProfiles is called with a null view in place of the view a click would pass, as
        // all the tests here do.
        search.searchProfiles(null);
    }

    /** The search result screen that the search screen started, once its first page has come. */
    private static SearchResultActivity results(Activity search) throws InterruptedException {
        // started() gives the intent the search screen launched. It is null when nothing was
        // started, which makes the next line fail rather than return.
        Intent intent = started(search);
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // An empty update message means the first page has not been handled yet; once it holds
        // text, the rows can be read.
        waitFor(() -> !((TextView) result.findViewById(R.id.text_update_message)).getText().toString().isEmpty());
        return result;
    }

    private static RecyclerView.ViewHolder row(SearchResultActivity result, int position) {
        RecyclerView list = result.findViewById(R.id.recyclerProfiles);
        // The raw cast lets createViewHolder and bindViewHolder take a plain ViewHolder whatever
        // the adapter's own holder type is.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) list.getAdapter();
        // A fresh holder is created and bound for the position, so a row is read even if the
        // RecyclerView has not laid it out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The matrimony IDs of the profile rows the result list holds (loading rows left out). */
    private static List<String> shown(SearchResultActivity result) {
        RecyclerView list = result.findViewById(R.id.recyclerProfiles);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 1 is the profile row; any other type, such as a loading row at the end of
            // a page, is skipped.
            if (list.getAdapter().getItemViewType(i) == 1) {
                ids.add(((TextView) row(result, i).itemView.findViewById(R.id.text_matri_id)).getText().toString());
            }
        }
        return ids;
    }

    @Test
    public void idSearchFindsThatMember() throws Exception {
        signIn("101");
        IDSearchActivity search = Robolectric.buildActivity(IDSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_profile_id)).setText("KSK1002");
        search.searchProfiles(null);
        assertEquals(Arrays.asList("KSK1002"), shown(results(search)));
        assertPasswordOnlyInBodies(StringConstants.searchingUrl);
    }

    @Test
    public void emptyIdIsTold() {
        signIn("101");
        IDSearchActivity search = Robolectric.buildActivity(IDSearchActivity.class).setup().get();
        search.searchProfiles(null);
        assertEquals("Please enter Matrimony ID you want to search", lastToast());
        // An empty ID stops at the toast, and no result screen is launched.
        assertNull(started(search));
    }

    @Test
    public void profileSearchMatchesAgeEducationStarAndMaritalStatus() throws Exception {
        signIn("101");
        ProfileSearchActivity search = profileSearch();
        // Nothing is started just by loading the lists; a later started() would otherwise pick up
        // a stray intent.
        assertNull(started(search));
        ages(search, "25", "35");
        // Ages 25 to 35 with two educations, two stars and Divorced ticked; of the store's members
        // only KSK1006 meets every one.
        searchWith(search, "M.Tech", "M.Sc", "Magha - மகம்", "Vishakha - விசாகம்", "Divorced");
        assertEquals(Arrays.asList("KSK1006"), shown(results(search)));
    }

    @Test
    public void profileSearchFindsTheIdTyped() throws Exception {
        signIn("101");
        ProfileSearchActivity search = Robolectric.buildActivity(ProfileSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_profile_id)).setText("KSK1004");
        search.searchProfiles(null);
        // Here the result screen is only started later, so the test waits for the started intent
        // before results() reads it.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(Arrays.asList("KSK1004"), shown(results(search)));
        assertPasswordOnlyInBodies(StringConstants.searchingUrl);
    }

    @Test
    public void searchListsNoMemberOfTheSearchersGender() throws Exception {
        signIn("101");
        ProfileSearchActivity search = profileSearch();
        // KSK1003, a man as the searcher is, meets every criterion too.
        searchWith(search, "B.Tech", "M.Tech", "M.Com", "MBBS", "M.E", "Rohini - ரோகிணி", "Magha - மகம்",
                "Shravana - திருவோணம்", "Ashwini - அசுவினி", "Punarvasu - புனர்பூசம்", "Unmarried");
        // The four hits come in descending ID order, the same order as the other multi-member
        // results in these tests.
        assertEquals(Arrays.asList("KSK1010", "KSK1008", "KSK1004", "KSK1002"), shown(results(search)));
    }

    /** The quick search form in a plain host, once its star choices are in. */
    private static ProfileSearchFragment quickSearch(FragmentActivity host) throws InterruptedException {
        ProfileSearchFragment search = new ProfileSearchFragment();
        // commitNow attaches the fragment at once, so its view and R.id.layout_star exist when the
        // wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        waitFor(() -> ((ViewGroup) host.findViewById(R.id.layout_star)).getChildCount() > 0);
        return search;
    }

    @Test
    public void profileSearchFragmentMatchesStar() throws Exception {
        signIn("101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        quickSearch(host);
        check(host, "Rohini - ரோகிணி");
        host.findViewById(R.id.button_submit_star).performClick();
        host.findViewById(R.id.text_search).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // One star ticked and submitted narrows the quick search to the single Rohini member.
        assertEquals(Arrays.asList("KSK1002"), shown(results(host)));
        assertPasswordOnlyInBodies(StringConstants.searchingUrl);
    }

    @Test
    public void quickSearchShownAgainSearchesWithNoEarlierChoice() throws Exception {
        signIn("101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileSearchFragment search = quickSearch(host);
        check(host, "Rohini - ரோகிணி");
        host.findViewById(R.id.button_submit_star).performClick();
        search.setUserVisibleHint(true); // as its pager page does when it comes back: a new, empty form
        // Idles the main looper so whatever setUserVisibleHint set off has run before the search
        // is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        host.findViewById(R.id.text_search).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // All five opposite-gender members come back, the same list with no star filter, showing
        // the earlier Rohini choice was dropped.
        assertEquals(Arrays.asList("KSK1010", "KSK1008", "KSK1006", "KSK1004", "KSK1002"), shown(results(host)));
    }

    @Test
    public void quickSearchLeftBeforeItsResultsArriveIsNoCrash() throws Exception {
        signIn("101");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileSearchFragment search = quickSearch(host);
        host.findViewById(R.id.text_search).performClick();
        // The fragment is removed right after the tap, before the server's reply reaches it.
        host.getSupportFragmentManager().beginTransaction().remove(search).commitNow();
        // The saved result profiles preference filling up is the sign that the reply was handled
        // after removal.
        waitFor(() -> !prefs().getString(StringConstants.prefSearchResultProfiles, "").isEmpty()); // the reply is handled
        // With the fragment gone, no result screen is started even though the reply arrived.
        assertNull(shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void educationWiseSearchMatchesEducationAgeAndMaritalStatus() throws Exception {
        signIn("101");
        EducationWiseSearchActivity search = Robolectric.buildActivity(EducationWiseSearchActivity.class).setup().get();
        // The education-wise screen has no star list, so only the education layout is waited for.
        waitFor(() -> search.layoutEducations.getChildCount() > 0);
        ages(search, "21", "30");
        check(search, "B.Tech", "MBBS", "Unmarried");
        search.findViewById(R.id.button_submit_education).performClick();
        search.searchProfiles(null);
        assertEquals(Arrays.asList("KSK1002"), shown(results(search)));
        assertPasswordOnlyInBodies(StringConstants.searchingUrl);
    }

    /** What the star-wise search lists for the member with these stars and marital status checked. */
    private static List<String> starWiseSearch(String member, String... choices) throws InterruptedException {
        // Signing in inside the helper lets each call search as a different member.
        signIn(member);
        StarWiseSearchActivity search = Robolectric.buildActivity(StarWiseSearchActivity.class).setup().get();
        waitFor(() -> search.layoutStar.getChildCount() > 0);
        check(search, choices);
        search.findViewById(R.id.button_submit_star).performClick();
        search.searchProfiles(null);
        return shown(results(search));
    }

    @Test
    public void starWiseSearchMatchesStarAndLeavesOutTheSearcher() throws Exception {
        // The searcher, member 101, is never in its own results, and of the others only KSK1010 is
        // an unmarried Ashwini member.
        assertEquals(Arrays.asList("KSK1010"), starWiseSearch("101", "Ashwini - அசுவினி", "Unmarried"));
        assertPasswordOnlyInBodies(StringConstants.searchingUrl);
    }

    @Test
    public void widowedAndSeparatedChoicesFindTheirMembers() throws Exception {
        assertEquals(Arrays.asList("KSK1007"), starWiseSearch("102", "Mula - மூலம்", "widow / widower"));
        // Changing member 107's marital status in the store shows that the Separated option finds
        // that status, just as "widow / widower" did before.
        server.store().member("107").put("marital_status", "Separated");
        assertEquals(Arrays.asList("KSK1007"), starWiseSearch("102", "Mula - மூலம்", "Separated"));
    }

    @Test
    public void districtWiseSearchMatchesDistrictStarAndMaritalStatus() throws Exception {
        server.store().member("102").put("district", "Salem"); // a Rohini member beside Magha's KSK1004
        signIn("101");
        DistrictWiseSearchActivity search = Robolectric.buildActivity(DistrictWiseSearchActivity.class).setup().get();
        // The district popup needs districtModelList and the star options need layoutStar, and
        // both come from server replies.
        waitFor(() -> search.districtModelList.size() > 0 && search.layoutStar.getChildCount() > 0);
        // Opens the district section, then the district field's popup, then picks the entry at
        // popup position 3.
        search.findViewById(R.id.text_district_search).performClick();
        search.findViewById(R.id.edittext_select_district).performClick();
        search.districtPopup.performItemClick(3);
        check(search, "Magha - மகம்", "Unmarried");
        search.findViewById(R.id.button_submit_star).performClick();
        search.searchProfiles(null);
        assertEquals(Arrays.asList("KSK1004"), shown(results(search)));
    }

    @Test
    public void resultsComePageByPage() throws Exception {
        // Adds 23 copies of member 102 with IDs 111 to 133 and profile IDs KSK1011 to KSK1033,
        // since 900 + 111 = 1011 and 900 + 133 = 1033. With KSK1002 itself that makes 24 matches.
        for (int i = 111; i <= 133; i++) {
            // Copying into a new map leaves member 102's own entry unchanged while giving the copy
            // the same criteria.
            Map<String, Object> m = new LinkedHashMap<>(server.store().member("102"));
            m.put("id", String.valueOf(i));
            m.put("profile_id", "KSK" + (900 + i));
            server.store().members.add(m);
        }
        signIn("101");
        ProfileSearchActivity search = profileSearch();
        searchWith(search, "B.Tech", "Rohini - ரோகிணி", "Unmarried");
        SearchResultActivity result = results(search);
        assertEquals("24 Profiles Found", ((TextView) result.findViewById(R.id.text_update_message)).getText());
        // The first page shows 10 of the 24, so two more pages follow: 10, then 20, then 24.
        assertEquals(10, shown(result).size());
        RecyclerView list = result.findViewById(R.id.recyclerProfiles);
        for (int page = 2; page <= 3; page++) {
            int before = shown(result).size();
            // Scrolling to the last adapter position is what asks for the next page; the wait then
            // needs the ID count to grow beyond its count before.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> shown(result).size() > before);
        }
        List<String> ids = shown(result);
        assertEquals(24, ids.size());
        // Every ID being distinct shows no page repeated a row of an earlier one.
        assertEquals(24, ids.stream().distinct().count());
        // The searcher's own KSK1001 never shows, even across pages.
        assertTrue(!ids.contains("KSK1001"));
    }

    @Test
    public void rowActionsNeedMembership() throws Exception {
        signIn("101");
        IDSearchActivity search = Robolectric.buildActivity(IDSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_profile_id)).setText("KSK1004");
        search.searchProfiles(null);
        Intent intent = started(search);
        SearchResultActivity unpaid = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(() -> shown(unpaid).size() == 1);
        // Without a paid membership, View Profile opens the upgrade dialog and launches nothing.
        row(unpaid, 0).itemView.findViewById(R.id.text_view_profile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please upgrade your membership",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(started(unpaid));

        // Payment status is set both in the server store and in the local preferences before a new
        // result screen is built from the same intent.
        server.store().set("101", "payment_status", "yes");
        prefs().edit().putString(StringConstants.prefPaymentStatus, "yes").commit();
        SearchResultActivity paid = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(() -> shown(paid).size() == 1);
        row(paid, 0).itemView.findViewById(R.id.text_view_profile).performClick();
        Intent full = started(paid);
        assertEquals(ProfileFullViewActivity.class.getName(), full.getComponent().getClassName());
        // The full view receives the row's matrimony ID under the ProfileId extra.
        assertEquals("KSK1004", full.getStringExtra("ProfileId"));
    }

    @Test
    public void quickSearchFromTheDrawerGoesBackHome() throws Exception {
        signIn("101");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        pick(home, "Quick Search");
        // Idling runs the fragment transaction the drawer pick queued, so R.id.frame holds the
        // quick search form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        waitFor(() -> listsShown(form));
        tapBack(form);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame)
                instanceof com.rensadex.kskmatrimony.fragments.HomeFragment);
    }

    @Test
    public void quickSearchLeftBeforeItsListsArriveIsNoCrash() throws Exception {
        signIn("101");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        pick(home, "Quick Search");
        // Executing the transaction creates the form and sends its list requests, but the main
        // looper is not idled, so no reply is delivered yet.
        home.getSupportFragmentManager().executePendingTransactions(); // the form asks for its lists
        View form = home.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        tapBack(form); // before the main looper hands over either reply
        // The replies still fill the form's detached view after Back, and the test passes if that
        // happens without an exception.
        waitFor(() -> listsShown(form));
    }

    /** Whether the quick search form shows its education and star choices. */
    private static boolean listsShown(View form) {
        return ((ViewGroup) form.findViewById(R.id.layout_education)).getChildCount() > 0
                && ((ViewGroup) form.findViewById(R.id.layout_star)).getChildCount() > 0;
    }

    /** Taps the form's Back label. */
    private static void tapBack(View form) {
        ArrayList<View> back = new ArrayList<>();
        // findViewsWithText matches any view whose text contains "Back", ignoring case; the first
        // match is tapped, and no match throws IndexOutOfBoundsException.
        form.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
    }

    @Test
    public void everyShownControlOfTheStarAndEducationChoicesCanBeTapped() throws Exception {
        signIn("101");
        ProfileSearchActivity search = profileSearch();
        // Each pair is the label that opens a section and the layout that holds that section's
        // controls.
        int[][] sections = {{R.id.text_star_search, R.id.layout_star_setting},
                {R.id.text_education_search, R.id.layout_education_setting}};
        for (int[] section : sections) {
            search.findViewById(section[0]).performClick();
            ViewGroup group = search.findViewById(section[1]);
            for (int i = 1; i < group.getChildCount(); i++) { // after the section's Cancel label
                // Hidden children are skipped; the test passes as long as no shown control throws
                // when clicked.
                if (group.getChildAt(i).isShown()) {
                    group.getChildAt(i).performClick();
                }
            }
        }
    }
}
