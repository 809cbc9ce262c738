/*
 * Holds a series row's image and title views, looked up once from item_img and item_tv, so
 * recycled rows skip repeated findViewById calls.
 */
package com.telrivo.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SeriesViewHolder {
    final MoviesSeriesActivity activity;
    public SeriesViewHolder(MoviesSeriesActivity activity, View view) {
        this.activity = activity;
        this.imageView=(ImageView)view.findViewById(R.id.item_img);
        this.titleView=(TextView)view.findViewById(R.id.item_tv);
    }
    ImageView imageView;
    TextView titleView;
}
