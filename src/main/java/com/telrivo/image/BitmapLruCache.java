/*
 * LRU of decoded drawables whose capacity is counted in each bitmap's byte size, as computed by
 * ImageLoader.
 */
package com.telrivo.image;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, BitmapDrawable> {

    final ImageLoader imageLoader;

    BitmapLruCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        this.imageLoader = imageLoader;
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        return getBitmapSize(key, value);
    }

    protected int getBitmapSize(String key, BitmapDrawable value) {
        int bitmapSize = imageLoader.getBitmapSize(value) ;
        
        // A zero size becomes 1, so every entry still counts toward maxSize.
        return bitmapSize == 0 ? 1 : bitmapSize;
    }
}
