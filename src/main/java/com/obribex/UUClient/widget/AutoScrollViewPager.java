package com.obribex.UUClient.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that moves to the next page every interval once startAutoScroll is called, going
 * back to the first page after the last. The adapter may be set before or after the start; while
 * there is none, or it has no pages, the pager just waits for the next interval.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final long DEFAULT_INTERVAL = 5000;
	private static final int SCROLL_WHAT = 0;

	private long interval = DEFAULT_INTERVAL;
	private boolean isAutoScroll = false;

	/**
	 * Bound to the main looper, so each tick and its setCurrentItem run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Each handled tick queues the next, so one chain of messages runs per started pager.
			if (msg.what == SCROLL_WHAT && isAutoScroll) {
				scrollOnce();
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Time between two pages in milliseconds; takes effect from the next page.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * Starts scrolling; calling it again restarts the wait for the next page.
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	private void sendScrollMessage() {
		// Dropping the queued tick first keeps at most one pending, so a second start or a
		// reattach does not double the pace.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 0) {
			return;
		}
		int next = getCurrentItem() + 1;
		// With 3 pages, from page 2 the next would be 3, which is not below 3, so it goes back to
		// page 0.
		setCurrentItem(next < count ? next : 0, true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a pager that was started resumes here.
		if (isAutoScroll) {
			sendScrollMessage();
		}
	}

	/**
	 * A pager off the window stops ticking and starts again when attached.
	 */
	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(SCROLL_WHAT);
		super.onDetachedFromWindow();
	}

}
