// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): power-saving options (none used).
package com.qiyukf.unicorn.api;

/**
 * 节能配置
 */
public class SavePowerConfig {
}
