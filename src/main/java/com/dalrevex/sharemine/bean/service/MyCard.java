/*
 * Response listing bound bank cards; each DataBean has an int id, bank name, card number, card
 * type and two image strings for logo and background.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 服务人员绑定的银行卡
 */
public class MyCard extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Unlike most ids in these models this id is an int, so it reads 0 when unset.
         */
        private int id;
        /**
         * 银行名称
         */
        private String bank;
        private String cardNo;
        /**
         * 卡类型，如 储蓄卡
         */
        private String type;
        /**
         * Pictures are plain strings here, not nested url beans.
         */
        private String logoPic;
        private String backgroundPic;

        public int getId() {
            return id;
        }

        public String getBank() {
            return bank;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getType() {
            return type;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public String getBackgroundPic() {
            return backgroundPic;
        }
    }
}
