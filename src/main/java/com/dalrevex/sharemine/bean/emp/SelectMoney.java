/*
 * Response holding a list of selectable reward amounts, each a DataBean with one money string.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 可选的打赏金额
 */
public class SelectMoney extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as text; parse before any arithmetic.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
