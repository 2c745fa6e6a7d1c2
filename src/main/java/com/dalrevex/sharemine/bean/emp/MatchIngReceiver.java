/*
 * Wraps one MatchIng.DataBean as data, so a pushed item has the same fields as a list entry.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 推送消息对应的一条匹配中的服务单
 */
public class MatchIngReceiver extends ResponseBaseCode {

    private MatchIng.DataBean data;

    public MatchIng.DataBean getData() {
        return data;
    }
}
