/*
 * Shows the goods of an order as DingDanXiangQingCaiPinListViewBean rows with a title, a count and
 * an amount. getView inflates and scales a row only when there is nothing to recycle. It stores
 * the three TextViews in a ListItemView tag, and on reuse it pulls them from the tag and
 * overwrites their text with the current entry's values.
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
import com.module.template.bean.DingDanXiangQingCaiPinListViewBean;

import java.util.ArrayList;
import java.util.List;

public class DingDanXiangQingCaiPinListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Overwritten by the constructor, so the adapter always works on the caller's list and needs
     * it to be non-null.
     */
    private List<DingDanXiangQingCaiPinListViewBean> shangJiaBeanList = new ArrayList<>();


    public DingDanXiangQingCaiPinListViewAdapter(Context context, List<DingDanXiangQingCaiPinListViewBean> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public DingDanXiangQingCaiPinListViewBean getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift whenever entries are inserted or removed.
        return i;
    }

    static class ListItemView {
        public TextView shangpin_name_tv, fenshu_tv, jiage_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.dingdanxiangqingcaipin_listview_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new DingDanXiangQingCaiPinListViewAdapter.ListItemView();
            listItemView.shangpin_name_tv = (TextView) convertView.findViewById(R.id.shangpin_name_tv);
            listItemView.fenshu_tv = (TextView) convertView.findViewById(R.id.fenshu_tv);
            listItemView.jiage_tv = (TextView) convertView.findViewById(R.id.jiage_tv);
            convertView.setTag(listItemView);
        } else {
            // The tag is always a ListItemView because only the inflation branch above sets it.
            listItemView = (ListItemView) convertView.getTag();
        }
        final DingDanXiangQingCaiPinListViewBean bean = getItem(position);
        // For a number of 2 and an account of 24, the row shows x2 in the fenshu column and ￥24 in
        // the jiage column, with the title in the name column.
        listItemView.shangpin_name_tv.setText(bean.title);
        listItemView.fenshu_tv.setText("x" + bean.number);
        listItemView.jiage_tv.setText("￥" + bean.account);
        return convertView;
    }

}
