/*
 * Carries the unread count as a primitive int, so a missing value reads as 0.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 未读消息条数
 */
public class MsgStatus extends ResponseBaseCode {

    private int data;

    public int getData() {
        return data;
    }
}
