/*
 * Shows a shop's orders in a pull-to-refresh list with four filter tabs, and lets the user confirm
 * two order actions from list rows. One request object, built in initView, is reused for every
 * load: tabs set its type, the refresh handlers set its page, and its callback either replaces the
 * list for page-one loads or appends later pages. initPull wires the refresh listener and starts a
 * load. It runs again after a tab change or a successful action, so the list reloads from page
 * one. The adapter calls jiedan and tongyi with an order id; each asks for confirmation, posts a
 * request with the shop id and that id, and reloads on success.
 */
package com.module.template.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.DingDanGuanLiListViewAdapter;
import com.module.template.conn.PostJson_api_shop_order;
import com.module.template.conn.PostJson_api_shop_order_agree;
import com.module.template.conn.PostJson_api_shop_order_take;
import com.module.template.dialog.MyAlertDialog;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the four tabs and as the adapter's JieDan and TongYi callbacks.
 */
public class DingDanGuanliFragment extends Fragment implements View.OnClickListener, DingDanGuanLiListViewAdapter.JieDan, DingDanGuanLiListViewAdapter.TongYi{
	
	/**
	 * The wrapper owns the refresh indicators; listview is the ListView inside it that holds the
	 * adapter.
	 */
	private PullToRefreshListView mylistview;
	ListView listview;

	private DingDanGuanLiListViewAdapter dingDanGuanLiListViewAdapter;
	/**
	 * This list is passed to the adapter, and the request callback edits this same list and then
	 * notifies the adapter, so the field must not be replaced with a new list.
	 */
	private List<PostJson_api_shop_order.DingDanGuanLiBean> dingDanGuanLiBeanList = new ArrayList<PostJson_api_shop_order.DingDanGuanLiBean>();

	
	private TextView daijiedan_tv;
	
	private TextView yijiedan_tv;
	
	private TextView tuidan_tv;
	
	private TextView quanbu_tv;

