/*
 * Holds the home page list of hot items, each with id, name, subtitle, lowest price and picture
 * list. None of these fields has a setter.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 首页热销项目
 */
public class HotBombo extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * 副标题
         */
        private String subName;
        /**
         * 最低价
         */
        private String minPrice;
        private List<PicturesBean> pictures;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        /**
         * A string, so sorting or arithmetic needs parsing first.
         */
        public String getMinPrice() {
            return minPrice;
        }

        /**
         * Can be null or empty; check it before taking index 0 as a cover image.
         */
        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public static class PicturesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
