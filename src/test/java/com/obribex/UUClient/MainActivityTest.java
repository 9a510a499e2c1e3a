/*
 * Checks the main activity's tabs: it starts on the home fragment, each tab shows its own screen,
 * a recreated activity keeps the chosen tab, and a first back key only warns.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.obribex.UUClient.fragment.IndexFragment;

public class MainActivityTest extends AppTest {
	@Test
	public void startsOnHomeAndSwitchesTabs() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragContainer) instanceof IndexFragment);
		// Each tab's list is awaited so that its loads finish before the next switch.
		loadedList(activity, R.id.indexList);

		activity.findViewById(R.id.rbtn02).performClick();
		loadedList(activity, R.id.discoveryList);
		activity.findViewById(R.id.rbtn03).performClick();
		loadedList(activity, R.id.businessList);
		activity.findViewById(R.id.rbtn04).performClick();
		settle();
		// No member is saved in this test, so the fourth tab shows its login layout.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
		// The home list is still in the view tree but is hidden.
		assertFalse(activity.findViewById(R.id.indexList).isShown());
	}

	@Test
	public void recreatedActivityKeepsTheChosenTabAlone() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.rbtn03).performClick();
		loadedList(controller.get(), R.id.businessList);
		// After recreate, the merchants tab must still be the one shown.
		MainActivity activity = controller.recreate().get();
		loadedList(activity, R.id.businessList);
		assertTrue(activity.findViewById(R.id.businessList).isShown());
		// the home fragment, hidden, and the merchants fragment
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.fragContainer)).getChildCount());
	}

	@Test
	public void firstBackOnlyWarns() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// onKeyDown returning true means the first back key is consumed rather than finishing the
		// activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
