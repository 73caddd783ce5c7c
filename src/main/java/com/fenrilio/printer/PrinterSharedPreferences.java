/*
 * Stores the last printer address in private "printer" preferences; setAddress writes
 * synchronously with commit, and getAddress falls back to empty when nothing was saved.
 */
package com.fenrilio.printer;

import android.content.Context;
import android.content.SharedPreferences;

public class PrinterSharedPreferences {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    PrinterSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("printer", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    void setAddress(String address) {
        editor.putString("address", address).commit();
    }

    String getAddress() {
        return sharedPreferences.getString("address", "");
    }
}
