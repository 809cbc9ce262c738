/*
 * Receives the loaded series list for MoviesSeriesActivity and, when it is non-empty, replaces the
 * activity's movies and refreshes the adapter.
 */
package com.telrivo.tv;

import java.util.List;

import com.telrivo.image.DataCallback;

class SeriesDataCallback implements DataCallback {
    final MoviesSeriesActivity activity;
    public SeriesDataCallback(MoviesSeriesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void dataBack(String key, List data) {
        // Null or empty data keeps the old list and sets loading to true.
        if (data == null || data.size() == 0) {
            activity.loading = true;
        } else {
            activity.loading = false;
            activity.movies.clear();
            activity.movies.addAll(data);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
