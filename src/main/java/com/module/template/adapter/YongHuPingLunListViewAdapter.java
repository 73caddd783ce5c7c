/*
 * Lists the user's evaluations from YongHuPingJiaBean entries, one row each, showing the order
 * number after a fixed label and the post time. As in the other adapters, a row is inflated only
 * when no recycled view is given, and its two text views are cached in the row's tag.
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
import com.module.template.bean.YongHuPingJiaBean;

import java.util.ArrayList;
import java.util.List;

public class YongHuPingLunListViewAdapter extends BaseAdapter {
	private List<YongHuPingJiaBean> shangJiaBeanList = new ArrayList<YongHuPingJiaBean>();
	private Context context;
	public YongHuPingLunListViewAdapter(Context context,
			List<YongHuPingJiaBean> shangJiaBeanList) {
		this.context = context;
		// The list is kept by reference, not copied.
		this.shangJiaBeanList = shangJiaBeanList;
	}
	@Override
	public int getCount() {
		return shangJiaBeanList.size();
	}

	@Override
	public YongHuPingJiaBean getItem(int position) {
		return shangJiaBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yonghupingjia_listview_item, null);
			// Scaling through ScaleScreenHelper.loadView happens once per inflated row.
			BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			// ListView 从layout里面获取或找控件
			listItemView.dingdanbianhao_tv = (TextView) convertView
					.findViewById(R.id.dingdanbianhao_tv);
			listItemView.time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);
			
			// The tag lets recycled rows reuse the found views.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 提取当前 list_item 的数据
		final YongHuPingJiaBean bean = getItem(position);
		// 给从layout里面获取或找控件赋值
		listItemView.dingdanbianhao_tv.setText("订单编号:" + bean.ordernum);
		// Both text fields are overwritten on every bind, so a recycled row never shows the
		// previous item's values.
		listItemView.time_tv.setText(bean.posttime);
		return convertView;
	}

	static class ListItemView { // ListItemView 整个list_item布局文件的视图
		public TextView dingdanbianhao_tv;
		public TextView time_tv;
	}
}
