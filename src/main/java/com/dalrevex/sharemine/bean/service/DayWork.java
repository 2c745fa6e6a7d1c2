/*
 * Response bean that adds a data payload to the fields inherited from ResponseBaseCode. The
 * payload pairs a days string with a list of order entries that reuse the OrderListBean.DataBean
 * shape, so one order shape serves both the list and the per-day responses.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

public class DayWork extends ResponseBaseCode{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Getters hand back the stored references themselves, so a caller that edits the returned list
     * changes this object.
     */
    public static class DataBean {

        private String days;
        private List<OrderListBean.DataBean> orderByDay;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public List<OrderListBean.DataBean> getOrderByDay() {
            return orderByDay;
        }

        public void setOrderByDay(List<OrderListBean.DataBean> orderByDay) {
            this.orderByDay = orderByDay;
        }
    }
}
