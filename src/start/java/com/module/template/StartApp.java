/*
 * Runs the app end to end without a device. main starts a StubServer, publishes its URL as the
 * helper.server property, runs the start test through JUnit and exits with 0 or 1. The test builds
 * WelcomeActivity and follows the screens it launches through show. show pumps the main looper,
 * builds the next started activity from its Intent and prints that screen's visible texts. idle,
 * the looper step, is also used by AppTestBase.
 */
package com.module.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.module.template.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server, then the app under Robolectric as Android starts it (BaseApplication, then the
 * launcher WelcomeActivity), and prints each screen it reaches with its texts. With -Dlogin and -Dpassword it
 * types them into the login screen and taps 登录.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // With no -Dport the port is 0, the same value AppTestBase passes for a free port.
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        // Set before the test runs, so anything that reads helper.server while the app starts sees
        // this server.
        System.setProperty("helper.server", server.url());
        System.out.println("server: " + server.url());
        boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() {
        Activity screen = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        String login = System.getProperty("login", "");
        // Login is tried only when WelcomeActivity led to a screen and -Dlogin is non-empty; that
        // screen must have phone_et, password_et and denglu_img.
        if (screen != null && !login.isEmpty()) {
            ((EditText) screen.findViewById(R.id.phone_et)).setText(login);
            ((EditText) screen.findViewById(R.id.password_et)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.denglu_img).performClick();
            show(screen);
        }
    }

    private static Activity show(Activity from) {
        // Waits at most 50 steps of 100 ms, which is 5 s of looper time, for the activity to start
        // another.
        for (int i = 0; i < 50 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            idle();
        }
        // getNextStartedActivity removes the intent it returns, so a later call on the same
        // activity sees only newer starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only the latest toast is printed, and it can be one left over from an earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (next == null) {
            System.out.println("stays on " + from.getClass().getSimpleName());
            return null;
        }
        // setup() takes the new activity through create to resume; the 20 further steps let its
        // first posts and requests finish before printing.
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    static void idle() {
        // Advances the looper clock 100 ms and runs the work that became due; the real 20 ms sleep
        // gives other threads time to progress.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Works only for intents that name a component; the class is loaded by that name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A view that is not visible skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Zero width leaves out text views that were never given space in the layout.
        if (view instanceof TextView && view.getWidth() > 0 && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
