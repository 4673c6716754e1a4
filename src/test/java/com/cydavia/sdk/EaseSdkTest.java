/*
 * Calls EASECatalogManager against the local EaseServer and checks the values the server's fixture
 * data gives back. signIn runs before each test: it starts the server, logs in with a fixed device
 * SN and keeps the session and token that the calls then pass. The tests cover login and the
 * device ID, the catalog queries, Java serialization of a descriptor and the store calls. They
 * also cover the error paths: a server error code, the empty or null fallback on HTTP failure, and
 * a failure callback that fires exactly once.
 */
package com.cydavia.sdk;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cydavia.EaseServer;
import com.cydavia.sdk.appcatalog.EASECatalogManager;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.ws.CatalogAppRequest;
import com.cydavia.sdk.appcatalog.ws.CatalogMethod;
import com.cydavia.sdk.appcatalog.ws.EASWebserviceMethod;
import com.cydavia.sdk.core.AsyncCallback;
import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.model.SessionInfo;
import com.cydavia.sdk.core.utils.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

/** The SDK's calls against the EASE server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EaseSdkTest {
	/**
	 * Device serial sent on sign-in and on the store calls that take one; session validation
	 * checks it along with the token.
	 */
	private static final String SN = "860000000000000";
	private final Context context = RuntimeEnvironment.getApplication();
	private EASECatalogManager manager;
	private String token;
	private SessionInfo session;

	@Before
	public void signIn() throws Exception {
		EaseServer.start();
		manager = new EASECatalogManager(EaseServer.URL);
		// After the device serial come the package name, the version and an empty string.
		session = manager.loginWithUsername(context, "alice", "secret", SN, "com.example.store", "1.0", "");
		token = manager.getToken();
	}

	@Test
	public void signInGivesATokenAndAWrongPasswordTheError() {
		assertFalse(token.isEmpty());
		assertEquals("alice", session.getLoginName());
		// The device's placeholder MAC is no ID: the device ID is the ANDROID_ID.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// Only the ANDROID_ID set just above may decide getDeviceID's result.
		assertEquals("a1b2c3d4e5f60718", new DeviceInfo(context).getDeviceID());
		try {
			manager.loginWithUsername(context, "alice", "wrong", SN, "com.example.store", "1.0", "");
			fail();
		} catch (EASError e) {
			// A wrong password must raise EASError rather than return a null session, carrying the
			// server's code 5.
			assertEquals(5, e.getErrorCode());
		}
	}

	@Test
	public void catalogCalls() throws Exception {
		List<AppDescriptor> all = manager.fetchAllApplications(token);
		// The fixture catalog holds seven apps; changing the fixtures changes this count and the
		// category subset check below.
		assertEquals(7, all.size());
		// A descriptor put into an intent or saved state comes back whole.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A round trip through Java serialization, as Android does for Serializable extras.
		// AppDescriptor and every field it keeps must stay serializable.
		new ObjectOutputStream(bytes).writeObject(all.get(0));
		AppDescriptor copy = (AppDescriptor) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(all.get(0).getBundleId(), copy.getBundleId());
		assertEquals(all.get(0).getAppType(), copy.getAppType());
		List<AppDescriptor> office = manager.fetchApplicationsByCategory(token, 1);
		// Category 1 must be a proper subset: not empty and not the whole catalog.
		assertTrue(office.size() > 0 && office.size() < all.size());
		assertEquals("com.turntochild.sxtb", manager.fetchApplicationsByPackName(token, "com.turntochild.sxtb").get(0).getBundleId());
		assertEquals(1, manager.fetchApplicationsWithSearchQuery(token, "ydcrm").size());
		// The list's toString is compared, so both the names and their order must match.
		assertEquals("[展业工具, 客户服务, 学习培训]", manager.fetchCategoriesForUser(token).stream().map(c -> c.getName()).collect(java.util.stream.Collectors.toList()).toString());
		assertNotNull(manager.fetchApplicationDetailsForVersion(token, 201));
		String icon = manager.fetchIconPathForApp(token, 11);
		// The path the server gave for the icon is fetched as an image with no token.
		assertNotNull(manager.fetchImageForPath(icon));
		assertTrue(manager.fetchInstallFilesForVersion(token, 11).get(0).getPath().endsWith("/files/sxtb.apk"));
		// The download request id must be positive, and that same id is then marked complete.
		int download = manager.requestApplicationForDownload(token, 11);
		assertTrue(download > 0);
		manager.markDownloadRequestComplete(token, download);
	}

	@Test
	public void storeCalls() {
		assertEquals(1, manager.fetchAllVideoDetailsByType(context, "1").size());
		// An older client version (0.9) is told to update and the current one (1.0) is not. The
		// answer comes back as the strings "true" and "false".
		assertEquals("true", manager.fetchSoftInfo(context, SN, "0.9").getUpdate());
		assertEquals("false", manager.fetchSoftInfo(context, SN, "1.0").getUpdate());
		assertEquals("张三", manager.fetchMyCardInfo("alice", "secret", SN).getAgentName());
		assertFalse(manager.fetchNotificationInfo("alice", SN).isEmpty());
		// Validation answers "1" for the session's own token and random, and "0" for an unknown
		// token with the same random.
		assertEquals("1", manager.CpicSSoRequestValidate(token, session.getSessionRamdom(), "alice", SN));
		assertEquals("0", manager.CpicSSoRequestValidate("nope", session.getSessionRamdom(), "alice", SN));
		assertEquals(1, manager.getDependOnPackages("com.turntochild.sxtb", "alice").getResult().size());
		assertEquals(1, manager.fetchReadTime(SN, "2026-12-16", "payload", "alice").getResult());
		assertNotNull(manager.fetchSubarea(SN, "2026-12-16", token, "alice").getSubareaurl());
		assertNotNull(manager.fetchInstallLog(SN, "com.turntochild.ydcrm", token, "alice", "1.3", "2026-12-16").getResult());
		assertEquals("1", manager.fetchClickOnApp(SN, "com.turntochild.sxtb", token, "alice", "2.1", "2026-12-16").getResult());
		// The card read after the phone update shows the server kept the change across calls.
		assertEquals("1", manager.fetchUpdateMobilePhone(SN, "alice", token, "13900000009", "A1").getResult());
		assertEquals("13900000009", manager.fetchMyCardInfo("alice", "secret", SN).getMobile());
	}

	@Test
	public void errorPaths() {
		try {
			manager.fetchAllApplications("unknown-token");
			fail();
		} catch (EASError e) {
			// An unknown token raises EASError with the server's code -32001 instead of returning
			// an empty list.
			assertEquals(-32001, e.getErrorCode());
		}
		// An HTTP failure gives the fallback value, for the public calls too.
		EASECatalogManager missing = new EASECatalogManager(EaseServer.URL + "/missing");
		// On that failure, list calls return an empty list and fetchSoftInfo returns null instead
		// of throwing.
		assertTrue(missing.fetchAllApplications(token).isEmpty());
		assertNull(missing.fetchSoftInfo(context, SN, "0.9"));
		// A request run on a thread tells its callback of a failure once.
		final int[] failures = {0};
		CatalogAppRequest request = new CatalogAppRequest(EaseServer.URL + "/missing", CatalogMethod.GetAllApps,
				new HashMap<String, Object>(), EASWebserviceMethod.EASWebserviceMethodAllApps);
		// The counter lives in an array so the anonymous callback can change it.
		request.setCallback(new AsyncCallback<List<AppDescriptor>>() {
			public void onFailure(Throwable throwable) {
				failures[0]++;
			}

			public void onSuccess(List<AppDescriptor> obj) {
			}
		});
		// run() works on the calling thread, so the count is final as soon as it returns; exactly
		// one onFailure is expected.
		request.run();
		assertEquals(1, failures[0]);
		new EASECatalogManager(EaseServer.URL);
	}
}
