/*
 * Wraps the list of launch and guide images in the common response envelope; each item's type
 * tells which screen its URL belongs to.
 */
package com.dalrevex.sharemine.bean;

import java.util.List;

/**
 * 启动图与引导页图片
 * data : [{"type":0,"url":"图片地址"}]，type 0 引导页，1 启动页
 */
public class Bannder extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
