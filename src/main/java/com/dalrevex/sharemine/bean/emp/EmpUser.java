/*
 * Models the employer login response as nested data, employer and picture objects that are only
 * read through getters, so every value comes from deserialization. The avatar URL sits at
 * getData().getEmployer().getPicture().getUrl(), and each step of that chain can be null.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 雇主登录返回
 */
public class EmpUser extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private EmployerBean employer;

        public EmployerBean getEmployer() {
            return employer;
        }

        public static class EmployerBean {

            private String id;
            private String mobile;
            private String nick;
            private PictureBean picture;
            /**
             * 是否为测试账号
             */
            private boolean test;
            /**
             * 支付密码，未设置时为空
             */
            private String payPassword;
            /**
             * 资料是否已完善
             */
            private boolean perfect;

            public String getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNick() {
                return nick;
            }

            public PictureBean getPicture() {
                return picture;
            }

            /**
             * A primitive boolean, so a missing key reads as false, the same as an ordinary
             * account.
             */
            public boolean isTest() {
                return test;
            }

            /**
             * Null when the key is absent and, per the field note, empty when no password is set,
             * so test for both.
             */
            public String getPayPassword() {
                return payPassword;
            }

            public boolean isPerfect() {
                return perfect;
            }

            public static class PictureBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
