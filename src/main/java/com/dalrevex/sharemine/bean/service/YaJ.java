/*
 * Response body for the deposit status: the base response code fields from ResponseBaseCode plus a
 * nested DataBean holding the deposit flag and the review state, both as strings.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 押金状态
 */
public class YaJ extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * "1" 已缴纳
         */
        private String deposit;
        /**
         * 审核状态："0"、"1"、"2"，未申请时为空
         */
        private String check;

        public String getDeposit() {
            return deposit;
        }

        public String getCheck() {
            return check;
        }
    }
}
