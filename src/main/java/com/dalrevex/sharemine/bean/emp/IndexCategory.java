/*
 * Holds the home category list, read from data.categories, one level deeper than the other home
 * lists. Each category has an id, a name and an icon.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 首页服务分类
 */
public class IndexCategory extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean {

            private String id;
            private String name;
            /**
             * 分类图标
             */
            private PicBean pic;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter in this file, so a caller can change the displayed name without
             * touching the id or icon.
             */
            public void setName(String name) {
                this.name = name;
            }

            /**
             * Null when the category has no icon key; guard it before calling getUrl().
             */
            public PicBean getPic() {
                return pic;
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
