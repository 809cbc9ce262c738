/*
 * Hides VideoViewActivity's video_top_layout for any message, without reading it, on the main
 * thread that created it in the activity.
 */
package com.telrivo.tv;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TopLayoutHandler extends Handler {
    final VideoViewActivity activity;
    TopLayoutHandler(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.findViewById(R.id.video_top_layout).setVisibility(View.GONE);
    }
}
