/*
 * Detects a stall by comparing the video's position with the one stored on the previous run.
 */
package com.telrivo.tv;

import android.view.View;

/**
 * Shows the loading layout while playback is stalled; runs every 500 ms.
 */
class ProgressChecker implements Runnable {
    final VideoViewActivity activity;
    ProgressChecker(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        int pos=activity.videoView.getCurrentPosition();
        // Loading shows only when the position is unchanged and the video reports playing, so a
        // paused video keeps it hidden.
        if(activity.lastPosition==pos&&activity.videoView.isPlaying()){
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }else{
            activity.loadingLayout.setVisibility(View.GONE);
        }
        activity.lastPosition=pos;
        activity.progressHandler.postDelayed(activity.progressChecker, 500);
    }
}
