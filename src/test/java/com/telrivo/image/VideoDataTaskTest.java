/*
 * Checks that a VideoDataTask given its url as execute's only argument loads the articles from the
 * stub server and delivers them to the callback.
 */
package com.telrivo.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrivo.entity.Article;
import com.telrivo.tv.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The raw videos task, given its url as execute()'s one plain argument. */
@RunWith(RobolectricTestRunner.class)
public class VideoDataTaskTest {

    @Test
    public void executeWithAPlainUrlLoadsTheVideos() throws Exception {
        TestSupport.useStubServer();
        // The paused executor holds the background work until runAll, so the test decides when the
        // fetch runs.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        String url = "http://api.cartoon-tv.example/series/362/articles/page/1.app?client_id=YOUR_CLIENT_ID&ignore_for_mobile=true";
        List[] delivered = new List[1];
        new VideoDataTask(new ApiClient(), (category, data) -> delivered[0] = data, url).execute(url);
        tasks.runAll();
        // Idling the main looper runs the delivery to the callback, which fills delivered[0].
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, delivered[0].size());
        assertEquals("第二集 风暴", ((Article) delivered[0].get(1)).getContent());
    }
}
