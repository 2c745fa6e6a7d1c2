/*
 * Keeps just the user's id and mobile from the response; any other user fields are not captured.
 */
package com.dalrevex.sharemine.bean;

/**
 * 注册或切换身份后返回的用户
 */
public class User extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
