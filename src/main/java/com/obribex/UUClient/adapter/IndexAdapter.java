/*
 * Drives a list whose first row is an auto-scrolling image carousel and whose remaining rows are
 * the same coupon rows as the discovery list. Positions are shifted by one: getCount adds a row,
 * and list position n shows itemArr entry n-1. getItemViewType marks position 0 as type 1 and
 * every other position as type 0, and getView switches on that type to inflate and bind either
 * layout. The carousel's ImagePagerAdapter is built once in the constructor from the newslist and
 * image cache and is reattached to the pager each time row 0 is bound.
 */
package com.obribex.UUClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.R;
import com.obribex.UUClient.adapter.page.ImagePagerAdapter;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.obribex.UUClient.vo.IndexTopImg_Newslist;
import com.obribex.UUClient.widget.AutoScrollViewPager;
import com.lidroid.xutils.BitmapUtils;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;

public class IndexAdapter extends BaseAdapter {

	private Context context;
	private ImagePagerAdapter topAdapter;
	private ArrayList<Discovery_ArrItem> itemArr;
	private BitmapUtils bpUtils;
	private int screenWidth;
	
	public IndexAdapter(int screenWidth,Context context,ArrayList<Discovery_ArrItem> itemArr,ArrayList<IndexTopImg_Newslist> newslist,ImageCache IMAGE_CACHE) {
		super();
		this.context = context;
		this.itemArr = itemArr;
		bpUtils = new BitmapUtils(context);
		// setInfiniteLoop(true) returns the adapter itself, so the configured pager adapter is
		// stored directly; every bind of the top row shares this one instance.
		topAdapter = new ImagePagerAdapter(context, newslist, IMAGE_CACHE).setInfiniteLoop(true);
		this.screenWidth = screenWidth;
		
	}
	
	
	@Override
	public int getCount() {
		// One extra row for the carousel: with 5 items the list shows 6 rows, and an empty itemArr
		// still shows the carousel alone.
		return itemArr.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// The same one-row offset as getView: row 0 is the carousel.
		return itemArr.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_discoverylist, null);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.itemimg) ;
				holder.itemTitle = (TextView) convertView.findViewById(R.id.itemtitle) ;
				holder.belongId = (ImageView) convertView.findViewById(R.id.belong_id) ;
				holder.itemDesc = (TextView) convertView.findViewById(R.id.itemdesc);
				holder.itemPrice = (TextView) convertView.findViewById(R.id.itemprice);
				holder.itemType = (TextView) convertView.findViewById(R.id.itemtype);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// position-1 undoes the carousel offset, so list row 1 shows itemArr entry 0.
			Discovery_ArrItem item = itemArr.get(position-1);
			bpUtils.display(holder.itemImg, ConnectionValue.BASE_URL+item.getCoupon_img());
			holder.itemTitle.setText(item.getCoupon_name());
			holder.itemDesc.setText(item.getCoupon_sum());
			holder.itemType.setText(item.getMer_name());
			if (item.getBelong_id().equals("1")) {
				holder.belongId.setImageResource(R.drawable.cuxiao_icon);
			}else {
				holder.belongId.setImageResource(R.drawable.youhuiquan_icon);
			}
			holder.itemPrice.setText(item.getCoupon_price());
			break;
		case 1:
			TopViewHolder topHolder;
			if (convertView == null) {
				topHolder = new TopViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_index_top, null);
				topHolder.topViewPager = (AutoScrollViewPager) convertView.findViewById(R.id.index_topView);
				convertView.setTag(topHolder);
			}else {
				topHolder = (TopViewHolder) convertView.getTag();
			}
			// The cast needs index_topView's parent in layout_index_top to be a LinearLayout. The
			// height uses integer math, so a screenWidth of 1080 pixels gives 1080*9/16 = 607
			// pixels.
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) topHolder.topViewPager.getLayoutParams(); //取控件当前的布局参数
			linearParams.height = this.screenWidth*9/16;// 高度按屏幕宽度的16:9计算
			topHolder.topViewPager.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
			// Every bind of row 0, new or recycled, reattaches the shared adapter, sets the
			// interval to 5000 ms and calls startAutoScroll again.
			topHolder.topViewPager.setAdapter(topAdapter);
			topHolder.topViewPager.setInterval(5000);
			topHolder.topViewPager.startAutoScroll();
			break;
		default:
			break;
		}
		
		return convertView;
	}

	@Override
    public int getViewTypeCount() {
        return 2;
    }
	
	// 第0行是顶部轮播图，其余为列表项
	@Override
	public int getItemViewType(int position) {
		return position > 0 ? 0 : 1;
	}
	
	private class ViewHolder {
		ImageView itemImg;
		TextView itemTitle;
		TextView itemDesc;
		ImageView belongId;
		TextView itemPrice;
		TextView itemType;
	}
	
	private class TopViewHolder {
		AutoScrollViewPager topViewPager;
	}

}
