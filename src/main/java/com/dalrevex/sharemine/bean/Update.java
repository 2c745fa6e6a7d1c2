/*
 * Wraps the newest app version in the common envelope as one data object.
 */
package com.dalrevex.sharemine.bean;

/**
 * 最新版本信息
 */
public class Update extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 版本号，与 versionCode 比较
         */
        private int appNum;
        /**
         * 安装包下载地址
         */
        private String androidPacketUrl;

        /**
         * Returns 0 if the server sent no number, so any real version compares above it.
         */
        public int getAppNum() {
            return appNum;
        }

        public String getAndroidPacketUrl() {
            return androidPacketUrl;
        }
    }
}
