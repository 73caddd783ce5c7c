/*
 * Fetches reason titles for a given type from api/api_order_reason.php and turns them into list
 * items with an ischeck flag. On message "1" every item starts unchecked and the first is then
 * checked, so a non-empty result has exactly one checked item. On "0" or any other message the
 * parser returns null.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_order_reason.php")
public class PostJson_api_order_reason extends WaiMaiMyAsyGet<PostJson_api_order_reason.Info> {


	public String type;

	
	public PostJson_api_order_reason(final String type, AsyCallBack<Info> callback) {
		super(callback);
		this.type = type;
	}

	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "获取成功";
			JSONArray bannerlistjson;
			final Info info = new Info();
			bannerlistjson = object.optJSONArray("list");
			// The length check keeps get(0) from running on an empty array, which would throw.
			if(bannerlistjson.length() >0){
				for (int i = 0; i < bannerlistjson.length(); i++) {
					list yongshang = new list();
					JSONObject obj = bannerlistjson.optJSONObject(i);
					yongshang.title = obj.optString("title");
					yongshang.ischeck = false;
					info.bannerLists.add(yongshang);
				}
				// 默认选中第一项
				info.bannerLists.get(0).ischeck = true;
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
		public List<list> bannerLists = new ArrayList<list>();
		 
	}

	public static class list {
		public String title;
		public boolean ischeck;
		 
	}
}
