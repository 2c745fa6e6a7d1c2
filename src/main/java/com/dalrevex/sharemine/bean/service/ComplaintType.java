/*
 * Response listing complaint types as DataBean entries, each a string id and a name; the list is
 * null when unset.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 投诉类型
 */
public class ComplaintType extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
