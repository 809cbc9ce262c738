/*
 * Each test checks what a load returns at once, what later reaches a listener or view, and which
 * cache files appear or vanish. It also checks which url a view loaded twice ends up showing. The
 * tests poll with TestSupport.waitUntil because results arrive after the load call has returned.
 */
package com.telrivo.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.telrivo.tv.R;
import com.telrivo.tv.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** ImageLoader and ImageLoader2 against the stub server's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadersTest {

    private static final String VIDEO2 = "http://img.cartoon-tv.example/videos/3622.png"; // 320 x 180
    private static final String SERIES2 = "http://img.cartoon-tv.example/series/415.png"; // 240 x 320
    private static final String COMIC1 = "http://img.comics.example/901.png"; // 300 x 400
    private static final String COMIC2 = "http://img.comics.example/902.png"; // 200 x 500
    private static final String COMIC3 = "http://img.comics.example/903.png"; // 400 x 300

    @Before
    public void setUp() throws Exception {
        // Requests to the urls below are answered by the stub server for every test.
        TestSupport.useStubServer();
    }

    private static class Drawables implements DrawableLoadListener {
        /**
         * Records every delivery in order, nulls included, plus the last progress percent.
         */
        final List<Drawable> loaded = Collections.synchronizedList(new ArrayList<>());
        volatile int percent;

        @Override
        public void imageLoaded(Drawable d, String url) {
            loaded.add(d);
        }

        @Override
        public void onUpdate(int percent, String url) {
            this.percent = percent;
        }
    }

    private static class Gifs implements GifLoadListener {
        volatile byte[] bytes;
        volatile int percent;

        @Override
        public void imageLoaded(byte[] bytes, String url) {
            this.bytes = bytes;
        }

        @Override
        public void onUpdate(int percent, String url) {
            this.percent = percent;
        }
    }

    @Test
    public void loadDrawableFetchesThenReadsItsFileThenMemory() throws InterruptedException {
        ImageLoader loader = ImageLoader.getInstance();
        loader.clearMemoryCache();
        // The cache file is the encoded url plus .bm. Deleting it and clearing memory forces a
        // real download.
        File file = new File(ImageLoader.filePath, StorageUtils.toCacheFileName(VIDEO2) + ".bm");
        file.delete();

        Drawables fetched = new Drawables();
        assertNull(loader.loadDrawable(VIDEO2, fetched));
        TestSupport.waitUntil(() -> fetched.loaded.size() == 2);
        // A fresh download delivers twice: first null, then the 320-wide picture. Progress reaches
        // 100 and the .bm file is written.
        assertNull(fetched.loaded.get(0));
        assertEquals(320, fetched.loaded.get(1).getIntrinsicWidth());
        assertEquals(100, fetched.percent);
        assertTrue(file.exists());

        loader.clearMemoryCache();
        Drawables fromFile = new Drawables();
        assertNull(loader.loadDrawable(VIDEO2, fromFile));
        TestSupport.waitUntil(() -> fromFile.loaded.size() == 1);
        // Read from the file, the picture arrives once and percent stays 0, since no download
        // progress is reported.
        assertEquals(180, fromFile.loaded.get(0).getIntrinsicHeight());
        assertEquals(0, fromFile.percent);

        // Now in memory, the same Drawable instance comes straight back from loadDrawable.
        assertSame(fromFile.loaded.get(0), loader.loadDrawable(VIDEO2, new Drawables()));
    }

    @Test
    public void loadDrawableOfANonImageDeliversNullAndDropsItsFile() throws InterruptedException {
        String json = "http://api.comics.example/groups/19/recenthot/page/1/1.app?client_id=YOUR_CLIENT_ID";
        // By default Robolectric makes a bitmap from any bytes; turning that off makes the JSON
        // body fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: no picture, no bitmap
        ImageLoader loader = ImageLoader.getInstance();
        Drawables loaded = new Drawables();
        assertNull(loader.loadDrawable(json, loaded));
        TestSupport.waitUntil(() -> loaded.loaded.size() == 2);
        // Both deliveries are null, and afterward no .bm file for the url remains.
        assertEquals(Arrays.asList(null, null), loaded.loaded);
        assertFalse(new File(ImageLoader.filePath, StorageUtils.toCacheFileName(json) + ".bm").exists());
    }

    @Test
    public void loadGifDownloadsToItsFileOnceThenReadsTheFile() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        // loadGif caches under its name argument plus .gif in ImageLoader.filePath, so that file
        // is removed first.
        new File(ImageLoader.filePath, "comic3.gif").delete();
        byte[] picture = Files.readAllBytes(Paths.get("stubs/pictures/comic3.png"));

        Gifs fetched = new Gifs();
        assertNull(loader.loadGif(COMIC3, "comic3", fetched));
        TestSupport.waitUntil(() -> fetched.bytes != null);
        assertArrayEquals(picture, fetched.bytes);
        assertEquals(100, fetched.percent);

        // With the file present, loadGif returns the same bytes directly.
        assertArrayEquals(picture, loader.loadGif(COMIC3, "comic3", new Gifs()));
    }

    private static int shownWidth(ImageView view) {
        Drawable d = view.getDrawable();
        // Gives -1 when the view holds no BitmapDrawable, for example before a load finishes.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void imageLoader2PutsPicturesOnViewsAndAReusedViewShowsItsLatestUrl() throws InterruptedException {
        ImageLoader2 loader = ImageLoader2.getInstance();
        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        // The stub server has no picture at this url, so the view must keep the given default
        // resource.
        loader.loadBitmap(missing, "http://img.comics.example/none.png", "none", R.drawable.people_big_icon, 0);
        ImageView plain = new ImageView(RuntimeEnvironment.getApplication());
        loader.loadBitmap(plain, VIDEO2, "plain", 0);
        ImageView forced = new ImageView(RuntimeEnvironment.getApplication());
        loader.loadBitmapForce(forced, COMIC3, R.drawable.people_big_icon, 0);
        ImageView round = new ImageView(RuntimeEnvironment.getApplication());
        // Size 200 picks sample size 2: 400 / 2 = 200 still reaches 200, and 400 / 4 does not.
        loader.loadRoundBitmap(round, COMIC1, "round", R.drawable.people_big_icon, 200); // halved to 150 x 200
        ImageView radius = new ImageView(RuntimeEnvironment.getApplication());
        // Size 0 skips sampling, so the rounded 200 x 500 comic stays 200 wide.
        loader.loadRoundBitmap(radius, COMIC2, "radius", R.drawable.people_big_icon, 0, 8f);
        ImageView reused = new ImageView(RuntimeEnvironment.getApplication());
        loader.loadBitmap(reused, SERIES2, "reused1", R.drawable.people_big_icon, 0);
        // The same view is loaded twice. The later url must win even if the earlier load finishes
        // after it.
        loader.loadBitmap(reused, COMIC3, "reused3", R.drawable.people_big_icon, 0);

        // Waiting until SERIES2 is in imageCache shows that the first load on the reused view has
        // finished as well.
        TestSupport.waitUntil(() -> shownWidth(plain) == 320 && shownWidth(forced) == 400 && shownWidth(round) == 150
                && shownWidth(radius) == 200 && shownWidth(reused) == 400 && loader.imageCache.containsKey(SERIES2));
        // The pause and the idle flush anything still pending for SERIES2, which must not replace
        // the 400-wide COMIC3.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, shownWidth(reused));
        assertEquals(R.drawable.people_big_icon, shadowOf(missing.getDrawable()).getCreatedFromResId());
        // A failed fetch returns null and leaves no file at that name's path.
        assertNull(loader.loadImageFromUrl("http://img.comics.example/none.png", ImageLoader2.getDir(), "none", 0));
        assertTrue(!new File(ImageLoader2.getFilePath("none")).exists());
    }
}
