/*
 * Sends shopid and info to api/api_feedback.php; parser returns an empty Info on message "1" and
 * null otherwise, setting a success or failure toast only for "1" and "0".
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_feedback.php")
public class PostJson_api_feedback extends WaiMaiMyAsyGet<PostJson_api_feedback.Info> {


	public String shopid;
	public String info;


	public PostJson_api_feedback(final String shopid,final String info , AsyCallBack<Info> callback) {
		super(callback);
		this.shopid = shopid;
		this.info = info;
	}

	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "反馈成功";
			return new Info();
		} else if (message.equals("0")) {
			TOAST = "反馈失败";
			return null;
		} else {
			return null;
		}
	}

	/**
	 * No fields: a non-null Info is the only success signal.
	 */
	public static class Info {
		
	}

}
