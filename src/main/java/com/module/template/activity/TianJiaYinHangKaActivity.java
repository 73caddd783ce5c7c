/*
 * Collects a holder name and a card number and posts them with the shop id. When tijiao_img is
 * tapped, the checks run in a fixed order: name present, number present, number at least 10
 * characters. The first check that fails shows a toast and moves focus to that field, and nothing
 * is sent. If all three pass, the raw field texts are sent; success shows the message t and closes
 * the screen, and failure shows it and keeps the form. chakanzhichiyinhang_tv opens
 * ZhiChiYinHangActivity on top of this form.
 */
package com.module.template.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.module.template.conn.PostJson_api_shop_bank_add;
import com.fenrilio.helper.http.AsyCallBack;

public class TianJiaYinHangKaActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout back_rel;
	private TextView title_tv;
	private EditText name_et,kahao_et;
	private ImageView tijiao_img;
	private TextView chakanzhichiyinhang_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tianjiayinhangka_activity);


		initView();
		initValue();
		setListener();

	}

	public void initView() {
		back_rel=(RelativeLayout) findViewById(R.id.back_rel);
		title_tv=(TextView) findViewById(R.id.title_tv);
		back_rel.setVisibility(View.VISIBLE);
		chakanzhichiyinhang_tv=(TextView)findViewById(R.id.chakanzhichiyinhang_tv);
		name_et=(EditText)findViewById(R.id.name_et);
		kahao_et=(EditText)findViewById(R.id.kahao_et);
		
		tijiao_img=(ImageView)findViewById(R.id.tijiao_img);
	}

	public void initValue() {
		title_tv.setText("添加银行卡");
	}

	public void setListener() {
		back_rel.setOnClickListener(this);
		chakanzhichiyinhang_tv.setOnClickListener(this);
		tijiao_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		case R.id.chakanzhichiyinhang_tv:
			{
				Intent intent = new Intent();
				intent.setClass(TianJiaYinHangKaActivity.this, ZhiChiYinHangActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tijiao_img:
			{
				// The keyboard is hidden before validation, so it goes away whichever toast or
				// request follows.
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		        //隐藏软键盘
		        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The name is checked before the card number, so with both empty only the name
				// toast appears and focus goes to name_et.
				if (BaseApplication.replaceBlank(name_et.getText().toString())!=null && !"".equals(BaseApplication.replaceBlank(name_et.getText().toString()))) {
					if (BaseApplication.replaceBlank(kahao_et.getText().toString())!=null && !"".equals(BaseApplication.replaceBlank(kahao_et.getText().toString()))) {
						// The length counts the raw text, spaces included, not the replaceBlank
						// result. For example, "1234 5678" has 9 characters and is rejected, while
						// "1234 56789" has 10 and passes.
						if (kahao_et.getText().toString().length()<10) {
							Toast.makeText(TianJiaYinHangKaActivity.this, "卡号位数不足", Toast.LENGTH_SHORT).show();
							kahao_et.requestFocus();
						}else {
							// The name and number go to the request exactly as typed; the shop id
							// is converted to a String.
							PostJson_api_shop_bank_add postJson_api_shop_bank_add=new PostJson_api_shop_bank_add(BaseApplication.getInstance().getshopid()+"",name_et.getText().toString(), kahao_et.getText().toString(), new AsyCallBack<PostJson_api_shop_bank_add.Info>() {
								@Override
								public void onStart(int flag) throws Exception {
									super.onStart(flag);
								}
									@Override
								public void onSuccess(String t, int flag,PostJson_api_shop_bank_add.Info info) throws Exception {
									super.onSuccess(t, flag, info);
									// t is shown before finish, and the toast stays visible after
									// this screen closes.
									Toast.makeText(TianJiaYinHangKaActivity.this, t, Toast.LENGTH_SHORT).show();
									finish();
								}

								@Override
								public void onFail(String t, int flag) throws Exception {
									super.onFail(t, flag);
									Toast.makeText(TianJiaYinHangKaActivity.this, t, Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onEnd(String t, int flag) throws Exception {
									super.onEnd(t, flag);
								}
							});
							postJson_api_shop_bank_add.execute(TianJiaYinHangKaActivity.this);
						}
					} else {
						Toast.makeText(TianJiaYinHangKaActivity.this, "请填写卡号", Toast.LENGTH_SHORT).show();
						kahao_et.requestFocus();
					}
				} else {
					Toast.makeText(TianJiaYinHangKaActivity.this, "请填写持卡人姓名", Toast.LENGTH_SHORT).show();
					name_et.requestFocus();
				}
			}
			break;				
		default:
			break;
		}

	}
	
	/**
	 * Returns false when there is no active network; otherwise returns whether that network is
	 * connected or connecting.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	

}
