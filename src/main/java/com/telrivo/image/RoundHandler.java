/*
 * Shows a loaded bitmap rounded with the radius given at creation, provided viewUrls still maps
 * the view to this handler's URL.
 */
package com.telrivo.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

//Handler for display images in UI thread
class RoundHandler extends Handler {
	
	  final ImageLoader2 loader;
	  
    private final ImageView view;
    private final String  url;
    private final float radius;

    RoundHandler(ImageLoader2 loader, ImageView view, String url,float radius) {
      this.loader = loader;
		this.view = view;
		this.url = url;
		this.radius =radius;
	}

	public void handleMessage(Message message) {
    	String latestUrl = ImageLoader2.viewUrls.get(view);
    	// A different URL means the view was rebound to another image after this load started, so
    	// this result is dropped.
    	if(latestUrl!=null&&latestUrl.equals(url)){
    		
            Bitmap bitmap = (Bitmap) message.obj;   
            if(bitmap==null) return;
            Bitmap newBitmap = RoundedBitmapUtils.roundImage(radius,bitmap);         
            view.setImageBitmap(newBitmap);
    	}
        
    }
}
