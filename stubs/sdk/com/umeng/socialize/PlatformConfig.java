// Stand-in for the Umeng share SDK (com.umeng.socialize): app keys of the share platforms (accepted and dropped).
package com.umeng.socialize;

/**
 * 分享平台的 AppKey 配置
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
