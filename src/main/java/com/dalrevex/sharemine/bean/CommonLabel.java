/*
 * A list of label names in the common status/message envelope; each item holds only labelName.
 */
package com.dalrevex.sharemine.bean;

import java.util.List;

/**
 * 服务人员的常用评价标签
 */
public class CommonLabel extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
