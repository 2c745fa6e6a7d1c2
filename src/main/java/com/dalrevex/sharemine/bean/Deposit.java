/*
 * Wraps a single deposit record in the common status/message envelope; data is one object, not a
 * list.
 */
package com.dalrevex.sharemine.bean;

/**
 * 服务人员需缴纳的押金
 */
public class Deposit extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 押金金额（元）
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
