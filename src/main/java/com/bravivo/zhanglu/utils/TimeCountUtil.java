/*
 * A CountDownTimer that drives a verification-code button. While it runs, it keeps the button
 * unclickable and shows the seconds left. onFinish restores the button's look and makes it
 * clickable again. manageVerification turns a request result code into a toast and either starts
 * the countdown or resets the button.
 */
package com.bravivo.zhanglu.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.zhanglu.R;

/**
 * title：倒计时工具类
 */

public class TimeCountUtil extends CountDownTimer {
    private TextView tvVerify;
    private Context mContext;

    public TimeCountUtil(long millisInFuture, long countDownInterval, Context context, TextView tvVerify) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.tvVerify = tvVerify;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvVerify.setClickable(false);
        tvVerify.setBackgroundResource(R.drawable.ic_btn_verify_simple_new);
        tvVerify.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        // Integer division floors the remaining time, so 59400 ms shows as 59s.
        tvVerify.setText(mContext.getResources().getString(R.string.Time_Remaining) + "(" + millisUntilFinished / 1000 + "s" + ")");
    }

    @Override
    public void onFinish() {
        tvVerify.setText("重新获取");
        tvVerify.setTextColor(mContext.getResources().getColor(R.color.white));
        tvVerify.setBackgroundResource(R.drawable.bg_login_verify_new);
        tvVerify.setClickable(true);

    }

    /**
     * Code 0 only shows a toast, and code 1 starts the countdown. Code -1 shows the message and
     * restores the button only when the message is non-empty. Any other code does nothing.
     */
    public void manageVerification(int resultCode, String msg) {
        switch (resultCode) {
            case 0:
                ToastUtils.showShortToast("验证码获取失败，请重新再试");
                break;
            case 1:
                start(); //开启定时器；
                ToastUtils.showShortToast("验证码一天只能获取5次，请注意使用");
                break;
            case -1:
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(msg);
                    onFinish();
                }
                break;
        }
    }


}
