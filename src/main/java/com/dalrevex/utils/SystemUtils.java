/*
 * Reads the installed app's version name and code from the PackageManager, and hides the soft
 * keyboard for a view.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @ClaseName: SystemUtils
 * @Description: 系统信息工具类
 */
public class SystemUtils {

    /**
     * 当前版本名
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for no extra package data; NameNotFoundException is declared, and the crash
        // logger catches any exception from this call.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 当前版本号
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // versionCode is the integer used to order builds, separate from the display name.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from view, so view must be attached to a window; flag 0 hides the
            // keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
