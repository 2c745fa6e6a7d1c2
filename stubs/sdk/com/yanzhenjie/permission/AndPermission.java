// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): runtime permission requests for an Activity
// or a support Fragment, done through the framework (ContextCompat/ActivityCompat/Fragment.requestPermissions).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请入口
 */
public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(new Target(activity));
    }

    public static Request with(Fragment fragment) {
        return new Request(new Target(fragment));
    }

    /**
     * 把系统的申请结果分成已授权/被拒绝，回调 onSucceed 或 onFailed
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * 被拒绝的权限中有勾选了“不再询问”的
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        return hasAlwaysDenied(new Target(activity), deniedPermissions);
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        return hasAlwaysDenied(new Target(fragment), deniedPermissions);
    }

    private static boolean hasAlwaysDenied(Target target, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!target.shouldShowRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(new Target(activity), requestCode);
    }

    public static SettingDialog defaultSettingDialog(Fragment fragment, int requestCode) {
        return new SettingDialog(new Target(fragment), requestCode);
    }
}
