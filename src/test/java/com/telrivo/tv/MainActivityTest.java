/*
 * Robolectric tests of the launcher and MainActivity. They cover splash timing, the D-pad
 * highlight across three tabs, and what ENTER opens with and without a user. They also cover the
 * key debounce, the exit dialog, the no-network toast and closing on screen off.
 */
package com.telrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.telrivo.db.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void loggedOut() {
        UserDao.deleteUser();
        ApplicationContext.user = null;
    }

    @Test
    public void launcherShowsSplashThenOpensMainAndFinishes() {
        LoadActivity load = Robolectric.setupActivity(LoadActivity.class);
        // Nothing starts before the splash delay has passed.
        assertNull(shadowOf(load).getNextStartedActivity());
        // Three seconds covers the 2000 ms SPLASH_MILLIS.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
        assertTrue(load.isFinishing());
    }

    /**
     * Returns the index of the tab drawn with the selected background, or -1. The inner assert
     * fails if two tabs show it.
     */
    private static int highlighted(MainActivity main) {
        int[] tabs = { R.id.movie_center_layout, R.id.popular_center_layout, R.id.people_center_layout };
        int selected = -1;
        for (int i = 0; i < tabs.length; i++) {
            View tab = main.findViewById(tabs[i]);
            if (shadowOf(tab.getBackground()).getCreatedFromResId() == R.drawable.main_menu_bg_selected) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    /**
     * Presses the keys in order, then ENTER, and returns the class name of the activity that
     * started.
     */
    private static String openedBy(MainActivity main, int... keys) throws InterruptedException {
        for (int key : keys) {
            TestSupport.pressKey(main, key);
        }
        TestSupport.pressKey(main, KeyEvent.KEYCODE_ENTER);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dpadMovesHighlightAcrossTabsAndEnterOpensEach() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, highlighted(main));
        TestSupport.pressKey(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, highlighted(main));
        TestSupport.pressKey(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, highlighted(main));
        TestSupport.pressKey(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from the last tab wraps to the first, and left from the first wraps to the last.
        assertEquals(0, highlighted(main));
        TestSupport.pressKey(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, highlighted(main));

        // The highlight rests on the people tab, which opens LoginActivity while no user is set.
        assertEquals(LoginActivity.class.getName(), openedBy(main));
        assertEquals(PopularActivity.class.getName(), openedBy(main, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(MoviesSeriesActivity.class.getName(), openedBy(main, KeyEvent.KEYCODE_DPAD_LEFT));
        ApplicationContext.user = new com.telrivo.entity.UserInfo();
        // Left from the first tab wraps to the people tab, which now opens MyCenterActivity
        // because a user is set.
        assertEquals(MyCenterActivity.class.getName(), openedBy(main, KeyEvent.KEYCODE_DPAD_LEFT));
    }

    @Test
    public void keysWithin200msAreIgnored() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.pressKey(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Dispatched straight after the previous press, this second right falls within 200 ms and
        // is ignored, so the highlight stays at 1.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, highlighted(main));
    }

    @Test
    public void backAsksBeforeExitingAndCancelKeepsTheApp() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.pressKey(main, KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您要退出示例应用吗?", shadowOf(dialog).getMessage().toString());
        // Cancel only closes the dialog: the process lives on and the activity is not finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.isFinishing());

        TestSupport.pressKey(main, KeyEvent.KEYCODE_BACK);
        // Confirm starts the home screen and kills the process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void noNetworkIsToldAtStart() {
        Robolectric.setupActivity(MainActivity.class);
        // The default test network is connected, so the first start shows no toast.
        assertNull(ShadowToast.getLatestToast());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next start shows checkConnection's long toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenOffClosesTheAppAndScreenOnDoesNot() {
        Robolectric.setupActivity(MainActivity.class);
        // ReceiverScreen ignores SCREEN_ON; only SCREEN_OFF ends with the process killed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
