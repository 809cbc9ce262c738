/*
 * Runs UserService.login with the entered credentials on a worker thread, then on the main thread
 * closes LoginActivity's loading dialog and passes the result to handleLoginResult.
 */
package com.telrivo.tv;

import android.os.AsyncTask;

import com.telrivo.entity.UserInfo;
import com.telrivo.image.UserService;

class LoginTask extends AsyncTask<Void, Void, UserInfo> {
    final LoginActivity activity;
    private final String username;
    private final String password;
    LoginTask(LoginActivity activity, String username, String password) {
        super();
        this.activity = activity;
        this.username = username;
        this.password = password;
    }
    @Override
    protected UserInfo doInBackground(Void... params) {
        return UserService.login(username,password);
    }
    @Override
    protected void onPostExecute(UserInfo userInfo) {
        super.onPostExecute(userInfo);
        // The dialog is cancelled before the result is handled, so it closes whatever login
        // returned.
        activity.loadingDialog.cancel();
        activity.handleLoginResult(userInfo);
    }
}
