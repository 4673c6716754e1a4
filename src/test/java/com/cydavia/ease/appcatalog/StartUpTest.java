/*
 * Runs the launcher chain under Robolectric, from ActivityVideoIndex through the splash screens to
 * Login, and checks each start-up question against what the server answers. serverStore writes
 * store.json into EaseServer.state to shape those answers. Because that file and the JVM's
 * ProxySelector are shared by all tests, restoreStore deletes the file and puts the selector back
 * after every test. refuseNetworkOnTheMainThread installs a selector that throws when a connection
 * opens on the main looper, so the tests that call it fail if network work runs there. Dialogs are
 * read through Host.dialog and answered with host.press, which returns the activity then in front.
 */
package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.telephony.TelephonyManager;

import com.cydavia.EaseServer;
import com.cydavia.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The start's jobs: version check and update, clock check, boot video, companion check, EULA. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	/**
	 * Package name that Host.install marks as installed at a given version, so the splash's
	 * companion check can pass or fail.
	 */
	private static final String COMPANION = "com.turntochild.mycard";

	/** What the server replacement answers to deviceversion, over its data. */
	private Host serverStore(String json) throws Exception {
		Host host = new Host();
		// FileWriter replaces any earlier store.json, so a second call in the same test swaps the
		// answers for the next launch.
		try (FileWriter out = new FileWriter(new File(EaseServer.state, "store.json"))) {
			out.write(json);
		}
		return host;
	}

	/**
	 * Captured once at class load, so restoreStore can put the JVM's own selector back.
	 */
	private static final ProxySelector JVM_SELECTOR = ProxySelector.getDefault();

	/** Android refuses a connection opened on the main thread (the device's part; every connection asks the selector). */
	private static void refuseNetworkOnTheMainThread() {
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Every URL connection asks the default selector for a proxy, so this check sees
				// the thread that opens each connection; off the main looper it answers with no
				// proxy.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					throw new NetworkOnMainThreadException();
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void restoreStore() {
		new File(EaseServer.state, "store.json").delete();
		ProxySelector.setDefault(JVM_SELECTOR);
	}

	private static String dialogText() {
		return Host.dialog() == null ? "" : Host.texts(Host.dialog().getWindow().getDecorView()).toString();
	}

	/** Where the launcher keeps the boot video. */
	private static File bootVideo() throws Exception {
		// VIDEO_FILE_PATH is read by reflection as a static String, so the test deletes and
		// measures the same file the launcher uses.
		java.lang.reflect.Field path = ActivityVideoIndex.class.getDeclaredField("VIDEO_FILE_PATH");
		path.setAccessible(true);
		return new File((String) path.get(null));
	}

	private static Intent last(List<Intent> asked) {
		// Returns the latest intent recorded in host.asked and throws on an empty list.
		return asked.get(asked.size() - 1);
	}

	@Test
	public void launcherReachesLoginThroughTheBootVideoAndSplash() throws Exception {
		Host host = new Host();
		refuseNetworkOnTheMainThread();
		Host.install(COMPANION, "1.0", 0);
		File video = bootVideo();
		// Deleted first, so the launch finds no local video and asks to download it.
		video.delete();
		host.launch(ActivityVideoIndex.class, new Intent());
		// The boot video is not on the device yet: the user agrees to download it, it plays to its end.
		assertTrue(dialogText().contains("需要下载"));
		assertTrue(host.press(AlertDialog.BUTTON_POSITIVE) instanceof Login);
		// The downloaded length becomes the reference that later starts compare the local file
		// with.
		long size = video.length();
		assertTrue(size > 0);
		// Next start: the local copy has the server's size, so it plays without a question.
		assertTrue(host.launch(ActivityVideoIndex.class, new Intent()) instanceof Login);
		// A local copy of another size is downloaded again.
		try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
			// Seven extra bytes make the local size differ from the server's, so the launcher asks
			// again, and the download brings the file back to its size.
			f.setLength(size + 7);
		}
		host.launch(ActivityVideoIndex.class, new Intent());
		assertTrue(dialogText().contains("需要下载"));
		assertTrue(host.press(AlertDialog.BUTTON_POSITIVE) instanceof Login);
		assertEquals(size, video.length());
	}

	@Test
	public void skippingTheBootVideoGoesOnToTheSplash() throws Exception {
		Host host = new Host();
		Host.install(COMPANION, "1.0", 0);
		bootVideo().delete();
		host.launch(ActivityVideoIndex.class, new Intent());
		// The negative button skips the download: Login is still reached, and no file is written.
		assertTrue(host.press(AlertDialog.BUTTON_NEGATIVE) instanceof Login);
		assertFalse(bootVideo().exists());
	}

	@Test
	public void aNewerStoreVersionDownloadsTheStoreAndAsksAndroidToInstallIt() throws Exception {
		// A store version of 2.0 is newer than the 1.0 the version check sends, so an update is
		// offered.
		Host host = serverStore("{\"version\": \"2.0\"}");
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000042");
		host.launch(ActivityVideoIndex.class, new Intent());
		List<String> log = Files.readAllLines(new File(EaseServer.state, "log.jsonl").toPath());
		// The last log line must show the version check carrying the device ID and version 1.0.
		assertTrue(log.get(log.size() - 1).matches(".*version-check.*860000000000042.*\"1.0\".*"));
		assertTrue(dialogText().contains("新的版本"));
		host.press(AlertDialog.BUTTON_POSITIVE);
		host.press(AlertDialog.BUTTON_POSITIVE); // the install question
		// After one positive answer to download and one to install, the installer must have
		// received store.apk.
		host.assertInstallerGot("store.apk");
	}

	@Test
	public void aClockThatDiffersByTheIntervalLeadsToTheDateSettings() throws Exception {
		// The store allows 30 minutes: the device 30 minutes ahead of the server is refused.
		Host host = serverStore("{\"clock_minutes\": -30}");
		host.launch(ActivityVideoIndex.class, new Intent());
		assertTrue(dialogText().contains("服务器时间为"));
		host.press(AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the system date settings, seen as the action of the last
		// intent asked for.
		assertEquals("android.settings.DATE_SETTINGS", last(host.asked).getAction());
		// 29 minutes behind is within the interval: the start goes on to the boot video.
		serverStore("{\"clock_minutes\": 29}");
		host.launch(ActivityVideoIndex.class, new Intent());
		assertFalse(dialogText().contains("服务器时间为"));
		// An answer without the interval ends the start with the server's error, not a lasting progress dialog.
		serverStore("{\"timeinterval\": \"\"}");
		// An empty timeinterval makes the launcher finish, and no dialog is left showing.
		assertTrue(host.launch(ActivityVideoIndex.class, new Intent()).isFinishing());
		assertNull(Host.dialog());
	}

	@Test
	public void theSplashInstallsTheCompanionUnlessItIsThereAtTheServersVersion() throws Exception {
		Host host = new Host();
		// With no companion installed, the splash asks to install it and stays in front after the
		// installer is called.
		Activity splash = host.launch(ActivityCpicSplash.class, new Intent());
		assertTrue(dialogText().contains("我的名片"));
		host.press(AlertDialog.BUTTON_POSITIVE);
		host.assertInstallerGot("mycard.apk");
		assertSame(splash, host.current);
		// Another version installed: the same install question.
		Host.install(COMPANION, "0.9", 0);
		// The controller is kept, so the same instance can later be paused and resumed as when
		// coming back from the installer.
		ActivityController<ActivityCpicSplash> again = Robolectric.buildActivity(ActivityCpicSplash.class).setup();
		host.current = again.get();
		host.settle();
		assertTrue(dialogText().contains("我的名片"));
		// Back from the installer with the server's version: Login.
		Host.install(COMPANION, "1.0", 0);
		// Resuming runs the check again; with version 1.0 now installed, the splash moves on to
		// Login.
		again.pause().resume();
		assertTrue(host.settle() instanceof Login);
	}

	@Test
	public void theEulaIsShownOnceAndDecliningFinishes() throws Exception {
		Host host = new Host();
		Context app = RuntimeEnvironment.getApplication();
		// The controller is kept, so the activity's state can be saved and the instance torn down
		// as in a rotation.
		ActivityController<AppCatalogSplash> turned = Robolectric.buildActivity(AppCatalogSplash.class).setup();
		host.current = turned.get();
		host.settle();
		assertTrue(dialogText().contains("最终用户许可协议"));
		// The device turns: Android rebuilds the managed dialog on the new instance (the run does it: Robolectric
		// does not), with the same text, and accepting it keeps that text's hash.
		Bundle state = new Bundle();
		turned.saveInstanceState(state).pause().stop().destroy();
		// The old dialog is dismissed so that Host.dialog reports the one shown on the new
		// instance.
		Host.dialog().dismiss();
		host.current = Robolectric.buildActivity(AppCatalogSplash.class).setup(state).get();
		// EULA holds the dialog id and is read by reflection; showDialog with it rebuilds the
		// dialog on the new instance.
		java.lang.reflect.Field eula = AppCatalogSplash.class.getDeclaredField("EULA");
		eula.setAccessible(true);
		host.current.showDialog(eula.getInt(null));
		host.settle();
		assertTrue(dialogText().contains("最终用户许可协议"));
		assertTrue(host.press(AlertDialog.BUTTON_POSITIVE) instanceof Login);
		// Accepted: the next start goes straight on.
		assertTrue(host.launch(AppCatalogSplash.class, new Intent()) instanceof Login);
		// Another text than the one accepted is shown again; declining finishes the splash.
		com.cydavia.ease.appcatalog.shared.utils.Utils.eulaAccepted(app, "an older text's hash");
		// A stored hash that differs from the current text's brings the EULA back; the negative
		// button finishes the splash, which stays current.
		Activity splash = host.launch(AppCatalogSplash.class, new Intent());
		host.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		assertSame(splash, host.current);
	}

	@Test
	public void aVideoOnTheDeviceIsCheckedAgainstTheServerOffTheMainThread() throws Exception {
		Host host = new Host();
		refuseNetworkOnTheMainThread();
		// The name product-a.mp4 in the URL matches the file deleted from VIDEO_DOWNLOAD_DIR, so
		// the first launch finds no copy.
		Intent video = new Intent().putExtra("videoUrl", EaseServer.URL + "/video/product-a.mp4");
		new File(ActivityVideo.VIDEO_DOWNLOAD_DIR, "product-a.mp4").delete();
		host.launch(ActivityVideo.class, video);
		// Agreeing downloads the video and finishes the screen; the selector makes this fail if
		// the length check or the download runs on the main thread.
		assertTrue(host.press(AlertDialog.BUTTON_POSITIVE).isFinishing());
		// On the device now at the server's length: it plays without a question.
		ActivityVideo again = (ActivityVideo) host.launch(ActivityVideo.class, video);
		assertNull(Host.dialog());
		// isready equal to 1, with no dialog showing, means the local copy was accepted as is.
		assertEquals(1, again.isready);
	}

	@Test
	public void theEulaHashIsTheTextsSha256() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Map<String, String> eula = com.cydavia.ease.appcatalog.shared.utils.Utils.getEULAText(app);
		byte[] text = eula.get("eula").getBytes("UTF-8");
		byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text);
		// %064x pads the digest to 64 hex digits, so a hash whose first bytes are zero still
		// matches.
		assertEquals(String.format("%064x", new java.math.BigInteger(1, digest)), eula.get("hash"));
		com.cydavia.ease.appcatalog.shared.utils.Utils.eulaAccepted(app, eula.get("hash"));
		eula = com.cydavia.ease.appcatalog.shared.utils.Utils.getEULAText(app);
		// Once the hash is accepted, getEULAText returns no text but still returns a hash.
		assertNull(eula.get("eula"));
		assertNotNull(eula.get("hash"));
	}
}
