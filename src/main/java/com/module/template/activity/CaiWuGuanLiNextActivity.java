/*
 * Lists one day's orders for the current shop, paged. The day arrives in the extras as "date" and
 * is shown as the title. A single request object is built in initValue and reused. Pull-down sets
 * its page to "1" and runs with type 0, which replaces the list. Loading more runs with the last
 * response's nextpage and type 1, which appends. The last response, jsoninfo, decides whether
 * another page exists. initPull must run after initValue because its listeners use that request
 * object. Tapping a row opens DingDanXiangQingActivity with that order's id.
 */
package com.module.template.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.CaiWuGuanLiNextListViewAdapter;
import com.module.template.bean.CaiWuGuanLiNextBean;
import com.module.template.conn.PostJson_api_shop_order_day;
import com.module.template.conn.PostJson_api_shop_order_day.Info;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class CaiWuGuanLiNextActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;//title的返回的按钮
    private TextView title_tv;//title的文字
    private PullToRefreshListView mylistview;//上拉下拉listview
    ListView listview;//下拉的listview
    private CaiWuGuanLiNextListViewAdapter caiWuGuanLiNextListViewAdapter;//listview的adapter
    /**
     * Shared by reference with the adapter, so it is changed in place and then the adapter is
     * notified; it is never reassigned.
     */
    private List<CaiWuGuanLiNextBean> caiWuGuanLiNextBeans = new ArrayList<>();//listview的数据
    private PostJson_api_shop_order_day postJson_api_shop_order_day;//接口
    /**
     * Null until the first successful response; pull-up treats null as "no more data".
     */
    private Info jsoninfo;//接口返回的数据
    private Bundle bundle;//接受的bundle
    /**
     * Null when the intent has no extras, in which case the title and the request both get null.
     */
    private String date;//日期的字符串数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.caiwudingdannext_activity);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            date = bundle.getString("date", "");
        }
        initView();
        initValue();
        setListener();
        initPull();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(date);
        back_rel.setVisibility(View.VISIBLE);
        mylistview = (PullToRefreshListView) findViewById(R.id.mylistview);
        // Turned off during view setup and turned back on in initPull once the listener is
        // attached.
        mylistview.setPullRefreshEnabled(false);
        listview = mylistview.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);
        listview.setDivider(null);
    }

    public void initValue() {
        caiWuGuanLiNextListViewAdapter = new CaiWuGuanLiNextListViewAdapter(this, caiWuGuanLiNextBeans);
        listview.setAdapter(caiWuGuanLiNextListViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(CaiWuGuanLiNextActivity.this, DingDanXiangQingActivity.class);
                Bundle bundle = new Bundle();
                // The row index is used directly as the position in the backing list.
                bundle.putString("orderid", caiWuGuanLiNextBeans.get(i).orderid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Starts at page "1"; the type passed to each execute call comes back in onSuccess and
        // onFail and picks replace or append.
        postJson_api_shop_order_day = new PostJson_api_shop_order_day("" + BaseApplication.getInstance().getshopid(), date, "1", new AsyCallBack<Info>() {
            @Override
            public void onStart(int type) throws Exception {
                super.onStart(type);
            }

            @Override
            public void onSuccess(String toast, int type, Info info) throws Exception {
                super.onSuccess(toast, type, info);
                jsoninfo = info;
                // Both indicators are stopped because a response doesn't say which gesture started
                // it.
                mylistview.onPullUpRefreshComplete();
                mylistview.onPullDownRefreshComplete();
                Log.e("type", "" + type);
                // Type 0 is a fresh first page: the old rows are cleared first, so a refresh never
                // duplicates entries.
                if (type == 0) {
                    caiWuGuanLiNextBeans.clear();
                    if (info.bannerLists.size() > 0) {
                        caiWuGuanLiNextBeans.addAll(info.bannerLists);
                        caiWuGuanLiNextListViewAdapter.notifyDataSetInvalidated();
                    } else {
                        caiWuGuanLiNextListViewAdapter.notifyDataSetInvalidated();
                        // An empty first page still invalidates, so the cleared list shows as
                        // empty, and a toast tells the user.
                        Toast.makeText(CaiWuGuanLiNextActivity.this, "暂无信息!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Type 1 appends the next page after the existing rows, e.g. 20 rows plus a
                    // 20-row page 2 gives 40.
                    caiWuGuanLiNextBeans.addAll(info.bannerLists);
                    caiWuGuanLiNextListViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure only the indicators stop; the rows already shown are kept.
                mylistview.onPullUpRefreshComplete();
                mylistview.onPullDownRefreshComplete();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
    }

    public void setListener() {
        back_rel.setOnClickListener(this);
    }

    private void initPull() {
        mylistview.setPullRefreshEnabled(true);
        mylistview.setScrollLoadEnabled(true);
        mylistview.setPullLoadEnabled(false);
        mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> objectPullToRefreshBase) {
                // Resets paging so a pull-down always reloads from the first page.
                postJson_api_shop_order_day.page = "1";
                postJson_api_shop_order_day.execute(CaiWuGuanLiNextActivity.this, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> objectPullToRefreshBase) {
                // More data exists only while the last response has ispage "1"; its nextpage
                // becomes the requested page, e.g. "2" after page 1.
                if (jsoninfo != null && jsoninfo.ispage.equals("1")) {
                    postJson_api_shop_order_day.page = jsoninfo.nextpage;
                    postJson_api_shop_order_day.execute(CaiWuGuanLiNextActivity.this, false, 1);
                } else {
                    Toast.makeText(CaiWuGuanLiNextActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    // Closes the indicators here as well, since no request will arrive to close
                    // them.
                    mylistview.onPullUpRefreshComplete();
                    mylistview.onPullDownRefreshComplete();
                }

            }
        });
        // Starts a refresh on open; page 1 is requested only from onPullDownToRefresh, with type
        // 0.
        mylistview.doPullRefreshing(true, 500);
    }


    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Same check as BaseApplication.isNetworkConnected, done on this activity's context.
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rel:
                finish();
                break;
        }

    }


}
