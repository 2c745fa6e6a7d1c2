/*
 * Holds the message list. Each message has an id, title, subtitle, content, read flag and creation
 * time, and only the read flag can be changed after parsing.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 消息列表
 */
public class MyMsgList extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        /**
         * 副标题
         */
        private String subTitile;
        private String content;
        /**
         * 是否已读
         */
        private boolean read;
        /**
         * 0 when the key is absent.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitile() {
            return subTitile;
        }

        public String getContent() {
            return content;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Changes only this in-memory object; nothing here reports the change to the server.
         */
        public void setRead(boolean read) {
            this.read = read;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
