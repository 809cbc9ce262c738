/*
 * Runnable posted to ImageLoader's handler. It hands one loaded drawable, which may be null, and
 * its URL to the listener on the handler's thread; the task field keeps the DrawableLoadTask that
 * produced it.
 */
package com.telrivo.image;

import android.graphics.drawable.Drawable;

class DrawableDeliveryTask implements Runnable {
	 final DrawableLoadTask task;
     private final DrawableLoadListener listener;
     private final Drawable drawable;
     private final String url;

     DrawableDeliveryTask(DrawableLoadTask task,DrawableLoadListener listener, Drawable drawable,String url) {
         this.task=task;
         this.listener = listener;
         this.drawable = drawable;
         this.url=url;
     }

     @Override
     public void run() {
         listener.imageLoaded(drawable,url);
     }
}
