/*
 * Opens a GET with 15-second connect and read timeouts and wraps the live response stream in a
 * BasicHttpEntity for callers that read the body.
 */
package com.telrivo.image;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;

public class HttpUtils {

	private static final int TIMEOUT = 15000;

	/**
	 * GETs url. The entity streams the response body; any status but 200 is an IOException.
	 */
	public static HttpEntity getHttpEntity(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			// Releases the connection on failure. On success it stays open until the caller reads
			// and closes the entity's stream.
			connection.disconnect();
			throw new IOException("HTTP " + status + " for " + url);
		}
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(connection.getInputStream());
		// getContentLengthLong gives -1 when the server sends no length.
		entity.setContentLength(connection.getContentLengthLong());
		return entity;
	}
}
