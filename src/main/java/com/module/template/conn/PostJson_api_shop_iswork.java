/*
 * Sends shopid and a type value to api/api_shop_iswork.php; the parser yields an empty Info with a
 * generic success toast on message "1" and null otherwise, setting a generic failure toast only
 * for "0".
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_iswork.php")
public class PostJson_api_shop_iswork extends WaiMaiMyAsyGet<PostJson_api_shop_iswork.Info> {


    public String shopid;
    /**
     * Nothing here checks the value of type before it is stored.
     */
    public String type;

    public PostJson_api_shop_iswork(final String shopid, final String type, AsyCallBack<Info> callback) {
        super(callback);
        this.shopid = shopid;
        this.type = type;
    }

    @Override
    protected Info parser(JSONObject object) {
        String message = object.optString("message");
        if (message.equals("1")) {
            TOAST = "成功";
            return new Info();
        } else if (message.equals("0")) {
            TOAST = "失败";
            return null;
        } else {
            return null;
        }
    }

    public static class Info {
        
    }

}
