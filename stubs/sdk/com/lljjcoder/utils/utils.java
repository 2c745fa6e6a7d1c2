// Stand-in for the CityPicker library (com.lljjcoder): its small helper class.
package com.lljjcoder.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 工具类
 */
public class utils {

    /**
     * 设置窗口背景透明度（弹窗时变暗，关闭时恢复 1f）
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
