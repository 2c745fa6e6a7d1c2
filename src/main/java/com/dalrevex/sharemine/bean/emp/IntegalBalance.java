/*
 * Holds the ratio as a primitive int, so a missing value reads as 0; with a ratio of 1, 300 points
 * are worth 3.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 积分抵扣比例：每 100 积分抵扣的金额（元）
 */
public class IntegalBalance extends ResponseBaseCode {

    private int data;

    public int getData() {
        return data;
    }
}
