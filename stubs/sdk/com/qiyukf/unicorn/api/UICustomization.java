// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): chat window look.
package com.qiyukf.unicorn.api;

/**
 * 客服界面自定义
 */
public class UICustomization {
    /**
     * 用户头像地址（右侧）
     */
    public String rightAvatar;
}
