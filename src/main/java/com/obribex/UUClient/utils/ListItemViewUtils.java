package com.obribex.UUClient.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for lists shown inside a ScrollView.
 */
public class ListItemViewUtils {

	/**
	 * Sets the list's height to the sum of its rows and dividers, so the whole list shows inside a
	 * ScrollView; does nothing when the list has no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Every row is built through getView with no convertView, so the cost is one new view per
		// row.
		int count = listAdapter.getCount();
		// Rows are measured at the list's width when it is known, so wrapped text counts in full.
		int listWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		// Before the first layout the width is 0, so rows are measured UNSPECIFIED and may come
		// out shorter than once laid out.
		int widthSpec = listWidth > 0
				? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// A row inflated without a parent has no layout params, and measure needs some.
			if (listItem.getLayoutParams() == null) {
				listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(widthSpec, heightSpec);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Dividers sit only between rows: 4 rows of 50 px with 2 px dividers give 200 + 3 * 2 =
		// 206, plus top and bottom padding. An empty list gets just the padding.
		totalHeight += listView.getDividerHeight() * Math.max(count - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// A list not yet attached to a parent has no params, so it gets new ones carrying the
		// height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
		} else {
			params.height = totalHeight;
		}
		listView.setLayoutParams(params);
	}
}
