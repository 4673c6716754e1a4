/*
 * Plays another app that calls the store's CpicAppstoreService through its binder, and checks
 * which screen the store opens. returnToStore builds the JSON params, encrypts them with
 * WelretorTools under a chosen key and calls returnAppstore from a separate thread. It then idles
 * the main looper and takes the next started activity. The tests vary businessparams, the session
 * token and random, and the key. The last test uses reflection to read what the card and catalog
 * screens encrypt for a child app.
 */
package com.elronia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.cydavia.Host;
import com.cydavia.ease.appcatalog.ActivityAppList;
import com.cydavia.ease.appcatalog.Login;
import com.cydavia.ease.appcatalog.UserAcitivity;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.welretor.tools.WelretorTools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app returns to the store through CpicAppstoreService; the test plays that app. */
@RunWith(RobolectricTestRunner.class)
public class CpicAppstoreServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Host host;
	private ICpicAppstoreService service;

	@Before
	public void bind() throws Exception {
		host = new Host();
		// onBind is called directly with the service's action, and asInterface wraps the returned
		// binder as the client interface.
		IBinder binder = Robolectric.buildService(CpicAppstoreService.class, new Intent("com.elronia.ICpicAppstoreService")).create().get()
				.onBind(new Intent("com.elronia.ICpicAppstoreService"));
		service = ICpicAppstoreService.Stub.asInterface(binder);
	}

	/** The other app: encrypts its session and business code with the key the store decrypts with, and calls on a binder thread. */
	private Intent returnToStore(String businessparams, String token, String random, String key) throws Exception {
		JSONObject params = new JSONObject().put("sessionToken", token).put("sessionRandom", random).put("userid", "alice")
				.put("devicesn", LocalData.getLoginInfoByName(app, "devicesn")).put("businessparams", businessparams);
		// The params sit under a "params" key, and the encrypted string is the only argument
		// returnAppstore takes.
		String code = WelretorTools.encrypt(new JSONObject().put("params", params).toString(), key);
		// The call runs on its own thread, as a cross-process binder call would. A failure is
		// rethrown there and ends that thread only; the test fails on the started activity it then
		// checks.
		Thread caller = new Thread(() -> {
			try {
				service.returnAppstore(code);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		caller.start();
		// The join is bounded at 20 s, so a hung call cannot stall the run.
		caller.join(20000);
		// Work the service posted to the main thread runs here, before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when nothing was started, which the wrong-key case expects.
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent returnToStore(String businessparams) throws Exception {
		// Uses the session stored at sign-in and the key the service decrypts with.
		return returnToStore(businessparams, LocalData.getLoginInfoByName(app, "sessionToken"),
				LocalData.getLoginInfoByName(app, "sessionRandom"), "DECRYPT_KEY_PLACEHOLDER");
	}

	@Test
	public void aSignedInUserReturnsToTheCatalog() throws Exception {
		assertTrue(host.signIn("alice", "secret") instanceof UserAcitivity);
		// The service only asks for an activity; the Host launches it so the screen that actually
		// results can be checked.
		Intent back = returnToStore("1");
		// the host starts the activity the service asked for
		assertTrue(host.launch(Class.forName(back.getComponent().getClassName()).asSubclass(Activity.class), back) instanceof ActivityAppList);
		// Returning to the store also stores isBack2App as true in the shared preferences.
		assertTrue(new com.cydavia.ease.appcatalog.cpic.SharePreferenceUtil(app).GetSPData("isBack2App", false));
	}

	@Test
	public void businessparamsRouteAndAnUnknownOrExpiredSessionLeadsToLogin() throws Exception {
		assertTrue(host.signIn("alice", "secret") instanceof UserAcitivity);
		Intent back = returnToStore("0");
		// Both "0" and "4" lead to the card screen, but only "4" passes itself on as the
		// fromactivity extra.
		assertEquals(UserAcitivity.class.getName(), back.getComponent().getClassName());
		assertNull(back.getStringExtra("fromactivity"));
		back = returnToStore("4");
		assertEquals(UserAcitivity.class.getName(), back.getComponent().getClassName());
		assertEquals("4", back.getStringExtra("fromactivity"));
		// "2" and "3" both sign out: Login opens with the CpicAppstoreServiceLogout extra set to
		// "IsOut".
		for (String signOut : new String[] { "2", "3" }) {
			back = returnToStore(signOut);
			assertEquals(Login.class.getName(), back.getComponent().getClassName());
			assertEquals("IsOut", back.getStringExtra("CpicAppstoreServiceLogout"));
		}
		String random = LocalData.getLoginInfoByName(app, "sessionRandom");
		// a token the server does not know (or no longer knows), and the right token with another session's random
		for (String[] session : new String[][] { { "0123456789abcdef", random }, { LocalData.getLoginInfoByName(app, "sessionToken"), "0000" } }) {
			// An unknown token and a mismatched random are treated alike and lead to Login. A code
			// encrypted with another key, checked next, starts nothing.
			back = returnToStore("1", session[0], session[1], "DECRYPT_KEY_PLACEHOLDER");
			assertEquals(Login.class.getName(), back.getComponent().getClassName());
			assertEquals("IsOut", back.getStringExtra("CpicAppstoreServiceLogout"));
		}
		// a code encrypted with another key opens nothing
		assertNull(returnToStore("1", LocalData.getLoginInfoByName(app, "sessionToken"), random, "ENCRYPT_KEY_PLACEHOLDER"));
	}

	/** What a screen's private getencryptCode hands a child app, decrypted with the key given. */
	private static JSONObject handedToChildApp(Activity screen, String key) throws Exception {
		// getencryptCode is private and is found by its name and String parameter, so renaming it
		// or changing its signature breaks this test.
		java.lang.reflect.Method encrypt = screen.getClass().getDeclaredMethod("getencryptCode", String.class);
		encrypt.setAccessible(true);
		return new JSONObject(WelretorTools.decrypt((String) encrypt.invoke(screen, "com.turntochild.ydcrm"), key)).getJSONObject("params");
	}

	@Test
	public void theCardScreenAndTheCatalogHandChildAppsTheSessionUnderTheirKeys() throws Exception {
		Activity card = host.signIn("alice", "secret");
		Activity catalog = host.launch(ActivityAppList.class, new Intent());
		// The card screen and the catalog encrypt under different keys, so each screen is paired
		// with its own key.
		for (Object[] screen : new Object[][] { { card, "ENCRYPT_KEY_PLACEHOLDER" }, { catalog, "ENCRYPTION_KEY_PLACEHOLDER" } }) {
			JSONObject params = handedToChildApp((Activity) screen[0], (String) screen[1]);
			assertEquals(LocalData.getLoginInfoByName(app, "sessionToken"), params.getString("sessionToken"));
			assertEquals(LocalData.getLoginInfoByName(app, "sessionRandom"), params.getString("sessionRandom"));
			assertEquals("alice com.turntochild.ydcrm " + app.getPackageName(),
					params.getString("userid") + " " + params.getString("turnToApp") + " " + params.getString("fromApp"));
		}
		// Decrypting the card screen's code with the catalog's key must throw. The catch takes
		// BadPaddingException from the decrypt, or InvocationTargetException from the reflective
		// call.
		try {
			handedToChildApp(card, "ENCRYPTION_KEY_PLACEHOLDER");
			fail("another key decrypted the code");
		} catch (java.lang.reflect.InvocationTargetException | javax.crypto.BadPaddingException e) {
			// only the key it was encrypted with opens it
		}
	}
}
