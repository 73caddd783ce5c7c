/*
 * Shows bank cards, one row per ChuXuKaBean, with the card title, a masked card number that keeps
 * only the last four characters, and an image fetched from URLs.IMGURL joined with the entry's
 * picurl. Rows follow the inflate-once, tag-and-reuse pattern, with the found views cached in
 * ListItemView.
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

public class WoDeYinHangKaListViewAdapter extends BaseAdapter {
	private List<ChuXuKaBean> shangJiaBeanList = new ArrayList<ChuXuKaBean>();
	private Context context;
	public WoDeYinHangKaListViewAdapter(Context context,
			List<ChuXuKaBean> shangJiaBeanList) {
		this.context = context;
		// Holds the caller's list by reference, so edits to it show up in getCount and getItem.
		this.shangJiaBeanList = shangJiaBeanList;
	}
	@Override
	public int getCount() {
		return shangJiaBeanList.size();
	}

	@Override
	public ChuXuKaBean getItem(int position) {
		return shangJiaBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wodeyinhangka_listview_item, null);
			// Only freshly inflated rows go through ScaleScreenHelper.loadView.
			BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			// ListView 从layout里面获取或找控件
			listItemView.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			listItemView.ka_tv = (TextView) convertView
					.findViewById(R.id.ka_tv);
			listItemView.kahao_tv = (TextView) convertView
					.findViewById(R.id.kahao_tv);
			listItemView.img = (RoundedImageView) convertView
					.findViewById(R.id.img);
			
			// Stores the cached views so a recycled row can skip findViewById in the else branch.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 提取当前 list_item 的数据
		final ChuXuKaBean bean = getItem(position);
		// 给从layout里面获取或找控件赋值
		String kahao_begin = "**** **** **** ";
		// 只显示卡号后四位
		String kahao_end = bean.banknumber.substring(
				bean.banknumber.length() - 4, bean.banknumber.length() );
		// Example: a banknumber of 1234567812345678 has length 16, so substring(12, 16) gives 5678
		// and the text reads "**** **** **** 5678"; the masked prefix is the same whatever the
		// number's length.
		listItemView.kahao_tv.setText(kahao_begin + kahao_end);
		listItemView.name_tv.setText(bean.title);
		// The image is requested on every bind, recycled rows included, so each row gets its own
		// entry's picture.
		BaseApplication.UtilAsyncBitmap.get(URLs.IMGURL + bean.picurl, listItemView.img, R.mipmap.morenbg);
		return convertView;
	}

	static class ListItemView { // ListItemView 整个list_item布局文件的视图
		public TextView ka_tv;
		public TextView kahao_tv;
		public TextView name_tv;
		public RoundedImageView img;
	}
}
