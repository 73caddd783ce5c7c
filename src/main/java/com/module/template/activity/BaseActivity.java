package com.module.template.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.module.template.BaseApplication;

/**
 * Base of every screen.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Opens cls when a shop is logged in, else the login screen (the check WelcomeActivity makes).
     */
    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, BaseApplication.getInstance().getshopid() > 0 ? cls : DengLuActivity.class));
    }
}
