/*
 * Wraps a request that edits the shop's details, holding a shop id and a telephone number set by
 * the constructor. Its parser reads the reply's message code: "1" returns an empty Info, and "0"
 * sets a failure TOAST.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *编辑商家信息
 */
@HttpInlet("api/api_shop_mobile.php")
public class PostJson_api_shop_mobile extends WaiMaiMyAsyGet<PostJson_api_shop_mobile.Info> {
    public PostJson_api_shop_mobile(String shopid,String telephone, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.telephone =telephone;
    }

    public String shopid;
    public String telephone;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "编辑成功";
            info = new Info();

        } else if (message.equals("0")) {
            TOAST = "编辑失败";
        }


        // Any other code, or a missing message (optString gives ""), leaves TOAST unchanged and
        // returns null.
        return info;
    }

    public static class Info {

    }


}
