/*
 * Carries the fee as a string in data.insurance; parse it before adding it to a total, and expect
 * null when data is absent.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 下单时的保险费用（元）
 */
public class Insurance extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String insurance;

        public String getInsurance() {
            return insurance;
        }
    }
}
