/*
 * Changes a shop's password from an old to a new one. The parser returns an empty Info only for
 * message "1". It sets a distinct TOAST for each of the codes "0" to "3", so callers can tell a
 * wrong old password from other failures.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *密码修改
 */
@HttpInlet("api/api_shop_password.php")
public class PostJson_api_shop_password extends WaiMaiMyAsyGet<PostJson_api_shop_password.Info> {
    public PostJson_api_shop_password(String shopid,String oldpwd,String newpwd, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;
        this.oldpwd = oldpwd;
        this.newpwd =newpwd;
    }

    public String shopid;
    public String oldpwd;
    public String newpwd;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "修改成功";
            info = new Info();

        } else if (message.equals("0")) {
            TOAST = "修改失败";
        }else if (message.equals("2")) {
            // Codes "2" and "3" also return null; only TOAST carries the reason.
            TOAST = "旧密码错误";
        }else if (message.equals("3")) {
            TOAST = "商家错误";
        }


        return info;
    }

    public static class Info {

    }


}
