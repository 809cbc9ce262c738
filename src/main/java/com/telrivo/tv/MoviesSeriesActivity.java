/*
 * Lists movie series in a three-column grid. When the screen is created it requests one page of up
 * to 100 entries through ApiClient.loadMovieSeries with a SeriesDataCallback. The adapter and
 * click listener are separate classes given this activity, and they share its package-visible
 * movies list, inflater and loading flag. Key handling works as in MoviesListActivity, with a row
 * width of 3.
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

import com.telrivo.entity.SerieMeme;
import com.telrivo.image.ApiClient;
import com.telrivo.image.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MoviesSeriesActivity extends Activity {

	private ApiClient movieLoader;

	ArrayList<SerieMeme> movies;

	LayoutInflater inflater;

	private GridView gridView;

	boolean loading = false;

	private int page = 1;

	private AdapterView.OnItemClickListener itemClickListener = new SeriesItemClickListener(this);

	BaseAdapter adapter = new SeriesListAdapter(this);

	/**
	 * Only the page index varies; the page size is fixed at 100.
	 */
	private String buildPageUrl(int pageIndex) {
		return "http://api.cartoon-tv.example/series/cinema.app?client_id=YOUR_CLIENT_ID&ignore_for_mobile=true&page=" + pageIndex + "&pagesize=100";
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.movies_gv);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * With first set, page is reset to 1 and a request always goes out. Otherwise a request for
	 * the current page is sent only while loading is true.
	 */
	private void loadSeries(boolean first, boolean force, boolean append) {
		if (first) {
			page = 1;
			movieLoader.loadMovieSeries(buildPageUrl(page), new SeriesDataCallback(this));
		} else if (loading) {
			if (page == 1) {
				movieLoader.loadMovieSeries(buildPageUrl(page), new SeriesDataCallback(this));
			} else {
				movieLoader.loadMovieSeries(buildPageUrl(page), new SeriesDataCallback(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movies_activity);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		movies = new ArrayList<SerieMeme>();
		movieLoader = new ApiClient();
		initViews();
		loadSeries(true, false, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int position = gridView.getSelectedItemPosition();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Column 0 of the three-wide grid: position 3 moves left to 2, the end of the row
			// above. Position 0 stays put.
			if (position % 3 == 0) {
				AppLog.v("pull", "position = " + position);
				if (gridView != null && position > 0) {
					gridView.setSelection(position - 1);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Column 2: position 2 moves to 3 unless it is the last entry in movies. A position of
			// -1, meaning no selection, matches neither case.
			if (position % 3 == 2 && position < movies.size() - 1) {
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
