/*
 * Rebuilds an Article from a Parcel, reading values in the order Article.writeToParcel wrote them.
 */
package com.telrivo.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleCreator implements Parcelable.Creator<Article> {

		@Override
		public Article createFromParcel(Parcel source) {
			Article article = new Article();
			article.setId(source.readInt());
			article.setImageWidth(source.readInt());
			article.setImageHeight(source.readInt());
			article.setPicUrl(source.readString());
			article.setCount(source.readInt());
			article.setVideoUrl(source.readString());
			article.setPicType(source.readInt());
			// Assigns the field directly rather than calling setContent, so the stored text is
			// kept exactly and a null stays null instead of becoming "!!!".
			article.content = source.readString();
			article.setPageCount(source.readInt());
		    return article;
		}

		@Override
		public Article[] newArray(int size) {
			return new Article[size];
		}

}
