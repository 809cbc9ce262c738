package com.telrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.entity.SerieMeme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The series grid and a series' episode grid, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SeriesJobsTest {

    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    private GridView loadedGrid(android.app.Activity activity) {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.movies_gv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1280, 720);
        return grid;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the item's image is a picture of the given width, not the placeholder. */
    private static void waitForPicture(View item, int width) throws InterruptedException {
        ImageView image = (ImageView) item.findViewById(R.id.item_img);
        TestSupport.waitUntil(() -> {
            Drawable d = image.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
        });
    }

    @Test
    public void seriesGridFillsAndClickOpensTheSeries() throws InterruptedException {
        MoviesSeriesActivity activity = Robolectric.setupActivity(MoviesSeriesActivity.class);
        GridView grid = loadedGrid(activity);
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("星际旅行", text(grid.getChildAt(0), R.id.item_tv));
        assertEquals("山谷之歌", text(grid.getChildAt(1), R.id.item_tv));
        waitForPicture(grid.getChildAt(0), 240);

        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviesListActivity.class.getName(), intent.getComponent().getClassName());
        SerieMeme series = (SerieMeme) grid.getAdapter().getItem(1);
        assertEquals(415, intent.getIntExtra("series_id", 0));
        assertEquals("山谷之歌", intent.getStringExtra("series_name"));
        assertEquals("http://img.cartoon-tv.example/series/415.png", intent.getStringExtra("series_url"));
        assertEquals(series.getDescription(), intent.getStringExtra("series_des"));
    }

    @Test
    public void episodeGridShowsTheSeriesAndClickPlaysTheVideo() throws InterruptedException {
        Intent intent = new Intent().putExtra("series_id", 362).putExtra("series_name", "星际旅行")
                .putExtra("series_url", "http://img.cartoon-tv.example/series/362.png")
                .putExtra("series_des", "一群少年在群星之间的冒险。");
        MoviesListActivity activity = Robolectric.buildActivity(MoviesListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("星际旅行", text(root, R.id.movie_tv));
        assertEquals("星际旅行", text(root, R.id.series_title));
        assertEquals("一群少年在群星之间的冒险。", text(root, R.id.series_des));
        GridView grid = loadedGrid(activity);
        assertEquals(4, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("第二集 风暴", text(grid.getChildAt(1), R.id.item_tv));
        waitForPicture(grid.getChildAt(1), 320);
        ImageView poster = (ImageView) activity.findViewById(R.id.series_img);
        TestSupport.waitUntil(() -> poster.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) poster.getDrawable()).getBitmap().getHeight() == 320);

        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video.cartoon-tv.example/362/2.mp4", play.getStringExtra("url"));
    }
}
