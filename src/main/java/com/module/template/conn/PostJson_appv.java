/*
 * Checks the app version by sending a version string and a type. The parser returns an Info for
 * both "a newer version exists" (code "1") and "already up to date" (code "2"). It returns null
 * for "0" and any other code.
 */
package com.module.template.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 *版本更新接口
 */
@HttpInlet("interface/json_appv.php")
public class PostJson_appv extends WaiMaiMyAsyGet<PostJson_appv.Info> {
    public PostJson_appv(String version, String type, AsyCallBack<Info> back) {
        super(back);
        this.version = version;
        this.type =type;
    }

    public String version;
    public String type;

    @Override
    protected Info parser(JSONObject jsonObject) {

        Info info = null;
        String message = jsonObject.optString("message");
        if (message.equals("1")) {
            TOAST = "有最新版本";
            info = new Info();

        } else if (message.equals("0")) {
            TOAST = "失败";
        }else if (message.equals("2")) {
            TOAST = "已是最新版本";
            info = new Info();
        }


        return info;
    }

    public static class Info {

    }


}
