// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): result of an UnicornImageLoader.loadImage.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * 图片加载结果
 */
public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
