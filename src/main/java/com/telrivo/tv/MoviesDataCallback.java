package com.telrivo.tv;

import java.util.ArrayList;
import java.util.List;

import com.telrivo.entity.Article;
import com.telrivo.image.DataCallback;

   class MoviesDataCallback implements DataCallback {
    final MoviesListActivity activity;
    public MoviesDataCallback(MoviesListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void dataBack(String key, List data) {
        // data must be an ArrayList of Article, or the cast throws.
        List<Article> movies = data == null ? null : (ArrayList<Article>) data;
        // Null or empty data keeps the current list and sets loading to true. Otherwise the list
        // is replaced whole and the adapter refreshed.
        if (data == null || data.size() == 0) {
            activity.loading = true;
        } else {
            activity.loading = false;
            activity.movies.clear();
            activity.movies.addAll(movies);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
