// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): one permission request, checked and sent
// through the framework; the answer comes back through AndPermission.onRequestPermissionsResult.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请
 */
public class Request {
    private final Target target;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;

    Request(Target target) {
        this.target = target;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /**
     * 全部已授权时直接回调 onSucceed；否则（需要时先说明理由）向系统申请
     */
    public void send() {
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            PermissionListener listener = target.getListener();
            if (listener != null) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        boolean showRationale = false;
        for (String permission : denied) {
            if (target.shouldShowRationale(permission)) {
                showRationale = true;
            }
        }
        if (rationaleListener != null && showRationale) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
                    target.requestPermissions(permissions, requestCode);
                }

                @Override
                public void cancel() {
                    PermissionListener listener = target.getListener();
                    if (listener != null) {
                        listener.onFailed(requestCode, denied);
                    }
                }
            });
        } else {
            target.requestPermissions(permissions, requestCode);
        }
    }
}
