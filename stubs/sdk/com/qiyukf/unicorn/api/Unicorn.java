// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): no chat service here; init, options and
// user info are accepted and dropped, and opening the chat window only says that customer service is unavailable.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

/**
 * 七鱼客服入口（无客服服务）
 */
public class Unicorn {

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }

    public static void updateOptions(YSFOptions options) {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    /**
     * 无客服服务，结果以失败回调
     */
    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        callback.onFailed(-1);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static void logout() {
    }
}
