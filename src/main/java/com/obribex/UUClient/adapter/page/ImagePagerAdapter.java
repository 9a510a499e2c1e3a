package com.obribex.UUClient.adapter.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.vo.IndexTopImg_Newslist;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.ListUtils;

import java.util.ArrayList;

/**
 * The home banner: one image per news entry, the same pager as Busi_info_ImagePagerAdapter.
 * With the infinite loop on it reports a huge page count and wraps positions back into the list;
 * an empty list has no pages.
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private ArrayList<IndexTopImg_Newslist> newslist;
	private boolean isInfiniteLoop;
	private ImageCache IMAGE_CACHE;
	private int size;

	public ImagePagerAdapter(Context context, ArrayList<IndexTopImg_Newslist> newslist, ImageCache IMAGE_CACHE) {
		this.context = context;
		this.newslist = newslist;
		// size is taken once here. Later changes to newslist are not seen by getCount or the wrap
		// in getView.
		this.size = ListUtils.getSize(newslist);
		this.IMAGE_CACHE = IMAGE_CACHE;
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages let the loop scroll on without end. The size > 0 test keeps an
		// empty list at 0 pages, so getView never computes position % 0.
		return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The ImageView is the whole page. The holder is its tag, so a recycled page reuses
			// it.
			view = holder.imageView = new ImageView(context);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Wraps the page number into the list: with 3 entries, page 7 shows entry 7 % 3 = 1.
		String imgUrl = newslist.get(position % size).getNews_img();
		IMAGE_CACHE.get(ConnectionValue.BASE_URL+imgUrl, holder.imageView);
		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * Returns this, so it can be chained after the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

}
