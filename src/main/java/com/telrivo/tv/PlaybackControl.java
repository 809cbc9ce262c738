package com.telrivo.tv;

/**
 * Callbacks for play and pause.
 */
public interface PlaybackControl {
    /**
     * Called when playback starts. onPause is called when it stops.
     */
    public void onPlay();
    public void onPause();
}
