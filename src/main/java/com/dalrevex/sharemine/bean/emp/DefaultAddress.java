/*
 * Serves both a default address and a default car in one shape. The address fields and the car
 * fields share DataBean, so a response of one kind leaves the other kind's fields null.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 默认服务地址或默认车辆，没有时 data 为空
 */
public class DefaultAddress extends ResponseBaseCode {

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
         * lat and lon arrive as strings and must be parsed before use.
         */
        private String lat;
        private String lon;
        /**
         * 以下为车辆信息
         */
        private String brand;
        /**
         * color and carNum, like brand, are plain strings; none is read for an address.
         */
        private String color;
        private String carNum;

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

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getBrand() {
            return brand;
        }

        public String getColor() {
            return color;
        }

        public String getCarNum() {
            return carNum;
        }
    }
}
