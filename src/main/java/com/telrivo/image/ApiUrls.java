/*
 * Builds login and user-detail request URLs by string joining. Callers must pass the username and
 * password already URL-encoded, because nothing here escapes them.
 */
package com.telrivo.image;

import java.text.MessageFormat;

public class ApiUrls {
	
	public static String getLoginUrl(String userMsgEncode, String userPwEncode) {
		return "http://api.app.example/oauth2/server/accesstoken?x_auth_mode=client_auth&username="
				+ userMsgEncode + "&password=" + userPwEncode + "&client_id=" + "YOUR_CLIENT_ID";
	}
	
	public static String getUserDetailUrl(int uid) {
		return "http://api.app.example/users/" + uid + ".app";
	}
	
	public static String getUserDetailUrl(int uid, int userId, String token) {
		// Ids are turned into strings first because MessageFormat would format the int 12345 as
		// "12,345".
		return MessageFormat.format("http://api.app.example/users/{0}.app?&user_id={1}&access_token={2}&client_id=" + "YOUR_CLIENT_ID",
				uid + "", userId + "", token);
	}
}
