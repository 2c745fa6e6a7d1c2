/*
 * One image in a photo grid, holding a display URL and a certificate type label that are both
 * read-only after construction.
 */
package com.dalrevex.sharemine.model;

/**
 * 可拖动排序的图片网格（UploadPhotoAdapter1）中的一张图片
 */
public class PicItem1 {

    /**
     * 显示所用的图片地址
     */
    private String url;
    private String certifyTypeStr;

    public PicItem1(long id, String path, String url, String certifyType, String certifyTypeStr) {
        this.url = url;
        this.certifyTypeStr = certifyTypeStr;
    }

    public String getUrl() {
        return url;
    }

    public String getCertifyTypeStr() {
        return certifyTypeStr;
    }
}
