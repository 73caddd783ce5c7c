/*
 * Feeds four bad logins to DengLuActivity and checks that each one leaves the login screen open
 * and stores no shop.
 */
package com.module.template;

import android.view.View;

import com.module.template.activity.DengLuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginRulesTest extends AppTestBase {

    // Empty fields toast without a request; unknown account and wrong password toast and stay.
    @Test
    public void checksAndServerCodesKeepLoginScreen() {
        DengLuActivity a = launch(DengLuActivity.class, 0);
        String[][] cases = {{"", "123456", "账号不能为空!"}, {"13800000001", "", "密码不能为空!"},
                {"13900000000", "123456", "暂无账户"}, {"13800000001", "000000", "密码错误"}};
        for (int i = 0; i < cases.length; i++) {
            View v = root(a);
            type(v, R.id.phone_et, cases[i][0]);
            type(v, R.id.password_et, cases[i][1]);
            a.findViewById(R.id.denglu_img).performClick();
            // The first two cases fail before any request, so no dialog may appear.
            if (i < 2) {
                assertNull(ShadowDialog.getLatestDialog());
            }
            settle();
            assertEquals(cases[i][2], toast());
            // getNextStartedActivity also clears the start it returns, so each case checks only
            // its own starts.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
            // Shop id 0 means logged out, since BaseActivity.startVerifyActivity treats only ids
            // above 0 as logged in.
            assertEquals(0, BaseApplication.getInstance().getshopid());
        }
    }
}
