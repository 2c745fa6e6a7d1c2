/*
 * Employer profile response whose data holds identity, contact, avatar, level, wallet, points,
 * Zhima credit, trust and order count. Sex and credit use nested types of SerUserInfo.DataBean, so
 * those types also have to stay Serializable, or writing this object into an Intent fails at
 * runtime once they are set. Setters exist for data and for the profile fields nick, name, mobile,
 * idcard, profile, sex and picture, so a caller can update the object in place. The remaining
 * fields can only be read.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 雇主个人信息；整个对象经 Intent（"object"）传给 PersonInfoAty，所以都是 Serializable
 * 性别和芝麻信用与服务人员信息用同一类型（服务人员资料也以此对象打开 PersonInfoAty）
 */
public class EmpUserInfo extends ResponseBaseCode implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data object; any reference to the old DataBean keeps its old values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String nick;
        /**
         * 真实姓名
         */
        private String name;
        private String mobile;
        private String idcard;
        /**
         * 个人简介
         */
        private String profile;
        private SerUserInfo.DataBean.SexBean sex;
        private PictureBean picture;
        /**
         * "1" 已通过测试，"0" 未通过
         */
        private String test;
        /**
         * 账号状态，"NORMAL" 为正常
         */
        @SerializedName("status")
        private String statusX;
        private LevelBean level;
        /**
         * 钱包
         */
        private SwalletBean swallet;
        /**
         * 积分
         */
        private String integral;
        private SerUserInfo.DataBean.ZhiMaCredit zhiMaCredit;
        /**
         * 诚信度
         */
        private int trust;
        /**
         * 下单数
         */
        private String placeOrderNum;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public SerUserInfo.DataBean.SexBean getSex() {
            return sex;
        }

        public void setSex(SerUserInfo.DataBean.SexBean sex) {
            this.sex = sex;
        }

        public PictureBean getPicture() {
            return picture;
        }

        public void setPicture(PictureBean picture) {
            this.picture = picture;
        }

        /**
         * Raw string, not a boolean; compare with "1" via "1".equals(getTest()) so a null value
         * counts as not passed.
         */
        public String getTest() {
            return test;
        }

        /**
         * Filled from the JSON key "status" through the annotation, so the Java name can change
         * without affecting parsing as long as the annotation stays.
         */
        public String getStatusX() {
            return statusX;
        }

        public LevelBean getLevel() {
            return level;
        }

        public SwalletBean getSwallet() {
            return swallet;
        }

        public String getIntegral() {
            return integral;
        }

        public SerUserInfo.DataBean.ZhiMaCredit getZhiMaCredit() {
            return zhiMaCredit;
        }

        /**
         * Primitive int, so a missing key reads as 0 and cannot be told apart from a real score of
         * 0.
         */
        public int getTrust() {
            return trust;
        }

        public String getPlaceOrderNum() {
            return placeOrderNum;
        }

        /**
         * The only nested type here with a setter, so the avatar URL can be replaced without
         * rebuilding the profile.
         */
        public static class PictureBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class LevelBean implements Serializable {

            private int levels;

            public int getLevels() {
                return levels;
            }
        }

        /**
         * The balance is a string inside a same-named field, so it is read as
         * getSwallet().getSwallet(), and the outer call can return null.
         */
        public static class SwalletBean implements Serializable {

            private String swallet;

            public String getSwallet() {
                return swallet;
            }
        }
    }
}
