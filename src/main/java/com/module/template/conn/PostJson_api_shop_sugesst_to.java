/*
 * Posts a shop's reply text to a user's review of an order. It carries the shop id, the order id
 * and the reply content. Message "1" yields an empty Info, and everything else yields null.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *回复用户评价
 */
@HttpInlet("api/api_shop_sugesst_to.php")
public class PostJson_api_shop_sugesst_to extends WaiMaiMyAsyGet<PostJson_api_shop_sugesst_to.Info> {
    public PostJson_api_shop_sugesst_to(String shopid,String orderid,String recontent, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.orderid = orderid;
        this.recontent = recontent;
    }

    public String shopid;
    public String orderid;
    public String recontent;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "成功";
            info = new Info();

        } else if (message.equals("0")) {
            TOAST = "失败";
        }


        // A failure TOAST is set only for code "0"; other codes leave it as it was.
        return info;
    }

    public static class Info {

    }


}
