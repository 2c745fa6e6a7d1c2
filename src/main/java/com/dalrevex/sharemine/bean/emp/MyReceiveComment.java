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
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        /**
         * 星级
         */
        private int star;
        private long createTime;
        private ServePersonBean servePerson;
        private OrderBean order;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        public void setServePerson(ServePersonBean servePerson) {
            this.servePerson = servePerson;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class ServePersonBean {

            private String name;
            private PicBean avatar;
            private SexBean sex;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public PicBean getAvatar() {
                return avatar;
            }

            public void setAvatar(PicBean avatar) {
                this.avatar = avatar;
            }

            public SexBean getSex() {
                return sex;
            }

            public void setSex(SexBean sex) {
                this.sex = sex;
            }

            public static class SexBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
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

            public ProductBean getProduct() {
                return product;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            public EmoProductBean getEmoProduct() {
                return emoProduct;
            }

            public void setEmoProduct(EmoProductBean emoProduct) {
                this.emoProduct = emoProduct;
            }

            public static class ProductBean {

                private List<PicBean> pictures;

                public List<PicBean> getPictures() {
                    return pictures;
                }

                public void setPictures(List<PicBean> pictures) {
                    this.pictures = pictures;
                }
            }

            public static class EmoProductBean {

                private PicBean productPic;

                public PicBean getProductPic() {
                    return productPic;
                }

                public void setProductPic(PicBean productPic) {
                    this.productPic = productPic;
                }
            }
        }

        public static class PicBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
