package com.dalrevex.sharemine.view.employer.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 获取验证码的倒计时
 * <p>
 * Set the seconds with setmCountDown, then send message 1. The view shows "60s", "59s"... one
 * second apart; at 0 it gets its original text back and is enabled again.
 */
public class CountDownHandler extends Handler {

    private final TextView tvCode;
    private final CharSequence originText;
    private int mCountDown;

    public CountDownHandler(Context context, TextView tvCode) {
        this.tvCode = tvCode;
        this.originText = tvCode.getText();
    }

    public void setmCountDown(int countDown) {
        this.mCountDown = countDown;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (mCountDown > 0) {
                tvCode.setEnabled(false);
                tvCode.setText(mCountDown + "s");
                mCountDown--;
                sendEmptyMessageDelayed(1, 1000);
            } else {
                tvCode.setText(originText);
                tvCode.setEnabled(true);
            }
        }
    }
}
