/*
 * Checks the home tab: it lists the banner and all twelve coupons, replaces the pictures' default
 * logo, shows a province, saves the device's last GPS fix, opens a web page or a coupon detail by
 * row, and stays quiet when it is left before a failed reply arrives.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.vo.Discovery_ArrItem;
import com.obribex.UUClient.widget.AutoScrollViewPager;

public class HomeTest extends AppTest {
	@Test
	public void showsCouponsBannerAndProvinceAndSavesTheFix() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// This saved point differs from the device fix, so the test can tell the two apart.
		new PreferencesConfig(app).saveLatLng("30.5", "114.3");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.1);
		fix.setLongitude(117.2);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = loadedList(activity, R.id.indexList);
		TextView province = (TextView) activity.findViewById(R.id.locView);
		waitFor(() -> province.getText().length() > 0);
		// The geocoder shadow answers 河北省 for latitudes up to 38.5 and 天津市 above that, so this
		// name comes from the saved 30.5, not from the fix at 39.1.
		assertEquals("河北省", province.getText().toString());
		// the pull-to-refresh header and footer, the banner and the 12 coupons
		assertEquals(15, list.getAdapter().getCount());
		// Row 1 holds the banner, after the header in row 0.
		AutoScrollViewPager banner = (AutoScrollViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.index_topView);
		assertTrue(banner.getAdapter().getCount() > 0);
		ImageView picture = (ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.itemimg);
		// Rows start with default_logo and change once the image has loaded.
		waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_logo);

		SharedPreferences saved = app.getSharedPreferences(PreferencesConfig.PREFERENCE_FILENAME, 0);
		// The new fix replaces the saved point and is stored as the strings "39.1" and "117.2".
		assertEquals("39.1", saved.getString(PreferencesConfig.PREFERENCE_LAT, ""));
		assertEquals("117.2", saved.getString(PreferencesConfig.PREFERENCE_LNG, ""));
	}

	@Test
	public void rowOpensWebPageOrCouponDetail() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = loadedList(activity, R.id.indexList);
		// Runs from row 2 to the last coupon, skipping the header, the banner and the footer.
		for (int position = 2; position < list.getAdapter().getCount() - 1; position++) {
			String title = rowText(list, position, R.id.itemtitle);
			assertEquals(title, ((Discovery_ArrItem) list.getItemAtPosition(position)).getCoupon_name());
			// Coupon 1 has a url and opens the web page; coupon 2 has none and opens the coupon
			// detail.
			if (title.equals("券1") || title.equals("券2")) {
				clickRow(list, position);
				Intent started = shadowOf(activity).getNextStartedActivity();
				assertEquals(title, started.getStringExtra("title"));
				if (title.equals("券1")) {
					assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
					assertEquals("http://127.0.0.1/ad", started.getStringExtra("url"));
				} else {
					assertEquals(DiscoveryDetailActivity.class.getName(), started.getComponent().getClassName());
					assertEquals("2", started.getStringExtra("coupon_id"));
				}
			}
		}
	}

	@Test
	public void leavingBeforeAFailedReplyComesIsQuiet() throws Exception {
		server.stop();
		// The activity is stopped and destroyed without ever resuming.
		Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();
		settle();
	}
}
