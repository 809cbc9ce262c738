/*
 * Opens VideoViewActivity for the tapped movie and passes its video URL as the url extra that
 * VideoViewActivity reads in onCreate.
 */
package com.telrivo.tv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MoviesItemClickListener implements AdapterView.OnItemClickListener {
    final MoviesListActivity activity;
    MoviesItemClickListener(MoviesListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(activity, VideoViewActivity.class);
        // position indexes activity.movies directly, the same list that MoviesListAdapter.getItem
        // reads.
        intent.putExtra("url", this.activity.movies.get(position).getVideoUrl());
        activity.startActivity(intent);
    }
}
