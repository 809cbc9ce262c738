/*
 * Once the player is prepared, marks the activity as prepared, adds a load-success line to the tip
 * text and sends message 1 to preparedHandler.
 */
package com.telrivo.tv;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;
    VideoPreparedListener(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.prepared = true;
        activity.loadTipView.setText(activity.loadTipView.getText().toString() + "\n加载视频...成功");
        activity.preparedHandler.sendEmptyMessage(1);
    }
}
