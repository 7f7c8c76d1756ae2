/*
 * Checks the list screens that show other members (just joined, matched, shortlisted, horoscope
 * history, who viewed or sent interest, notifications and success stories) and the requests sent
 * from their rows. Most tests sign member "101" in, add relations or settings to the server's
 * store, build the screen and read a row through row, which waits for the adapter and lays the
 * list out. Assertions check row texts, the activity a click started, or the relation the store
 * recorded. Store changes are made before the screen is built, so its first load already sees
 * them.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rensadex.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class ListScreensTest extends AppTestCase {

    /** Member 102 (Priya Lakshmi) did this toward member 101, who is signed in. */
    private static Store.Relation priyaDid(String kind) {
        // reg_date is the one field set, and it is what the rows' date columns show.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("reg_date", "2026-12-01");
        return server.store().relate(kind, "102", "101", fields);
    }

    /** The row at this position of the screen's list, once the list has loaded and been laid out. */
    private static View row(Activity screen, int listId, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        // Lists fill after an asynchronous load, so this polls until the adapter holds the wanted
        // position.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // Measures and lays out the list at a fixed 1080 by 4000 size so its view holders get
        // bound; findViewHolderForAdapterPosition gives null for a position with no bound holder,
        // and itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View firstRow(Class<? extends Activity> screen) throws InterruptedException {
        // Reads R.id.recyclerProfiles, the list id the profile list screens share.
        return row(Robolectric.buildActivity(screen).setup().get(), R.id.recyclerProfiles, 0);
    }

    private static View firstVisitor(Class<? extends Activity> screen, String kind) throws InterruptedException {
        // Signs in and records the relation before building, so the screen's first load includes
        // it; the row's name reads as the name followed by the profile id in spaced parentheses.
        signIn("101");
        priyaDid(kind);
        View row = firstRow(screen);
        assertEquals("Priya Lakshmi ( KSK1002 )", text(row, R.id.text_name));
        return row;
    }

    @Test
    public void justJoinedListsTheNewestMembersOfTheOtherGenderAndOffersRenewal() throws Exception {
        signIn("101");
        View row = firstRow(JustJoinedActivity.class);
        assertEquals("Anitha Devi ( KSK1010 )", text(row, R.id.text_name));
        // A renewal dialog appears on this screen, and its renew button starts MembershipActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_renew).performClick();
        assertEquals(MembershipActivity.class.getName(),
                started((Activity) row.getContext()).getComponent().getClassName());
    }

    @Test
    public void matchedProfilesListTheMembersWhoFitThePreference() throws Exception {
        signIn("101");
        // With an upper age of 30 in the preference, the list's first row is the member checked
        // below.
        server.store().set("101", "pp_age_to", "30");
        View row = firstRow(MatchedProfilesActivity.class);
        assertEquals("Kavya Sri ( KSK1008 )", text(row, R.id.text_name));
        // Joins the two action labels with a space, so a matched row must label them Contact and
        // Horoscope.
        assertEquals("Contact Horoscope", text(row, R.id.text_shortlist) + " " + text(row, R.id.text_send_inerest));
    }

    @Test
    public void matchedProfilesAskForAPartnerPreferenceFirst() throws Exception {
        signIn("101");
        MatchedProfilesActivity screen = Robolectric.buildActivity(MatchedProfilesActivity.class).setup().get();
        // With no preference stored the screen finishes itself and starts
        // PartnerPreferenceActivity; the finish happens asynchronously, hence the wait.
        waitFor(screen::isFinishing);
        assertEquals(PartnerPreferenceActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void shortlistedProfilesListTheShortlist() throws Exception {
        signIn("101");
        // This relation runs from "101" to "102", the opposite direction to priyaDid's relations.
        server.store().relate("shortlist", "101", "102", new LinkedHashMap<>());
        View row = firstRow(ShortlistedProfilesActivity.class);
        assertEquals("Priya Lakshmi ( KSK1002 )", text(row, R.id.text_name));
        assertEquals("Contact Horoscope", text(row, R.id.text_shortlist) + " " + text(row, R.id.text_send_inerest));
    }

    @Test
    public void horoscopeHistoryListsTheHoroscopesViewed() throws Exception {
        signIn("101");
        server.store().relate("horoscope_view", "101", "104", new LinkedHashMap<>());
        assertEquals("Divya Bharathi ( KSK1004 )", text(firstRow(HoroscopeHistoryActivity.class), R.id.text_name));
    }

    @Test
    public void whoInterestOnMeListsTheMembersWhoSentInterest() throws Exception {
        // The date column shows reg_date turned from year-month-day into day-month-year inside
        // spaced parentheses.
        assertEquals(" ( 01-12-2026 ) ", text(firstVisitor(WhoInterestOnMeActivity.class, "interest"), R.id.text_date));
    }

    @Test
    public void whoViewedMyProfileListsItsViewers() throws Exception {
        firstVisitor(WhoViewedMyProfileActivity.class, "profile_view");
    }

    @Test
    public void whoViewedMyContactsListsItsViewersOnce() throws Exception {
        firstVisitor(WhoViewedMyContactsActivity.class, "contact_view");
        // Opening the screen a second time must still list a single viewer, so reopening adds no
        // duplicate row.
        RecyclerView list = Robolectric.buildActivity(WhoViewedMyContactsActivity.class).setup().get()
                .findViewById(R.id.recyclerProfiles);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void whoViewedMyHoroscopeListsItsViewers() throws Exception {
        assertEquals(" ( 01-12-2026 ) ", text(firstVisitor(WhoViewedMyHoroscopeActivity.class, "horoscope_view"),
                R.id.text_date));
    }

    @Test
    public void notificationsTellWhatOtherMembersDid() throws Exception {
        signIn("101");
        priyaDid("profile_view");
        priyaDid("interest");
        Activity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The interest, recorded after the profile view, is row 0; row 1 shows the profile id
        // followed by " |".
        assertEquals("Priya Lakshmi sent you an interest 2026-12-01", text(row(screen, R.id.recyclerViewNotifications, 0),
                R.id.text_name));
        assertEquals("KSK1002 |", text(row(screen, R.id.recyclerViewNotifications, 1), R.id.text_id));
    }

    @Test
    public void successStoriesListTheStoriesFile() throws Exception {
        signIn("101");
        Activity screen = Robolectric.buildActivity(SuccessStoriesActivity.class).setup().get();
        View row = row(screen, R.id.recyclerview_success_stories, 0);
        assertEquals("Senthil & Kavitha", text(row, R.id.text_name));
        // Serial numbers start at 1.
        assertEquals("1", text(row, R.id.text_slno));
        RecyclerView list = screen.findViewById(R.id.recyclerview_success_stories);
        // The first load gives 11 stories; scrolling to position 10 loads more, and row waits
        // until position 11 exists, after which the adapter holds 12.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        assertEquals("Murali & Pavithra", text(row(screen, R.id.recyclerview_success_stories, 11), R.id.text_name));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void photoRequestFromAListIsRecorded() throws Exception {
        // payment_status "yes" lets the signed-in member send requests, and photo_visible "no" on
        // "102" makes the row offer Request Photo.
        server.store().set("101", "payment_status", "yes");
        server.store().set("102", "photo_visible", "no");
        View row = firstVisitor(WhoViewedMyContactsActivity.class, "contact_view");
        TextView request = row.findViewById(R.id.text_request_photo);
        assertEquals("Request Photo", request.getText().toString());
        request.performClick();
        waitFor(() -> "Photo Request Sent".equals(lastToast()));
        Store.Relation recorded = server.store().find("photo_request", "101", "102");
        assertNotNull(recorded);
        // reg_datetime must have the form year-month-day hour:minute:second, each part
        // zero-padded.
        assertTrue(recorded.fields.get("reg_datetime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void contactRequestFromAListIsRecorded() throws Exception {
        server.store().set("101", "payment_status", "yes");
        // contact_visible "no" makes the row's shortlist label read Request Contact; the confirm
        // dialog's yes sends the request, and the label then changes to Request Sent.
        server.store().set("102", "contact_visible", "no");
        TextView request = firstVisitor(WhoViewedMyProfileActivity.class, "profile_view").findViewById(R.id.text_shortlist);
        assertEquals("Request Contact", request.getText().toString());
        request.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_yes).performClick();
        waitFor(() -> "Request Sent".equals(lastToast()));
        assertNotNull(server.store().find("contact_request", "101", "102"));
        assertEquals("Request Sent", request.getText().toString());
    }

    @Test
    public void unpaidMemberIsSentToMembershipAndPaidOneOpensTheProfile() throws Exception {
        View row = firstVisitor(WhoInterestOnMeActivity.class, "interest");
        // Without payment_status set, the view-profile click opens an upgrade AlertDialog whose
        // positive button leads to MembershipActivity.
        row.findViewById(R.id.text_view_profile).performClick();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = (Activity) row.getContext();
        assertEquals(MembershipActivity.class.getName(), started(screen).getComponent().getClassName());

        // Once the member is paid, a freshly built screen opens ProfileFullViewActivity directly.
        server.store().set("101", "payment_status", "yes");
        row = firstVisitor(WhoInterestOnMeActivity.class, "interest");
        row.findViewById(R.id.text_view_profile).performClick();
        assertEquals(ProfileFullViewActivity.class.getName(),
                started((Activity) row.getContext()).getComponent().getClassName());
    }
}
