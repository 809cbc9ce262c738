/*
 * On any message, shows the hidden video top controls and restarts the hide timer, so
 * ControlsTimerTask runs 3 seconds later.
 */
package com.telrivo.tv;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

class VideoControlsHandler extends Handler {

	final VideoViewActivity activity;
	VideoControlsHandler(VideoViewActivity activity) {
		super();
		this.activity = activity;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(activity.findViewById(R.id.video_top_layout).getVisibility() == View.GONE){
			activity.findViewById(R.id.video_top_layout).setVisibility(View.VISIBLE);
			
			// A cancelled Timer rejects new tasks, so a fresh Timer must be created before
			// scheduling.
			activity.hideTimer.cancel();
			activity.hideTimer = new Timer();
			activity.hideTimer.schedule(new ControlsTimerTask(this), 3000);
		}
	}
}
