/*
 * On API 24 and later, trims the popup's height to the space below the anchor before showing it as
 * a drop-down.
 */
package com.dalrevex.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow：Android 7.0 起高度为 MATCH_PARENT 的弹窗用 showAsDropDown 会盖住整个屏幕，
 * 这里把高度改成锚点下沿到屏幕底部的距离，让弹窗出现在锚点下方。
 */
public class MyPopWindow extends PopupWindow {

    public MyPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920 px screen and an anchor ending at 600 px give a 1320 px popup; a
            // result of zero or less keeps the earlier height.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor);
    }
}
