/*
 * Response with one delivery address in data: id, recipient name, mobile, street detail and a
 * CityBaseBean for the district. The district carries its own id, name and a level code kept as
 * text.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 服务人员领取设备的收货地址
 */
public class ServeraddressDevice extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String mobile;
        private String addressDetail;
        /**
         * 所在区县
         */
        private CityBaseBean cityBase;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        /**
         * May be null; check it before reading the district name.
         */
        public CityBaseBean getCityBase() {
            return cityBase;
        }

        public static class CityBaseBean {

            private String id;
            private String name;
            /**
             * 行政级别，"3" 为区县
             */
            private String level;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns the code as text; compare it with equals against "3" rather than parsing it,
             * and handle null separately.
             */
            public String getLevel() {
                return level;
            }
        }
    }
}
