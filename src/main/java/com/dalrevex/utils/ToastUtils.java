package com.dalrevex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @ClaseName: ToastUtils
 * @Description: 提示工具类
 * <p>
 * init must run first (UnionApplication does it), because custom shows the toast on the
 * application context kept here.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * 显示短提示
     */
    public static void custom(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
