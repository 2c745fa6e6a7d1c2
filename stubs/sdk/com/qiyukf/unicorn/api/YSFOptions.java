// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): SDK options.
package com.qiyukf.unicorn.api;

/**
 * 客服 SDK 配置
 */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SavePowerConfig savePowerConfig;
    public UICustomization uiCustomization;
}
