/*
 * Checks the member's own profile screen, its delete request, and the partner preference form
 * against the test server's store. Each test signs a member in, builds the activity, polls until
 * asynchronous loads fill the views, then drives clicks, dialogs and grid check boxes. The
 * preference test also posts to the matched-profiles endpoint through matchCount, to confirm that
 * a saved preference changes the server's count from 5 to 2. It then drops the locally kept
 * education and star lists, so the reopened form must take its checked boxes from what it loads.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensadex.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MyProfileTest extends AppTestCase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsTheMember() throws Exception {
        signIn("101");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Profile data arrives asynchronously, so the name is waited for before the other fields
        // are read; the album count has its own wait.
        waitFor(() -> text(profile, R.id.text_name).equals("Arun Kumar"));
        assertEquals("KSK1001", text(profile, R.id.text_profile_id));
        assertEquals("O+", text(profile, R.id.text_blood_group));
        assertEquals("Kumar Senior", text(profile, R.id.text_father_name));
        // The address joins its parts with ", ", including the city twice as the data holds it.
        assertEquals("11, 1 Main Road, Chennai, Chennai, 600001", text(profile, R.id.text_living_address));
        waitFor(() -> text(profile, R.id.text_album_count).equals("2"));
        profile.findViewById(R.id.layout_gallery).performClick();
        assertEquals(MyGalleryNewActivity.class.getName(), started(profile).getComponent().getClassName());
        // Called directly with a null view, as a layout click handler would be called.
        profile.gotoMembershipPage(null);
        assertEquals(MembershipActivity.class.getName(), started(profile).getComponent().getClassName());
    }

    @Test
    public void myProfileOpensFromHomeForAMemberWithoutPhotos() throws Exception {
        // Member "108" has no photos; the profile must still open from the home screen's bottom
        // navigation and load its name.
        signIn("108");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // Built from the intent the home screen started, as the real navigation would.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, started(home)).setup().get();
        waitFor(() -> text(profile, R.id.text_name).equals("Kavya Sri"));
    }

    @Test
    public void deleteRequestIsRecordedAndLeadsHome() throws Exception {
        signIn("103");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // deletee asks for confirmation; its positive button sends a contact_form relation
        // carrying the comment "Delete Profile" and the member's phone.
        profile.deletee(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.store().related("contact_form").isEmpty());
        Store.Relation request = server.store().related("contact_form").get(0);
        assertEquals("103", request.from);
        assertEquals("Delete Profile", request.fields.get("comment"));
        assertEquals("9840000333", request.fields.get("phone"));
        // A second, androidx AlertDialog follows; its positive button finishes the profile and
        // starts HomePageActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(profile::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(profile).getComponent().getClassName());
    }

    /** The grid's check box showing this text, as the grid's adapter makes it. */
    private static CheckBox box(GridView grid, String text) {
        // Asks the adapter for a new view at each position, with no view to reuse, and returns the
        // first box whose text starts with the given text, so an earlier label sharing that prefix
        // wins; throws AssertionError when none matches.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) grid.getAdapter().getView(i, null, grid);
            if (box.getText().toString().startsWith(text)) {
                return box;
            }
        }
        throw new AssertionError("no " + text);
    }

    private PartnerPreferenceActivity openPreference() throws Exception {
        PartnerPreferenceActivity pp = Robolectric.buildActivity(PartnerPreferenceActivity.class).setup().get();
        // Both grids get adapters only after their lists load, so boxes are touched after both
        // exist.
        waitFor(() -> pp.gridEducation.getAdapter() != null && pp.gridStar.getAdapter() != null);
        return pp;
    }

    @Test
    public void partnerPreferenceIsSavedReadBackAndChangesTheMatches() throws Exception {
        signIn("101");
        // 5 matches before any preference change; after the save below, 2.
        assertEquals(5, matchCount());
        PartnerPreferenceActivity pp = openPreference();
        pp.findViewById(R.id.edittext_from_age).performClick();
        // Index 4 of the from-age popup and index 9 of the to-age popup, read back below as 25 and
        // 30.
        pp.agePopup.performItemClick(4);
        pp.findViewById(R.id.edittext_to_age).performClick();
        pp.toAgePopup.performItemClick(9);
        box(pp.gridEducation, "B.Tech").performClick();
        box(pp.gridEducation, "M.Com").performClick();
        box(pp.gridEducation, "MBBS").performClick();
        box(pp.gridStar, "Rohini").performClick();
        box(pp.gridStar, "Shravana").performClick();
        pp.findViewById(R.id.text_update).performClick();
        waitFor(pp::isFinishing);
        assertEquals("Updated successfully", lastToast());
        // Checked labels are saved to the store comma-joined without spaces.
        assertEquals("B.Tech,M.Com,MBBS", server.store().setting("101", "pp_education", ""));
        assertEquals("Rohini,Shravana", server.store().setting("101", "pp_star", ""));
        assertEquals(2, matchCount());

        // commit() writes synchronously, so both lists are gone before the form is built again.
        prefs().edit().remove(StringConstants.prefEducationList).remove(StringConstants.prefStarList).commit();
        PartnerPreferenceActivity again = openPreference();
        assertEquals("25", ((EditText) again.findViewById(R.id.edittext_from_age)).getText().toString());
        assertEquals("30", ((EditText) again.findViewById(R.id.edittext_to_age)).getText().toString());
        assertTrue(box(again.gridEducation, "M.Com").isChecked());
        // A box that was never clicked stays unchecked after the reload.
        assertTrue(!box(again.gridEducation, "B.E").isChecked());
        assertTrue(box(again.gridStar, "Shravana").isChecked());
    }

    /** How many matches the signed-in member's matched_profiles.php gives (its "profile_count"). */
    private static int matchCount() throws Exception {
        // Posts the saved user id and password as form fields to the same URL the app uses for
        // matched profiles, then reads result.profile_count from the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(StringConstants.mainUrl1 + StringConstants.matchedProfilesUrl).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("login_user_id=" + prefs().getString(StringConstants.prefUserID, "") + "&pswd="
                    + prefs().getString(StringConstants.prefUserPassword, "")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new org.json.JSONObject(reply).getJSONObject("result").getInt("profile_count");
        }
    }
}
