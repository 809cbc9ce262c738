/*
 * imageLoaded runs on the loader's handler thread, while onUpdate is called from the downloading
 * worker thread.
 */
package com.telrivo.image;

import android.graphics.drawable.Drawable;

public interface DrawableLoadListener {
        /**
         * 
         * @param d  图片的Drawable对象
         */
        void imageLoaded(Drawable d, String url);
        
        void onUpdate(int percent,String url);
}
