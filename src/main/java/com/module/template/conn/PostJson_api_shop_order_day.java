/*
 * Fetches one page of a shop's orders for a single date. It takes a shop id, a date string and a
 * page number. On message "1" the parser stores ispage and nextpage, then maps each entry of
 * "list" into a CaiWuGuanLiNextBean. Each bean holds that entry's order id, post time, pay type
 * and amount.
 */
package com.module.template.conn;

import com.module.template.bean.CaiWuGuanLiNextBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *商家按天订单列表
 */
@HttpInlet("api/api_shop_order_day.php")
public class PostJson_api_shop_order_day extends WaiMaiMyAsyGet<PostJson_api_shop_order_day.Info> {
    public PostJson_api_shop_order_day(String shopid,String date,String page, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.date = date;
        this.page = page;
    }

    public String shopid;
    public String date;
    public String page;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "获取成功";
            info = new Info();
            info.ispage = jsonObject.optString("ispage");//是否有下一页
            info.nextpage = jsonObject.optString("nextpage");//接下来的页数
            JSONArray bannerlistjson = jsonObject.optJSONArray("list");
            // Guarded by the null check, so a reply that has no "list" still returns an Info, only
            // with an empty bannerLists.
            for (int j = 0; bannerlistjson != null && j < bannerlistjson.length(); j++) {
                // Only four fields are copied per entry; any other keys in the entry are ignored.
                CaiWuGuanLiNextBean banner= new CaiWuGuanLiNextBean();
                JSONObject bannerjsonObj = bannerlistjson.optJSONObject(j);
                banner.orderid = bannerjsonObj.optString("orderid");
                banner.posttime = bannerjsonObj.optString("posttime");
                banner.paytype = bannerjsonObj.optString("paytype");
                banner.account = bannerjsonObj.optString("account");
                // Entries keep the reply's order, so index j in the JSON array is index j in
                // bannerLists.
                info.bannerLists.add(banner);
            }
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }

        return info;
    }

    /**
     * Every field is a String as read by optString, so a missing key becomes "" rather than null.
     */
    public static class Info {
        public String ispage;
        public String nextpage;
        public List<CaiWuGuanLiNextBean> bannerLists = new ArrayList<>();
    }

    public static class list {
        public String orderid;
        public String posttime;
        public String paytype;
        public String account;

    }



}
