/*
 * Writes info-level messages to logcat under one fixed tag that the whole app shares.
 */
package com.dalrevex.utils;

import android.util.Log;

/**
 * @ClaseName: LogUtils
 * @Description: 日志工具类
 */
public class LogUtils {

    private static final String TAG = "sharemine";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
