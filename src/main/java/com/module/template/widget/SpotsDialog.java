/*
 * A loading dialog on BaseDialog using the dialog_spots layout, which a touch outside it does not
 * close.
 */
package com.module.template.widget;

import android.content.Context;

import com.module.template.R;
import com.module.template.dialog.BaseDialog;

/**
 * Loading dialog: a spinner and 加载中...
 */
public class SpotsDialog extends BaseDialog {

    public SpotsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_spots);
        setCanceledOnTouchOutside(false);
    }
}
