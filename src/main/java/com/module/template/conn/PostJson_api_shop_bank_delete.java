/*
 * Deletes the card with the given id for a shop through api/api_shop_bank_delete.php. Message "1"
 * returns a fresh Info with a delete-success toast, "0" sets the failure toast and returns null,
 * and other values return null.
 */
package com.module.template.conn;

import com.module.template.bean.orderlist;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_bank_delete.php")
public class PostJson_api_shop_bank_delete extends WaiMaiMyAsyGet<PostJson_api_shop_bank_delete.Info> {

	public String shopid;
	public String id;

	public PostJson_api_shop_bank_delete(final String shopid, final String id, AsyCallBack<Info> callback) {
		super(callback);
		this.shopid = shopid;
		this.id = id;
	}

	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "删除成功";
			return new Info();
		} else if (message.equals("0")) {
			TOAST = "删除失败";
			return null;
		} else {
			return null;
		}

	}

	/**
	 * The parser never fills these fields, so a success Info has an empty list and null strings.
	 */
	public static class Info {
		public List<orderlist> bannerLists = new ArrayList<orderlist>();
		public String account;
		public String balance;
		public String orderacount;
		public String ispage;
		public String nextpage;
	}

}
