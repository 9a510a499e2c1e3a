package com.obribex.UUClient;

import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obribex.UUClient.common.PreferencesConfig;
import com.obribex.UUClient.vo.UserInfo;

/**
 * Base of the tests: a fresh backend stand-in on the loopback port that surefire points the app at,
 * with data made here (one image, c.png): 12 coupons of 3 merchants in 2 industries and 2 areas, one news, one member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ProvinceGeocoder.class)
public abstract class AppTest {
	/**
	 * Must match the one member in testData, or login fails.
	 */
	protected static final String PHONE = "13900000001", PASSWORD = "secret1";
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		// Every test gets its own server on fresh data, so one test's changes never reach another.
		startServer(testData());
	}

	/** Starts the backend stand-in on data. */
	protected void startServer(JSONObject data) throws Exception {
		File dir = Files.createTempDirectory("uu-data").toFile();
		new File(dir, "uploads").mkdir();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "uploads/c.png"));
		File file = new File(dir, "data.json");
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		// The port comes from the backend.port system property, so the server listens where the
		// app sends its requests.
		server = BackendServer.start(file.getPath(), Integer.getInteger("backend.port"));
	}

	/** Starts the backend stand-in again with one record more under key: a copy of its last with these fields. */
	protected void restartWithOneMore(String key, String... fields) throws Exception {
		// Stopped first so the new server can take the same port.
		server.stop();
		JSONObject data = testData();
		JSONArray rows = data.getJSONArray(key);
		// Copied through its text, so setting fields changes only the new row. With "mer_id", "4"
		// on merchants it is a fourth merchant like 电影院.
		JSONObject row = new JSONObject(rows.getJSONObject(rows.length() - 1).toString());
		// Fields come as name, value pairs; an odd count throws on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			row.put(fields[i], fields[i + 1]);
		}
		// Built on fresh testData, so only one extra record exists at a time.
		startServer(data.put(key, rows.put(row)));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static JSONObject testData() throws Exception {
		JSONObject d = new JSONObject();
		d.put("industries", new JSONArray("[{id:'',name:'全部行业',typelist:[]},{id:'1',name:'美食',typelist:[{id:'',name:'全部美食'},{id:'101',name:'火锅'}]},{id:'2',name:'娱乐',typelist:[]}]"));
		d.put("areas", new JSONArray("[{id:'',name:'全部区域',typelist:[]},{id:'1',name:'和平区',typelist:[{id:'',name:'全部和平区'},{id:'11',name:'滨江道'}]},{id:'2',name:'南开区',typelist:[]}]"));
		d.put("belongs", new JSONArray("[{id:'',name:'全部',typelist:[]},{id:'1',name:'促销',typelist:[]},{id:'2',name:'优惠券',typelist:[]}]"));
		d.put("orders", new JSONArray("[{id:'',name:'默认排序'},{id:'1',name:'离我最近'},{id:'2',name:'最新发布'}]"));
		d.put("news", new JSONArray("[{news_id:'1',news_title:'美食节',news_date:'2015-06-01',news_img:'/uploads/n.png',news_sum:'八折',url:'http://127.0.0.1/n'}]"));
		JSONArray merchants = new JSONArray();
		// Columns: name, btype, type, area, district, lat. Only 火锅店 has type 101 and district 11;
		// all latitudes lie above the geocoder's 38.5 split.
		String[][] mers = { { "火锅店", "1", "101", "1", "11", "39.10" }, { "甜品店", "1", "", "2", "", "39.20" }, { "电影院", "2", "", "2", "", "39.30" } };
		for (int i = 0; i < mers.length; i++) {
			merchants.put(new JSONObject().put("mer_id", "" + (i + 1)).put("mer_name", mers[i][0]).put("mer_logo", "/uploads/m.png")
					.put("mer_slogan", mers[i][0] + "口号").put("mer_addr", "地址" + i).put("mer_desc", mers[i][0] + "简介")
					.put("mer_onsale", "九折").put("mer_contact", "王").put("mer_tel", "022-1").put("mer_phone", "1392000000" + i)
					.put("btype", mers[i][1]).put("type", mers[i][2]).put("area", mers[i][3]).put("district", mers[i][4])
					.put("imgs", new JSONArray().put("/uploads/a.png").put("/uploads/b.png"))
					.put("stores", new JSONArray().put(new JSONObject().put("store_id", "" + (i + 1)).put("store_name", mers[i][0] + "总店")
							.put("store_tel", "022-1").put("store_phone", "1").put("store_addr", "街" + i).put("lat", mers[i][5]).put("lng", "117.20"))));
		}
		d.put("merchants", merchants);
		JSONArray coupons = new JSONArray();
		// Coupon i goes to merchant i % 3 + 1: coupons 3, 6, 9 and 12 go to 火锅店. Coupon 1 alone
		// has a url, 3 has one left, 4 has ended.
		for (int i = 1; i <= 12; i++) {
			coupons.put(new JSONObject().put("coupon_id", "" + i).put("mer_id", "" + (i % 3 + 1)).put("coupon_name", "券" + i)
					.put("coupon_sum", "说明" + i).put("coupon_img", "/uploads/c.png").put("coupon_price", "" + (10 * i))
					.put("coupon_type", i == 1 ? "1" : i % 4 == 0 ? "8" : "2").put("belong_id", i % 2 == 0 ? "1" : "2")
					.put("coupon_num", i == 3 ? "1" : "10").put("start_time", "2015-01-01").put("end_time", i == 4 ? "2015-02-01" : "2099-01-01")
					.put("url", i == 1 ? "http://127.0.0.1/ad" : ""));
		}
		d.put("coupons", coupons);
		// The member holds coupons 2 and 4 unused and 5 used.
		d.put("members", new JSONArray().put(new JSONObject().put("mem_phone", PHONE).put("password", PASSWORD).put("mem_name", "小优")
				.put("mem_mail", "a@b.cn").put("coupons", new JSONArray("[{coupon_id:'2',used:false},{coupon_id:'4',used:false},{coupon_id:'5',used:true}]"))));
		return d;
	}

	/** Idles the main looper until cond holds, while the background requests finish. */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Replies from background requests are posted to the main looper and run only when it
			// is idled.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep gives the request threads time to progress between checks.
			Thread.sleep(20);
		}
	}

	/** Idles the main looper for a while, for checks that nothing more arrives. */
	protected static void settle() throws InterruptedException {
		// About 300 ms of idling in 15 rounds.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** A call to the backend as another client would make it. */
	protected JSONObject call(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			// Only values are URL-encoded; names go as written.
			body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/index/" + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(text(conn.getInputStream()));
	}

	/** The page at a url, as a web view would fetch it. */
	protected static String text(String url) throws Exception {
		return text(new URL(url).openStream());
	}

	private static String text(java.io.InputStream stream) {
		try (Scanner in = new Scanner(stream, "UTF-8")) {
			// With \A as the delimiter the whole stream is one token; an empty body throws
			// NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}

	/** The list inside a pull-to-refresh list, once the backend's rows have been set on it. */
	protected static ListView loadedList(android.app.Activity activity, int id) throws InterruptedException {
		// The fragment's view may not exist yet, so both the view and its adapter are waited for.
		waitFor(() -> activity.findViewById(id) != null
				&& ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getAdapter() != null);
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** What a pull on a pull-to-refresh list does when it is let go: it shows it refreshes; down refreshes, up loads more. */
	@SuppressWarnings("unchecked")
	protected static void pull(android.app.Activity activity, int id, boolean up) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(id);
		view.setRefreshing(false);
		// The listener is read from the library's private field by reflection, to call the up or
		// down side directly.
		java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	/** Clicks a row of a list as a tap would. */
	protected static void clickRow(ListView list, int position) {
		// A null convertView builds a fresh row; the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The text of a view in a row of a list. */
	protected static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The list with that id in the pop-up shown last. */
	protected static ListView popupList(int id) {
		// The pop-up opened by the click just before.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Logs the test member in on the backend and saves it as the app does; returns its mem_seq. */
	protected String loggedIn() throws Exception {
		// getString throws if the reply lacks any of these fields.
		JSONObject data = call("login", "mem_phone", PHONE, "password", PASSWORD).getJSONObject("data");
		UserInfo user = new UserInfo();
		user.setMem_seq(data.getString("mem_seq"));
		user.setMem_name(data.getString("mem_name"));
		user.setMem_phone(data.getString("mem_phone"));
		user.setMem_img(data.getString("mem_img"));
		// Must run before a screen opens, so the screen finds a member.
		new PreferencesConfig(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		return user.getMem_seq();
	}

	/** The platform geocoder's answer: one province for any valid point, as a device would give. */
	@Implements(Geocoder.class)
	public static class ProvinceGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Out-of-range points throw, as the platform geocoder does.
			if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
				throw new IllegalArgumentException("latitude or longitude out of range");
			}
			Address address = new Address(Locale.CHINA);
			// Split at latitude 38.5: the stores at 39.10 to 39.30 give 天津市; a point at 30.5 gives
			// 河北省.
			address.setAdminArea(latitude > 38.5 ? "天津市" : "河北省");
			address.setAddressLine(0, address.getAdminArea());
			return Collections.singletonList(address);
		}
	}
}
