/*
 * Lists review labels in the common envelope; each has an id and a name, unlike CommonLabel, whose
 * items carry only labelName.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 评价标签
 */
public class CommentLabel extends ResponseBaseCode {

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
