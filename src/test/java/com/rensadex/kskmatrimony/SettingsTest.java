/*
 * Robolectric tests for the settings and side screens: notification switches, feedback, language,
 * terms, the Manapanthal list, the stories slideshow and push notifications. Tests that save
 * something wait until the server store holds the new value, then build a fresh activity to see it
 * read back. The feedback timeout test replaces the server's feedback handler and stops the server
 * afterwards. Stories and the full-profile check share openStories(), which goes through the home
 * drawer.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import com.google.firebase.messaging.RemoteMessage;
import com.rensadex.kskmatrimony.model.MyItem;
import com.rensadex.kskmatrimony.services.MyFirebaseMessagingService;
import com.rensadex.kskmatrimony.services.MyPreferences;
import com.rensadex.kskmatrimony.ui.Manapanthal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

public class SettingsTest extends AppTestCase {

    @Test
    public void notificationSettingIsSavedAndReadBack() throws Exception {
        signIn("102");
        HomePageNewActivity home = Robolectric.buildActivity(HomePageNewActivity.class).create().start().resume().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        Intent opened = started(home);
        assertEquals(NotificationSettingActivity.class.getName(), opened.getComponent().getClassName());
        NotificationSettingActivity first = Robolectric.buildActivity(NotificationSettingActivity.class, opened).setup().get();
        // The switches are only changed once saved holds six entries, the point at which the
        // loaded settings are in place.
        waitFor(() -> first.saved.size() == 6);
        assertTrue(((Switch) first.findViewById(R.id.switch_sms)).isChecked());
        ((Switch) first.findViewById(R.id.switch_sms)).setChecked(false);
        ((Switch) first.findViewById(R.id.switch_contact_settings)).setChecked(false);
        first.findViewById(R.id.text_save_notification).performClick();
        // Both keys turned off in this test must read "no" in the store before the check ends.
        waitFor(() -> server.store().setting("102", "contact_visible", "yes").equals("no")
                && server.store().setting("102", "sms", "yes").equals("no"));
        // The email setting was not touched, so it keeps its "yes".
        assertEquals("yes", server.store().setting("102", "email", "yes"));

        // Built without the opening intent, this second screen still reads the saved values back
        // from the server.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        waitFor(() -> again.saved.size() == 6);
        assertFalse(((Switch) again.findViewById(R.id.switch_sms)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch_contact_settings)).isChecked());
        // WhatsApp was left on and stays on after the reload.
        assertTrue(((Switch) again.findViewById(R.id.switch_whatsapp)).isChecked());
    }

    @Test
    public void feedbackIsSentAndReadBackAndAnEmptyChoiceIsTold() throws Exception {
        signIn("104");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.textview_submit).performClick();
        // Submitting with no radio button checked stops at this toast.
        assertEquals("Please select any one", lastToast());
        ((RadioButton) feedback.findViewById(R.id.rb_very_good)).setChecked(true);
        ((RatingBar) feedback.findViewById(R.id.rating_bar_feedback)).setRating(4);
        feedback.findViewById(R.id.textview_submit).performClick();
        waitFor(() -> server.store().setting("104", "feedback", "").equals("Very Good"));
        // The rating of 4 reaches the store as the float text "4.0".
        assertEquals("4.0", server.store().setting("104", "feedback_rank", ""));

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> ((RadioButton) again.findViewById(R.id.rb_very_good)).isChecked());
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.rating_bar_feedback)).getRating(), 0f);
    }

    @Test
    public void feedbackSendTimingOutIsSentAgain() throws Exception {
        signIn("104");
        List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The handler records each "feedack" value it receives and answers the first two only
        // after 8 seconds. The third call gets an immediate success.
        server.on("feedback.php", p -> {
            sent.add(p.get("feedack"));
            if (sent.size() <= 2) {
                Thread.sleep(8000); // longer than both of Volley's tries
            }
            return java.util.Collections.singletonMap("response", "success");
        });
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            ((RadioButton) feedback.findViewById(R.id.rb_good)).setChecked(true);
            feedback.findViewById(R.id.textview_submit).performClick();
            // Waits first for the two timed-out sends and then for the third, which must carry the
            // same choice.
            waitFor(() -> sent.size() >= 2);
            waitFor(() -> sent.size() == 3);
            assertEquals("Good", sent.get(2));
        } finally {
            server.stop(); // the next test starts a stand-in with its own endpoints
            server = null;
        }
    }

    @Test
    public void languageChoiceIsKeptAndApplied() {
        // Language selection needs no signed-in member.
        try {
            LanguageSetting language = Robolectric.buildActivity(LanguageSetting.class).setup().get();
            language.findViewById(R.id.tamilRadioButton).performClick();
            assertEquals("Updated Successfully", lastToast());
            LanguageSetting again = Robolectric.buildActivity(LanguageSetting.class).setup().get();
            assertTrue(((RadioButton) again.findViewById(R.id.tamilRadioButton)).isChecked());
            // The reopened screen runs under the Tamil locale, and string resources resolve to
            // their Tamil text.
            assertEquals("ta", again.getResources().getConfiguration().locale.getLanguage());
            assertEquals("என் சுயவிவரம்", again.getString(R.string.myprofile));
            again.findViewById(R.id.continue_btn).performClick();
            assertEquals(HomePageActivity.class.getName(), started(again).getComponent().getClassName());
        } finally {
            // Choosing Tamil changes the process's default locale, so it is put back to US English
            // for the tests that follow.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void termsShowInTheWebView() throws Exception {
        signIn("101");
        TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class).setup().get();
        WebView web = terms.findViewById(R.id.web_view);
        // The page is loaded through loadDataWithBaseURL once the terms arrive, so the wait is on
        // that call being recorded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Terms and Conditions"));
    }

    @Test
    public void manapanthalListsItsMonthsAndOpensAPdf() throws Exception {
        signIn("101");
        Manapanthal manapanthal = Robolectric.buildActivity(Manapanthal.class).setup().get();
        RecyclerView list = manapanthal.findViewById(R.id.recyclermanapnthal);
        // The list holds three month rows once the reply has been bound.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("January 2026", ((TextView) list.getChildAt(0).findViewById(R.id.text_month)).getText().toString());
        assertEquals("March 2026", ((TextView) list.getChildAt(2).findViewById(R.id.text_month)).getText().toString());
        list.getChildAt(1).findViewById(R.id.text_view).performClick();
        Intent view = started(manapanthal);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Opens the PDF URL from the intent; a PDF file starts with the four bytes "%PDF".
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
    }

    /** Opens the stories from the home screen's drawer; returns the started Stories screen. */
    private Stories openStories() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).create().start().resume().get();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction fires the drawer's Stories item as a tap would.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals("Stories")) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // The one-element array lets the lambda keep the Stories intent it finds; other started
        // intents are passed over until it appears.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next = started(home);
            if (next != null && next.getComponent().getClassName().equals(Stories.class.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        return Robolectric.buildActivity(Stories.class, opened[0]).setup().get();
    }

    private static String shown(Stories stories) {
        // The name field shows "name (member ID)", the form the tests below build from the saved
        // list.
        return ((TextView) stories.findViewById(R.id.text_name)).getText().toString();
    }

    @Test
    public void storiesStepThroughTheSavedMatchesAndEndAtHome() throws Exception {
        signIn("101");
        Stories stories = openStories();
        List<MyItem> saved = MyPreferences.getListFromSharedPreferences(stories);
        assertEquals(5, saved.size());
        assertEquals(saved.get(0).getItemName() + " (" + saved.get(0).getMemberid() + ")", shown(stories));
        // Five saved matches; idling 5.1 seconds moves the slideshow on by exactly one story.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        String second = saved.get(1).getItemName() + " (" + saved.get(1).getMemberid() + ")";
        assertEquals(second, shown(stories));
        // Skip then Reverse lands back on the second story.
        stories.findViewById(R.id.skip).performClick();
        stories.findViewById(R.id.reverse).performClick();
        assertEquals(second, shown(stories));
        // A further 21 seconds runs past the remaining stories, and the screen finishes by
        // starting HomePageActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(stories.isFinishing());
        assertEquals(HomePageActivity.class.getName(), started(stories).getComponent().getClassName());
    }

    @Test
    public void storiesFullProfileIsForPaidMembersOnly() throws Exception {
        signIn("101");
        Stories stories = openStories();
        // The next button opens the full profile, which an unpaid member is refused with the
        // upgrade dialog.
        stories.findViewById(R.id.nextButton).performClick();
        assertEquals("Please upgrade your membership",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(started(stories));

        server.store().set("101", "payment_status", "yes");
        prefs().edit().putString(StringConstants.prefPaymentStatus, "yes").commit();
        // Stories is opened again after the payment change so the new status is read.
        Stories paid = openStories();
        paid.findViewById(R.id.nextButton).performClick();
        Intent full = started(paid);
        assertEquals(ProfileFullViewActivity.class.getName(), full.getComponent().getClassName());
        // The member on screen, the first saved one.
        assertEquals(MyPreferences.getListFromSharedPreferences(paid).get(0).getMemberid(), full.getStringExtra("ProfileId"));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensLogin() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        // The gcm.n keys carry the notification fields in the form RemoteMessage reads.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "KSK Matrimony");
        message.putString("gcm.n.body", "A new match joined today");
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("A new match joined today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        Bundle dataOnly = new Bundle();
        dataOnly.putString("profile_id", "KSK1002");
        // A data-only message, with no title or body, still produces a notification, and the one
        // read at index 0 carries the app's own title.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("KSK Matrimony", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
