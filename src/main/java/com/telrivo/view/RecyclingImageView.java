/*
 * ImageView that reports which RecyclingBitmapDrawable instances it shows, so they can be recycled
 * when unused. Each setImageDrawable marks the new drawable as displayed and the previous one as
 * not displayed. Detaching from the window sets a null drawable, which releases the current one.
 */
package com.telrivo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telrivo.image.AppLog;

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Recurses into LayerDrawable layers so that recycling drawables nested in layers are counted
     * too. Other drawable types and null are ignored.
     */
    private static void setDrawableDisplayed(Drawable drawable, boolean isDisplayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;

            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                setDrawableDisplayed(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);
        AppLog.v("pull", "RecyclingImageView onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        final Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        // The new drawable is marked before the old one is released. Setting the same drawable
        // again takes its display count from 1 to 2 and back to 1, so it is not recycled.
        setDrawableDisplayed(drawable, true);
        setDrawableDisplayed(previousDrawable, false);

    }


}
