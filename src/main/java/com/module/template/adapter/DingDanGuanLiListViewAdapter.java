/*
 * Renders each order from the shop order response as a ListView row. A row shows the two times,
 * address, contact, total amount, item count, note, a nested list of goods, a state label, and
 * action buttons chosen by the order's checkinfo code. Taps are passed outward: jiedan_img calls
 * the JieDan callback and tongyi_img calls the TongYi callback, each with the order's orderid.
 * jujue_img starts JuJueLiYouActivity with that id under the key "oid". The host supplies both
 * callbacks at construction, and this adapter only renders and forwards.
 */
package com.module.template.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.activity.JuJueLiYouActivity;
import com.module.template.conn.PostJson_api_shop_order;
import com.module.template.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DingDanGuanLiListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount, getItem and getView all read the caller's list, which must
     * be non-null.
     */
    private List<PostJson_api_shop_order.DingDanGuanLiBean> shangJiaBeanList = new ArrayList<>();
    /**
     * Host callbacks for the 接单 and 同意 buttons.
     */
    JieDan jieDan;
    TongYi tongYi;

    /**
     * Both callbacks are stored as given, and they are dereferenced only inside click listeners,
     * so a missing one shows up only when its button is tapped.
     */
    public DingDanGuanLiListViewAdapter(Context context, List<PostJson_api_shop_order.DingDanGuanLiBean> shangJiaBeanList
            , JieDan jieDan, TongYi tongYi) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
        this.jieDan = jieDan;
        this.tongYi = tongYi;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public PostJson_api_shop_order.DingDanGuanLiBean getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds every view getView looks up, fifteen in all, so recycled rows skip the findViewById
     * calls entirely.
     */
    static class ListItemView {
        public TextView xiadanshijian_tv, songdashijian_tv, dizhi_tv, lianxiren_tv, lianxidianhua_tv,
                num_tv, price_tv, name_tv, tuidanliyou_tv, beizhu_tv, state_tv;
        public MyListView mylistview;
        public ImageView jiedan_img, jujue_img, tongyi_img;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.dingdanguanli_listview_item, null);
            // Scaling is applied once per inflated row; reused rows keep the scaling they got
            // here.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new DingDanGuanLiListViewAdapter.ListItemView();
            listItemView.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            listItemView.xiadanshijian_tv = (TextView) convertView.findViewById(R.id.xiadanshijian_tv);
            listItemView.songdashijian_tv = (TextView) convertView.findViewById(R.id.songdashijian_tv);
            listItemView.dizhi_tv = (TextView) convertView.findViewById(R.id.dizhi_tv);
            listItemView.lianxiren_tv = (TextView) convertView.findViewById(R.id.lianxiren_tv);
            listItemView.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            listItemView.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.tuidanliyou_tv = (TextView) convertView.findViewById(R.id.tuidanliyou_tv);
            listItemView.beizhu_tv = (TextView) convertView.findViewById(R.id.beizhu_tv);
            listItemView.lianxidianhua_tv = (TextView) convertView.findViewById(R.id.lianxidianhua_tv);
            listItemView.mylistview = (MyListView) convertView.findViewById(R.id.mylistview);
            listItemView.jiedan_img = (ImageView) convertView.findViewById(R.id.jiedan_img);
            listItemView.jujue_img = (ImageView) convertView.findViewById(R.id.jujue_img);
            listItemView.tongyi_img = (ImageView) convertView.findViewById(R.id.tongyi_img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // Declared final so the click listeners created below can capture this row's orderid.
        final PostJson_api_shop_order.DingDanGuanLiBean bean = getItem(position);
        listItemView.xiadanshijian_tv.setText("下单时间:" + bean.posttime);
        listItemView.songdashijian_tv.setText("送达时间:" + bean.ordertime);
        listItemView.dizhi_tv.setText("送餐地址:" + bean.address);
        listItemView.lianxiren_tv.setText("联系人:" + bean.name);
        listItemView.lianxidianhua_tv.setText("联系电话:" + bean.mobile);
        // An account of 56 and a number of 3 render as ￥56 and x3.
        listItemView.price_tv.setText("￥" + bean.account);
        listItemView.num_tv.setText("x" + bean.number);
        // A new CaiPinListViewAdapter is built on every bind, so a recycled row's nested list
        // shows the goods of the order now in that row and not the previous one.
        CaiPinListViewAdapter adapter = new CaiPinListViewAdapter(context, bean.goodslist);
        listItemView.mylistview.setAdapter(adapter);
        listItemView.beizhu_tv.setText("备注:" + bean.beizhu);
        // checkinfo decides the label and the buttons. Only code 2 shows jiedan_img, only code 6
        // shows jujue_img and tongyi_img, and codes 1, 3, 4, 5, 7, 8 and -10 hide all three. Each
        // branch sets all three visibilities because the row may be recycled from an order in
        // another state. checkinfo must be non-null, since equals is called on it.
        if (bean.checkinfo.equals("1")) {
            listItemView.state_tv.setText("等待用户付款");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        } else if (bean.checkinfo.equals("2")){
            listItemView.state_tv.setText("待接单");
            listItemView.jiedan_img.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any listener a recycled row still holds, so the tap
            // reports this row's orderid.
            listItemView.jiedan_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jieDan.jiedan(bean.orderid);
                }
            });
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        }else if (bean.checkinfo.equals("3")){
            listItemView.state_tv.setText("已接单");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        }else if (bean.checkinfo.equals("4")){
            listItemView.state_tv.setText("待评价");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        }else if (bean.checkinfo.equals("5")){
            listItemView.state_tv.setText("已评价");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        }else if (bean.checkinfo.equals("6")){
            listItemView.state_tv.setText("退单");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.VISIBLE);
            listItemView.tongyi_img.setVisibility(View.VISIBLE);
            // Forwards only the orderid; what the host does with it and how the list is refreshed
            // afterwards are left to the TongYi implementation.
            listItemView.tongyi_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tongYi.tongyi(bean.orderid);
                }
            });
            // The jujue_img path uses no callback: it starts JuJueLiYouActivity straight from the
            // adapter's Context, passing orderid in a Bundle under "oid".
            listItemView.jujue_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("oid",bean.orderid);
                    intent.putExtras(bundle);
                    intent.setClass(context, JuJueLiYouActivity.class);
                    context.startActivity(intent);
                }
            });

        }else if (bean.checkinfo.equals("7")){
            listItemView.state_tv.setText("已退款");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        }else if (bean.checkinfo.equals("8")){
            listItemView.state_tv.setText("拒绝退款");
            listItemView.jiedan_img.setVisibility(View.GONE);
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
        }else if(bean.checkinfo.equals("-10")){
            listItemView.state_tv.setText("已取消");
            listItemView.jujue_img.setVisibility(View.GONE);
            listItemView.tongyi_img.setVisibility(View.GONE);
            listItemView.jiedan_img.setVisibility(View.GONE);
        }
        // This check is independent of the state code, so any order with a non-empty refused text
        // shows it. The else branch hides the label again because the row may be recycled from an
        // order that had one.
        if (!"".equals(bean.refused)) {
            listItemView.tuidanliyou_tv.setVisibility(View.VISIBLE);
            listItemView.tuidanliyou_tv.setText("拒绝理由:" + bean.refused);
        } else {
            listItemView.tuidanliyou_tv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Implemented by the host; it receives the orderid of the row whose jiedan_img was tapped, and
     * that button is visible only for checkinfo 2.
     */
    public interface JieDan {
        void jiedan(String orderId);
    }

    /**
     * Receives the orderid when tongyi_img is tapped; that button is visible only for checkinfo 6,
     * next to jujue_img.
     */
    public interface TongYi {
        void tongyi(String orderId);
    }
}
