/*
 * Shows two tabs, each backed by a fragment created up front, and swaps them in one container.
 * Only the first fragment is added at start. onTabClicked recolors the two labels, toggles their
 * underline views, and hides the current fragment while showing the chosen one, adding it on first
 * use.
 */
package com.module.template.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.template.R;
import com.module.template.fragment.ChuXuKaFragment;
import com.module.template.fragment.XinYongKaFragment;

/**
 * 支持银行
 */
public class ZhiChiYinHangActivity extends BaseActivity {
    private ChuXuKaFragment chuXuKaFragment;// 储蓄卡
    private XinYongKaFragment xinYongKaFragment;// 信用卡

    private TextView title_tv;// 标题
    private RelativeLayout back_rel,yonghu_rel,qiye_rel;
    private  TextView yonghu_tv,qiye_tv;
    private View yonghu_view,qiye_view;
    /**
     * Indexed by tab: 0 for yonghu_rel, 1 for qiye_rel; index and currentTabIndex both point into
     * this array.
     */
    private Fragment[] fragments;
    private int index;
    /**
     * Starts at 0, matching the fragment added in initView.
     */
    private int currentTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // the tabs add their fragments anew, so none is restored
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.zhichiyinhang_activity);
        initView();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        back_rel.setVisibility(View.VISIBLE);

        back_rel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("支持银行");
        yonghu_rel=(RelativeLayout) findViewById(R.id.yonghu_rel);
        yonghu_tv=(TextView) findViewById(R.id.yonghu_tv);
        yonghu_view=findViewById(R.id.yonghu_view);
        qiye_rel=(RelativeLayout) findViewById(R.id.qiye_rel);
        qiye_tv=(TextView) findViewById(R.id.qiye_tv);
        qiye_view=findViewById(R.id.qiye_view);

        chuXuKaFragment = new ChuXuKaFragment();//储蓄卡
        xinYongKaFragment = new XinYongKaFragment();//信用卡

        fragments = new Fragment[]{chuXuKaFragment,xinYongKaFragment};
        // Only the first tab's fragment is added now; the second is added on its first click.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, chuXuKaFragment)
                .show(chuXuKaFragment).commit();
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.yonghu_rel:
                index = 0;
                // The selected tab's label takes one color and the other label the second; the two
                // cases swap them.
                yonghu_tv.setTextColor(Color.parseColor("#0dd0bb"));
                qiye_tv.setTextColor(Color.parseColor("#565656"));
                yonghu_view.setVisibility(View.VISIBLE);
                qiye_view.setVisibility(View.GONE);
                break;
            case R.id.qiye_rel:
                index = 1;
                yonghu_tv.setTextColor(Color.parseColor("#565656"));
                qiye_tv.setTextColor(Color.parseColor("#0dd0bb"));
                yonghu_view.setVisibility(View.GONE);
                qiye_view.setVisibility(View.VISIBLE);
                break;

        }
        // Clicking the tab already shown changes no fragments, and a view with another id leaves
        // index unchanged, so nothing switches either. Example: from tab 0, clicking qiye_rel
        // hides fragments[0], adds fragments[1] the first time, then shows it.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Hidden fragments stay added to the manager, so each fragment is added once and keeps
            // its state across switches.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

}
