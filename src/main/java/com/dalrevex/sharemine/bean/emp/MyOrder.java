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

    public void setData(List<DataBean> data) {
        this.data = data;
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
        private EmoProduct emoProduct;
        private AddressBean address;
        private AddressBean carAddress;
        private ServePersonBean servePerson;
        private EmployerBean employer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public StatusBean getStatusX() {
            return statusX;
        }

        public void setStatusX(StatusBean statusX) {
            this.statusX = statusX;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getInsurance() {
            return insurance;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public String getIntegralPrice() {
            return integralPrice;
        }

        public void setIntegralPrice(String integralPrice) {
            this.integralPrice = integralPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isTrusteeship() {
            return trusteeship;
        }

        public void setTrusteeship(boolean trusteeship) {
            this.trusteeship = trusteeship;
        }

        public String getTrusteeContent() {
            return trusteeContent;
        }

        public void setTrusteeContent(String trusteeContent) {
            this.trusteeContent = trusteeContent;
        }

        public boolean isNeedVideo() {
            return needVideo;
        }

        public void setNeedVideo(boolean needVideo) {
            this.needVideo = needVideo;
        }

        public boolean isReward() {
            return reward;
        }

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        public boolean isAfterSale() {
            return afterSale;
        }

        public void setAfterSale(boolean afterSale) {
            this.afterSale = afterSale;
        }

        public String getVoiceFileUrl() {
            return voiceFileUrl;
        }

        public void setVoiceFileUrl(String voiceFileUrl) {
            this.voiceFileUrl = voiceFileUrl;
        }

        public int getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(int voiceTime) {
            this.voiceTime = voiceTime;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public ContactTypeBean getContactType() {
            return contactType;
        }

        public void setContactType(ContactTypeBean contactType) {
            this.contactType = contactType;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public EmoProduct getEmoProduct() {
            return emoProduct;
        }

        public void setEmoProduct(EmoProduct emoProduct) {
            this.emoProduct = emoProduct;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public AddressBean getCarAddress() {
            return carAddress;
        }

        public void setCarAddress(AddressBean carAddress) {
            this.carAddress = carAddress;
        }

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        public void setServePerson(ServePersonBean servePerson) {
            this.servePerson = servePerson;
        }

        public EmployerBean getEmployer() {
            return employer;
        }

        public void setEmployer(EmployerBean employer) {
            this.employer = employer;
        }

        public static class StatusBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ContactTypeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class Product implements Serializable {

            private CategoryBean category;
            /**
             * 预计时长（分钟）
             */
            private int expectTime;

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            public int getExpectTime() {
                return expectTime;
            }

            public void setExpectTime(int expectTime) {
                this.expectTime = expectTime;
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

                public void setName(String name) {
                    this.name = name;
                }

                public SecondTypeBean getSecondType() {
                    return secondType;
                }

                public void setSecondType(SecondTypeBean secondType) {
                    this.secondType = secondType;
                }

                public static class SecondTypeBean implements Serializable {
                }
            }
        }

        public static class EmoProduct implements Serializable {

            private CategoryBean category;

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            public static class CategoryBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        public static class AddressBean implements Serializable {

            private String name;
            private String mobile;
            private String addressDetail;
            private String doorNum;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public void setAddressDetail(String addressDetail) {
                this.addressDetail = addressDetail;
            }

            public String getDoorNum() {
                return doorNum;
            }

            public void setDoorNum(String doorNum) {
                this.doorNum = doorNum;
            }
        }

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

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public SexBean getSex() {
                return sex;
            }

            public void setSex(SexBean sex) {
                this.sex = sex;
            }

            public int getTakingOrderNum() {
                return takingOrderNum;
            }

            public void setTakingOrderNum(int takingOrderNum) {
                this.takingOrderNum = takingOrderNum;
            }

            public int getTrust() {
                return trust;
            }

            public void setTrust(int trust) {
                this.trust = trust;
            }

            public static class AvatarBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class SexBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        public static class EmployerBean implements Serializable {

            /**
             * 诚信度
             */
            private int trust;

            public int getTrust() {
                return trust;
            }

            public void setTrust(int trust) {
                this.trust = trust;
            }
        }
    }
}
