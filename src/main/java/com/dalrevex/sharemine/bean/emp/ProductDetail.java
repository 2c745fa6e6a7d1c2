/*
 * Response model for one service product's details, with data as the product. DataBean holds
 * identity, three price strings, expected duration, a category with two type levels, an icon and a
 * picture list. Every nested type is Serializable too, because Java serialization of DataBean also
 * writes its object fields and throws NotSerializableException on any non-null one that is not.
 * Only price and minPrice have setters, so they are the only fields that can change after the
 * object is built.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.io.Serializable;
import java.util.List;

/**
 * 服务商品详情；DataBean 经 Intent（"object"、"product"）在下单各页之间传递，所以都是 Serializable
 * 首页、全部服务、匹配中的订单和情感专区也用 DataBean 表示商品
 */
public class ProductDetail extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Prices are held as strings, so any arithmetic needs parsing first, and that parsing fails on
     * null or non-numeric text.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * 副标题
         */
        private String subName;
        /**
         * 会员价
         */
        private String price;
        /**
         * 最低价
         */
        private String minPrice;
        /**
         * 原价
         */
        private String orginalPrice;
        /**
         * 预计时长（分钟）
         */
        private long expectTime;
        private CategoryBean category;
        /**
         * 商品图标
         */
        private PictureBean productPic;
        private List<PictureBean> pictures;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Overwrites price on this instance only; together with setMinPrice these are the only
         * mutators of DataBean.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getOrginalPrice() {
            return orginalPrice;
        }

        public long getExpectTime() {
            return expectTime;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public PictureBean getProductPic() {
            return productPic;
        }

        public List<PictureBean> getPictures() {
            return pictures;
        }

        /**
         * Holds the html introduction and two levels of type; the nested type beans are
         * Serializable for the same reason as DataBean.
         */
        public static class CategoryBean implements Serializable {

            private String name;
            /**
             * 服务介绍（html）
             */
            private String content;
            /**
             * 一级类型，type.name 如 "情感分类"
             */
            private TypeBean type;
            /**
             * 二级类型，secondType.type 为 "2" 时为洗车
             */
            private SecondTypeBean secondType;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public TypeBean getType() {
                return type;
            }

            public SecondTypeBean getSecondType() {
                return secondType;
            }

            public static class TypeBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class SecondTypeBean implements Serializable {

                private String name;
                /**
                 * Kept as a String, so comparisons must use equals on the text, not a numeric
                 * value.
                 */
                private String type;

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }
            }
        }

        public static class PictureBean implements Serializable {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
