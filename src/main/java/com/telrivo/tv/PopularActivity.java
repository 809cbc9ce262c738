/*
 * Shows a paged list of popular articles driven by the D-pad. loadPage tracks the page number and
 * requests that page from articleLoader with an ArticleListCallback, and loadImage fits each
 * picture to a fixed width. An accepted key down swaps the control image for its pressed look (and
 * scrolls for up and down), and the key up that follows does the rest: left and right change page,
 * up and down pause, and center or enter toggles autoScroller on handler.
 */
package com.telrivo.tv;

import android.app.ProgressDialog;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telrivo.image.ApiClient;
import com.telrivo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PopularActivity extends FragmentActivity {
    String direction = "right";
    private ApiClient articleLoader;
    ArrayList<String> articles;
    ScrollView scrollView;
    ImageView imageView;
    /**
     * Is 0 while auto-scroll is stopped (the default) and 1 while it runs; any other value matches
     * no branch, so key presses would leave the control image unchanged.
     */
    int playState;
    /**
     * Posted to handler to start automatic scrolling, and removed from it by up, down, the toggle
     * and onDestroy.
     */
    Runnable autoScroller = new AutoScrollRunnable(this);
    private long lastKeyTime;
    /**
     * Set by an accepted key down and cleared by the next key up, so a key up acts only after an
     * accepted key down.
     */
    private boolean keyHandled;
    Handler handler = new Handler();
    /**
     * 1-based number of the last requested page; previous-page requests never take it below 1, and
     * next-page requests have no upper limit.
     */
    private int page = 1;
    ProgressDialog progressDialog;

    /**
     * Builds the request URL for one page; page 3 gives a path ending in page/3/1.app before the
     * query.
     */
    private String buildPageUrl(final int page) {
        return "http://api.comics.example/groups/19/recenthot/page/" + page
                + "/1.app?client_id=YOUR_CLIENT_ID";
    }

    // Scales the image to the configured width, keeping its aspect ratio.
    void scaleToWidth(final ImageView view, final Drawable drawable) {
        final Matrix matrix = new Matrix();
        // With a 600-pixel target width and a 300-pixel-wide drawable the scale is 2, so a
        // 400-pixel-tall drawable gets an 800-pixel-high view; the int cast drops any fraction of
        // the height.
        final float scale = getResources()
                .getDimension(R.dimen.popular_image_width)
                / drawable.getIntrinsicWidth();
        matrix.postScale(scale, scale);
        view.setImageMatrix(matrix);
        final int height = (int) (drawable
                .getIntrinsicHeight() * scale);
        // The height is set to the scaled height so the view fits the matrix-scaled image.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);
    }

    void loadImage(String imageUrl, final ImageView imageView) {
        // When loadDrawable returns null, this method does nothing further and the image is left
        // to imageCallback.
        final ImageLoadCallback imageCallback = new ImageLoadCallback(
                this, imageView);
        Drawable drawable = ImageLoader.getInstance().loadDrawable(imageUrl,
                imageCallback);
        if (imageView != null && drawable != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            imageView.setImageDrawable(drawable);
            scaleToWidth(imageView, drawable);
            // setImageDrawable registers the view as the drawable's callback; clearing it here
            // stops the drawable from asking the view to redraw.
            drawable.setCallback(null);
        }
    }

    // Loads the first, the next or the previous page of articles.
    void loadPage(boolean isFirst, boolean isNext, boolean isPrevious) {
        // The flags are checked in the order first, next, previous, so only the first true one
        // acts; if all are false, nothing is requested.
        if (isFirst) {
            page = 1;
            articleLoader.loadArticlesInfos(buildPageUrl(page),
                    new ArticleListCallback(this));
        } else if (isNext) {
            page++;
            articleLoader.loadArticlesInfos(buildPageUrl(page),
                    new ArticleListCallback(this));
        } else if (isPrevious) {
            if (page != 1) {
                page--;
                articleLoader.loadArticlesInfos(buildPageUrl(page),
                        new ArticleListCallback(this));
            }
        }
    }

    final void setBackgroundRes(final int resId) {
        if (imageView != null) {
            imageView.setBackgroundResource(resId);
        }
    }

    final void showFragment() {
        Fragment fragment = new PopularFragment(this);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction tx = fragmentManager.beginTransaction();

        tx.replace(R.id.popular_fragment_container, fragment);
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.addToBackStack(null);
        tx.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popular_activity);
        // The list and the loader are created before loadPage, which needs articleLoader, and the
        // first page is requested as soon as the screen is built.
        articles = new ArrayList<String>();
        articleLoader = new ApiClient();
        loadPage(true, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(autoScroller);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // Ignore key presses that follow each other within 50 ms.
        if (System.currentTimeMillis() - lastKeyTime < 50) {
            // A press inside the window still gets the default handling but changes nothing here,
            // and keyHandled keeps its value.
            return super.onKeyDown(keyCode, keyEvent);
        }
        lastKeyTime = System.currentTimeMillis();
        keyHandled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:

            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing_last_page);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause_last_page);
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing_next_page);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause_next_page);
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:

            // Manual scrolling first cancels any pending auto-scroll; the key up then sets
            // playState to 0.
            handler.removeCallbacks(autoScroller);

            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing_up);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause_up);
            }
            if (scrollView != null) {
                scrollView.smoothScrollBy(0, -20);
            }

            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            handler.removeCallbacks(autoScroller);
            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing_down);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause_down);
            }
            if (scrollView != null) {
                scrollView.smoothScrollBy(0, 20);
            }
            break;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:

            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing_pressed);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause_pressed);
            }
            break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // A key up is ignored unless an accepted key down set keyHandled, and clearing the flag
        // makes a second key up do nothing.
        if (!keyHandled) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        keyHandled = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause);
            }
            // Left restores the normal control image and then asks for the previous page, which
            // loadPage ignores on page 1.
            direction = "left";
            loadPage(false, false, true);
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (playState == 1) {
                setBackgroundRes(R.drawable.control_playing);
            } else if (playState == 0) {
                setBackgroundRes(R.drawable.control_pause);
            }
            direction = "right";
            loadPage(false, true, false);
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            // Key down already removed autoScroller, so up and down only reset the image and the
            // state to paused here.
            setBackgroundRes(R.drawable.control_pause);
            playState = 0;
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            setBackgroundRes(R.drawable.control_pause);
            playState = 0;
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:

            // Toggle automatic scrolling.
            if (playState == 0) {

                // handler.post queues autoScroller on the main thread to run as soon as possible.
                handler.post(autoScroller);
                playState = 1;
                if (imageView != null) {
                    setBackgroundRes(R.drawable.control_playing);
                }
            } else if (playState == 1) {
                handler.removeCallbacks(autoScroller);
                playState = 0;
                if (imageView != null) {
                    setBackgroundRes(R.drawable.control_pause);
                }
            }
            break;
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
