/*
 * Login screen for the shop account. Tapping the login image runs three checks in order: the
 * account is not empty, the password is not empty, and the application reports a network. Only the
 * first failing check shows its message. If all pass, it posts the account and the password,
 * hashed twice with MD5, through Postapi_shop_login. On success it shows the server's message,
 * opens MainActivity and finishes itself. On failure it shows the message and stays. A touch that
 * no view consumes hides the keyboard.
 */
package com.module.template.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.Postapi_shop_login;
import com.module.template.util.MD5Util;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.regex.Pattern;

public class DengLuActivity extends BaseActivity implements View.OnClickListener {


    private EditText phone_et, mima_et;
    private ImageView denglu_img;
    boolean isFirstIn = false;
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private boolean progressShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        denglu_img = (ImageView) findViewById(R.id.denglu_img);
        phone_et = (EditText) findViewById(R.id.phone_et);
        mima_et = (EditText) findViewById(R.id.password_et);
    }

    public void initValue() {
    }

    public void setListener() {
        denglu_img.setOnClickListener(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.denglu_img:
                // Compares with "" exactly, so an entry of only spaces passes this check.
                if ("".equals(phone_et.getText().toString())) {
                    Toast.makeText(DengLuActivity.this, "账号不能为空!", Toast.LENGTH_SHORT).show();
                    phone_et.requestFocus();
                } else if ("".equals(mima_et.getText().toString())) {
                    Toast.makeText(DengLuActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
                    mima_et.requestFocus();
                } else if (((BaseApplication) getApplication()).isNetworkConnected() == false) {
                    Toast.makeText(DengLuActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
                } else {
                    // The password is hashed twice: MD5 of the input text, then MD5 of that hex
                    // result. The account text is sent as typed.
                    Postapi_shop_login postapi_shop_login = new Postapi_shop_login(phone_et.getText().toString(), MD5Util.getMD5String(MD5Util.getMD5String(mima_et.getText().toString())), new AsyCallBack<Postapi_shop_login.Info>() {

                        @Override
                        public void onStart(int type) throws Exception {
                            super.onStart(type);
                        }

                        @Override
                        public void onSuccess(String toast, int type, Postapi_shop_login.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            Toast.makeText(DengLuActivity.this, toast, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setClass(DengLuActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing the login screen keeps it off the back stack, so Back from
                            // MainActivity does not return here.
                            DengLuActivity.this.finish();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            // Shows the server's failure message; the fields keep their text for
                            // another attempt.
                            Toast.makeText(DengLuActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                        }
                    });
                    postapi_shop_login.execute(this);
                }
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Returns false when no view has focus; otherwise the result of hiding the keyboard for
        // the focused window.
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String mobiles) {
        // The whole string must match: a leading 1, one character from the bracketed class, then
        // nine digits, so 11 characters in all.
        return Pattern.compile("^[1][3,4,5,7,8,9][0-9]{9}$").matcher(mobiles).matches();
    }
}
