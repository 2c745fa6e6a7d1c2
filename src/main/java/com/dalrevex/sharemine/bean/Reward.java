/*
 * Response to creating a tip order; the only value kept is the new order number.
 */
package com.dalrevex.sharemine.bean;

/**
 * 生成的打赏订单
 */
public class Reward extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
