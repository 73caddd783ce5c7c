/*
 * Shows a shop-management screen with three panels: shop details, finance records and customer
 * reviews. Tapping one of the three tab labels highlights it, shows its panel and hides the other
 * two. Three request objects are built once in initView, kept in fields and run again later. The
 * finance and review requests have their page and date fields changed in place before each run.
 * Each callback writes its results into the labels or into a list that an adapter shares. A page-1
 * response (type 0) replaces the list, and a later page (type 1) appends to it. The open/closed
 * label is also a button that asks for confirmation and then sends the new status.
 */
package com.module.template.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.module.round.RoundedImageView;
import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.activity.BianJiNickActivity;
import com.module.template.activity.CaiWuGuanLiNextActivity;
import com.module.template.activity.JinBiTiXianActivity;
import com.module.template.activity.PingJiaXiangQiangActivity;
import com.module.template.activity.ShangjiaHuoDongActivity;
import com.module.template.activity.WodeYinHangKaActivity;
import com.module.template.adapter.CaiWuGuanLiListViewAdapter;
import com.module.template.adapter.YongHuPingLunListViewAdapter;
import com.module.template.bean.CaiWuGuanLiListViewBean;
import com.module.template.bean.YongHuPingJiaBean;
import com.module.template.conn.PostJson_api_shop_account;
import com.module.template.conn.PostJson_api_shop_info;
import com.module.template.conn.PostJson_api_shop_iswork;
import com.module.template.conn.PostJson_api_shop_sugest;
import com.module.template.dialog.MyAlertDialog;
import com.module.template.util.URLs;
import com.module.template.widget.DoubleDatePickerDialog;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment behind the three tabs. It is also the click listener for the tab labels and the two
 * finance rows, which are wired in setListener and dispatched by view id in onClick.
 */
