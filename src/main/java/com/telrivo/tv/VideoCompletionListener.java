/*
 * Shows video_top_layout again when playback reaches the end, undoing the hiding done by
 * TopLayoutHandler.
 */
package com.telrivo.tv;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewActivity activity;
    VideoCompletionListener(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.findViewById(R.id.video_top_layout).setVisibility(View.VISIBLE);
    }
}
