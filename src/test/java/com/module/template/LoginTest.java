/*
 * Logs in with the stub account of shop 1 and checks that MainActivity opens, 登录成功 is toasted, and
 * BaseApplication stores the shop id and title.
 */
package com.module.template;

import com.module.template.activity.DengLuActivity;
import com.module.template.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensMainScreenAndStoresShop() {
        DengLuActivity activity = launch(DengLuActivity.class, 0);
        type(root(activity), R.id.phone_et, "13800000001");
        type(root(activity), R.id.password_et, "123456");
        activity.findViewById(R.id.denglu_img).performClick();
        // next waits for the start, so the reply has arrived before the toast and stored values
        // are checked.
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("登录成功", toast());
        assertEquals(1, BaseApplication.getInstance().getshopid());
        assertEquals("老王家常菜", BaseApplication.getInstance().gettitle());
    }
}
