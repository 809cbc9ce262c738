/*
 * Shows MoviesSeriesActivity's movies list, so every count, item and id lookup reads that shared
 * list. SeriesDataCallback replaces the list's contents and calls notifyDataSetChanged. Each row
 * keeps a SeriesViewHolder in its tag.
 */
package com.telrivo.tv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telrivo.entity.SerieMeme;
import com.telrivo.image.ImageLoader2;
import com.telrivo.image.StorageUtils;

class SeriesListAdapter extends BaseAdapter {
    final MoviesSeriesActivity activity;
    SeriesListAdapter(MoviesSeriesActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.movies.size();
    }
    @Override
    public SerieMeme getItem(int i) {
        return activity.movies.get(i);
    }
    @Override
    public long getItemId(int position) {
        return activity.movies.get(position).getId();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused and no findViewById runs.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.movies_series_item, null);
            holder = new SeriesViewHolder(this.activity,convertView);
            convertView.setTag(holder);
        } else {
            holder = (SeriesViewHolder) convertView.getTag();
        }
        SerieMeme dataModel = getItem(position);
        holder.imageView.setTag(position);
		String path= StorageUtils.toCacheFileName(dataModel.getPictures());
        ImageLoader2.getInstance().loadRoundBitmap(holder.imageView, dataModel.getPictures(), path, R.drawable.movie_bg_default_four, 200);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // failing.
        holder.titleView.setText(dataModel.getName()+"");
        return convertView;
    }
}
