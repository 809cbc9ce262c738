/*
 * Timer task that sends message 1 to the activity's topLayoutHider, so the top-bar hiding runs on
 * that handler's thread.
 */
package com.telrivo.tv;

import java.util.TimerTask;

class ControlsTimerTask extends TimerTask {
    final VideoControlsHandler host;
    ControlsTimerTask(VideoControlsHandler host) {
        super();
        this.host = host;
    }
    @Override
    public void run() {
        host.activity.topLayoutHider.sendEmptyMessage(1);
    }
}
