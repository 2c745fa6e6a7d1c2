/*
 * Lists the payment methods on offer, each only by display name, inside the common envelope.
 */
package com.dalrevex.sharemine.bean;

import java.util.List;

/**
 * 可用的支付方式
 */
public class PayWay extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
