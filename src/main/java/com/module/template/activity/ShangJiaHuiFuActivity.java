/*
 * Collects reply text for one order and posts it with the shop id. The orderid arrives as an
 * intent extra and is passed through unchanged. tijiao_img sends the request only when the text
 * passes the blank check; otherwise a toast asks for input. On success the screen closes and
 * returns to the screen that opened it; on failure the message t is shown in a toast and the text
 * stays for another try. Back hides the keyboard before closing.
 */
package com.module.template.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.PostJson_api_shop_sugesst_to;
import com.fenrilio.helper.http.AsyCallBack;

public class ShangJiaHuiFuActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout back_rel;
	private TextView title_tv;
	private ImageView tijiao_img;
	private EditText content_et;
	Bundle bundle;
	/**
	 * Null when the intent has no extras; it is passed to the request as it is.
	 */
	private String orderid;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangjiahuifu_activity);
		
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			orderid=bundle.getString("orderid", "");
		}

		initView();
		initValue();
		setListener();
	}

	public void initView() {
		back_rel=(RelativeLayout) findViewById(R.id.back_rel);
		title_tv=(TextView) findViewById(R.id.title_tv);
		back_rel.setVisibility(View.VISIBLE);
		content_et=(EditText)findViewById(R.id.content_et);
		tijiao_img=(ImageView)findViewById(R.id.tijiao_img);
	}
	
	public void initValue() {
		title_tv.setText("商家回复");	
	}


	public void setListener() {
		back_rel.setOnClickListener(this);
		tijiao_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			// Hides the keyboard before the activity closes; hintKbTwo does nothing when no view
			// has focus.
			hintKbTwo();
			finish();
			break;
		case R.id.tijiao_img:
			// The text counts as present only when BaseApplication.replaceBlank returns neither
			// null nor "". That result is used only for this check: the request below gets the
			// text exactly as typed.
			if (BaseApplication.replaceBlank(content_et.getText().toString()) != null && !"".equals(BaseApplication.replaceBlank(content_et.getText().toString()))) {
				// Each accepted tap builds and executes its own request, and nothing here blocks a
				// second tap while one is pending.
				PostJson_api_shop_sugesst_to postJson_api_shop_sugesst_to = new PostJson_api_shop_sugesst_to(BaseApplication.getInstance().getshopid()+"",orderid, content_et.getText().toString(), new AsyCallBack<PostJson_api_shop_sugesst_to.Info>() {

					@Override
					public void onSuccess(String t, int flag, PostJson_api_shop_sugesst_to.Info info) throws Exception {
						super.onSuccess(t, flag, info);
						finish();
					}
					@Override
					public void onFail(String t, int flag) throws Exception {
						super.onFail(t, flag);
						Toast.makeText(ShangJiaHuiFuActivity.this, t, Toast.LENGTH_SHORT).show();
					}
					
					// This override does not call super, so the base onEnd is skipped for this
					// request.
					@Override
					public void onEnd(String t, int flag) throws Exception {
					}

				});
				postJson_api_shop_sugesst_to.execute(ShangJiaHuiFuActivity.this);
			}else {
				Toast.makeText(ShangJiaHuiFuActivity.this, "请输入您的回复内容", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		default:
			break;
		}

	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) { 
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Any touch that reaches the activity itself hides the soft keyboard. The return value is
	    // whether hiding succeeded; with no focused view there is nothing to hide.
	    return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
	/**
	 * Reports whether an active network exists and is connected or connecting.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	
	/**
	 * Hides the keyboard only when the input method is active and a focused view with a window
	 * token exists. HIDE_NOT_ALWAYS leaves the keyboard showing if it was opened with SHOW_FORCED.
	 */
	private void hintKbTwo() {  
		InputMethodManager  imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        if(imm.isActive()&&getCurrentFocus()!=null){                
            if (getCurrentFocus().getWindowToken()!=null) {    
              imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
            }    
        }  
	}   

}
