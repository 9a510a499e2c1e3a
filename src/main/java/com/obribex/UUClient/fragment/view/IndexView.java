/*
 * Prepares the home screen. It inflates frag_index, titles the header, shows the location label
 * and hides the right text and both header image buttons, then caches the pull-to-refresh list. A
 * separate top view is inflated from layout_index_top but is not attached here, so the caller
 * decides where it goes.
 */
package com.obribex.UUClient.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class IndexView {
	
	public Context context;
	public View view,topView;
	public TextView locTextView,rightView;
	public ListView acListView;
	public PullToRefreshListView mListview;
	
	private ImageView backView,topRight;
	private TextView toptitle;
	
	public IndexView(Context context){
		this.view = LayoutInflater.from(context).inflate(R.layout.frag_index, null);
		this.context =context; 
		find();
	}
	
	private void find() {
		toptitle = (TextView) view.findViewById(R.id.topTitle);
		toptitle.setText("优悠");
		
		locTextView = (TextView) view.findViewById(R.id.locView);
		locTextView.setVisibility(View.VISIBLE);
		rightView = (TextView) view.findViewById(R.id.rightView);
		// INVISIBLE keeps the right text's space in the header, while GONE on the two image
		// buttons removes theirs from layout.
		rightView.setVisibility(View.INVISIBLE);
		
		backView = (ImageView) view.findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.GONE);
		topRight = (ImageView) view.findViewById(R.id.topRight);
		topRight.setVisibility(View.GONE);
		
		// topView is inflated with the context rather than found inside view, so it is a
		// standalone tree that exists outside the screen layout.
		topView = LayoutInflater.from(context).inflate(R.layout.layout_index_top, null);
		mListview = (PullToRefreshListView) view.findViewById(R.id.indexList);
		acListView = mListview.getRefreshableView();
	}

}
