// Stand-in for the helper library's set-up call; the other stand-ins need no set-up, so it does nothing.
package com.fenrilio.helper.init;

import android.content.Context;

public class Helper {

    public static void Initialize(Context context, String name) {
    }
}
