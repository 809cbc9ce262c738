/*
 * Builds the popular page view for PopularActivity. It shows a progress dialog and stores the
 * page's scroll view and control image in the activity's shared fields, where AutoScrollRunnable
 * and the play controls use them. It picks the control icon by play state and starts loading the
 * first article picture. ImageLoadCallback dismisses this dialog once a drawable arrives.
 */
package com.telrivo.tv;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

class PopularFragment extends Fragment {
	private View rootView;
	private ImageView imageView;
	final PopularActivity activity;

	public PopularFragment(PopularActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在加载图片，请稍等...", true, true);
		rootView = inflater.inflate(R.layout.popular_fragment, null);
		imageView = (ImageView)rootView.findViewById(R.id.popular_image);
		
		activity.scrollView = (ScrollView) rootView.findViewById(R.id.popular_scroll_view);
		
		activity.imageView=(ImageView)rootView.findViewById(R.id.control_view);
		// A playState of 1 selects the playing icon and 0 selects the pause icon. Any other value
		// leaves the background as it was.
		if( activity.playState==1){
			activity.setBackgroundRes(R.drawable.control_playing);
		}
		else if(activity.playState==0){
			activity.setBackgroundRes(R.drawable.control_pause);
		}
		
		// Needs a non-empty articles list, because get(0) throws on an empty one.
		// ArticleListCallback calls showFragment only after filling the list.
		activity.loadImage(activity.articles.get(0), imageView);
		
		return rootView;
	}
	
	
	
}
