/*
 * Holds an item's text, image size and URL, video URL and counters, and moves them between Android
 * components as a Parcelable. writeToParcel writes nine values in a fixed order and ArticleCreator
 * reads them back in that same order, so adding, removing or reordering a field means changing
 * both together. Text set through setContent is cleaned before it is stored.
 */
package com.telrivo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Article  implements Parcelable{
   protected int count;
   protected String content;
   protected int id;
   protected int imageHeight;
   protected int imageWidth;
   protected String picUrl;
   protected int picType;
   protected String videoUrl;
   
   public final static int SIMPLE = 1;
   public final static int GIF = 2;
   public final static int VIDEO = 3;
   public final static int LONG = 4;
   public final static int NOT_WATCHED = -1;
   public final static int WATCHED = 1;
   int pageCount;
   
   public Article(){
	   
   }

	public String getContent() {
		return content;
	}
	
	public int getCount() {
		return count;
	}
	public int getId() {
		return id;
	}
	public int getImageHeight() {
		return imageHeight;
	}
	
	
	public int getImageWidth() {
		return imageWidth;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	public int getPicType() {
		return picType;
	}
	
	public String getPicUrl() {
		return picUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	
	/**
	 * Strips "\r\n" and "&nbsp" (with no semicolon, so "&nbsp;" leaves ";"). A null or empty
	 * argument becomes "!!!". The check uses the argument, so "\r\n" alone ends up as "", not
	 * "!!!".
	 */
	public void setContent(String content) {
		this.content = content;
		if(content!=null){
			this.content = content.replaceAll("\r\n", "");
			this.content = this.content.replaceAll("&nbsp", "");
		}
		if(content==null||content.equals(""))
			this.content="!!!";
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
	
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public void setPicType(int picType) {
		this.picType = picType;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	

	/**
	 * Named CREATOR because the Android Parcel framework looks up that static field to rebuild
	 * Article objects; it delegates to ArticleCreator.
	 */
	public static final Parcelable.Creator<Article> CREATOR = new ArticleCreator();

	

	@Override
	public int describeContents() {
	
		// Zero, because the parcel holds no file descriptors or other special objects.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is id, width, height, picUrl, count, videoUrl, picType, content, pageCount;
		// ArticleCreator.createFromParcel must read exactly this sequence, because a parcel
		// carries no field names and a mismatch shifts values into the wrong fields.
		dest.writeInt(id);
		dest.writeInt(imageWidth);
		dest.writeInt(imageHeight);
		dest.writeString(picUrl);
		dest.writeInt(count);
		dest.writeString(videoUrl);
		dest.writeInt(picType);
		dest.writeString(content);
		dest.writeInt(pageCount);
		
	}
	
	public String toString(){
		return "";
	  }
	
}
