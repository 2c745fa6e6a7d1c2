/*
 * Holds, in one data object, a worker's published service types and the time slots they cover. The
 * two lists sit side by side, and nothing in this class links an entry in one to an entry in the
 * other.
 */
package com.dalrevex.sharemine.bean;

import com.dalrevex.sharemine.bean.service.MyServerType;

import java.util.List;

/**
 * 服务人员已发布的服务类型及其全部服务时间段
 */
public class MatchTimeNode extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MyServerType> serveTypes;
        /**
         * 时间段，如 "8-10"
         */
        private List<String> timeNodes;

        public List<MyServerType> getServeTypes() {
            return serveTypes;
        }

        public List<String> getTimeNodes() {
            return timeNodes;
        }
    }
}
