/*
 * Wraps a list of the shared CouponsBean type as data; the list is null when the response has no
 * data key.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.CouponsBean;
import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 可领取/可使用的优惠券列表
 */
public class HomeVoucherBean extends ResponseBaseCode {

    private List<CouponsBean> data;

    public List<CouponsBean> getData() {
        return data;
    }
}
