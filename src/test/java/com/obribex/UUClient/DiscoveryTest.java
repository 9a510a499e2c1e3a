/*
 * Tests the discovery tab, opened by rbtn02: the coupon list loads ten a page, the industry
 * pop-ups filter it, pulls page it or restart it, and with the backend stopped a filter tap gives
 * a notice and leaving is quiet.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DiscoveryTest extends AppTest {
	private MainActivity activity;

	private ListView openTab() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.rbtn02).performClick();
		return loadedList(activity, R.id.discoveryList);
	}

	/** The coupons shown, less the pull-to-refresh header and footer. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - 2;
	}

	@Test
	public void industryAndSubTypeFilterTheList() throws Exception {
		ListView list = openTab();
		// Ten of the twelve coupons make up the first page.
		assertEquals(10, rows(list));
		activity.findViewById(R.id.industry_all).performClick();
		clickRow(popupList(R.id.lv1), 1);
		// The choice is industry 美食, then sub-type 火锅, type 101, which only merchant 1 holds; its
		// coupons are 3, 6, 9 and 12.
		clickRow(popupList(R.id.lv2), 1);
		waitFor(() -> rows(list) == 4);
		assertEquals("火锅", ((TextView) activity.findViewById(R.id.industry)).getText().toString());
		for (int position = 1; position <= 4; position++) {
			assertEquals("火锅店", rowText(list, position, R.id.itemtype));
		}
	}

	@Test
	public void pullUpLoadsTheNextPageAndPullDownStartsAgain() throws Exception {
		ListView list = openTab();
		pull(activity, R.id.discoveryList, true);
		// The second page holds the remaining two.
		waitFor(() -> rows(list) == 12);
		// Coupon 13 copies coupon 12, so it also belongs to merchant 1.
		restartWithOneMore("coupons", "coupon_id", "13");
		pull(activity, R.id.discoveryList, false);
		// A pull-down goes back to the first page of ten.
		waitFor(() -> rows(list) == 10);
		// the coupon added since is on the next page
		pull(activity, R.id.discoveryList, true);
		// The second page now brings three coupons, for 13 in all.
		waitFor(() -> rows(list) == 13);

		clickRow(list, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(rowText(list, 1, R.id.itemtitle), started.getStringExtra("title"));
	}

	@Test
	public void backendDownFilterTapSaysSoAndLeavingIsQuiet() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Stopping the backend after setup makes the tab's filter request fail.
		server.stop();
		activity.findViewById(R.id.rbtn02).performClick();
		settle();
		activity.findViewById(R.id.industry_all).performClick();
		settle();
		assertEquals("筛选条件未加载，请稍后再试", ShadowToast.getTextOfLatestToast());
		// the screen is left before the reply comes
		pull(activity, R.id.discoveryList, false);
		controller.pause().stop().destroy();
		settle();
	}
}
