/*
 * Robolectric tests for the settings tab of MainActivity and the screens it opens: the update
 * check, the feedback form, the password change and logout. settings launches MainActivity for
 * shop 1 and switches to the settings tab. The tests check results through toasts, started intents
 * and the fake server's data. Some also change that data first, such as the version entry or the
 * current shop id, to reach the other branches. submitPassword fills the three password fields and
 * taps 完成.
 */
package com.module.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.module.template.activity.DengLuActivity;
import com.module.template.activity.GuideActivity;
import com.module.template.activity.MainActivity;
import com.module.template.activity.XiuGaiDengLuActivity;
import com.module.template.activity.YiJianFanKuiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    // A newer version asks, then 确定 opens the download page; an up-to-date one only toasts.
    @Test
    public void updateCheck() throws Exception {
        MainActivity a = settings();
        a.findViewById(R.id.jianchagengxin_rel).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // When a newer version exists, the check opens a dialog whose content reads 更新版本.
        assertEquals("更新版本", text(d.getWindow().getDecorView(), R.id.content_tv));
        confirm(true);
        // 确定 starts an ACTION_VIEW intent with an http link and closes the dialog.
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http", view.getData().getScheme());
        assertFalse(d.isShowing());
        // Changing the server's versions entry makes the next check find no newer version.
        server.data().getJSONObject("versions").put("3", 1);
        a.findViewById(R.id.jianchagengxin_rel).performClick();
        settle();
        assertEquals("已是最新版本", toast());
        // No new dialog is created and no screen is started; only a toast is shown.
        assertEquals(d, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // 使用说明, 意见反馈 and 修改密码 open their screens.
    @Test
    public void rowsOpenTheirScreens() {
        MainActivity a = settings();
        // These two arrays run in parallel: the row to click and the screen it should start.
        int[] rows = {R.id.shiyongshuoming_rel, R.id.yijianfankui_rel, R.id.xiugaimima_rel};
        Class<?>[] screens = {GuideActivity.class, YiJianFanKuiActivity.class, XiuGaiDengLuActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }
    }

    // A touch with no field focused hides nothing; blank feedback toasts and sends nothing; a text is stored for
    // the shop and the screen closes.
    @Test
    public void feedbackChecksThenStores() {
        YiJianFanKuiActivity a = launch(YiJianFanKuiActivity.class, 1);
        // With no field focused, an ACTION_DOWN touch is not consumed.
        assertFalse(a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        // The blank check applies to both an empty text and a whitespace-only one, and neither
        // adds a feedback record.
        for (String blank : new String[]{"", " \n "}) {
            type(root(a), R.id.content_et, blank);
            a.findViewById(R.id.tijiao_img).performClick();
            settle();
            assertEquals("请输入您的意见内容", toast());
            assertEquals(0, server.data().optJSONArray("feedback").length());
        }
        type(root(a), R.id.content_et, "出餐很快");
        a.findViewById(R.id.tijiao_img).performClick();
        await(a::isFinishing);
        assertEquals("反馈成功", toast());
        assertEquals("出餐很快", find("feedback", "shopid", 1).optString("info"));
    }

    // The form checks toast without a request; wrong old password and unknown shop toast and change nothing.
    @Test
    public void passwordChecksAndServerCodes() {
        XiuGaiDengLuActivity a = launch(XiuGaiDengLuActivity.class, 1);
        String hash = find("shops", "id", 1).optString("password");
        // Each case is old password, new password, repeat and expected toast. The first six fail
        // the form's own checks. The seventh has a wrong old password, and the last runs as shop
        // 99.
        String[][] cases = {{"", "abc123", "abc123", "请输入旧密码!!"}, {"123456", "", "", "请输入新密码!!"},
                {"123456", "abc12", "abc12", "密码不能小于6位!"}, {"123456", "abc123abc1234", "abc123abc1234", "密码不能大于12位!"},
                {"123456", "abc123", "", "请再次输入新密码!"}, {"123456", "abc123", "abc124", "两次密码不一致!"},
                {"000000", "abc123", "abc123", "旧密码错误"}, {"123456", "abc123", "abc123", "商家错误"}};
        for (int i = 0; i < cases.length; i++) {
            // Only the last case uses shop 99, so that the server rejects an unknown shop.
            BaseApplication.getInstance().setshopid(i < 7 ? 1 : 99);
            submitPassword(a, cases[i]);
            if (i < 6) {
                // The six form checks fail without any dialog being shown.
                assertNull(ShadowDialog.getLatestDialog());
            }
            settle();
            assertEquals(cases[i][3], toast());
            assertFalse(a.isFinishing());
            // The stored password hash must stay the same after every case.
            assertEquals(hash, find("shops", "id", 1).optString("password"));
        }
    }

    // A changed password is stored hashed twice; the shop id is cleared and the login opens.
    @Test
    public void passwordChangeReturnsToLogin() {
        XiuGaiDengLuActivity a = launch(XiuGaiDengLuActivity.class, 1);
        submitPassword(a, new String[]{"123456", "abc123", "abc123"});
        assertEquals(DengLuActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("修改成功", toast());
        assertTrue(a.isFinishing());
        // After the change the shop id is reset to 0 and the login screen is started.
        assertEquals(0, BaseApplication.getInstance().getshopid());
        assertEquals("57b2e21f6f1a72d1657d445ccb39d68f", find("shops", "id", 1).optString("password"));
    }

    // 取消 keeps the login; 确定 clears the shop id, closes every screen and opens the login.
    @Test
    public void logoutAsksThenClosesAll() {
        Activity other = launch(YiJianFanKuiActivity.class, 1);
        MainActivity a = settings();
        // The logout dialog is answered twice: first 取消, which keeps shop 1 and every screen, then
        // 确定.
        for (boolean sure : new boolean[]{false, true}) {
            a.findViewById(R.id.tuichudenglu_rel).performClick();
            assertEquals("退出登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_tv));
            confirm(sure);
            assertEquals(sure ? 0 : 1, BaseApplication.getInstance().getshopid());
            // other was opened before the settings screen, and it finishes together with it only
            // after 确定.
            assertEquals(sure, a.isFinishing() && other.isFinishing());
        }
        assertEquals(DengLuActivity.class.getName(), next(a).getComponent().getClassName());
    }

    private static MainActivity settings() {
        MainActivity a = launch(MainActivity.class, 1);
        a.findViewById(R.id.shezhi_tv).performClick();
        settle();
        return a;
    }

    private static void submitPassword(Activity a, String[] fields) {
        View v = root(a);
        type(v, R.id.old_password_et, fields[0]);
        type(v, R.id.password_et, fields[1]);
        type(v, R.id.again_password_et, fields[2]);
        // The form is submitted while the old password field holds focus.
        shadowOf(a).setCurrentFocus(v.findViewById(R.id.old_password_et));
        a.findViewById(R.id.wancheng_img).performClick();
    }
}
