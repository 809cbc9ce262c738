/*
 * Runnable posted on ImageLoader's handler that passes downloaded GIF bytes and their URL to the
 * listener on the handler's thread.
 */
package com.telrivo.image;

class GifDeliveryTask implements Runnable {
    final GifLoadTask task;
    private final GifLoadListener listener;
    private final byte[] data;
    private final String url;

    GifDeliveryTask(GifLoadTask task,GifLoadListener listener, byte[] data,String url) {
        this.task=task;
        this.listener = listener;
        this.data = data;
        this.url=url;
    }

    @Override
    public void run() {
        listener.imageLoaded(data,url);
    }
}
