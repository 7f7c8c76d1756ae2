/*
 * Runs the app from its splash screen under Robolectric and prints each screen's visible texts and
 * latest toast while following the chain of started activities. launch builds a screen, prints it,
 * fills and submits the login form when the "user" system property is set, then polls for the
 * intent the screen starts and builds that activity next. The chain ends after six screens or once
 * a screen starts nothing within its wait.
 */
package com.rensadex.kskmatrimony;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (README: "Start the app"): the launcher activity against the
 * server stand-in, printing the texts each screen shows as the app moves on. Not part of the test run.
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        System.out.println("Server stand-in at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashScreenNew.class).setup().get();
        // Ends after six screens, or as soon as a step finds no next intent.
        for (int step = 0; screen != null && step < 6; step++) {
            print(screen);
            // The form is filled only when "user" is given; "password" defaults to an empty
            // string.
            if (screen instanceof LoginActivity && System.getProperty("user") != null) {
                ((EditText) screen.findViewById(R.id.edittext_profile_id)).setText(System.getProperty("user"));
                ((EditText) screen.findViewById(R.id.edittext_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_login).performClick();
            } else if (screen instanceof Introduction1Activity) {
                ((Introduction1Activity) screen).loginPage(null);
            }
            // Each step waits at most 5000 ms of wall time; every turn advances the main looper
            // 500 ms of virtual time so posted and delayed work runs, and sleeps 20 ms so
            // background work can deliver results.
            long end = System.currentTimeMillis() + 5000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = started(screen);
                Thread.sleep(20);
            }
            // The next activity is built from the intent's class name together with the intent
            // itself, so its extras reach the new screen.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        // lastToast is the latest toast overall, so a screen can print a toast an earlier screen
        // showed.
        if (lastToast() != null) {
            System.out.println("   toast: " + lastToast());
        }
    }

    /**
     * Walks the view tree depth first and prints non-empty texts; an invisible or gone group skips
     * its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
