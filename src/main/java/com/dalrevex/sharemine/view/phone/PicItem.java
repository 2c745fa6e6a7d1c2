package com.dalrevex.sharemine.view.phone;

/**
 * 上传照片网格中已选的一张图片
 */
public class PicItem {

    /**
     * 本地图片路径
     */
    private String path;
    /**
     * 显示和上传所用的图片地址（本地压缩后的文件路径或网络地址）
     */
    private String url;

    public PicItem(long id, String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
