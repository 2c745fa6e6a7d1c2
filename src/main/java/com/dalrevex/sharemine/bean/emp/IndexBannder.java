/*
 * Holds the home banner list. Each entry exposes only a picture URL, reached by
 * getPicture().getUrl(), and either step can be null when the response omits it.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 首页轮播广告
 */
public class IndexBannder extends ResponseBaseCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private PictureBean picture;

        public PictureBean getPicture() {
            return picture;
        }

        public static class PictureBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
