/*
 * Robolectric tests of withdrawing coins. The flow goes from the main screen's finance tab to
 * JinBiTiXianActivity, picks a card in WodeYinHangKaActivity and confirms in the pay-password
 * dialog, checking toasts and the stored shop balance along the way. The chosen card and coin
 * values sit in static BaseApplication fields, so clearStatics resets them before each test. pay()
 * drives the amount field, the 完成 button and the dialog, and balance() reads shop 1 back through
 * find().
 */
package com.module.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.module.template.activity.JinBiTiXianActivity;
import com.module.template.activity.MainActivity;
import com.module.template.activity.WodeYinHangKaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends AppTestBase {

    /**
     * These fields are static, so without this reset a card id or coin value left by one test
     * would carry into the next.
     */
    @Before
    public void clearStatics() {
        BaseApplication.jinbi_num = null;
        BaseApplication.bankid = "";
        BaseApplication.bankname = "";
    }

    // 提现 waits for the finance reply; from the finance tab's 提现: balance shown, a card picked, 200 withdrawn with the pay password.
    @Test
    public void withdrawFromFinanceTab() {
        MainActivity main = launch(MainActivity.class, 1);
        main.findViewById(R.id.mendianguanli_tv).performClick();
        settle();
        main.findViewById(R.id.caiwuguanli_tv).performClick();
        main.findViewById(R.id.tixian_rel).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
        settle();
        // After settle() the same tap that opened nothing now starts the withdraw screen.
        main.findViewById(R.id.tixian_rel).performClick();
        ActivityController<JinBiTiXianActivity> c = Robolectric.buildActivity(JinBiTiXianActivity.class, next(main)).setup();
        JinBiTiXianActivity a = c.get();
        // The withdraw screen shows the shop's starting balance of 1580.50, which the later checks
        // subtract from.
        assertEquals("￥1580.50", text(root(a), R.id.jine_tv));
        a.findViewById(R.id.yinhangka_rel).performClick();
        Intent pick = next(a);
        // The card list is opened with isfanhui true; in that mode picking a row finishes the list
        // and stores the choice.
        assertTrue(pick.getBooleanExtra("isfanhui", false));
        WodeYinHangKaActivity cards = launch(WodeYinHangKaActivity.class, 1, pick);
        ListView list = cards.findViewById(R.id.listview);
        // Position 1 is the second card, whose id "2" and bank name 中国农业银行 are checked below.
        list.performItemClick(row(list, 1), 1, 1);
        assertTrue(cards.isFinishing());
        assertEquals("2", BaseApplication.bankid);
        // Pausing and resuming brings the withdraw screen back to the front, where it shows the
        // card name from the static bankid.
        c.pause().resume();
        assertEquals("中国农业银行", text(root(a), R.id.yinhangka_name_tv));
        pay(a, "200", "666666");
        assertEquals("提现成功", toast());
        assertTrue(a.isFinishing());
        // The stored balance is 1580.50 minus 200, which gives 1380.50.
        assertEquals("1380.50", balance());
    }

    // The checks toast and open no dialog; cancel, wrong pay password and over the balance leave it.
    @Test
    public void checksAndCodesKeepBalance() {
        JinBiTiXianActivity a = launch(JinBiTiXianActivity.class, 1);
        // Each row is bankid, amount and expected toast: first no card, then an empty amount, then
        // 99.5, which is below the minimum of 100.
        String[][] checks = {{"", "100", "请选择提现银行卡"}, {"1", "", "请输入提现金额"}, {"1", "99.5", "提现金额不能小于100"}};
        for (String[] k : checks) {
            BaseApplication.bankid = k[0];
            type(root(a), R.id.jinbijine_et, k[1]);
            a.findViewById(R.id.wancheng_img).performClick();
            assertEquals(k[2], toast());
            // A failed check must not open the pay dialog, so getLatestDialog stays null.
            assertNull(ShadowDialog.getLatestDialog());
        }
        // Each row is amount, password and expected toast. A null password cancels, 123456 is a
        // wrong password, and 1580.51 is one cent over the 1580.50 balance.
        String[][] pays = {{"100", null, "交易已取消"}, {"100", "123456", "支付密码不正确"}, {"1580.51", "666666", "余额不足"}};
        for (String[] p : pays) {
            pay(a, p[0], p[1]);
            assertEquals(p[2], toast());
        }
        // None of the three attempts went through, so the screen stays open and the balance is
        // unchanged.
        assertFalse(a.isFinishing());
        assertEquals("1580.50", balance());
    }


    /**
     * Reads shop row 1's balance as text, so it is compared as a string such as 1380.50.
     */
    private String balance() {
        return find("shops", "id", 1).optString("balance");
    }

    /** Enters the amount, taps 完成, then types the password and confirms (or cancels when null). */
    private static void pay(Activity a, String amount, String password) {
        type(root(a), R.id.jinbijine_et, amount);
        a.findViewById(R.id.wancheng_img).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Before the password is typed, the dialog repeats the amount with a ￥ sign in front.
        assertEquals("￥" + amount, text(d.getWindow().getDecorView(), R.id.pay_money_tv));
        // A null password becomes empty text, and the cancel button is pressed instead of confirm.
        type(d.getWindow().getDecorView(), R.id.pay_password_et, password == null ? "" : password);
        d.findViewById(password == null ? R.id.pay_cancel_tv : R.id.pay_sure_tv).performClick();
        // settle() lets the reply arrive before the test checks that the dialog has closed.
        settle();
        assertFalse(d.isShowing());
    }
}
