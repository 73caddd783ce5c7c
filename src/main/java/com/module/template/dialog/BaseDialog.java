/*
 * Dialog subclass that gives every instance the R.style.BaseDialog theme; setContentView only
 * delegates to Dialog.
 */
package com.module.template.dialog;

import android.app.Dialog;
import android.content.Context;

import com.module.template.R;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.BaseDialog);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
}
