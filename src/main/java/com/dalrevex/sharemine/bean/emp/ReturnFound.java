/*
 * Wraps a single string data value; parse it before using it as a number.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 退款比例（百分数）
 */
public class ReturnFound extends ResponseBaseCode {

    private String data;

    public String getData() {
        return data;
    }
}
