/*
 * Drives GuideActivity's GuideView with synthetic taps and checks what happens when the guide
 * ends. The first test steps through the three pages and checks that nothing is saved or started
 * early. It then checks that isGuide is stored in the mahuawaimai preferences, that exactly one
 * MainActivity start follows and that the guide finishes. The second test shows that with shop 0
 * the end leads to DengLuActivity.
 */
package com.module.template;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import com.module.template.activity.DengLuActivity;
import com.module.template.activity.GuideActivity;
import com.module.template.activity.MainActivity;
import com.module.template.widget.GuideView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTestBase {

    // Taps move through three pages; after the last the flag is saved and one main screen opens.
    @Test
    public void tapsThroughPagesThenOpensMainOnce() throws Exception {
        GuideActivity a = launch(GuideActivity.class, 1);
        GuideView g = a.findViewById(R.id.guide_guide_view);
        assertEquals(3, g.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, g.getDisplayedChild());
            assertFalse(guided(a));
            assertNull(shadowOf(a).peekNextStartedActivity());
            tap(g);
        }
        assertTrue(guided(a));
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        // A second peek returns null, so the last tap started only one screen.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertTrue(a.isFinishing());
        // MainActivity is declared singleTask in the manifest.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                a.getPackageManager().getActivityInfo(new ComponentName(a, MainActivity.class), 0).launchMode);
    }

    // Without a stored shop the end of the guide opens the login instead.
    @Test
    public void endWithoutShopOpensLogin() {
        GuideActivity a = launch(GuideActivity.class, 0);
        for (int i = 0; i < 3; i++) {
            tap(a.findViewById(R.id.guide_guide_view));
        }
        assertEquals(DengLuActivity.class.getName(), next(a).getComponent().getClassName());
    }

    private static boolean guided(GuideActivity a) {
        // Reads the file name and key that BasePreferences.saveIsGuide writes when it is built
        // with that name.
        return a.getSharedPreferences("mahuawaimai", 0).getBoolean("isGuide", false);
    }

    private static void tap(View v) {
        // Press and release are both at x=100, 50 ms apart; the difference of 0 is under
        // GuideView's 50 px, so it counts as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
