/*
 * Lets a logged-in shop change its login password. A click on the finish button hides the
 * keyboard, checks the three fields in a fixed order and stops at the first failure with a toast
 * and focus on that field. When every check passes, the old and new passwords are each hashed
 * twice with MD5 and posted with the shop id. On success the login screen is started and the
 * stored shop id is set to 0, so the user signs in again with the new password.
 */
package com.module.template.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.PostJson_api_shop_password;
import com.module.template.util.MD5Util;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 修改登录密码
 */
public class XiuGaiDengLuActivity extends BaseActivity implements OnClickListener {


    private RelativeLayout back_rel;
    private TextView title_tv;
    private ImageView wancheng_img;
    /**
     * Old password, new password and its repeat; only the repeat is trimmed when the two new
     * entries are compared.
     */
    private EditText again_password_et,password_et,old_password_et;// 请再次输入密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiugaidenglumima_activity);
        initView();
        initValue();
        setListener();

    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        wancheng_img = (ImageView) findViewById(R.id.wancheng_img);
        again_password_et = (EditText) findViewById(R.id.again_password_et);
        password_et = (EditText) findViewById(R.id.password_et);
        old_password_et = (EditText) findViewById(R.id.old_password_et);

    }

    public void initValue() {
        title_tv.setText("修改登录密码");
    }

    public void setListener() {

        back_rel.setOnClickListener(this);
        wancheng_img.setOnClickListener(this);
    }

    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取NetworkInfo对象
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rel:

                finish();
                break;
            case R.id.wancheng_img:

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard of the focused view before any check runs.
                imm.hideSoftInputFromWindow(XiuGaiDengLuActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Checks run in order: old present, new present, new length 6 to 12, repeat
                // present, repeat equal; for example a 5-character new password stops at the
                // length check even when the repeat is empty.
                if("".equals(old_password_et.getText().toString())){
                    Toast.makeText(XiuGaiDengLuActivity.this, "请输入旧密码!!", Toast.LENGTH_SHORT).show();
                    old_password_et.requestFocus();
                }else if("".equals(password_et.getText().toString())){
                    Toast.makeText(XiuGaiDengLuActivity.this, "请输入新密码!!", Toast.LENGTH_SHORT).show();
                    password_et.requestFocus();
                }else if(password_et.getText().toString().length()<6){
                    Toast.makeText(XiuGaiDengLuActivity.this, "密码不能小于6位!", Toast.LENGTH_SHORT).show();
                    password_et.requestFocus();
                }else if(password_et.getText().toString().length()>12){
                    Toast.makeText(XiuGaiDengLuActivity.this, "密码不能大于12位!", Toast.LENGTH_SHORT).show();
                    password_et.requestFocus();
                }else if("".equals(again_password_et.getText().toString())){
                    Toast.makeText(XiuGaiDengLuActivity.this, "请再次输入新密码!", Toast.LENGTH_SHORT).show();
                    again_password_et.requestFocus();
                }else if(!password_et.getText().toString().equals(again_password_et.getText().toString().trim())){
                    Toast.makeText(XiuGaiDengLuActivity.this, "两次密码不一致!", Toast.LENGTH_SHORT).show();
                    again_password_et.requestFocus();
                }else {
                    // The request receives MD5 applied twice to each password, not the typed text,
                    // so the server side works with double-hashed values.
                    PostJson_api_shop_password postJson_api_shop_password = new PostJson_api_shop_password(
                            BaseApplication.getInstance().getshopid() + "", MD5Util.getMD5String(MD5Util.getMD5String(old_password_et.getText().toString())),
                            MD5Util.getMD5String(MD5Util.getMD5String(password_et.getText().toString())),
                            new AsyCallBack<PostJson_api_shop_password.Info>() {
                                @Override
                                public void onStart(int t) throws Exception {
                                    super.onStart(t);
                                }

                                @Override
                                public void onSuccess(String toast, int type, PostJson_api_shop_password.Info info)
                                        throws Exception {
                                    super.onSuccess(toast, type, info);
                                    Toast.makeText(XiuGaiDengLuActivity.this, toast, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.setClass(XiuGaiDengLuActivity.this, DengLuActivity.class);
                                    startActivity(intent);
                                    // Sets the stored shop id to 0 once the login screen has been
                                    // started.
                                    BaseApplication.getInstance().setshopid(0);
                                    BaseApplication.INSTANCE.finishActivity();
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    Toast.makeText(XiuGaiDengLuActivity.this, toast, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                }
                            });
                    postJson_api_shop_password.execute(this);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A touch no view handled hides the keyboard; the event counts as handled only when some
        // view had focus and the keyboard was actually hidden.
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(XiuGaiDengLuActivity.this.getCurrentFocus().getWindowToken(), 0);
    }
}
