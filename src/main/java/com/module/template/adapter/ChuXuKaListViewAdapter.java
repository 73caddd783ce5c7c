/*
 * Lists ChuXuKaBean entries as rows with a title and a rounded image. The image is requested
 * through BaseApplication.UtilAsyncBitmap using URLs.IMGURL followed by the entry's picurl. Each
 * row's views are found once at inflation and kept in a ListItemView tag. Every bind then sets the
 * title and asks for the picture again for whichever entry the row now shows.
 */
package com.module.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.bean.ChuXuKaBean;
import com.module.template.util.URLs;

import java.util.ArrayList;
import java.util.List;

public class ChuXuKaListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument; the list is shared with the caller, not copied.
     */
    private List<ChuXuKaBean> shangJiaBeanList = new ArrayList<>();


    public ChuXuKaListViewAdapter(Context context, List<ChuXuKaBean> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public ChuXuKaBean getItem(int i) {
        return shangJiaBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ListItemView {
        /**
         * The image view must be a RoundedImageView in the row layout, since the lookup below
         * casts to that type.
         */
        public RoundedImageView img;
        public TextView name_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.yinhangka_fragment_listview_item, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.img = (RoundedImageView) convertView.findViewById(R.id.img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final ChuXuKaBean bean = getItem(position);
        listItemView.name_tv.setText(bean.title);
        // The request runs on every bind, not just on inflation, so a recycled row asks for the
        // new entry's picture; R.mipmap.morenbg is passed as the third argument.
        BaseApplication.UtilAsyncBitmap.get(URLs.IMGURL + bean.picurl, listItemView.img, R.mipmap.morenbg);
        return convertView;
    }

}
