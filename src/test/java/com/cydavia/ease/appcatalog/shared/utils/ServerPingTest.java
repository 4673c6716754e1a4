/*
 * Drives the ServerPing service through sign-in, a screen-on broadcast and an expired login, and
 * judges it only by what reaches the test server. ticks counts "updatetoken" requests in the
 * server's log.jsonl. startPing builds the service from the intent the app itself started, with
 * the tick shortened to one second. Each test therefore polls the log with bounded sleeps instead
 * of waiting on the service. The controller kept in ping is destroyed after each test.
 */
package com.cydavia.ease.appcatalog.shared.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cydavia.EaseServer;
import com.cydavia.Host;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** ServerPing keeps the session alive from sign-in on, and signs in again when the screen comes back on. */
@RunWith(RobolectricTestRunner.class)
public class ServerPingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<ServerPing> ping;

	@After
	public void stop() {
		if (ping != null) {
			ping.destroy();
		}
	}

	/** The retainer ticks the server got, for the token given or for any. */
	private static long ticks(String token) throws Exception {
		File log = new File(EaseServer.state, "log.jsonl");
		// A line counts when it holds the "updatetoken" method and the token. Since every string
		// contains the empty string, ticks("") counts every update request, as the expired-login
		// test relies on.
		return log.exists() ? Files.readAllLines(log.toPath()).stream().filter(l -> l.contains("\"updatetoken\"") && l.contains(token)).count() : 0;
	}

	/** Starts the service Login asked for, with a tick every second instead of every five minutes. */
	private ServerPing startPing(Intent started) {
		// create then startCommand(0, 1) runs onCreate and onStartCommand with start id 1. Later
		// deliveries reuse this same controller with start id 2.
		ping = Robolectric.buildService(ServerPing.class, started.putExtra("retainerTickFreq", 1L)).create().startCommand(0, 1);
		return ping.get();
	}

	@Test
	public void signInStartsTheTickAndScreenOnSignsInAgain() throws Exception {
		Host host = new Host();
		host.signIn("alice", "secret");
		// Sign-in itself must have asked to start ServerPing, with the token and credentials
		// checked below as extras.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServerPing.class.getName(), started.getComponent().getClassName());
		String token = ServerFacade.getloginToken();
		assertEquals(token, started.getStringExtra("loginToken"));
		// The four extras are joined with spaces and compared in one string, so any missing or
		// changed extra shows up in the failure message.
		assertEquals("alice secret " + app.getPackageName() + " 1.0", started.getStringExtra("email") + " " + started.getStringExtra("password")
				+ " " + started.getStringExtra("packname") + " " + started.getStringExtra("version"));
		startPing(started);
		// Waits up to 5 s for two ticks with the first token, which proves the schedule repeats
		// rather than firing once.
		for (int i = 0; i < 50 && ticks(token) < 2; i++) {
			Thread.sleep(100);
		}
		assertTrue(ticks(token) >= 2);

		// the device: the screen comes back on while the card screen is on top
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The shadow ActivityManager reports the signed-in card screen as the top task when the
		// screen-on broadcast is handled.
		task.topActivity = new ComponentName(app, host.current.getClass());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// The receiver runs on the main looper; idling it lets it ask for ServerPing again with
		// the screen-on intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent screenOn = shadowOf(app).getNextStartedService();
		// The default is true, so this passes only when the extra is present and false.
		assertFalse(screenOn.getBooleanExtra("screenOff", true));
		// Robolectric only records started services, so the screen-on intent is delivered by hand
		// to the same running service.
		ping.withIntent(screenOn).startCommand(0, 2);
		// Allows up to 10 s for the new sign-in to replace the stored login token.
		for (int i = 0; i < 100 && token.equals(ServerFacade.getloginToken()); i++) {
			Thread.sleep(100);
		}
		String again = ServerFacade.getloginToken();
		assertNotEquals(token, again);
		// The server must accept the new token together with the stored session random and device
		// SN, answering "1".
		assertEquals("1", ServerFacade.getServerFacade().catalogManager.CpicSSoRequestValidate(again,
				LocalData.getLoginInfoByName(app, "sessionRandom"), "alice", LocalData.getLoginInfoByName(app, "devicesn")));
		// the tick goes on with the new session's token
		for (int i = 0; i < 50 && ticks(again) < 1; i++) {
			Thread.sleep(100);
		}
		assertTrue(ticks(again) >= 1);
	}

	@Test
	public void noTickOnceTheSignInHasExpired() throws Exception {
		EaseServer.start();
		// nobody signed in within the validity period: no last login is stored
		long before = ticks("");
		// The intent carries a token but no last login is stored. The service must send no tick
		// within 2.5 s, about two periods, and shut its executor down.
		ServerPing service = startPing(new Intent(app, ServerPing.class).putExtra("loginToken", "0123456789abcdef"));
		Thread.sleep(2500);
		assertEquals(before, ticks(""));
		// The private field is read by reflection, so renaming or retyping backgroundTaskExecutor
		// breaks this test.
		java.lang.reflect.Field executor = ServerPing.class.getDeclaredField("backgroundTaskExecutor");
		executor.setAccessible(true);
		assertTrue(((ScheduledThreadPoolExecutor) executor.get(service)).isShutdown());
		// the next sign-in starts the tick again
		new Host().signIn("alice", "secret");
		String token = ServerFacade.getloginToken();
		// The new start intent needs the short tick too. The same service instance must resume
		// ticking even though its executor was shut down.
		ping.withIntent(shadowOf(app).getNextStartedService().putExtra("retainerTickFreq", 1L)).startCommand(0, 2);
		for (int i = 0; i < 50 && ticks(token) < 1; i++) {
			Thread.sleep(100);
		}
		assertTrue(ticks(token) >= 1);
	}
}
