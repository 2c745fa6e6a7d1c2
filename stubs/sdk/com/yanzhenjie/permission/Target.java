// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): the Activity or support Fragment a request
// works for.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * 申请权限的页面（Activity 或 Fragment）
 */
class Target {
    private final Activity activity;
    private final Fragment fragment;

    Target(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    Target(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }

    /**
     * 页面自己实现了回调接口时把结果交给它
     */
    PermissionListener getListener() {
        Object object = activity != null ? activity : fragment;
        return object instanceof PermissionListener ? (PermissionListener) object : null;
    }

    boolean shouldShowRationale(String permission) {
        if (activity != null) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    void requestPermissions(String[] permissions, int requestCode) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
