/*
 * Shows the load_activity layout. After SPLASH_MILLIS it runs LaunchMainRunnable through a Handler
 * made in onCreate, which therefore uses the main looper.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher: shows the splash, then LaunchMainRunnable opens MainActivity.
 */
public class LoadActivity extends Activity {

    private static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_activity);
        new Handler().postDelayed(new LaunchMainRunnable(this), SPLASH_MILLIS);
    }
}
