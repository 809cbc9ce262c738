/*
 * Pool-thread job for ImageLoader.loadDrawable: it loads from file or network through
 * loadCachedDrawable, using the static filePath, then posts the result to the handler.
 */
package com.telrivo.image;

import android.graphics.drawable.Drawable;

class DrawableLoadTask implements Runnable {
	 final ImageLoader imageLoader;
     private final DrawableLoadListener listener;
     private final String url;

     DrawableLoadTask(ImageLoader imageLoader,String url, DrawableLoadListener listener) {
         this.imageLoader=imageLoader;
         this.url = url;
         this.listener = listener;
     }

     @Override
     public void run() {
        Drawable draw = imageLoader.loadCachedDrawable(url, ImageLoader.filePath, listener);
         // Posts even when draw is null.
         imageLoader.handler.post(new DrawableDeliveryTask(this,listener, draw,url));
     }
}
