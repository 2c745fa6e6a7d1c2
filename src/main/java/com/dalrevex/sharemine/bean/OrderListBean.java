package com.dalrevex.sharemine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务人员的订单列表
 * DataBean 通过 Intent 传递（"list"），所以它和其中的各个对象都是 Serializable
 */
public class OrderListBean extends ResponseBaseCode {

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
         * 下单时间
         */
        private long createTime;
        /**
         * 订单状态，status.name 如 "雇主待评价"
         */
        private StatusBean status;
        /**
         * 是否托管（雇主不在场）
         */
        private boolean trusteeship;
        /**
         * 托管留言
         */
        private String trusteeContent;
        private String remark;
        /**
         * 是否需要视频
         */
        private boolean needVideo;
        /**
         * 服务地址（保洁、做饭等）
         */
        private AddressBean address;
        /**
         * 洗车地址
         */
        private AddressBean carAddress;
        /**
         * 服务时间，多个时间用 "," 隔开
         */
        private String serviceTime;
        /**
         * 预计时长（分钟）
         */
        private int expectTime;
        private Product product;
        /**
         * 情感类商品
         */
        private EmoProduct emoProduct;
        private String serviceName;
        private String amount;
        private String servePrice;
        private String totalPrice;
        private String price;
        /**
         * 完成服务时上传的照片
         */
        private List<FinishPicturesBean> finishPictures;
        /**
         * 情感服务的联系人及联系方式
         */
        private String contactName;
        private ContactTypeBean contactType;
        private String contact;
        private EmployerBean employer;
        private ServePersonBean servePerson;
        /**
         * 与服务人员的距离（米）
         */
        private String distance;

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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isNeedVideo() {
            return needVideo;
        }

        public void setNeedVideo(boolean needVideo) {
            this.needVideo = needVideo;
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

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public int getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(int expectTime) {
            this.expectTime = expectTime;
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

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getServePrice() {
            return servePrice;
        }

        public void setServePrice(String servePrice) {
            this.servePrice = servePrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<FinishPicturesBean> getFinishPictures() {
            return finishPictures;
        }

        public void setFinishPictures(List<FinishPicturesBean> finishPictures) {
            this.finishPictures = finishPictures;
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

        public EmployerBean getEmployer() {
            return employer;
        }

        public void setEmployer(EmployerBean employer) {
            this.employer = employer;
        }

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        public void setServePerson(ServePersonBean servePerson) {
            this.servePerson = servePerson;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public static class AddressBean implements Serializable {

            private String name;
            private String mobile;
            private String addressDetail;
            private String doorNum;
            private String lat;
            private String lon;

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

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }

        public static class Product implements Serializable {

            private String name;
            private CategoryBean category;
            private List<PicturesBean> pictures;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public void setPictures(List<PicturesBean> pictures) {
                this.pictures = pictures;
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

            public static class PicturesBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        public static class EmoProduct implements Serializable {

            private String name;
            private CategoryBean category;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            public static class CategoryBean implements Serializable {

                private String name;
                /**
                 * 分类图标
                 */
                private PicBean pic;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public PicBean getPic() {
                    return pic;
                }

                public void setPic(PicBean pic) {
                    this.pic = pic;
                }
            }
        }

        public static class PicBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class FinishPicturesBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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

        public static class EmployerBean implements Serializable {

            private String id;
            private String sex;
            private PicBean picture;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public PicBean getPicture() {
                return picture;
            }

            public void setPicture(PicBean picture) {
                this.picture = picture;
            }
        }

        public static class ServePersonBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
