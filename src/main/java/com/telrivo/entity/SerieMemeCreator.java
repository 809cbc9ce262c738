/*
 * Recreates a SerieMeme through its setters, reading thirteen values in the order
 * SerieMeme.writeToParcel wrote them.
 */
package com.telrivo.entity;

import android.os.Parcel;
import android.os.Parcelable;

class SerieMemeCreator implements Parcelable.Creator<SerieMeme> {

	@Override
	public SerieMeme createFromParcel(Parcel source) {
		SerieMeme serieMeme = new SerieMeme();
		// A read out of order does not fail; it shifts values silently, so swapping the first two
		// reads would put type into id.
		serieMeme.setId(source.readInt());
		serieMeme.setType(source.readInt());
		serieMeme.setScore(source.readInt());
		serieMeme.setTotal_articles_count(source.readInt());
		serieMeme.setUpdate_flg(source.readInt());
		serieMeme.setCount(source.readInt());
		serieMeme.setName(source.readString());
		serieMeme.setDescription(source.readString());
		serieMeme.setPictures(source.readString());
		serieMeme.setSmall_pictures(source.readString());
		serieMeme.setPublic_articles_pos(source.readString());
		serieMeme.setPublic_comments_count(source.readInt());
		serieMeme.setCreated_at(source.readString());
		return serieMeme;
	}

	@Override
	public SerieMeme[] newArray(int size) {
		// Supplies the typed array that the Parcel framework fills when unparcelling SerieMeme
		// arrays.
		return new SerieMeme[size];
	}

}
