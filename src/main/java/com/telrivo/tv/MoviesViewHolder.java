/*
 * Holds a movie row's title and image views, looked up once from item_tv and item_img, so recycled
 * rows skip repeated findViewById calls.
 */
package com.telrivo.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

   class MoviesViewHolder {
    final MoviesListActivity activity;

    public MoviesViewHolder(MoviesListActivity activity, View view) {
        this.activity = activity;
        this.titleView = (TextView) view.findViewById(R.id.item_tv);
        this.imageView = (ImageView) view.findViewById(R.id.item_img);
    }

    TextView titleView;
    ImageView imageView;



}
