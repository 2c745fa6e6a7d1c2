/*
 * Holds the points history. Each record has its source, a direction, the amount as a string, a
 * creation time and an order number. The source and the direction are nested objects that each
 * carry only a name.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 积分明细
 */
public class MyIntegral extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 积分来源，如 签到、下单
         */
        private TypeBean type;
        /**
         * 收支，statusX.name 为 "+" 或 "-"
         */
        @SerializedName("status")
        private StatusBean statusX;
        /**
         * To show a signed change, put statusX.getName() in front: "-" and "50" give "-50".
         */
        private String integral;
        /**
         * 0 when the key is absent.
         */
        private long createTime;
        /**
         * Null when the record has no order key.
         */
        private String orderNo;

        public TypeBean getType() {
            return type;
        }

        public StatusBean getStatusX() {
            return statusX;
        }

        public String getIntegral() {
            return integral;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public static class TypeBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class StatusBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
