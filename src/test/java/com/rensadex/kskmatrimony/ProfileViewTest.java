/*
 * Opens another member's full profile, contact and horoscope screens as member 101, always for
 * KSK1002, and checks both what each screen shows and which view relations the server store
 * records. Unpaid members, and paid ones with no views left, get an alert whose "ok" starts the
 * membership screen, and nothing is recorded. Paid members see the data, and their remaining count
 * drops by one. The horoscope history list is bound by hand to reach a row's contact and download
 * controls, and a failure path is reached by pointing the base URL at a closed port.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The full profile, contact and horoscope views of another member, and reporting a profile. */
public class ProfileViewTest extends AppTestCase {

    /**
     * Every screen here reads the member to show from the "ProfileId" extra; "ScreenName" is
     * passed as empty.
     */
    private static <T extends Activity> T open(Class<T> screen, String profileId) {
        Intent intent = new Intent(context(), screen).putExtra("ProfileId", profileId).putExtra("ScreenName", "");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses "ok" on the alert shown last. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A button's listener can post work such as starting an activity, so the looper is idled
        // before callers check started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Marks the member paid with views left, as a payment would (test code only). */
    private static void pay(String id) {
        // The store is changed before signIn, so anything the sign-in reads from the server
        // already sees a paid member with three contact views and three horoscope views.
        server.store().set(id, "payment_status", "yes");
        server.store().set(id, "remaining_contacts", "3");
        server.store().set(id, "remaining_horoscopes", "3");
        signIn(id);
    }

    @Test
    public void fullProfileShowsTheMemberAndRecordsTheView() throws Exception {
        signIn("101");
        ProfileFullViewActivity a = open(ProfileFullViewActivity.class, "KSK1002");
        waitFor(() -> text(a, R.id.text_name).equals("Priya Lakshmi"));
        assertEquals("Priya Lakshmi / KSK1002", text(a, R.id.text_profile_id));
        assertEquals("Rohini", text(a, R.id.text_star));
        assertEquals("A+", text(a, R.id.text_blood_group));
        assertEquals("12, 2 Main Road, Coimbatore, Coimbatore, 600002", text(a, R.id.text_living_address));
        assertEquals("Shortlist", text(a, R.id.text_shortlist));
        // Opening the profile must record a profile_view relation from member 101 to member 102.
        assertNotNull(server.store().find("profile_view", "101", "102"));
    }

    /** Opens KSK1002's horoscope for member 101: the alert's "ok" leads to the membership, nothing is viewed. */
    private static void assertHoroscopeOffersMembership() throws Exception {
        ViewHoroscopeActivity a = open(ViewHoroscopeActivity.class, "KSK1002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ok();
        assertEquals(MembershipActivity.class.getName(), started(a).getComponent().getClassName());
        // No horoscope_view from 101 to 102 means the horoscope was not counted as seen.
        assertNull(server.store().find("horoscope_view", "101", "102"));
    }

    @Test
    public void unpaidHoroscopeLeadsToMembership() throws Exception {
        signIn("101");
        assertHoroscopeOffersMembership();
    }

    @Test
    public void unpaidContactIsRefused() throws Exception {
        signIn("101");
        ViewContactActivity a = open(ViewContactActivity.class, "KSK1002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The alert appearing is taken as the refusal; at that point the contact field must still
        // be empty.
        assertEquals("", text(a, R.id.text_primary_contact));
        assertNull(server.store().find("contact_view", "101", "102"));
    }

    @Test
    public void paidContactViewShowsTheDetailsAndLowersTheCount() throws Exception {
        pay("101");
        ViewContactActivity a = open(ViewContactActivity.class, "KSK1002");
        waitFor(() -> text(a, R.id.text_primary_contact).equals("9840000222"));
        assertEquals("priya@example.com", text(a, R.id.text_email));
        assertEquals(View.GONE, a.findViewById(R.id.layout_progress).getVisibility());
        // One view was spent: the count that pay set to "3" is now "2" on the server.
        assertEquals("2", server.store().setting("101", "remaining_contacts", ""));
        assertNotNull(server.store().find("contact_view", "101", "102"));
    }

    @Test
    public void paidHoroscopeViewShowsItAndLowersTheCount() throws Exception {
        pay("101");
        ViewHoroscopeActivity a = open(ViewHoroscopeActivity.class, "KSK1002");
        waitFor(() -> a.findViewById(R.id.image_horoscope).getVisibility() == View.VISIBLE);
        assertEquals("Priya Lakshmi / KSK1002", text(a, R.id.text_view_horoscope));
        assertEquals("2", server.store().setting("101", "remaining_horoscopes", ""));
        assertNotNull(server.store().find("horoscope_view", "101", "102"));
    }

    @Test
    public void horoscopeThatCannotLoadSaysSo() throws Exception {
        pay("101");
        // With the base URL on a closed port, the horoscope load fails and the screen must fall
        // back to its connection-error toast.
        prefs().edit().putString(StringConstants.mainUrl, "http://127.0.0.1:1/").commit(); // nothing listens there
        open(ViewHoroscopeActivity.class, "KSK1002");
        waitFor(() -> "Cannot connect to Internet...Please check your connection!".equals(lastToast()));
    }

    @Test
    public void horoscopeWithNoViewsLeftLeadsToMembership() throws Exception {
        pay("101");
        // Paid, but with no horoscope views left, the member must get the same membership alert as
        // an unpaid one.
        server.store().set("101", "remaining_horoscopes", "0");
        assertHoroscopeOffersMembership();
    }

    @Test
    public void photoRequestFromTheFullProfileIsTheViewersOwn() throws Exception {
        // With the other member's photos hidden, tapping the gallery area opens a request dialog
        // instead of the photos; "yes" in it sends the request.
        server.store().set("102", "photo_visible", "no");
        signIn("101");
        ProfileFullViewActivity a = open(ProfileFullViewActivity.class, "KSK1002");
        waitFor(() -> text(a, R.id.text_name).equals("Priya Lakshmi"));
        a.findViewById(R.id.layout_gallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_yes).performClick();
        waitFor(() -> "Photo Request Sent".equals(lastToast()));
        assertNotNull(server.store().find("photo_request", "101", "102"));
    }

    @Test
    public void reportIsRecorded() throws Exception {
        signIn("101");
        ProfileFullViewActivity a = open(ProfileFullViewActivity.class, "KSK1002");
        waitFor(() -> text(a, R.id.text_name).equals("Priya Lakshmi"));
        // Opened with a null view; the dialog it shows holds the report reasons as radio buttons
        // and a submit control.
        a.reportIncorrect(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_wrong_horoscope).performClick();
        dialog.findViewById(R.id.text_submit).performClick();
        // The test first waits for the report to reach the server; its "type" field must then
        // carry the text of the chosen reason.
        waitFor(() -> !server.store().related("report_incorrect").isEmpty());
        assertEquals("Wrong horoscope", server.store().find("report_incorrect", "101", "102").fields.get("type"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Sending the report must not change the signed-in user id kept in preferences.
        assertEquals("101", prefs().getString(StringConstants.prefUserID, ""));
    }

    /** The row of KSK1002 in member 101's horoscope history, bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View horoscopeHistoryRow() throws Exception {
        // Map.of is immutable, so the fields are copied into a HashMap before the store keeps
        // them; this relation puts KSK1002 into member 101's horoscope history.
        server.store().relate("horoscope_view", "101", "102", new HashMap<>(Map.of("reg_date", "2026-12-01")));
        RecyclerView list = Robolectric.buildActivity(HoroscopeHistoryActivity.class).setup().get()
                .findViewById(R.id.recyclerProfiles);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding the first row by hand gives a view with the adapter's click
        // listeners, even though the list is never laid out. The row's context is the history
        // activity, which callers cast back to in order to read started.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void unpaidContactFromTheHoroscopeHistoryLeadsToMembership() throws Exception {
        signIn("101");
        View row = horoscopeHistoryRow();
        row.findViewById(R.id.text_shortlist).performClick();
        ok();
        assertEquals(MembershipActivity.class.getName(),
                started((Activity) row.getContext()).getComponent().getClassName());
        assertNull(server.store().find("contact_view", "101", "102"));
    }

    @Test
    public void horoscopeDownloadWritesTheFile() throws Exception {
        pay("101");
        // Storage permissions are granted up front, so the download goes ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        View row = horoscopeHistoryRow();
        row.findViewById(R.id.text_download_horoscope).performClick();
        waitFor(() -> "Downloaded successfully".equals(lastToast()));
        // The file name is built from the member's name and id under the external Download folder;
        // its content must start with the "%PDF" header.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/Priya Lakshmi_KSK1002.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        // After writing the file, the row starts an activity whose intent type is application/pdf,
        // so the file is offered to a viewer.
        assertEquals("application/pdf", started((Activity) row.getContext()).getType());
    }
}
