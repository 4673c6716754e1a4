/*
 * Drives the Login screen under Robolectric as a user would and checks what each sign-in path
 * leaves behind: the screen reached, the dialog text, and the values LocalData and ServerFacade
 * hold afterwards. Each test gets a fresh Host and a device ID set on the shadow TelephonyManager
 * before any screen starts, so the stored device serial can be compared with SN. Screens start
 * with host.launch, and host.settle returns the activity in front once the pending work has run;
 * dialogText reads whatever dialog Host.dialog reports. The SSO tests set a static SSO URL on
 * EASEConnectionManager and reset it to null in finally, so the setting does not reach later
 * tests.
 */
package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavia.EaseServer;
import com.cydavia.Host;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.LoginTask;
import com.cydavia.sdk.core.EASEConnectionManager;
import com.talsaria.xgx.browsertest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;
import java.util.Date;
import java.util.Map;

/** The sign-in jobs on Login: password, remember me, SSO, the password links, connection info, exit. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * Device ID given to the shadow TelephonyManager; a sign-in must store exactly this value as
	 * devicesn, and the connection dialog must show it.
	 */
	private static final String SN = "860000000000042";
	private final Context app = RuntimeEnvironment.getApplication();
	private Host host;

	@Before
	public void device() throws Exception {
		// Made before the device ID is set and before any screen starts, so every test launches
		// through its own Host.
		host = new Host();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(SN);
	}

	/** Types the name and password and presses the sign-in button, as the user does. */
	private static void type(Activity login, String user, String password) {
		((TextView) login.findViewById(R.id.email)).setText(user);
		((TextView) login.findViewById(R.id.password)).setText(password);
		// Focus moves to the password field before the click, as after typing on a device, so the
		// click runs with that view focused.
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.password));
		login.findViewById(R.id.cpic_login_btn).performClick();
	}

	private static String dialogText() {
		// Returns an empty string, not null, when no dialog shows, so callers can call contains
		// directly and simply get false.
		return Host.dialog() == null ? "" : Host.texts(Host.dialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void aRightPasswordOpensTheCardAndKeepsTheSession() {
		Activity login = host.launch(Login.class, new Intent());
		type(login, "alice", "secret");
		// settle returns the activity left in front once the sign-in work has run; a UserAcitivity
		// there means the password was accepted.
		Activity card = host.settle();
		assertTrue(card instanceof UserAcitivity);
		// Back on Login later, its button signs in again.
		assertTrue(login.findViewById(R.id.cpic_login_btn).isEnabled());
		// The name reaches the card through the extra spelled usename, and the stored session
		// token must equal the one ServerFacade now holds.
		assertEquals("alice", card.getIntent().getStringExtra("usename"));
		assertEquals("alice", LocalData.getLoginInfoByName(app, "loginName"));
		assertEquals(SN, LocalData.getLoginInfoByName(app, "devicesn"));
		assertEquals(ServerFacade.getloginToken(), LocalData.getLoginInfoByName(app, "sessionToken"));
		assertFalse(LocalData.getLoginInfoByName(app, "sessionRandom").isEmpty());
	}

	@Test
	public void aWrongPasswordShowsTheLoginErrorAndAnEmptyFieldIsRefusedAtOnce() {
		Activity login = host.launch(Login.class, new Intent());
		type(login, "alice", "wrong");
		host.settle();
		// The wrong password goes to the server, so settle must run before the error dialog
		// exists.
		assertTrue(dialogText().contains("用户名或密码错误。"));
		// (Robolectric keeps an activity's first managed dialog, where Android builds it anew: a new Login each time.)
		// No request: the refusal shows before anything runs, and the button stays usable.
		type(login = host.launch(Login.class, new Intent()), "alice", "");
		// An empty password is refused before any request, so the dialog is already showing
		// without a settle.
		assertTrue(dialogText().contains("密码不能为空"));
		// A name of one space counts as empty here and gets the empty-name message.
		type(login = host.launch(Login.class, new Intent()), " ", "secret");
		assertTrue(dialogText().contains("用户名不能为空"));
		assertTrue(login.findViewById(R.id.cpic_login_btn).isEnabled());
		// The progress indicator never became visible, which shows that no request started.
		assertNotEquals(View.VISIBLE, login.findViewById(R.id.progressIndicator).getVisibility());
	}

	@Test
	public void loginErrorsShowTheirMessages() {
		// getErrorCodeMap maps server error numbers to message texts; code 14's text carries an
		// ERR: prefix.
		Map<Integer, String> codes = LoginTask.getErrorCodeMap();
		assertEquals("ERR:设备不允许登录。", codes.get(14));
		// Each pair is the error string handed to loginComplete and a text the dialog must
		// contain: code 5's text, the account error, the internet error with an address appended,
		// and an empty string, which falls back to the generic login error message.
		String[][] cases = {{codes.get(5), "用户名或密码错误。"}, {app.getString(R.string.account_error), app.getString(R.string.account_error_message)},
				{app.getString(R.string.internet_error) + " 127.0.0.1", app.getString(R.string.internet_error_message)},
				{"", app.getString(R.string.login_err_message)}};
		// A fresh Login for each case, because Robolectric keeps an activity's first managed
		// dialog and a reused screen would show the first message again.
		for (String[] c : cases) {
			((Login) host.launch(Login.class, new Intent())).loginComplete("alice", "x", c[0]);
			assertTrue(c[0], dialogText().contains(c[1]));
		}
	}

	@Test
	public void rememberMeKeepsTheNameAndTheChoiceForTheNextStart() {
		Activity login = host.launch(Login.class, new Intent());
		((CheckBox) login.findViewById(R.id.remember_me)).setChecked(true);
		// With remember me checked, both the name and the checkbox state are kept for the next
		// Login.
		type(login, "bob", "secret2");
		assertTrue(host.settle() instanceof UserAcitivity);
		login = host.launch(Login.class, new Intent());
		assertEquals("bob", ((TextView) login.findViewById(R.id.email)).getText().toString());
		assertTrue(((CheckBox) login.findViewById(R.id.remember_me)).isChecked());
		((CheckBox) login.findViewById(R.id.remember_me)).setChecked(false);
		// Unchecking and signing in again stores the unchecked state, so the next start shows the
		// box unchecked.
		type(login, "bob", "secret2");
		host.settle();
		login = host.launch(Login.class, new Intent());
		assertFalse(((CheckBox) login.findViewById(R.id.remember_me)).isChecked());
	}

	@Test
	public void theStoredPasswordHoldsForTwelveHours() {
		// Saving with true keeps the password, and readLoginInfo returns it only while last_login
		// is recent enough.
		LocalData.saveLoginInfo(app, "alice", "secret", true);
		assertEquals("secret", LocalData.readLoginInfo(app).get("password"));
		assertFalse(ServerFacade.getServerFacade().isRememberMeExpired());
		long hour = 3600 * 1000L;
		// last_login is written straight into the login_info preferences, in the format
		// getUTCdatetimeAsString produces, to age the saved sign-in: at 11 hours the password is
		// still returned; at 13 hours it is null and isRememberMeExpired turns true.
		app.getSharedPreferences("login_info", 0).edit()
				.putString("last_login", LocalData.getUTCdatetimeAsString(new Date(System.currentTimeMillis() - 11 * hour))).commit();
		assertEquals("secret", LocalData.readLoginInfo(app).get("password"));
		app.getSharedPreferences("login_info", 0).edit()
				.putString("last_login", LocalData.getUTCdatetimeAsString(new Date(System.currentTimeMillis() - 13 * hour))).commit();
		assertNull(LocalData.readLoginInfo(app).get("password"));
		assertTrue(ServerFacade.getServerFacade().isRememberMeExpired());
	}

	@Test
	public void ssoSignsInWithTheTokenOfThePagesRedirect() throws Exception {
		// SSO_URL is static, so the finally block sets it back to null for the tests that follow.
		EASEConnectionManager.setSSO_URL(EaseServer.URL + "/sso/");
		try {
			Activity login = host.launch(Login.class, new Intent());
			WebView page = (WebView) login.findViewById(R.id.ssoWebView);
			assertEquals(EaseServer.URL + "/sso/", shadowOf(page).getLastLoadedUrl());
			// The user signs in on the page, which redirects (what the WebView does on a device).
			HttpURLConnection form = (HttpURLConnection) new URL(EaseServer.URL + "/sso/").openConnection();
			// Redirects are not followed, so the Location header that carries the token can be
			// read as the page's redirect.
			form.setInstanceFollowRedirects(false);
			form.setDoOutput(true);
			form.getOutputStream().write("user=carol&password=secret3".getBytes("UTF-8"));
			String redirect = form.getHeaderField("Location");
			assertTrue(redirect.contains("/pleasewait.php?token="));
			// A token of five characters or fewer is no sign-in.
			shadowOf(page).getWebViewClient().onPageStarted(page, EaseServer.URL + "/pleasewait.php?token=abc12", null);
			// abc12 has five characters, so nothing happens and the same Login stays in front.
			assertSame(login, host.settle());
			// A token the server refuses signs no one in: the app goes back to its start.
			shadowOf(page).getWebViewClient().onPageStarted(page, EaseServer.URL + "/pleasewait.php?token=madeup123", null);
			// madeup123 is long enough to try, but the server refuses it; the app lands on
			// ActivityVideoIndex and no one is logged in.
			assertTrue(host.settle() instanceof ActivityVideoIndex);
			assertFalse(ServerFacade.getServerFacade().isLoggedIn());
			// A new Login is launched, because the refused token moved the app away from the
			// earlier one; the real redirect then signs carol in and stores the device serial.
			page = (WebView) host.launch(Login.class, new Intent()).findViewById(R.id.ssoWebView);
			shadowOf(page).getWebViewClient().onPageStarted(page, redirect, null);
			assertTrue(host.settle() instanceof UserAcitivity);
			assertTrue(ServerFacade.getServerFacade().isLoggedIn());
			assertEquals("carol", LocalData.getLoginInfoByName(app, "loginName"));
			assertEquals(SN, LocalData.getLoginInfoByName(app, "devicesn"));
		} finally {
			EASEConnectionManager.setSSO_URL(null);
		}
	}

	@Test
	public void thePasswordLinksOpenTheirPagesInThePopup() {
		Activity login = host.launch(Login.class, new Intent());
		// Both link targets are read from app.conf under findpasswordurl and changepasswordurl.
		Map<String, String> conf = LocalData.readConfig(app, "app.conf");
		login.findViewById(R.id.passwordfind).performClick();
		// The latest popup is fetched again after each click, since a click may show a new popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		WebView page = (WebView) popup.getContentView().findViewById(R.id.webviewLayout);
		assertEquals(conf.get("findpasswordurl"), shadowOf(page).getLastLoadedUrl());
		popup.getContentView().findViewById(R.id.txtclose).performClick();
		assertFalse(popup.isShowing());
		login.findViewById(R.id.passwordmodify).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		page = (WebView) popup.getContentView().findViewById(R.id.webviewLayout);
		assertEquals(conf.get("changepasswordurl"), shadowOf(page).getLastLoadedUrl());
		// A click on the other link while a page shows opens that link's page.
		login.findViewById(R.id.passwordfind).performClick();
		// Clicking the other link while a page is showing must leave a showing popup loaded with
		// the find-password URL.
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		page = (WebView) popup.getContentView().findViewById(R.id.webviewLayout);
		assertEquals(conf.get("findpasswordurl"), shadowOf(page).getLastLoadedUrl());
		// Closed by a touch outside it (or back), the popup opens again on the next click.
		popup.dismiss();
		// After dismiss, the next click must show a popup again.
		login.findViewById(R.id.passwordfind).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aLongPressOnTheConnectionIconShowsTheConnection() {
		Activity login = host.launch(Login.class, new Intent());
		// A long press, not a click, opens the dialog that lists client version, device serial,
		// local IP and server address.
		login.findViewById(R.id.connectionInfoId).performLongClick();
		String info = dialogText();
		assertTrue(info, info.contains("客户端版本：1.0") && info.contains("设备序列号：" + SN)
				&& info.contains("本机IP：") && info.contains("服务器地址：" + EaseServer.URL));
	}

	@Test
	public void aDataTaskErrorSignsTheUserOut() {
		// The first signed-in card is kept so the end of the test can check that the callback
		// finished it.
		Activity card = host.signIn("alice", "secret");
		// A callback given its screen, or only the application, as a Context.
		for (Context given : new Context[] {card, app}) {
			// Signed in again on each round, because the previous onError signed the user out.
			host.signIn("alice", "secret");
			// An anonymous subclass with an empty onDataLoaded; only the inherited onError is
			// under test.
			new AbstractDataTaskCallback<Object>(given) {
				public void onDataLoaded(Object data) {
				}
			}.onError(new Exception("timeout"));
			assertFalse(ServerFacade.getServerFacade().isLoggedIn());
		}
		// Only the round that gave the card as its Context can finish it; the round with the
		// application Context still signs out.
		assertTrue(card.isFinishing());
	}

	@Test
	public void backTwiceOnLoginSignsOutAndClosesEveryActivity() {
		// Signed in first, so the exit can be shown to sign out and clear sessionToken.
		host.signIn("alice", "secret");
		// An earlier activity stays open beneath Login, so the test can check that the exit closes
		// it as well.
		Activity earlier = host.launch(ActivityCpicSplash.class, new Intent());
		Activity login = host.launch(Login.class, new Intent());
		type(login, "", ""); // a refused attempt first
		// The refusal dialog is closed with its positive button so the back keys reach Login.
		host.press(AlertDialog.BUTTON_POSITIVE);
		// The first back press only shows the exit toast and keeps Login open.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// The app ends its process last: the run stops it there.
		System.setSecurityManager(new SecurityManager() {
			// checkPermission allows everything, so only the exit is stopped: checkExit throws,
			// turning the app's process exit into a SecurityException the test catches.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the app did not end");
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so later tests run without this security manager.
			System.setSecurityManager(null);
		}
		// The second back press must finish every open activity, sign out and leave an empty
		// session token.
		assertTrue(earlier.isFinishing() && login.isFinishing());
		assertFalse(ServerFacade.getServerFacade().isLoggedIn());
		assertEquals("", LocalData.getLoginInfoByName(app, "sessionToken"));
	}

	@Test
	public void deletingTheLoginInfoDropsThePasswordAndItsTime() {
		// deleteLoginInfo drops the password and its time, so remember me counts as expired, but
		// the email is kept.
		LocalData.saveLoginInfo(app, "alice", "secret", true);
		LocalData.deleteLoginInfo(app);
		assertNull(LocalData.readLoginInfo(app).get("password"));
		assertTrue(ServerFacade.getServerFacade().isRememberMeExpired());
		assertEquals("alice", LocalData.readLoginInfo(app).get("email"));
		// A sign-in without remember me keeps no earlier password either.
		LocalData.saveLoginInfo(app, "alice", "secret", true);
		// Saving without remember me after a save with it leaves no password, so the earlier one
		// is not kept.
		LocalData.saveLoginInfo(app, "alice", "", false);
		assertNull(LocalData.readLoginInfo(app).get("password"));
	}

	@Test
	public void aWaitPageWithoutATokenSignsNoOneIn() {
		EASEConnectionManager.setSSO_URL(EaseServer.URL + "/sso/");
		try {
			Activity login = host.launch(Login.class, new Intent());
			WebView page = (WebView) login.findViewById(R.id.ssoWebView);
			// The wait page's URL without a token query must leave the same Login in front.
			shadowOf(page).getWebViewClient().onPageStarted(page, EaseServer.URL + "/pleasewait.php", null);
			assertSame(login, host.settle());
		} finally {
			EASEConnectionManager.setSSO_URL(null);
		}
	}
}
