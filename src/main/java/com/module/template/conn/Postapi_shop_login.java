/*
 * Logs a shop in with a username and password. On message "1" the parser returns an Info holding
 * the shop id, and as a side effect stores the shop id and title in the BaseApplication instance.
 * Codes "0", "2" and "3" set failure TOASTs for general failure, no account and wrong password,
 * and return null.
 */
package com.module.template.conn;

import com.module.template.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *商家登录
 */
@HttpInlet("api/api_shop_login.php")
public class Postapi_shop_login extends WaiMaiMyAsyGet<Postapi_shop_login.Info> {
    public Postapi_shop_login(String username,String password, AsyCallBack<Info> back) {
        super(back);
        this.username = username;
        this.password = password;
    }

    public String username;
    public String password;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "登录成功";
            info = new Info();
            // Info.title is not filled here; only shopid is copied into the result.
            info.shopid = jsonObject.optString("shopid");
            // The shop id must parse as an int; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException, so the result is not returned and settitle is not run.
            BaseApplication.getInstance().setshopid( Integer.parseInt(jsonObject.optString("shopid")));
            BaseApplication.getInstance().settitle(jsonObject.optString("title"));
        } else if (message.equals("0")) {
            TOAST = "登录失败";
        }else if (message.equals("2")) {
            TOAST = "暂无账户";
        }else if (message.equals("3")) {
            TOAST = "密码错误";
        }


        return info;
    }

    public static class Info {
        public String shopid;
        public String title;
    }


}
