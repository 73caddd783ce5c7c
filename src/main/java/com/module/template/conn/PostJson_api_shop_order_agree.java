/*
 * Sends a shop's confirmation of an order, identified by shop id and order id. The parser returns
 * an empty Info when message is "1" and null otherwise, setting a success or failure TOAST for
 * codes "1" and "0".
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *商家确认收单
 */
@HttpInlet("api/api_shop_order_agree.php")
public class PostJson_api_shop_order_agree extends WaiMaiMyAsyGet<PostJson_api_shop_order_agree.Info> {
    public PostJson_api_shop_order_agree(String shopid,String orderid, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.orderid = orderid;
    }

    public String shopid;
    public String orderid;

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


        // A non-null result is therefore the only sign of success that the caller gets back
        // besides TOAST.
        return info;
    }

    public static class Info {

    }


}
