/*
 * Response whose data is a list of DataBean wrappers, each holding one CouponsBean.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.CouponsBean;
import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 雇主已领取的优惠券
 */
public class Voucher extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when unset; check it before reading coupon fields.
         */
        private CouponsBean coupon;

        public CouponsBean getCoupon() {
            return coupon;
        }
    }
}
