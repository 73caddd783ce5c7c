/*
 * Fetches one page of the orders that have reviews for a shop, along with review totals. On
 * message "1" the parser stores the paging flags and three counts into Info. It then turns each
 * element of "orderlist" into a YongHuPingJiaBean. Other codes return null.
 */
package com.module.template.conn;

import com.module.template.bean.YongHuPingJiaBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *商家评价订单列表
 */
@HttpInlet("api/api_shop_sugest.php")
public class PostJson_api_shop_sugest extends WaiMaiMyAsyGet<PostJson_api_shop_sugest.Info> {
    public PostJson_api_shop_sugest(String shopid, String page, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.page = page;
    }

    public String shopid;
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
            // The totals stay as strings exactly as sent; nothing here converts or checks them.
            info.totlenumber = jsonObject.optString("totlenumber");
            info.goodnumber = jsonObject.optString("goodnumber");
            info.badnumber = jsonObject.optString("badnumber");
            JSONArray bannerlistjson = jsonObject.optJSONArray("orderlist");
            // The null check lets a reply without "orderlist" return an Info with an empty list
            // and the counts still filled.
            for (int j = 0; bannerlistjson != null && j < bannerlistjson.length(); j++) {
                YongHuPingJiaBean banner= new YongHuPingJiaBean();
                JSONObject bannerjsonObj = bannerlistjson.optJSONObject(j);
                banner.id = bannerjsonObj.optString("id");
                banner.posttime = bannerjsonObj.optString("posttime");
                banner.ordernum = bannerjsonObj.optString("ordernum");
                info.bannerLists.add(banner);
            }
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }

        return info;
    }

    /**
     * bannerLists starts as an empty ArrayList, so a page with no reviews still gives callers a
     * usable list.
     */
    public static class Info {
        public String ispage;
        public String nextpage;
        public String totlenumber;
        public String goodnumber;
        public String badnumber;
        public List<YongHuPingJiaBean> bannerLists = new ArrayList<>();
    }

    public static class list {
        public String orderid;
        public String posttime;
        public String paytype;
        public String account;

    }


}
