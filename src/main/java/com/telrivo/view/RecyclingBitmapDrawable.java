/*
 * Bitmap drawable that recycles its bitmap once nothing holds it. Cache and display holders change
 * separate counters. After each change, the bitmap is recycled if both counters are at or below
 * zero, it has been displayed, and it is not yet recycled.
 */
package com.telrivo.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int cacheRefCount = 0;
    private int displayRefCount = 0;
    /**
     * Set on the first display and never cleared. A bitmap that was only cached is therefore kept
     * even when its cache count reaches zero.
     */
    private boolean hasBeenDisplayed;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}


    private synchronized void recycleIfUnused() {
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed
                && isBitmapValid()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean isBitmapValid() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }


    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        recycleIfUnused();
    }

    public void setIsDisplayed(boolean isDisplayed) {
    	synchronized (this) {
            if (isDisplayed) {
            	displayRefCount++;
            	hasBeenDisplayed = true;
            } else {
            	displayRefCount--;
            }
        }
        recycleIfUnused();
    }

}
