/*
 * Logs in by GETting the login url built from the encoded credentials, then parses the reply with
 * JsonParser.parseUserJson.
 */
package com.telrivo.image;

import com.telrivo.entity.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserService {

	/**
	 * Logs in with the server. The user keeps the password, so it can be stored and used to log in
	 * again. Null when the login is refused or the server can't be reached.
	 */
	public static UserInfo login(String username, String password) {
		String json;
		try {
			// Each credential is URL-encoded before it goes into the url, so characters such as &
			// or spaces cannot split the query.
			json = ApiClient.getContent(ApiUrls.getLoginUrl(URLEncoder.encode(username, "UTF-8"),
					URLEncoder.encode(password, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		UserInfo user = JsonParser.parseUserJson(json);
		if (user != null) {
			user.setPassword(password);
		}
		return user;
	}
}
