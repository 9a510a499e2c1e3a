/*
 * Builds the discovery screen with the same widget set as the merchant listing: a fixed header
 * title, three filter headers (industry, city, sort order) each made of a container, icon and
 * label, and a pull-to-refresh list. Everything is looked up once in find() right after
 * frag_discovery is inflated. The list here comes from the discoveryList id.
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

public class DiscoveryView {
	
	public Context context;
	public View view;
	public ListView acListView;
	public PullToRefreshListView mListview;
	public LinearLayout industry_allLayout,city_allLayout,sortway_all;
	public ImageView industry_icon,city_icon,sortway_icon;
	public TextView industryText,cityText,sortwayText;
	
	private TextView toptitle;
	
	public DiscoveryView(Context context){
		this.view = LayoutInflater.from(context).inflate(R.layout.frag_discovery, null);
		this.context =context; 
		find();
	}
	
	private void find() {
		toptitle = (TextView) view.findViewById(R.id.topTitle);
		toptitle.setText("发现");
		
		industry_allLayout = (LinearLayout) view.findViewById(R.id.industry_all);
		city_allLayout = (LinearLayout) view.findViewById(R.id.city_all);
		sortway_all = (LinearLayout) view.findViewById(R.id.sortway_all);
		industry_icon = (ImageView) view.findViewById(R.id.industry_icon);
		city_icon = (ImageView) view.findViewById(R.id.city_icon);
		sortway_icon = (ImageView) view.findViewById(R.id.sortway_icon);
		industryText = (TextView) view.findViewById(R.id.industry);
		cityText = (TextView) view.findViewById(R.id.city);
		sortwayText = (TextView) view.findViewById(R.id.sortway);
		mListview = (PullToRefreshListView) view.findViewById(R.id.discoveryList);
		// getRefreshableView returns the inner ListView, which takes the adapter. Refresh
		// listeners stay on mListview.
		acListView = mListview.getRefreshableView();
	}

}
