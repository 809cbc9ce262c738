/*
 * Runs GETs for the app's lists and hands the bodies to JsonParser. Each load method starts a
 * VideoDataTask subclass, passing itself and the callback; the url serves both as the category and
 * as execute's one argument.
 */
package com.telrivo.image;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.util.EntityUtils;

/**
 * Fetches the app's lists off the main thread and delivers them to a DataCallback on the main
 * thread, with the url as the category.
 */
public class ApiClient {

	private static final String TAG = "ApiClient";

	/**
	 * The body of a GET of url, or null when it fails.
	 */
	static String getContent(String url) {
		try {
			return EntityUtils.toString(HttpUtils.getHttpEntity(url), "UTF-8");
		} catch (IOException e) {
			// Non-200 replies land here too, because HttpUtils throws IOException for them.
			AppLog.e(TAG, e);
			return null;
		}
	}

	public ArrayList getVideosData(String url) {
		return JsonParser.parseVideosJson(getContent(url));
	}

	public void loadVideos(String url, DataCallback callback) {
		new VideoDataTask(this, callback, url).execute(url);
	}

	public void loadMovieSeries(String url, DataCallback callback) {
		new SeriesDataTask(this, callback, url).execute(url);
	}

	public void loadArticlesInfos(String url, DataCallback callback) {
		new ArticleDataTask(this, callback, url).execute(url);
	}
}
