package com.obribex.UUClient.adapter.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter whose pages come from getView, like a list adapter's rows: the view of a destroyed
 * page is kept and handed back as convertView for the next page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Views of destroyed pages. Each destroyItem adds one; each instantiateItem takes one back.
	 */
	private final ArrayList<View> scrapViews = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the last scrapped view, or null when there is none, which tells getView to build a
		// new one.
		View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		scrapViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, as returned by instantiateItem.
		return view == object;
	}

	/**
	 * Returns the view of the page at position, filling convertView when it is not null.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
