/*
 * Fills ListView rows from CaiWuGuanLiNextBean entries, showing orderid, posttime and the account
 * amount in three columns. A row is inflated and run through the screen-scaling helper only when
 * the ListView offers no view to reuse. Its TextViews are then kept in a ListItemView tag, so
 * later binds skip the lookups and only reset the text.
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
import com.module.template.bean.CaiWuGuanLiNextBean;

import java.util.ArrayList;
import java.util.List;

public class CaiWuGuanLiNextListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CaiWuGuanLiNextBean> shangJiaBeanList = new ArrayList<>();


    /**
     * Keeps the given list by reference; getCount, getItem and getView read it on each call, so it
     * must not be null.
     */
    public CaiWuGuanLiNextListViewAdapter(Context context, List<CaiWuGuanLiNextBean> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public CaiWuGuanLiNextBean getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and carry no meaning beyond the current order of the list.
        return i;
    }

    static class ListItemView {
        public TextView xuhao_tv, jiedanshijian_tv, jine_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.caiwudingdan_next_listview_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new CaiWuGuanLiNextListViewAdapter.ListItemView();
            listItemView.xuhao_tv = (TextView) convertView.findViewById(R.id.xuhao_tv);
            listItemView.jiedanshijian_tv = (TextView) convertView.findViewById(R.id.jiedanshijian_tv);
            listItemView.jine_tv = (TextView) convertView.findViewById(R.id.jine_tv);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final CaiWuGuanLiNextBean bean = getItem(position);
        // orderid goes to the xuhao column and posttime to jiedanshijian without prefixes, while
        // an account of 88 reads ￥88.
        listItemView.xuhao_tv.setText(bean.orderid);
        listItemView.jiedanshijian_tv.setText(bean.posttime);
        listItemView.jine_tv.setText("￥" + bean.account);
        return convertView;
    }

}
