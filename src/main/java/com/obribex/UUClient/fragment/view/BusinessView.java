/*
 * Builds the merchant-listing screen. The constructor inflates frag_business, and find() sets a
 * fixed header title. It then caches the three filter headers (industry, city, sort order), each
 * with its container, icon and label, plus the pull-to-refresh list. Callers read these public
 * fields to attach click handlers and adapters.
 */
package com.obribex.UUClient.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BusinessView {
	
	public Context context;
	public View view;
	public ListView acListView;
	public PullToRefreshListView mListview;
	public LinearLayout industry_allLayout,city_allLayout,sortway_all;
	public ImageView industry_icon,city_icon,sortway_icon;
	public TextView industryText,cityText,sortwayText;
	
	private TextView toptitle;
	
	public BusinessView(Context context){
		this.view = LayoutInflater.from(context).inflate(R.layout.frag_business, null);
		this.context =context; 
		find();
	}
	
	private void find() {
		toptitle = (TextView) view.findViewById(R.id.topTitle);
		toptitle.setText("商家");
		
		industry_allLayout = (LinearLayout) view.findViewById(R.id.industry_all);
		city_allLayout = (LinearLayout) view.findViewById(R.id.city_all);
		sortway_all = (LinearLayout) view.findViewById(R.id.sortway_all);
		industry_icon = (ImageView) view.findViewById(R.id.industry_icon);
		city_icon = (ImageView) view.findViewById(R.id.city_icon);
		sortway_icon = (ImageView) view.findViewById(R.id.sortway_icon);
		industryText = (TextView) view.findViewById(R.id.industry);
		cityText = (TextView) view.findViewById(R.id.city);
		sortwayText = (TextView) view.findViewById(R.id.sortway);
		mListview = (PullToRefreshListView) view.findViewById(R.id.businessList);
		// Adapters and item clicks belong on acListView, the plain ListView wrapped inside the
		// pull-to-refresh widget. mListview itself keeps the refresh gesture and its callbacks.
		acListView = mListview.getRefreshableView();
	}

}
