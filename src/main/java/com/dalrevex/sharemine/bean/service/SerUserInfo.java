/*
 * Response with a serving person's full profile in DataBean: account, identity, languages, post
 * type, industry, city, test and health status, certificates, trust, album, credit, wallet, level
 * and order count. Most nested types wrap a single name or url; the exceptions are PicturesBean
 * with id and url, ZhiMaCredit with image, score and review status, and LevelBean with score,
 * level number and name. DataBean and each nested type are Serializable, so the whole profile can
 * be written by Java serialization, and adding a field of a non-Serializable type would make that
 * fail. Several states are coded strings compared as text, not numbers.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 服务人员个人信息；DataBean 经 Intent 传递，所以它和其中的对象都是 Serializable
 */
public class SerUserInfo extends ResponseBaseCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String mobile;
        private String password;
        private String nickName;
        /**
         * 真实姓名
         */
        private String name;
        private String idcard;
        private SexBean sex;
        private AvatarBean avatar;
        /**
         * 个人简介
         */
        private String profile;
        /**
         * 籍贯
         */
        private String nativePlace;
        /**
         * 民族
         */
        private String nation;
        /**
         * 外语
         */
        private String isForeignLanguage;
        /**
         * 会说普通话
         */
        private boolean commonWord;
        /**
         * 会说本地方言
         */
        private boolean localDialect;
        /**
         * 全职/兼职
         */
        private PostTypeBean postType;
        /**
         * 行业
         */
        private String industry;
        /**
         * 工作城市
         */
        private CityBaseBean cityBase;
        /**
         * "1" 已通过测试，"0" 未通过
         */
        private String test;
        /**
         * 健康证："0" 审核中，"1" 已通过，"2" 未通过
         */
        private String health;
        /**
         * Reuses AvatarBean as a plain url holder for the health certificate image.
         */
        private AvatarBean healthCardPic;
        /**
         * 技能证书
         */
        private List<PicturesBean> skillPic;
        /**
         * 身份证是否已认证
         */
        private boolean cardCertStatus;
        /**
         * 诚信度
         */
        private int trust;
        /**
         * 个人相册
         */
        private List<PicturesBean> pictures;
        /**
         * 账号状态，"NORMAL" 为正常
         */
        @SerializedName("status")
        private String statusX;
        /**
         * May be null; check it before reading imgUrl, score or pass.
         */
        private ZhiMaCredit zhiMaCredit;
        /**
         * Wraps one swallet string; the wrapper and its value can each be null.
         */
        private SwalletBean swallet;
        private LevelBean level;
        /**
         * 接单数
         */
        private String takingOrderNum;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }

        public SexBean getSex() {
            return sex;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public String getProfile() {
            return profile;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public String getNation() {
            return nation;
        }

        public String getIsForeignLanguage() {
            return isForeignLanguage;
        }

        public boolean isCommonWord() {
            return commonWord;
        }

        public boolean isLocalDialect() {
            return localDialect;
        }

        public PostTypeBean getPostType() {
            return postType;
        }

        public String getIndustry() {
            return industry;
        }

        public CityBaseBean getCityBase() {
            return cityBase;
        }

        /**
         * Returns the coded string as stored; test it with "1".equals(...), so a null value
         * compares unequal to "1".
         */
        public String getTest() {
            return test;
        }

        /**
         * Three codes plus null; a null value matches none of "0", "1" or "2", so branching on it
         * needs a default case.
         */
        public String getHealth() {
            return health;
        }

        public AvatarBean getHealthCardPic() {
            return healthCardPic;
        }

        public List<PicturesBean> getSkillPic() {
            return skillPic;
        }

        /**
         * Reads false when the field is absent, the same as not certified.
         */
        public boolean isCardCertStatus() {
            return cardCertStatus;
        }

        /**
         * Reads 0 when the field is absent; no range is enforced here.
         */
        public int getTrust() {
            return trust;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public String getStatusX() {
            return statusX;
        }

        public ZhiMaCredit getZhiMaCredit() {
            return zhiMaCredit;
        }

        public SwalletBean getSwallet() {
            return swallet;
        }

        public LevelBean getLevel() {
            return level;
        }

        /**
         * The order count is a string; parse it before comparing counts.
         */
        public String getTakingOrderNum() {
            return takingOrderNum;
        }

        /**
         * Each of these wrappers holds one value and is Serializable so that DataBean stays
         * serializable.
         */
        public static class SexBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class PostTypeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class CityBaseBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Shared by skillPic and pictures, so a change here affects both lists.
         */
        public static class PicturesBean implements Serializable {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * 芝麻信用
         */
        public static class ZhiMaCredit implements Serializable {

            /**
             * 信用分截图
             */
            private String imgUrl;
            /**
             * The score is text; parse it before any numeric comparison.
             */
            private String score;
            /**
             * "0" 审核中，"1" 已通过
             */
            private String pass;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getScore() {
                return score;
            }

            /**
             * A null value matches neither code, so callers need a default branch.
             */
            public String getPass() {
                return pass;
            }
        }

        public static class SwalletBean implements Serializable {

            private String swallet;

            public String getSwallet() {
                return swallet;
            }
        }

        /**
         * Groups the level number and name with the experience score; the ints read 0 when the
         * level object is present but those fields are not, and the whole bean is null when level
         * is absent.
         */
        public static class LevelBean implements Serializable {

            /**
             * 经验分，用于等级进度
             */
            private int score;
            private int levels;
            private String name;

            public int getScore() {
                return score;
            }

            public int getLevels() {
                return levels;
            }

            public String getName() {
                return name;
            }
        }
    }
}
