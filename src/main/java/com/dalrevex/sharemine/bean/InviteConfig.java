/*
 * data is a bare string rather than an object, read as-is.
 */
package com.dalrevex.sharemine.bean;

/**
 * 邀请好友的红包金额（元）
 */
public class InviteConfig extends ResponseBaseCode {

    private String data;

    public String getData() {
        return data;
    }
}
