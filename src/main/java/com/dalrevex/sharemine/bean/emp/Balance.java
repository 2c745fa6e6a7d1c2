/*
 * Lists balance changes in the common envelope. Each entry gives a fund type, the amount, the
 * balance after it, the order number, the time and a sign carried as text.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 余额明细
 */
public class Balance extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 资金类型，如 充值、消费、提现
         */
        private FundTypeBean fundType;
        /**
         * 变动后的余额
         */
        private String balance;
        private String orderNo;
        /**
         * 收支，statusX.name 为金额前的符号
         */
        @SerializedName("status")
        private StatusBean statusX;
        /**
         * The amount as sent; shown with statusX.name before it, e.g. "-" and "20" give -20.
         */
        private String price;
        /**
         * 0 when the time was never set.
         */
        private long createTime;

        public FundTypeBean getFundType() {
            return fundType;
        }

        public String getBalance() {
            return balance;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * Reads the JSON key status through the annotation, so the Java field name can change
         * without breaking the mapping as long as the annotation stays.
         */
        public StatusBean getStatusX() {
            return statusX;
        }

        public String getPrice() {
            return price;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Only the name is read; the same holds for StatusBean.
         */
        public static class FundTypeBean {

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
