// Stand-in for the Umeng share SDK (com.umeng.socialize): an image to share, from a resource or an address.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享图片
 */
public class UMImage {
    private int resId;
    private String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
