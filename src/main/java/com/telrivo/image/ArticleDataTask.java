/*
 * A VideoDataTask whose background step reads params[0] through ApiClient.getContent and parses
 * the body with JsonParser.parseManhuaJson.
 */
package com.telrivo.image;

import java.util.ArrayList;

/**
 * VideoDataTask for a page of popular comics.
 */
class ArticleDataTask extends VideoDataTask {

    ArticleDataTask(ApiClient source, DataCallback callback, String category) {
        super(source, callback, category);
    }

    @Override
    protected ArrayList fetchVideos(String... params) {
        return JsonParser.parseManhuaJson(ApiClient.getContent(params[0]));
    }
}
