/*
 * Shows the shop's bank cards in a list loaded from the server, and lets the user either pick a
 * card or delete one, depending on a launch flag. onCreate reads the "isfanhui" extra and builds
 * the views plus one reusable list request. onResume sets the title and listeners again and
 * re-runs that request, so the list reloads each time the screen comes back, such as after adding
 * a card. Each successful reply replaces the adapter and is kept in jsoninfo, which the item
 * listeners index by row position. In pick mode a tap stores the card's id and title in static
 * BaseApplication fields; otherwise a long press asks for confirmation, deletes the card held in
 * bankid and reloads the list.
 */
package com.module.template.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.adapter.WoDeYinHangKaListViewAdapter;
import com.module.template.bean.WoDeYinHangKaBean;
import com.module.template.conn.PostJson_api_shop_bank;
import com.module.template.conn.PostJson_api_shop_bank.Info;
import com.module.template.conn.PostJson_api_shop_bank_delete;
import com.module.template.dialog.MyAlertDialog;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class WodeYinHangKaActivity extends BaseActivity implements OnClickListener {


    private RelativeLayout back_rel, add_yinhangka_rel;
    private TextView title_tv;
    private PostJson_api_shop_bank postJson_api_shop_bank;
    private WoDeYinHangKaListViewAdapter woDeYinHangKaListViewAdapter;
    private List<WoDeYinHangKaBean> woDeYinHangKaBeanList = new ArrayList<WoDeYinHangKaBean>();
    /**
     * Latest reply from the card list request; both item listeners read cards from its bannerLists
     * by row position, so it must be the same list the adapter shows.
     */
    private Info jsoninfo;
    private Bundle bundle;
    /**
     * Set from the launch extra: true makes a tap select a card and return, false makes a long
     * press offer deletion instead.
     */
    private boolean isfanhui;
    /**
     * Card id from the last long press; the confirm dialog reads it only when the user presses the
     * positive button.
     */
    private String bankid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wodeyinhangka_activity);
        // Extras may be absent, in which case isfanhui keeps its default false and the screen
        // opens in delete mode.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            isfanhui = bundle.getBoolean("isfanhui", false);
        }
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        initValue();
        setListener();// 控件监听
        // Runs on every resume, not only after creation, so coming back from the add-card screen
        // shows the new card.
        postJson_api_shop_bank.execute(this, false);

    }


    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        add_yinhangka_rel = (RelativeLayout) findViewById(R.id.add_yinhangka_rel);
        add_yinhangka_rel.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.listview);
        listview.setDivider(null);
        // Built once and reused: onResume and the delete callback both call execute on this same
        // object. Adding an empty string turns the shop id into the string the request takes.
        postJson_api_shop_bank = new PostJson_api_shop_bank(BaseApplication.getInstance().getshopid() + "", new AsyCallBack<Info>() {
            @Override
            public void onStart(int t) throws Exception {
                super.onStart(t);
            }

            @Override
            public void onSuccess(String toast, int type, Info info)
                    throws Exception {
                super.onSuccess(toast, type, info);
                jsoninfo = info;
                // A new adapter is built for each reply rather than updating the old one, so the
                // rows always match jsoninfo.bannerLists from the latest reply.
                woDeYinHangKaListViewAdapter = new WoDeYinHangKaListViewAdapter(WodeYinHangKaActivity.this, info.bannerLists);
                listview.setAdapter(woDeYinHangKaListViewAdapter);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
            }
        });
    }

    public void initValue() {
        title_tv.setText("我的银行卡");
    }

    public void setListener() {

        back_rel.setOnClickListener(this);
        add_yinhangka_rel.setOnClickListener(this);
        // Only one of the two item listeners is installed, chosen by the launch flag; since
        // setListener runs on each resume, the chosen listener is set again each time.
        if (isfanhui) {

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes jsoninfo.bannerLists, the same list given to the adapter,
                    // so the tapped row maps to its card. The choice is handed back through static
                    // fields on BaseApplication, not through a result intent.
                    BaseApplication.bankid = jsoninfo.bannerLists.get(position).id;
                    BaseApplication.bankname = jsoninfo.bannerLists.get(position).title;
                    BaseApplication.INSTANCE.finishActivity();
                }
            });
        } else {
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Keeps the card id in a field because the dialog's button callback runs
                    // later, after this listener has returned.
                    bankid = jsoninfo.bannerLists.get(i).id;
                    confirmDeleteCard();
                    // The long press is reported as not consumed; in this mode no item click
                    // listener is set.
                    return false;
                }
            });
        }
    }


    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取NetworkInfo对象
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rel:
                finish();
                break;
            case R.id.add_yinhangka_rel:
                Intent intent = new Intent();
                intent.setClass(WodeYinHangKaActivity.this, TianJiaYinHangKaActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    ListView listview;

    /**
     * Builds a confirm dialog; only the positive button sends the delete request, and it uses
     * bankid as it stands when that button is pressed.
     */
    public void confirmDeleteCard() {
        final MyAlertDialog ad = new MyAlertDialog(this);
        ad.setMessage("是否删除银行卡");
        ad.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                PostJson_api_shop_bank_delete postJson_api_shop_bank_delete = new PostJson_api_shop_bank_delete(BaseApplication.getInstance().getshopid() + "", bankid,
                        new AsyCallBack<PostJson_api_shop_bank_delete.Info>() {
                            @Override
                            public void onSuccess(String toast, int type,
                                                  PostJson_api_shop_bank_delete.Info info)
                                    throws Exception {
                                super.onSuccess(toast, type, info);

                                Toast.makeText(WodeYinHangKaActivity.this, toast, Toast.LENGTH_SHORT)
                                        .show();
                                // Re-runs the shared list request so the deleted card drops out;
                                // its onSuccess builds a fresh adapter.
                                postJson_api_shop_bank.execute(WodeYinHangKaActivity.this, false);
                            }

                            @Override
                            public void onFail(String toast, int type)
                                    throws Exception {
                                super.onFail(toast, type);
                                Toast.makeText(WodeYinHangKaActivity.this, toast, Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onEnd(String toast, int type)
                                    throws Exception {
                                super.onEnd(toast, type);

                            }
                        });
                postJson_api_shop_bank_delete.execute(WodeYinHangKaActivity.this);
            }
        });
        ad.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }

}
