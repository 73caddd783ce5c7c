/*
 * Lets the shop withdraw its balance to a bank card. The screen shows the balance from
 * BaseApplication.jinbi_num, and each onResume refreshes the card label from
 * BaseApplication.bankname. Tapping the confirm image checks that a card id is set and that an
 * amount of at least 100 was entered, then opens a payment-password dialog. Confirming the
 * password sends the withdraw request with the card id and amount, and a successful reply closes
 * the screen.
 */
package com.module.template.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.module.template.BaseApplication;
import com.module.template.R;
import com.module.template.conn.PostJson_api_shop_withdraw;
import com.module.template.util.MD5Util;
import com.module.template.widget.DialogWidget;
import com.module.template.widget.PayPasswordView;
import com.fenrilio.helper.http.AsyCallBack;

public class JinBiTiXianActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;
    private ImageView wancheng_img;
    private TextView jine_tv;
    private RelativeLayout yinhangka_rel;
    private TextView yinhangka_name_tv;
    private EditText jinbijine_et;
    private Bundle bundle;
    private String zhanghuyue;
    /**
     * Holds the open password dialog. It is set just before show, and both the confirm and cancel
     * callbacks dismiss it and reset it to null.
     */
    private DialogWidget mDialogWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jinbitixian_activity);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            zhanghuyue = bundle.getString("zhanghuyue", "");
        }
        initView();
        initValue();
        setListener();
    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_rel.setVisibility(View.VISIBLE);
        wancheng_img = (ImageView) findViewById(R.id.wancheng_img);
        jine_tv = (TextView) findViewById(R.id.jine_tv);
        jine_tv.setText("￥" + BaseApplication.jinbi_num);
        yinhangka_rel = (RelativeLayout) findViewById(R.id.yinhangka_rel);
        yinhangka_name_tv = (TextView) findViewById(R.id.yinhangka_name_tv);
        jinbijine_et = (EditText) findViewById(R.id.jinbijine_et);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in initView picks up a bank name stored in BaseApplication
        // while this screen was paused, such as after returning from the card screen.
        yinhangka_name_tv.setText(BaseApplication.bankname);
    }

    public void initValue() {
        title_tv.setText("余额提现");
    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        wancheng_img.setOnClickListener(this);
        yinhangka_rel.setOnClickListener(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinhangka_rel:
                Intent intent = new Intent();
                //通过Bundle对象存储需要传递的数据
                Bundle bundle = new Bundle();
                // Starts WodeYinHangKaActivity with isfanhui set to true. This screen learns the
                // chosen card only through BaseApplication.bankid and bankname, which are read
                // later.
                bundle.putBoolean("isfanhui", true);
                //把bundle对象assign给Intent
                intent.putExtras(bundle);
                intent.setClass(this, WodeYinHangKaActivity.class);
                startActivity(intent);
                break;
            case R.id.wancheng_img:
                // Checks run in order and stop at the first one that fails: a missing or empty
                // card id, then an empty amount, then an amount below 100. For example, 99.5 is
                // rejected with a toast and 100 passes.
                if (BaseApplication.bankid == null || "".equals(BaseApplication.bankid)) {
                    Toast.makeText(JinBiTiXianActivity.this, "请选择提现银行卡", Toast.LENGTH_SHORT).show();
                    return;
                } else if (jinbijine_et.getText().toString() == null || "".equals(jinbijine_et.getText().toString())) {
                    Toast.makeText(JinBiTiXianActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    jinbijine_et.requestFocus();
                    return;
                } else if (Double.parseDouble(jinbijine_et.getText().toString()) < 100) {
                    Toast.makeText(JinBiTiXianActivity.this, "提现金额不能小于100", Toast.LENGTH_SHORT).show();
                    jinbijine_et.requestFocus();
                    return;
                }

                // getDecorViewDialog builds the content before this assignment, but its callbacks
                // read mDialogWidget only when the user acts. By then the field holds this widget.
                mDialogWidget = new DialogWidget(JinBiTiXianActivity.this, getDecorViewDialog());
                mDialogWidget.show();
                break;
            case R.id.back_rel:
                finish();
                break;
            default:
                break;
        }
    }

    // 支付密码输入框，确认后提交提现请求
    protected View getDecorViewDialog() {
        // The amount text is handed to PayPasswordView when the dialog opens. The withdraw request
        // reads the edit text again when the password is confirmed.
        PayPasswordView view = PayPasswordView.getInstance(jinbijine_et.getText().toString(), this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String psw) {

                mDialogWidget.dismiss();
                mDialogWidget = null;
                // The password passes through MD5Util.getMD5String twice, so the request carries
                // the hash of the hash rather than the typed digits. The shop id, amount text and
                // BaseApplication.bankid complete the request.
                PostJson_api_shop_withdraw postJson_api_shop_withdraw = new PostJson_api_shop_withdraw("" + BaseApplication.getInstance().getshopid(), MD5Util.getMD5String(MD5Util.getMD5String(psw)),
                        jinbijine_et.getText().toString(), BaseApplication.bankid, new AsyCallBack<PostJson_api_shop_withdraw.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, PostJson_api_shop_withdraw.Info t) throws Exception {
                        super.onSuccess(toast, type, t);
                        Toast.makeText(JinBiTiXianActivity.this, toast, Toast.LENGTH_SHORT).show();
                        // The screen closes only on success. On failure it stays open showing the
                        // server's message, so the user can try again.
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        Toast.makeText(JinBiTiXianActivity.this, toast, Toast.LENGTH_SHORT).show();

                    }
                });
                postJson_api_shop_withdraw.execute(JinBiTiXianActivity.this);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                // Cancelling sends nothing. The entered amount and card stay in place for another
                // attempt.
                Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
            }
        });
        return view.getView();
    }

    // 点击空白区域时，隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives touches that no child view consumed. If a view has focus, the keyboard is
        // hidden from that view's window and the result of hideSoftInputFromWindow is returned;
        // with no focused view it returns false.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), 0);
    }
}
