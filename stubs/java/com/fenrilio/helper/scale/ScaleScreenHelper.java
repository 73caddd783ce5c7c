// Stand-in for the helper library's screen scaler: scales a view tree's sizes, margins, paddings and text once.
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ScaleScreenHelper {

    private final float scale;
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    ScaleScreenHelper(float scale) {
        this.scale = scale;
    }

    public ViewGroup loadView(ViewGroup view) {
        if (scaled.add(view)) {
            scale(view);
        }
        return view;
    }

    private void scale(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = size(params.width);
            params.height = size(params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(size(margins.leftMargin), size(margins.topMargin),
                        size(margins.rightMargin), size(margins.bottomMargin));
            }
        }
        view.setPadding(size(view.getPaddingLeft()), size(view.getPaddingTop()),
                size(view.getPaddingRight()), size(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scale(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Positive sizes only (not MATCH_PARENT / WRAP_CONTENT); at least 1px so thin lines stay. */
    private int size(int px) {
        return px > 0 ? Math.max(1, Math.round(px * scale)) : px;
    }
}
