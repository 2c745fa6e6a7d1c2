// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): status-bar notification options (none
// used).
package com.qiyukf.unicorn.api;

/**
 * 通知栏配置
 */
public class StatusBarNotificationConfig {
}
