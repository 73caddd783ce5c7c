/*
 * Adds a bank card for a shop by sending shopid, name and banknumber to api/api_shop_bank_add.php.
 * Only message "1" yields an Info. Messages "0", "2", "3" and "4" each set their own toast
 * (failure, duplicate card, unsupported bank, incorrect number) and return null. Any other value
 * also returns null.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_bank_add.php")
public class PostJson_api_shop_bank_add extends WaiMaiMyAsyGet<PostJson_api_shop_bank_add.Info> {

	public String shopid;
	public String name;
	public String banknumber;



	public PostJson_api_shop_bank_add(final String shopid, final String name, final String banknumber, AsyCallBack<Info> callback) {
		super(callback);
		this.shopid = shopid;
		this.name = name;
		this.banknumber = banknumber;
	}

	@Override
	protected Info parser(JSONObject object) {
		String message = object.optString("message");
		if (message.equals("1")) {
			TOAST = "添加成功";
			return new Info();
		} else if (message.equals("0")) {
			TOAST = "添加失败";
			return null;
		} else if (message.equals("2")) {
			TOAST = "银行卡重复";
			return null;
		} else if (message.equals("3")) {
			TOAST = "系统暂不支持该银行卡";
			return null;
		}else if (message.equals("4")) {
			TOAST = "银行卡不正确";
			return null;
		} else {
			return null;
		}


	}

	public static class Info {

	}

}
