/*
 * Shows each CaiWuGuanLiListViewBean as one ListView row with its date, its number field and its
 * account amount. Rows follow the view-holder pattern. A row is inflated and scaled only when no
 * convertView is offered, and its TextViews are cached in a ListItemView set as the tag. Recycled
 * rows are rebound from that tag.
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
import com.module.template.bean.CaiWuGuanLiListViewBean;

import java.util.ArrayList;
import java.util.List;

public class CaiWuGuanLiListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * This initializer is overwritten by the constructor, so getCount and getItem always read the
     * caller's list, which must be non-null.
     */
    private List<CaiWuGuanLiListViewBean> shangJiaBeanList = new ArrayList<>();


    public CaiWuGuanLiListViewAdapter(Context context, List<CaiWuGuanLiListViewBean> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public CaiWuGuanLiListViewBean getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ListItemView {
        public TextView riqi_tv, dingdan_tv, jine_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.caiwuguanli_listview_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new CaiWuGuanLiListViewAdapter.ListItemView();
            listItemView.riqi_tv = (TextView) convertView.findViewById(R.id.riqi_tv);
            listItemView.dingdan_tv = (TextView) convertView.findViewById(R.id.dingdan_tv);
            listItemView.jine_tv = (TextView) convertView.findViewById(R.id.jine_tv);
            convertView.setTag(listItemView);
        } else {
            // The cast assumes every recycled row came from the inflation branch above, which is
            // the only place the tag is set.
            listItemView = (ListItemView) convertView.getTag();
        }
        final CaiWuGuanLiListViewBean bean = getItem(position);
        listItemView.riqi_tv.setText(bean.date);
        listItemView.jine_tv.setText("￥" + bean.account);
        // The number field fills the dingdan column without a prefix, while account gets the ￥
        // prefix, so an account of 30 shows as ￥30.
        listItemView.dingdan_tv.setText(bean.number);
        return convertView;
    }

}
