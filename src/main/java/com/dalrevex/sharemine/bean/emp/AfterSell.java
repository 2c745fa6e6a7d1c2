/*
 * Lists after-sale requests in the common envelope. Each DataBean is Serializable, so a whole
 * request can travel in an Intent or Bundle.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.io.Serializable;
import java.util.List;

/**
 * 售后单列表
 */
public class AfterSell extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Its fields are all String or long, so default serialization covers them without more work.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String orderNo;
        private String serviceName;
        /**
         * A plain string here, not a nested object as in other beans.
         */
        private String serviceType;
        /**
         * 服务人员
         */
        private String servicePerson;
        /**
         * 申请时间（毫秒）
         */
        private long createTime;
        /**
         * 问题描述
         */
        private String serviceDetail;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getServicePerson() {
            return servicePerson;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }
    }
}
