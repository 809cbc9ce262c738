/*
 * Broadcast receiver that holds the MainActivity it was built with. On a screen-off broadcast it
 * calls that activity's exitApp; any other action is ignored.
 */
package com.telrivo.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the app when the screen goes off (the TV goes to standby).
 */
class ReceiverScreen extends BroadcastReceiver {
    final MainActivity activity;
    ReceiverScreen(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.exitApp();
        }
    }
}
