/*
 * Checks MainActivity's tabs by clicking each one in turn and asking the fragment manager which
 * fragment is visible. shown fails if more than one fragment is visible at once.
 */
package com.module.template;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.module.template.activity.MainActivity;
import com.module.template.fragment.DingDanGuanliFragment;
import com.module.template.fragment.MenDianGuanLiFragment;
import com.module.template.fragment.SheZhiFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MainScreenTest extends AppTestBase {

    // 订单管理 shows first; each tab shows its fragment alone and is highlighted; a recreated screen shows one.
    @Test
    public void tabsSwitchFragments() {
        ActivityController<MainActivity> c = start(MainActivity.class, 1);
        MainActivity a = c.get();
        assertEquals(DingDanGuanliFragment.class, shown(a));
        // The order starts away from the first tab, so every click changes the fragment and the
        // last click returns to 订单管理.
        int[] tabs = {R.id.mendianguanli_tv, R.id.shezhi_tv, R.id.dingdanguanli_tv};
        Class<?>[] fragments = {MenDianGuanLiFragment.class, SheZhiFragment.class, DingDanGuanliFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(fragments[i], shown(a));
            assertEquals(0xff0dd0bb, ((TextView) a.findViewById(tabs[i])).getCurrentTextColor());
            // (i + 1) % 3 picks another tab, e.g. i=2 gives tabs[0]; the 0xff prefix is the opaque
            // alpha that Color.parseColor produces.
            assertEquals(0xff565656, ((TextView) a.findViewById(tabs[(i + 1) % 3])).getCurrentTextColor());
        }
        // After recreation only a fresh 订单管理 fragment must exist; the fragments visited before
        // must not come back.
        c.recreate();
        settle();
        assertEquals(DingDanGuanliFragment.class, shown(c.get()));
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    private static Class<?> shown(MainActivity a) {
        Class<?> shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment fails here.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
