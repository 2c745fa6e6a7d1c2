/*
 * Carries a service worker's orders in the common status/message envelope; each DataBean is one
 * order with its status, addresses, product, prices, finish photos, contact and both parties.
 * Because a DataBean is written out whole, every type reachable from its fields must implement
 * Serializable. A field of any other type makes writing it fail with NotSerializableException. All
 * classes expose getters only, so readers cannot change what the response held.
 */
package com.dalrevex.sharemine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务人员的订单列表
 * DataBean 通过 Intent 传递（"list"），所以它和其中的各个对象都是 Serializable
 */
public class OrderListBean extends ResponseBaseCode {

    /**
     * Stays null unless the response set it, so check for null as well as for an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order. Nothing is derived or checked here: object fields that were never set stay null,
     * and the int, long and boolean fields read 0 or false. So a missing createTime and a missing
     * expectTime both read as 0.
     */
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
        /**
         * Set alongside emoProduct, which has a different type; code reading an order must expect
         * either to be null.
         */
        private Product product;
        /**
         * 情感类商品
         */
        private EmoProduct emoProduct;
        private String serviceName;
        /**
         * amount, servePrice, totalPrice and price are four separate strings. This class does not
         * compute any of them from the others, so parse each before arithmetic.
         */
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
        /**
         * Read together with contactType, whose name is the only part of it kept.
         */
        private String contact;
        /**
         * Its picture is a PicBean, the same class the emotional category icon uses.
         */
        private EmployerBean employer;
        private ServePersonBean servePerson;
        /**
         * 与服务人员的距离（米）
         */
        private String distance;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public StatusBean getStatus() {
            return status;
        }

        public boolean isTrusteeship() {
            return trusteeship;
        }

        public String getTrusteeContent() {
            return trusteeContent;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isNeedVideo() {
            return needVideo;
        }

        public AddressBean getAddress() {
            return address;
        }

        public AddressBean getCarAddress() {
            return carAddress;
        }

        /**
         * Returns the raw joined string; splitting is left to the caller, e.g. "a,b" yields two
         * times.
         */
        public String getServiceTime() {
            return serviceTime;
        }

        public int getExpectTime() {
            return expectTime;
        }

        public Product getProduct() {
            return product;
        }

        public EmoProduct getEmoProduct() {
            return emoProduct;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getAmount() {
            return amount;
        }

        public String getServePrice() {
            return servePrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getPrice() {
            return price;
        }

        public List<FinishPicturesBean> getFinishPictures() {
            return finishPictures;
        }

        public String getContactName() {
            return contactName;
        }

        public ContactTypeBean getContactType() {
            return contactType;
        }

        public String getContact() {
            return contact;
        }

        public EmployerBean getEmployer() {
            return employer;
        }

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        /**
         * A string as sent; parse it before comparing, since as text "900" sorts after "1200".
         */
        public String getDistance() {
            return distance;
        }

        /**
         * There is no numeric code, only the name, so any test on the status has to match the name
         * text exactly.
         */
        public static class StatusBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Shared by address and carAddress; lat and lon are strings and must be parsed before any
         * distance math.
         */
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

            public String getMobile() {
                return mobile;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getDoorNum() {
                return doorNum;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }

        /**
         * Its CategoryBean holds a name only, unlike EmoProduct's, which also carries an icon.
         */
        public static class Product implements Serializable {

            private String name;
            private CategoryBean category;
            private List<PicturesBean> pictures;

            public String getName() {
                return name;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public static class CategoryBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class PicturesBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Has no pictures list; the only image it reaches is category.pic.
         */
        public static class EmoProduct implements Serializable {

            private String name;
            private CategoryBean category;

            public String getName() {
                return name;
            }

            public CategoryBean getCategory() {
                return category;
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

                public PicBean getPic() {
                    return pic;
                }
            }
        }

        /**
         * Shared by EmployerBean.picture and EmoProduct.CategoryBean.pic, so a change here affects
         * both.
         */
        public static class PicBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Same shape as PicBean but a separate class; finishPictures holds one per uploaded photo.
         */
        public static class FinishPicturesBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class ContactTypeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * sex is kept as the string the server sends, not mapped to any fixed set of values.
         */
        public static class EmployerBean implements Serializable {

            private String id;
            private String sex;
            private PicBean picture;

            public String getId() {
                return id;
            }

            public String getSex() {
                return sex;
            }

            public PicBean getPicture() {
                return picture;
            }
        }

        /**
         * Only the worker's name is carried here.
         */
        public static class ServePersonBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
