/*
 * Opens MoviesListActivity for the tapped series and passes its id, name, picture URL and
 * description as the series_id, series_name, series_url and series_des extras.
 */
package com.telrivo.tv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    final MoviesSeriesActivity activity;
    SeriesItemClickListener(MoviesSeriesActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent=new Intent(activity, MoviesListActivity.class);
        // position indexes activity.movies directly, the same list SeriesListAdapter reads, so the
        // tapped row and its data match.
        intent.putExtra("series_id",	activity.movies.get(position).getId());
        intent.putExtra("series_name",	activity.movies.get(position).getName());
        intent.putExtra("series_url",	activity.movies.get(position).getPictures());
        intent.putExtra("series_des",	activity.movies.get(position).getDescription());
        activity.startActivity(intent);
    }
}
