/*
 * Screen for editing the shop's phone number. It pre-fills an input with the number passed in the
 * intent extras under "phone" and focuses it. When the confirm image is tapped, it checks the text
 * against an 11-digit mobile pattern and then posts it, together with the stored shop id, through
 * PostJson_api_shop_mobile. The screen closes only when that request succeeds. The back area hides
 * the keyboard before closing, and a touch that no view consumes also hides the keyboard.
 */
package com.module.template.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.PostJson_api_shop_mobile;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.regex.Pattern;

public class BianJiNickActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_rel;//title的返回
    private EditText nick_et;//修改手机号的edittext
    private TextView title_tv;//title的文字
    /**
     * Stays null when the intent carries no extras; it defaults to "" only when extras exist but
     * lack "phone".
     */
    private String phone;//接受到的手机号
    private ImageView wancheng_img;//确定更改的按钮
    Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bianjinicheng_activity);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
        }
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        nick_et = (EditText) findViewById(R.id.nick_et);
        wancheng_img = (ImageView) findViewById(R.id.wancheng_img);
        nick_et.setText(phone);
        // Puts the cursor in the field so the user can edit right away.
        nick_et.requestFocus();
    }

    public void initValue() {
        title_tv.setText("编辑手机号码");

    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        wancheng_img.setOnClickListener(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wancheng_img:
                // Validation happens before any request is built, so a malformed number never
                // reaches the server.
                if(isMobile(nick_et.getText().toString())) {
                    // The shop id comes from shared preferences and is sent as text, e.g. "0" if
                    // none was stored.
                    PostJson_api_shop_mobile postJson_api_shop_mobile = new PostJson_api_shop_mobile("" + BaseApplication.getInstance().getshopid(), nick_et.getText().toString(), new AsyCallBack<PostJson_api_shop_mobile.Info>() {

                        @Override
                        public void onStart(int type) throws Exception {
                            super.onStart(type);
                        }

                        @Override
                        public void onSuccess(String toast, int type, PostJson_api_shop_mobile.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Closing here returns to the previous screen only after the server
                            // accepts the number; on failure the screen stays open for another
                            // try.
                            finish();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                        }
                    });
                    postJson_api_shop_mobile.execute(this);
                }else{
                    // On a bad format the screen stays and refocuses the field, so the user can
                    // correct it.
                    Toast.makeText(this,"手机号码格式不正确!",Toast.LENGTH_SHORT).show();
                    nick_et.requestFocus();
                }
                break;
            case R.id.back_rel:
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the keyboard tied to the focused view's window before finishing, so it
                // doesn't stay up over the previous screen.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }

    }
    /**
     * True only for chars strictly between 0x4dff and 0x9fa5, that is 0x4e00 through 0x9fa4
     * inclusive.
     */
    public static boolean isHanZi(char ch) {
//判断是否汉字 
            return (ch > 0x4dff && ch < 0x9fa5);
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobile(String mobiles) {
        // Requires a 1, then one of 3,4,5,7,8,9, then nine digits: 11 characters in all. For
        // example "13812345678" passes, while "12812345678" and " 13812345678" fail.
        return Pattern.compile("^[1][345789][0-9]{9}$").matcher(mobiles).matches();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Runs for touches that no view handled; it returns false when nothing has focus,
        // otherwise the result of the hide call.
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
