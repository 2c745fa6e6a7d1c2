/*
 * Carries usable points as a primitive int in data.integral, so a missing key reads as 0, never
 * null.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 雇主可用积分
 */
public class IntegralY extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
