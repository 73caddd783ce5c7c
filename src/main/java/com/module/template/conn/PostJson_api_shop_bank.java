/*
 * Fetches a shop's bank cards by shopid from api/api_shop_bank.php. On message "1", each entry of
 * list becomes a ChuXuKaBean with title, id, picurl and banknumber, which are the fields
 * WoDeYinHangKaListViewAdapter reads for its rows. Message "0" sets a failure toast and returns
 * null, and any other message returns null.
 */
package com.module.template.conn;

import com.module.template.bean.ChuXuKaBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_bank.php")
public class PostJson_api_shop_bank extends WaiMaiMyAsyGet<PostJson_api_shop_bank.Info> {


	public String shopid;


	public PostJson_api_shop_bank(final String shopid , AsyCallBack<Info> callback) {
		super(callback);
		this.shopid = shopid;
	}

	/**
	 * A success reply without a "list" array reads as no cards.
	 */
	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "获取成功";
			JSONArray bannerlistjson;
			final Info info = new Info();

			bannerlistjson = object.optJSONArray("list");
			// Testing for null in the loop condition lets a missing array fall through to the same
			// return as a filled one.
			for (int i = 0; bannerlistjson != null && i < bannerlistjson.length(); i++) {
				ChuXuKaBean chuxuka = new ChuXuKaBean();
				JSONObject obj = bannerlistjson.optJSONObject(i);
				chuxuka.title = obj.optString("title");
				chuxuka.id = obj.optString("id");
				chuxuka.picurl = obj.optString("picurl");
				// banknumber is read here so the card adapter can mask it to its last four
				// characters.
				chuxuka.banknumber = obj.optString("banknumber");
				info.bannerLists.add(chuxuka);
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
		public List<ChuXuKaBean>    bannerLists = new ArrayList<ChuXuKaBean>();

	}

}
