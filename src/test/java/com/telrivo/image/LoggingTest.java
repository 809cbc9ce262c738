/*
 * Robolectric test of AppLog's shared Logger: level filtering, tracing to its log file, and
 * switching all output off.
 */
package com.telrivo.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @After
    public void quiet() {
        AppLog.trace(false);
        AppLog.setDebug(false);
        AppLog.getLogger().setLevel(Log.VERBOSE);
    }

    private static String read(File file) throws IOException {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void tracedLinesAtOrAboveTheLevelReachTheLogFile() throws IOException {
        AppLog.setDebug(true);
        AppLog.trace(true);
        // path is private with no getter, so it is read by reflection.
        File file = new File((String) ReflectionHelpers.getField(AppLog.getLogger(), "path"));
        assertEquals("app_logcat.log", file.getName());
        file.delete();
        AppLog.getLogger().setLevel(Log.INFO);

        AppLog.d("LogTest", "below the level");
        AppLog.i("LogTest", "at the level");
        AppLog.e("LogTest", new IllegalStateException("boom"));
        String text = read(file);
        assertTrue(text.contains("I/LogTest: at the level"));
        assertTrue(text.contains("E/LogTest: java.lang.IllegalStateException: boom"));
        assertFalse(text.contains("below the level"));
        // Only the info and error lines reached logcat; the debug line was below INFO.
        assertEquals(2, ShadowLog.getLogsForTag("LogTest").size());

        AppLog.trace(false);
        // With tracing off, the warning still reaches logcat as the third entry, but it does not
        // reach the file.
        AppLog.w("LogTest", "after tracing");
        AppLog.trace(true);
        // With debug off, even a traced error reaches neither logcat nor the file, so the count
        // stays 3 and the text is unchanged.
        AppLog.setDebug(false);
        AppLog.e("LogTest", "while disabled");
        assertEquals(text, read(file));
        assertEquals(3, ShadowLog.getLogsForTag("LogTest").size());
    }
}
