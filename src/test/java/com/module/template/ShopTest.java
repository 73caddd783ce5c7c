/*
 * Robolectric tests for the 门店管理 tab of MainActivity and its inner tabs for shop info, finance and
 * reviews, plus the edit, reply and details screens they open. open builds the activity for shop 1
 * and keeps its controller in main, so a test can pause and resume it to make the tab reload after
 * another screen. follow checks which screen was started and launches it with the same intent.
 * submit taps a send button and returns the toast, if any. Tests compare screen text against the
 * fake server's shops and reviews tables. Several tests snapshot the server data first or read it
 * back afterwards.
 */
package com.module.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.module.pull.PullToRefreshListView;
import com.module.template.activity.BianJiNickActivity;
import com.module.template.activity.CaiWuGuanLiNextActivity;
import com.module.template.activity.DingDanXiangQingActivity;
import com.module.template.activity.MainActivity;
import com.module.template.activity.PingJiaXiangQiangActivity;
import com.module.template.activity.ShangJiaHuiFuActivity;
import com.module.template.activity.ShangjiaHuoDongActivity;
import com.module.template.fragment.MenDianGuanLiFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ShopTest extends AppTestBase {

    /**
     * The controller is kept so tests can call pause().resume() on MainActivity.
     */
    private ActivityController<MainActivity> main;

    // Shop 1's MainActivity on its 门店管理 tab, then the inner tab (0: shop info); returns the tab's view.
    private View open(int inner) {
        // The shop id is set before the activity is built, so its first load is for shop 1.
        BaseApplication.getInstance().setshopid(1);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(root(main.get()), R.id.mendianguanli_tv);
        View tab = null;
        // The tab's view is found by fragment type; if several match, the last one wins.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MenDianGuanLiFragment) tab = f.getView();
        }
        // tab is reassigned in the loop, so the lambda needs this separate variable.
        View info = tab;
        // A non-empty shop name means the info has been loaded.
        await(() -> !text(info, R.id.shangjia_name_tv).isEmpty());
        if (inner != 0) click(tab, inner);
        return tab;
    }

    private static <A extends Activity> ActivityController<A> follow(Activity from, Class<A> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, 1, intent);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }


    private static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static void rows(ListView l, int count) {
        await(() -> l.getCount() == count);
    }

    private static String texts(View root, int... ids) {
        // Joining with "|" lets one assert compare several fields. Two empty texts give just "|".
        StringJoiner s = new StringJoiner("|");
        for (int id : ids) s.add(text(root, id));
        return s.toString();
    }

    // Scrolls to the last row; returns the toast shown, if any.
    private static String scrollEnd(ListView l) {
        // Clearing old toasts means a null result shows this scroll raised none.
        ShadowToast.reset();
        l.setSelection(l.getCount() - 1);
        settle();
        return toast();
    }

    private static String submit(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Either closing the screen or showing a toast ends the wait; settle then lets the rest of
        // the work finish.
        await(() -> a.isFinishing() || toast() != null);
        settle();
        return toast();
    }

    private String tapOpenState(View tab, boolean sure) {
        tab.findViewById(R.id.sfyingye_tv).performClick();
        // The dialog's content view is looked up first; text then finds the same view again by its
        // own id.
        String message = text(ShadowDialog.getLatestDialog().findViewById(R.id.content_tv), R.id.content_tv);
        confirm(sure);
        return message;
    }

    private String shop(String key) {
        return find("shops", "id", 1).optString(key);
    }

    // The shop's info; the open state flips on the server only on 确定.
    @Test
    public void shopTabShowsInfoAndTogglesOpenState() {
        View tab = open(0);
        assertEquals("老王家常菜|营业中|现在是餐厅营业时间,正常接受订单|北京市海淀区中关村大街1号|13800000001|满30减5，满60减12",
                texts(tab, R.id.shangjia_name_tv, R.id.sfyingye_tv, R.id.introduce_tv, R.id.shangjiadizhi_tv,
                        R.id.shangjiadianhua_tv, R.id.shangjiahuodong_tv));
        ImageView img = tab.findViewById(R.id.img);
        // The shop image counts as loaded once its bitmap is 64 pixels wide.
        await(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals("闭店", tapOpenState(tab, false));
        // 取消 leaves both the label and the server's isopen value at the open state.
        assertEquals("营业中|1", text(tab, R.id.sfyingye_tv) + "|" + shop("isopen"));
        assertEquals("闭店", tapOpenState(tab, true));
        await(() -> shop("isopen").equals("0"));
        // Opening the 门店信息 tab again redraws the info with the closed-state texts.
        click(tab, R.id.mendianxinxi_tv);
        assertEquals("闭店中|现在是餐厅休息时间,不接收订单", texts(tab, R.id.sfyingye_tv, R.id.introduce_tv));
        assertEquals("开店", tapOpenState(tab, true));
        await(() -> shop("isopen").equals("1"));
        assertEquals("营业中|现在是餐厅营业时间,正常接受订单", texts(tab, R.id.sfyingye_tv, R.id.introduce_tv));
    }

    // Tapping the phone edits it; the tab shows the new phone on return.
    @Test
    public void editPhoneStoresItAndTabShowsItOnReturn() {
        View tab = open(0);
        tab.findViewById(R.id.shangjiadianhua_tv).performClick();
        BianJiNickActivity a = follow(main.get(), BianJiNickActivity.class).get();
        assertEquals("13800000001", text(root(a), R.id.nick_et));
        type(root(a), R.id.nick_et, "15912345678");
        submit(a, R.id.wancheng_img);
        assertEquals("15912345678", shop("telephone"));
        // Pausing and resuming MainActivity makes the tab reload the shop and show the new phone.
        main.pause().resume();
        await(() -> text(tab, R.id.shangjiadianhua_tv).equals("15912345678"));
    }

    // Tapping the activity text edits it on the server.
    @Test
    public void editActivityTextStoresIt() {
        open(0).findViewById(R.id.shangjiahuodong_tv).performClick();
        ShangjiaHuoDongActivity a = follow(main.get(), ShangjiaHuoDongActivity.class).get();
        assertEquals("满30减5，满60减12", text(root(a), R.id.content_et));
        type(root(a), R.id.content_et, "全场八折");
        submit(a, R.id.tijiao_img);
        assertEquals("全场八折", shop("content"));
    }

    // Phone format, empty activity and reply texts toast and send nothing; server code 0 toasts and stays.
    @Test
    public void formsRejectBadInputAndShowServerFailures() {
        // A snapshot of all server data, compared at the end to show that no case changed
        // anything.
        String seed = server.data().toString();
        BianJiNickActivity p = launch(BianJiNickActivity.class, 1);
        // Empty, ten digits, a leading 12, twelve digits and a trailing letter are all rejected
        // before sending.
        for (String bad : new String[]{"", "1380000000", "12800000001", "138000000011", "1380000000a"}) {
            type(root(p), R.id.nick_et, bad);
            assertEquals("手机号码格式不正确!", submit(p, R.id.wancheng_img));
        }
        ShangjiaHuoDongActivity h = launch(ShangjiaHuoDongActivity.class, 1);
        type(root(h), R.id.content_et, " \t\n ");
        assertEquals("请输入您的商家活动内容", submit(h, R.id.tijiao_img));
        Intent reply = new Intent(h, ShangJiaHuiFuActivity.class).putExtra("orderid", "204");
        ShangJiaHuiFuActivity r = launch(ShangJiaHuiFuActivity.class, 1, reply);
        type(root(r), R.id.content_et, "  ");
        assertEquals("请输入您的回复内容", submit(r, R.id.tijiao_img));
        type(root(r), R.id.content_et, "谢谢");
        // The server rejects a reply to order 204, so the screen toasts 失败 and stays open.
        assertEquals("失败", submit(r, R.id.tijiao_img));
        // Launched for shop 9, which the server does not accept, so editing the activity text
        // fails.
        h = launch(ShangjiaHuoDongActivity.class, 9);
        type(root(h), R.id.content_et, "全场八折");
        assertEquals("编辑失败", submit(h, R.id.tijiao_img));
        assertFalse(p.isFinishing() || h.isFinishing() || r.isFinishing());
        assertEquals(seed, server.data().toString());
    }

    private static void pick(View tab, int id, int year, int month, int day) {
        tab.findViewById(id).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static String day(ListView l, int i) {
        return texts(row(l, i), R.id.riqi_tv, R.id.dingdan_tv, R.id.jine_tv);
    }

    // Totals and a row a day, paged (type 1 appends); dates and 查询 filter (type 0 replaces).
    @Test
    public void financeTabPagesAndFiltersByDate() {
        View tab = open(R.id.caiwuguanli_tv);
        ListView l = list(tab, R.id.dingdanchaxun_listview);
        int[] totals = {R.id.zhanghuyue_num_tv, R.id.zongyingyee_num_tv, R.id.zongdingdanliang_num_tv};
        rows(l, 5);
        // The three totals are balance, turnover and order count. The first page holds 5 days,
        // newest first.
        assertEquals("1580.50|￥357.50|12", texts(tab, totals));
        assertEquals("2025-06-08|6|￥155.00", day(l, 0));
        scrollEnd(l);
        // The next page appends two older days, and row 0 stays the same.
        rows(l, 7);
        assertEquals("2025-06-08|6|￥155.00", day(l, 0));
        assertEquals("2025-06-01|1|￥26.00", day(l, 6));
        assertEquals("没有更多数据", scrollEnd(l));
        assertEquals(7, l.getCount());
        pick(tab, R.id.start_tv, 2025, 6, 3);
        pick(tab, R.id.end_tv, 2025, 6, 6);
        // The picked dates are shown without zero padding.
        assertEquals("2025-6-3|2025-6-6", texts(tab, R.id.start_tv, R.id.end_tv));
        click(tab, R.id.chaxun_tv);
        rows(l, 3);
        // The balance stays the same, while turnover and order count cover only the chosen range.
        // That range leaves 3 day rows, from 06-06 down to 06-03.
        assertEquals("1580.50|￥114.50|3", texts(tab, totals));
        assertEquals("2025-06-06|1|￥46.00", day(l, 0));
        assertEquals("2025-06-03|1|￥52.50", day(l, 2));
        pick(tab, R.id.start_tv, 2025, 6, 4);
        pick(tab, R.id.end_tv, 2025, 6, 4);
        ShadowToast.reset();
        click(tab, R.id.chaxun_tv);
        // A range with no orders toasts 暂无信息! and empties the list.
        await(() -> "暂无信息!".equals(toast()));
        assertEquals(0, l.getCount());
        // Tapping the finance tab again clears both dates and reloads the unfiltered first page.
        click(tab, R.id.caiwuguanli_tv);
        assertEquals("|", texts(tab, R.id.start_tv, R.id.end_tv));
        rows(l, 5);
    }

    // A day's orders, paged (the screen shows the whole first page, so the next loads); tap → details.
    @Test
    public void dayOrdersPageAndOpenDetails() {
        ListView l = list(open(R.id.caiwuguanli_tv), R.id.dingdanchaxun_listview);
        rows(l, 5);
        // Row 0 is the 2025-06-08 row, and its date becomes the next screen's title.
        l.performItemClick(row(l, 0), 0, 0);
        CaiWuGuanLiNextActivity a = follow(main.get(), CaiWuGuanLiNextActivity.class).get();
        assertEquals("2025-06-08", text(root(a), R.id.title_tv));
        ListView d = list(root(a), R.id.mylistview);
        int[] cells = {R.id.xuhao_tv, R.id.jiedanshijian_tv, R.id.jine_tv};
        // The six orders of that day fit on one page, which is why the end scroll finds nothing
        // more.
        rows(d, 6);
        assertEquals("115|2025-06-08 12:20|￥20.50", texts(row(d, 0), cells));
        assertEquals("110|2025-06-08 10:05|￥22.00", texts(row(d, 5), cells));
        assertEquals("没有更多数据", scrollEnd(d));
        // The last row is order 110, and its id is passed to the details screen.
        d.performItemClick(row(d, 5), 5, 5);
        Intent details = next(a);
        assertEquals(DingDanXiangQingActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("110", details.getStringExtra("orderid"));
    }

    private ActivityController<PingJiaXiangQiangActivity> review(ListView l, int i) {
        l.performItemClick(row(l, i), i, i);
        ActivityController<PingJiaXiangQiangActivity> c = follow(main.get(), PingJiaXiangQiangActivity.class);
        // Waits until the review text has loaded on the details screen.
        await(() -> !text(root(c.get()), R.id.content_tv).isEmpty());
        return c;
    }

    // The shop's reply under the per-dish list (whose rows hold recontent_tv too).
    private static TextView reply(Activity a) {
        View dishes = a.findViewById(R.id.mylistview);
        ViewGroup parent = (ViewGroup) dishes.getParent();
        // The reply is the view right after the dish list. It is found by position because the
        // dish rows also contain recontent_tv, so a lookup by id could return a row's view.
        return (TextView) parent.getChildAt(parent.indexOfChild(dishes) + 1);
    }

    // Counts, paged list; details show the review, per-dish verdicts and the reply or 回复.
    @Test
    public void reviewsTabPagesAndShowsDetails() {
        View tab = open(R.id.yonghupingjia_tv);
        ListView l = list(tab, R.id.mylistview);
        int[] cells = {R.id.dingdanbianhao_tv, R.id.time_tv};
        rows(l, 5);
        // The totals are all reviews, satisfied and not satisfied: 7, 5 and 2.
        assertEquals("7|5|2", texts(tab, R.id.zongpinglun_num, R.id.manyi_num, R.id.bu_manyi_num));
        assertEquals("订单编号:202506081220115|2025-06-08 12:20", texts(row(l, 0), cells));
        scrollEnd(l);
        rows(l, 7);
        assertEquals("订单编号:202506011130101|2025-06-01 11:30", texts(row(l, 6), cells));
        assertEquals("没有更多数据", scrollEnd(l));
        PingJiaXiangQiangActivity a = review(l, 0).get();
        assertEquals("115", a.getIntent().getStringExtra("orderid"));
        assertEquals("订单编号:202506081220115|2025-06-08 12:20|胡军|2025-06-08 13:40|汤很鲜", texts(root(a),
                R.id.dingdanbianhao_tv, R.id.time_tv, R.id.name_tv, R.id.pinglunshijian_tv, R.id.content_tv));
        ListView dishes = a.findViewById(R.id.mylistview);
        assertEquals(2, dishes.getCount());
        // A dish without a verdict hides its recontent_tv.
        assertEquals("酸辣土豆丝|" + View.GONE,
                text(row(dishes, 0), R.id.name_tv) + "|" + row(dishes, 0).findViewById(R.id.recontent_tv).getVisibility());
        assertEquals("番茄蛋汤|很鲜", texts(row(dishes, 1), R.id.name_tv, R.id.recontent_tv));
        // With no reply yet, 回复 is shown and the reply view is hidden. Review 1 already has a
        // reply, so it shows the opposite.
        assertEquals(View.VISIBLE, a.findViewById(R.id.huifu_tv).getVisibility());
        assertEquals(View.GONE, reply(a).getVisibility());
        a = review(l, 1).get();
        assertEquals("商家回复:谢谢您的评价", reply(a).getText().toString());
        assertEquals(View.VISIBLE, reply(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.huifu_tv).getVisibility());
    }

    // 回复 sends the reply; the details show it on return.
    @Test
    public void replyIsStoredAndShownInDetails() {
        ListView l = list(open(R.id.yonghupingjia_tv), R.id.mylistview);
        rows(l, 5);
        ActivityController<PingJiaXiangQiangActivity> d = review(l, 0);
        d.get().findViewById(R.id.huifu_tv).performClick();
        ShangJiaHuiFuActivity r = follow(d.get(), ShangJiaHuiFuActivity.class).get();
        assertEquals("115", r.getIntent().getStringExtra("orderid"));
        type(root(r), R.id.content_et, "感谢好评");
        submit(r, R.id.tijiao_img);
        assertEquals("感谢好评", find("reviews", "orderid", 115).optString("recontent"));
        // Resuming the details screen reloads it, so the new reply appears and 回复 is hidden.
        d.pause().resume();
        await(() -> reply(d.get()).getVisibility() == View.VISIBLE);
        assertEquals("商家回复:感谢好评", reply(d.get()).getText().toString());
        assertEquals(View.GONE, d.get().findViewById(R.id.huifu_tv).getVisibility());
    }
}
