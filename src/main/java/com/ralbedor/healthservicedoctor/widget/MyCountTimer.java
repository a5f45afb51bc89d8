/*
 * Counts down on a button: each tick disables it and shows the remaining whole seconds. On finish
 * it re-enables the button and restores the text it had when the timer was built.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.os.CountDownTimer;
import android.widget.Button;

import com.ralbedor.beichen.healthservicedoctor.R;

/**
 * 获取验证码按钮的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复原文字.
 * 参数传 -1 时取默认值: 共 60 秒, 每 1 秒刷新一次.
 */
public class MyCountTimer extends CountDownTimer {
    private static final long DEFAULT_MILLIS_IN_FUTURE = 60 * 1000;
    private static final long DEFAULT_INTERVAL = 1000;

    private final Button btn;
    private final CharSequence originalText;

    public MyCountTimer(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture == -1 ? DEFAULT_MILLIS_IN_FUTURE : millisInFuture,
                countDownInterval == -1 ? DEFAULT_INTERVAL : countDownInterval);
        this.btn = btn;
        // The text is captured only once, so text set on the button later is replaced by this
        // value in onFinish.
        this.originalText = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows 59.
        btn.setText(btn.getContext().getString(R.string.count_timer_tick, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText(originalText);
    }
}
