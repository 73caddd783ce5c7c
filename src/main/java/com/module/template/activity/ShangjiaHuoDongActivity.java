/*
 * Edits one block of text for the current shop and posts it with the shop id. The current text
 * arrives as the "content" extra and fills content_et before the user edits it. tijiao_img posts
 * the text only if it passes the blank check; otherwise a toast asks for content. A successful
 * post closes the screen; a failure shows the message t and keeps the text. Back, and touches on
 * the bare screen, hide the keyboard.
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
import com.module.template.conn.PostJson_api_shop_active;
import com.fenrilio.helper.http.AsyCallBack;

public class ShangjiaHuoDongActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout back_rel;
	private TextView title_tv;
	private ImageView tijiao_img;
	private EditText content_et;
	Bundle bundle;
	/**
	 * Null when the intent has no extras; setText(null) on the EditText shows an empty field, so
	 * the screen still opens.
	 */
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangjiahuodong_activity);

		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			content=bundle.getString("content", "");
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
		// This depends on content having been read first, which is why onCreate unpacks the extras
		// before calling initView.
		content_et.setText(content);
		tijiao_img=(ImageView)findViewById(R.id.tijiao_img);
	}
	
	public void initValue() {
		title_tv.setText("编辑商家活动");	
	}

	public void setListener() {
		back_rel.setOnClickListener(this);
		tijiao_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			hintKbTwo();
			finish();
			break;			
		case R.id.tijiao_img:
			// This uses the same acceptance rule as the reply screen: the replaceBlank result must
			// be non-null and non-empty, but the raw text is what gets posted.
			if (BaseApplication.replaceBlank(content_et.getText().toString()) != null && !"".equals(BaseApplication.replaceBlank(content_et.getText().toString()))) {
				PostJson_api_shop_active postJson_api_shop_active = new PostJson_api_shop_active(BaseApplication.getInstance().getshopid()+"", content_et.getText().toString(), new AsyCallBack<PostJson_api_shop_active.Info>() {

					@Override
					public void onSuccess(String t, int flag, PostJson_api_shop_active.Info info) throws Exception {
						super.onSuccess(t, flag, info);
						finish();
					}
					@Override
					public void onFail(String t, int flag) throws Exception {
						super.onFail(t, flag);
						Toast.makeText(ShangjiaHuoDongActivity.this, t, Toast.LENGTH_SHORT).show();
					}
					
					// This override is empty and does not call super, so the base onEnd never runs
					// for this post.
					@Override
					public void onEnd(String t, int flag) throws Exception {
					}

				});
				postJson_api_shop_active.execute(ShangjiaHuoDongActivity.this);
			}else {
				Toast.makeText(ShangjiaHuoDongActivity.this, "请输入您的商家活动内容", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}

	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) { 
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Touches that no child view takes arrive here. The keyboard is hidden for the focused
	    // view, and false comes back when nothing has focus.
	    return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	
	/**
	 * Both guards keep hideSoftInputFromWindow from being called without a focused, attached view.
	 * HIDE_NOT_ALWAYS keeps a keyboard that was opened with SHOW_FORCED.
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
