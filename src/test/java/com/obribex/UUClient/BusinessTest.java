package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BusinessTest extends AppTest {
	private MainActivity activity;

	private ListView openTab() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.rbtn03).performClick();
		ListView list = loadedList(activity, R.id.businessList);
		// the list loads twice: once its filters are read and on resume
		settle();
		return list;
	}

	@Test
	public void areaFilterAndSortReloadTheList() throws Exception {
		ListView list = openTab();
		// Row 0 is the pull-to-refresh header, so row 1 is the first merchant.
		assertEquals("火锅店", rowText(list, 1, R.id.mer_name));
		activity.findViewById(R.id.city_all).performClick();
		// Area row 2 is 南开区, area id 2, which 甜品店 and 电影院 hold; those two merchants plus the
		// header and footer make the count of 4.
		clickRow(popupList(R.id.lv1), 2);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("甜品店", rowText(list, 1, R.id.mer_name));
		assertEquals("电影院", rowText(list, 2, R.id.mer_name));
		// no fix saved yet: the default location lies beside these stores
		assertTrue(Double.parseDouble(rowText(list, 1, R.id.distance).replace("km", "")) < 10);

		activity.findViewById(R.id.sortway_all).performClick();
		// Sort row 2 is the third order entry, 最新发布, which puts 电影院 first.
		clickRow(popupList(R.id.sortListView), 2);
		waitFor(() -> rowText(list, 1, R.id.mer_name).equals("电影院"));

		// a merchant added since shows when the list is pulled down
		restartWithOneMore("merchants", "mer_id", "4", "mer_name", "新影院");
		pull(activity, R.id.businessList, false);
		waitFor(() -> rowText(list, 1, R.id.mer_name).equals("新影院"));
	}

	@Test
	public void backendDownTapsAndPullsSaySoAndEnd() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Stopping the backend after setup makes the tab's own requests fail while the activity
		// already exists.
		server.stop();
		activity.findViewById(R.id.rbtn03).performClick();
		settle();
		activity.findViewById(R.id.industry_all).performClick();
		settle();
		assertEquals("筛选条件未加载，请稍后再试", ShadowToast.getTextOfLatestToast());
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.businessList);
		pull(activity, R.id.businessList, true);
		// Each pull must stop refreshing even though its request fails.
		waitFor(() -> !view.isRefreshing());
		pull(activity, R.id.businessList, false);
		waitFor(() -> !view.isRefreshing());
		// the screen is left before the reply comes
		pull(activity, R.id.businessList, false);
		controller.pause().stop().destroy();
		settle();
	}

	@Test
	public void rowNeedsALoggedInMember() throws Exception {
		ListView list = openTab();
		clickRow(list, 1);
		assertEquals("请登陆后再试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void followMarkFollowsAndRowOpensTheMerchant() throws Exception {
		String seq = loggedIn();
		ListView list = openTab();
		// Row 2 is 甜品店, mer_id 2. The mark is read from a freshly built row view, so the wait sees
		// the adapter's updated state.
		list.getAdapter().getView(2, null, list).findViewById(R.id.attention).performClick();
		waitFor(() -> shadowOf(((ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.attention)).getDrawable())
				.getCreatedFromResId() == R.drawable.attention_yes);
		// The backend now lists one followed merchant for this member.
		assertEquals("1", call("attenmerlist", "mem_seq", seq).getJSONObject("data").getString("count"));

		clickRow(list, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BusinessDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("mer_id"));
		assertEquals("甜品店", started.getStringExtra("title"));
	}
}
