/*
 * Lets the shop refuse an order with a chosen reason. onCreate reads the order id from the extras,
 * then initView requests the list of refusal reasons with the argument "2". The reply fills the
 * list, preselects the first reason's title into liyou, and installs a tap handler that marks one
 * reason as checked. Pressing submit sends the shop id, order id and current liyou in a refuse
 * request. Success shows the server message and closes the screen; failure only shows the message.
 */
package com.module.template.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.JuJueLiYouListViewAdapter;
import com.module.template.bean.JuJueLiYouBean;
import com.module.template.conn.PostJson_api_order_reason;
import com.module.template.conn.PostJson_api_shop_order_refuse;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class JuJueLiYouActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;
    private ListView mylistview;
    private TextView tijiao_tv;
    private List<JuJueLiYouBean> juJueLiYouBeanList = new ArrayList<>();
    private JuJueLiYouListViewAdapter juJueLiYouListViewAdapter;
    PostJson_api_order_reason postJson_api_order_reason;
    /**
     * Order being refused. It is null when the activity has no extras, and an empty string when
     * the extras lack "oid".
     */
    private String oid;
    private String liyou;//拒绝原因
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jujueyuanyin_activity);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            oid = bundle.getString("oid", "");
        }
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        tijiao_tv = (TextView) findViewById(R.id.tijiao_tv);
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        back_rel.setVisibility(View.VISIBLE);
        title_tv.setText("拒绝原因");
        mylistview = (ListView) findViewById(R.id.mylistview);
        // The "2" argument is passed unchanged to the reason request. The reasons shown come
        // entirely from the server's reply.
        postJson_api_order_reason = new PostJson_api_order_reason("2", new AsyCallBack<PostJson_api_order_reason.Info>() {
            @Override
            public void onStart(int t) throws Exception {
                super.onStart(t);
            }

            @Override
            public void onSuccess(String toast, int type, final PostJson_api_order_reason.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                juJueLiYouListViewAdapter = new JuJueLiYouListViewAdapter(JuJueLiYouActivity.this, info.bannerLists);
                mylistview.setAdapter(juJueLiYouListViewAdapter);

                // The first reason is the default, so pressing submit without tapping sends it.
                // Before the list loads, liyou is null and submit sends nothing.
                liyou = info.bannerLists.get(0).title;
                // The tap handler is installed only once reasons arrive, so taps before loading
                // change nothing.
                mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Single choice: every item's ischeck is cleared first, then the tapped
                        // one is set. For example, tapping position 2 after position 0 leaves only
                        // item 2 checked, and liyou follows the tap.
                        for (int i = 0; i < info.bannerLists.size(); i++) {
                            info.bannerLists.get(i).ischeck = false;
                        }
                        info.bannerLists.get(position).ischeck = true;
                        liyou = info.bannerLists.get(position).title;
                        // Redraws the rows so the check marks match the flags just changed.
                        juJueLiYouListViewAdapter.notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);

            }
        });
        postJson_api_order_reason.execute(this, false);

    }

    public void initValue() {

    }

    /**
     * Only back and submit are wired here. List taps get their listener in the reason request's
     * success callback.
     */
    public void setListener() {
        back_rel.setOnClickListener(this);
        tijiao_tv.setOnClickListener(this);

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
        switch (v.getId()) {
            case R.id.tijiao_tv:
                // Each tap builds and sends a new refuse request, using the reason selected at the
                // moment of the tap; before the reasons have loaded nothing is sent.
                if (liyou == null) break;
                PostJson_api_shop_order_refuse postJson_api_shop_order_refuse = new PostJson_api_shop_order_refuse("" + BaseApplication.getInstance().getshopid(), oid, liyou, new AsyCallBack<PostJson_api_shop_order_refuse.Info>() {
                    @Override
                    public void onStart(int t) throws Exception {
                        super.onStart(t);
                    }

                    @Override
                    public void onSuccess(String toast, int type, PostJson_api_shop_order_refuse.Info info) throws Exception {
                        // On success the server's message is shown and the screen closes,
                        // returning to whatever launched it.
                        super.onSuccess(toast, type, info);
                        Toast.makeText(JuJueLiYouActivity.this, toast, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // On failure the screen stays open, so another reason can be chosen and
                        // submitted with a new request.
                        Toast.makeText(JuJueLiYouActivity.this, toast, Toast.LENGTH_SHORT).show();

                    }
                });
                postJson_api_shop_order_refuse.execute(this);

                break;

            case R.id.back_rel:
                // Leaves without sending a refusal; the order is not changed by this screen.
                finish();
                break;
            default:
                break;
        }
    }
}
