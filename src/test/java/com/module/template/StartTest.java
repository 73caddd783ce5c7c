/*
 * Robolectric tests of how the app starts. The splash screen picks its next screen from the shop
 * id stored in BaseApplication. A login request shows the SpotsDialog until its reply arrives.
 * Each test builds activities and reads the intents and dialogs they start through helpers
 * inherited from AppTestBase.
 */
package com.module.template;

import android.app.Dialog;
import android.view.View;

import com.module.template.activity.DengLuActivity;
import com.module.template.activity.MainActivity;
import com.module.template.activity.WelcomeActivity;
import com.module.template.widget.SpotsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    // The splash screen shows, then opens the main screen with a stored shop id, else the login, and closes.
    @Test
    public void welcomeRoutesByStoredShopId() {
        // Each row pairs a stored shop id with the activity expected next: 1 leads to MainActivity
        // and 0 to DengLuActivity.
        Object[][] cases = {{1, MainActivity.class}, {0, DengLuActivity.class}};
        for (Object[] c : cases) {
            // The id is set before the activity is built so that the route taken afterwards sees
            // it.
            BaseApplication.getInstance().setshopid((Integer) c[0]);
            WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Right after setup nothing has been started yet, so the route is taken later rather
            // than during setup.
            assertNull(shadowOf(a).peekNextStartedActivity());
            assertEquals(((Class<?>) c[1]).getName(), next(a).getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    // BaseApplication's loading dialog shows while a request runs and goes away with the reply.
    @Test
    public void loadingDialogShowsUntilReply() {
        DengLuActivity a = launch(DengLuActivity.class, 0);
        View v = root(a);
        type(v, R.id.phone_et, "13800000001");
        type(v, R.id.password_et, "123456");
        a.findViewById(R.id.denglu_img).performClick();
        // The latest dialog is read right after the click, while the request is still out, so it
        // must already be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SpotsDialog && d.isShowing());
        next(a);
        assertFalse(d.isShowing());
    }
}
