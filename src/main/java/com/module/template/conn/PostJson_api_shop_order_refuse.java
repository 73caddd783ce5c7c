/*
 * Sends a shop's refusal of an order, carrying a shop id, an order id and an info text. The parser
 * returns an empty Info on message "1" and null on anything else, with a success or failure TOAST
 * set for "1" or "0".
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *拒绝订单
 */
@HttpInlet("api/api_shop_order_refuse.php")
public class PostJson_api_shop_order_refuse extends WaiMaiMyAsyGet<PostJson_api_shop_order_refuse.Info> {
    public PostJson_api_shop_order_refuse(String shopid,String orderid,String info, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.orderid = orderid;
        this.info = info;
    }

    public String shopid;
    public String orderid;
    public String info;

    @Override
    protected Info parser(JSONObject jsonObject) {

        // This local Info shadows the String field named info, so inside parser the name refers to
        // the result object, not the request text.
        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "成功";
            info = new Info();

        } else if (message.equals("0")) {
            TOAST = "失败";
        }


        return info;
    }

    public static class Info {

    }


}
