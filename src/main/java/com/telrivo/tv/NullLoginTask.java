/*
 * Background task whose work yields a null UserInfo and whose completion only calls the base
 * onPostExecute, so running it changes no activity state.
 */
package com.telrivo.tv;

import android.os.AsyncTask;

import com.telrivo.entity.UserInfo;

class NullLoginTask extends AsyncTask<Void, Void, UserInfo> {
    final MainActivity activity;
    NullLoginTask(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    protected UserInfo doInBackground(Void... params) {
        return null;
    }
    @Override
    protected void onPostExecute(UserInfo userInfo) {
        super.onPostExecute(userInfo);
    }
}
