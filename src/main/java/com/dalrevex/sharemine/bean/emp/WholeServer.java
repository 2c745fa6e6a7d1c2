/*
 * Response for the home screen's categories, each paired with its products. DataBean holds a list
 * of CommonCateAndProBean; each entry has its own CategoryBean with id, name, picture and
 * recommend flag, and reuses ProductDetail.DataBean for the products, so product fields follow
 * that class.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 首页的分类及其商品
 */
public class WholeServer extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommonCateAndProBean> commonCateAndPro;

        public List<CommonCateAndProBean> getCommonCateAndPro() {
            return commonCateAndPro;
        }

        public static class CommonCateAndProBean {

            private CategoryBean category;
            /**
             * Shares ProductDetail.DataBean, so these product objects are Serializable and can be
             * put into an Intent the same way as the detail response's data.
             */
            private List<ProductDetail.DataBean> products;

            public CategoryBean getCategory() {
                return category;
            }

            public List<ProductDetail.DataBean> getProducts() {
                return products;
            }

            /**
             * Not the same type as ProductDetail's CategoryBean, and unlike that one it is not
             * Serializable.
             */
            public static class CategoryBean {

                private String id;
                private String name;
                private PicBean pic;
                /**
                 * 是否在首页推荐
                 */
                private boolean recommend;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public PicBean getPic() {
                    return pic;
                }

                public boolean isRecommend() {
                    return recommend;
                }

                public static class PicBean {

                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
