/*
 * Response listing service categories a serving person can publish, each DataBean pairing a
 * ServeCategoryBean with its list of ServeProductBean. Both types carry string codes, cateType and
 * type, that change what is required, and these are compared as text. Here expectTime is an int,
 * while ProductDetail keeps it as a long.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 可发布的服务分类及其服务项目
 */
public class WholeServerType extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private ServeCategoryBean serveCategory;
        private List<ServeProductBean> serveProduct;

        public ServeCategoryBean getServeCategory() {
            return serveCategory;
        }

        public List<ServeProductBean> getServeProduct() {
            return serveProduct;
        }

        public static class ServeCategoryBean {

            private String name;
            /**
             * "1" 需要健康证
             */
            private String cateType;

            public String getName() {
                return name;
            }

            /**
             * Only "1" has a meaning given; null compares unequal to it under "1".equals(...).
             */
            public String getCateType() {
                return cateType;
            }
        }

        public static class ServeProductBean {

            private String productId;
            private String name;
            /**
             * "1" 需录制语音介绍，其余需选择服务地址
             */
            private String type;
            /**
             * 预计时长（分钟）
             */
            private int expectTime;

            public String getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            /**
             * Any value other than "1", null included, falls into the service-address case
             * described in the field note.
             */
            public String getType() {
                return type;
            }

            public int getExpectTime() {
                return expectTime;
            }
        }
    }
}
