/*
 * A VideoDataTask whose background step reads params[0] through ApiClient.getContent and parses
 * the body with JsonParser.parseMovieSeriesJson.
 */
package com.telrivo.image;

import java.util.ArrayList;

/**
 * VideoDataTask for a page of series.
 */
class SeriesDataTask extends VideoDataTask {

    SeriesDataTask(ApiClient source, DataCallback callback, String category) {
        super(source, callback, category);
    }

    @Override
    protected ArrayList fetchVideos(String... params) {
        return JsonParser.parseMovieSeriesJson(ApiClient.getContent(params[0]));
    }
}
