/*
 * Response model for a list of received comments: a total count plus one DataBean per comment,
 * each holding its text, star rating, creation time, the serving person and the related order. One
 * PicBean type is used both for the serving person's avatar and for the order's product pictures.
 * No member assigns a field, so every getter returns the Java default (null, 0 or false) until the
 * object is filled from outside these methods.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 评价列表
 */
public class MyReceiveComment extends ResponseBaseCode {

    /**
     * 评价总数
     */
    private int count;
    /**
     * May be null if the payload has no list; count is a separate field and is never computed from
     * this list's size, so the two are not tied together.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        /**
         * 星级
         */
        private int star;
        private long createTime;
        private ServePersonBean servePerson;
        /**
         * An order has two picture sources, product and emoProduct, and either may be null, so
         * code reading images must check each one before use.
         */
        private OrderBean order;

        public String getContent() {
            return content;
        }

        public int getStar() {
            return star;
        }

        public long getCreateTime() {
            return createTime;
        }

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class ServePersonBean {

            private String name;
            private PicBean avatar;
            private SexBean sex;

            public String getName() {
                return name;
            }

            public PicBean getAvatar() {
                return avatar;
            }

            public SexBean getSex() {
                return sex;
            }

            public static class SexBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class OrderBean {

            private String orderNo;
            private String serviceName;
            /**
             * 服务时间："日期,时间段"
             */
            private String serviceTime;
            private ProductBean product;
            private EmoProductBean emoProduct;

            public String getOrderNo() {
                return orderNo;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public ProductBean getProduct() {
                return product;
            }

            public EmoProductBean getEmoProduct() {
                return emoProduct;
            }

            public static class ProductBean {

                private List<PicBean> pictures;

                public List<PicBean> getPictures() {
                    return pictures;
                }
            }

            public static class EmoProductBean {

                private PicBean productPic;

                public PicBean getProductPic() {
                    return productPic;
                }
            }
        }

        /**
         * Shared by ServePersonBean.avatar, ProductBean.pictures and EmoProductBean.productPic, so
         * a change here affects all three.
         */
        public static class PicBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
