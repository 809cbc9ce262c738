/*
 * Turns API JSON responses into entity objects: picture articles, video articles, series entries,
 * login users and user-detail counts. The list parsers skip any array element that fails to parse
 * and keep the rest. A failure on the outer object gives an empty list or null, depending on
 * whether the list already exists. Null input returns null.
 */
package com.telrivo.image;

import android.text.TextUtils;

import com.telrivo.entity.Article;
import com.telrivo.entity.SerieMeme;
import com.telrivo.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	private static final String PICTURE_TYPE = "picture_type";
	private static final String TOTAL_COUNT = "total_count";

	/**
	 * Keeps only entries whose picture_type is SIMPLE or LONG and stores just the id and the
	 * pictures string. An unparsable body yields an empty list, because the list is created before
	 * parsing.
	 */
	public static ArrayList parseManhuaJson(String content) {
		if (content == null) {
			return null;
		}
		ArrayList articles = null;
		try {
			articles = new ArrayList();
			JSONObject jsonObject = new JSONObject(content);
			JSONArray articleJsonArray = jsonObject.getJSONArray("articles");
			for (int i = 0; i < articleJsonArray.length(); i++) {
				try {
					JSONObject articleJsonObject = articleJsonArray.getJSONObject(i);
					Article article = new Article();
					if (articleJsonObject.getInt(PICTURE_TYPE) == Article.SIMPLE || articleJsonObject.getInt(PICTURE_TYPE) == Article.LONG) {
						article.setId(articleJsonObject.getInt("id"));
						article.setPicUrl(articleJsonObject.getString("pictures"));
						articles.add(article);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

	public static ArrayList parseMovieSeriesJson(String json) {
		ArrayList seriesList = null;

		try {
			if (TextUtils.isEmpty(json)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(json);
			// total_count is read before the list exists, so a response without it returns null
			// rather than an empty list. The same count is copied onto every SerieMeme.
			int count = jsonObject.getInt(TOTAL_COUNT);

			seriesList = new ArrayList<SerieMeme>();
			JSONArray contentJsonArray = jsonObject.getJSONArray("cinema");
			for (int i = 0; i < contentJsonArray.length(); i++) {
				try {
					JSONObject itemJsonObject = contentJsonArray
							.getJSONObject(i);
					SerieMeme meme = new SerieMeme();
					meme.setId(itemJsonObject.getInt("id"));
					// Any type other than exactly "Series", including a different letter case,
					// becomes MEMES. A missing type throws and drops that element.
					if (itemJsonObject.getString("type").equals("Series")) {
						meme.setType(SerieMeme.SERIES);
					} else {
						meme.setType(SerieMeme.MEMES);
					}

					meme.setCount(count);
					meme.setScore(itemJsonObject.getInt("score"));
					meme.setTotal_articles_count(itemJsonObject
							.getInt("total_articles_count"));
					meme.setName(itemJsonObject.getString("name"));
					meme.setDescription(itemJsonObject.getString("description"));
					meme.setPictures(itemJsonObject.getString("pictures"));
					meme.setSmall_pictures(itemJsonObject
							.getString("small_pictures"));
					meme.setPublic_articles_pos(itemJsonObject
							.getString("public_articles_pos"));
					meme.setPublic_comments_count(itemJsonObject
							.getInt("public_comments_count"));
					meme.setCreated_at(itemJsonObject.getString("created_at"));

					seriesList.add(meme);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return seriesList;
	}

	/**
	 * Writes the counts into the caller's UserInfo in place and returns the same object. Fields
	 * are set in order, so a missing key stops the rest but keeps those already set. userInfo must
	 * be non-null whenever json is non-empty.
	 */
	public static UserInfo parseUserDetailJson(String json, UserInfo userInfo) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				userInfo.setFriendCount(jsonObject.getInt("friends_count"));
				userInfo.setSalary(jsonObject.getInt("salary"));
				userInfo.setArticlesCount(jsonObject.getInt("articles_count"));
				userInfo.setPublicArticles(jsonObject.getInt("public_articles_count"));
				userInfo.setFollowerCount(jsonObject.getInt("followers_count"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}

	/**
	 * Parses the login response (user_id, user_name, user_avatar, access_token).
	 */
	public static UserInfo parseUserJson(String json) {
		// Any missing field discards the whole user and returns null, unlike parseUserDetailJson,
		// which keeps partial data.
		UserInfo user = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				user = new UserInfo();
				user.setUid(jsonObject.getInt("user_id"));
				user.setUsername(jsonObject.getString("user_name"));
				user.setFaceUrl(jsonObject.getString("user_avatar"));
				user.setToken(jsonObject.getString("access_token"));
			} catch (JSONException e) {
				e.printStackTrace();
				user = null;
			}
		}
		return user;
	}

	/**
	 * Keeps only VIDEO entries, mapping mp4_file_link to the video URL, mp4_image_link to the
	 * picture and title to the content, and copies total_count onto each. Because the list is
	 * created first, a missing total_count yields an empty list.
	 */
	public static ArrayList parseVideosJson(String content) {
		if (content == null) {
			return null;
		}
		ArrayList videos = null;
		try {
			videos = new ArrayList();
			JSONObject jsonObject = new JSONObject(content);
			int count = jsonObject.getInt(TOTAL_COUNT);
			JSONArray videoJsonArray = jsonObject.getJSONArray("articles");
			for (int i = 0; i < videoJsonArray.length(); i++) {
				try {
					JSONObject videoJsonObject = videoJsonArray.getJSONObject(i);
					if (videoJsonObject.getInt(PICTURE_TYPE) == Article.VIDEO) {
						Article article = new Article();
						article.setCount(count);
						article.setId(videoJsonObject.getInt("id"));
						article.setVideoUrl(videoJsonObject.getString("mp4_file_link"));
						article.setPicUrl(videoJsonObject.getString("mp4_image_link"));
						article.setPicType(Article.VIDEO);
						article.setContent(videoJsonObject.getString("title"));
						videos.add(article);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videos;
	}
}
