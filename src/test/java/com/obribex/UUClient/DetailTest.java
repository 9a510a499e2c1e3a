/*
 * Exercises the detail screens, each started with an explicit intent that carries string extras:
 * the merchant screen's info, store and coupon tabs and its closing before replies arrive, the
 * image pager adapter, the store map, the coupon screen's collect and get buttons with and without
 * a member, and the web page screen.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.MapView;
import com.obribex.UUClient.adapter.page.Busi_info_ImagePagerAdapter;
import com.obribex.UUClient.base.BaseApplication;

public class DetailTest extends AppTest {
	/**
	 * Builds an explicit intent from key and value pairs taken two at a time; an odd count of
	 * strings throws ArrayIndexOutOfBoundsException.
	 */
	private static Intent extras(Class<?> screen, String... pairs) {
		Intent intent = new Intent().setClassName("com.obribex.UUClient", screen.getName());
		for (int i = 0; i < pairs.length; i += 2) {
			intent.putExtra(pairs[i], pairs[i + 1]);
		}
		return intent;
	}

	@Test
	public void merchantTabsShowInfoStoresAndCoupons() throws Exception {
		BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class,
				extras(BusinessDetailActivity.class, "mer_id", "1", "title", "火锅店")).setup().get();
		TextView slogan = (TextView) activity.findViewById(R.id.mer_slogan);
		// The slogan is filled from a background reply, so its text becomes non-empty only once
		// the merchant has loaded.
		waitFor(() -> slogan.getText().length() > 0);
		assertEquals("火锅店口号", slogan.getText().toString());
		assertEquals("火锅店简介", ((TextView) activity.findViewById(R.id.info_desc)).getText().toString());
		ListView stores = (ListView) activity.findViewById(R.id.addrListView);
		assertEquals("火锅店总店", rowText(stores, 0, R.id.store_name));
		clickRow(stores, 0);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocMapActivity.class.getName(), map.getComponent().getClassName());
		// The map intent carries the store's coordinates as the same strings the test data gives.
		assertEquals("39.10", map.getStringExtra("lat"));
		assertEquals("117.20", map.getStringExtra("lng"));

		activity.findViewById(R.id.youhuiTab).performClick();
		waitFor(() -> activity.findViewById(R.id.youhuiListView) != null
				&& ((ListView) activity.findViewById(R.id.youhuiListView)).getAdapter() != null);
		ListView coupons = (ListView) activity.findViewById(R.id.youhuiListView);
		// Merchant 1 owns the coupons whose i % 3 + 1 is 1, that is 3, 6, 9 and 12.
		assertEquals(4, coupons.getAdapter().getCount());
		clickRow(coupons, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiscoveryDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("coupon_id"));
		// Fetching the url the way a web view would shows that the backend serves a page headed
		// with the coupon name.
		assertTrue(text(detail.getStringExtra("url")).contains("<h1>券3</h1>"));
	}

	@Test
	public void merchantDetailClosedBeforeItsRepliesArrive() throws Exception {
		// Merchant 9 is not among the three in the test data.
		for (String id : new String[] { "1", "9" }) { // a merchant, and one that is gone
			synchronized (server) { // the backend answers only once the screen is closed
				Robolectric.buildActivity(BusinessDetailActivity.class,
						extras(BusinessDetailActivity.class, "mer_id", id)).setup().pause().stop().destroy();
			}
			// When no thread named HttpUtils is left, the request has ended; idling then delivers
			// its reply to the destroyed screen.
			waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void imagePagerShowsImagesAddedAfterItIsMade() {
		ArrayList<String> imgs = new ArrayList<String>();
		// The list is still empty here and the image is added afterwards, so getView(0) succeeds
		// only if the adapter reads this same list.
		Busi_info_ImagePagerAdapter adapter = new Busi_info_ImagePagerAdapter(RuntimeEnvironment.getApplication(), imgs, BaseApplication.IMAGE_CACHE);
		imgs.add("/uploads/c.png");
		adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void storeMapCentresOnTheStore() {
		LocMapActivity activity = Robolectric.buildActivity(LocMapActivity.class,
				extras(LocMapActivity.class, "lat", "39.10", "lng", "117.20")).setup().get();
		MapView map = (MapView) activity.findViewById(R.id.mapView);
		// The map's target must match the extras to within 1e-9 degrees.
		assertEquals(39.10, map.getMap().getMapStatus().target.latitude, 1e-9);
		assertEquals(117.20, map.getMap().getMapStatus().target.longitude, 1e-9);
		assertEquals(1, map.getMap().getOverlays().size());
	}

	@Test
	public void couponDetailCollectsAndGetsForAMember() throws Exception {
		String seq = loggedIn();
		DiscoveryDetailActivity activity = Robolectric.buildActivity(DiscoveryDetailActivity.class,
				extras(DiscoveryDetailActivity.class, "url", "http://127.0.0.1/c6", "coupon_id", "6", "title", "券6")).setup().get();
		Button collect = (Button) activity.findViewById(R.id.collectBtn);
		// Settling lets the screen's start-up requests finish before the click.
		settle();
		collect.performClick();
		waitFor(() -> collect.getText().toString().equals("已收藏"));
		assertEquals("1", call("attencoulist", "mem_seq", seq).getJSONObject("data").getString("count"));

		activity.findViewById(R.id.getBtn).performClick();
		waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.getBtn).performClick();
		// The backend refuses a second get of the same coupon.
		waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

		// a second visit reads the collected state from the backend
		DiscoveryDetailActivity again = Robolectric.buildActivity(DiscoveryDetailActivity.class,
				extras(DiscoveryDetailActivity.class, "coupon_id", "6")).setup().get();
		waitFor(() -> ((Button) again.findViewById(R.id.collectBtn)).getText().toString().equals("已收藏"));
	}

	@Test
	public void couponDetailNeedsAMember() throws Exception {
		DiscoveryDetailActivity activity = Robolectric.buildActivity(DiscoveryDetailActivity.class,
				extras(DiscoveryDetailActivity.class, "coupon_id", "6")).setup().get();
		activity.findViewById(R.id.getBtn).performClick();
		// The notice is checked without waiting, so the login check happens before any request.
		assertEquals("请登陆后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageShowsItsTitleAndUrl() {
		WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
				extras(WebPageActivity.class, "url", "http://127.0.0.1/ad", "title", "活动")).setup().get();
		assertEquals("活动", ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
		assertEquals("http://127.0.0.1/ad", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		activity.findViewById(R.id.topLeftbtn).performClick();
		// The top-left button finishes the screen.
		assertEquals(true, activity.isFinishing());
	}
}
