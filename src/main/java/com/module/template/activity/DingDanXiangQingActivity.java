/*
 * Shows one shop order's details. onCreate reads the order id from the launching intent, then
 * initView binds the views and at once posts the order-info request with the shop id and that id.
 * When the reply arrives, the success callback fills the header texts and hands the returned dish
 * list to a list adapter. It also reveals the content container and wires the phone icon to a
 * call-confirmation dialog. Until that reply, the container keeps the visibility the layout gives
 * it, and the phone icon has no click handler.
 */
package com.module.template.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.DingDanXiangQingCaiPinListViewAdapter;
import com.module.template.bean.DingDanXiangQingCaiPinListViewBean;
import com.module.template.conn.PostJson_api_shop_order_info;
import com.module.template.dialog.MyAlertDialog;
import com.module.template.widget.MyListView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class DingDanXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;
    private LinearLayout linear;
    private TextView dingdanbianhao_tv;
    private TextView dingdanshijian_tv;
    private MyListView mylistview;
    private TextView fenshu_tv;
    private TextView jiage_tv;
    private TextView name_tv;
    private TextView phone_tv;
    private TextView songcanxinxi_tv;
    private ImageView phone_img;
    private List<DingDanXiangQingCaiPinListViewBean> dingDanXiangQingCaiPinListViewBeans = new ArrayList<>();
    private DingDanXiangQingCaiPinListViewAdapter dingDanXiangQingCaiPinListViewAdapter;
    private PostJson_api_shop_order_info postJson_api_shop_order_info;
    /**
     * Order id sent with the info request. It stays null when the activity starts without extras,
     * and becomes an empty string when extras exist without an "orderid" key.
     */
    private String orderid;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dingdanxiangqing_activity);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            orderid = bundle.getString("orderid", "");
        }
        // initView must run after orderid is read, because initView builds and sends the request
        // with that value.
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        linear = (LinearLayout) findViewById(R.id.linear);
        dingdanbianhao_tv = (TextView) findViewById(R.id.dingdanbianhao_tv);
        dingdanshijian_tv = (TextView) findViewById(R.id.dingdanshijian_tv);
        phone_img = (ImageView) findViewById(R.id.phone_img);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        fenshu_tv = (TextView) findViewById(R.id.fenshu_tv);
        jiage_tv = (TextView) findViewById(R.id.jiage_tv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        songcanxinxi_tv = (TextView) findViewById(R.id.songcanxinxi_tv);
        // The shop id becomes a string by concatenation with an empty string. The request runs
        // only at the end of this method, so the callbacks always find the views already bound.
        postJson_api_shop_order_info = new PostJson_api_shop_order_info("" + BaseApplication.getInstance().getshopid(), orderid, new AsyCallBack<PostJson_api_shop_order_info.Info>() {
            @Override
            public void onStart(int t) throws Exception {
                super.onStart(t);
            }

            @Override
            public void onSuccess(String toast, int type, final PostJson_api_shop_order_info.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // The details area is made visible only here, so it is revealed only by a
                // successful reply; onFail adds nothing beyond the superclass.
                linear.setVisibility(View.VISIBLE);
                dingdanbianhao_tv.setText("订单编号:" + info.ordernumber);
                dingdanshijian_tv.setText("订单时间:" + info.posttime);
                fenshu_tv.setText(info.number + "份");
                jiage_tv.setText("￥" + info.account);
                name_tv.setText("联系人名:" + info.name);
                phone_tv.setText("联系电话:" + info.telephone);
                songcanxinxi_tv.setText("送餐信息:" + info.address);
                // A new adapter is built on every successful reply. It wraps the list carried in
                // the response, not the activity's own list field.
                dingDanXiangQingCaiPinListViewAdapter = new DingDanXiangQingCaiPinListViewAdapter(DingDanXiangQingActivity.this, info.bannerLists);
                mylistview.setAdapter(dingDanXiangQingCaiPinListViewAdapter);
                // The listener is attached here rather than in setListener because the call action
                // needs the telephone from this reply. info is final so the nested listeners can
                // capture it.
                phone_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MyAlertDialog ad = new MyAlertDialog(DingDanXiangQingActivity.this);
                        ad.setMessage("拨打电话");
                        ad.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ad.dismiss();
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which Android permits only with the CALL_PHONE
                                // permission. The number is the response's telephone behind the
                                // tel: scheme.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + info.telephone));
                                startActivity(intent);
                            }
                        });
                        ad.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel only closes the dialog and places no call.
                                ad.dismiss();
                            }
                        });
                    }
                });

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);

            }
        });
        postJson_api_shop_order_info.execute(this);

    }

    public void initValue() {
        title_tv.setText("订单详情");
    }

    public void setListener() {
        back_rel.setOnClickListener(this);
    }

    /**
     * Returns true when an active network exists and is connected or still connecting. It returns
     * false when there is no active network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.back_rel:
                finish();
                break;
            default:
                break;
        }
    }
}
