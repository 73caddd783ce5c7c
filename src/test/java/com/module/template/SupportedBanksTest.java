/*
 * Robolectric test of the supported-banks screen, reached from the add-card screen. Each of the
 * two tabs shows its own bank list, and after the activity is recreated the debit list must appear
 * exactly once. The shown() helper gathers row names from every visible fragment. A leftover or
 * duplicated fragment after recreation would therefore add its names twice and fail the equality
 * check.
 */
package com.module.template;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.module.template.activity.TianJiaYinHangKaActivity;
import com.module.template.activity.ZhiChiYinHangActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SupportedBanksTest extends AppTestBase {

    // 查看支持银行 opens the banks: 储蓄卡 lists the debit banks, 信用卡 the credit ones, and back again; a
    // recreated screen shows them once.
    @Test
    public void tabsListBanks() {
        TianJiaYinHangKaActivity add = launch(TianJiaYinHangKaActivity.class, 1);
        add.findViewById(R.id.chakanzhichiyinhang_tv).performClick();
        // The banks screen is built from the intent that the add-card click started.
        ActivityController<ZhiChiYinHangActivity> c = start(ZhiChiYinHangActivity.class, 1, next(add));
        ZhiChiYinHangActivity a = c.get();
        List<String> debit = Arrays.asList("中国工商银行", "中国建设银行", "中国农业银行", "中国银行");
        assertEquals(debit, shown(a));
        a.findViewById(R.id.qiye_rel).performClick();
        // settle() follows each tab click so that the fragment switch has finished before the
        // lists are read.
        settle();
        assertEquals(Arrays.asList("招商银行信用卡", "中信银行信用卡", "广发银行信用卡"), shown(a));
        a.findViewById(R.id.yonghu_rel).performClick();
        settle();
        assertEquals(debit, shown(a));
        // Recreating runs a full destroy and create cycle; the debit list must then show once, not
        // as two copies.
        c.recreate();
        settle();
        assertEquals(debit, shown(c.get()));
    }

    /**
     * Collects the name_tv text of every row, fragment by fragment in the fragment manager's
     * order. Hidden fragments add no names because the loop condition checks isVisible. Their
     * mylistview is still looked up, though, so every fragment needs a view that holds that list.
     */
    private static List<String> shown(ZhiChiYinHangActivity a) {
        List<String> names = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            ListView list = f.getView().findViewById(R.id.mylistview);
            for (int i = 0; f.isVisible() && i < list.getAdapter().getCount(); i++) {
                names.add(text(row(list, i), R.id.name_tv));
            }
        }
        return names;
    }
}
