/*
 * Extends the platform video view so playback changes and touches are reported outward. start and
 * pause forward to an optional PlaybackControl after the base call, and every touch sends an empty
 * message with what = 1 to an optional Handler. Both hooks are set after construction and are
 * skipped while null.
 */
package com.telrivo.tv;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    private PlaybackControl playPauseListener;

    private Handler showHideHandler;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showHideHandler != null) {
            showHideHandler.sendEmptyMessage(1);
        }
        // The touch still reaches the base view, so default touch handling is unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public void pause() {
        // The listener is told only after the base pause has returned.
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    public void setPlayPauseListener(PlaybackControl listener) {
        playPauseListener = listener;
    }

    public void setShowHideHandler(Handler showHideHandler) {
        this.showHideHandler = showHideHandler;
    }

    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

}
