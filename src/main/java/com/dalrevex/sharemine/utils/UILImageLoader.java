/*
 * Adapts the customer-service SDK's image loader interface to Universal Image Loader. Both methods
 * go through ImageLoader.getInstance(), so they depend on its configuration and memory cache.
 */
package com.dalrevex.sharemine.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.List;

/**
 * 七鱼客服的图片加载，用Universal Image Loader实现
 */
public class UILImageLoader implements UnicornImageLoader {

    /**
     * 只取内存缓存中的图片，没有返回null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // Every cached size of this uri is looked up and the first one found is returned whatever
        // its dimensions, so width and height are not used here.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
        if (!bitmaps.isEmpty()) {
            return bitmaps.get(0);
        }
        return null;
    }

    /**
     * 异步加载，宽高不大于0时按原图大小
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Example: 0 x 200 counts as unknown and passes a null size.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().loadImage(uri, size, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadComplete(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Only the failure cause is passed on; the failure type held in failReason is not
                // forwarded.
                listener.onLoadFailed(failReason.getCause());
            }
        });
    }
}
