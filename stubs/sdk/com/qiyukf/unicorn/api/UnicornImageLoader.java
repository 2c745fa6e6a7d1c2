// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): the app-supplied image loader the chat
// window would use.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * 客服 SDK 的图片加载接口，由应用实现
 */
public interface UnicornImageLoader {
    /**
     * 同步取已缓存的图片，没有返回 null
     */
    Bitmap loadImageSync(String uri, int width, int height);

    /**
     * 异步加载图片，结果交给 listener
     */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
