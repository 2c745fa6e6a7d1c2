package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 服务人员及其收到的打赏
 */
public class RewardEmp extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private RewardServeBean rewardServe;
        private List<RewardListBean> rewardList;

        public RewardServeBean getRewardServe() {
            return rewardServe;
        }

        public void setRewardServe(RewardServeBean rewardServe) {
            this.rewardServe = rewardServe;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public void setRewardList(List<RewardListBean> rewardList) {
            this.rewardList = rewardList;
        }

        public static class RewardServeBean {

            private String name;
            private String headPic;
            private String sex;
            /**
             * 诚信度
             */
            private int trust;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getTrust() {
                return trust;
            }

            public void setTrust(int trust) {
                this.trust = trust;
            }
        }

        public static class RewardListBean {

            /**
             * 打赏的雇主
             */
            private String empId;
            private String nickname;
            private String headPic;
            private String sex;
            private String money;
            private long createTime;

            public String getEmpId() {
                return empId;
            }

            public void setEmpId(String empId) {
                this.empId = empId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
