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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private CouponsBean coupon;

        public CouponsBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponsBean coupon) {
            this.coupon = coupon;
        }
    }
}
