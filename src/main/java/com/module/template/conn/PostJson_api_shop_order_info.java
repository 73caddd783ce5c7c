/*
 * Loads the details of one order for a shop. On message "1" the parser copies the order's header
 * fields from the top level of the reply into Info. It then builds one
 * DingDanXiangQingCaiPinListViewBean per element of "goodlist", each holding a dish title,
 * quantity and amount. Any other message returns null, and code "0" also sets a failure TOAST.
 */
package com.module.template.conn;

import com.module.template.bean.DingDanXiangQingCaiPinListViewBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *订单详情
 */
@HttpInlet("api/api_shop_order_info.php")
public class PostJson_api_shop_order_info extends WaiMaiMyAsyGet<PostJson_api_shop_order_info.Info> {
    public PostJson_api_shop_order_info(String shopid,String orderid, AsyCallBack<Info> back) {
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
            TOAST = "获取成功";
            info = new Info();
            // All header values come from the top level of the reply object, not from a nested
            // object; a missing key becomes "".
            info.mobile = jsonObject.optString("mobile");
            info.ordernumber = jsonObject.optString("ordernumber");
            info.posttime = jsonObject.optString("posttime");
            info.number = jsonObject.optString("number");
            info.account = jsonObject.optString("account");
            info.name = jsonObject.optString("name");
            info.telephone = jsonObject.optString("telephone");
            info.address = jsonObject.optString("address");
            info.paytype = jsonObject.optString("paytype");
            JSONArray bannerlistjson = jsonObject.optJSONArray("goodlist");
            // There is no null check here, unlike the list requests, so a successful reply must
            // include a "goodlist" array for the loop to run.
            for (int j = 0; j < bannerlistjson.length(); j++) {
                DingDanXiangQingCaiPinListViewBean banner= new DingDanXiangQingCaiPinListViewBean();
                JSONObject bannerjsonObj = bannerlistjson.optJSONObject(j);
                banner.title = bannerjsonObj.optString("title");
                banner.number = bannerjsonObj.optString("number");
                banner.account = bannerjsonObj.optString("account");

                info.bannerLists.add(banner);
            }

        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }

        return info;
    }

    public static class Info {
        /**
         * Filled in the same order as the "goodlist" array; for example, a reply with 2 dishes
         * yields 2 beans.
         */
        public List<DingDanXiangQingCaiPinListViewBean> bannerLists = new ArrayList<>();
        public String ordernumber;
        public String posttime;
        public String number;
        public String account;
        public String telephone;
        public String name;
        public String mobile;
        public String address;
        public String paytype;

    }
    public static class goodlist {
        public String number;
        public String title;
        public String account;

    }


}
