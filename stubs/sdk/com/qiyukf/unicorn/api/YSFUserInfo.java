// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): the user shown to the service staff.
package com.qiyukf.unicorn.api;

/**
 * 客服用户信息
 */
public class YSFUserInfo {
    public String userId;
    /**
     * JSON 数组形式的用户资料
     */
    public String data;
}
