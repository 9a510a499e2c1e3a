/*
 * Inflates the frag_busi_info layout once in the constructor, then caches its scroll container,
 * auto-scrolling image pager, slogan and description text, phone icon and address list in public
 * fields. Callers fill and wire these widgets directly, with no further lookups.
 */
package com.obribex.UUClient.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.obribex.UUClient.widget.AutoScrollViewPager;

public class Busi_InfoView {
	
	public Context context;
	public View view;
	public ScrollView myScroll;
	public AutoScrollViewPager imgPager;//商家信息图片广告
	public TextView mer_slogan,info_descView;//slogan
	public ImageView phoneView;//电话
	public ListView addrListView;//地址列表
	
	public Busi_InfoView(Context context){
		// The layout is inflated with no parent, so its root has no layout params until a caller
		// adds it to a container. find() must run after this line because it searches view.
		this.view = LayoutInflater.from(context).inflate(R.layout.frag_busi_info, null);
		this.context = context;
		find();
	}
	
	private void find() {
		myScroll = (ScrollView) view.findViewById(R.id.myScroll);
		imgPager = (AutoScrollViewPager) view.findViewById(R.id.info_topView);
		mer_slogan = (TextView) view.findViewById(R.id.mer_slogan);
		info_descView = (TextView) view.findViewById(R.id.info_desc);
		phoneView = (ImageView) view.findViewById(R.id.phone);
		addrListView = (ListView) view.findViewById(R.id.addrListView);
	}

}
