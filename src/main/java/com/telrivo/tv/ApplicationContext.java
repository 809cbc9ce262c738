/*
 * Holds process-wide state in static fields: onCreate fills the screen size, the application
 * context and a cache size budget once at startup, and the signed-in user is read and written by
 * the activities. getUser returns that user, or returns null and can also open the login screen,
 * so callers must treat null as not signed in yet.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrivo.entity.UserInfo;
import com.telrivo.image.AppLog;
import com.telrivo.image.StorageUtils;

public class ApplicationContext extends Application {

    public static int dWidth;
    public static int dHeight;
    public static Context mContext;
    public static int cacheSize;
    public static UserInfo user;

    /**
     * The login screen starts asynchronously, so even with login true the caller gets null here
     * and has to ask again after login succeeds.
     */
    public static UserInfo getUser(boolean login, Activity activity) {
        if (user != null) {
            return user;
        }
        else {
            if (login) login(activity, 0);

            return null;
        }
    }

    public static void login(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.setDebug(false);
        AppLog.trace(false);
        AppLog.getLogger().setLevel(Log.VERBOSE);
        dWidth = StorageUtils.getScreenWidth(this);
        dHeight = StorageUtils.getScreenHeight(this);
        mContext = getApplicationContext();
        // Example: a memory class of 64 gives 1024 * 1024 * 64 / 8 = 8,388,608 bytes. The int
        // multiplication runs before the division and only overflows for memory classes above
        // 2047.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // an eighth of the app's memory class, in bytes
        cacheSize = 1024 * 1024 * manager.getMemoryClass() / 8;
    }

}
