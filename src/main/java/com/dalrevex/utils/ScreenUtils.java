/*
 * Converts dp to pixels using the display density: at a density of 2.0, 16 dp gives 32 px.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * @ClaseName: ScreenUtils
 * @Description: 屏幕尺寸工具类
 */
public class ScreenUtils {

    /**
     * dp转px
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
