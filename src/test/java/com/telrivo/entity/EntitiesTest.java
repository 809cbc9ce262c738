/*
 * Robolectric tests that Article and SerieMeme keep their fields through a Parcel write and read.
 * They also check that UserInfo reads its fields and follow state from JSON and throws when a key
 * is missing.
 */
package com.telrivo.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    /**
     * Writes value, rewinds, and reads a copy back through creator. The parcel is recycled only
     * after the copy exists.
     */
    private static Object roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without the rewind, the creator would start reading at the end of what was written.
        parcel.setDataPosition(0);
        Object copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void articleSurvivesAParcel() {
        Article article = new Article();
        article.setId(5);
        article.setImageWidth(300);
        article.setImageHeight(400);
        article.setPicUrl("http://img.comics.example/901.png");
        article.setCount(9);
        article.setVideoUrl("http://video.cartoon-tv.example/362/1.mp4");
        article.setPicType(Article.VIDEO);
        article.setContent("第一集\r\n启航&nbsp;");
        article.setPageCount(2);
        Article copy = (Article) roundTrip(article, Article.CREATOR);
        assertEquals(5, copy.getId());
        assertEquals(300, copy.getImageWidth());
        assertEquals(400, copy.getImageHeight());
        assertEquals(article.getPicUrl(), copy.getPicUrl());
        assertEquals(9, copy.getCount());
        assertEquals(article.getVideoUrl(), copy.getVideoUrl());
        assertEquals(Article.VIDEO, copy.getPicType());
        // The copy's content has the line break and the &nbsp text removed while the semicolon
        // stays, so the assert expects that text and not the one that was set.
        assertEquals("第一集启航;", copy.getContent());
        assertEquals(2, copy.getPageCount());
    }

    @Test
    public void serieMemeSurvivesAParcel() {
        SerieMeme meme = new SerieMeme();
        meme.setId(362);
        meme.setType(SerieMeme.SERIES);
        meme.setScore(9);
        meme.setTotal_articles_count(2);
        meme.setUpdate_flg(SerieMeme.UPDATE);
        meme.setCount(4);
        meme.setName("星际旅行");
        meme.setDescription("冒险");
        meme.setPictures("p");
        meme.setSmall_pictures("s");
        meme.setPublic_articles_pos("1");
        meme.setPublic_comments_count(12);
        meme.setCreated_at("2014-03-01");
        // Covers ints, class constants and non-ASCII strings; each getter must return exactly what
        // its setter was given.
        SerieMeme copy = (SerieMeme) roundTrip(meme, SerieMeme.CREATOR);
        assertEquals(362, copy.getId());
        assertEquals(SerieMeme.SERIES, copy.getType());
        assertEquals(9, copy.getScore());
        assertEquals(2, copy.getTotal_articles_count());
        assertEquals(SerieMeme.UPDATE, copy.getUpdate_flg());
        assertEquals(4, copy.getCount());
        assertEquals("星际旅行", copy.getName());
        assertEquals("冒险", copy.getDescription());
        assertEquals("p", copy.getPictures());
        assertEquals("s", copy.getSmall_pictures());
        assertEquals("1", copy.getPublic_articles_pos());
        assertEquals(12, copy.getPublic_comments_count());
        assertEquals("2014-03-01", copy.getCreated_at());
    }

    /**
     * An unclosed user object. Each test appends a following key and the closing brace, or only
     * the brace.
     */
    private static final String USER = "{\"id\":7,\"login\":\"tvfan\",\"avatar\":\"a.png\",\"followers_count\":1,"
            + "\"friends_count\":2,\"salary\":3,\"articles_count\":4,\"public_articles_count\":5";

    @Test
    public void userInfoReadsJsonAndItsFollowState() throws JSONException {
        UserInfo user = new UserInfo(USER + ",\"following\":true}");
        assertEquals(7, user.getUid());
        assertEquals("tvfan", user.getUsername());
        assertEquals("a.png", user.getFaceUrl());
        assertEquals(1, user.getFollowerCount());
        assertEquals(2, user.getFriendCount());
        assertEquals(3, user.getSalary());
        assertEquals(4, user.getArticlesCount());
        assertEquals(5, user.getPublicArticles());
        // following true gives FOLLOW_YES and false gives FOLLOW_NO. A missing key gives
        // FOLLOW_NO_INFO, not an error.
        assertEquals(UserInfo.FOLLOW_YES, user.getFollowinfo());
        assertEquals(UserInfo.FOLLOW_NO, new UserInfo(USER + ",\"following\":false}").getFollowinfo());
        assertEquals(UserInfo.FOLLOW_NO_INFO, new UserInfo(USER + "}").getFollowinfo());
    }

    @Test(expected = JSONException.class)
    public void userInfoWithoutARequiredKeyThrows() throws JSONException {
        // Dropping salary alone is enough to make the constructor throw JSONException.
        new UserInfo(USER.replace("\"salary\":3,", "") + "}");
    }
}
