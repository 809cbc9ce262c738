/*
 * Scrolls PopularActivity's scroll view 10 pixels down, then posts activity.autoScroller again
 * after 100 ms.
 */
package com.telrivo.tv;

class AutoScrollRunnable implements Runnable {
	final PopularActivity activity;
	AutoScrollRunnable(PopularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.scrollView != null) {
			activity.scrollView.smoothScrollBy(0, 10);
		}
		activity.handler.postDelayed(activity.autoScroller, 100);
	}
}
