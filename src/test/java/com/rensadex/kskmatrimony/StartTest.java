/*
 * Robolectric tests for the launch path: the splash screen chooses between the introduction and
 * home by whether a session is stored, the introduction pages chain on to login, and login either
 * saves the session to preferences and opens home or refuses and stores nothing.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTestCase {

    private Intent splashHandsOn() {
        // Advancing the main looper 3 seconds runs the splash screen's delayed hand-off, so the
        // started intent can be read.
        SplashScreenNew splash = Robolectric.buildActivity(SplashScreenNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return started(splash);
    }

    @Test
    public void splashLeadsToIntroWithoutSessionAndHomeWithOne() {
        assertEquals(Introduction1Activity.class.getName(), splashHandsOn().getComponent().getClassName());
        signIn("101");
        assertEquals(HomePageActivity.class.getName(), splashHandsOn().getComponent().getClassName());
    }

    @Test
    public void introPagesLeadOnAndToLogin() {
        Introduction1Activity one = Robolectric.buildActivity(Introduction1Activity.class).setup().get();
        // nextPage and loginPage are click handlers, called here with a null view.
        one.nextPage(null);
        assertEquals(Introduction2Activity.class.getName(), started(one).getComponent().getClassName());
        Introduction3Activity three = Robolectric.buildActivity(Introduction3Activity.class).setup().get();
        three.nextPage(null);
        assertEquals(LoginActivity.class.getName(), started(three).getComponent().getClassName());
        Introduction2Activity two = Robolectric.buildActivity(Introduction2Activity.class).setup().get();
        two.loginPage(null);
        assertEquals(LoginActivity.class.getName(), started(two).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity login = typeAndLogin("KSK1002", "pass102");
        // Login finishes itself only after the server accepts the credentials.
        waitFor(login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("102", prefs().getString(StringConstants.prefUserID, ""));
        assertEquals("KSK1002", prefs().getString(StringConstants.prefUserProfileID, ""));
        assertEquals("Priya Lakshmi", prefs().getString(StringConstants.prefUsername, ""));
        assertEquals("no", prefs().getString(StringConstants.prefPaymentStatus, ""));
        // The stored base URL preference holds mainUrl1.
        assertEquals(StringConstants.mainUrl1, prefs().getString(StringConstants.mainUrl, ""));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStoresNothing() throws Exception {
        LoginActivity login = typeAndLogin("KSK1002", "wrong");
        // The wrong-password toast comes after the server's reply, so it is waited for.
        waitFor(() -> "Invalid user name or password".equals(lastToast()));
        assertNull(started(login));
        LoginActivity empty = typeAndLogin("KSK1002", "");
        // An empty password is refused with a field error before anything is sent.
        assertEquals("Enter your password", ((EditText) empty.findViewById(R.id.edittext_password)).getError().toString());
        // Neither failed attempt leaves any preference behind.
        assertEquals(0, prefs().getAll().size());
    }
}
