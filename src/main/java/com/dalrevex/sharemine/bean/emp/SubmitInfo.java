/*
 * Response returned after submitting, carrying the new order's id, order number and amount due as
 * strings in data.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 提交后生成的订单
 */
public class SubmitInfo extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String orderNo;
        /**
         * 应付金额
         */
        private String orderPrice;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderPrice() {
            return orderPrice;
        }
    }
}
