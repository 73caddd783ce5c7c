package com.module.template;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, kept in the SharedPreferences of the given name.
 */
public class BasePreferences {

    private SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveIsGuide(boolean isGuide) {
        preferences.edit().putBoolean("isGuide", isGuide).commit();
    }
}
