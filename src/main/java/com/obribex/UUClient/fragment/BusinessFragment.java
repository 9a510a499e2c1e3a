/*
 * Shows a paged, filterable list of merchants that reloads whenever the user changes a filter or
 * pulls the list. Filter choices (industry, area, sort order) come from one GET request made while
 * the view is built. When they arrive, the first entry of each becomes the default and the first
 * page is loaded. Every network callback stores its result or error text in fields and then posts
 * a numbered message to mUIHandler, which does all the view updates: 257 puts in a fresh first
 * page, 258 refreshes after appending, 2049 applies the filter defaults and 2457 shows errorStr as
 * a toast. A location client runs between onResume and onPause and saves each positive fix through
 * PreferencesConfig.
 */
package com.obribex.UUClient.fragment;

import android.content.Context;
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
import com.obribex.UUClient.BusinessDetailActivity;
import com.obribex.UUClient.R;
import com.obribex.UUClient.adapter.BusinessAdapter;
import com.obribex.UUClient.adapter.IndustryAdapter;
import com.obribex.UUClient.adapter.SortAdapter;
import com.obribex.UUClient.adapter.SubItemAdapter;
import com.obribex.UUClient.analysis.BusinessAnalysis;
import com.obribex.UUClient.analysis.DiscoveryAnalysis;
import com.obribex.UUClient.base.BaseApplication;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.fragment.view.BusinessView;
import com.obribex.UUClient.vo.Business_ArrInfoVo;
import com.obribex.UUClient.vo.Business_ArrItem;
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
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/** 商家 */
public class BusinessFragment extends Fragment implements View.OnClickListener,PopupWindow.OnDismissListener
{
	private ListView lv1,lv2;
	private IndustryAdapter industryAdapter;
	private IndustryAdapter cityAdapter;
	private LocationClient 	   locationClient;
	private PreferencesConfig config;
	/**
	 * Read again from the "UserInfo" preferences before each request, with fixed fallback strings
	 * when no coordinates are stored.
	 */
	private String latCache,lngCache;					//本地获取的经纬度
	private double lat,lng;								//经纬度
	private SharedPreferences pre;
	/**
	 * Member id from preferences. An empty value means nobody is logged in, which blocks opening a
	 * merchant's detail page.
	 */
	private String seq;
	private int screenHeight, screenWidth;
	/**
	 * errorStr is written just before message 2457 is posted and read by the handler. maxid is
	 * sent back to the server with each page request and replaced from every successful response.
	 */
	private String errorStr,maxid;
	/**
	 * Last page number reported by the server. It starts at 1, so pulling up before any load only
	 * ends the refresh animation.
	 */
	private Integer maxpage = 1;
	private BusinessView busiView;
	private ListView sortListView;					//排序
	/**
	 * Server ids of the current filter selections, posted as btype, type, area, district and
	 * order. They stay null until message 2049 fills them from the first entries of the filter
	 * lists.
	 */
	private String industry_type,industry_subtype,city_type,city_subtype,sort_type;
	private ArrayList<Discovery_ScreenVo_List> listArr,arealistArr;				//筛选条件列表
	private BusinessAdapter adapter;
	private ArrayList<HashMap<String,String>> orderlistArr;
	private ArrayList<Business_ArrItem> itemArr;									//商户数据
	/**
	 * Indexes into listArr, arealistArr and their sub-lists, used to highlight the current choice
	 * when a popup reopens. The top-level index changes only when a selection is committed, not
	 * when an entry is merely browsed.
	 */
	private Integer choosed_industry = 0;
	private Integer choosed_sub_industry = 0;
	private Integer choosed_city = 0;
	private Integer choosed_sub_city = 0;
	private Integer sort_choosed = 0;
	private Integer page = 1;										//页数
	/**
	 * Passed to the location client as its scan span, the interval between location requests.
	 */
	private static final int UPDATE_TIME = 100000;
	public final static ImageCache IMAGE_CACHE = BaseApplication.IMAGE_CACHE;
	private String TAG = "BusinessFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		config = new PreferencesConfig(getActivity());
		pre = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		seq = pre.getString("mem_seq", "");
		initView();
		initScreenWidth();
		//下拉刷新 / 上拉加载更多
		busiView.mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() 
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				Log.d(TAG, "下拉刷新");
				readData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				Log.d(TAG, "上拉加载更多");
				if(page < maxpage)
				{
					page = page + 1;
					readMoreData();
				}
				else
				{
					Message msg = mUIHandler.obtainMessage(258);
					msg.sendToTarget();
				}
			}
		});
		busiView.acListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// The row position is shifted by one against itemArr, so row 1 opens the merchant
				// at index 0.
				if(seq.length()>0)
				{
					String mer_id = itemArr.get(position-1).getMer_id();
					String title = itemArr.get(position-1).getMer_name();
					Bundle mBundle = new Bundle();
					mBundle.putString("mer_id", mer_id);
					mBundle.putString("title", title);
					Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(getActivity(), "请登陆后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return busiView.view;
	}

	//初始化界面
	private void initView()
	{
		busiView = new BusinessView(getActivity());
		readScreenData();																		//读取筛选数据
		busiView.industry_allLayout.setOnClickListener(this);
		busiView.city_allLayout.setOnClickListener(this);
		busiView.sortway_all.setOnClickListener(this);
	}

	//读取数据
	private void readData()
	{
		// Starts a fresh query: page goes back to 1 and maxid is cleared, so the server treats
		// this as a first page. On success itemArr is replaced outright and maxpage is updated; a
		// non-"200" code or a JSON parse failure sends the server message or a fixed text through
		// 2457.
		latCache = pre.getString("user_lat", "39.222117");
		lngCache = pre.getString("user_lng", "117.222374");
		page = 1;
		maxid = "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("keys","");
		params.addBodyParameter("btype",industry_type);
		params.addBodyParameter("type",industry_subtype);
		params.addBodyParameter("area",city_type);
		params.addBodyParameter("district",city_subtype);
		params.addBodyParameter("lon",lngCache);
		params.addBodyParameter("lat",latCache);
		params.addBodyParameter("order",sort_type);
		params.addBodyParameter("mem_seq",seq);
		params.addBodyParameter("p",""+page);
		params.addBodyParameter("maxid",maxid);
		// Client built with a 5000 timeout. The callbacks only set fields and post messages, so
		// all view work stays on the handler.
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, ConnectionValue.BUSINESS_INFO_URL, params, new RequestCallBack<String>() 
		{
			@Override
			public void onFailure(HttpException arg0, String arg1) 
			{
				Log.d(TAG, "错误："+arg1);
				errorStr = "网络连接错误";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) 
			{
				Log.d(TAG, "正确："+arg0.result);
				BusinessAnalysis analysis = new BusinessAnalysis();
				try 
				{
					Business_ArrInfoVo infoVo = analysis.analysisBusi(arg0.result);
					String code = infoVo.getCode();
					if("200".equals(code))
					{
						itemArr = infoVo.getItemArr();
						maxid = infoVo.getMaxid();
						// Integer.parseInt throws if the server omits or garbles maxpage. Only
						// JSONException is caught here.
						maxpage = Integer.parseInt(infoVo.getMaxpage());
						Message message = mUIHandler.obtainMessage(257);
						message.sendToTarget();
					}
					else
					{
						errorStr = infoVo.getMessage();
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} catch (JSONException e)
				{
					errorStr = "服务器错误";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});
	}

	//读取更多数据
	private void readMoreData()
	{
		// Same request body as readData, but page has already been incremented by the caller and
		// maxid carries the value from the previous response. On success the new rows are appended
		// to itemArr rather than replacing it.
		latCache = pre.getString("user_lat", "39.222117");
		lngCache = pre.getString("user_lng", "117.222374");
		RequestParams params = new RequestParams();
		params.addBodyParameter("keys","");
		params.addBodyParameter("btype",industry_type);
		params.addBodyParameter("type",industry_subtype);
		params.addBodyParameter("area",city_type);
		params.addBodyParameter("district",city_subtype);
		params.addBodyParameter("lon",lngCache);
		params.addBodyParameter("lat",latCache);
		params.addBodyParameter("order",sort_type);
		params.addBodyParameter("mem_seq",seq);
		params.addBodyParameter("p",""+page);
		params.addBodyParameter("maxid",maxid);
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, ConnectionValue.BUSINESS_INFO_URL,params,new RequestCallBack<String>() 
		{

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				Log.d(TAG, "错误："+arg1);
				// Undoes the increment made in onPullUpToRefresh, so the next pull asks for the
				// same page again. For example, a failed fetch of page 3 leaves page at 2.
				page = page - 1;
				errorStr = "网络连接错误";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				Log.d(TAG, "正确："+arg0.result);
				BusinessAnalysis analysis = new BusinessAnalysis();
				try 
				{
					Business_ArrInfoVo infoVo = analysis.analysisBusi(arg0.result);
					String code = infoVo.getCode();
					if("200".equals(code))
					{
						ArrayList<Business_ArrItem> itemArr2 = infoVo.getItemArr();
						// Appends into itemArr, and message 258 then asks the existing adapter to
						// refresh. maxpage is left unchanged here.
						itemArr.addAll(itemArr2);
						maxid = infoVo.getMaxid();
						Message message = mUIHandler.obtainMessage(258);
						message.sendToTarget();
					}
					else
					{
						page = page - 1;
						errorStr = infoVo.getMessage();
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} 
				catch (JSONException e)
				{
					page = page - 1;
					errorStr = "服务器错误";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}

		});
	}

	@Override
	public void onClick(View v) 
	{
		// The popups index into the filter lists, so every button just reports an error until
		// readScreenData has succeeded.
		if(listArr == null)					//筛选数据未读取到
		{
			errorStr = "筛选条件未加载，请稍后再试";
			Message msg = mUIHandler.obtainMessage(2457);
			msg.sendToTarget();
			return;
		}
		switch (v.getId()) 
		{
			case R.id.industry_all://行业
				// The arrow is flipped up before the popup opens. onDismiss flips all three arrows
				// back down.
				busiView.industry_icon.setImageResource(R.drawable.arrow_up);
				showPopupWindow(busiView.industry_allLayout, 1);
				break;
			case R.id.city_all://城区
				busiView.city_icon.setImageResource(R.drawable.arrow_up);
				showPopupWindow(busiView.city_allLayout, 2);
				break;
			case R.id.sortway_all:
				busiView.sortway_icon.setImageResource(R.drawable.arrow_up);
				showSortPopupWindow(busiView.sortway_all);
				break;
		}
	}

	//获取筛选数据
	private void readScreenData()
	{
		// Fetches the three filter lists in one response. On success message 2049 applies the
		// defaults and triggers the first readData.
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.GET,ConnectionValue.BUSINESSSCREEN_URL, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				Log.d(TAG, "错误："+arg1);
				errorStr = "网络连接错误";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				Log.d(TAG, "正确："+arg0.result);
				DiscoveryAnalysis analysis = new DiscoveryAnalysis();
				try 
				{
					Discovery_ScreenVo screenVo = analysis.screenAnalysis(arg0.result);
					String code = screenVo.getCode();
					if("200".equals(code))
					{
						listArr = screenVo.getListArr();
						arealistArr = screenVo.getArealistArr();
						orderlistArr = screenVo.getOrderlistArr();
						Message message = mUIHandler.obtainMessage(2049);
						message.sendToTarget();
					}
					else
					{
						errorStr = screenVo.getMessage();
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} 
				catch (JSONException e) 
				{
					errorStr = "服务器错误";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});
	}


	/**
	 * Builds a two-column picker. lv1 holds top-level entries (industries when flag is 1, areas
	 * when flag is 2), and lv2 holds the sub-entries of the highlighted top entry. Clicking an lv2
	 * row commits the sub choice, closes the popup and reloads. Clicking an lv1 row selects that
	 * top entry and clears the sub id. If the entry has no sub-entries, the choice is committed
	 * and the list reloaded at once; otherwise lv2 is refilled and the commit waits for a sub
	 * click.
	 */
	public void showPopupWindow(View anchor, int flag) 
	{
		final PopupWindow popupWindow = new PopupWindow(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.windows_popupwindow, null);
		lv1 = (ListView) contentView.findViewById(R.id.lv1);
		lv2 = (ListView) contentView.findViewById(R.id.lv2);
		switch (flag)
		{
		case 1:
			//行业
			industryAdapter = new IndustryAdapter(getActivity(), listArr, choosed_industry);
			lv1.setAdapter(industryAdapter);
			// Opens with the sub-list of the last committed industry, so choosed_industry must be
			// a valid index into listArr.
			final ArrayList<Discovery_ScreenVo_List_typelist> tempTypelist = listArr.get(choosed_industry).getTypelist();
			SubItemAdapter tempadapter = new SubItemAdapter(getActivity(), tempTypelist, choosed_sub_industry);
			lv2.setAdapter(tempadapter);
			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
				{
					// This listener applies to the initially shown sub-list, whose parent is
					// already choosed_industry, so only the sub index needs to be stored.
					choosed_sub_industry = position;
					setScreenView(1, tempTypelist.get(position).getName());
					industry_subtype = tempTypelist.get(position).getId();
					popupWindow.dismiss();
					readData();
				}
			});
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
				{
					industryAdapter.updateChoosed(position);
					final ArrayList<Discovery_ScreenVo_List_typelist> list_typelist = listArr.get(position).getTypelist();
					// Copied into a final local so the nested lv2 listener can commit this
					// top-level index later. choosed_industry itself is not updated until a
					// sub-entry is clicked.
					final int tempPosition = position;
					industryAdapter.notifyDataSetChanged();
					// The old sub highlight belongs to a different parent, so it is cleared before
					// the new sub-list is shown.
					choosed_sub_industry = SubItemAdapter.NONE_CHOOSED;
					setScreenView(1, listArr.get(position).getName());
					industry_type = listArr.get(position).getId();
					industry_subtype = "";
					if(list_typelist.size()>0)
					{
						if(parent.getAdapter() instanceof IndustryAdapter)
						{
							lv2.setVisibility(View.VISIBLE);
							SubItemAdapter subAdapter = new SubItemAdapter(getActivity(),list_typelist,choosed_sub_industry);
							lv2.setAdapter(subAdapter);
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								@Override
								public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
								{
									choosed_industry = tempPosition;
									choosed_sub_industry = position;
									setScreenView(1, list_typelist.get(position).getName());
									industry_subtype = list_typelist.get(position).getId();
									popupWindow.dismiss();
									readData();
								}
							});
						}
					}
					else 
					{
						// A top entry with no sub-entries is committed directly, and the sub index
						// is reset to 0.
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
			//位置
			cityAdapter = new IndustryAdapter(getActivity(), arealistArr, choosed_city);
			lv1.setAdapter(cityAdapter);
			// The area column follows the same flow as the industry column, using arealistArr,
			// choosed_city, choosed_sub_city, city_type and city_subtype.
			final ArrayList<Discovery_ScreenVo_List_typelist> temptypelist2 = arealistArr.get(choosed_city).getTypelist();
			SubItemAdapter temp2adapter = new SubItemAdapter(getActivity(), temptypelist2, choosed_sub_city);
			lv2.setAdapter(temp2adapter);
			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					choosed_sub_city = position;
					setScreenView(2, temptypelist2.get(position).getName());
					city_subtype = temptypelist2.get(position).getId();
					popupWindow.dismiss();
					readData();
				}
			});
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) 
				{
					cityAdapter.updateChoosed(position);
					final ArrayList<Discovery_ScreenVo_List_typelist> area_typelist = arealistArr.get(position).getTypelist();
					final int tempPosition = position;
					cityAdapter.notifyDataSetChanged();
					// Clears the sub highlight because the chosen area's sub-list replaces the
					// previous one.
					choosed_sub_city = SubItemAdapter.NONE_CHOOSED;
					setScreenView(2, arealistArr.get(position).getName());
					city_type = arealistArr.get(position).getId();
					city_subtype = "";
					if(area_typelist.size()>0)
					{
						if(parent.getAdapter() instanceof IndustryAdapter)
						{
							lv2.setVisibility(View.VISIBLE);
							SubItemAdapter subAdapter = new SubItemAdapter(getActivity(),area_typelist,choosed_sub_city);
							lv2.setAdapter(subAdapter);
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() 
							{
								@Override
								public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) 
								{
									choosed_city = tempPosition;
									choosed_sub_city = position;
									setScreenView(2, area_typelist.get(position).getName());
									city_subtype = area_typelist.get(position).getId();
									popupWindow.dismiss();
									readData();
								}
							});
						}
					}
					else 
					{
						// An area without districts is committed immediately, with an empty
						// district id.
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
		// Both popups take 60% of the screen height and the full width. For example, a
		// 1920-pixel-tall screen gives a 1152-pixel popup. The background drawable together with
		// outside-touchable lets a tap outside close the window, which then calls onDismiss.
		popupWindow.setOnDismissListener(this);
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight((int) (screenHeight * 0.6));
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAsDropDown(anchor);
	}
	
	/**
	 * Writes the label of the chosen entry into the industry bar (flag 1) or the area bar (flag
	 * 2). Any other flag is ignored.
	 */
	private void setScreenView(int flag,String screenStr)
    {
    	switch (flag) 
    	{
		case 1:
			busiView.industryText.setText(screenStr);
			break;
		case 2:
			busiView.cityText.setText(screenStr);
			break;
		default:
			break;
		}
    }

	//排序
	private void showSortPopupWindow(View anchor) 
	{
		// A single-column list of sort options from orderlistArr, with the current choice
		// highlighted by sort_choosed.
		final PopupWindow popupWindow = new PopupWindow(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.sort_popupwindow, null);
		sortListView = (ListView) contentView.findViewById(R.id.sortListView);
		final SortAdapter subAdapter = new SortAdapter(getActivity(), orderlistArr,sort_choosed);
		sortListView.setAdapter(subAdapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				subAdapter.updateChoosed(position);
				sort_choosed = position;
				// Each sort option is a map whose "id" is sent as the order parameter and whose
				// "name" is shown on the bar.
				sort_type = orderlistArr.get(position).get("id");
				busiView.sortwayText.setText(orderlistArr.get(position).get("name"));
				subAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
				readData();
			}
		});
		popupWindow.setOnDismissListener(this);
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight((int) (screenHeight * 0.6));
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new PaintDrawable());
		popupWindow.showAsDropDown(anchor);
	}

	private void initScreenWidth() 
	{
		// Measured once during onCreateView and used only to size the popups.
		DisplayMetrics dm = getResources().getDisplayMetrics();

		screenHeight = dm.heightPixels;

		screenWidth  = dm.widthPixels;
	}
	@Override
	public void onDismiss() 
	{
		// One listener serves all three popups, so every arrow is reset whichever popup closed.
		busiView.industry_icon.setImageResource(R.drawable.arrow_down);
		busiView.city_icon.setImageResource(R.drawable.arrow_down);
		busiView.sortway_icon.setImageResource(R.drawable.arrow_down);
	}
	/**
	 * A new client is created on each onResume and stopped in onPause, so locationClient must
	 * exist before onPause runs. It asks for GPS and bd09ll coordinates, repeating at the
	 * UPDATE_TIME interval.
	 */
	private void MyLocation()
	{
	    locationClient = new LocationClient(getActivity());     //声明LocationClient类
		locationClient.registerLocationListener(new MyLocationListenner());	//注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);			// 打开GPS
		option.setCoorType("bd09ll");		// 设置坐标类型
		option.setScanSpan(UPDATE_TIME);	//设置发起定位请求的间隔时间(ms)
		locationClient.setLocOption(option);//将配置好的LocationClientOption对象传递给LocationClient
        locationClient.start();				//开始定位
	}
	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener 
	{
		@Override
		public void onReceiveLocation(BDLocation location) 
		{
			if (location == null)
	            return;
			lat = location.getLatitude();
			lng = location.getLongitude();
			//保存经纬度
			if(lat>0 & lng>0)
			{
				config.saveLatLng(lat+"", lng+"");
			}
		}
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		MyLocation();
		// The member id is read again here so that a login made on another screen takes effect
		// when the user returns. The list is then reloaded.
		seq = pre.getString("mem_seq", "");
		readData();
	}
	@Override
	public void onPause() 
	{
		super.onPause();
		locationClient.stop();
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Writes the shared image cache to storage under "CACHE_IMG" when the fragment is
		// destroyed.
		IMAGE_CACHE.saveDataToDb(getActivity(),"CACHE_IMG");
	}

	private Handler mUIHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Network callbacks can arrive after the fragment has left its activity. Such messages
			// are dropped so that no view or toast is touched without a context.
			if(getActivity() == null)				//页面已离开
			{
				return;
			}
			switch (msg.what) 
			{
				case 257:
					//赋值
					adapter = new BusinessAdapter(getActivity(), itemArr, IMAGE_CACHE);
					busiView.acListView.setAdapter(adapter);
					busiView.mListview.onRefreshComplete();
					break;
				case 258:
					if(adapter != null)
					{
						adapter.notifyDataSetChanged();
					}
					busiView.mListview.onRefreshComplete();
					break;
				case 2049:
					//赋值
					busiView.industryText.setText(listArr.get(0).getName());
					busiView.cityText.setText(arealistArr.get(0).getName());
					busiView.sortwayText.setText(orderlistArr.get(0).get("name"));

					industry_type = listArr.get(0).getId();
					city_type = arealistArr.get(0).getId();
					sort_type = orderlistArr.get(0).get("id");
					readData();

					break;
				case 2457:
					//错误信息
					Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
					// The refresh indicator is ended on every error so that the list does not stay
					// stuck in its loading state.
					busiView.mListview.onRefreshComplete();
					break;
			}
		};
	};
}
