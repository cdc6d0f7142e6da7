/*
 * Counts down for a get-code button: each tick disables the TextView and shows the seconds left,
 * and onFinish restores it. A null TextView makes both do nothing.
 */
package com.alvatia.vrnew.ui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点，显示 "xx秒"；结束后显示 "重新获取" 并恢复可点。
 */
public class VerifyCodeTimer extends CountDownTimer {

    private final TextView textView;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With 59001 ms left the label reads "60秒"; with 1 ms left it reads "1秒".
        if (textView != null) {
            textView.setEnabled(false);
            textView.setClickable(false);
            // 向上取整，第一拍显示完整的秒数（如 60秒）
            textView.setText((millisUntilFinished + 999) / 1000 + "秒");
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText("重新获取");
            textView.setEnabled(true);
            textView.setClickable(true);
        }
    }
}
