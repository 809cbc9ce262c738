/*
 * Receives a loaded drawable for one image view. It closes the activity's progress dialog if it is
 * showing, sets the drawable and has the activity scale the view to its width.
 */
package com.telrivo.tv;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telrivo.image.DrawableLoadListener;

class ImageLoadCallback implements DrawableLoadListener {
	ImageView imageView;
	final PopularActivity activity;

	public ImageLoadCallback(PopularActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	

	@Override
	public void onUpdate(int current, String url) {
		
	}



	@Override
	public void imageLoaded(Drawable resource, String url) {
		if (imageView != null && resource != null) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			imageView.setImageDrawable(resource);
			activity.scaleToWidth(imageView, resource);
			// Clears the callback the view set, so this drawable no longer asks the view to
			// redraw. A null view or drawable skips the whole step and leaves the dialog open.
			resource.setCallback(null);
		}
	}
}
