/*
 * Defines the app's SQLite schema, a user table holding the saved login and a ding_cai table, and
 * hands out one shared helper. UserDao reaches the database only through getInstance(), so the
 * first data call creates the helper and opens the database file.
 */
package com.telrivo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telrivo.image.AppLog;
import com.telrivo.tv.ApplicationContext;

public class DatabaseHelper extends SQLiteOpenHelper{

    public static final String LOG_TAG = "DbHelper";
    public static final String DATABASE = "baoman";
    public static final String USER_TABLE = "user";
    public static final String DING_CAI_TABLE = "ding_cai";
    public static final int VERSION = 11;
    private static DatabaseHelper instance;
    private String userTableSql = "CREATE TABLE [user] (" +
            "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "[user_id] INTEGER DEFAULT '''0''' NOT NULL, " +
            "[username] VARCHAR(300)  NULL, " +
            "[password] VARCHAR(300)  NULL, " +
            "[head] VARCHAR(300))";
    private String dingCaiTableSql = "create table if not exists ding_cai(" +
            "[id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "[_id] INTEGER DEFAULT '''0''' NOT NULL," +
            "[ding_or_cai] INTEGER DEFAULT '''0''' NOT NULL)";

    private DatabaseHelper(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    /**
     * Builds the helper on the first call from ApplicationContext.mContext, which must already be
     * set before any DAO method runs. Later calls return the same object.
     */
    public static DatabaseHelper getInstance(){
        if (instance == null) {
            instance = new DatabaseHelper(ApplicationContext.mContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An exception from either statement is logged and swallowed, so if creating the user
        // table throws, the ding_cai statement is never reached.
        try {
            db.execSQL(userTableSql);
            db.execSQL(dingCaiTableSql);
        } catch (Exception e) {
            Log.i(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLog.i(LOG_TAG, "onUpgrade()  oldVersion = " + oldVersion + "  newVersion = " + newVersion);
        db.execSQL("drop table if exists ding_cai");
        db.execSQL(dingCaiTableSql);
    }
}
