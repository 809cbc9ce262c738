/*
 * Runnable posted by loadCachedDrawable after a download attempt; it calls imageLoaded with a null
 * drawable for the URL on the handler's thread.
 */
package com.telrivo.image;

class NullDrawableNotifier implements Runnable {

    final ImageLoader imageLoader;

    private final DrawableLoadListener listener;
    private final String url;

	 NullDrawableNotifier(ImageLoader imageLoader,DrawableLoadListener listener, String url) {
         this.imageLoader=imageLoader;
         this.listener = listener;
         this.url=url;
     }

    
    @Override
    public void run() {
        listener.imageLoaded(null, url);
    }
}
