/*
 * Receives an article list for PopularActivity. A null or empty result makes the activity load
 * another page in the current swipe direction. Otherwise the activity's picture-URL list is
 * replaced and its fragment is shown.
 */
package com.telrivo.tv;

import com.telrivo.entity.Article;
import com.telrivo.image.DataCallback;

import java.util.ArrayList;
import java.util.List;

class ArticleListCallback implements DataCallback {
	final PopularActivity activity;
	public ArticleListCallback(PopularActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dataBack(String url, @SuppressWarnings("rawtypes") List data) {
		ArrayList<Article> list = (ArrayList<Article>) data;
		//无数据时按当前方向处理
		if (list == null || list.size() == 0) {
			// If the direction is neither "left" nor "right", an empty result does nothing.
			if ("left".equals(activity.direction)) {
				activity.loadPage(false, false, true);
			} else if ("right".equals(activity.direction)) {
				activity.loadPage(false, true, false);
			}
		} else {
			//直接显示更新好的articles列表
			activity.articles.clear();
			for (int i=0; i < list.size(); i++) {
				activity.articles.add(list.get(i).getPicUrl());
			}
			activity.showFragment();
		}
	}
}
