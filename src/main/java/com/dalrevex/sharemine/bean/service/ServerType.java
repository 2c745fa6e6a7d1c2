/*
 * Model of a service category: the nested DataBean holds its name, introduction, sharing text and
 * picture. ServerType adds no members of its own to ResponseBaseCode. PicBean is Serializable as
 * well, because serializing DataBean also writes its pic object.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.io.Serializable;

/**
 * 服务分类
 */
public class ServerType extends ResponseBaseCode {

    /**
     * 服务分类；经 Intent（"item"）传给 ServerIntroduceActivity，所以是 Serializable
     */
    public static class DataBean implements Serializable {

        private String name;
        /**
         * 分类介绍
         */
        private String content;
        /**
         * 分享用的服务内容
         */
        private String serviceContent;
        /**
         * Null when there is no picture; check it before calling getUrl().
         */
        private PicBean pic;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public PicBean getPic() {
            return pic;
        }

        public static class PicBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
