/*
 * Wraps a view the caller builds in a BaseDialog by making it the dialog's content when
 * constructed.
 */
package com.module.template.widget;

import android.app.Activity;
import android.view.View;

import com.module.template.dialog.BaseDialog;

/**
 * A dialog holding the given view.
 */
public class DialogWidget extends BaseDialog {

    public DialogWidget(Activity context, View view) {
        super(context);
        setContentView(view);
    }
}
