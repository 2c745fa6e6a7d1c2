/*
 * Lists ad images for the emotion section in the common envelope. Each item's URL is reached
 * through picture.url, so a null picture means there is no URL to read.
 */
package com.dalrevex.sharemine.bean.emp;

import com.dalrevex.sharemine.bean.ResponseBaseCode;

import java.util.List;

/**
 * 情感专区的广告图
 */
public class EmotionAD extends ResponseBaseCode {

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
