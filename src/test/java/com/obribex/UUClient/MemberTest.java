/*
 * Drives the member screens end to end under Robolectric against the backend held in the base
 * class's server field. The flows covered are the personal centre before and after login,
 * registration with a phone verification code, editing profile fields through dialogs, and
 * rebinding the phone number. Each flow clicks real views, then waits for the asynchronous request
 * to surface as a toast or a finishing activity. It then checks the SharedPreferences file where
 * the app keeps the logged-in member. Some checks call the backend directly to confirm the server
 * side, such as a changed password or a refused old session.
 */
package com.obribex.UUClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.obribex.UUClient.common.PreferencesConfig;

public class MemberTest extends AppTest {
	/**
	 * Opens the file PreferencesConfig writes, in mode 0 (MODE_PRIVATE), so assertions see exactly
	 * what the app stored about the member.
	 */
	private static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesConfig.PREFERENCE_FILENAME, 0);
	}

	/**
	 * Replaces the whole text of the view with that id; the id must name an EditText in that
	 * activity or the cast throws.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void personalCentreShowsLoginThenTheMember() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = main.get();
		// Brings up the personal centre; with no member saved yet it must show loginLayout.
		activity.findViewById(R.id.rbtn04).performClick();
		settle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
		// While logged out, the coupon entry opens no screen and only raises a toast asking the
		// user to log in first.
		activity.findViewById(R.id.couponLayout).performClick();
		assertEquals("请登陆后再试", ShadowToast.getTextOfLatestToast());
		// Robolectric records the started intent instead of launching it, so only the target class
		// is checked and the test builds LoginActivity itself next.
		activity.findViewById(R.id.loginBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A fresh LoginActivity takes the place of the one the recorded intent asked for.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.telEdit, PHONE);
		// A wrong password is tried first so the wrong-password toast is seen. The same screen is
		// then reused for the correct password.
		type(login, R.id.passEdit, "wrong");
		login.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.passEdit, PASSWORD);
		login.findViewById(R.id.loginBtn).performClick();
		// Success shows only as the activity finishing; the non-empty mem_seq that follows proves
		// the session was saved.
		waitFor(login::isFinishing);
		assertFalse(saved().getString("mem_seq", "").isEmpty());

		// The pause/resume cycle gives MainActivity its chance to reread the saved member before
		// the logged-in layout and name are checked.
		main.pause().resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.infoLayout).getVisibility());
		assertEquals("小优", ((TextView) activity.findViewById(R.id.username)).getText().toString());
		// Once logged in, the same coupon entry starts MyCouponActivity instead of toasting.
		activity.findViewById(R.id.couponLayout).performClick();
		assertEquals(MyCouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The about page goes out as a url extra; only its path and version query at the end are
		// checked, so the host may be anything.
		activity.findViewById(R.id.aboutLayout).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertTrue(about.getStringExtra("url").endsWith("/index/about?version=1.0"));
	}

	@Test
	public void registersWithTheCodeSentToThePhone() throws Exception {
		RegistActivity activity = Robolectric.setupActivity(RegistActivity.class);
		Button codeBtn = (Button) activity.findViewById(R.id.codeBtn);
		Button regBtn = (Button) activity.findViewById(R.id.regBtn);
		// Requesting a code must disable the code button and turn its label into a countdown
		// ending in the retry text.
		type(activity, R.id.telEdit, "13700000007");
		activity.findViewById(R.id.codeBtn).performClick();
		waitFor(() -> "验证码已发送请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(codeBtn.isEnabled());
		assertTrue(codeBtn.getText().toString().endsWith("秒后重新获取"));

		// With phone and password filled but no code, registration stays disabled. It enables only
		// once the code the server issued for that number is typed.
		type(activity, R.id.passEdit, "pass77");
		assertFalse(regBtn.isEnabled());
		type(activity, R.id.codeEdit, server.verifyCodeFor("13700000007"));
		assertTrue(regBtn.isEnabled());
		// After registering, the activity finishes with the phone and a mem_seq saved, so
		// registration also leaves the member logged in.
		regBtn.performClick();
		waitFor(activity::isFinishing);
		assertEquals("13700000007", saved().getString("mem_phone", ""));
		assertFalse(saved().getString("mem_seq", "").isEmpty());
	}

	/**
	 * Clicks an entry row, takes the latest dialog Robolectric recorded, types into its
	 * dialog_info field and confirms with yesBtn. The click must therefore open the dialog
	 * synchronously.
	 */
	private static void editInDialog(Activity activity, int entry, String value) {
		activity.findViewById(entry).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_info)).setText(value);
		dialog.findViewById(R.id.yesBtn).performClick();
	}

	@Test
	public void settingsChangeNicknameMailPasswordAndLogOut() throws Exception {
		// The seq is kept so that, after logout, the test can show the server no longer accepts
		// it.
		String seq = loggedIn();
		UpdateUserInfoActivity activity = Robolectric.setupActivity(UpdateUserInfoActivity.class);
		// A new nickname must appear both on screen and in the saved mem_name.
		editInDialog(activity, R.id.userLayout, "新昵称");
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("新昵称", ((TextView) activity.findViewById(R.id.username)).getText().toString());
		assertEquals("新昵称", saved().getString("mem_name", ""));

		// Every edit shows the same success toast, so the shadow is reset; otherwise waitFor would
		// pass at once on the previous toast.
		ShadowToast.reset();
		editInDialog(activity, R.id.emailLayout, "new@mail.cn");
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("new@mail.cn", saved().getString("mem_mail", ""));

		ShadowToast.reset();
		editInDialog(activity, R.id.passLayout, "newpass");
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The password change is confirmed on the backend itself: logging in with the new password
		// must answer code 200.
		assertEquals("200", call("login", "mem_phone", PHONE, "password", "newpass").getString("code"));

		// The default x makes the check stricter: mem_seq must be present and empty, not removed.
		// The old seq must also get 401 from the server.
		activity.findViewById(R.id.exitBtn).performClick();
		waitFor(activity::isFinishing);
		assertEquals("", saved().getString("mem_seq", "x"));
		assertEquals("401", call("usercouponlist", "mem_seq", seq).getString("code"));
	}

	@Test
	public void bindPhoneShowsTheNewNumberInSettings() throws Exception {
		loggedIn();
		// Built through a controller so the settings screen can be paused and resumed around the
		// bind flow.
		ActivityController<UpdateUserInfoActivity> settings = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup();
		settings.get().findViewById(R.id.telLayout).performClick();
		assertEquals(BindPhoneActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
		// Paused as if covered by BindPhoneActivity, which is built separately because the
		// recorded intent is not launched.
		settings.pause();

		BindPhoneActivity bind = Robolectric.setupActivity(BindPhoneActivity.class);
		type(bind, R.id.telEdit, "13600000006");
		bind.findViewById(R.id.codeBtn).performClick();
		// The code request is asynchronous, so the test waits until the backend has issued a code
		// for the new number before typing it.
		waitFor(() -> server.verifyCodeFor("13600000006") != null);
		type(bind, R.id.codeEdit, server.verifyCodeFor("13600000006"));
		bind.findViewById(R.id.submitBtn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("13600000006", saved().getString("mem_phone", ""));

		// On resume, telView must show the phone BindPhoneActivity saved rather than the one
		// loaded when the screen was created.
		settings.resume();
		assertEquals("13600000006", ((TextView) settings.get().findViewById(R.id.telView)).getText().toString());
	}
}
