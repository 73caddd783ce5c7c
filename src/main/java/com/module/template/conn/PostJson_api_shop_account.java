/*
 * Requests a shop's account data between begintime and endtime, for one page, from
 * api/api_shop_account.php. On message "1" the parser copies balance, account, orderacount, ispage
 * and nextpage into Info and builds one CaiWuGuanLiListViewBean per orderlist entry. Messages "0"
 * and others yield null. The paging values are passed through as strings, with no paging logic
 * here.
 */
package com.module.template.conn;

import com.module.template.bean.CaiWuGuanLiListViewBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_account.php")
public class PostJson_api_shop_account extends WaiMaiMyAsyGet<PostJson_api_shop_account.Info> {

	public String shopid;
	public String begintime;
	public String endtime;
	/**
	 * Page number is kept as a string, like the two time bounds.
	 */
	public  String page;

	public PostJson_api_shop_account(final String shopid, final String begintime, final String endtime, final String page, AsyCallBack<Info> callback) {
		super(callback);
		this.shopid = shopid;
		this.begintime = begintime;
		this.endtime = endtime;
		this.page = page;
	}

	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "获取成功";
			JSONArray json;
			final Info info = new Info();
			// optString turns a missing key into an empty string, so these Info fields are never
			// null on success.
			info.balance = object.optString("balance");
			info.account = object.optString("account");
			info.orderacount = object.optString("orderacount");
			info.ispage = object.optString("ispage");
			info.nextpage = object.optString("nextpage");
			// A success reply without "orderlist" makes optJSONArray return null, which reads as
			// no rows.
			json = object.optJSONArray("orderlist");
			for (int i = 0; json != null && i < json.length(); i++) {
				CaiWuGuanLiListViewBean yongshang = new CaiWuGuanLiListViewBean();
				JSONObject obj = json.optJSONObject(i);
				yongshang.date = obj.optString("date");
				yongshang.number = obj.optString("number");
				yongshang.account = obj.optString("account");
				info.bannerLists.add(yongshang);
			}
			return info;
		} else if (message.equals("0")) {
			TOAST = "获取失败";
			return null;
		} else {
			return null;
		}

	}

	public static class Info {
		/**
		 * Rows are in server order; the list is empty when orderlist is absent or empty.
		 */
		public List<CaiWuGuanLiListViewBean>    bannerLists = new ArrayList<CaiWuGuanLiListViewBean>();
		public String account;
		public String balance;
		public String orderacount;
		public String ispage;
		public String nextpage;
	}

}
