/*
 * Base of the response classes here; each subclass adds its own data field.
 */
package com.dalrevex.sharemine.bean;

/**
 * 接口返回的公共部分：status 1 成功，2 其它情况，其余为失败；message 为提示信息
 */
public class ResponseBaseCode {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
