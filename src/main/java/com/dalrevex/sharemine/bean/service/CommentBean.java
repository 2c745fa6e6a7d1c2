/*
 * Response listing comments on an order, one DataBean per comment with text, star rating, creation
 * time, author and an optional parent. ParentBean carries only the parent comment's text and
 * author, not its star or time. EmployerBean is shared by a comment and its parent and keeps both
 * name and nick, plus sex and picture.
 */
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

    public static class DataBean {

        private String content;
        /**
         * 星级
         */
        private int star;
        private long createTime;
        private EmployerBean employer;
        /**
         * Null when the comment has no parent, so check it before calling getContent() or
         * getEmployer() on it.
         */
        private ParentBean parent;

        public String getContent() {
            return content;
        }

        public int getStar() {
            return star;
        }

        public long getCreateTime() {
            return createTime;
        }

        public EmployerBean getEmployer() {
            return employer;
        }

        public ParentBean getParent() {
            return parent;
        }

        public static class ParentBean {

            private String content;
            private EmployerBean employer;

            public String getContent() {
                return content;
            }

            public EmployerBean getEmployer() {
                return employer;
            }
        }

        public static class EmployerBean {

            private String name;
            /**
             * Both name and nick exist and either may be null, so a display that picks one needs a
             * fallback.
             */
            private String nick;
            private SexBean sex;
            private PictureBean picture;

            public String getName() {
                return name;
            }

            public String getNick() {
                return nick;
            }

            public SexBean getSex() {
                return sex;
            }

            public PictureBean getPicture() {
                return picture;
            }

            public static class SexBean {

                private String name;

                public String getName() {
                    return name;
                }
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
