/*
 * Requests a withdrawal for a shop, carrying a shop id, a password, an amount and a bank id. The
 * parser turns message codes into TOASTs: success, generic failure, wrong payment password or
 * insufficient balance. It returns an Info only on success.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *取现
 */
@HttpInlet("api/api_shop_withdraw.php")
public class PostJson_api_shop_withdraw extends WaiMaiMyAsyGet<PostJson_api_shop_withdraw.Info> {
    public PostJson_api_shop_withdraw(String shopid,String password,String account,String bankid, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.password = password;
        this.account = account;
        this.bankid = bankid;
    }

    public String shopid;
    public String password;
    public String account;
    public String bankid;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "提现成功";
            // No response fields are read, so the returned Info keeps every field null.
            info = new Info();

        } else if (message.equals("0")) {
            TOAST = "提现失败";
        }else if (message.equals("2")) {
            TOAST = "支付密码不正确";
        }else if (message.equals("3")) {
            TOAST = "余额不足";
        }


        // Codes "2" and "3" return null like "0", so TOAST is what tells the caller why it failed.
        return info;
    }

    public static class Info {
        public String avatar;
        public String title;
        public String address;
        public String content;
        public String isopen;
        public String telephone;
    }


}
