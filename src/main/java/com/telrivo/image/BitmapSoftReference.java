/*
 * Soft reference to a cached Bitmap that also keeps its cache key and owning loader, so a
 * reference later taken from queue q still identifies its entry.
 */
package com.telrivo.image;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class BitmapSoftReference extends SoftReference<Bitmap> {
    final ImageLoader2 imageLoader;
    String key = "";

    public BitmapSoftReference(ImageLoader2 imageLoader, Bitmap bitmap, ReferenceQueue q, String key) {
        super(bitmap, q);
        this.imageLoader = imageLoader;
        this.key = key;
    }
}
