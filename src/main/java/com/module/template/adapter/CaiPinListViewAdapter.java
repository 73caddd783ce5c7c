/*
 * Binds goodslist entries from the shop order response to ListView rows, one row per entry,
 * showing name, price and quantity. getView inflates and screen-scales a row only when no recycled
 * view is offered. It caches the three TextViews in a ListItemView stored as the row's tag, and on
 * reuse it reads that tag and rebinds the text. DingDanGuanLiListViewAdapter builds one of these
 * for each order row to fill its nested goods list.
 */
package com.module.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.PostJson_api_shop_order;

import java.util.ArrayList;
import java.util.List;

public class CaiPinListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced in the constructor, so the adapter reads the caller's list by
     * reference and never copies it.
     */
    private List<PostJson_api_shop_order.goodslist> shangJiaBeanList = new ArrayList<>();


    public CaiPinListViewAdapter(Context context, List<PostJson_api_shop_order.goodslist> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public PostJson_api_shop_order.goodslist getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order does not change.
        return i;
    }

    static class ListItemView {
        public TextView name_tv, price_tv, num_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.dingdan_caipin_listview_item, null);
            // Scaling runs only on newly inflated rows, because recycled rows were already scaled
            // when they were first built.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new CaiPinListViewAdapter.ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            listItemView.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final PostJson_api_shop_order.goodslist bean = getItem(position);
        listItemView.name_tv.setText(bean.name);
        // A price of 12.5 and a number of 2 render as ￥12.5 and x2.
        listItemView.price_tv.setText("￥" + bean.price);
        listItemView.num_tv.setText("x" + bean.number);
        return convertView;
    }

}
