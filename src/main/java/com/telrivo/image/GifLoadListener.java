/*
 * GIF counterpart: imageLoaded gets bytes through the handler, and onUpdate fires on the download
 * thread.
 */
package com.telrivo.image;

public interface GifLoadListener {
		public void imageLoaded(byte[] bytes, String url);
		
		public void onUpdate(int percent,String url);
	
}
