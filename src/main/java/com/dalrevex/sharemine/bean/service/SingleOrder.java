/*
 * Response bean whose data payload is a single order entry of the OrderListBean.DataBean shape,
 * added to the fields inherited from ResponseBaseCode.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.ResponseBaseCode;

public class SingleOrder extends ResponseBaseCode {

    private OrderListBean.DataBean data;


    public OrderListBean.DataBean getData() {
        return data;
    }

    public void setData(OrderListBean.DataBean data) {
        this.data = data;
    }
}
