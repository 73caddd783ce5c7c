/*
 * Hosts three tab fragments in one container and switches between them by hiding the visible one
 * and showing the chosen one. onCreate builds the three tab views and all three fragment objects,
 * but adds only the first to the container. Each other fragment is added the first time its tab is
 * clicked. onTabClicked maps the clicked view to an index, recolours the tabs and swaps fragments,
 * and currentTabIndex records which fragment is visible.
 */
package com.module.template.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.module.template.R;
import com.module.template.fragment.DingDanGuanliFragment;
import com.module.template.fragment.MenDianGuanLiFragment;
import com.module.template.fragment.SheZhiFragment;

/**
 * 主界面: 订单管理, 门店管理 and 设置 tabs at the bottom.
 */
public class MainActivity extends BaseActivity {
    private TextView[] tabs;
    private Fragment[] fragments;
    private int index;
    /**
     * Index of the visible fragment; it starts at 0, which matches the fragment onCreate adds.
     */
    private int currentTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // the tabs add their fragments anew, so none is restored
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.dingdanguanli_tv),
                (TextView) findViewById(R.id.mendianguanli_tv), (TextView) findViewById(R.id.shezhi_tv)};
        fragments = new Fragment[]{new DingDanGuanliFragment(), new MenDianGuanLiFragment(), new SheZhiFragment()};
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragments[0])
                .show(fragments[0]).commit();
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.dingdanguanli_tv:
                index = 0;
                break;
            case R.id.mendianguanli_tv:
                index = 1;
                break;
            case R.id.shezhi_tv:
                index = 2;
                break;
        }
        // The chosen tab turns #0dd0bb and the others #565656, even when the same tab is clicked
        // again.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#0dd0bb" : "#565656"));
        }
        // Clicking the tab already shown skips the transaction; an id outside the three cases
        // leaves index at its last value.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // A fragment can be added only once, so later visits only show it.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }
}
