/*
 * Counts arrive as strings in a list whose position, not a key, tells the message kind.
 */
package com.dalrevex.sharemine.bean;

import java.util.List;

/**
 * 各类消息的未读条数，依次为系统、支付、订单消息
 */
public class TypeMsg extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String count;

        public String getCount() {
            return count;
        }
    }
}
