/*
 * Shows progress dialogs keyed by a tag chosen by the caller, plus a confirmation dialog before
 * dialing. showLoading and dismissLoading share one static map from tag to dialog. Each
 * dismissLoading removes its entry, so a pair of calls with the same tag brackets one request. The
 * map and the dialogs are touched without locking, so calls belong on the main thread.
 */
package com.dalrevex.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClaseName: DialogUtils
 * @Description: 加载框和提示框
 * <p>
 * Loading dialogs are kept by tag, so each request shows and dismisses its own dialog and one
 * request's answer never closes another's.
 */
public class DialogUtils {

    /**
     * The map holds each dialog, and through it the dialog's Context, until dismissLoading removes
     * its tag.
     */
    private static final Map<String, Dialog> loadings = new HashMap<>();

    /**
     * 显示加载框；同一tag的加载框已在显示时不再新建
     */
    public static void showLoading(Context context, String tag) {
        Dialog old = loadings.get(tag);
        // A tag whose earlier dialog was closed some other way gets a new dialog here, which
        // replaces the stale entry.
        if (old != null && old.isShowing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadings.put(tag, dialog);
    }

    /**
     * 关闭tag对应的加载框
     */
    public static void dismissLoading(String tag) {
        // The entry is removed even when its dialog is already closed, so a leftover entry never
        // blocks the next showLoading.
        Dialog dialog = loadings.remove(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 拨打电话确认框，确认后打开拨号界面
     */
    public static void showTelDialog(final Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dial intent carries FLAG_ACTIVITY_NEW_TASK, so this works with
                        // whatever Context the dialog was built on.
                        IntentUtils.startDialNumberIntent(context, phone);
                    }
                })
                .show();
    }
}
