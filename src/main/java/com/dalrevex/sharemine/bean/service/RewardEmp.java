/*
 * Response for a serving person and the rewards they received. DataBean pairs RewardServeBean,
 * which holds the person's name, head picture, sex and trust score, with a list of RewardListBean,
 * one per reward, giving the employer's id, nickname, picture, sex, amount and time. Sex here is a
 * plain string, unlike the SexBean objects in other models.
 */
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

    public static class DataBean {

        private RewardServeBean rewardServe;
        /**
         * Null when the payload has no list, so an empty reward history (size 0) and an absent one
         * (null) must be told apart.
         */
        private List<RewardListBean> rewardList;

        public RewardServeBean getRewardServe() {
            return rewardServe;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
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

            public String getHeadPic() {
                return headPic;
            }

            public String getSex() {
                return sex;
            }

            public int getTrust() {
                return trust;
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
            /**
             * The amount is kept as a string; sum rewards only after parsing each one.
             */
            private String money;
            private long createTime;

            public String getEmpId() {
                return empId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getSex() {
                return sex;
            }

            public String getMoney() {
                return money;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
