// Stand-in for the AndPermission 1.x library (com.yanzhenjie.permission): a paused request that the rationale UI
// continues or cancels.
package com.yanzhenjie.permission;

/**
 * 向用户说明后继续或取消申请
 */
public interface Rationale {
    void resume();

    void cancel();
}
