/*
 * Backs a fragment pager with an array of Fragment class names. The page count is the array
 * length, and each page is built by instantiating the class named at that index.
 */
package com.obribex.UUClient.adapter.page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragPageAdapter extends FragmentPagerAdapter {

	private String[] fragments;
	private Context mContext;

	public FragPageAdapter(FragmentManager fm, Context mContext, String[] fragments) {
		super(fm);
		this.fragments = fragments;
		this.mContext = mContext;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(mContext, fragments[position]);
		
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

}