public class MenDianGuanLiFragment extends Fragment implements
        OnClickListener {

    /**
     * Both pull-to-refresh wrappers start with pulling turned off in initView. Pulling is turned
     * on only when the finance or review tab is first selected.
     */
    private PullToRefreshListView caiwuguanlilistview, mylistview;
    /**
     * The plain ListViews held inside the two wrappers, taken from getRefreshableView. Adapters
     * and item clicks are attached to these.
     */
    ListView caiwulistview, listview;
    private LinearLayout yonghupingjia_linear, caiwuguanli_linear; // 用户评价，财务管理
    private TextView caiwuguanli_tv, yonghupingjia_tv; // 财务管理，用户评价
    private TextView mendianxinxi_tv, shangjiahuodong_tv, shangjiadianhua_tv,
            shangjiadizhi_tv, sfyingye_tv, zhanghuyue_num_tv, zongyingyee_num_tv,
            zongdingdanliang_num_tv, shangjia_name_tv, zongpinglun_num,
            manyi_num, bu_manyi_num;
    private RoundedImageView img;
    private RelativeLayout tixian_rel, wodeyinhangka_rel;// 提现，我的银行卡
    private TextView chaxun_tv;// 财务管理，按日期查询
    private YongHuPingLunListViewAdapter yongHuPingLunListViewAdapter;
    /**
     * The review rows shared with yongHuPingLunListViewAdapter. The sugest callback changes this
     * same list in place and then notifies the adapter, and item clicks read it by position.
     */
    private List<YongHuPingJiaBean> yongHuPingJiaBeans = new ArrayList<YongHuPingJiaBean>();
    /**
     * The finance rows shared with caiWuGuanLiListViewAdapter in the same way, filled by the
     * account callback.
     */
    private List<CaiWuGuanLiListViewBean> caiWuGuanLiListViewBeans = new ArrayList<CaiWuGuanLiListViewBean>();
    private CaiWuGuanLiListViewAdapter caiWuGuanLiListViewAdapter;
    private ScrollView scrollView;
    TextView start_tv, end_tv;
    private TextView introduce_tv;

    /**
     * The latest review response. Pull-up reads its ispage and nextpage to decide whether to load
     * another page, and it stays null until the first response arrives.
     */
    PostJson_api_shop_sugest.Info jsoninfo;
    /**
     * Built once in initView and run again on every onResume and every tap on the shop-info tab.
     * Its callback sets new click listeners each time.
     */
    private PostJson_api_shop_info postJson_api_shop_info; // 店铺信息

    PostJson_api_shop_sugest postJson_api_shop_sugest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without being attached, then passed through the application's
        // screen helper. The returned view is what getView() gives back later, which is why the
        // lookups in initView can only run after this method.
        return BaseApplication.ScaleScreenHelper
                .loadView((ViewGroup) inflater.inflate(
                        R.layout.mendianguanli_fragment, container, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. initView must come first because it finds the views and builds the
        // request objects that setListener and the lifecycle methods use.
        initView();
        initValue();
        setListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches shop info again each time the fragment comes back to the foreground, so the
        // header matches the server after any launched screen closes. This relies on initView
        // having built the request, because onActivityCreated runs before onResume.
        postJson_api_shop_info.execute(getActivity());// 店铺信息
    }

    /**
     * Looks up every view and builds the account, sugest and shop-info requests with their
     * callbacks. It also wires the query button and both date pickers, then starts the first
     * shop-info fetch. It needs getView() to be non-null.
     */
    public void initView() {

        caiwuguanlilistview = (PullToRefreshListView) this.getView()
                .findViewById(R.id.dingdanchaxun_listview);
        // Stays off until caiwuinitPull turns on pull-down and scroll loading when the finance tab
        // is opened.
        caiwuguanlilistview.setPullRefreshEnabled(false);

        caiwulistview = caiwuguanlilistview.getRefreshableView();
        caiwulistview.setVerticalScrollBarEnabled(false);
        caiwulistview.setDivider(null);
        caiWuGuanLiListViewAdapter = new CaiWuGuanLiListViewAdapter(
                getActivity(), caiWuGuanLiListViewBeans);
        caiwulistview.setAdapter(caiWuGuanLiListViewAdapter);
        // The tapped position indexes caiWuGuanLiListViewBeans directly, and only that row's date
        // is passed on to the detail screen.
        caiwulistview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaiWuGuanLiNextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("date",
                        caiWuGuanLiListViewBeans.get(position).date);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }

        });

        // The shop id becomes a string through + "". The begin and end times start empty, the same
        // value the query button and tab reset use for "no date limit", and the page is "1".
        api_shop_account = new PostJson_api_shop_account(BaseApplication
                .getInstance().getshopid() + "", "", "", "1",
                new AsyCallBack<PostJson_api_shop_account.Info>() {
                    @Override
                    public void onStart(int type) throws Exception {
                        super.onStart(type);

                    }

                    @Override
                    public void onSuccess(String toast, int type,
                                          PostJson_api_shop_account.Info info)
                            throws Exception {
                        super.onSuccess(toast, type, info);
                        // Kept so that pull-up paging and the withdraw row can read ispage,
                        // nextpage and balance from the latest finance response.
                        caiwuinfo = info;
                        // Both completion calls are made so the spinner stops whether a pull-down
                        // or a scroll load started it.
                        caiwuguanlilistview.onPullUpRefreshComplete();
                        caiwuguanlilistview.onPullDownRefreshComplete();
                        zhanghuyue_num_tv.setText(info.balance);
                        // The balance is also copied into a static field on the application
                        // object, where other screens can read it.
                        BaseApplication.jinbi_num = info.balance;
                        zongyingyee_num_tv.setText("￥" + info.account);
                        zongdingdanliang_num_tv.setText(info.orderacount);
                        Log.e("type", type + "");
                        // Pull-down and the query button run with type 0, and pull-up runs with 1.
                        // For example, page 1 holds 10 rows and page 2 holds 5. Type 0 clears the
                        // list and leaves 10 rows, then type 1 appends and gives 15.
                        if (type == 0) {
                            caiWuGuanLiListViewBeans.clear();
                            // When a first page comes back empty, the list is still cleared and
                            // the adapter invalidated, so rows from an earlier date range
                            // disappear before the "no information" toast shows.
                            if (info.bannerLists.size() > 0) {
                                caiWuGuanLiListViewBeans.addAll(info.bannerLists);
                                caiWuGuanLiListViewAdapter
                                        .notifyDataSetInvalidated();
                            } else {
                                caiWuGuanLiListViewAdapter
                                        .notifyDataSetInvalidated();
                                Toast.makeText(getActivity(), "暂无信息!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A later page is appended with no empty check, so an empty page
                            // simply leaves the list as it was.
                            caiWuGuanLiListViewBeans.addAll(info.bannerLists);
                            caiWuGuanLiListViewAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure only the spinners stop, and the current rows and totals stay.
                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        caiwuguanlilistview.onPullUpRefreshComplete();
                        caiwuguanlilistview.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });

        yonghupingjia_linear = (LinearLayout) this.getView().findViewById(
                R.id.yonghupingjia_linear);

        mylistview = (PullToRefreshListView) this.getView().findViewById(
                R.id.mylistview);
        mylistview.setPullRefreshEnabled(false);

        listview = mylistview.getRefreshableView();
        listview.setVerticalScrollBarEnabled(false);
        listview.setDivider(null);
        yongHuPingLunListViewAdapter = new YongHuPingLunListViewAdapter(
                getActivity(), yongHuPingJiaBeans);
        listview.setAdapter(yongHuPingLunListViewAdapter);
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The review row's id is passed under the extra key "orderid" to the review detail
                // screen.
                bundle.putString("orderid", yongHuPingJiaBeans.get(position).id);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), PingJiaXiangQiangActivity.class);
                getActivity().startActivity(intent);
            }

        });

        // The review request for this shop, starting at page "1". Its page field is rewritten by
        // the pull handlers in initPull.
        postJson_api_shop_sugest = new PostJson_api_shop_sugest(BaseApplication
                .getInstance().getshopid() + "", "1",
                new AsyCallBack<PostJson_api_shop_sugest.Info>() {

                    @Override
                    public void onStart(int type) throws Exception {
                        super.onStart(type);
                    }

                    @Override
                    public void onSuccess(String toast, int type,
                                          PostJson_api_shop_sugest.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        // Saved before the list is updated, so the next pull-up sees this
                        // response's paging flags.
                        jsoninfo = info;
                        mylistview.onPullUpRefreshComplete();
                        mylistview.onPullDownRefreshComplete();
                        // The total, satisfied and unsatisfied counts are shown on every response,
                        // including appended pages.
                        zongpinglun_num.setText(info.totlenumber);
                        manyi_num.setText(info.goodnumber);
                        bu_manyi_num.setText(info.badnumber);
                        Log.e("type", type + "");
                        // Same replace-or-append rule as the finance list: type 0 clears, and an
                        // empty first page clears and shows a toast.
                        if (type == 0) {
                            yongHuPingJiaBeans.clear();
                            if (info.bannerLists.size() > 0) {
                                yongHuPingJiaBeans.addAll(info.bannerLists);
                                yongHuPingLunListViewAdapter
                                        .notifyDataSetInvalidated();
                            } else {
                                yongHuPingLunListViewAdapter
                                        .notifyDataSetInvalidated();
                                Toast.makeText(getActivity(), "暂无信息!",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            yongHuPingJiaBeans.addAll(info.bannerLists);
                            yongHuPingLunListViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // A failed load only stops the spinners, and the review list is left as it
                        // was.
                        mylistview.onPullUpRefreshComplete();
                        mylistview.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                    }
                });

        scrollView = (ScrollView) this.getView().findViewById(R.id.scrollView);// 店铺基本信息
        // The shop-info panel is the one shown first. The other two panels are only shown from
        // onClick.
        scrollView.setVisibility(View.VISIBLE);

        zongyingyee_num_tv = (TextView) this.getView().findViewById(
                R.id.zongyingyee_num_tv);
        zhanghuyue_num_tv = (TextView) this.getView().findViewById(
                R.id.zhanghuyue_num_tv);
        img = (RoundedImageView) this.getView().findViewById(R.id.img);
        zongdingdanliang_num_tv = (TextView) this.getView().findViewById(
                R.id.zongdingdanliang_num_tv);
        sfyingye_tv = (TextView) this.getView().findViewById(R.id.sfyingye_tv);
        shangjiadianhua_tv = (TextView) this.getView().findViewById(
                R.id.shangjiadianhua_tv);
        mendianxinxi_tv = (TextView) this.getView().findViewById(
                R.id.mendianxinxi_tv);
        caiwuguanli_tv = (TextView) this.getView().findViewById(
                R.id.caiwuguanli_tv);
        yonghupingjia_tv = (TextView) this.getView().findViewById(
                R.id.yonghupingjia_tv);
        shangjia_name_tv = (TextView) this.getView().findViewById(
                R.id.shangjia_name_tv);

        zongpinglun_num = (TextView) this.getView().findViewById(
                R.id.zongpinglun_num);
        manyi_num = (TextView) this.getView().findViewById(R.id.manyi_num);

        shangjiahuodong_tv = (TextView) this.getView().findViewById(
                R.id.shangjiahuodong_tv);// 商家活动 点进去商家活动介绍
        shangjiadizhi_tv = (TextView) this.getView().findViewById(
                R.id.shangjiadizhi_tv);
        bu_manyi_num = (TextView) this.getView().findViewById(R.id.bu_manyi_num);

        caiwuguanli_linear = (LinearLayout) this.getView().findViewById(
                R.id.caiwuguanli_linear);

        tixian_rel = (RelativeLayout) this.getView()
                .findViewById(R.id.tixian_rel);

        chaxun_tv = (TextView) this.getView().findViewById(R.id.chaxun_tv);

        introduce_tv = (TextView) this.getView().findViewById(
                R.id.introduce_tv);
        wodeyinhangka_rel = (RelativeLayout) this.getView().findViewById(
                R.id.wodeyinhangka_rel);

        start_tv = (TextView) this.getView().findViewById(R.id.start_tv);
        end_tv = (TextView) this.getView().findViewById(R.id.end_tv);
        // Runs a new finance query for the chosen dates. The page is reset to "1" and type 0 is
        // passed, so the results replace the list instead of adding to it.
        chaxun_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                api_shop_account.begintime = start_tv.getText().toString()
                        .trim();
                api_shop_account.endtime = end_tv.getText().toString().trim();
                api_shop_account.page = "1";
                // If the label still shows the placeholder text instead of a picked date, an empty
                // begin time is sent.
                if (start_tv.getText().toString().trim().equals("开始日期")) {
                    api_shop_account.begintime = "";
                }
                if (end_tv.getText().toString().trim().equals("开始日期")) {
                    api_shop_account.endtime = "";
                }
                api_shop_account.execute(getActivity(), false, 0);
            }
        });

        start_tv.setOnClickListener(new OnClickListener() {
            // The Calendar is taken once, when initView creates this listener. So the picker
            // always opens at the day the view was set up, not the day of the tap.
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(
                        getActivity(), 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker,
                                                  int startYear, int startMonthOfYear,
                                                  int startDayOfMonth) {
                                // DatePicker months start at 0, so one is added. %d adds no zero
                                // padding, so month index 2 and day 7 end in "-3-7".
                                String textString = String.format("%d-%d-%d",
                                        startYear, startMonthOfYear + 1,
                                        startDayOfMonth);
                                // 开始日期文本框设置为textString
                                start_tv.setText(textString);
                                Log.e("textString", textString);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), false, "开始日期");
                dialog.show();
            }

        });
        end_tv.setOnClickListener(new OnClickListener() {
            // Like the start picker, this keeps the Calendar from listener creation, so it opens
            // on the same fixed day.
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(
                        getActivity(), 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker,
                                                  int startYear, int startMonthOfYear,
                                                  int startDayOfMonth) {
                                // The same formatting as the start date: the 0-based month gets
                                // one added and nothing is zero-padded.
                                String textString = String.format("%d-%d-%d",
                                        startYear, startMonthOfYear + 1,
                                        startDayOfMonth);
                                // 结束日期文本框设置为textString
                                end_tv.setText(textString);
                                Log.e("textString", textString);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), false, "结束日期");
                dialog.show();
            }

        });

        // The shop-info request. Its callback fills the header and attaches the click handlers
        // that depend on the loaded data.
        postJson_api_shop_info = new PostJson_api_shop_info(BaseApplication
                .getInstance().getshopid() + "",
                new AsyCallBack<PostJson_api_shop_info.Info>() {

                    @Override
                    public void onStart(int type) throws Exception {
                        super.onStart(type);
                    }

                    @Override
                    public void onSuccess(String toast, int type,
                                          final PostJson_api_shop_info.Info info)
                            throws Exception {
                        super.onSuccess(toast, type, info);
                        // The avatar path is added to URLs.IMGURL, and R.mipmap.shangjia is given
                        // as the fallback image.
                        BaseApplication.UtilAsyncBitmap.get(
                                URLs.IMGURL + info.avatar, img,
                                R.mipmap.shangjia);
                        shangjia_name_tv.setText(info.title);
                        // isopen 为 1 时营业中，否则闭店中
                        if (info.isopen.equals("1")) {
                            sfyingye_tv.setVisibility(View.VISIBLE);
                            sfyingye_tv.setText("营业中");
                            introduce_tv.setText("现在是餐厅营业时间,正常接受订单");
                        } else {
                            sfyingye_tv.setText("闭店中");
                            introduce_tv.setText("现在是餐厅休息时间,不接收订单");
                        }
                        shangjiadizhi_tv.setText(info.address);
                        shangjiadianhua_tv.setText(info.telephone);
                        // A new listener is set on every successful load and replaces the old one.
                        // Because info is final, each one captures the latest phone number.
                        shangjiadianhua_tv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", info.telephone);
                                intent.putExtras(bundle);
                                intent.setClass(getActivity(),
                                        BianJiNickActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        shangjiahuodong_tv.setText(info.content);
                        // The same holds here: the activity text passed on is the one from the
                        // most recent load.
                        shangjiahuodong_tv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("content", info.content);
                                intent.putExtras(bundle);
                                intent.setClass(getActivity(),
                                        ShangjiaHuoDongActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        // The open/close toggle is only attached after the first successful load,
                        // so tapping the label before that does nothing.
                        sfyingye_tv.setOnClickListener(new StatusToggleListener());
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
        // The first fetch when the view is set up. onResume sends the same request again.
        postJson_api_shop_info.execute(getActivity());// 店铺信息
    }

    public void initValue() {

    }

    /**
     * These five views send their clicks to onClick below, which tells them apart by view id. This
     * method needs initView to have run first.
     */
    public void setListener() {
        mendianxinxi_tv.setOnClickListener(this);
        caiwuguanli_tv.setOnClickListener(this);
        yonghupingjia_tv.setOnClickListener(this);
        tixian_rel.setOnClickListener(this);
        wodeyinhangka_rel.setOnClickListener(this);
    }

    /**
     * 用户评价ListView
     */
    private void initPull() {

        // Runs on every tap on the review tab. Pull-down and load-on-scroll are turned on and
        // pull-up dragging is turned off. Each call sets a fresh refresh listener in place of the
        // old one.
        mylistview.setPullRefreshEnabled(true);
        mylistview.setScrollLoadEnabled(true);
        mylistview.setPullLoadEnabled(false);
        mylistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down always goes back to page 1 with type 0, so the callback clears
                        // the list first.
                        postJson_api_shop_sugest.page = "1";
                        postJson_api_shop_sugest.execute(getActivity(), false, 0);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // jsoninfo is null before the first response. Otherwise ispage "1" means
                        // more pages exist. For example, a response with ispage "1" and nextpage
                        // "2" makes the next scroll load page 2 as an append.
                        if (jsoninfo != null && jsoninfo.ispage.equals("1")) {
                            postJson_api_shop_sugest.page = jsoninfo.nextpage;
                            postJson_api_shop_sugest.execute(getActivity(), false, 1);
                        } else {
                            Toast.makeText(getActivity(), "没有更多数据",
                                    Toast.LENGTH_SHORT).show();
                            // With nothing left to load, the spinners are stopped here, because no
                            // request will call the callback to stop them.
                            mylistview.onPullUpRefreshComplete();
                            mylistview.onPullDownRefreshComplete();
                        }

                    }
                });
        // Starts a refresh when the tab opens, which loads page 1 through the pull-down handler
        // set above.
        mylistview.doPullRefreshing(true, 500);
    }

    private void caiwuinitPull() {

        // The finance-tab counterpart of initPull, called on each finance tab tap after the dates
        // and page have been reset.
        caiwuguanlilistview.setPullRefreshEnabled(true);
        caiwuguanlilistview.setScrollLoadEnabled(true);
        caiwuguanlilistview.setPullLoadEnabled(false);
        caiwuguanlilistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Only the page is reset here. The begin and end times keep whatever the
                        // last query or tab reset set, so pull-down reloads the same date range.
                        api_shop_account.page = "1";
                        api_shop_account.execute(getActivity(), false, 0);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Same paging rule as reviews: only ispage "1" from the latest finance
                        // response allows loading nextpage, and the result is appended.
                        if (caiwuinfo != null && caiwuinfo.ispage.equals("1")) {
                            api_shop_account.page = caiwuinfo.nextpage;
                            api_shop_account.execute(getActivity(), false, 1);
                        } else {
                            Toast.makeText(getActivity(), "没有更多数据",
                                    Toast.LENGTH_SHORT).show();
                            caiwuguanlilistview.onPullUpRefreshComplete();
                            caiwuguanlilistview.onPullDownRefreshComplete();
                        }

                    }
                });

        // Loads the first unfiltered page as soon as the finance tab opens.
        caiwuguanlilistview.doPullRefreshing(true, 500);
    }

    /**
     * Stops both review-list spinners either way and adds a toast only when there is no network.
     */
    public void downrefsh() {
        if (!isNetworkConnected()) {// 没网络
            mylistview.onPullDownRefreshComplete();
            mylistview.onPullUpRefreshComplete();
            Toast.makeText(getActivity(), "网络未连接,请连接您的网络!",
                    Toast.LENGTH_SHORT).show();
        } else {
            mylistview.onPullDownRefreshComplete();
            mylistview.onPullUpRefreshComplete();
        }

    }

    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as not
        // connected. A connection that is still being set up counts as connected.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onClick(View v) {
        // Created for every click but only used by the withdraw and bank-card cases.
        Intent intent = new Intent();
        switch (v.getId()) {

            // Each tab case gives its own label white text on the highlight colour, turns the
            // other two to grey on white, shows its panel and hides the other two.
            case R.id.mendianxinxi_tv:// 门店信息
                mendianxinxi_tv.setTextColor(Color.parseColor("#ffffff"));
                mendianxinxi_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));
                caiwuguanli_tv.setTextColor(Color.parseColor("#555555"));
                caiwuguanli_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                yonghupingjia_tv.setTextColor(Color.parseColor("#555555"));
                yonghupingjia_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                scrollView.setVisibility(View.VISIBLE);
                caiwuguanli_linear.setVisibility(View.GONE);
                yonghupingjia_linear.setVisibility(View.GONE);
                // Coming back to shop info always fetches it again instead of reusing the last
                // response.
                postJson_api_shop_info.execute(getActivity());// 店铺信息
                break;
            case R.id.caiwuguanli_tv:// 财务管理

                caiwuguanli_tv.setTextColor(Color.parseColor("#ffffff"));
                caiwuguanli_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));
                mendianxinxi_tv.setTextColor(Color.parseColor("#555555"));
                mendianxinxi_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                yonghupingjia_tv.setTextColor(Color.parseColor("#555555"));
                yonghupingjia_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                scrollView.setVisibility(View.GONE);
                caiwuguanli_linear.setVisibility(View.VISIBLE);
                yonghupingjia_linear.setVisibility(View.GONE);

                // The finance tab always opens with no dates and page 1. Both the labels and the
                // request fields are cleared before caiwuinitPull starts the first load.
                start_tv.setHint("开始日期");
                end_tv.setHint("结束日期");
                start_tv.setText("");
                end_tv.setText("");
                api_shop_account.begintime = "";
                api_shop_account.endtime = "";
                api_shop_account.page = "1";
                caiwuinitPull();

                break;
            case R.id.yonghupingjia_tv:// 用户评价

                yonghupingjia_tv.setTextColor(Color.parseColor("#ffffff"));
                yonghupingjia_tv.setBackgroundColor(Color.parseColor("#0fd0bb"));
                mendianxinxi_tv.setTextColor(Color.parseColor("#555555"));
                mendianxinxi_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                caiwuguanli_tv.setTextColor(Color.parseColor("#555555"));
                caiwuguanli_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                scrollView.setVisibility(View.GONE);
                caiwuguanli_linear.setVisibility(View.GONE);
                yonghupingjia_linear.setVisibility(View.VISIBLE);
                // Every review tab tap resets pull mode and refreshes from page 1.
                initPull();

                break;

            case R.id.tixian_rel:// 提现
                // The balance comes from the last finance response held in caiwuinfo; until one
                // has arrived the tap does nothing.
                if (caiwuinfo == null) break;
                Bundle b = new Bundle();
                // The balance from the latest finance response is passed as a string under the
                // extra key "zhanghuyue".
                b.putString("zhanghuyue", caiwuinfo.balance + "");
                intent.putExtras(b);
                intent.setClass(getActivity(), JinBiTiXianActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.wodeyinhangka_rel:// 我的银行卡
                intent.setClass(getActivity(), WodeYinHangKaActivity.class);
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Built once in initView and then changed in place. The query button, the tab reset and the
     * pull handlers all write begintime, endtime or page before calling execute.
     */
    PostJson_api_shop_account api_shop_account;
    /**
     * The latest finance response, null until the first one arrives. Pull-up paging and the
     * withdraw row both read it.
     */
    private PostJson_api_shop_account.Info caiwuinfo;
    private PostJson_api_shop_account postJson_api_shop_account;

    /**
     * Decides the direction from the label's current text, not from stored state. It then asks for
     * confirmation, and on confirm updates both labels at once and sends the status request.
     */
    private class StatusToggleListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // After a shop-info load, the label text shows the server's isopen value, so this
            // check follows the last loaded or confirmed status.
            if (sfyingye_tv.getText().toString().equals("营业中")) {
                MyAlertDialog ad = new MyAlertDialog(getActivity());
                ad.setMessage("闭店");
                // Confirming a close dismisses the dialog, shows the closed texts and then sends
                // the request. The labels change before the request is even sent.
                ad.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                        sfyingye_tv.setText("闭店中");
                        introduce_tv
                                .setText("现在是餐厅休息时间,不接收订单");
                        // Closing the shop sends "1" as the status argument.
                        PostJson_api_shop_iswork postJson_api_shop_iswork = new PostJson_api_shop_iswork(
                                BaseApplication.getInstance().getshopid() + "", "1",
                                new AsyCallBack<PostJson_api_shop_iswork.Info>() {
                                    @Override
                                    public void onSuccess(String toast,
                                                          int type,
                                                          PostJson_api_shop_iswork.Info info)
                                            throws Exception {
                                        super.onSuccess(toast, type, info);
                                    }
                                });
                        // The two-argument execute is used here, with no type, because the
                        // callback does nothing with one.
                        postJson_api_shop_iswork.execute(getActivity(), false);
                    }
                });
                // Cancel only closes the dialog, leaving the labels and the server as they were.
                ad.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                    }
                });
            } else {
                MyAlertDialog ad = new MyAlertDialog(getActivity());
                ad.setMessage("开店");
                // Confirming an open shows the open texts before sending the request, the same
                // order as the close branch.
                ad.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                        sfyingye_tv.setText("营业中");
                        introduce_tv
                                .setText("现在是餐厅营业时间,正常接受订单");
                        // Opening the shop sends "2" as the status argument. This differs from
                        // isopen, where "1" means open.
                        PostJson_api_shop_iswork postJson_api_shop_iswork = new PostJson_api_shop_iswork(
                                BaseApplication.getInstance().getshopid() + "", "2",
                                new AsyCallBack<PostJson_api_shop_iswork.Info>() {
                                    @Override
                                    public void onSuccess(String toast,
                                                          int type,
                                                          PostJson_api_shop_iswork.Info info)
                                            throws Exception {
                                        super.onSuccess(toast, type, info);
                                    }
                                });
                        postJson_api_shop_iswork.execute(getActivity(), false);
                    }
                });
                // Cancel here also just dismisses the dialog.
                ad.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                    }
                });
            }
        }
    }

}
