/*
 * Fetches one page of a shop's orders for a given shop id, type and page number. The parser runs
 * only when message is "1". It copies the paging flags into Info, then turns each element of
 * "list" into a DingDanGuanLiBean. Each of those beans is filled with the order's fields and its
 * nested goods lines. Any other code returns null, and code "0" also sets a failure TOAST.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *商户订单列表
 */
@HttpInlet("api/api_shop_order.php")
public class PostJson_api_shop_order extends WaiMaiMyAsyGet<PostJson_api_shop_order.Info> {
    public PostJson_api_shop_order(String shopid,String type,String page, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.type = type;
        this.page = page;
    }

    public String shopid;
    public String type;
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
            // The null check in the condition means a reply without "list" gives an Info whose
            // bannerLists is empty rather than failing.
            for (int j = 0; bannerlistjson != null && j < bannerlistjson.length(); j++) {
                // DingDanGuanLiBean is a non-static inner class, so it can only be built from an
                // instance like this one, which supplies the enclosing object.
                DingDanGuanLiBean banner = new DingDanGuanLiBean();
                JSONObject bannerjsonObj = bannerlistjson.optJSONObject(j);
                banner.orderid = bannerjsonObj.optString("orderid");//订单号
                banner.checkinfo = bannerjsonObj.optString("checkinfo");//订单审核状态 ：0 等待审核 -1 未通过 1已通过不是0和-1都是已通过
                banner.type = bannerjsonObj.optString("type");//1在线支付2货到付款
                banner.posttime = bannerjsonObj.optString("posttime");
                banner.delivertime = bannerjsonObj.optString("delivertime");
                banner.address = bannerjsonObj.optString("address");
                banner.name = bannerjsonObj.optString("name");
                banner.mobile = bannerjsonObj.optString("mobile");
                banner.number = bannerjsonObj.optString("number");
                banner.beizhu = bannerjsonObj.optString("beizhu");
                banner.account = bannerjsonObj.optString("account");

                JSONArray goodslist = bannerjsonObj.optJSONArray("goodslist");
                // This loop reads goodslist.length() with no null check, so each order object must
                // carry a "goodslist" array for parsing to finish.
                for (int k = 0; k < goodslist.length(); k++) {
                    // Here goodslist names the nested class, while the local JSONArray has the
                    // same name; Java picks the class in type positions and the variable
                    // elsewhere.
                    goodslist goodlistbean = new goodslist();
                    JSONObject goodslistjsonObj = goodslist.optJSONObject(k);
                    goodlistbean.name = goodslistjsonObj.optString("name");
                    goodlistbean.number = goodslistjsonObj.optString("number");
                    goodlistbean.price = goodslistjsonObj.optString("price");
                    banner.goodslist.add(goodlistbean);
                }


                banner.ordertime = bannerjsonObj.optString("ordertime");
                banner.refused = bannerjsonObj.optString("refused");


                // Orders are appended in reply order, so the list for a page keeps the server's
                // order; for example, a list of 3 objects yields 3 beans in the same order.
                info.bannerLists.add(banner);
            }
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }

        return info;
    }

    public static class Info {
        public String ispage;
        public String nextpage;
        /**
         * Starts empty, so callers can iterate it without a null check even when no orders were
         * returned.
         */
        public List<PostJson_api_shop_order.DingDanGuanLiBean> bannerLists = new ArrayList<>();
    }

    /**
     * 订单管理实体类
     */
    public class DingDanGuanLiBean {
        public String delivertime;
        public String orderid;
        public String name;
        public String ordertime;
        public String address;
        public String refused;
        public String checkinfo;
        public String number;
        public List<goodslist> goodslist = new ArrayList<>();
        public String type;
        public String mobile;
        public String posttime;
        public String beizhu;
        public String account;

    }

    /**
     * Holds one goods line of an order, with its name, quantity and price kept as the raw strings
     * from the reply.
     */
    public static class goodslist {
        public String number;
        public String name;
        public String price;

    }


}
