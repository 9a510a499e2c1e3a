package com.obribex.UUClient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The start command, not a test (surefire leaves it out of the default run):
 * mvn -q test -Dtest=StartApp [-Dstart.data=path/to/data.json]
 * Starts the backend stand-in on loopback with the sample data, launches MainActivity under
 * Robolectric and prints what the home screen shows. The platform geocoder is AppTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ProvinceGeocoder.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// When backend.port is unset, Integer.getInteger gives null, and that null is what is
		// passed on.
		BackendServer server = BackendServer.start(System.getProperty("start.data", "stubs/server/sample-data.json"),
				Integer.getInteger("backend.port"));
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The rows sit in the android.R.id.list view inside indexList, not in indexList
			// itself.
			ListView list = (ListView) activity.findViewById(R.id.indexList).findViewById(android.R.id.list);
			AppTest.waitFor(() -> list.getAdapter() != null);
			// Runs the posted main-thread work, so locView and the rows are filled in before
			// printing.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("首页 " + ((TextView) activity.findViewById(R.id.locView)).getText());
			ListAdapter rows = list.getAdapter();
			// after the pull-to-refresh header comes the banner, then the coupons
			for (int i = list.getHeaderViewsCount() + 1; i < rows.getCount() - list.getFooterViewsCount(); i++) {
				View row = rows.getView(i, null, list);
				System.out.println(text(row, R.id.itemtitle) + "  " + text(row, R.id.itemprice) + "  " + text(row, R.id.itemtype));
			}
		} finally {
			// Stopping in finally frees the server even when waiting for the list fails.
			server.stop();
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
