/*
 * Checks the bank-card screens against the stub server: the card list, adding a card, the add
 * form's input checks and server replies, and deletion by long press. find reads the server's
 * stored rows to confirm what was really saved. assertCards checks the row count and the masked
 * numbers row by row. submit fills the form, taps submit and settles.
 */
package com.module.template;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.module.template.activity.TianJiaYinHangKaActivity;
import com.module.template.activity.WodeYinHangKaActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardsTest extends AppTestBase {

    // Rows show the bank and the number masked to its last four; a card added is held and listed on return.
    @Test
    public void listMaskedAndAddCard() {
        // Kept as a controller so the list screen can later be paused and resumed in place.
        ActivityController<WodeYinHangKaActivity> c = start(WodeYinHangKaActivity.class, 1);
        WodeYinHangKaActivity a = c.get();
        ListView list = a.findViewById(R.id.listview);
        // Shop 1 starts with three cards in the stub data, each shown by its last four digits.
        assertCards(list, "3446", "8903", "7893");
        assertEquals("中国工商银行", text(row(list, 0), R.id.name_tv));
        a.findViewById(R.id.add_yinhangka_rel).performClick();
        // The add screen is built from the exact Intent the list screen started.
        TianJiaYinHangKaActivity add = launch(TianJiaYinHangKaActivity.class, 1, next(a));
        submit(add, "王建国", "6216611234567890126");
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        JSONObject card = find("cards", "banknumber", "6216611234567890126");
        assertEquals(1, card.optInt("shopid"));
        assertEquals("王建国", card.optString("name"));
        // Pausing and resuming stands for returning from the add screen; the list must reload and
        // now end with 0126.
        c.pause().resume();
        settle();
        assertCards(list, "3446", "8903", "7893", "0126");
    }

    // Blank name or number and fewer than 10 characters toast unsent; codes 2/3/4 toast; nothing is added.
    @Test
    public void addChecksAndCodes() {
        TianJiaYinHangKaActivity a = launch(TianJiaYinHangKaActivity.class, 1);
        // Each row holds a name, a number and the expected toast. " " counts as blank, and
        // 621661123 has 9 characters, one short of 10.
        String[][] cases = {{" ", "6216611234567890126", "请填写持卡人姓名"}, {"王建国", " ", "请填写卡号"},
                {"王建国", "621661123", "卡号位数不足"}, {"王建国", "6222020200112233446", "银行卡重复"},
                {"王建国", "4111111111111111", "系统暂不支持该银行卡"}, {"王建国", "1234567890", "银行卡不正确"}};
        for (String[] k : cases) {
            submit(a, k[0], k[1]);
            assertEquals(k[2], toast());
        }
        assertFalse(a.isFinishing());
        // Four rows in all means nothing was added: the three cards of shop 1 and one more in the
        // stub data.
        assertEquals(4, server.data().optJSONArray("cards").length());
    }

    // Long-press → 是否删除银行卡: 取消 keeps the card, 确定 deletes it and the list shows the server's cards.
    @Test
    public void longPressDeletesCard() {
        WodeYinHangKaActivity a = launch(WodeYinHangKaActivity.class, 1);
        ListView list = a.findViewById(R.id.listview);
        for (boolean sure : new boolean[]{false, true}) {
            // Calls the long-click listener directly with row 0, which is card id 1 ending 3446.
            list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("是否删除银行卡", text(d.getWindow().getDecorView(), R.id.content_tv));
            confirm(sure);
            assertFalse(d.isShowing());
            // Card 1 stays on the server after 取消 and is gone after 确定.
            assertEquals(!sure, find("cards", "id", 1) != null);
        }
        // Checked after the loop, so this is the toast from the 确定 pass.
        assertEquals("删除成功", toast());
        assertCards(list, "8903", "7893");
    }

    private static void assertCards(ListView list, String... ends) {
        assertEquals(ends.length, list.getAdapter().getCount());
        for (int i = 0; i < ends.length; i++) {
            assertEquals("**** **** **** " + ends[i], text(row(list, i), R.id.kahao_tv));
        }
    }

    private static void submit(Activity a, String name, String number) {
        type(root(a), R.id.name_et, name);
        type(root(a), R.id.kahao_et, number);
        // A focused view is set before submitting, as typing would leave one.
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.name_et));
        a.findViewById(R.id.tijiao_img).performClick();
        settle();
    }
}
