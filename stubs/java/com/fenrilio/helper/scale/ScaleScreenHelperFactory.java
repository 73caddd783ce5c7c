// Stand-in for the helper library's screen-scaling factory: scale = screen width / design width.
package com.fenrilio.helper.scale;

import android.content.Context;

public class ScaleScreenHelperFactory {

    public static ScaleScreenHelper create(Context context, int designWidth) {
        return new ScaleScreenHelper((float) context.getResources().getDisplayMetrics().widthPixels / designWidth);
    }
}
