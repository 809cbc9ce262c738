/*
 * Runs on the loader's thread pool. It gets a Bitmap either by direct download (forceLoad) or
 * through the on-disk file cache. It stores the bitmap in the soft or strong memory cache, then
 * sends it to the handler to be displayed.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

//Task for the queue
class BitmapTask implements Runnable {
   
	final ImageLoader2 loader;
	
    private final boolean forceLoad;
    private final String  url;
    private final int sampleSize;
    private final Handler handler;
    private final String fileName;

    BitmapTask(ImageLoader2 loader, boolean forceLoad, String  url,String fileName, int sampleSize, Handler handler) {
      this.loader = loader;
		this.forceLoad = forceLoad;
		this.url = url;
		this.fileName=fileName;
		this.sampleSize =sampleSize;
		this.handler = handler;
	}

	public void run() {
		Message message = Message.obtain();
		Bitmap bitmap = null;
		if(forceLoad){
			bitmap = ImageLoader2.loadImageForce(url);	
		}else{
			bitmap = loader.loadImageFromUrl(url,ImageLoader2.getDir(),fileName,sampleSize);	
			
			// A null result is still sent so the handler runs; the handler ignores null bitmaps.
			if(bitmap==null){	
				message.obj = null;
				handler.sendMessage(message);
				return;
			}
		}
		
		if(loader.useWeakCache)loader.putCache(bitmap, url);
		else loader.strongCache.put(url, bitmap);
		message.obj = bitmap;
		handler.sendMessage(message);

    }
}
