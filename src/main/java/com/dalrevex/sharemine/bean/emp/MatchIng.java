/*
 * Holds the employer's requests that are still in matching. Each entry carries both a home-service
 * product and an emotion-service product, and matchType decides which one applies. An entry also
 * holds price, amount, schedule, trusteeship, video, home and car addresses, preferred sex and
 * contact details. Serialization reaches into both product fields, so ProductDetail.DataBean has
 * to stay serializable too. MatchIngReceiver reuses this entry type for one pushed item.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.io.Serializable;
import java.util.List;

/**
 * 雇主匹配中的服务单；DataBean 经 Intent（"object"）传给 EmployerMatchOrderActivity，所以都是 Serializable
 */
public class MatchIng extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String matchNo;
        /**
         * 匹配类型："1" 到家服务，其余为情感服务
         */
        private String matchType;
        /**
         * 匹配状态
         */
        private String matchStatus;
        /**
         * 是否已有服务人员接单
         */
        private boolean hasServer;
        /**
         * 0 when the key is absent.
         */
        private long createTime;
        /**
         * 到家服务的商品
         */
        private ProductDetail.DataBean product;
        /**
         * 情感服务的商品
         */
        private ProductDetail.DataBean emoProduct;
        /**
         * 单价
         */
        private String price;
        /**
         * 数量
         */
        private String amount;
        /**
         * 预计时长（分钟）
         */
        private String expectTime;
        /**
         * 是否需要视频
         */
        private boolean vedio;
        /**
         * 服务时间："日期,时间段"
         */
        private String serviceTime;
        /**
         * 是否托管
         */
        private boolean trusteeship;
        /**
         * Read together with isTrusteeship().
         */
        private String trusteeContent;
        private AddressBean address;
        private AddressBean carAddress;
        /**
         * 期望的服务人员性别（数字）
         */
        private String sex;
        private String contactName;
        /**
         * 联系方式类型，如 "微信"、"手机"
         */
        private String contactType;
        private String contact;
        /**
         * 服务要求
         */
        private String serviceRequest;

        public String getId() {
            return id;
        }

        public String getMatchNo() {
            return matchNo;
        }

        /**
         * Test with "1".equals(getMatchType()) so that a null type falls into the emotion-service
         * branch instead of throwing.
         */
        public String getMatchType() {
            return matchType;
        }

        public String getMatchStatus() {
            return matchStatus;
        }

        public boolean isHasServer() {
            return hasServer;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Use this when matchType is "1" and getEmoProduct() otherwise; the product that does not
         * apply may be null.
         */
        public ProductDetail.DataBean getProduct() {
            return product;
        }

        public ProductDetail.DataBean getEmoProduct() {
            return emoProduct;
        }

        /**
         * Price and amount are both strings, so totals need parsing: a price of "30" with an
         * amount of "2" gives 60.
         */
        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getExpectTime() {
            return expectTime;
        }

        public boolean isVedio() {
            return vedio;
        }

        /**
         * Split on the comma: "D,T" yields the date part at index 0 and the slot at index 1. A
         * value without a comma yields a single element, so check the length before reading index
         * 1.
         */
        public String getServiceTime() {
            return serviceTime;
        }

        public boolean isTrusteeship() {
            return trusteeship;
        }

        public String getTrusteeContent() {
            return trusteeContent;
        }

        public AddressBean getAddress() {
            return address;
        }

        public AddressBean getCarAddress() {
            return carAddress;
        }

        /**
         * A numeric code kept as a string; this type defines no mapping from code to label.
         */
        public String getSex() {
            return sex;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactType() {
            return contactType;
        }

        public String getContact() {
            return contact;
        }

        public String getServiceRequest() {
            return serviceRequest;
        }

        /**
         * Coordinates arrive as strings, and Double.parseDouble throws on null or empty values.
         */
        public static class AddressBean implements Serializable {

            private String id;
            private String lat;
            private String lon;
            private String addressDetail;
            private String doorNum;

            public String getId() {
                return id;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getDoorNum() {
                return doorNum;
            }
        }
    }
}
