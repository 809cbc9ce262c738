/*
 * Plays a video named by the url or path intent extra, preferring url. onCreate reads both extras,
 * sets the layout and calls initViews, which wires the controls, picks the source and installs the
 * prepared and completion listeners. VideoPreparedListener then messages preparedHandler, and
 * startPlayback hides the load layout, starts the video and begins ProgressChecker's 500 ms stall
 * polling on progressHandler. onDestroy ends that polling and hideTimer, and onPause pauses a
 * playing video.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivo.image.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class VideoViewActivity extends Activity implements View.OnClickListener {
    private String url;
    private String path;
    private MediaController mediaController;
    private String logTag = VideoViewActivity.class.getSimpleName();
    /**
     * Gets message 1 from VideoPreparedListener once the player is ready.
     */
    Handler preparedHandler = new  VideoUpdateHandler(this);
    CustomVideoView videoView;
    LinearLayout loadingLayout;
    TextView loadTipView;
    /**
     * Position seen by ProgressChecker on its previous run; a match with the current position
     * while playing counts as a stall.
     */
    int lastPosition;
    /**
     * Set true by VideoPreparedListener; this class never sets it back to false.
     */
    boolean prepared = false;
    Timer hideTimer = new Timer();
    private Handler showHideHandler=new VideoControlsHandler(this);
    /**
     * Hides the top bar for any message; because it runs on the main thread, a timer thread can
     * hand the hiding over to it.
     */
    Handler topLayoutHider=new TopLayoutHandler(this);
    final Handler progressHandler=new Handler();
    Runnable progressChecker=new  ProgressChecker(this);
    /**
     * Any exception from the view lookup or the start is printed and swallowed, leaving the video
     * unstarted instead of crashing.
     */
    final void startPlayback(){
        try {
            AppLog.i(logTag, "播放视频");
            findViewById(R.id.load_layout).setVisibility(View.GONE);
             videoView.start();
             // ProgressChecker reposts itself, so after this it runs every 500 ms; a new
             // preparation restarts that one chain instead of adding another.
             progressHandler.removeCallbacks(progressChecker);
             progressHandler.postDelayed(progressChecker, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Must run after setContentView, since every view here is found by id; without a url or path
     * only a toast is shown, and no source or listeners are set.
     */
    private void initViews() {
        findViewById(R.id.load_layout_back_btn).setOnClickListener(this);
        findViewById(R.id.danmu_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        loadingLayout = ((LinearLayout) findViewById(R.id.loading_layout));
        loadTipView = (TextView) findViewById(R.id.load_tip);
        loadTipView.setText("");
        mediaController = new MediaController(this);
        videoView = (CustomVideoView) findViewById(R.id.surface_view);
        videoView.setMediaController(mediaController);
        videoView.setShowHideHandler(showHideHandler);

        if ((this.url == null || this.url.equals("")) && (this.path == null||this.path.equals("")) ) {
            AppLog.i(logTag, "播放视频地址   为空  ");
            Toast.makeText(this, "视频地址为空",Toast.LENGTH_LONG).show();
        } else {
            AppLog.i(logTag, "播放视频地址 url = " + this.url);
            AppLog.i(logTag, "播放视频地址 path = " + this.path);
            // A second controller, built with fast-forward and rewind enabled, replaces the one
            // set earlier once a source is chosen.
            MediaController mediaController = new MediaController(this, true);
            mediaController.setVisibility(View.VISIBLE);
            videoView.setOnClickListener(this);
            videoView
                .setOnPreparedListener(new VideoPreparedListener(this));
            // The minimum size comes from the display height and width stored in
            // ApplicationContext.
            videoView.setMinimumHeight(ApplicationContext.dHeight);
            videoView.setMinimumWidth(ApplicationContext.dWidth);
            // The url takes precedence over the local path.
            if (this.url != null && (!this.url.equals(""))) {
                videoView.setVideoPath(this.url);
            } else if (this.path != null && (!this.path.equals(""))) {
                videoView.setVideoPath(this.path);
            }
            videoView.setMediaController(mediaController);

            videoView.requestFocus();
            videoView.setOnClickListener(this);
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
        }
    }

    @Override
    public void finish() {
        if(videoView!=null){
            videoView.setVisibility(View.GONE);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_layout_back_btn:
                finish();
            break;
            case R.id.back_btn:
                finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra is null when absent, and initViews treats null the same as an empty string.
        this.url  =getIntent().getStringExtra("url");
        this.path  =getIntent().getStringExtra("path");
        setContentView(R.layout.videoview_layout);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress polling and the top bar's timer with the screen.
        progressHandler.removeCallbacks(progressChecker);
        hideTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // A playing video is paused when the screen leaves the foreground; onResume does not start
        // it again.
        if(videoView!=null&&videoView.isPlaying()){
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
