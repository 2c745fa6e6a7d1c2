// Stand-in for the Umeng share SDK (com.umeng.socialize): an image to share. Nothing is shared here, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享图片
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
