/*
 * Shows the articles of one series in a four-column grid, under a header with the series name,
 * image and description taken from the launching intent. onCreate reads the extras, builds the
 * views and requests page 1 through ApiClient.loadVideos with a MoviesDataCallback. The adapter
 * and click listener are separate classes given this activity, and they share its package-visible
 * movies list, inflater and loading flag. Left and right keys at row edges move the selection to
 * the neighbouring row.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.entity.Article;
import com.telrivo.image.ApiClient;
import com.telrivo.image.AppLog;
import com.telrivo.image.ImageLoader2;
import com.telrivo.image.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MoviesListActivity extends Activity {

	private ApiClient movieLoader;

	ArrayList<Article> movies;

	LayoutInflater inflater;

	private GridView gridView;

	boolean loading = false;

	/**
	 * Page number placed in the request address; loadMovies resets it to 1 on the first load and
	 * otherwise requests whatever page it holds.
	 */
	private int page = 1;

	private int seriesId;

	private String seriesName;

	private String seriesUrl;

	private String seriesDescription;

	private AdapterView.OnItemClickListener itemClickListener = new MoviesItemClickListener(this);

	BaseAdapter adapter = new MoviesListAdapter(this);

	/**
	 * The series id and the page index are the only variable parts of the request address.
	 */
	private String buildPageUrl(int pageIndex) {
		return "http://api.cartoon-tv.example/series/" + seriesId + "/articles/page/" + pageIndex
				+ ".app?client_id=YOUR_CLIENT_ID&ignore_for_mobile=true";
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.movies_gv);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);

		TextView textView = (TextView) findViewById(R.id.movie_tv);
		textView.setText(seriesName);

		ImageView seriesImageView = (ImageView) findViewById(R.id.series_img);
		loadSeriesImage(seriesImageView, seriesUrl);

		TextView titleTextView = (TextView) findViewById(R.id.series_title);
		titleTextView.setText(seriesName + "");

		TextView descriptionTextView = (TextView) findViewById(R.id.series_des);
		descriptionTextView.setText(seriesDescription + "");
	}

	private void loadSeriesImage(ImageView imgView, String imgResUrl) {
		String filePath = StorageUtils.toCacheFileName(imgResUrl);
		ImageLoader2.getInstance().loadRoundBitmap(imgView, imgResUrl, filePath, R.drawable.movie_bg_default_four, 200);
	}

	/**
	 * With first set, page is reset to 1 and a request always goes out. Otherwise a request for
	 * the current page is sent only while loading is true.
	 */
	private void loadMovies(boolean first, boolean force, boolean append) {
		if (first) {
			page = 1;
			movieLoader.loadVideos(buildPageUrl(page), new MoviesDataCallback(this));
		} else if (loading) {
			if (page == 1) {
				movieLoader.loadVideos(buildPageUrl(page), new MoviesDataCallback(this));
			} else {
				movieLoader.loadVideos(buildPageUrl(page), new MoviesDataCallback(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without a series_id extra, the grid loads series 362.
        seriesId = getIntent().getIntExtra("series_id", 362);
		seriesName = getIntent().getStringExtra("series_name");
		seriesUrl = getIntent().getStringExtra("series_url");
		seriesDescription = getIntent().getStringExtra("series_des");

		setContentView(R.layout.movies_list_activity);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		movies = new ArrayList<Article>();
		movieLoader = new ApiClient();
		initViews();
		loadMovies(true, false, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With nothing selected this is -1, and -1 % 4 is -1 in Java, so neither edge rule below
		// applies.
		int position = gridView.getSelectedItemPosition();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Column 0 of a four-wide grid: position 4 moves to 3, the end of the row above.
			// Position 0 stays put because there is no earlier item.
			if (position % 4 == 0) {
				AppLog.v("pull", "position = " + position);
				if (gridView != null && position > 0) {
					gridView.setSelection(position - 1);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Column 3: position 3 moves to 4, the start of the next row, unless it is the last
			// item in movies.
			if (position % 4 == 3 && position < movies.size() - 1) {
				AppLog.v("pull", "position = " + position);
				if (gridView != null) {
					gridView.setSelection(position + 1);
				}
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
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
