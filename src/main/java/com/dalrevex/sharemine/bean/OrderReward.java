/*
 * A list of tips on an order in the common envelope. Each item pairs the tipper's avatar, sex and
 * nickname with the tip's time and amount.
 */
package com.dalrevex.sharemine.bean;

import java.util.List;

/**
 * 订单收到的打赏列表
 */
public class OrderReward extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 打赏人头像
         */
        private String empPic;
        /**
         * Kept as a string, whatever values the server uses.
         */
        private String sex;
        private String nickName;
        /**
         * 打赏时间
         */
        private long create_time;
        /**
         * 打赏金额
         */
        private String money;

        public String getEmpPic() {
            return empPic;
        }

        public String getSex() {
            return sex;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Returns 0 if the time was never set.
         */
        public long getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
