/*
 * Drives the signed-in card screen under Robolectric. Each test signs in through Host, then clicks
 * views, presses dialog buttons and lets host.settle run the pending work before it checks views,
 * popups, broadcasts, files or the hand-offs collected in ChildAppStandIn.received. setUp gives
 * every test a fresh Host, the key/value map read from app.conf and an empty received list, so an
 * index such as received.get(0) only sees this test's hand-offs. Most tests call closeNotice
 * first, because the notice popup shown after sign-in stays in front of the card until it is
 * closed. The small helpers read the latest popup window, a web view's last loaded URL and a
 * TextView's text.
 */
package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cydavia.EaseServer;
import com.cydavia.Host;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;
import com.talsaria.xgx.browsertest.R;
import com.turntochild.standin.ChildAppStandIn;
import com.welretor.tools.WelretorTools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The card screen's jobs (issue 5): signed in through Login, the server replacement, the child-app stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardScreenTest {
	/**
	 * Replaced in setUp before every test, so one test's started activities, dialogs and installer
	 * requests never reach the next test.
	 */
	private Host host;
	private Map<String, String> config;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// Expected values such as the content authority, broadcast action, child package and
		// service names come from this map rather than literals, so the tests follow whatever
		// app.conf holds.
		config = LocalData.readConfig(RuntimeEnvironment.getApplication(), "app.conf");
		// received is static and outlives a test, so clearing it here is what lets later checks
		// such as isEmpty() and get(0) trust their result.
		ChildAppStandIn.received.clear();
	}

	@Test
	public void noticesShowOneAfterAnotherThenTheCard() {
		// This account has two notices; each closeNotice call checks the popup that is showing and
		// returns the URL its web view loaded.
		Activity card = host.signIn("carol", "secret3");
		assertEquals(EaseServer.URL + "/notices/1.html", closeNotice(card));
		// While a notice is still open the name field stays empty, which shows the card is only
		// filled after the last notice is closed.
		assertEquals("", text(card, R.id.cds_txtname));
		assertEquals(EaseServer.URL + "/notices/2.html", closeNotice(card));
		assertTrue(card.findViewById(R.id.common_panel4).isShown());
		assertEquals("王五", text(card, R.id.cds_txtname));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void cardFillsTheChannelPanelWithThePhoto() throws Exception {
		// This account's card uses common_panel2 instead of common_panel and puts the name and ID
		// number in the zj_ fields; the photo must end up decoded as a BitmapDrawable.
		Activity card = host.signIn("dave", "secret4");
		assertTrue(card.findViewById(R.id.common_panel2).isShown());
		assertFalse(card.findViewById(R.id.common_panel).isShown());
		assertEquals(Arrays.asList("赵六", "310101198704044567"), Arrays.asList(text(card, R.id.zj_name), text(card, R.id.zj_IDnum)));
		assertTrue(((ImageView) card.findViewById(R.id.user_face)).getDrawable() instanceof BitmapDrawable);
		// A gx card whose credit star is no number shows no stars.
		MyCardInfoDescriptor odd = new MyCardInfoDescriptor();
		odd.setSex("1");
		odd.setCreditStar("4.5");
		((UserAcitivity) card).setIdAndValues("gx", odd);
		// The sex and credit star are set first because setIdAndValues reads both for the "gx"
		// channel; with a star of "4.5" the id_display view must stay hidden.
		assertFalse(card.findViewById(R.id.id_display).isShown());
		// A card answer without a status says so.
		odd.setStatus("");
		// The card-info callback is a private field, so reflection feeds it the descriptor
		// directly; its empty status must make the screen open a dialog that contains the
		// base-data failure text.
		Field loaded = UserAcitivity.class.getDeclaredField("mycardinfocallback");
		loaded.setAccessible(true);
		((IDataTaskCallback<MyCardInfoDescriptor>) loaded.get(card)).onDataLoaded(odd);
		assertNotNull(Host.dialog());
		assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("基础数据获取失败"));
	}

	@Test
	public void otherAppsReadTheLoadedCard() {
		// This account has one notice, so a single closeNotice call brings up the card.
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// The authority comes from config key content_privode; try-with-resources closes the
		// cursor even when an assertion inside fails.
		try (Cursor c = card.getContentResolver().query(Uri.parse("content://" + config.get("content_privode") + "/myCard"), null, null, null, null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("张三", c.getString(c.getColumnIndex("agentName")));
			// Sale channel "10" is one that channelComesFromTheSaleChannel maps to "gx".
			assertEquals("10", c.getString(c.getColumnIndex("saleChannel")));
		}
	}

	@Test
	public void subareaGoesToTheSxtbAppAndItsFile() throws Exception {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// The loop keeps the last broadcast whose action equals yjz_broatcast; if none was sent,
		// preload stays null and the next line fails with a NullPointerException.
		Intent preload = null;
		for (Intent i : shadowOf(card.getApplication()).getBroadcastIntents()) {
			preload = config.get("yjz_broatcast").equals(i.getAction()) ? i : preload;
		}
		assertEquals(config.get("apppackage_sxtb"), preload.getPackage());
		// The "yjz" extra is decrypted with ChildAppStandIn.KEY into JSON, and its params object
		// carries the subarea URL for the child package.
		JSONObject params = new JSONObject(WelretorTools.decrypt(preload.getStringExtra("yjz"), ChildAppStandIn.KEY)).getJSONObject("params");
		assertEquals(EaseServer.URL + "/subarea/east", params.getString("SxtbSubarea"));
		// The same subarea is also written to external storage as "userid,url", so a child app can
		// read it without the broadcast.
		File file = new File(Environment.getExternalStorageDirectory(), "appcatalog/.sxtbSub/MAMsubSxtb.txt");
		assertEquals("alice," + EaseServer.URL + "/subarea/east", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void shortcutsInstallSxtbAndItsDependencyThenOpenIt() throws Exception {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// sxtb is not installed yet, so this shortcut asks first; the positive button sends
		// sxtb.apk to the installer.
		card.findViewById(R.id.btn_reinsure).performClick();
		host.press(AlertDialog.BUTTON_POSITIVE);
		host.assertInstallerGot("sxtb.apk");
		Host.install("com.turntochild.sxtb", "2.1", 21);
		// With sxtb present but its dependency tkk missing, this shortcut only downloads tkk.apk,
		// and nothing is handed to a child app, as the isEmpty check shows.
		card.findViewById(R.id.btn_servicePromise).performClick();
		host.settle();
		host.assertInstallerGot("tkk.apk");
		assertTrue(ChildAppStandIn.received.isEmpty());
		Host.install("com.turntochild.tkk", "3.0", 30);
		// With both packages installed the shortcut hands off. A received entry is "<service name>
		// <json>", so the text after the first space is parsed as the request.
		card.findViewById(R.id.btn_saleachieve).performClick();
		host.settle();
		String got = ChildAppStandIn.received.get(0);
		assertTrue(got.startsWith(config.get("appserver_sxtb") + " "));
		JSONObject code = new JSONObject(got.substring(got.indexOf(' ') + 1));
		JSONObject params = code.getJSONObject("params");
		// The request names the shortcut's business flag, the target package, the user, the
		// calling package and the current login token from ServerFacade, in that order.
		assertEquals(Arrays.asList("mycard_xsyj", "com.turntochild.sxtb", "alice", card.getPackageName(), ServerFacade.getloginToken()),
				Arrays.asList(params.getString("businessparams"), params.getString("turnToApp"), params.getString("userid"),
						params.getString("fromApp"), params.getString("sessionToken")));
		// The child app checks the session it was handed with the server.
		assertEquals("1", post(code.toString()).getJSONObject("result").getString("result"));
	}

	@Test
	public void catalogOpensOrHandsTheSessionToCrm() {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// Without a fromactivity extra, btn_next opens the catalog and finishes the card screen.
		card.findViewById(R.id.btn_next).performClick();
		assertTrue(host.settle() instanceof ActivityAppList);
		assertTrue(card.isFinishing());
		// Started with fromactivity "4", the same button instead hands the session to the service
		// named by appserver_ydcrm.
		Activity fromCrm = host.launch(UserAcitivity.class, new Intent(card, UserAcitivity.class).putExtra("fromactivity", "4"));
		fromCrm.findViewById(R.id.btn_next).performClick();
		host.settle();
		String got = ChildAppStandIn.received.get(0);
		assertTrue(got.startsWith(config.get("appserver_ydcrm") + " "));
		assertTrue(got.contains("\"userid\":\"alice\""));
	}

	@Test
	public void cdsPanelChangesTheMobileNumber() {
		// This account has two notices, so both must be closed before the card panel can be used.
		Activity card = host.signIn("carol", "secret3");
		closeNotice(card);
		closeNotice(card);
		View popup = phonePopup(card, R.id.updatePhone_cds);
		((TextView) popup.findViewById(R.id.edit_update_phone)).setText("13912345678");
		((TextView) popup.findViewById(R.id.second_edit_update_phone)).setText("13912345678");
		// The commit asks for confirmation; after the positive press the new number must be shown
		// in cds_PhoneNum and announced by a toast.
		popup.findViewById(R.id.conmmit).performClick();
		host.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("13912345678", text(card, R.id.cds_PhoneNum));
		assertEquals("手机号码修改成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneNumberMustBeAMobileNumberEnteredTwice() {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		View popup = phonePopup(card, R.id.updatae_moblie_number);
		TextView first = popup.findViewById(R.id.edit_update_phone), second = popup.findViewById(R.id.second_edit_update_phone);
		// A number with second digit 2, a ten-digit number and one starting 154 are each rejected:
		// first_txt shows the error and the second field stays disabled.
		for (String wrong : new String[] {"12912345678", "1391234567", "15412345678"}) {
			first.setText(wrong);
			assertEquals("请输入正确的手机号码！", text(popup, R.id.first_txt));
			assertFalse(second.isEnabled());
		}
		// Once the first field is valid its error text is hidden and the second field can be
		// filled.
		first.setText("13912345678");
		assertFalse(popup.findViewById(R.id.first_txt).isShown());
		// The two numbers differ only in the last digit, which is enough to show the mismatch text
		// and keep the commit button disabled.
		second.setText("13912345679");
		assertEquals("两次输入的不一致，请重新输入！", text(popup, R.id.second_txt));
		assertFalse(popup.findViewById(R.id.conmmit).isEnabled());
		second.setText("13912345678");
		assertTrue(popup.findViewById(R.id.conmmit).isEnabled());
	}

	@Test
	public void underwritingTipsOpenForTheSignedInUser() {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// The tips button opens a popup whose web view loads hbxts_url with the signed-in user as
		// the oprId query value.
		card.findViewById(R.id.HBXTS).performClick();
		host.settle();
		PopupWindow tips = popup(card);
		assertTrue(tips.isShowing());
		assertEquals(config.get("hbxts_url") + "?oprId=alice", loaded(tips, R.id.webView));
	}

	@Test
	public void navigationReloadsTheCardOrGoesHome() {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// The logout button does not sign out; it switches the bottom ViewSwitcher to its second
		// child, where the identity and exit buttons are.
		card.findViewById(R.id.cpic_logout_btn).performClick();
		assertEquals(1, ((ViewSwitcher) card.findViewById(R.id.bottom)).getDisplayedChild());
		// btn_identity starts a fresh UserAcitivity and finishes this one; the new screen shows
		// the agent name with no closeNotice call in between.
		card.findViewById(R.id.btn_identity).performClick();
		Activity again = host.settle();
		assertTrue(again instanceof UserAcitivity && again != card && card.isFinishing());
		assertEquals("张三", text(again, R.id.agent_name));
		again.findViewById(R.id.btn_pre).performClick();
		assertTrue(host.settle() instanceof Login);
	}

	@Test
	public void exitAndBackTwiceSignOutAndClose() {
		Activity card = host.signIn("alice", "secret");
		closeNotice(card);
		// The exit dialog's positive button signs out and ends the process with status 0, which
		// assertExits catches so the checks below can run.
		card.findViewById(R.id.btn_exit).performClick();
		assertExits(() -> host.press(AlertDialog.BUTTON_POSITIVE));
		assertFalse(ServerFacade.getServerFacade().isLoggedIn());
		assertTrue(card.isFinishing());

		card = host.signIn("alice", "secret");
		closeNotice(card);
		// The first back key only warns with a toast and leaves the user signed in; the second one
		// signs out and exits.
		card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次注销用户", ShadowToast.getTextOfLatestToast());
		assertTrue(ServerFacade.getServerFacade().isLoggedIn());
		// card is reassigned above, so the lambda needs this final copy.
		final Activity shown = card;
		assertExits(() -> shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(ServerFacade.getServerFacade().isLoggedIn());
		assertTrue(card.isFinishing());
	}

	@Test
	public void channelComesFromTheSaleChannel() {
		// The activity is built but never created, which is enough because getChanelType is called
		// directly.
		UserAcitivity screen = Robolectric.buildActivity(UserAcitivity.class).get();
		// Each pair is a sale channel and its expected channel type; "99" and null both fall back
		// to "gx". The channel is passed as the assertion message so a failure names its case.
		String[][] cases = {{"10", "gx"}, {"82", "gx"}, {"11", "zt"}, {"20", "zt"}, {"71", "cds"}, {"32", "zj"}, {"53", "zj"}, {"99", "gx"}, {null, "gx"}};
		for (String[] c : cases) {
			assertEquals(c[0], c[1], screen.getChanelType(c[0]));
		}
	}

	@Test
	public void dependenciesInstalledAtTheirVersionAreNotDownloaded() throws Exception {
		UserAcitivity screen = Robolectric.buildActivity(UserAcitivity.class).create().get();
		// tkk is installed at the wanted 3.0, bxgj at 1.0 against a wanted 1.1, and addpeople not
		// at all.
		Host.install("com.turntochild.tkk", "3.0", 30);
		Host.install("com.turntochild.bxgj", "1.0", 10);
		List<DependOnPackagesDescriptor> list = new ArrayList<DependOnPackagesDescriptor>();
		for (String[] d : new String[][] {{"com.turntochild.tkk", "3.0"}, {"com.turntochild.bxgj", "1.1"}, {"com.turntochild.addpeople", "1.0"}}) {
			DependOnPackagesDescriptor app = new DependOnPackagesDescriptor();
			app.setClassname(d[0]);
			app.setEnvironment(d[1]);
			list.add(app);
		}
		// A null entry inserted at index 1 gives tkk, null, bxgj, addpeople, so the check must
		// step over nulls.
		list.add(1, null);
		Method check = UserAcitivity.class.getDeclaredMethod("CheckDependList", List.class);
		check.setAccessible(true);
		// The private method runs on its own daemon thread with a ten-second join, so a loop that
		// never ends fails the test instead of hanging the run.
		Thread run = new Thread(() -> {
			try {
				check.invoke(screen, list);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		run.setDaemon(true);
		run.start();
		run.join(10000);
		assertFalse("the check never ends", run.isAlive());
		// The check edits the list in place: tkk, which is up to date, and the null entry are
		// removed, leaving bxgj then addpeople in their original order.
		assertEquals(Arrays.asList("com.turntochild.bxgj", "com.turntochild.addpeople"), Arrays.asList(list.get(0).getClassname(), list.get(1).getClassname()));
		assertEquals(2, list.size());
	}

	/**
	 * Requires a notice popup to be the latest popup and showing; it records the web view URL,
	 * clicks close and settles so the next notice or the card can appear.
	 */
	private String closeNotice(Activity card) {
		PopupWindow notice = popup(card);
		assertTrue(notice.isShowing());
		String url = loaded(notice, R.id.notifywebView);
		notice.getContentView().findViewById(R.id.txtclose_notify).performClick();
		host.settle();
		return url;
	}

	/**
	 * Clicks the given edit view and returns the content of the popup it opened, for filling in
	 * the phone fields.
	 */
	private View phonePopup(Activity card, int edit) {
		card.findViewById(edit).performClick();
		host.settle();
		return popup(card).getContentView();
	}

	/** Runs what ends the app, with the process's exit stopped so the test can look on. */
	@SuppressWarnings("removal")
	private static void assertExits(Runnable run) {
		// Kept so the finally block can put the earlier manager back even when an assertion fails.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit refuses; its message carries the
		// status, which the catch requires to be 0.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			run.run();
			// fail throws an AssertionError, not a SecurityException, so the catch below does not
			// swallow it.
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static JSONObject post(String request) throws Exception {
		// Posts the request body to the interface endpoint of EaseServer and parses the reply as
		// JSON.
		HttpURLConnection con = (HttpURLConnection) new URL(EaseServer.URL + "/public-ease-sdk.interface.php").openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(request.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// response body.
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	private static PopupWindow popup(Activity a) {
		// Read from the application rather than the activity, so a popup opened by any screen is
		// found.
		return shadowOf(a.getApplication()).getLatestPopupWindow();
	}

	private static String loaded(PopupWindow w, int webView) {
		return shadowOf((WebView) w.getContentView().findViewById(webView)).getLastLoadedUrl();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
