// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): where a chat was started from.
package com.qiyukf.unicorn.api;

/**
 * 会话来源
 */
public class ConsultSource {
    public String uri;
    public String title;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
