/*
 * Starts playback on any message, but only once the activity has marked the video as prepared.
 */
package com.telrivo.tv;

import android.os.Handler;
import android.os.Message;

class VideoUpdateHandler extends Handler {
	final VideoViewActivity activity;
	VideoUpdateHandler(VideoViewActivity activity) {
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.prepared){
			activity.startPlayback();
		}
	}
}
