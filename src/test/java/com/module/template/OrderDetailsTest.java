/*
 * Checks DingDanXiangQingActivity, the order-details screen, against the stub server. One test
 * reaches it by tapping a day's first order in CaiWuGuanLiNextActivity, then reads its fields, its
 * dish rows and the call intent. The other opens order 115 directly, first as a shop it does not
 * belong to and then as its own shop. own searches the view tree while skipping list views,
 * because dish rows reuse the same ids. tapPhone taps the phone icon and answers the 拨打电话 dialog.
 */
package com.module.template;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;
import com.module.template.activity.CaiWuGuanLiNextActivity;
import com.module.template.activity.DingDanXiangQingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsTest extends AppTestBase {

    /**
     * Launches with the given shop logged in and the given intent, so its extras reach the screen.
     */
    private static DingDanXiangQingActivity details(int shopid, Intent intent) {
        return launch(DingDanXiangQingActivity.class, shopid, intent);
    }

    /** The screen's own text of that id, not one in a dish row. */
    private static String own(View v, int id) {
        if (v.getId() == id) {
            return ((TextView) v).getText().toString();
        }
        // Children of a ListView are never searched, so a dish row's fenshu_tv or jiage_tv is
        // never returned; only ViewGroups are descended.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = own(((ViewGroup) v).getChildAt(i), id);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void tapPhone(DingDanXiangQingActivity a, boolean sure) {
        a.findViewById(R.id.phone_img).performClick();
        assertEquals("拨打电话", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_tv));
        confirm(sure);
    }

    // Tapping an order of a day opens its details; the phone icon → 确定 calls the contact.
    @Test
    public void orderDetailsAndCall() {
        CaiWuGuanLiNextActivity day = launch(CaiWuGuanLiNextActivity.class, 1,
                new Intent(BaseApplication.getInstance(), CaiWuGuanLiNextActivity.class).putExtra("date", "2025-6-8"));
        ListView days = ((PullToRefreshListView) day.findViewById(R.id.mylistview)).getRefreshableView();
        // Waits until the day's list in the refreshable ListView has loaded its 6 items.
        await(() -> days.getCount() == 6);
        days.performItemClick(row(days, 0), 0, 0);
        DingDanXiangQingActivity a = details(1, next(day));
        View v = root(a);
        // linear becomes visible only once the order has loaded, so its fields can be read after
        // this wait.
        await(() -> a.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
        assertEquals("订单编号:202506081220115", text(v, R.id.dingdanbianhao_tv));
        assertEquals("订单时间:2025-06-08 12:20", text(v, R.id.dingdanshijian_tv));
        // own reads the screen's own fenshu_tv and jiage_tv, not those of a dish row, which here
        // shows x1 and ￥8.50.
        assertEquals("2份", own(v, R.id.fenshu_tv));
        assertEquals("￥20.50", own(v, R.id.jiage_tv));
        assertEquals("联系人名:胡军", text(v, R.id.name_tv));
        assertEquals("联系电话:13900000015", text(v, R.id.phone_tv));
        assertEquals("送餐信息:海淀区中关村南大街5号", text(v, R.id.songcanxinxi_tv));
        ListView dishes = a.findViewById(R.id.mylistview);
        assertEquals(2, dishes.getCount());
        View dish = row(dishes, 1);
        assertEquals("番茄蛋汤", text(dish, R.id.shangpin_name_tv));
        assertEquals("x1", text(dish, R.id.fenshu_tv));
        assertEquals("￥8.50", text(dish, R.id.jiage_tv));
        tapPhone(a, true);
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses ACTION_CALL with a tel: URI of the contact's number.
        assertEquals("tel:13900000015", call.getDataString());
    }

    // Another shop's order shows nothing and offers no call; 取消 on the call dialog dials nothing.
    @Test
    public void foreignOrderHiddenAndCallCancelled() {
        // Order 115 is opened directly, without the day list.
        Intent intent = new Intent(BaseApplication.getInstance(), DingDanXiangQingActivity.class).putExtra("orderid", "115");
        DingDanXiangQingActivity a = details(2, intent);
        // Waits for the dialog shown while loading to close, which marks the reply as handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.linear).getVisibility());
        // The count of shown dialogs stays the same, so a phone tap on an order that did not load
        // opens no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.phone_img).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The same intent with shop 1 loads the order, so the hidden state before came from the
        // shop mismatch.
        DingDanXiangQingActivity b = details(1, intent);
        await(() -> b.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
        tapPhone(b, false);
        // 取消 starts no activity, so nothing is dialled.
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
