package com.dalrevex.sharemine.bean.service;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 订单的评价；雇主追评时 parent 为原评价
 */
public class CommentBean extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        /**
         * 星级
         */
        private int star;
        private long createTime;
        private EmployerBean employer;
        private ParentBean parent;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public EmployerBean getEmployer() {
            return employer;
        }

        public void setEmployer(EmployerBean employer) {
            this.employer = employer;
        }

        public ParentBean getParent() {
            return parent;
        }

        public void setParent(ParentBean parent) {
            this.parent = parent;
        }

        public static class ParentBean {

            private String content;
            private EmployerBean employer;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public EmployerBean getEmployer() {
                return employer;
            }

            public void setEmployer(EmployerBean employer) {
                this.employer = employer;
            }
        }

        public static class EmployerBean {

            private String name;
            private String nick;
            private SexBean sex;
            private PictureBean picture;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public SexBean getSex() {
                return sex;
            }

            public void setSex(SexBean sex) {
                this.sex = sex;
            }

            public PictureBean getPicture() {
                return picture;
            }

            public void setPicture(PictureBean picture) {
                this.picture = picture;
            }

            public static class SexBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class PictureBean {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
