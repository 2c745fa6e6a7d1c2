/*
 * Response bean whose data payload holds two lists, categoryToProducts and categoryToEmoProducts.
 * Both are typed with WholeServer.DataBean.CommonCateAndProBean, so their entries share that
 * element type with the WholeServer response.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * @Package com.dalrevex.sharemine.bean.emp
 */

public class WholeServerCa extends ResponseBaseCode{


    /**
     * data : {"categoryToProducts":{"分类编号":[{"商品ID":"平均服务价格"}],"分类编号":[{…}]},"categoryToEmoProducts":{"分类编号":[{"商品ID":"平均服务价格"}],"分类编号":[{…}]}}
     * code : 200
     * msg : 操作成功
     */

    private WholeSerdataData data;

    public WholeSerdataData getData() {
        return data;
    }

    public void setData(WholeSerdataData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing WholeServerCa
     * and can only be created through one.
     */
    public class WholeSerdataData{

        /**
         * 分类编号 : [{"商品ID":"平均服务价格"}]
         * 分类编号 : [{…}]
         */

        private List<WholeServer.DataBean.CommonCateAndProBean> categoryToProducts;
        /**
         * 分类编号 : [{"商品ID":"平均服务价格"}]
         * 分类编号 : [{…}]
         */

        private List<WholeServer.DataBean.CommonCateAndProBean> categoryToEmoProducts;

        /**
         * Both getters return the stored list itself, or null if it was never set.
         */
        public List<WholeServer.DataBean.CommonCateAndProBean> getCategoryToProducts() {
            return categoryToProducts;
        }

        public void setCategoryToProducts(List<WholeServer.DataBean.CommonCateAndProBean> categoryToProducts) {
            this.categoryToProducts = categoryToProducts;
        }

        public List<WholeServer.DataBean.CommonCateAndProBean> getCategoryToEmoProducts() {
            return categoryToEmoProducts;
        }

        public void setCategoryToEmoProducts(List<WholeServer.DataBean.CommonCateAndProBean> categoryToEmoProducts) {
            this.categoryToEmoProducts = categoryToEmoProducts;
        }
    }
}
