/*
 * Response for daily check-in: DataBean pairs the points rule with the list of days already
 * checked in this month. IntegralRuleVoBean gives per-day points, the streak length and its bonus,
 * the cost of a make-up check-in and whether one is allowed; SignModelBean marks one day of the
 * month and whether it is a streak reward day. Unset ints read as 0 and unset booleans as false,
 * so an absent canSign reads the same as "no make-up check-in".
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 签到规则及本月签到记录
 */
public class SignData extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private IntegralRuleVoBean integralRuleVo;
        /**
         * 本月已签到的日子
         */
        private List<SignModelBean> signModel;

        public IntegralRuleVoBean getIntegralRuleVo() {
            return integralRuleVo;
        }

        /**
         * May be null; each entry names a day by number, so checking whether day 5 is signed means
         * scanning for an entry whose getDate() returns 5.
         */
        public List<SignModelBean> getSignModel() {
            return signModel;
        }

        public static class IntegralRuleVoBean {

            /**
             * 每日签到积分
             */
            private int integralScore;
            /**
             * 连续签到天数
             */
            private int runningDays;
            /**
             * 连续签到奖励积分
             */
            private int runningDayScore;
            /**
             * 补签所需积分
             */
            private int repairIntegralScore;
            /**
             * 能否补签
             */
            private boolean canSign;

            public int getIntegralScore() {
                return integralScore;
            }

            public int getRunningDays() {
                return runningDays;
            }

            public int getRunningDayScore() {
                return runningDayScore;
            }

            public int getRepairIntegralScore() {
                return repairIntegralScore;
            }

            public boolean isCanSign() {
                return canSign;
            }
        }

        public static class SignModelBean {

            /**
             * 日（1-31）
             */
            private int date;
            /**
             * 是否为连续签到七天的奖励日
             */
            private boolean sevenSignMark;

            public int getDate() {
                return date;
            }

            public boolean isSevenSignMark() {
                return sevenSignMark;
            }
        }
    }
}
