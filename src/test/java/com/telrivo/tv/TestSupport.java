package com.telrivo.tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.telrivo.stub.StubServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Starts the stub server as the JVM's HTTP proxy, waits for the app's threads, sends keys. */
public final class TestSupport {

    private static int stubPort;

    private TestSupport() {
    }

    public static synchronized void useStubServer() throws Exception {
        if (stubPort == 0) {
            stubPort = StubServer.start(new File("stubs/data.json"), 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stubPort));
    }

    /** Idles the main looper until condition holds, for up to 10 s of background work. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Presses and releases a key, after the screens' repeat filters have passed. */
    public static void pressKey(Activity activity, int keyCode) throws InterruptedException {
        Thread.sleep(210);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
