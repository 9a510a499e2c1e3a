/*
 * Checks the three member list screens (taken coupons, followed merchants and collected coupons)
 * after seeding the backend through direct calls. Each test waits for its ListView to receive an
 * adapter, which marks the list request as done. It then reads rows and checks the intent that a
 * row click starts.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyListsTest extends AppTest {
	/**
	 * A list with no adapter has not finished loading, so this polls until the screen sets one.
	 */
	private static ListView loaded(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Takes and consumes the next recorded intent and checks it targets the given screen, so each
	 * click is checked exactly once.
	 */
	private static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void myCouponsShowTheirStateAndOpenTheirPages() throws Exception {
		// Taking coupon 3 adds it to the member's coupons and returns its code, which the use page
		// must show later.
		String seq = loggedIn();
		String code = call("getcoupon", "mem_seq", seq, "coupon_id", "3").getJSONObject("data").getString("coupon");
		MyCouponActivity activity = Robolectric.setupActivity(MyCouponActivity.class);
		ListView list = loaded(activity, R.id.couponList);
		// One expected state badge per row, in the order the backend lists them; row 3 is the
		// coupon just taken.
		int[] tags = { R.drawable.yilingqu, R.drawable.yiguoqi, R.drawable.yishiyong, R.drawable.yilingqu };
		assertEquals(tags.length, list.getAdapter().getCount());
		for (int i = 0; i < tags.length; i++) {
			ImageView tag = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.tagImg);
			// getCreatedFromResId tells which drawable resource the badge image came from.
			assertEquals(tags[i], shadowOf(tag.getDrawable()).getCreatedFromResId());
		}
		assertEquals("40折", rowText(list, 1, R.id.couponname));

		clickRow(list, 0);
		// The page behind the url of row 0 must carry coupon 2's heading.
		assertTrue(text(started(activity, WebPageActivity.class).getStringExtra("url")).contains("<h1>券2</h1>"));
		// Row 3's use button opens the use page, which must show coupon 3 together with the code
		// returned when it was taken.
		list.getAdapter().getView(3, null, list).findViewById(R.id.useBtn).performClick();
		String use = text(started(activity, WebPageActivity.class).getStringExtra("url"));
		assertTrue(use.contains("<h1>券3</h1>") && use.contains("券码：" + code));
	}

	@Test
	public void followedMerchantsOpenTheirDetail() throws Exception {
		// Follows merchant 3 on the backend before the screen loads, so exactly one row is
		// expected.
		call("attenmer", "mem_seq", loggedIn(), "mer_id", "3");
		MyAttentionActivity activity = Robolectric.setupActivity(MyAttentionActivity.class);
		ListView list = loaded(activity, R.id.attentionList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("电影院", rowText(list, 0, R.id.mer_name));
		clickRow(list, 0);
		assertEquals("3", started(activity, BusinessDetailActivity.class).getStringExtra("mer_id"));
	}

	@Test
	public void collectedCouponsOpenTheirDetail() throws Exception {
		// Collects coupon 7 on the backend first; its row must open the detail with both the id
		// extra and a url to its page.
		call("attencou", "mem_seq", loggedIn(), "coupon_id", "7");
		MyStoreActivity activity = Robolectric.setupActivity(MyStoreActivity.class);
		ListView list = loaded(activity, R.id.mystoreList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("券7", rowText(list, 0, R.id.itemtitle));
		clickRow(list, 0);
		Intent detail = started(activity, DiscoveryDetailActivity.class);
		assertEquals("7", detail.getStringExtra("coupon_id"));
		assertTrue(text(detail.getStringExtra("url")).contains("<h1>券7</h1>"));
	}
}
