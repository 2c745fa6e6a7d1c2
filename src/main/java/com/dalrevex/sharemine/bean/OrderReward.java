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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 打赏人头像
         */
        private String empPic;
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

        public void setEmpPic(String empPic) {
            this.empPic = empPic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
