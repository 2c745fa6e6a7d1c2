package com.dalrevex.sharemine.model;

/**
 * 可拖动排序的图片网格（UploadPhotoAdapter1）中的一张图片
 */
public class PicItem1 {

    /**
     * 编号，本地新选的图片为 0
     */
    private long id;
    /**
     * 本地图片路径
     */
    private String path;
    /**
     * 显示所用的图片地址
     */
    private String url;
    /**
     * 图片类别及其名称，未分类时为空串
     */
    private String certifyType;
    private String certifyTypeStr;

    public PicItem1(long id, String path, String url, String certifyType, String certifyTypeStr) {
        this.id = id;
        this.path = path;
        this.url = url;
        this.certifyType = certifyType;
        this.certifyTypeStr = certifyTypeStr;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getCertifyType() {
        return certifyType;
    }

    public String getCertifyTypeStr() {
        return certifyTypeStr;
    }
}
