/*
 * Response to a serving person's login: data wraps a ServePersonBean with id, mobile, nickname,
 * avatar url and whether the profile is complete. Each level can be null, so reading the id means
 * checking data and servePerson first.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

/**
 * 服务人员登录返回
 */
public class SerUser extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ServePersonBean servePerson;

        public ServePersonBean getServePerson() {
            return servePerson;
        }

        public static class ServePersonBean {

            private String id;
            private String mobile;
            private String nickName;
            /**
             * Avatar is nested, and getAvatar() may be null even when the person is present.
             */
            private AvatarBean avatar;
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

            public String getNickName() {
                return nickName;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            /**
             * Reads false when the field is absent, the same as an incomplete profile.
             */
            public boolean isPerfect() {
                return perfect;
            }

            public static class AvatarBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
