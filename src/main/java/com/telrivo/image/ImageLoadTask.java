/*
 * Runs on a worker thread to fetch one image by URL, store it in the loader's weak or strong cache
 * under that URL, and deliver it to the caller's Handler as Message.obj. On the non-forced path, a
 * failed download is reported as a message with a null obj and nothing is cached.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 网络下载图片线程(runnable)
 *
 */
class ImageLoadTask implements Runnable {
    final ImageLoader2 imageLoader;
    private final boolean forceLoad;
    private final String url;
    private final String fileName;
    private final int size;
    private final Handler handler;

    ImageLoadTask(ImageLoader2 imageLoader, boolean forceLoad, String url,
                  String fileName, int size, Handler handler) {
        this.imageLoader = imageLoader;
        this.forceLoad = forceLoad;
        this.url = url;
        this.fileName = fileName;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        Bitmap bmp = null;
        // Forced loads go straight to loadImageForce by URL alone and skip the directory, file
        // name and size used by the normal path.
        if (forceLoad) {
            bmp = ImageLoader2.loadImageForce(url);
        } else {
            bmp = imageLoader.loadImageFromUrl(url, ImageLoader2.getDir(), fileName, size);
            if (null == bmp) {
                message.obj = null;
                handler.sendMessage(message);
                return;
            }
        }
        if (imageLoader.useWeakCache) {
            imageLoader.putCache(bmp, url);
        } else {
            imageLoader.strongCache.put(url, bmp);
        }
        message.obj = bmp;
        handler.sendMessage(message);
    }
}
