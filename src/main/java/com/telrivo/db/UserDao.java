/*
 * Keeps at most one logged-in user in the user table. saveUser replaces whatever row exists,
 * getUserFromDb reads it back into a UserInfo, and deleteUser clears it. Each method opens the
 * shared writable database and closes it before returning.
 */
package com.telrivo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrivo.entity.UserInfo;

public class UserDao {
	public static boolean deleteUser() {
		boolean result = true;
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		try {
			db.execSQL(" delete from user");
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		db.close();
		return result;
	}

	/**
	 * Returns null when the table is empty or any read throws. If several rows existed, the last
	 * row the cursor visits wins, because each row overwrites userInfo.
	 */
	public static UserInfo getUserFromDb() {
		UserInfo userInfo = null;
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from user", null);
			while (c.moveToNext()) {
				userInfo = new UserInfo();
				userInfo.setUid(c.getInt(c.getColumnIndex("user_id")));
				userInfo.setUsername(c.getString(c.getColumnIndex("username")));
				userInfo.setPassword(c.getString(c.getColumnIndex("password")));
				userInfo.setFaceUrl(c.getString(c.getColumnIndex("head")));
			}
		} catch (Exception e) {
			userInfo = null;
		} finally {
			if (null != c) {
				c.close();
			}
			db.close();
		}
		return userInfo;

	}

	public static boolean saveUser(UserInfo userInfo) {
		boolean result = true;
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		// The delete and the insert commit together, so a failed insert leaves the previous user
		// row in place and returns false.
		db.beginTransaction();
		try {
			db.execSQL("delete from user");
			db.execSQL("insert into user(user_id,username,password,head) values(?,?,?,?)",
					new Object[]{userInfo.getUid(), userInfo.getUsername(),
							userInfo.getPassword(), userInfo.getFaceUrl()});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
		return result;
	}
}
