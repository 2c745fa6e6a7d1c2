// Stand-in for the JPush push SDK (cn.jpush.android.api): no push service here, so init and the alias calls do
// nothing and no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 极光推送接口（无推送服务，调用均不做事）
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
