/*
 * Wraps an AlertDialog whose window content is replaced by an inflated custom layout holding a
 * message and two text buttons. The constructor shows the dialog at once; the setters then fill in
 * text and click handlers on the already visible dialog, and dismiss closes it.
 */
package com.module.template.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.module.template.BaseApplication;
import com.module.template.R;

public class MyAlertDialog {
	
	AlertDialog ad;
	
	TextView content_tv;
	
	TextView cancel_tv;
	
	TextView sure_tv;
	

	Context context;

	public MyAlertDialog(Context context) {
		this.context = context;

		// show() must come before setting the window's content, because AlertDialog installs its
		// own layout when first shown and would overwrite content set earlier.
		ad = new AlertDialog.Builder(context).create();
		ad.show();

		View view = LayoutInflater.from(context).inflate(R.layout.clear_gouwuche_alertdialog, null);
		Window window = ad.getWindow();

		BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
		window.setContentView(view);

		content_tv = (TextView)window.findViewById(R.id.content_tv);
		cancel_tv = (TextView)window.findViewById(R.id.cancel_tv);
		sure_tv = (TextView)window.findViewById(R.id.sure_tv);
	}
	
	public void setMessage(int resId){
		content_tv.setText(resId);
	}
	
	public void setMessage(String message){
		content_tv.setText(message);
	}
	
	/**
	 * Clicking does not close the dialog by itself; the listener has to call dismiss.
	 */
	public void setPositiveButton(String text, View.OnClickListener onClickListener){
		sure_tv.setText(text);
		sure_tv.setOnClickListener(onClickListener);
	}

	public void setNegativeButton(String text, View.OnClickListener onClickListener ){
		cancel_tv.setText(text);
		cancel_tv.setOnClickListener(onClickListener);
	}

	public void dismiss(){
		ad.dismiss();
	}
}
