/*
 * Shows MoviesListActivity's movies list, so every count, item and id lookup reads that shared
 * list. MoviesDataCallback replaces the list's contents and calls notifyDataSetChanged. Each row
 * keeps a MoviesViewHolder in its tag.
 */
package com.telrivo.tv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telrivo.entity.Article;
import com.telrivo.image.ImageLoader2;
import com.telrivo.image.StorageUtils;

   class MoviesListAdapter extends BaseAdapter {
    final MoviesListActivity activity;
    MoviesListAdapter(MoviesListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.movies.size();
    }
    @Override
    public Article getItem(int position) {
        return activity.movies.get(position);
    }
    @Override
    public long getItemId(int position) {
        return activity.movies.get(position).getId();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoviesViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused and no findViewById runs.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.movies_list_item, null);
            holder = new MoviesViewHolder(this.activity,convertView);
            convertView.setTag(holder);
        } else {
            holder = (MoviesViewHolder) convertView.getTag();
        }

        Article dataModel = getItem(position);
        holder.imageView.setTag(position);
        String path= StorageUtils.toCacheFileName(dataModel.getPicUrl());
        ImageLoader2.getInstance().loadRoundBitmap(holder.imageView, dataModel.getPicUrl(), path, R.drawable.movie_bg_default_nine, 200);
        // Concatenating with an empty string turns null content into the text "null" instead of
        // failing.
        holder.titleView.setText(dataModel.getContent()+"");
      return convertView;
    }
}
