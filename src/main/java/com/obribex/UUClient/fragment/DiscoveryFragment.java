/*
 * Shows a pull-to-refresh list of discovery items that the server filters by industry, area and
 * sort order, and keeps the user's location updated through a location client. At view creation
 * the filter options are fetched first. When they arrive, the handler picks the first entry of
 * each filter and loads page one, and each completed filter choice reloads from page one. Network
 * callbacks only log, store results in fields and post a message code to mUIHandler, which does
 * the widget updates. Paging state (page, maxpage, maxid) is shared by the first-page and
 * next-page requests. The location client is rebuilt on resume and stopped on pause.
 */
package com.obribex.UUClient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obribex.UUClient.common.ConnectionValue;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obribex.UUClient.DiscoveryDetailActivity;
import com.obribex.UUClient.R;
import com.obribex.UUClient.WebPageActivity;
import com.obribex.UUClient.adapter.DiscoveryAdapter;
import com.obribex.UUClient.adapter.IndustryAdapter;
import com.obribex.UUClient.adapter.SortAdapter;
import com.obribex.UUClient.adapter.SubItemAdapter;
import com.obribex.UUClient.analysis.DiscoveryAnalysis;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.fragment.view.DiscoveryView;
import com.obribex.UUClient.vo.Discovery_ArrInfoVo;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.obribex.UUClient.vo.Discovery_ScreenVo;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List_typelist;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class DiscoveryFragment extends Fragment implements View.OnClickListener,PopupWindow.OnDismissListener{
	private DiscoveryView discView;
	private String TAG = "DiscoveryFragment";
	private ListView lv1;         //PopupWindow的ListView
	private ListView lv2;		//PopupWindow的ListView
	private ListView sortListView;//排序的ListView
	private DiscoveryAnalysis analysis;//解析对象
	/**
	 * Text shown by the toast for message 2457; each failure path sets it just before posting that
	 * code.
	 */
	private String errorStr;	
	private ArrayList<Discovery_ScreenVo_List> listArr;			//行业一类
	private ArrayList<Discovery_ScreenVo_List> arealistArr;		//区域一类
	private ArrayList<HashMap<String,String>> orderlistArr;		//排序的一类
	/**
	 * Items bound to the main list; readData replaces it and readMoreData appends to it, so a
	 * first page must have loaded before any append.
	 */
	private ArrayList<Discovery_ArrItem> itemArr;		
	private IndustryAdapter industryAdapter;
	private IndustryAdapter cityAdapter;
	/**
	 * Index into listArr of the committed industry group; it also picks which sub-list the popup's
	 * right column shows when it opens.
	 */
	private Integer choosed_industry=0;
	/**
	 * Highlighted row in that sub-list; set to SubItemAdapter.NONE_CHOOSED when a group is tapped,
	 * and to 0 when the tapped group has no sub-items.
	 */
	private Integer choosed_sub_industry=0;
	/**
	 * Ids sent as btype and type; the subtype is cleared to empty whenever a new industry group is
	 * picked.
	 */
	private String industry_type = "";
	private String industry_subtype = "";
	//区域
	private Integer choosed_city=0;
	private Integer choosed_sub_city=0;
	/**
	 * Area ids sent as belong and ctype, kept in step with choosed_city and choosed_sub_city in
	 * the same way as the industry pair.
	 */
	private String city_type = "";
	private String city_subtype = "";
	//顺序
	private Integer sort_choosed = 0;
	/**
	 * Id of the chosen sort entry, sent as order; sort_choosed holds its row index in
	 * orderlistArr.
	 */
	private String sort_type = "";
	
	/**
	 * page is the 1-based page last requested, maxpage the page count from the last first-page
	 * response, and maxid the value returned by the server and sent back with each request.
	 * Example: with maxpage 3 and page 3, a pull-up sends no request.
	 */
	private Integer page= 1;
	private String maxid= "";
	private Integer maxpage = 1;
	
	private int screenWidth;            // 屏幕宽度
	private int screenHeight;	        // 屏幕高度
	private DiscoveryAdapter adapter;	//主页面adapter
	
	/**
	 * Coordinates read from UserInfo preferences right before each list request, with fixed
	 * fallback strings when none are stored.
	 */
	private String lngCache;
	private String latCache;
	
	private PreferencesConfig config;
	private double lat;//用户所在纬度
	private double lng;		//用户所在经度
	/**
	 * UserInfo preferences supply mem_seq and the user_lat and user_lng values read by both list
	 * requests.
	 */
	private SharedPreferences pre;//存放已登录的用户信息
	private String seq;//用户seq
	//百度定位相关	
	private LocationClient locationClient;	
	/**
	 * 100000 ms means a location fix about every 100 seconds.
	 */
	private static final int UPDATE_TIME = 100000; //定位时间间隔 毫秒

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		config = new PreferencesConfig(getActivity());
		pre = getActivity().getSharedPreferences("UserInfo",Activity.MODE_PRIVATE);
		// With no stored user, an empty string is sent as mem_seq.
		seq = pre.getString("mem_seq", "");
		// initView must run before the listeners below are attached, because it creates discView;
		// it also sends the filter request.
		initView();
		//初始化Bean解析对象
		analysis = new DiscoveryAnalysis();
		//开始定位
		MyLocation();
		//获得屏幕的宽、高
		initScreenWidth();
		
		// Pull-down always reloads from page one. Pull-up requests the next page only while page <
		// maxpage; otherwise it posts 258 just to end the refresh animation. Example: page 2 and
		// maxpage 2 send no request.
		discView.mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			//下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d(TAG,"下拉刷新");
				readData();
			}
			//上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d(TAG,"上拉加载更多");
				if(page<maxpage){
					// page is raised before the request so readMoreData sends the new number; each
					// of its failure paths steps it back.
					page ++;
					readMoreData();
				}else{
					Message msg = mUIHandler.obtainMessage(258);
					msg.sendToTarget();
				}
				
			}
			
		});
		
		discView.acListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The click position runs one ahead of the itemArr index, so position 1 opens
				// itemArr[0]. Coupon type "1" opens the URL in WebPageActivity; any other type
				// opens DiscoveryDetailActivity and also passes the coupon id.
				if(itemArr.get(position-1).getCoupon_type().equals("1")){//跳转至H5优惠码页面
					Bundle mBundle = new Bundle();
					mBundle.putString("url", itemArr.get(position-1).getUrl());
					mBundle.putString("title", itemArr.get(position-1).getCoupon_name());
					Intent intent =new Intent(getActivity(),WebPageActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
				}else{
					Bundle mBundle = new Bundle();
					mBundle.putString("url", itemArr.get(position-1).getUrl());
					mBundle.putString("coupon_id", itemArr.get(position-1).getCoupon_id());
					mBundle.putString("title", itemArr.get(position-1).getCoupon_name());
					Intent intent =new Intent(getActivity(),DiscoveryDetailActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
				
			}
	
		});
	
		
		return discView.view;
	}
	
	private void initView() {
		// The list itself is first loaded only after the filter data arrives and message 2049 is
		// handled.
		discView = new DiscoveryView(getActivity());
		//发送筛选数据请求
		readScreenData();
		
		// All three headers share this fragment's onClick, which dispatches by view id.
		discView.industry_allLayout.setOnClickListener(this);
		discView.city_allLayout.setOnClickListener(this);
		discView.sortway_all.setOnClickListener(this);
		
		
	}
	
	/**
	 * Starts the list over. It resets page to 1 and maxid to empty and sends every current filter
	 * with the stored coordinates. On code "200" it replaces itemArr, maxid and maxpage, then
	 * posts 257 so the handler builds a new adapter. Other codes and JSON errors post 2457 with
	 * the server message or a fixed error text.
	 */
	private void readData() {
		latCache = pre.getString("user_lat", "39.222117");
		lngCache = pre.getString("user_lng", "117.222374");
		page = 1;
		maxid = "";
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("belong",city_type);
		params.addBodyParameter("ctype",city_subtype);
		params.addBodyParameter("btype",industry_type);
		params.addBodyParameter("type",industry_subtype);
		params.addBodyParameter("lon",lngCache);
		params.addBodyParameter("lat",latCache);
		params.addBodyParameter("order",sort_type);
		params.addBodyParameter("mem_seq",seq);
		params.addBodyParameter("p",""+page);
		params.addBodyParameter("maxid",maxid);
		
		// The HttpUtils constructor argument is a timeout of 5000 milliseconds.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST,
				ConnectionValue.DISCOVERY_INFO_URL,
				params,
		               new RequestCallBack<String>() {
		                   @Override
		                   public void onFailure(HttpException error, String msg) {
		                       Log.e(TAG,error.getMessage());
		                       errorStr = "网络连接错误";
		                       Message msg_get = mUIHandler.obtainMessage(2457);
		                       msg_get.sendToTarget();
		                   }
		 
		                   @Override
		                   public void onSuccess(ResponseInfo<String> responseInfo) {
		                       Log.d(TAG,"列表正确" +responseInfo.result);
		                       try {
								Discovery_ArrInfoVo arrInfo = analysis.infoArrAnalysis(responseInfo.result);
								String code = arrInfo.getCode();
								if("200".equals(code)){
									itemArr = arrInfo.getItemArr();
									maxid = arrInfo.getMaxid();
									maxpage = Integer.parseInt(arrInfo.getMaxpage());
									Message msg2 = mUIHandler.obtainMessage(257);
									msg2.sendToTarget();
								}else{
									errorStr = arrInfo.getMessage();
									Message msg3 = mUIHandler.obtainMessage(2457);
									msg3.sendToTarget();
								}
								
							} catch (JSONException e) {
								errorStr = "服务器错误";
								Message msg4 = mUIHandler.obtainMessage(2457);
								msg4.sendToTarget();
							}
		                      
		                   }
		 
		});

	}
	

	/**
	 * Requests the page number already raised by the pull-up listener, using the current filters
	 * and the maxid from the previous response. Results are appended to itemArr and 258 is posted,
	 * which refreshes the existing adapter. maxpage is not updated here. Every failure path
	 * decrements page so the next pull-up asks for the same number again.
	 */
	private void readMoreData() {
		latCache = pre.getString("user_lat", "39.222117");
		lngCache = pre.getString("user_lng", "117.222374");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("belong",city_type);
		params.addBodyParameter("ctype",city_subtype);
		params.addBodyParameter("btype",industry_type);
		params.addBodyParameter("type",industry_subtype);
		params.addBodyParameter("lon",lngCache);
		params.addBodyParameter("lat",latCache);
		params.addBodyParameter("order",sort_type);
		params.addBodyParameter("mem_seq",seq);
		params.addBodyParameter("p",""+page);
		params.addBodyParameter("maxid",maxid);
		
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST,
				ConnectionValue.DISCOVERY_INFO_URL,
				params,
		               new RequestCallBack<String>() {
		                   @Override
		                   public void onFailure(HttpException error, String msg) {
		                       Log.d(TAG,msg);
		                       page --;
		                       errorStr = "网络连接错误";
		                       Message msg_get = mUIHandler.obtainMessage(2457);
		                       msg_get.sendToTarget();
		                   }
		 
		                   @Override
		                   public void onSuccess(ResponseInfo<String> responseInfo) {
		                       Log.d(TAG,"列表正确" +responseInfo.result);
		                       try {
								Discovery_ArrInfoVo arrInfo = analysis.infoArrAnalysis(responseInfo.result);
								String code = arrInfo.getCode();
								if("200".equals(code)){
									ArrayList<Discovery_ArrItem> moreArr = arrInfo.getItemArr();
									maxid = arrInfo.getMaxid();
									// itemArr is extended in place rather than replaced, and 258
									// only calls notifyDataSetChanged on the adapter built at 257.
									itemArr.addAll(moreArr);
									Message msg2 = mUIHandler.obtainMessage(258);
									msg2.sendToTarget();
								}else{
									page --;
									errorStr = arrInfo.getMessage();
									Message msg3 = mUIHandler.obtainMessage(2457);
									msg3.sendToTarget();
								}
								
							} catch (JSONException e) {
								page --;
								errorStr = "服务器错误";
								Message msg4 = mUIHandler.obtainMessage(2457);
								msg4.sendToTarget();
							}
		                      
		                   }
		 
		});
		
	}

	/**
	 * Fetches the three filter option lists with no body parameters. On code "200" it stores all
	 * three lists together and posts 2049, which sets the defaults and triggers the first list
	 * load.
	 */
	private void readScreenData() {
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST,
				ConnectionValue.DISCOVERYSCREEN_URL,
		               new RequestCallBack<String>() {
		 
		                   @Override
		                   public void onFailure(HttpException error, String msg) {
		                       Log.d(TAG,"错误：" + msg);
		                       errorStr = "网络连接错误";
		                       Message msg_get = mUIHandler.obtainMessage(2457);
		                       msg_get.sendToTarget();
		                   }
		 
		                   @Override
		                   public void onSuccess(ResponseInfo<String> responseInfo) {
		                       Log.d(TAG,"列表正确：" +responseInfo.result);
		                       try {
							Discovery_ScreenVo screenVo = analysis.screenAnalysis(responseInfo.result);
							String code = screenVo.getCode();
							if("200".equals(code)){
								listArr = screenVo.getListArr();
								arealistArr = screenVo.getArealistArr();
								orderlistArr = screenVo.getOrderlistArr();
								Message msg2 = mUIHandler.obtainMessage(2049);
								msg2.sendToTarget();
							}else{
								errorStr = screenVo.getMessage();
								Message msg3 = mUIHandler.obtainMessage(2457);
								msg3.sendToTarget();
							}
						    } catch (JSONException e) {
								errorStr = "服务器错误";
								Message msg4 = mUIHandler.obtainMessage(2457);
								msg4.sendToTarget();
							}
		                       
		                   }
		 
		});
	}
	
	@Override
	public void onClick(View view) {
		// Only listArr is checked; the same success branch sets it together with arealistArr and
		// orderlistArr.
		if(listArr == null){//筛选数据未读取到
			errorStr = "筛选条件未加载，请稍后再试";
			Message msg = mUIHandler.obtainMessage(2457);
			msg.sendToTarget();
			return;
		}
		switch(view.getId()){
		case R.id.industry_all:
			// Each header flips its own arrow up here; onDismiss turns all three back down.
			discView.industry_icon.setImageResource(R.drawable.arrow_up);
			showPopupWindow(discView.industry_allLayout,1);
			break;
		case R.id.city_all:
			discView.city_icon.setImageResource(R.drawable.arrow_up);
			showPopupWindow(discView.city_allLayout,2);
			break;
		case R.id.sortway_all:
			discView.sortway_icon.setImageResource(R.drawable.arrow_up);
			showSortPopupWindow(discView.sortway_all);
			break;
		}
	}
	
	
	
	/*
	 * 下拉菜单处理
	 */
	public void showPopupWindow(View anchorView,int flag) {
		// Builds a two-column drop-down: lv1 lists the groups (flag 1 industry, flag 2 area) and
		// lv2 the sub-items of the group committed so far. A group tap updates the header text and
		// type id at once. If that group has sub-items, lv2 is refilled, and committing choosed_*
		// and reloading wait for a sub-item tap. Otherwise the group is committed and the list
		// reloads right away.
		final PopupWindow popupWindow = new PopupWindow(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.windows_popupwindow, null);
		lv1=(ListView) contentView.findViewById(R.id.lv1);
		lv2=(ListView) contentView.findViewById(R.id.lv2);
		switch(flag){
		case 1:
			//行业分类
			industryAdapter = new IndustryAdapter(getActivity(), listArr, choosed_industry);
			lv1.setAdapter(industryAdapter);
			
			// The initial right column shows the sub-items of the last committed group, with its
			// saved selection highlighted.
			final ArrayList<Discovery_ScreenVo_List_typelist> tempTypelist=listArr.get(choosed_industry).getTypelist();
			final SubItemAdapter tempAdapter = new SubItemAdapter(getActivity(), tempTypelist, choosed_sub_industry);
			lv2.setAdapter(tempAdapter);
			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					choosed_sub_industry = position;
					setScreenView(1,tempTypelist.get(position).getName());
					industry_subtype = tempTypelist.get(position).getId();
					popupWindow.dismiss();
					
					readData();
				}
			});
			
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					industryAdapter.updateChoosed(position);
					final ArrayList<Discovery_ScreenVo_List_typelist> list_typelist = listArr.get(position).getTypelist();
					final int tempPosition = position;
					industryAdapter.notifyDataSetChanged();
					// choosed_industry is not changed here; it is committed only in the nested
					// sub-item listener or in the no-sub-item branch below.
					choosed_sub_industry = SubItemAdapter.NONE_CHOOSED;
					setScreenView(1,listArr.get(position).getName());
					industry_type = listArr.get(position).getId();
					industry_subtype = "";
					if(list_typelist.size()>0){
						if(parent.getAdapter() instanceof IndustryAdapter){
							lv2.setVisibility(View.VISIBLE);
							SubItemAdapter subAdapter = new SubItemAdapter(getActivity(), list_typelist, choosed_sub_industry);
							lv2.setAdapter(subAdapter);
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {
									// tempPosition carries the tapped group into this nested
									// listener, which replaces the lv2 listener set when the popup
									// opened.
									choosed_industry = tempPosition;
									choosed_sub_industry = position;
									setScreenView(1,list_typelist.get(position).getName());
									industry_subtype = list_typelist.get(position).getId();
									popupWindow.dismiss();
									readData();
								}
							});
						}
						
					}else{
						// A group without sub-items is committed at once with sub-index 0 and an
						// empty subtype.
						choosed_sub_industry = 0;
						choosed_industry = tempPosition;
						industry_subtype = "";
						popupWindow.dismiss();
						readData();
						
					}
				}
			});
			
			break;
		case 2:
			//区域分类
			cityAdapter = new IndustryAdapter(getActivity(), arealistArr, choosed_city);
			lv1.setAdapter(cityAdapter);
			final ArrayList<Discovery_ScreenVo_List_typelist> tempTypeList2=arealistArr.get(choosed_city).getTypelist();
			final SubItemAdapter temp2Adapter = new SubItemAdapter(getActivity(), tempTypeList2, choosed_sub_city);
			lv2.setAdapter(temp2Adapter);
			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					choosed_sub_city = position;
					setScreenView(2,tempTypeList2.get(position).getName());
					city_subtype = tempTypeList2.get(position).getId();
					popupWindow.dismiss();
					
					readData();
				}
			});
			
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					cityAdapter.updateChoosed(position);
					final ArrayList<Discovery_ScreenVo_List_typelist> area_typelist = arealistArr.get(position).getTypelist();
					final int tempPosition = position;
					cityAdapter.notifyDataSetChanged();
					choosed_sub_city = SubItemAdapter.NONE_CHOOSED;
					setScreenView(2,arealistArr.get(position).getName());
					city_type = arealistArr.get(position).getId();
					city_subtype = "";
					if(area_typelist.size()>0){
						if(parent.getAdapter() instanceof IndustryAdapter){
							lv2.setVisibility(View.VISIBLE);
							SubItemAdapter subAdapter = new SubItemAdapter(getActivity(), area_typelist, choosed_sub_city);
							lv2.setAdapter(subAdapter);
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {
									choosed_city = tempPosition;
									choosed_sub_city = position;
									setScreenView(2,area_typelist.get(position).getName());
									city_subtype = area_typelist.get(position).getId();
									popupWindow.dismiss();
									readData();
								}
							});
						}
						
					}else{
						choosed_city = tempPosition;
						choosed_sub_city = 0;
						city_subtype = "";
						popupWindow.dismiss();
						readData();
						
					}
				}
			});
			
			break;
		}
		
		

		// Both popups span the full screen width and 60% of its height; for example, a 1920 px
		// tall screen gives (int)(1920*0.6) = 1152 px.
		popupWindow.setOnDismissListener(this);

		// 设置宽度
		popupWindow.setWidth(screenWidth);
		

		// 设置高度
		popupWindow.setHeight((int)(screenHeight*0.6));
		// 设置显示的内容
		popupWindow.setContentView(contentView);
		// 获取焦点
		popupWindow.setFocusable(true);
		// 点击外面时消失
		popupWindow.setOutsideTouchable(true);

		// PopupWindow needs a background drawable for outside-touch dismissal to take effect on
		// older Android versions.
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		// 打开
		popupWindow.showAsDropDown(anchorView);

	}
	@Override
	public void onDismiss() {
		// Shared by both popups, so it resets all three arrows without knowing which header opened
		// the window.
		discView.industry_icon.setImageResource(R.drawable.arrow_down);
		discView.city_icon.setImageResource(R.drawable.arrow_down);
		discView.sortway_icon.setImageResource(R.drawable.arrow_down);
	}

	/**
	 *  主界面Handler
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Network callbacks can arrive after the fragment leaves its activity; getActivity()
			// is null then and the message is dropped.
			if(getActivity() == null){//页面已离开
				return;
			}
			switch (msg.what) {
				// Shows errorStr and stops any running refresh animation.
				case 2457:
					Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
					discView.mListview.onRefreshComplete();
					break;
					
				// Takes the first entry of each filter list as the default and starts the first
				// list load; each list must be non-empty, or get(0) throws.
				case 2049:
					//网络筛选数据填充控件
					discView.industryText.setText(listArr.get(0).getName());
					discView.cityText.setText(arealistArr.get(0).getName());
					discView.sortwayText.setText(orderlistArr.get(0).get("name"));
					industry_type = listArr.get(0).getId();
					city_type = arealistArr.get(0).getId();
					sort_type = orderlistArr.get(0).get("id");
					
					readData();
					break;
					
				// Builds a fresh adapter over the newly replaced itemArr after each first-page
				// load.
				case 257:
					adapter = new DiscoveryAdapter(getActivity(), itemArr);
					discView.acListView.setAdapter(adapter);
					discView.mListview.onRefreshComplete();
					break;
					
				// Posted both after a page is appended and when no more pages exist; adapter is
				// null until the first 257 is handled.
				case 258:
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					discView.mListview.onRefreshComplete();
					break;
			}
		}
	};
	
	/**
	 * Type 1 sets the industry header text and type 2 the area header; any other value does
	 * nothing.
	 */
	private void setScreenView(int type,String str) {
		switch(type){
		case 1:
			discView.industryText.setText(str);
		break;
		case 2:
			discView.cityText.setText(str);
		break;

		}
	}
	
	/*
	 * 排序菜单处理
	 */
	
	private void showSortPopupWindow(View anchorView) {

		// Single-column drop-down over orderlistArr. A tap updates sort_choosed, the header text
		// and sort_type, then reloads from page one.
		final PopupWindow popupWindow = new PopupWindow(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.sort_popupwindow, null);
		sortListView = (ListView) contentView.findViewById(R.id.sortListView);
		final SortAdapter subAdapter = new SortAdapter(getActivity(), orderlistArr, sort_choosed);
		sortListView.setAdapter(subAdapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				subAdapter.updateChoosed(position);
				sort_choosed = position;
				discView.sortwayText.setText(orderlistArr.get(position).get("name"));
				sort_type = orderlistArr.get(position).get("id");
				subAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
				
				readData();
			}
		});

		popupWindow.setOnDismissListener(this);

		// 设置宽度
		popupWindow.setWidth(screenWidth);

		// 设置高度
		popupWindow.setHeight((int)(screenHeight*0.6));

		// 设置显示的内容
		popupWindow.setContentView(contentView);
		// 获取焦点
		popupWindow.setFocusable(true);
		// 点击外面时消失
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new PaintDrawable());

		// 打开
		popupWindow.showAsDropDown(anchorView);

	}
	
	
	
	
	/**
	 * 获得屏幕的宽、高
	 */
	private void initScreenWidth() {
		// Pixel size of the display, used to size both popups.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}
	
	/**
	 *  定位
	 */
    private void MyLocation(){
        // Stops any earlier client before creating a new one, so the onResume call that follows
        // onCreateView does not leave two clients running. The new client asks for GPS, bd09ll
        // coordinates and a fix every UPDATE_TIME ms, and reports each fix to MyLocationListenner.
        if(locationClient != null){
            locationClient.stop();
        }
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();    
        option.setOpenGps(true);//打开Gps
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(UPDATE_TIME);//定位时间间隔 毫秒
        //设置定位参数
        locationClient.setLocOption(option);
        // 启动定位
        locationClient.start();
    }
    /**
	 * 实现定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * Keeps the latest fix in lat and lng and saves it through PreferencesConfig only when
		 * both are positive. For example, 39.1 and 117.2 are saved, while 0.0 and 0.0, or any
		 * negative value, are not. The single & evaluates both comparisons but gives the same
		 * result as &&.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location 
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
				if (lat > 0 & lng > 0) {
					config.saveLatLng(lat + "", lng + "");
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds and restarts location updates each time the fragment resumes.
		MyLocation();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume has always created locationClient before onPause runs, so stopping it here is
		// safe.
		locationClient.stop();
	}

}
