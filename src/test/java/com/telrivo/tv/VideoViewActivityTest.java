package com.telrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The player, with Robolectric's VideoView shadow standing in for the device's decoder. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    private static final String URL = "http://video.cartoon-tv.example/362/1.mp4";

    /** Opens the player on URL and, as the device's player would, reports it prepared. */
    private static ActivityController<VideoViewActivity> open() {
        ActivityController<VideoViewActivity> controller =
                Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("url", URL)).setup();
        VideoViewActivity activity = controller.get();
        assertEquals(URL, shadowOf(activity.videoView).getVideoPath());
        assertEquals(View.VISIBLE, visibility(activity, R.id.load_layout));
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static int visibility(VideoViewActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void preparedVideoPlaysStallShowsLoadingAndCompletionShowsTopBar() {
        VideoViewActivity activity = open().get();
        assertEquals(View.GONE, visibility(activity, R.id.load_layout));
        assertEquals("\n加载视频...成功", activity.loadTipView.getText().toString());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, visibility(activity, R.id.video_top_layout));

        activity.videoView.seekTo(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, visibility(activity, R.id.loading_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, visibility(activity, R.id.loading_layout));
        activity.videoView.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, visibility(activity, R.id.loading_layout));

        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, visibility(activity, R.id.video_top_layout));
    }

    @Test
    public void touchShowsTopBarForThreeSecondsAndBackButtonsClose() throws InterruptedException {
        VideoViewActivity activity = open().get();
        long touched = System.currentTimeMillis();
        long now = SystemClock.uptimeMillis();
        activity.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.video_top_layout));
        TestSupport.waitUntil(() -> visibility(activity, R.id.video_top_layout) == View.GONE);
        assertTrue(System.currentTimeMillis() - touched >= 2900);

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
        VideoViewActivity other = open().get();
        other.findViewById(R.id.load_layout_back_btn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void leavingWhilePlayingPausesAndClosingStopsPolling() {
        ActivityController<VideoViewActivity> controller = open();
        VideoViewActivity activity = controller.get();
        assertTrue(activity.videoView.isPlaying());
        controller.pause();
        assertFalse(activity.videoView.isPlaying());
        controller.stop().destroy();
        assertFalse(activity.progressHandler.hasCallbacks(activity.progressChecker));
    }

    @Test
    public void noAddressIsTold() {
        Robolectric.setupActivity(VideoViewActivity.class);
        assertEquals("视频地址为空", ShadowToast.getTextOfLatestToast());
    }
}