	/**
	 * Holds the last successful response. Pull-up reads its ispage and nextpage to decide whether
	 * to load more and which page. It stays null until a load succeeds.
	 */
	PostJson_api_shop_order.Info jsoninfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.shouye_fragment, container, false);
		
		view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because setListener and initPull use the views and the request
		// object it creates.
		initView();
		initValue();
		setListener();
		initPull();
	}
	

	public void initView(){
		mylistview = (PullToRefreshListView) getView().findViewById(R.id.mylistview);
		// Pull refresh stays off here until initPull turns it on and starts the first load.
		mylistview.setPullRefreshEnabled(false);
		listview = mylistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setDivider(null);

		daijiedan_tv = (TextView)getView().findViewById(R.id.daijiedan_tv);
		yijiedan_tv = (TextView)getView().findViewById(R.id.yijiedan_tv);
		tuidan_tv = (TextView)getView().findViewById(R.id.tuidan_tv);
		quanbu_tv = (TextView)getView().findViewById(R.id.quanbu_tv);

		
		dingDanGuanLiListViewAdapter = new DingDanGuanLiListViewAdapter(getActivity(), dingDanGuanLiBeanList,this,this);
		listview.setAdapter(dingDanGuanLiListViewAdapter);

		// Built once and reused: tab clicks change type, the refresh handlers change page, and
		// each execute call resends it with the current values.
		postJson_api_shop_order = new PostJson_api_shop_order(BaseApplication.getInstance().getshopid()+"", "1", "1", new AsyCallBack<PostJson_api_shop_order.Info>(){

			@Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
            }

			@Override
            public void onSuccess(String toast, int type, PostJson_api_shop_order.Info info) throws Exception {
                super.onSuccess(toast, type, info);
				jsoninfo = info;
				// Both indicators are closed, whichever direction started the load.
				mylistview.onPullUpRefreshComplete();
				mylistview.onPullDownRefreshComplete();

				Log.e("type",""+type);
				// Pull-down passes 0 to execute and pull-up passes 1. A page-one load replaces the
				// list; a later page is appended. For example, after a 10-row page one, a pull-up
				// with nextpage "2" adds page two's rows below those 10.
				if(type==0){

					dingDanGuanLiBeanList.clear();

					if(info.bannerLists.size()>0){

						dingDanGuanLiBeanList.addAll(info.bannerLists);

						dingDanGuanLiListViewAdapter.notifyDataSetInvalidated();
					}else{
						
						// An empty first page still clears the list and notifies the adapter, so
						// the previous tab's rows disappear before the toast.
						dingDanGuanLiListViewAdapter.notifyDataSetInvalidated();

						Toast.makeText(getActivity(),"暂无订单信息!",Toast.LENGTH_SHORT).show();
					}

				}else{

					dingDanGuanLiBeanList.addAll(info.bannerLists);

					dingDanGuanLiListViewAdapter.notifyDataSetChanged();

				}
			}

			@Override
            public void onFail(String toast, int type) throws Exception {
                // On failure only the indicators are closed; the list and jsoninfo keep their last
                // contents.
                super.onFail(toast, type);
				mylistview.onPullUpRefreshComplete();
				mylistview.onPullDownRefreshComplete();
			}

			@Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
			}
		});

	}

	PostJson_api_shop_order postJson_api_shop_order;
	
	public void initValue(){

    }
	
	public void setListener(){
		daijiedan_tv.setOnClickListener(this);
		yijiedan_tv.setOnClickListener(this);
		tuidan_tv.setOnClickListener(this);
		quanbu_tv.setOnClickListener(this);
    }
	

	private void initPull() {
		// A new load starts from page one; the last response no longer describes this list.
		jsoninfo = null;
		// Loading more is driven by scrolling to the end of the list, not by a pull-up gesture.
		mylistview.setPullRefreshEnabled(true);
		mylistview.setScrollLoadEnabled(true);
		mylistview.setPullLoadEnabled(false);
		// Both handlers read the shared request object, so the current tab's type carries into
		// every page load.
		mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down always restarts at page one with the current tab's type, and the 0
				// passed to execute makes the callback replace the list.
				postJson_api_shop_order.page = "1";
				postJson_api_shop_order.execute(getActivity(), false, 0);
			}

            @Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				if(jsoninfo!=null){
					// Requests the next page only when the last response says more exist. jsoninfo
					// is cleared when a tab is chosen, so it never describes another tab.
					if (jsoninfo.ispage.equals("1")) {
						postJson_api_shop_order.page = jsoninfo.nextpage;
						postJson_api_shop_order.execute(getActivity(), false, 1);
					}else{
						// The indicators must be closed here because no request will run to close
						// them.
						Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();

						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
					}
				}else {
					Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();

					mylistview.onPullUpRefreshComplete();
					mylistview.onPullDownRefreshComplete();

				}
			}
		});
		// Starts a refresh after a 500 ms delay; this is what loads the list each time initPull is
		// called.
		mylistview.doPullRefreshing(true, 500);
	}
	/**
	 * Closes both indicators either way; only when no network is found does it also show a toast.
	 */
	public void downrefsh(){
		if (!isNetworkConnected()){

			mylistview.onPullDownRefreshComplete();
			mylistview.onPullUpRefreshComplete();

			Toast.makeText(getActivity(), "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		}else{

			mylistview.onPullDownRefreshComplete();
			mylistview.onPullUpRefreshComplete();
		}
	}

	/**
	 * A network that is still connecting counts as connected. With no active network, ni is null
	 * and the method returns false.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.daijiedan_tv:
				daijiedan_tv.setTextColor(Color.parseColor("#ffffff"));
				daijiedan_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));

				yijiedan_tv.setTextColor(Color.parseColor("#555555"));
				yijiedan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				tuidan_tv.setTextColor(Color.parseColor("#555555"));
				tuidan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				quanbu_tv.setTextColor(Color.parseColor("#555555"));
				quanbu_tv.setBackgroundColor(Color.parseColor("#ffffff"));


				// Setting type is what makes the reload show this tab; page is also reset again in
				// onPullDownToRefresh.
				postJson_api_shop_order.page = "1";
				postJson_api_shop_order.type = "1";
				initPull();

				break;
			case R.id.yijiedan_tv:
				yijiedan_tv.setTextColor(Color.parseColor("#ffffff"));
				yijiedan_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));

				daijiedan_tv.setTextColor(Color.parseColor("#555555"));
				daijiedan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				tuidan_tv.setTextColor(Color.parseColor("#555555"));
				tuidan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				quanbu_tv.setTextColor(Color.parseColor("#555555"));
				quanbu_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				postJson_api_shop_order.page = "1";
				postJson_api_shop_order.type = "2";
				initPull();

				break;
			case R.id.tuidan_tv:
				tuidan_tv.setTextColor(Color.parseColor("#ffffff"));
				tuidan_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));

				daijiedan_tv.setTextColor(Color.parseColor("#555555"));
				daijiedan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				yijiedan_tv.setTextColor(Color.parseColor("#555555"));
				yijiedan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				quanbu_tv.setTextColor(Color.parseColor("#555555"));
				quanbu_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				postJson_api_shop_order.page = "1";
				postJson_api_shop_order.type = "3";
				initPull();

				break;
			case R.id.quanbu_tv:
				quanbu_tv.setTextColor(Color.parseColor("#ffffff"));
				quanbu_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));

				daijiedan_tv.setTextColor(Color.parseColor("#555555"));
				daijiedan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				yijiedan_tv.setTextColor(Color.parseColor("#555555"));
				yijiedan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				tuidan_tv.setTextColor(Color.parseColor("#555555"));
				tuidan_tv.setBackgroundColor(Color.parseColor("#ffffff"));

				postJson_api_shop_order.page = "1";
				postJson_api_shop_order.type = "4";
				initPull();

				break;

			default:
				break;
		}
	}

	@Override
	public void jiedan(final String oid) {

		final MyAlertDialog ad = new MyAlertDialog(getActivity());
		ad.setMessage("确定接单");
		ad.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();

				// The shop id is turned into a String with +"", and oid is the final parameter
				// captured from jiedan.
				PostJson_api_shop_order_take postJson_api_shop_order_take = new PostJson_api_shop_order_take(BaseApplication.getInstance().getshopid()+"",oid, new AsyCallBack<PostJson_api_shop_order_take.Info>(){
					@Override
					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					@Override
					public void onSuccess(String toast, int type, PostJson_api_shop_order_take.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						Toast.makeText(getActivity(),"已接单",Toast.LENGTH_SHORT).show();

						// Reloads from page one so the list is fetched again after the order
						// changes.
						initPull();

					}

					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						// On failure the list is left as it is, with only a toast.
						Toast.makeText(getActivity(),"接单失败",Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}
				});
				postJson_api_shop_order_take.execute(getActivity());

			}
		});
		ad.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
	}

	@Override
	public void tongyi(final String oid) {
		final MyAlertDialog ad = new MyAlertDialog(getActivity());
		ad.setMessage("同意退款");
		ad.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();

				PostJson_api_shop_order_agree postJson_api_shop_order_agree = new PostJson_api_shop_order_agree(BaseApplication.getInstance().getshopid()+"",oid, new AsyCallBack<PostJson_api_shop_order_agree.Info>(){
					@Override
					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					@Override
					public void onSuccess(String toast, int type, PostJson_api_shop_order_agree.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						Toast.makeText(getActivity(),"同意退款",Toast.LENGTH_SHORT).show();

						initPull();

					}

					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						Toast.makeText(getActivity(),"失败",Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}
				});
				postJson_api_shop_order_agree.execute(getActivity());

			}
		});
		ad.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});

	}
}
