/*
 * Opens MainActivity from LoadActivity and then finishes LoadActivity, so pressing Back on the
 * main screen does not return to loading.
 */
package com.telrivo.tv;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final LoadActivity activity;
    LaunchMainRunnable(LoadActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        this.activity.finish();
    }
}
