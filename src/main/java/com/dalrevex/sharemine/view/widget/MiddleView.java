/*
 * Wraps a Dialog whose content view is inflated once, in the constructor, so getView returns the
 * same view before and after showing, and the dialog can be shown and dismissed repeatedly.
 */
package com.dalrevex.sharemine.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 屏幕中间弹出的面板：把给定布局放进一个居中、背景变暗的对话框。
 * getView 取布局根视图以查找控件，showModdleView 显示，dismissMiddleView 关闭。
 */
public class MiddleView {

    private Dialog dialog;
    private View view;

    public MiddleView(Context context, int layoutId) {
        // Inflated without a parent, so the size attributes of the layout root have nothing to
        // apply to. The width comes from window.setLayout below.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // 面板宽度为屏宽的 85%
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            // A 1080px-wide screen gives 918px.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * @param cancelable 为 true 时点返回键或面板外部可关闭
     */
    public void showModdleView(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismissMiddleView() {
        // Dismisses only while showing, so calling it before show or twice in a row does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
