/*
 * Binds a list of evlist entries from the shop suggestion reply to list rows, showing each entry's
 * title and its content text. The content line is hidden when content is exactly the empty string.
 * A row is inflated only when no recycled view is passed in, and its two text views are then
 * cached in a ListItemView stored as the row's tag, so recycled rows skip the view lookups.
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
import com.module.template.conn.PostJson_api_shop_sugest_info;

import java.util.ArrayList;
import java.util.List;

public class PingJiaListViewAdapter extends BaseAdapter {
	private List<PostJson_api_shop_sugest_info.evlist> shangJiaBeanList = new ArrayList<>();
	private Context context;
	public PingJiaListViewAdapter(Context context,
			List<PostJson_api_shop_sugest_info.evlist> shangJiaBeanList) {
		this.context = context;
		// Keeps the caller's list itself, not a copy, so changes to that list change what getCount
		// and getItem return.
		this.shangJiaBeanList = shangJiaBeanList;
	}
	@Override
	public int getCount() {
		return shangJiaBeanList.size();
	}

	@Override
	public PostJson_api_shop_sugest_info.evlist getItem(int position) {
		return shangJiaBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot, not the entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pingjiashangpin_listviewitem, null);
			// ScaleScreenHelper.loadView runs only on a fresh inflation; recycled rows are not
			// passed to it again.
			BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			// ListView 从layout里面获取或找控件
			listItemView.recontent_tv = (TextView) convertView
					.findViewById(R.id.recontent_tv);
			listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			// The tag carries the cached views, which the else branch reads back for a recycled
			// row.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 提取当前 list_item 的数据
		final PostJson_api_shop_sugest_info.evlist bean = getItem(position);
		// 给从layout里面获取或找控件赋值
		listItemView.recontent_tv.setText(bean.content);
		listItemView.name_tv.setText(bean.title);
		// Visibility is set in both branches because a recycled row may still hold the state of an
		// earlier item; a null content is not equal to "" and so stays visible.
		if ("".equals(bean.content)) {
			listItemView.recontent_tv.setVisibility(View.GONE);
		} else {
			listItemView.recontent_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ListItemView { // ListItemView 整个list_item布局文件的视图
		public TextView recontent_tv;
		public TextView jine_tv;
		public TextView name_tv;
	}
}
