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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CommonCateAndProBean> commonCateAndPro;

        public List<CommonCateAndProBean> getCommonCateAndPro() {
            return commonCateAndPro;
        }

        public void setCommonCateAndPro(List<CommonCateAndProBean> commonCateAndPro) {
            this.commonCateAndPro = commonCateAndPro;
        }

        public static class CommonCateAndProBean {

            private CategoryBean category;
            private List<ProductDetail.DataBean> products;

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            public List<ProductDetail.DataBean> getProducts() {
                return products;
            }

            public void setProducts(List<ProductDetail.DataBean> products) {
                this.products = products;
            }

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

                public void setId(String id) {
                    this.id = id;
                }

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

                public boolean isRecommend() {
                    return recommend;
                }

                public void setRecommend(boolean recommend) {
                    this.recommend = recommend;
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
    }
}
