/*
 * Tests the catalog screen ActivityAppList the way its user works it. open() signs in and launches
 * the screen with the fromPage extra the card screen gives; tests that need packages call
 * Host.install before opening, because install and update marks are worked out when the list
 * loads. Tests then click grid items, popups and buttons, press dialog buttons and settle, and
 * check the installer requests in host.asked, the hand-offs in ChildAppStandIn.received, the
 * server log read by log(), and files on disk. Static state such as ActivityAppList.appAll,
 * needReload and each class's VIDEO_DOWNLOAD_DIR lives on across tests in one JVM, which several
 * tests reset or work around. dropRecordTimes removes the click record files after every test.
 */
package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ViewSwitcher;
import android.net.Uri;
import android.os.Looper;
import android.widget.Adapter;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cydavia.EaseServer;
import com.cydavia.ease.appcatalog.cpic.InstallReceiver;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.welretor.com.tools.xml.CheckAppInfoes;
import com.cydavia.Host;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.turntochild.standin.ChildAppStandIn;
import com.talsaria.xgx.browsertest.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The catalog's jobs (issue 6), each as its user does it: signed in as alice, on ActivityAppList. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	/**
	 * Set by open() or by the test itself; helpers such as settleUntil need it to be set first.
	 */
	private Host host;

	/** Signs alice in and opens the catalog with the intent the card screen gives. */
	private ActivityAppList open() throws Exception {
		host = new Host();
		host.signIn("alice", "secret");
		return (ActivityAppList) host.launch(ActivityAppList.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityAppList.class).putExtra("fromPage", "myCard"));
	}

	@Test
	public void appListShowsFourAppsWithMarksAndTheRestInMore() throws Exception {
		// ydcrm code 12 is older than the server's, so the second app in appAll is marked
		// "update".
		Host.install("com.turntochild.ydcrm", "1.2", 12);
		ActivityAppList list = open();
		GridView grid = list.findViewById(R.id.gridview);
		// Only four apps fit the main grid; the rest are reached through the "more" link, whose
		// popup lists a close item and three apps.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("update", ActivityAppList.appAll.get(1).getUpdateStatus());
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.gicon)).getDrawable());
		View more = list.findViewById(R.id.txtAppmore);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		host.settle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Host.texts(popup.getContentView()).toString(), popup.isShowing());
		assertEquals("[关闭, 题库, 好声音, 公司资讯]", Host.texts(popup.getContentView()).toString());
		// The back key closes it (the popup's own dismiss); "more" videos then shows the videos.
		popup.dismiss();
		list.findViewById(R.id.txtVideomore).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing() && popup.getContentView().findViewById(R.id.gridview_video) != null);
	}

	@Test
	public void aReloadAskedForOnAnotherCatalogScreenRedrawsThisOneOnReturn() throws Exception {
		// needReload is static, and an earlier test may have left it true, which would hide
		// whether this test's click set it.
		ActivityAppList.needReload = false;
		host = new Host();
		host.signIn("alice", "secret");
		// Built through a controller so this first screen can later be paused and resumed as if
		// the user came back to it.
		ActivityController<ActivityAppList> first = Robolectric.buildActivity(ActivityAppList.class, new Intent().putExtra("fromPage", "myCard")).setup();
		host.settle();
		Adapter drawn = ((GridView) first.get().findViewById(R.id.gridview)).getAdapter();
		// The user opens the catalog again (from the card screen), asks there to install 移动CRM, and comes back.
		GridView grid = host.launch(ActivityAppList.class, new Intent().putExtra("fromPage", "myCard")).findViewById(R.id.gridview);
		// The click on the second screen asks to install the CRM app; a new adapter after resume
		// shows the first screen rebuilt its grid.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		host.settle();
		first.pause().resume();
		assertNotSame(drawn, ((GridView) first.get().findViewById(R.id.gridview)).getAdapter());
	}

	@Test
	public void twoAppsOpenedTogetherEachGetTheSessionWhicheverServiceComesFirst() throws Exception {
		Host.install("com.turntochild.tkk", "3.0", 30);
		Host.install("com.turntochild.ydcrm", "1.3", 13);
		ActivityAppList list = open();
		ChildAppStandIn.received.clear();
		// 题库 and 移动CRM, both past their dependency checks, wait for their services.
		DependOnPackagesInfo tkk = new DependOnPackagesInfo();
		tkk.setAppname("com.turntochild.tkk");
		DependOnPackagesInfo crm = new DependOnPackagesInfo();
		crm.setAppname("com.turntochild.ydcrm");
		// Both navigations are started before any service connection is delivered; runOneTask
		// delivers only one pending main-looper task, so the other connection arrives later, and
		// both apps must still receive a session.
		list.navigate2Tkk(tkk);
		list.navigate2CRM(crm);
		Thread.sleep(500);
		// Android connects one of the two services first, then the other.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Thread.sleep(500);
		host.settle();
		assertEquals(ChildAppStandIn.received.toString(), 2, ChildAppStandIn.received.size());
	}

	@Test
	public void videoPlaysAfterDownloadThenFromTheCache() throws Exception {
		ActivityAppList list = open();
		GridView grid = list.findViewById(R.id.gridview2);
		File cached = new File(ActivityVideo.VIDEO_DOWNLOAD_DIR, "product-a.mp4");
		// Deleted so the first play has to download the file.
		cached.delete();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(host.settle() instanceof ActivityVideo);
		// Not on the device yet: the user agrees to download it, then it plays to its end.
		assertTrue(host.press(AlertDialog.BUTTON_POSITIVE).isFinishing());
		assertTrue(cached.length() > 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The second play finds the cached file: no dialog is shown and isready is 1.
		ActivityVideo again = (ActivityVideo) host.settle();
		assertNull(Host.dialog());
		assertEquals(1, again.isready);
		assertTrue(again.isFinishing());
		// The "more" popup lists the other videos.
		list.findViewById(R.id.txtVideomore).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(2, ((GridView) popup.getContentView().findViewById(R.id.gridview_video)).getAdapter().getCount());
	}

	@Test
	public void openingAnInstalledAppInstallsItsDependencyThenHandsItTheSession() throws Exception {
		Host.install("com.turntochild.sxtb", "2.1", 21);
		ActivityAppList list = open();
		GridView grid = list.findViewById(R.id.gridview);
		// 神行太保 needs 题库, which the device lacks: InstallDependApps downloads it for the installer.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		host.settle();
		host.assertInstallerGot("tkk.apk");
		Host.install("com.turntochild.tkk", "3.0", 30);
		ChildAppStandIn.received.clear();
		// With tkk installed the same click opens sxtb: the hand-off goes to its
		// IturnToChildAppService with the user and target package.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		host.settle();
		String got = ChildAppStandIn.received.get(0);
		assertTrue(got, got.startsWith("com.turntochild.sxtb.IturnToChildAppService ") && got.contains("\"turnToApp\":\"com.turntochild.sxtb\"")
				&& got.contains("\"userid\":\"alice\""));
		// The click is logged with package and version name, and a record file holds a line with
		// the user and the app's display name.
		assertTrue(log().contains("\"kind\": \"click\", \"time\"") && log().contains("\"pakageName\": \"com.turntochild.sxtb\", \"appVersion\": \"2.1\""));
		assertTrue(read(new File("sdcard/appcatalog/recordtime").listFiles()[0]).contains("工号：alice\t神行太保"));
	}

	@Test
	public void updatingAnAppDownloadsItForTheInstallerAndLogsTheInstall() throws Exception {
		Host.install("com.turntochild.ydcrm", "1.2", 12);
		ActivityAppList list = open();
		GridView grid = list.findViewById(R.id.gridview);
		// Item 1 is the CRM app, installed at an older version, so the click opens an update
		// dialog naming it; accepting sends ydcrm.apk to the installer.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		host.settle();
		assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).toString().contains("移动CRM"));
		host.press(AlertDialog.BUTTON_POSITIVE);
		host.assertInstallerGot("ydcrm.apk");
		// The device installs it and tells the app; back on the catalog, the install goes to the server.
		Host.install("com.turntochild.ydcrm", "1.3", 13);
		// Android hands PACKAGE_ADDED to the manifest's receiver (which Robolectric does not register).
		new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.turntochild.ydcrm")));
		// Counted before relaunch so the check is exactly one more logged install, however many
		// earlier tests added.
		long before = installs();
		host.launch(ActivityAppList.class, new Intent().putExtra("fromPage", "myCard"));
		assertEquals(log(), before + 1, installs());
		// Later loads of the catalog log it no more.
		host.launch(ActivityAppList.class, new Intent().putExtra("fromPage", "myCard"));
		assertEquals(before + 1, installs());
		// After the logged install the CRM app is no longer marked for update.
		assertEquals("", ActivityAppList.appAll.get(1).getUpdateStatus());
		// A zip resource (好声音's voices) takes the same way and is unpacked instead.
		com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(list, list, "/res/hsy-voice.zip", "好声音", "com.turntochild.hsy", 106,
				false, true, Utils.appActionRsrcMap, "好声音");
		host.press(AlertDialog.BUTTON_POSITIVE);
		Thread.sleep(500);
		host.settle();
		assertEquals("亲，好声音资源包解压好咯!", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "appcatalog/assets").list().length > 0);
	}

	@Test
	public void resourceZipsOfTheAddPeopleAppComeBeforeItOpens() throws Exception {
		Host.install("com.turntochild.addpeople", "1.0", 10);
		// The catalog's download folder, fixed when its class loaded (in an earlier test of this run, maybe).
		String dir = ReflectionHelpers.getStaticField(ActivityAppList.class, "VIDEO_DOWNLOAD_DIR");
		for (String zip : new String[] {"common.zip", "forms.zip"}) {
			// Deleted so the first click has to download both zips before the app can open.
			new File(dir, zip).delete();
		}
		ActivityAppList list = open();
		GridView grid = list.findViewById(R.id.gridview);
		// Item 2 is the addpeople app; the first click only fetches its zips, and the second, once
		// both exist, hands it the session.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		settleUntil(() -> new File(dir, "common.zip").length() > 0 && new File(dir, "forms.zip").length() > 0);
		assertTrue(new File(dir, "common.zip").length() > 0 && new File(dir, "forms.zip").length() > 0);
		ChildAppStandIn.received.clear();
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		host.settle();
		assertTrue(ChildAppStandIn.received.toString(), ChildAppStandIn.received.get(0).contains("\"turnToApp\":\"com.turntochild.addpeople\""));
	}

	@Test
	public void oneKeyUpdateDownloadsEveryAppToInstallOrUpdate() throws Exception {
		Host.install("com.turntochild.ydcrm", "1.2", 12);
		Host.install("com.turntochild.tkk", "3.0", 30);
		ActivityAppList list = open();
		list.findViewById(R.id.install).performClick();
		host.settle();
		java.util.Set<String> files = new java.util.TreeSet<String>();
		// host.asked holds every intent sent to the installer; the TreeSet sorts the file names so
		// the comparison does not depend on download order.
		for (Intent i : host.asked) {
			files.add(new File(i.getData().getPath()).getName());
		}
		// 题库 is up to date and 公司资讯 is a web app.
		assertEquals("[addpeople.apk, bxgj.apk, hsy.apk, sxtb.apk, ydcrm.apk]", files.toString());
	}

	@Test
	public void shortcutsAndWebAppsOpenTheSxtbAppAtTheirPage() throws Exception {
		Host.install("com.turntochild.sxtb", "2.1", 21);
		Host.install("com.turntochild.tkk", "3.0", 30);
		ActivityAppList list = open();
		ChildAppStandIn.received.clear();
		// Each shortcut is settled before the next, so the hand-offs arrive in button order and
		// match the flags below by index.
		for (int id : new int[] {R.id.btn_servicePromise, R.id.btn_reinsure, R.id.btn_next}) {
			list.findViewById(id).performClick();
			host.settle();
		}
		// 公司资讯, a web app in the "more" popup, names its page in the SXTB app.
		list.findViewById(R.id.txtAppmore).performClick();
		GridView more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview_app);
		// Item 2 of the "more" app grid is the web app whose page is opened in the sxtb app.
		more.performItemClick(more.getChildAt(2), 2, 2);
		host.settle();
		assertEquals(4, ChildAppStandIn.received.size());
		String[] flags = {"fwcn", "cxtb", "rmcp", "gszx"};
		for (int i = 0; i < 4; i++) {
			assertTrue(ChildAppStandIn.received.get(i).contains("\"businessparams\":\"" + flags[i] + "\""));
			// Each of the four openings is logged under its business flag as package name, with
			// sxtb's version name 2.1.
			assertTrue(log().contains("\"pakageName\": \"" + flags[i] + "\", \"appVersion\": \"2.1\""));
		}
	}

	@Test
	public void networkPopupShowsTheWifiSwitchesItAndPings() throws Exception {
		// The device model, connected Wi-Fi network, SSID and signal level are all set before the
		// screen opens, since the popup reads them when it fills.
		ShadowBuild.setModel("GT-N8000");
		android.app.Application app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("office");
		shadowOf(info).setRssi(-40);
		WifiManager wifiManager = app.getSystemService(WifiManager.class);
		shadowOf(wifiManager).setConnectionInfo(info);
		ActivityAppList list = open();
		list.findViewById(R.id.connectionInfoId).performClick();
		// Android delivers the (sticky) connectivity broadcast to the receiver the popup registers.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		String texts = Host.texts(popup).toString();
		// An RSSI of -40 must be shown with the strongest signal text.
		assertTrue(texts, texts.contains("当前网络连接类型:WIFI") && texts.contains("office") && texts.contains("网络信号强度:好"));
		popup.findViewById(R.id.wifi_btn).performClick();
		settleUntil(() -> !wifiManager.isWifiEnabled()); // the switch waits two seconds first
		assertFalse(wifiManager.isWifiEnabled());
		// The ping round (app.conf's ping_host, this machine) shows its time after four seconds.
		popup.findViewById(R.id.btn_ping).performClick();
		settleUntil(() -> popup.findViewById(R.id.btn_ping).isEnabled());
		texts = Host.texts(popup).toString();
		assertTrue(texts, texts.contains("当前您的网络情况良好") && texts.contains("Ping 神太服务器响应时间"));
		// Cancel sends the user to the wireless settings, the last intent started.
		popup.findViewById(R.id.btn_cancel).performClick();
		host.settle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, host.asked.get(host.asked.size() - 1).getAction());
	}

	@Test
	public void appListIsSavedToTheMamFileForOtherApps() throws Exception {
		Host.install("com.turntochild.ydcrm", "1.2", 12);
		Host.install("com.turntochild.tkk", "3.0", 30);
		open();
		String dir = ReflectionHelpers.getStaticField(ActivityAppList.class, "VIDEO_DOWNLOAD_DIR");
		String checked = ReflectionHelpers.getStaticField(CheckAppInfoes.class, "VIDEO_DOWNLOAD_DIR");
		// On the device both name one folder; in one test JVM each class fixed its own when it loaded.
		if (!dir.equals(checked)) {
			new File(checked, ".data").mkdirs();
			java.nio.file.Files.copy(new File(dir, ".data/MAMResouce.xml").toPath(), new File(checked, ".data/MAMResouce.xml").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		CheckAppInfoes check = new CheckAppInfoes();
		// The CRM app was installed older (3), tkk up to date (2), and a user the file does not
		// hold gets 0; all seven catalog apps are listed for the signed-in user.
		assertEquals(3, check.isAuthority("com.turntochild.ydcrm", "alice"));
		assertEquals(2, check.isAuthority("com.turntochild.tkk", "alice"));
		assertEquals(0, check.isAuthority("com.turntochild.sxtb", "bob"));
		assertEquals(7, check.getappPackageName(null, "alice").size());
	}

	@Test
	public void navigationAndLeaving() throws Exception {
		ActivityAppList list = open();
		list.findViewById(R.id.btn_identity).performClick();
		// btn_identity starts the card screen but keeps the catalog; btn_pre starts it and
		// finishes the catalog.
		assertEquals(UserAcitivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertFalse(list.isFinishing());
		list.findViewById(R.id.btn_pre).performClick();
		assertEquals(UserAcitivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
		list.findViewById(R.id.cpic_logout_btn).performClick();
		// The logout button only switches the bottom bar to its second child, where the exit
		// button is.
		assertEquals(1, ((ViewSwitcher) list.findViewById(R.id.bottom)).getDisplayedChild());
		list.findViewById(R.id.btn_exit).performClick();
		assertTrue(exits(() -> host.press(AlertDialog.BUTTON_POSITIVE)));
		assertFalse(ServerFacade.getServerFacade().isLoggedIn());
		// Back twice: the first only warns.
		ActivityAppList again = open();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次注销用户", ShadowToast.getTextOfLatestToast());
		assertTrue(exits(() -> again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		assertTrue(again.isFinishing() && !ServerFacade.getServerFacade().isLoggedIn());
	}

	/** Runs r and tells whether it closed the app (System.exit), which the run stops short of. */
	@SuppressWarnings("removal")
	static boolean exits(Runnable r) {
		// The manager allows every permission but refuses any exit, so System.exit surfaces here
		// as a SecurityException instead of ending the run.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			r.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			// Cleared afterwards so the refusal of exits does not reach later tests.
			System.setSecurityManager(null);
		}
	}

	/** Settles until done holds (downloads and waits of the app that outlast one settle), 20 times at most. */
	void settleUntil(java.util.function.BooleanSupplier done) {
		// Stops as soon as done holds, so a condition that is already true costs no settle.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			host.settle();
		}
	}

	static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** How many times the server replacement logged the install of 移动CRM 1.3. */
	static long installs() throws Exception {
		// Counts lines rather than testing for presence, so a second logged install of the same
		// version would show up.
		return log().lines().filter(l -> l.contains("\"kind\": \"install\"") && l.contains("\"pakageName\": \"com.turntochild.ydcrm\", \"appVersion\": \"1.3\"")).count();
	}

	/** What the server replacement logged. */
	static String log() throws Exception {
		// The log is one JSON object per line in log.jsonl under EaseServer.state.
		return read(new File(EaseServer.state, "log.jsonl"));
	}

	@After
	public void dropRecordTimes() {
		// RecordTime writes to "sdcard/..." relative to the working directory (the device's root).
		for (File f : new File("sdcard/appcatalog/recordtime").listFiles() == null ? new File[0] : new File("sdcard/appcatalog/recordtime").listFiles()) {
			f.delete();
		}
	}
}
