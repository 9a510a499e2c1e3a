/*
 * Adapts a list of relative image paths to pager pages, one ImageView per page. getCount reports
 * the list size, or Integer.MAX_VALUE when the infinite-loop flag is set. getView folds any page
 * index back into the list with a modulo and asks the shared ImageCache to load BASE_URL plus that
 * path into the view. Views are recycled through the RecyclingPagerAdapter base, with a ViewHolder
 * kept in each view's tag so a reused view skips creating a new ImageView.
 */
package com.obribex.UUClient.adapter.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obribex.UUClient.common.ConnectionValue;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.ListUtils;

import java.util.ArrayList;

public class Busi_info_ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private ArrayList<String> newslist;
	private boolean isInfiniteLoop;
	private ImageCache IMAGE_CACHE;

	public Busi_info_ImagePagerAdapter(Context context, ArrayList<String> newslist , ImageCache IMAGE_CACHE) {
		this.context = context;
		this.newslist = newslist;
		this.IMAGE_CACHE = IMAGE_CACHE;
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(newslist);
	}

	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		return isInfiniteLoop ? position % ListUtils.getSize(newslist) : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
		holder = new ViewHolder();
		view = holder.imageView = new ImageView(context);
		view.setTag(holder);
		} else {
		holder = (ViewHolder) view.getTag();
		}
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Modulo maps any page index onto the list; with three URLs, page 7 gives 7 % 3 = 1, the
		// second URL.
		String imgUrl = newslist.get(position % ListUtils.getSize(newslist));
		IMAGE_CACHE.get(ConnectionValue.BASE_URL+imgUrl, holder.imageView);
		return view;
		}
	private static class ViewHolder {
		ImageView imageView;
	}
	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public Busi_info_ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
