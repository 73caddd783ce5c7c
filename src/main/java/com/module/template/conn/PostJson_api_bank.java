/*
 * Requests api/api_bank.php with a type string. When message is "1", parser turns each entry of
 * the list array into a ChuXuKaBean with title, id and picurl and returns them in an Info. Message
 * "0" sets a failure toast and returns null; any other message returns null and leaves TOAST
 * unchanged.
 */
package com.module.template.conn;

import com.module.template.bean.ChuXuKaBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_bank.php")
public class PostJson_api_bank extends WaiMaiMyAsyGet<PostJson_api_bank.Info> {


	public String type;

	
	public PostJson_api_bank(final String type, AsyCallBack<Info> callback) {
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
			for (int i = 0; i < bannerlistjson.length(); i++) {
				ChuXuKaBean chuxuka = new ChuXuKaBean();
				JSONObject obj = bannerlistjson.optJSONObject(i);
				chuxuka.title = obj.optString("title");
				chuxuka.id = obj.optString("id");
				chuxuka.picurl = obj.optString("picurl");
				// Cards are added in the order the array lists them.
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
		public List<ChuXuKaBean> bannerLists = new ArrayList<ChuXuKaBean>();
		 
	}

}
