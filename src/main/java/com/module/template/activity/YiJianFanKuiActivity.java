/*
 * Collects free-text feedback and posts it with the shop id. The submit button sends only when the
 * text, after BaseApplication.replaceBlank, is neither null nor empty; otherwise a toast asks for
 * content. On success the server's message is shown and the screen closes; on failure only the
 * message is shown and the text stays, so the user can send again. Back hides the keyboard before
 * finishing.
 */
package com.module.template.activity;

import android.content.Context;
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
import com.module.template.conn.PostJson_api_feedback;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 意见反馈
 */
public class YiJianFanKuiActivity extends BaseActivity implements OnClickListener {


    private RelativeLayout back_rel;
    private TextView title_tv;
    private EditText content_et;
    private ImageView tijiao_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yijianfankui_activity);
        initView();
        initValue();
        setListener();

    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        content_et = (EditText) findViewById(R.id.content_et);
        tijiao_img = (ImageView) findViewById(R.id.tijiao_img);
    }

    public void initValue() {
        title_tv.setText("意见反馈");
    }

    public void setListener() {

        back_rel.setOnClickListener(this);
        tijiao_img.setOnClickListener(this);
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
                hintKbTwo();
                finish();
                break;
            case R.id.tijiao_img:
                // The emptiness check uses replaceBlank's result, but the request is sent the raw
                // text as typed, so any whitespace the user entered is kept.
                if(BaseApplication.replaceBlank(content_et.getText().toString())!=null&&!"".equals(BaseApplication.replaceBlank(content_et.getText().toString()))){
                    PostJson_api_feedback postJson_api_feedback = new PostJson_api_feedback(BaseApplication.getInstance().getshopid() + "", content_et.getText().toString(), new AsyCallBack<PostJson_api_feedback.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, PostJson_api_feedback.Info info) throws Exception {
                            super.onSuccess(toast, type, info);
                            Toast.makeText(YiJianFanKuiActivity.this, toast, Toast.LENGTH_SHORT).show();
                            // Closes only after a successful send; onFail leaves the screen and
                            // its text in place.
                            finish();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            Toast.makeText(YiJianFanKuiActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                        }
                    });
                    postJson_api_feedback.execute(this);
                }else{
                    Toast.makeText(this, "请输入您的意见内容", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only when a view had focus and the keyboard was hidden, so a tap outside
        // the text box dismisses it.
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(YiJianFanKuiActivity.this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 强制隐藏输入法键盘
     */

    private void hintKbTwo() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // All three conditions must hold before hiding: input method active, some view focused,
        // and that view attached to a window with a non-null token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
