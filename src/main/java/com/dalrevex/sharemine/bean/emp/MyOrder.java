/*
 * Holds the employer's order list. Each order has a status, schedule, money breakdown, and
 * trusteeship, video, reward and after-sale flags. It also holds an optional voice note,
 * emotion-service contact data, the home or emotion product, home and car addresses, the assigned
 * server and the employer's trust. Status, contact type, product category and server sex are
 * objects that carry only a name, so each label is read as getX().getName(). The whole order is
 * serialized into an Intent, so a new field of a non-serializable type would throw once set.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 雇主的订单列表；DataBean 经 Intent（"object"）传给 OrderDetailsAty，所以都是 Serializable
 */
public class MyOrder extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String orderNo;
        /**
         * 订单状态，statusX.name 如 "待付款"、"待服务"、"雇主待评价"
         */
        @SerializedName("status")
        private StatusBean statusX;
        private String serviceName;
        /**
         * 服务时间："日期,时间段,时间段..."
         */
        private String serviceTime;
        /**
         * 数量
         */
        private String amount;
        /**
         * 实付金额
         */
        private String price;
        /**
         * 商品总价
         */
        private String totalPrice;
        /**
         * 优惠券抵扣
         */
        private String couponPrice;
        /**
         * 保险费
         */
        private String insurance;
        /**
         * 积分抵扣
         */
        private String integralPrice;
        private String remark;
        /**
         * 是否托管
         */
        private boolean trusteeship;
        private String trusteeContent;
        /**
         * 是否需要视频
         */
        private boolean needVideo;
        /**
         * 是否已打赏
         */
        private boolean reward;
        /**
         * 是否已申请售后
         */
        private boolean afterSale;
        /**
         * 语音留言
         */
        private String voiceFileUrl;
        private int voiceTime;
        /**
         * 情感服务的联系人、联系方式、邮箱
         */
        private String contactName;
        private ContactTypeBean contactType;
        private String contact;
        private String email;
        /**
         * 到家服务的商品，情感服务时为空
         */
        private Product product;
        /**
         * Counterpart of product, which is null for emotion orders; null-check whichever of the
         * two you read before calling getCategory().
         */
        private EmoProduct emoProduct;
        /**
         * address and carAddress share one type, and each can be null when the response omits it.
         */
        private AddressBean address;
        private AddressBean carAddress;
        /**
         * Null when the response has no server object; guard it before reading the name, avatar or
         * sex.
         */
        private ServePersonBean servePerson;
        /**
         * Only the employer's trust is mapped from this object.
         */
        private EmployerBean employer;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * Code that branches on status compares getName() with display strings like those in the
         * field note. The text must match exactly, and a null status must be checked first.
         */
        public StatusBean getStatusX() {
            return statusX;
        }

        public String getServiceName() {
            return serviceName;
        }

        /**
         * Split on commas: "D,T1,T2" gives three parts, with the date at index 0 and two slots
         * after it, so the slot count is the part count minus one.
         */
        public String getServiceTime() {
            return serviceTime;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Like every money field here, this is a string; parse it before arithmetic, noting that
         * Double.parseDouble throws on null.
         */
        public String getPrice() {
            return price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getInsurance() {
            return insurance;
        }

        public String getIntegralPrice() {
            return integralPrice;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isTrusteeship() {
            return trusteeship;
        }

        public String getTrusteeContent() {
            return trusteeContent;
        }

        public boolean isNeedVideo() {
            return needVideo;
        }

        public boolean isReward() {
            return reward;
        }

        public boolean isAfterSale() {
            return afterSale;
        }

        /**
         * Pairs with getVoiceTime(); both describe the same voice note.
         */
        public String getVoiceFileUrl() {
            return voiceFileUrl;
        }

        /**
         * Primitive int, so a missing key reads as 0.
         */
        public int getVoiceTime() {
            return voiceTime;
        }

        public String getContactName() {
            return contactName;
        }

        /**
         * A name-only object; read getContactType().getName() after a null check.
         */
        public ContactTypeBean getContactType() {
            return contactType;
        }

        public String getContact() {
            return contact;
        }

        public String getEmail() {
            return email;
        }

        public Product getProduct() {
            return product;
        }

        public EmoProduct getEmoProduct() {
            return emoProduct;
        }

        public AddressBean getAddress() {
            return address;
        }

        public AddressBean getCarAddress() {
            return carAddress;
        }

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        public EmployerBean getEmployer() {
            return employer;
        }

        public static class StatusBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class ContactTypeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * A narrow view of the product that maps only the category and the expected time.
         */
        public static class Product implements Serializable {

            private CategoryBean category;
            /**
             * 预计时长（分钟）
             */
            private int expectTime;

            public CategoryBean getCategory() {
                return category;
            }

            /**
             * Minutes, per the field note; 0 when the key is absent.
             */
            public int getExpectTime() {
                return expectTime;
            }

            public static class CategoryBean implements Serializable {

                private String name;
                /**
                 * 二级类型，不为空时为上门服务（显示地址）
                 */
                private SecondTypeBean secondType;

                public String getName() {
                    return name;
                }

                /**
                 * SecondTypeBean maps no keys, so only null versus non-null matters here, and any
                 * content under secondType is discarded.
                 */
                public SecondTypeBean getSecondType() {
                    return secondType;
                }

                public static class SecondTypeBean implements Serializable {
                }
            }
        }

        /**
         * Maps only the category name of the emotion product.
         */
        public static class EmoProduct implements Serializable {

            private CategoryBean category;

            public CategoryBean getCategory() {
                return category;
            }

            public static class CategoryBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Differs from MatchIng.DataBean.AddressBean: this one has a contact name and mobile but
         * no id or coordinates, so neither can stand in for the other.
         */
        public static class AddressBean implements Serializable {

            private String name;
            private String mobile;
            private String addressDetail;
            private String doorNum;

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
        }

        /**
         * The assigned server's id, name, mobile, avatar and sex. takingOrderNum and trust are
         * primitive ints, so missing keys read as 0.
         */
        public static class ServePersonBean implements Serializable {

            private String id;
            private String name;
            private String mobile;
            private AvatarBean avatar;
            private SexBean sex;
            /**
             * 接单次数
             */
            private int takingOrderNum;
            /**
             * 诚信度
             */
            private int trust;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            public SexBean getSex() {
                return sex;
            }

            public int getTakingOrderNum() {
                return takingOrderNum;
            }

            public int getTrust() {
                return trust;
            }

            public static class AvatarBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Sex here is an object with a name, unlike the numeric string code in MatchIng.
             */
            public static class SexBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * Carries only the employer's trust score, which is 0 when the key is absent.
         */
        public static class EmployerBean implements Serializable {

            /**
             * 诚信度
             */
            private int trust;

            public int getTrust() {
                return trust;
            }
        }
    }
}
