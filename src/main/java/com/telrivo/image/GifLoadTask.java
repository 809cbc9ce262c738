/*
 * Pool-thread job queued by loadGif. It fetches GIF bytes through loadCachedGifBytes into the
 * static filePath under the given name, and posts them for delivery.
 */
package com.telrivo.image;

import android.util.Log;

class GifLoadTask implements Runnable {
    final ImageLoader imageLoader;
    private final GifLoadListener listener;
    private final String url;
    private final String name;

    GifLoadTask(ImageLoader imageLoader,String url,String name, GifLoadListener listener) {
        this.imageLoader=imageLoader;
        this.url = url;
        this.name=name;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
			byte[] bytes = imageLoader.loadCachedGifBytes(url, ImageLoader.filePath, name, listener);
			// Null means nothing was downloaded, so the listener gets no imageLoaded call.
			if (bytes != null) {
				imageLoader.handler.post(new GifDeliveryTask(this,listener, bytes,url));
			}
		} catch (Exception e) {
			Log.e("pull",e.getMessage());
		}
       
    }
}
