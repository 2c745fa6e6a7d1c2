/*
 * Holds a parsed list of emotion-zone products. Each item reuses every field of
 * ProductDetail.DataBean and adds only a pricing unit, so an item can be passed wherever that
 * parent type is expected.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.io.Serializable;
import java.util.List;

/**
 * 情感专区的商品列表
 */
public class EmotionZoneProduct extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 情感专区的商品；它也是 ProductDetail.DataBean，可交给按商品详情取用的页面（树洞介绍、匹配列表）
     */
    public static class DataBean extends ProductDetail.DataBean {

        /**
         * 计价单位，如 "张"
         */
        private UnitBean unit;

        /**
         * Null when the item has no unit key, so check getUnit() before calling getName() on it.
         */
        public UnitBean getUnit() {
            return unit;
        }

        public static class UnitBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
