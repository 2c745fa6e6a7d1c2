// Stand-in for the Umeng share SDK (com.umeng.socialize): a web link to share. Nothing is shared here, so it keeps nothing.
package com.umeng.socialize.media;

/**
 * 分享网页
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
