/*
 * Shows one order's details for the current shop and lets the shop add a reply when none exists.
 * onCreate reads the orderid extra, then initView builds one request from the shop id and that
 * orderid; onResume runs it, so the data is fetched on first display and again on every return to
 * this screen. The success callback fills the text views and gives info.bannerLists to a new list
 * adapter. It then either shows the existing reply or shows huifu_tv, which opens
 * ShangJiaHuiFuActivity with the same orderid.
 */
package com.module.template.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.PingJiaListViewAdapter;
import com.module.template.conn.PostJson_api_shop_sugest_info;
import com.module.template.widget.MyListView;
import com.fenrilio.helper.http.AsyCallBack;

public class PingJiaXiangQiangActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout back_rel;
	private TextView title_tv;

	private TextView dingdanbianhao_tv,name_tv,time_tv,pinglunshijian_tv,content_tv,recontent_tv,huifu_tv;
	private PostJson_api_shop_sugest_info postJson_api_shop_sugest_info;
	private PostJson_api_shop_sugest_info.Info jsoninfo;
	private MyListView mylistview;
	private Bundle bundle;
	/**
	 * Stays null when the intent has no extras; with extras but no "orderid" key it becomes ""
	 * instead. It must be set before initView runs, because initView copies it into the request.
	 */
	private String orderid;
	private PingJiaListViewAdapter  pingJiaListViewAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pingjiaxiangqing_activity);
		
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
		
		
		dingdanbianhao_tv=(TextView)findViewById(R.id.dingdanbianhao_tv);
		time_tv=(TextView)findViewById(R.id.time_tv);
		name_tv=(TextView)findViewById(R.id.name_tv);
		content_tv=(TextView)findViewById(R.id.content_tv);
		pinglunshijian_tv=(TextView)findViewById(R.id.pinglunshijian_tv);
		recontent_tv=(TextView)findViewById(R.id.recontent_tv);
		huifu_tv=(TextView)findViewById(R.id.huifu_tv);
		
		
		mylistview=(MyListView)findViewById(R.id.mylistview);
		
		// The request object is created once and reused: each onResume executes this same
		// instance, so the shop id and orderid it carries are fixed when it is created. The shop
		// id becomes a String through concatenation with "".
		postJson_api_shop_sugest_info=new PostJson_api_shop_sugest_info(BaseApplication.getInstance().getshopid()+"",orderid, new AsyCallBack<PostJson_api_shop_sugest_info.Info>() {
			@Override
			public void onStart(int flag) throws Exception {
				super.onStart(flag);
			}
			@Override
			public void onSuccess(String t, int flag, PostJson_api_shop_sugest_info.Info info) throws Exception {
				super.onSuccess(t, flag, info);
				dingdanbianhao_tv.setText("订单编号:"+info.ordernumer);
				time_tv.setText(info.posttime);
				name_tv.setText(info.username);
				pinglunshijian_tv.setText(info.time);
				content_tv.setText(info.content);
				// Each success builds a new adapter from the latest bannerLists, so a reload
				// replaces the list's data.
				pingJiaListViewAdapter=new PingJiaListViewAdapter(PingJiaXiangQiangActivity.this, info.bannerLists);
				mylistview.setAdapter(pingJiaListViewAdapter);
				recontent_tv.setText("商家回复:"+info.recontent);
				// Only an exact empty string counts as no reply. In that case the reply text is
				// hidden and huifu_tv is offered; any other value shows the reply and hides
				// huifu_tv. recontent_tv gets its text in both cases.
				if("".equals(info.recontent)){
					huifu_tv.setVisibility(View.VISIBLE);
					recontent_tv.setVisibility(View.GONE);
					// Setting the listener again on a later reload replaces the previous one, so
					// one tap opens one reply screen.
					huifu_tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent  intent = new Intent();
							intent.setClass(PingJiaXiangQiangActivity.this, ShangJiaHuiFuActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("orderid", orderid);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}else{
					recontent_tv.setVisibility(View.VISIBLE);
					huifu_tv.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFail(String t, int flag) throws Exception {
				super.onFail(t, flag);
			}
			@Override
			public void onEnd(String t, int flag) throws Exception {
				super.onEnd(t, flag);
			}
		});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Because the fetch runs here, the detail reloads when ShangJiaHuiFuActivity finishes
		// after a successful post. A reply that is now present switches the views to show it.
		postJson_api_shop_sugest_info.execute(PingJiaXiangQiangActivity.this);		
	}
	
	public void initValue() {
		title_tv.setText("评价详情");	
	}

	public void setListener() {
		back_rel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * True only when there is an active network that is connected or connecting; with no active
	 * network the result is false.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
	
}
