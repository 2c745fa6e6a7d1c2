// Stand-in for the BottomView library (com.tandong.bottomview.view): a dialog of the given layout that sits at the
// bottom of the screen at full width.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出框
 */
public class BottomView {
    private final Dialog dialog;
    private final View view;

    public BottomView(Context context, int theme, int layoutId) {
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
    }

    public View getView() {
        return view;
    }

    /**
     * 显示在底部
     *
     * @param canceledOnTouchOutside 点击外部是否关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismissBottomView() {
        dialog.dismiss();
    }
}
