/*
 * Loads the review of one order: the reviewer's profile, rating and comment, the shop's reply, and
 * a per-dish verdict list. On message "1" the parser copies the top-level fields into Info. It
 * then builds an evlist entry for each element of "evlist", holding that dish's id, title, verdict
 * flag and comment. Other codes give null.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *商家评价详情
 */
@HttpInlet("api/api_shop_sugest_info.php")
public class PostJson_api_shop_sugest_info extends WaiMaiMyAsyGet<PostJson_api_shop_sugest_info.Info> {
    public PostJson_api_shop_sugest_info(String shopid, String orderid, AsyCallBack<Info> back) {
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
            // The top-level fields are read as strings, so star stays text and a missing key
            // becomes "".
            info.avatar = jsonObject.optString("avatar");
            info.username = jsonObject.optString("username");
            info.posttime = jsonObject.optString("posttime");
            info.star = jsonObject.optString("star");
            info.content = jsonObject.optString("content");
            info.recontent = jsonObject.optString("recontent");
            info.ordernumer = jsonObject.optString("ordernumer");
            info.time = jsonObject.optString("time");
            JSONArray bannerlistjson = jsonObject.optJSONArray("evlist");
            // This loop reads length() directly, so a successful reply must contain an "evlist"
            // array.
            for (int j = 0; j < bannerlistjson.length(); j++) {
                evlist banner= new evlist();
                JSONObject bannerjsonObj = bannerlistjson.optJSONObject(j);
                banner.goodid = bannerjsonObj.optString("goodid");
                banner.title = bannerjsonObj.optString("title");
                banner.iswell = bannerjsonObj.optString("iswell");
                banner.content = bannerjsonObj.optString("content");

                info.bannerLists.add(banner);
            }

        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }

        return info;
    }

    public static class Info {
        public String avatar;
        public String username;
        public String posttime;
        public String star;
        public String content;
        public String recontent;
        public String ordernumer;
        public String time;
        /**
         * Keeps the reply's order of dishes; a reply with 3 dish verdicts gives 3 evlist entries.
         */
        public List<evlist> bannerLists = new ArrayList<>();

    }
    /**
     * Describes one dish within the review, as read from an element of "evlist".
     */
    public static class evlist {
        public String goodid;
        public String title;
        public String content;
        public String iswell;
    }


}
