/*
 * Response listing uploaded skill certificates; each DataBean has its own id, the skill's id and
 * name, and the certificate image url.
 */
package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 已上传的技能证书
 */
public class SkillList extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * There are two ids: id names this certificate entry and skillId names the skill it
         * certifies, so do not swap them.
         */
        private String id;
        private String skillId;
        private String skillName;
        /**
         * 证书图片
         */
        private String url;

        public String getId() {
            return id;
        }

        public String getSkillId() {
            return skillId;
        }

        public String getSkillName() {
            return skillName;
        }

        public String getUrl() {
            return url;
        }
    }
}
