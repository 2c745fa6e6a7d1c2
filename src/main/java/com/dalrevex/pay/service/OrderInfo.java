/*
 * Holds the server's prepaid WeChat order. WPayService copies each DataBean field into a PayReq,
 * and uses its own app id when appid is null.
 */
package com.dalrevex.pay.service;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付的预支付订单（order/weixinPay 等接口的返回）
 * <p>
 * data holds the fields of WeChat's app payment request: appid, partnerid, prepayid, package,
 * noncestr, timestamp and sign.
 */
public class OrderInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the JSON key package is mapped onto packageValue; dropping
         * the annotation would leave it null.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * A string, passed to PayReq.timeStamp unchanged.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
