/*
 * Shows one merchant as two swipeable pages, info and coupons, with two tab labels kept in step
 * with the pager. The merchant id from the extras reaches the page fragments through a fragment
 * with no view, tagged "mer_idTag", whose arguments hold the id. That fragment is added and
 * committed before the pager adapter is set, so the pages can find it. Page statistics are
 * reported on resume and pause.
 */
package com.obribex.UUClient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obribex.UUClient.adapter.page.FragPageAdapter;
import com.obribex.UUClient.fragment.page.Busi_InfoFragment;
import com.obribex.UUClient.fragment.page.Busi_YouhuiFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 商家详情，extras: mer_id, title
 */
public class BusinessDetailActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView backView;
	private TextView titleView;
	private TextView infoTab, youhuiTab;
	private ViewPager busiPager;

	private String mer_id;
	private String title;

	/**
	 * The order fixes the page index: 0 is the info page and 1 the coupon page, matching the
	 * positions used by selectTab and onClick.
	 */
	private String[] fragments = { Busi_InfoFragment.class.getName(),
			Busi_YouhuiFragment.class.getName() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessdetail);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mer_id = bundle.getString("mer_id");
			title = bundle.getString("title");
		}
		initView();
		initPager();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText(title == null ? "商家详情" : title);
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setBackgroundResource(R.drawable.back_button);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		infoTab = (TextView) findViewById(R.id.infoTab);
		infoTab.setOnClickListener(this);
		youhuiTab = (TextView) findViewById(R.id.youhuiTab);
		youhuiTab.setOnClickListener(this);
		busiPager = (ViewPager) findViewById(R.id.busiPager);
	}

	private void initPager() {
		// 商家id交给两个页面：放在tag为mer_idTag的无界面Fragment的参数里
		FragmentManager manager = getSupportFragmentManager();
		// On recreation the fragment manager restores the tagged fragment, so the check keeps a
		// second copy from being added; the restored copy keeps its earlier arguments. With no
		// extras mer_id is null and null is stored.
		if (manager.findFragmentByTag("mer_idTag") == null) {
			Bundle args = new Bundle();
			args.putString("mer_id", mer_id);
			Fragment idFragment = new Fragment();
			idFragment.setArguments(args);
			manager.beginTransaction().add(idFragment, "mer_idTag").commit();
			// Runs the commit now, so the tagged fragment can be found before the pager creates
			// its pages.
			manager.executePendingTransactions();
		}

		FragPageAdapter adapter = new FragPageAdapter(manager, this, fragments);
		busiPager.setAdapter(adapter);
		busiPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The page listener fires only on changes, so the first tab is colored here by hand.
		selectTab(0);
	}

	/**
	 * 标记当前的tab
	 */
	private void selectTab(int position) {
		int theme = getResources().getColor(R.color.theme_color);
		int black = getResources().getColor(R.color.black);
		// Exactly one tab gets the theme color: position 0 colors infoTab and position 1 colors
		// youhuiTab; any other position leaves both black.
		infoTab.setTextColor(position == 0 ? theme : black);
		youhuiTab.setTextColor(position == 1 ? theme : black);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.infoTab:
			// When the page actually changes, onPageSelected also calls selectTab, so the colors
			// are set twice to the same values.
			busiPager.setCurrentItem(0);
			selectTab(0);
			break;
		case R.id.youhuiTab:
			busiPager.setCurrentItem(1);
			selectTab(1);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 页面统计
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 页面统计
		 */
		MobclickAgent.onPause(this);
	}
}
