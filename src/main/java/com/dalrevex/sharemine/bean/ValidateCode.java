/*
 * Extends the common envelope with a single string field.
 */
package com.dalrevex.sharemine.bean;

/**
 * 短信验证码，data 为下发的验证码
 */
public class ValidateCode extends ResponseBaseCode {

    private String data;

    public String getData() {
        return data;
    }
}
