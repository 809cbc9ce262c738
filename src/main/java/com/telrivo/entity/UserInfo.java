/*
 * Holds one user's profile, counters and login credentials. The String constructor parses a JSON
 * object whose eight numeric and text keys must all be present. It maps the optional boolean
 * "following" onto the FOLLOW_ constants. The token and password fields are filled only through
 * their setters.
 */
package com.telrivo.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private String username;
	private String faceUrl;
	private int uid;
	private String token;
	private int publicArticles;
    private int followerCount;
    private int friendCount;
    private int articlesCount;
    private int salary;
    private String password;
    private int followinfo;//1:yes 2:no
    
    public final static int FOLLOW_YES=1;
    public final static int FOLLOW_NO=2;
    /**
     * FOLLOW_NO_INFO means the follow state is unknown; the no-arg constructor starts with it, and
     * the JSON constructor falls back to it.
     */
    public final static int FOLLOW_NO_INFO=0;
    
    
    public UserInfo() {

		followinfo= FOLLOW_NO_INFO;
	}
    
    public UserInfo(String jString) throws JSONException{
    	JSONObject userObject=new JSONObject(jString);
    	// getInt and getString throw JSONException when a key is missing or cannot be converted,
    	// so any one absent key aborts construction.
    	uid = userObject.getInt("id");
    	username = userObject.getString("login");
    	// Assigned directly, so the missing-avatar filter in setFaceUrl does not apply to values
    	// parsed here.
    	faceUrl= userObject.getString("avatar");
        followerCount=userObject.getInt("followers_count");
        friendCount=userObject.getInt("friends_count");
        salary =  userObject.getInt("salary");
        articlesCount =userObject.getInt("articles_count");
        publicArticles=userObject.getInt("public_articles_count");
        // Any failure reading "following", such as an absent key, is caught and recorded as
        // FOLLOW_NO_INFO instead of aborting construction.
        try{
        boolean following = userObject.getBoolean("following");
        if(following){
        	followinfo=FOLLOW_YES;
        }else{
        	followinfo = FOLLOW_NO;
        }
        }catch (Exception e) {
			followinfo = FOLLOW_NO_INFO;
		}
        
    }

	public int getArticlesCount() {
		return articlesCount;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public int getFollowinfo() {
		return followinfo;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public String getPassword() {
		return password;
	}

	public int getPublicArticles() {
		return publicArticles;
	}

	public int getSalary() {
		return salary;
	}

	public String getToken() {
		return token;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setArticlesCount(int articlesCount) {
		this.articlesCount = articlesCount;
	}

	public void setFaceUrl(String faceUrl) {
		// A URL containing the default missing-avatar path is stored as null, the same as having
		// no avatar; a null argument also stays null.
		if(faceUrl!=null&&faceUrl.contains("/avatars/original/missing.png")){
			this.faceUrl=null;
		}else{
			this.faceUrl = faceUrl;
		}	
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public void setFollowinfo(int followInfo) {
		this.followinfo = followInfo;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPublicArticles(int publicArticles) {
		this.publicArticles = publicArticles;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String toString(){
    	// Includes only the username, leaving password and token out of the string.
    	return "username="+this.username;
    }

}
