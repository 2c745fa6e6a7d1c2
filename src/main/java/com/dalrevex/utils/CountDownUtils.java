/*
 * A single static countdown reports to a shared Handler. Every second it posts a TIMECOUNTER
 * message holding the remaining milliseconds, and at the end it posts FINISH. setHandler must be
 * called before startCouner, because the timer callbacks use the handler without checking it.
 */
package com.dalrevex.utils;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * desc: 基于handler的倒计时，默认5分钟，每秒通过handler发送剩余时间，结束时发送FINISH
 */
public class CountDownUtils {
    public static final int FINISH = 1002;
    public static final int TIMECOUNTER = 1001;
    private static CountDownTimer start;
    private static Handler handler;

    /**
     * 300000 ms by default. The value is read on each start, so changing it affects only later
     * runs.
     */
    public static int TOTALTIME = 60 * 5 * 1000;

    public static void setHandler(Handler handler1) {

        handler = handler1;
    }

    public static void startCouner() {

        // Cancelling the previous timer keeps only one countdown posting messages at a time.
        if (null != start)
            start.cancel();
        start = new CountDownTimer(TOTALTIME, 1000) {
            public void onTick(long millisUntilFinished) {

                // The message obj is the boxed long of milliseconds remaining.
                handler.sendMessage(handler.obtainMessage(TIMECOUNTER, millisUntilFinished));
            }

            public void onFinish() {

                handler.sendEmptyMessage(FINISH);
            }
        }.start();
    }

    /**
     * 停止倒计时
     */
    public static void stopCounter() {

        if (null != start)
            start.cancel();
    }
}
