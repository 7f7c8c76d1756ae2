package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;
import com.android.volley.RequestQueue;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The tests' shared set-up: the server stand-in in-process, the app pointed at it, and the host's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;
    /** The addresses of the requests put on the app's queue in this test. */
    protected static final List<String> addresses = Collections.synchronizedList(new ArrayList<>());
    private static boolean watching;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = new StubServer(0).start();
        }
        server.reset();
        addresses.clear();
        if (!watching) {
            VolleySingleton.getInstance(context()).getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    addresses.add(request.getUrl());
                }
            });
            watching = true;
        }
        StringConstants.mainUrl1 = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.rensadex.kskmatrimony.com.squareup.picasso");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
    }

    /** Stores the session of the member with this id as a successful login does. */
    protected static void signIn(String id) {
        Map<String, Object> m = server.store().member(id);
        prefs().edit()
                .putString(StringConstants.prefUserID, String.valueOf(m.get("id")))
                .putString(StringConstants.prefUserProfileID, String.valueOf(m.get("profile_id")))
                .putString(StringConstants.prefUserPassword, String.valueOf(m.get("password")))
                .putString(StringConstants.prefUsername, String.valueOf(m.get("name")))
                .putString(StringConstants.prefUserMobileNumber, String.valueOf(m.get("mobile")))
                .putString(StringConstants.prefUserEmail, String.valueOf(m.get("email")))
                .putString(StringConstants.prefKey, "key")
                .putString(StringConstants.prefPaymentStatus, server.store().paymentStatus(id))
                .putString(StringConstants.mainUrl, StringConstants.mainUrl1)
                .commit();
    }

    /** Opens the login screen and signs in there with these words. */
    protected static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_profile_id)).setText(user);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Runs the main looper, where Volley hands its replies, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Fails unless a request to this endpoint was queued, or if any queued request carried the password in its address. */
    protected static void assertPasswordOnlyInBodies(String endpoint) {
        List<String> queued = new ArrayList<>(addresses);
        assertTrue(endpoint, queued.stream().anyMatch(a -> a.contains(endpoint)));
        for (String address : queued) {
            assertFalse(address, address.contains(StringConstants.inputPassword + "="));
        }
    }

    /** Picks the drawer entry with this title. */
    protected static void pick(HomePageActivity home, String title) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if (nav.getMenu().getItem(i).getTitle().toString().equals(title)) {
                nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** The activity that the given one started last, or null. */
    protected static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
