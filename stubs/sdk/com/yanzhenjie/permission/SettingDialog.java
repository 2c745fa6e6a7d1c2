// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): a dialog offering to open the app's system
// settings page, where always-denied permissions can be granted by hand.
package com.yanzhenjie.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 去设置页授权的对话框
 */
public class SettingDialog {
    private final AlertDialog.Builder builder;

    SettingDialog(final Target target, final int requestCode) {
        builder = new AlertDialog.Builder(target.getContext())
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("所需权限已被拒绝，请到设置中手动授权，否则该功能无法正常使用。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", target.getContext().getPackageName(), null));
                        target.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null);
    }

    public void show() {
        builder.show();
    }
}
