// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): asked to explain a permission the user
// denied before.
package com.yanzhenjie.permission;

/**
 * 需要向用户说明申请理由时回调
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
