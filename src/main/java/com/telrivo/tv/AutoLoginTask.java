/*
 * Logs in again in the background with a stored user's name and password, then passes the
 * resulting UserInfo to MainActivity.showUser on the main thread.
 */
package com.telrivo.tv;

import android.os.AsyncTask;

import com.telrivo.entity.UserInfo;
import com.telrivo.image.UserService;

class AutoLoginTask extends AsyncTask<Void, Void, UserInfo> {
    final MainActivity activity;
    private final UserInfo user;
    AutoLoginTask(MainActivity activity, UserInfo user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        // Runs on a worker thread, and whatever login returns goes unchanged to onPostExecute.
        return UserService.login(this.user.getUsername(), this.user.getPassword());
    }
    @Override
    protected void onPostExecute(UserInfo userInfo) {
        super.onPostExecute(userInfo);
        activity.showUser(userInfo);
    }
}
