/*
 * Holds a collection's name, description, picture strings, score, type, update flag and counters,
 * and passes them through Android Parcels. writeToParcel writes thirteen values: six ints, then
 * five strings, then an int and a string. SerieMemeCreator reads them back in the same order, so
 * both must change together. Accessor names use snake_case suffixes such as getCreated_at, while
 * the fields behind them are camelCase, so searching by field name will not find the accessors.
 */
package com.telrivo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SerieMeme implements Parcelable{
	
	protected int count;
	
	
	protected String createdAt;
	
	
	protected String description;
	
	
	protected int id;
	
	
	protected String name;
	
	
	protected String pictures;
	
   protected String smallPictures;
	
	
	protected String publicArticlesPos;
	
	
	protected int publicCommentsCount;
	
	
	protected int score;
	
	
	protected int totalArticlesCount;
	
	
	protected int type;
	
	
	protected int updateFlg;
	
	
	public final static int NO_UPDATE = 0;	
	
	public final static int UPDATE = 2;

	public static final int MEMES = 1;

	public static final int SERIES = -1;
	
	public SerieMeme(){
	}

	public int getCount() {
		return count;
	}

	
	public String getCreated_at() {
		return createdAt;
	}

	
	public String getDescription() {
		return description;
	}

	
	public int getId() {
		return id;
	}

	
	public String getName() {
		return name;
	}

	
	public String getPictures() {
		return pictures;
	}
	

	
	public String getPublic_articles_pos() {
		return publicArticlesPos;
	}

	
	public int getPublic_comments_count() {
		return publicCommentsCount;
	}

	
	public int getScore() {
		return score;
	}

	
	public String getSmall_pictures() {
		return smallPictures;
	}

	
	public int getTotal_articles_count() {
		return totalArticlesCount;
	}

	
	public int getType() {
		return type;
	}

	
	public int getUpdate_flg() {
		return updateFlg;
	}

	
	public void setCount(int count) {
		this.count = count;
	}

	public void setCreated_at(String createdAt) {
		this.createdAt = createdAt;
	}

	
	public void setDescription(String description) {
		this.description = description;
	}

	
	public void setId(int id) {
		this.id = id;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public void setPictures(String pictures) {
		this.pictures = pictures;
	}
	
	
	public void setPublic_articles_pos(String publicArticlesPos) {
		this.publicArticlesPos = publicArticlesPos;
	}

	
	public void setPublic_comments_count(int publicCommentsCount) {
		this.publicCommentsCount = publicCommentsCount;
	}

	
	public void setScore(int score) {
		this.score = score;
	}

	
	public void setSmall_pictures(String smallPictures) {
		this.smallPictures = smallPictures;
	}

	
	public void setTotal_articles_count(int totalArticlesCount) {
		this.totalArticlesCount = totalArticlesCount;
	}
	
	
	public void setType(int type) {
		this.type = type;
	}
	

	
	public void setUpdate_flg(int updateFlg) {
		this.updateFlg = updateFlg;
	}


	/**
	 * Static CREATOR field the Parcel framework needs in order to rebuild SerieMeme objects; it
	 * delegates to SerieMemeCreator.
	 */
	public static final Parcelable.Creator<SerieMeme> CREATOR = new SerieMemeCreator();

	@Override
	public int describeContents() {
	
		// No file descriptors are written, so the content flags are zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is id, type, score, totalArticlesCount, updateFlg, count, name, description,
		// pictures, smallPictures, publicArticlesPos, publicCommentsCount, createdAt. Parcels
		// carry no field names, so SerieMemeCreator must read exactly this sequence.
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeInt(score);
		dest.writeInt(totalArticlesCount);
		dest.writeInt(updateFlg);
		dest.writeInt(count);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(pictures);
		dest.writeString(smallPictures);
		dest.writeString(publicArticlesPos);
		dest.writeInt(publicCommentsCount);
		dest.writeString(createdAt);			
	}

}
