/*
 * Inflates a payment-password layout, shows the amount prefixed with ￥, and forwards its buttons
 * to an OnPayListener. The confirm button passes the typed password, and any other click counts as
 * cancel. Callers get an instance from getInstance and place getView() where it is needed.
 */
package com.module.template.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.template.R;

/**
 * Pay password entry: the amount, a password field, 确定 and 取消.
 */
public class PayPasswordView implements View.OnClickListener {
    private View mView;
    private EditText pay_password_et;
    private OnPayListener listener;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private PayPasswordView(String money, Context context, OnPayListener listener) {
        this.listener = listener;
        mView = LayoutInflater.from(context).inflate(R.layout.pay_password_view, null);
        ((TextView) mView.findViewById(R.id.pay_money_tv)).setText("￥" + money);
        pay_password_et = (EditText) mView.findViewById(R.id.pay_password_et);
        mView.findViewById(R.id.pay_sure_tv).setOnClickListener(this);
        mView.findViewById(R.id.pay_cancel_tv).setOnClickListener(this);
    }

    public static PayPasswordView getInstance(String money, Context context, OnPayListener listener) {
        return new PayPasswordView(money, context, listener);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on the confirm and cancel views, so any other id here is the
        // cancel button.
        if (v.getId() == R.id.pay_sure_tv) {
            listener.onSurePay(pay_password_et.getText().toString());
        } else {
            listener.onCancelPay();
        }
    }

    public interface OnPayListener {
        void onSurePay(String psw);

        void onCancelPay();
    }
}
