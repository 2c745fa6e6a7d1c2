// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): result of a permission request.
package com.yanzhenjie.permission;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
