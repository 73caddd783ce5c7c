/*
 * Loads a shop's profile by shopid from api/api_shop_info.php. On message "1" the parser copies
 * avatar, title, isopen, telephone, content and address from the top level of the reply into Info
 * as strings, with optString giving an empty string for a missing key. Message "0" sets the
 * failure toast and returns null, and other messages also return null.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.SERVICE + "api/api_shop_info.php")
public class PostJson_api_shop_info extends WaiMaiMyAsyGet<PostJson_api_shop_info.Info> {


    public String shopid;


    public PostJson_api_shop_info(final String shopid, AsyCallBack<Info> callback) {
        super(callback);
        this.shopid = shopid;
    }

    @Override
    protected Info parser(JSONObject object) {
        String message = object.optString("message");
        if (message.equals("1")) {
            TOAST = "获取成功";
            final Info info = new Info();
            info.avatar = object.optString("avatar");
            info.title = object.optString("title");
            info.isopen = object.optString("isopen");
            info.telephone = object.optString("telephone");
            info.content = object.optString("content");
            info.address = object.optString("address");
           return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
            return null;
        } else {
            return null;
        }


    }

    public static class Info {
        public  String  title;
        public  String  avatar;
        /**
         * isopen stays raw text; nothing here converts it to a boolean.
         */
        public  String  isopen;
        public  String  telephone;
        public  String  content;
        public  String  address;

    }

}
