/*
 * Shows the reasons from the order reason response, one row per entry with its title and a
 * selection marker. The marker's background is one of two mipmap images chosen by the entry's
 * ischeck flag. Selection state therefore lives in the beans, not the views, and a changed ischeck
 * appears only after the list is redrawn. Rows are inflated, scaled and cached in a ListItemView
 * tag once, then rebound on reuse.
 */
package com.module.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.PostJson_api_order_reason;

import java.util.ArrayList;
import java.util.List;

public class JuJueLiYouListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor swaps in the caller's list, so toggling ischeck on an entry there is what
     * the next bind reads.
     */
    private List<PostJson_api_order_reason.list> shangJiaBeanList = new ArrayList<>();


    public JuJueLiYouListViewAdapter(Context context, List<PostJson_api_order_reason.list> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public PostJson_api_order_reason.list getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ListItemView {
        public TextView name_tv;
        /**
         * Acts as the selection marker; only its background is changed, never its image source.
         */
        public ImageView zaixianzhifu_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.jujueliyou_listview_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.zaixianzhifu_img = (ImageView) convertView.findViewById(R.id.zaixianzhifu_img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        PostJson_api_order_reason.list bean = getItem(position);
        listItemView.name_tv.setText(bean.title);
        // Both branches set a background so a recycled row never keeps the marker of the reason it
        // showed before.
        if (bean.ischeck) {
            listItemView.zaixianzhifu_img.setBackgroundResource(R.mipmap.zhifuxuanzhong);
        } else {
            listItemView.zaixianzhifu_img.setBackgroundResource(R.mipmap.zhifu_no_xuanzhong);
        }
        return convertView;
    }

}
