/*
 * AsyncTask that fetches a video list for the first execute argument on a background thread. It
 * then hands the list and its category to the callback on the UI thread.
 */
package com.telrivo.image;

import android.os.AsyncTask;

import java.util.ArrayList;

class VideoDataTask extends AsyncTask<String, Void, ArrayList> {

    final ApiClient videoSource;
    DataCallback callback;
    String category;

    public VideoDataTask(ApiClient videoSource, DataCallback callback, String category) {
        this.videoSource = videoSource;
        this.callback = callback;
        this.category = category;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        // execute needs at least one argument, and only the first is used.
        return fetchVideos(params[0]);
    }

    @Override
    protected void onPostExecute(ArrayList data) {
        deliverVideos(data);
    }

    protected ArrayList fetchVideos(String... params) {
        return videoSource.getVideosData(params[0]);
    }

    protected void deliverVideos(ArrayList data) {
        callback.dataBack(category, data);
    }
}
