/*
 * Submits a shop's edited content with shopid to api/api_shop_active.php; the parser returns an
 * empty Info when message is "1" and null otherwise, setting the edit success or failure toast for
 * "1" and "0".
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_active.php")
public class PostJson_api_shop_active extends WaiMaiMyAsyGet<PostJson_api_shop_active.Info> {

	public String shopid;
	public String content;



	public PostJson_api_shop_active(final String shopid, final String content, AsyCallBack<Info> callback) {
		super(callback);
		this.shopid = shopid;
		this.content = content;
	}

	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "编辑成功";
			return new Info();
		} else if (message.equals("0")) {
			TOAST = "编辑失败";
			return null;
		} else {
			return null;
		}

	}

	public static class Info {
		
	}

}
