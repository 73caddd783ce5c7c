/*
 * Robolectric tests for the shop's order list in MainActivity and its actions, checked against the
 * fake server's orders table. The test methods call open first, because open sets main, pull and
 * list, and every other helper reads those fields. open launches the screen and switches to a tab.
 * shows waits until the list has the expected row count and first contact. tap presses a button in
 * row 0, checks the dialog text and then confirms or cancels. order reads an order's checkinfo
 * back from the server, and tests set checkinfo directly to force the server-side failures.
 */
package com.module.template;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.module.pull.PullToRefreshListView;
import com.module.template.activity.JuJueLiYouActivity;
import com.module.template.activity.MainActivity;
import com.module.template.conn.PostJson_api_shop_order;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTestBase {

    /**
     * Maps a checkinfo digit to its state text. The lookups only use digits 2–8, so entries 0 and
     * 1 are never read. For example, '6' gives 退单 and '8' gives 拒绝退款.
     */
    private static final String[] STATES = {"", "", "待接单", "已接单", "待评价", "已评价", "退单", "已退款", "拒绝退款"};
    private MainActivity main;
    private PullToRefreshListView pull;
    private ListView list;

    /** Opens shop 1's order tab and taps the given tab (待接单 shows first); waits for its first row. */
    private void open(int tab, String firstName) {
        main = launch(MainActivity.class, 1);
        pull = main.findViewById(R.id.mylistview);
        list = pull.getRefreshableView();
        await(() -> list.getCount() > 0);
        // 待接单 is already selected after launch, so clicking it again is skipped.
        if (tab != R.id.daijiedan_tv) {
            main.findViewById(tab).performClick();
        }
        // A count of -1 accepts any number of rows, so only the first contact is checked.
        shows(-1, firstName);
    }

    private void shows(int count, String firstName) {
        // Also checking row 0's contact tells the new tab's rows from the old tab's rows, which
        // may still be shown with a matching count.
        await(() -> list.getCount() > 0 && (count < 0 || list.getCount() == count) && text(row(list, 0), R.id.lianxiren_tv).equals("联系人:" + firstName));
    }

    private void scrollToEnd() {
        // Selecting the last row is what the paging tests use to load the next page, and settle
        // lets that load finish.
        list.setSelection(list.getCount() - 1);
        settle();
    }

    private String order(int id) {
        // checkinfo is read as a string, so the asserts compare with "3", "7" and so on.
        return find("orders", "id", id).optString("checkinfo");
    }

    private void tap(int button, String message, boolean sure) {
        row(list, 0).findViewById(button).performClick();
        // The confirm dialog's content_tv must read the expected message before the dialog is
        // answered.
        assertEquals(message, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_tv));
        confirm(sure);
    }

    private void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    // Each tab lists its orders (type 1-4), a row shows the order's details and dishes.
    @Test
    public void ordersListEachTab() {
        open(R.id.daijiedan_tv, "林峰");
        assertEquals(2, list.getCount());
        View r = row(list, 0);
        assertEquals("下单时间:2025-06-08 18:05", text(r, R.id.xiadanshijian_tv));
        assertEquals("送达时间:2025-06-08 18:45", text(r, R.id.songdashijian_tv));
        assertEquals("送餐地址:海淀区学院路30号科技楼", text(r, R.id.dizhi_tv));
        assertEquals("联系电话:13900000017", text(r, R.id.lianxidianhua_tv));
        assertEquals("x2", text(r, R.id.num_tv));
        assertEquals("￥14.00", text(r, R.id.price_tv));
        ListView dishes = r.findViewById(R.id.mylistview);
        // Each order row holds its own inner list of dishes, and this order has two.
        assertEquals(2, dishes.getCount());
        assertEquals("酸辣土豆丝", text(row(dishes, 0), R.id.name_tv));
        assertEquals("￥12.00", text(row(dishes, 0), R.id.price_tv));
        // These three arrays run in parallel: the tab to click, its first contact and its row
        // count. For example, 全部 starts with 林峰 and shows 5 rows.
        int[] tabs = {R.id.yijiedan_tv, R.id.tuidan_tv, R.id.quanbu_tv};
        String[] first = {"胡军", "周婷", "林峰"};
        int[] counts = {5, 4, 5};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shows(counts[i], first[i]);
        }
    }

    // A row's state text and buttons follow checkinfo, also on a recycled row view.
    @Test
    public void rowStatesAndButtons() {
        open(R.id.daijiedan_tv, "林峰");
        int[] tabs = {R.id.daijiedan_tv, R.id.yijiedan_tv, R.id.tuidan_tv};
        // Each string lists the checkinfo digits of that tab's rows in order, and its length is
        // the row count. For example, "6687" means four 退单 rows whose states are 退单, 退单, 拒绝退款 and
        // 已退款.
        String[] states = {"22", "55443", "6687"};
        String[] first = {"林峰", "胡军", "周婷"};
        View v = null;
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            shows(states[t].length(), first[t]);
            for (int i = 0; i < states[t].length(); i++) {
                // Turns the digit character into an index into STATES; '5' becomes 5.
                int s = states[t].charAt(i) - '0';
                // Passing the previous view back as convertView makes the adapter reuse one view
                // across all rows and tabs. A button left visible from an earlier state would then
                // fail the asserts below.
                v = list.getAdapter().getView(i, v, list);
                assertEquals(STATES[s], text(v, R.id.state_tv));
                // The take button shows only for state 2. Refuse and agree show only for state 6,
                // and the refusal reason shows only for state 8.
                assertEquals(s == 2, v.findViewById(R.id.jiedan_img).getVisibility() == View.VISIBLE);
                assertEquals(s == 6, v.findViewById(R.id.jujue_img).getVisibility() == View.VISIBLE);
                assertEquals(s == 6, v.findViewById(R.id.tongyi_img).getVisibility() == View.VISIBLE);
                assertEquals(s == 8, v.findViewById(R.id.tuidanliyou_tv).getVisibility() == View.VISIBLE);
                if (s == 8) {
                    assertEquals("拒绝理由:餐品已制作完成", text(v, R.id.tuidanliyou_tv));
                }
            }
        }
    }

    // Scrolling to the end appends the next page until none is left; pulling down replaces the list.
    @Test
    public void pagingAppendsRefreshReplaces() throws Exception {
        // 已接单 first shows one page of 5 rows.
        open(R.id.yijiedan_tv, "胡军");
        assertEquals(5, list.getCount());
        scrollToEnd();
        // The second page appends 5 rows. Row 0 is unchanged and row 5 starts with 吴刚, which shows
        // the rows were appended, not replaced.
        shows(10, "胡军");
        assertEquals("联系人:吴刚", text(row(list, 5), R.id.lianxiren_tv));
        scrollToEnd();
        // The third page adds only 1 row and shows no toast yet.
        shows(11, "胡军");
        assertNull(toast());
        scrollToEnd();
        // The next scroll finds nothing left, so it toasts and leaves the count at 11.
        assertEquals("没有更多数据", toast());
        assertEquals(11, list.getCount());
        // A pull refresh reloads from the first page, so the list drops back to 5 rows.
        pull.doPullRefreshing(true, 0);
        shows(5, "胡军");
        main.findViewById(R.id.daijiedan_tv).performClick();
        shows(2, "林峰");
        // Moving both 待接单 orders to state 3 empties that tab, so the refresh leaves no rows and
        // shows the empty-list toast.
        find("orders", "id", 116).put("checkinfo", 3);
        find("orders", "id", 117).put("checkinfo", 3);
        pull.doPullRefreshing(true, 0);
        await(() -> list.getCount() == 0);
        assertEquals("暂无订单信息!", toast());
    }

    // A success reply without a list (an empty or last page) reads as a page of no orders.
    @Test
    public void replyWithoutListHasNoOrders() throws Exception {
        // parser is private, so it is reached through reflection.
        Method parser = PostJson_api_shop_order.class.getDeclaredMethod("parser", JSONObject.class);
        parser.setAccessible(true);
        PostJson_api_shop_order.Info info = (PostJson_api_shop_order.Info) parser.invoke(
                new PostJson_api_shop_order("1", "2", "3", null), new JSONObject("{\"message\":\"1\",\"ispage\":\"0\"}"));
        // The result holds an empty list rather than a null one.
        assertEquals(0, info.bannerLists.size());
    }

    // 接单 → 确定 takes the order (state 3) and reloads the list.
    @Test
    public void takeOrder() {
        open(R.id.daijiedan_tv, "林峰");
        tap(R.id.jiedan_img, "确定接单", true);
        awaitToast("已接单");
        // Order 117 is 林峰's, in row 0. It moves to state 3, and the reloaded tab keeps only 郭敏's
        // order.
        assertEquals("3", order(117));
        shows(1, "郭敏");
    }

    // 同意 → 确定 refunds the order (state 7) and reloads the list.
    @Test
    public void agreeRefund() {
        open(R.id.tuidan_tv, "周婷");
        tap(R.id.tongyi_img, "同意退款", true);
        awaitToast("同意退款");
        // Order 109 is 周婷's, in row 0 of 退单. After the refund it stays in that tab, and row 0
        // shows 已退款.
        assertEquals("7", order(109));
        await(() -> text(row(list, 0), R.id.state_tv).equals("已退款"));
    }

    // 取消 sends nothing; an order no longer in the awaited state toasts a failure and keeps the list.
    @Test
    public void actionsCancelAndFailure() throws Exception {
        open(R.id.daijiedan_tv, "林峰");
        tap(R.id.jiedan_img, "确定接单", false);
        // 取消 only closes the dialog: no toast appears and the order stays in state 2.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(toast());
        assertEquals("2", order(117));
        // The order is moved to state 4 behind the list's back, so taking it from the stale row
        // fails.
        find("orders", "id", 117).put("checkinfo", 4);
        tap(R.id.jiedan_img, "确定接单", true);
        awaitToast("接单失败");
        settle();
        // After the failure the list is not reloaded and keeps its two rows.
        assertEquals(2, list.getCount());
        assertEquals("4", order(117));
        main.findViewById(R.id.tuidan_tv).performClick();
        shows(4, "周婷");
        // State 8 means the refund was already refused, so 同意 is rejected and the state is kept.
        find("orders", "id", 109).put("checkinfo", 8);
        tap(R.id.tongyi_img, "同意退款", true);
        awaitToast("失败");
        assertEquals("8", order(109));
    }

    /** Opens the reasons screen and waits for its reasons. */
    private static JuJueLiYouActivity refuse(Intent intent) {
        JuJueLiYouActivity a = launch(JuJueLiYouActivity.class, 1, intent);
        // The reasons screen counts as loaded once its list shows four reasons.
        await(() -> ((ListView) a.findViewById(R.id.mylistview)).getCount() == 4);
        return a;
    }

    private static JuJueLiYouActivity refuse(String oid) {
        // Builds an intent that carries only the oid extra, as the 拒绝 button's intent does.
        return refuse(new Intent(BaseApplication.getInstance(), JuJueLiYouActivity.class).putExtra("oid", oid));
    }

    private static void assertMarked(ListView reasons, int marked) {
        for (int i = 0; i < reasons.getCount(); i++) {
            // Compares the resource the background drawable was created from. The marked row uses
            // zhifuxuanzhong and every other row uses zhifu_no_xuanzhong.
            int res = shadowOf(row(reasons, i).findViewById(R.id.zaixianzhifu_img).getBackground()).getCreatedFromResId();
            assertEquals(i == marked ? R.mipmap.zhifuxuanzhong : R.mipmap.zhifu_no_xuanzhong, res);
        }
    }

    // 拒绝 opens the reasons with the order id; the tapped reason is sent and the screen closes.
    @Test
    public void refuseRefund() {
        open(R.id.tuidan_tv, "周婷");
        row(list, 0).findViewById(R.id.jujue_img).performClick();
        // The intent started by the list is launched as is, so its order id reaches the reasons
        // screen.
        Intent intent = next(main);
        assertEquals(JuJueLiYouActivity.class.getName(), intent.getComponent().getClassName());
        JuJueLiYouActivity a = refuse(intent);
        ListView reasons = a.findViewById(R.id.mylistview);
        assertEquals("餐品已制作完成", text(row(reasons, 0), R.id.name_tv));
        // Before any tap, the first reason is marked.
        assertMarked(reasons, 0);
        // Tapping the second reason moves the mark to it.
        reasons.performItemClick(row(reasons, 1), 1, 1);
        assertMarked(reasons, 1);
        a.findViewById(R.id.tijiao_tv).performClick();
        await(a::isFinishing);
        assertEquals("成功", toast());
        JSONObject o = find("orders", "id", 109);
        // Order 109 moves to state 8, and refused holds the text of the second reason that was
        // tapped.
        assertEquals("8", o.optString("checkinfo"));
        assertEquals("已送达，用户已签收", o.optString("refused"));
    }

    // Without a tap the first reason is sent; an order not awaiting a refund toasts 失败 and stays open.
    @Test
    public void refuseDefaultReasonAndFailure() {
        // Order 104 is not awaiting a refund, so submitting fails and leaves refused empty. Order
        // 107 is awaiting one and gets the default first reason.
        JuJueLiYouActivity a = refuse("104");
        a.findViewById(R.id.tijiao_tv).performClick();
        awaitToast("失败");
        assertFalse(a.isFinishing());
        assertEquals("", find("orders", "id", 104).optString("refused"));
        JuJueLiYouActivity b = refuse("107");
        b.findViewById(R.id.tijiao_tv).performClick();
        await(b::isFinishing);
        assertEquals("餐品已制作完成", find("orders", "id", 107).optString("refused"));
        assertEquals("8", order(107));
    }
}
