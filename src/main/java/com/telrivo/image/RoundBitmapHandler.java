/*
 * Like BitmapHandler, it shows a finished bitmap only while viewUrls still maps the view to this
 * URL, but it first rounds the corners with a fixed radius of 3.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

//Handler for display images in UI thread
class RoundBitmapHandler extends Handler {
	
	  final ImageLoader2 loader;
	  
     private final ImageView view;
     private final String  url;

    RoundBitmapHandler(ImageLoader2 loader, ImageView view, String url) {
       this.loader = loader;
		this.view = view;
		this.url = url;
	}

	public void handleMessage(Message message) {
    	String latestUrl = ImageLoader2.viewUrls.get(view);
    	if(latestUrl!=null&&latestUrl.equals(url)){
    		
            Bitmap bitmap = (Bitmap) message.obj;   
            if(bitmap==null) return;
            // Rounding happens here at display time, so the bitmap kept in the memory cache stays
            // unrounded.
            Bitmap newBitmap = RoundedBitmapUtils.roundImage(3,bitmap);         
            view.setImageBitmap(newBitmap);
    	}
        
    }
}
