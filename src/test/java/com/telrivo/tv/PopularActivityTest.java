package com.telrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The popular comics viewer, one picture a page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PopularActivityTest {

    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    /** Loads the page list, then waits for the page's picture; gives its shown height. */
    private int shownHeight(PopularActivity activity) throws InterruptedException {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog dialog = activity.progressDialog;
        ImageView image = (ImageView) activity.findViewById(R.id.popular_image);
        TestSupport.waitUntil(() -> image.getDrawable() != null && !dialog.isShowing());
        assertEquals(activity.getResources().getDimension(R.dimen.popular_image_width) / image.getDrawable().getIntrinsicWidth(),
                image.getImageMatrix().mapRadius(1), 0.001);
        return image.getLayoutParams().height;
    }

    private static int control(PopularActivity activity) {
        return shadowOf(activity.findViewById(R.id.control_view).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pagesShowTheirPictureScaledToWidthAndLeftRightTurnPages() throws InterruptedException {
        PopularActivity activity = Robolectric.setupActivity(PopularActivity.class);
        assertEquals(800, shownHeight(activity)); // 300 x 400 at 600 px wide
        TestSupport.pressKey(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1500, shownHeight(activity)); // 200 x 500
        TestSupport.pressKey(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(800, shownHeight(activity));
        assertEquals(R.drawable.control_pause, control(activity));
    }

    @Test
    public void enterTogglesAutoScrollAndUpDownScrollThenPause() throws InterruptedException {
        PopularActivity activity = Robolectric.setupActivity(PopularActivity.class);
        shownHeight(activity);
        Thread.sleep(60);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(R.drawable.control_pause_pressed, control(activity));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(R.drawable.control_playing, control(activity));
        assertEquals(1, activity.playState);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int scrolled = activity.scrollView.getScrollY();
        assertTrue(scrolled > 0);

        TestSupport.pressKey(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.drawable.control_pause, control(activity));
        assertEquals(0, activity.playState);
        assertEquals(scrolled - 20, activity.scrollView.getScrollY());
        TestSupport.pressKey(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(scrolled, activity.scrollView.getScrollY());

        TestSupport.pressKey(activity, KeyEvent.KEYCODE_ENTER);
        TestSupport.pressKey(activity, KeyEvent.KEYCODE_ENTER);
        assertEquals(R.drawable.control_pause, control(activity));
        assertFalse(activity.isFinishing());
        TestSupport.pressKey(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
