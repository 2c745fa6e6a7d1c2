// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): where a chat was started from (not kept).
package com.qiyukf.unicorn.api;

/**
 * 会话来源
 */
public class ConsultSource {

    public ConsultSource(String uri, String title, String custom) {
    }
}
