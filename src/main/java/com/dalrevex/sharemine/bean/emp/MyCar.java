/*
 * Holds the employer's cars. Each has an owner name and phone, brand, model, colour, plate number,
 * parking address, coordinates, district and default flag. As in MyAddress, the keyword key
 * "default" is mapped to defaultX by the annotation. This CityBaseBean maps only the id, while the
 * one in MyAddress also carries name and level, so the two nested types are not interchangeable.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 雇主的车辆及停车地址；DataBean 经 Intent（"object"）传递，所以都是 Serializable
 */
public class MyCar extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String mobile;
        /**
         * 品牌
         */
        private String brand;
        /**
         * 车型
         */
        private String model;
        private String color;
        /**
         * 车牌号
         */
        private String carNum;
        /**
         * 完整地址
         */
        private String addressDetail;
        /**
         * 门牌号
         */
        private String doorNum;
        /**
         * 所选地点
         */
        private String content;
        /**
         * Coordinates are strings; parse them before use, noting that Double.parseDouble throws on
         * null or empty values.
         */
        private String lat;
        private String lon;
        /**
         * Only the district id is mapped; Gson ignores any other keys under cityBase.
         */
        private CityBaseBean cityBase;
        /**
         * 是否默认车辆
         */
        @SerializedName("default")
        private boolean defaultX;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getColor() {
            return color;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getDoorNum() {
            return doorNum;
        }

        public String getContent() {
            return content;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public CityBaseBean getCityBase() {
            return cityBase;
        }

        /**
         * Each car carries its own flag; nothing here keeps only one car marked as default.
         */
        public boolean isDefaultX() {
            return defaultX;
        }

        public static class CityBaseBean implements Serializable {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
