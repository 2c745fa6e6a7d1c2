/*
 * Holds the employer's saved addresses. Each has a contact name and phone, full address, door
 * number, chosen place, coordinates as strings, district and default flag. The JSON key "default"
 * is a Java keyword, so the field is declared as defaultX and tied back to the key by the
 * annotation. Without that annotation the flag would never be filled and would always read false.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 雇主的服务地址；DataBean 经 Intent（"object"）传递，所以都是 Serializable
 */
public class MyAddress extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String mobile;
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
         * Both coordinates are strings; Double.parseDouble throws on null or empty values, so
         * guard them before building a map position.
         */
        private String lat;
        private String lon;
        /**
         * 所在区县
         */
        private CityBaseBean cityBase;
        /**
         * 是否默认地址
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
         * Each entry carries its own flag; nothing in this type ensures that only one entry in the
         * list is true.
         */
        public boolean isDefaultX() {
            return defaultX;
        }

        public static class CityBaseBean implements Serializable {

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
             * A string, so test it with "3".equals(getLevel()) rather than ==.
             */
            public String getLevel() {
                return level;
            }
        }
    }
}
