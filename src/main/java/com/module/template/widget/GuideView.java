/*
 * Shows inflated guide pages one at a time and turns touches into page steps. onTouchEvent records
 * where a press starts and, on release, calls performClick unless the finger moved 50 px or more
 * to the right. performClick shows the next child, or on the last child calls the end listener.
 */
package com.module.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ViewAnimator;

import com.fenrilio.helper.pager.Guide;

/**
 * Guide pages shown one at a time; a tap or a left swipe moves on, and after the last page onEnd runs.
 */
public class GuideView extends ViewAnimator {
    private Guide.OnEndListener onEndListener;
    private float downX;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds) {
            addView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        }
    }

    public void setOnEndListener(Guide.OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getX() - downX < 50) {
            performClick();
        }
        // Every event is consumed, which keeps the view receiving the ACTION_UP that follows its
        // ACTION_DOWN.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (getDisplayedChild() < getChildCount() - 1) {
            showNext();
        } else {
            // setOnEndListener must have been called before the last page is passed.
            onEndListener.onEnd();
        }
        return true;
    }
}
