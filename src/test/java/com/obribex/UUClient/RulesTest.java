/*
 * Checks rules the screens rely on, one at a time. Each listed analysis parser must read an error
 * reply's code and message and throw on a success reply missing its keys. Filter adapters must
 * colour only the chosen row, and looping image pagers must map a position onto their image list.
 * The remaining checks cover coupon rows marking discounts, the saved member being cleared on
 * logout, and a failed request being reported as a toast. Adapters are driven directly through
 * getView with a throwaway FrameLayout parent.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.obribex.UUClient.adapter.IndustryAdapter;
import com.obribex.UUClient.adapter.MyCouponAdapter;
import com.obribex.UUClient.adapter.SortAdapter;
import com.obribex.UUClient.adapter.SubItemAdapter;
import com.obribex.UUClient.adapter.page.Busi_info_ImagePagerAdapter;
import com.obribex.UUClient.adapter.page.ImagePagerAdapter;
import com.obribex.UUClient.analysis.Busi_InfoAnalysis;
import com.obribex.UUClient.analysis.Busi_YouhuiAnalysis;
import com.obribex.UUClient.analysis.BusinessAnalysis;
import com.obribex.UUClient.analysis.DiscoveryAnalysis;
import com.obribex.UUClient.analysis.DiscoveryDetailAnalysis;
import com.obribex.UUClient.analysis.IndexAnalysis;
import com.obribex.UUClient.analysis.MyAttentionAnalysis;
import com.obribex.UUClient.analysis.MyCouponAnalysis;
import com.obribex.UUClient.analysis.MyStoreAnalysis;
import com.obribex.UUClient.common.ConnectionValue;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List;
import com.obribex.UUClient.vo.Discovery_ScreenVo_List_typelist;
import com.obribex.UUClient.vo.IndexTopImg_Newslist;
import com.obribex.UUClient.vo.MyCouponListVo;
import com.obribex.UUClient.vo.UserInfo;
import cn.trinea.android.common.service.impl.ImageCache;

/** The rules the jobs rest on; no backend runs here. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * The Robolectric application inflates adapter rows and opens the preferences file.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Lets parser methods with different result types and a checked JSONException share one list.
	 */
	private interface Parse {
		Object parse(String json) throws JSONException;
	}

	@Test
	public void everyAnalysisReadsTheErrorMessageAndRefusesAMissingKey() throws Exception {
		List<Parse> parsers = Arrays.asList(json -> new Busi_InfoAnalysis().analysisBusiInfo(json),
				json -> new Busi_YouhuiAnalysis().analysisYouHui(json), json -> new BusinessAnalysis().analysisBusi(json),
				json -> new DiscoveryAnalysis().screenAnalysis(json), json -> new DiscoveryAnalysis().infoArrAnalysis(json),
				json -> new DiscoveryDetailAnalysis().analysisDiscDetail(json), json -> new IndexAnalysis().analysisIndexArr(json),
				json -> new IndexAnalysis().analysisTopImg(json), json -> new MyAttentionAnalysis().analysisAttention(json),
				json -> new MyCouponAnalysis().analysisCoupon(json), json -> new MyStoreAnalysis().analysisMyStore(json));
		for (Parse parser : parsers) {
			// An error reply carries only code and message. Each parser must still return an
			// object holding both, read by reflection because the list types results as Object.
			Object vo = parser.parse("{\"code\":\"401\",\"message\":\"请先登录\"}");
			assertEquals("401", vo.getClass().getMethod("getCode").invoke(vo));
			assertEquals("请先登录", vo.getClass().getMethod("getMessage").invoke(vo));
			try {
				// A 200 reply whose data is an empty object must throw JSONException; a returned
				// value fails the test.
				parser.parse("{\"code\":\"200\",\"data\":{}}");
				fail("a missing key is refused: " + vo.getClass());
			} catch (JSONException expected) {
			}
		}
	}

	private int colourOf(BaseAdapter adapter, int position) {
		// Inflates a new row (null convertView) and reads the text colour of its name label.
		return ((TextView) adapter.getView(position, null, new FrameLayout(context)).findViewById(R.id.name)).getCurrentTextColor();
	}

	@Test
	public void filterAdaptersColourOnlyTheChosenRow() {
		// The two colours expected for the chosen row and for all others.
		int theme = context.getResources().getColor(R.color.theme_color);
		int black = context.getResources().getColor(R.color.black);
		ArrayList<Discovery_ScreenVo_List> groups = new ArrayList<Discovery_ScreenVo_List>();
		ArrayList<Discovery_ScreenVo_List_typelist> types = new ArrayList<Discovery_ScreenVo_List_typelist>();
		ArrayList<HashMap<String, String>> orders = new ArrayList<HashMap<String, String>>();
		// Items are left blank because these checks depend only on which position is chosen.
		for (int i = 0; i < 2; i++) {
			groups.add(new Discovery_ScreenVo_List());
			types.add(new Discovery_ScreenVo_List_typelist());
			orders.add(new HashMap<String, String>());
		}
		// The third argument is the chosen position: 1 colours the second row, and
		// updateChoosed(0) moves the colour to the first.
		IndustryAdapter industry = new IndustryAdapter(context, groups, 1);
		assertEquals(Arrays.asList(black, theme), Arrays.asList(colourOf(industry, 0), colourOf(industry, 1)));
		industry.updateChoosed(0);
		assertEquals(Arrays.asList(theme, black), Arrays.asList(colourOf(industry, 0), colourOf(industry, 1)));

		// A chosen index of 99, past both rows, must leave both black.
		SubItemAdapter none = new SubItemAdapter(context, types, 99);
		assertEquals(Arrays.asList(black, black), Arrays.asList(colourOf(none, 0), colourOf(none, 1)));
		SubItemAdapter second = new SubItemAdapter(context, types, 1);
		assertEquals(Arrays.asList(black, theme), Arrays.asList(colourOf(second, 0), colourOf(second, 1)));

		// Starting at 0 and moving to 1 checks that updateChoosed both colours the new row and
		// clears the old one.
		SortAdapter sort = new SortAdapter(context, orders, 0);
		sort.updateChoosed(1);
		assertEquals(Arrays.asList(black, theme), Arrays.asList(colourOf(sort, 0), colourOf(sort, 1)));
	}

	@Test
	public void loopingPagersWrapToTheImageOfThePosition() {
		// Records the requested urls instead of loading them, so the position-to-image mapping is
		// checked with no network.
		final List<String> loaded = new ArrayList<String>();
		ImageCache cache = new ImageCache() {
			@Override
			public void get(String url, ImageView view) {
				loaded.add(url);
			}
		};
		ArrayList<IndexTopImg_Newslist> news = new ArrayList<IndexTopImg_Newslist>();
		for (String img : new String[] { "/a.png", "/b.png", "/c.png" }) {
			IndexTopImg_Newslist item = new IndexTopImg_Newslist();
			item.setNews_img(img);
			news.add(item);
		}
		// With looping on, the banner reports Integer.MAX_VALUE pages so it can be swiped without
		// end.
		ImagePagerAdapter banner = new ImagePagerAdapter(context, news, cache).setInfiniteLoop(true);
		assertEquals(Integer.MAX_VALUE, banner.getCount());
		// Position 4 over 3 images wraps to 4 % 3 = 1, the second image /b.png.
		banner.getView(4, null, new FrameLayout(context));
		Busi_info_ImagePagerAdapter pictures = new Busi_info_ImagePagerAdapter(context,
				new ArrayList<String>(Arrays.asList("/a.png", "/b.png", "/c.png")), cache).setInfiniteLoop(true);
		// Position 8 wraps to 8 % 3 = 2, the third image /c.png.
		pictures.getView(8, null, new FrameLayout(context));
		// Both adapters must prefix the stored path with ConnectionValue.BASE_URL. The list
		// holding exactly these two urls also shows that neither getView requested any other
		// image.
		assertEquals(Arrays.asList(ConnectionValue.BASE_URL + "/b.png", ConnectionValue.BASE_URL + "/c.png"), loaded);
	}

	@Test
	public void myCouponRowShowsDiscountsWithTheirMark() {
		ArrayList<MyCouponListVo> coupons = new ArrayList<MyCouponListVo>();
		// Both rows have price 9. Type 8 must show the discount mark with couponImg visible, and
		// type 2 the bare price with the image hidden.
		for (String type : new String[] { "8", "2" }) {
			MyCouponListVo coupon = new MyCouponListVo();
			coupon.setCoupon_type(type);
			coupon.setCoupon_price("9");
			coupons.add(coupon);
		}
		MyCouponAdapter adapter = new MyCouponAdapter(context, coupons);
		View discount = adapter.getView(0, null, new FrameLayout(context));
		View cash = adapter.getView(1, null, new FrameLayout(context));
		assertEquals("9折", ((TextView) discount.findViewById(R.id.couponname)).getText().toString());
		assertEquals("9", ((TextView) cash.findViewById(R.id.couponname)).getText().toString());
		assertEquals(View.VISIBLE, discount.findViewById(R.id.couponImg).getVisibility());
		// INVISIBLE rather than GONE keeps the image's space in the cash row.
		assertEquals(View.INVISIBLE, cash.findViewById(R.id.couponImg).getVisibility());
	}

	@Test
	public void savedUserIsClearedOnLogOut() {
		// saveUserInfo must write the member under the PreferencesConfig keys, read back here from
		// the same file.
		UserInfo user = new UserInfo();
		user.setMem_seq("s1");
		user.setMem_name("小优");
		user.setMem_phone("13900000001");
		new PreferencesConfig(context).saveUserInfo(user);
		SharedPreferences saved = context.getSharedPreferences(PreferencesConfig.PREFERENCE_FILENAME, 0);
		assertEquals("s1", saved.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, ""));
		assertEquals("小优", saved.getString(PreferencesConfig.PREFERENCE_MEM_NAME, ""));
		// After clearUserInfo the keys must remain with empty values, since the x default would
		// come back if they were removed.
		PreferencesConfig.clearUserInfo(context);
		assertEquals("", saved.getString(PreferencesConfig.PREFERENCE_MEM_SEQ, "x"));
		assertEquals("", saved.getString(PreferencesConfig.PREFERENCE_MEM_PHONE, "x"));
	}

	@Test
	public void aFailedRequestIsShownAsAToast() throws Exception {
		// Nothing here starts a backend, so MainActivity's startup request fails and must surface
		// as the network-failure toast.
		Robolectric.setupActivity(MainActivity.class);
		AppTest.waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
	}
}
