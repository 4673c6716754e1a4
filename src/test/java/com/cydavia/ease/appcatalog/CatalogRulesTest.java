/*
 * Tests the rules the catalog is built on, one call at a time: the install or update decision of
 * ActivityAppList.setAppModelValue and its one-key update list, the pruning done by
 * CheckDependList, the result codes of ZipTool.unzip, the MAM XML file that GeneralXml writes and
 * ParserXml and CheckAppInfoes read back, and AppInstallTask against a local HttpServer. The
 * builders app, dep and model fill descriptors in which the package doubles as name and the
 * download path is /files/<package>.apk. Private members are reached through ReflectionHelpers.
 * Calls that could loop for ever run on daemon threads with a join timeout.
 */
package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;

import android.app.Activity;

import com.cydavia.ease.appcatalog.cpic.AppInstallTask;
import com.cydavia.ease.appcatalog.utils.ZipTool;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.welretor.com.tools.xml.CheckAppInfoes;
import com.welretor.com.tools.xml.GeneralXml;
import com.welretor.com.tools.xml.ParserXml;
import com.welretor.com.tools.xml.models.AppModel;
import com.welretor.com.tools.xml.models.ResourceModel;
import com.welretor.com.tools.xml.models.UserModel;

import com.cydavia.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules the catalog's jobs rest on: install or update per app, CheckDependList, ZipTool, the MAM file. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {

	/**
	 * Every descriptor gets the same name as its package; the type decides whether the app can be
	 * downloaded: type 3 entries may go to the one-key update list, the type 1 entry does not.
	 */
	static AppDescriptor app(String pkg, String code, String name, int type) {
		AppDescriptor a = new AppDescriptor();
		a.setBundleId(pkg);
		a.setName(pkg);
		a.setVersion_code(code);
		a.setVersion_name(name);
		a.setAppType(type);
		a.setUri("/files/" + pkg + ".apk");
		return a;
	}

	/**
	 * env is the wanted version name and code the wanted version code; CheckDependList compares
	 * sxtb by code and other packages by name.
	 */
	static DependOnPackagesDescriptor dep(String pkg, String env, String code) {
		DependOnPackagesDescriptor d = new DependOnPackagesDescriptor();
		d.setClassname(pkg);
		d.setEnvironment(env);
		d.setVersioncode(code);
		return d;
	}

	@Test
	public void installOrUpdateDecisionAndDependencyCheck() {
		// Installed versions to compare with the server list: a.older has a lower code, a.same
		// matches exactly, a.renamed has the same code 2 but name 2.0 against 2.1, and a.missing
		// and a.web are absent.
		Host.install("a.older", "1.0", 1);
		Host.install("a.same", "2.0", 2);
		Host.install("a.renamed", "2.0", 2);
		Host.install("com.turntochild.sxtb", "2.1", 21);
		ActivityAppList list = Robolectric.buildActivity(ActivityAppList.class).create().get();
		List<AppModel> models = list.setAppModelValue(Arrays.asList(app("a.missing", "1", "1.0", 3), app("a.older", "2", "2.0", 3),
				app("a.same", "2", "2.0", 3), app("a.renamed", "2", "2.1", 3), app("a.web", "1", "1.0", 1)));
		List<String> status = new ArrayList<String>();
		for (AppModel m : models) {
			status.add(m.getInstallStatus());
		}
		// A differing version name alone is enough for UPDATE, as the a.renamed entry shows.
		assertEquals("[NOINSTALL, UPDATE, INSTALLED, UPDATE, NOINSTALL]", status.toString());
		// Only downloadable apps missing or older by version code go to the one-key update list.
		List<Map<String, Object>> data = ReflectionHelpers.getField(list, "data");
		// a.renamed is left out because its code is not higher, so only the missing a.missing and
		// the lower-coded a.older are listed, in server order.
		assertEquals(2, data.size());
		assertEquals("a.missing NOINSTALL a.older UPDATE", data.get(0).get("bundleId") + " " + data.get(0).get("install") + " "
				+ data.get(1).get("bundleId") + " " + data.get(1).get("install"));

		// Dependencies: a missing one or an older one stays to be installed; one up to date is dropped
		// (sxtb by version code, others by version name).
		List<DependOnPackagesDescriptor> deps = new ArrayList<DependOnPackagesDescriptor>(Arrays.asList(dep("a.missing", "1.0", "1"),
				dep("a.same", "2.0", "2"), dep("a.renamed", "2.1", "2"), dep("com.turntochild.sxtb", "2.1", "21"), dep("com.turntochild.sxtb", "2.2", "22")));
		// a.same (2.0 wanted and installed) and sxtb code 21 (equal) are dropped; a.renamed (2.1
		// wanted, 2.0 installed) and sxtb code 22 stay.
		ReflectionHelpers.callInstanceMethod(list, "CheckDependList", ClassParameter.from(List.class, deps));
		List<String> left = new ArrayList<String>();
		for (DependOnPackagesDescriptor d : deps) {
			left.add(d.getClassname() + " " + d.getVersioncode());
		}
		assertEquals("[a.missing 1, a.renamed 2, com.turntochild.sxtb 22]", left.toString());
	}

	@Test
	public void zipToolCodes() throws Exception {
		File dir = Files.createTempDirectory("zip").toFile();
		File zip = new File(dir, "res.zip");
		// A real archive with one nested entry, so unpacking must also create the voice folder.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("voice/a.txt"));
			out.write("hello".getBytes("UTF-8"));
		}
		File dest = new File(dir, "assets");
		// The codes, in order: 0 for an empty zip path, 1 for a file that does not exist, 2 when
		// the target is the zip itself, 3 for a good unpack, 4 for unpacking the same zip again
		// into the same folder, and 5 for a file that is not a zip.
		assertEquals(0, ZipTool.unzip("", dest.getPath()));
		assertEquals(1, ZipTool.unzip(new File(dir, "none.zip").getPath(), dest.getPath()));
		assertEquals(2, ZipTool.unzip(zip.getPath(), zip.getPath()));
		assertEquals(3, ZipTool.unzip(zip.getPath(), dest.getPath()));
		assertEquals("hello", new String(Files.readAllBytes(new File(dest, "voice/a.txt").toPath()), "UTF-8"));
		assertEquals(4, ZipTool.unzip(zip.getPath(), dest.getPath()));
		Files.write(new File(dir, "bad.zip").toPath(), "not a zip".getBytes("UTF-8"));
		assertEquals(5, ZipTool.unzip(new File(dir, "bad.zip").getPath(), new File(dir, "other").getPath()));
	}

	static AppModel model(String pkg, String status) {
		// Every model has version 1.0 and the default download path, so the round trip checks only
		// the status and resources that differ.
		AppModel m = new AppModel();
		m.setAppName(pkg);
		m.setAppPackageName(pkg);
		m.setVersionName("1.0");
		m.setInstallStatus(status);
		m.setDownloadUrl("/files/" + pkg + ".apk");
		return m;
	}

	@Test
	public void mamFileRoundTripAndAuthority() {
		// Written where CheckAppInfoes reads it, as the catalog writes it on the device.
		String dir = ReflectionHelpers.getStaticField(CheckAppInfoes.class, "VIDEO_DOWNLOAD_DIR");
		UserModel user = new UserModel();
		user.setUserNo("carol");
		AppModel withRes = model("p.res", "INSTALLED");
		ResourceModel res = new ResourceModel();
		res.setResName("voice");
		res.setResVersion("2");
		res.setResUrl("/res/voice.zip");
		withRes.setResourceList(Arrays.asList(res));
		// The statuses cover NOINSTALL, INSTALLED with one resource, UPDATE, the literal text
		// "null" and a Java null.
		user.setAppList(Arrays.asList(model("p.new", "NOINSTALL"), withRes, model("p.upd", "UPDATE"), model("p.odd", "null"), model("p.blank", null)));
		assertTrue(new GeneralXml().SaveAppInfo(dir, user));

		// Read back for the same user; index 1 is p.res, whose package, version, status, URL and
		// resource must all survive the file.
		UserModel back = new ParserXml().GetXmlData(dir, "carol");
		AppModel read = back.getAppList().get(1);
		assertEquals("carol p.res p.res 1.0 INSTALLED /files/p.res.apk voice 2 /res/voice.zip", back.getUserNo() + " " + read.getAppName() + " "
				+ read.getAppPackageName() + " " + read.getVersionName() + " " + read.getInstallStatus() + " " + read.getDownloadUrl() + " "
				+ read.getResourceList().get(0).getResName() + " " + read.getResourceList().get(0).getResVersion() + " " + read.getResourceList().get(0).getResUrl());
		CheckAppInfoes check = new CheckAppInfoes();
		// An empty status (p.blank) is an unknown one, as "null" is.
		assertEquals("1 2 3 -1 -1 0 0", check.isAuthority("p.new", "carol") + " " + check.isAuthority("p.res", "carol") + " "
				+ check.isAuthority("p.upd", "carol") + " " + check.isAuthority("p.blank", "carol") + " " + check.isAuthority("p.odd", "carol") + " "
				+ check.isAuthority("p.none", "carol") + " " + check.isAuthority("p.new", "dave"));
		// With null as the first argument every package of the user is returned, in saved order.
		assertEquals("[p.new, p.res, p.upd, p.odd, p.blank]", check.getappPackageName(null, "carol").toString());
	}

	@Test
	public void mamFileOfAnotherFolderWithoutResourcesAndAFailedSave() throws Exception {
		String dir = ReflectionHelpers.getStaticField(CheckAppInfoes.class, "VIDEO_DOWNLOAD_DIR");
		UserModel user = new UserModel();
		user.setUserNo("carol");
		user.setAppList(Arrays.asList(model("p.new", "NOINSTALL")));
		assertTrue(new GeneralXml().SaveAppInfo(dir, user));
		// A file in another folder, with the same modification time, whose app has no resfile element.
		File other = Files.createTempDirectory("mam").toFile();
		File xml = new File(other, ".data/MAMResouce.xml");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), ("<xml><MAMResource><userinfo userno=\"carol\"><app appname=\"p.old\"><packagename>p.old</packagename>"
				+ "<version>1.0</version><installstatus>INSTALLED</installstatus><url>/files/p.old.apk</url></app></userinfo></MAMResource></xml>").getBytes("UTF-8"));
		// Both files now have the same modification time, yet each folder must still give its own
		// list: p.new here, p.old for the other folder.
		xml.setLastModified(new File(dir, ".data/MAMResouce.xml").lastModified());
		assertEquals("p.new", new ParserXml().GetXmlData(dir, "carol").getAppList().get(0).getAppPackageName());
		AppModel old = new ParserXml().GetXmlData(other.getPath(), "carol").getAppList().get(0);
		// An app without a resfile element gets an empty resource list rather than null.
		assertEquals("p.old 0", old.getAppPackageName() + " " + old.getResourceList().size());
		// A save that cannot be made (no user number) says so.
		user.setUserNo(null);
		assertFalse(new GeneralXml().SaveAppInfo(other.getPath(), user));
	}

	@Test
	public void dependencyCheckGoesPastEntriesItCannotCompare() throws Exception {
		Host.install("com.turntochild.plan", "1.0", 1);
		Host.install("a.same", "2.0", 2);
		ActivityAppList list = Robolectric.buildActivity(ActivityAppList.class).create().get();
		// The plan app's server version is a name, not a number; a.same's server gives no version name.
		List<DependOnPackagesDescriptor> deps = new ArrayList<DependOnPackagesDescriptor>(Arrays.asList(dep("com.turntochild.plan", "2.0", "2.0"),
				dep("a.same", null, "2"), dep("a.missing", "1.0", "1")));
		// The five-second join turns a check that never ends into a failure; all three entries
		// must stay.
		Thread check = new Thread(() -> ReflectionHelpers.callInstanceMethod(list, "CheckDependList", ClassParameter.from(List.class, deps)));
		check.setDaemon(true);
		check.start();
		check.join(5000);
		assertFalse("CheckDependList still runs", check.isAlive());
		assertEquals(3, deps.size());
	}

	@Test
	public void theInstallTaskNamesItsFileByTheUrlAndReportsAZipItCannotUnpack() throws Exception {
		// A web server that names each file without quotes, as some do.
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", x -> {
			byte[] body = "not a zip".getBytes("UTF-8");
			x.getResponseHeaders().add("Content-Disposition", "attachment; filename=" + x.getRequestURI().getPath().substring(7));
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		web.start();
		try {
			String base = "http://127.0.0.1:" + web.getAddress().getPort() + "/files/";
			Host host = new Host();
			Activity screen = Robolectric.buildActivity(Activity.class).create().get();
			// The arguments are the URL, the app name, the package and the version code.
			new AppInstallTask(screen, screen, null).execute(base + "crm.apk", "crm", "com.crm", "7");
			host.settle();
			// The .apk goes to the installer under the file name taken from the response header.
			host.assertInstallerGot("crm.apk");
			new AppInstallTask(screen, screen, null).execute(base + "voice.zip", "voice", "com.voice", "8");
			host.settle();
			// Unpacking runs after the download; the sleep and second settle let it finish and
			// post its toast, which carries unzip code 5 for a body that is not a zip, with no
			// dialog left open.
			Thread.sleep(500);
			host.settle();
			assertEquals("解压遇到未知异常,错误码:5", ShadowToast.getTextOfLatestToast());
			assertNull(Host.dialog());
		} finally {
			// Stops the server even when an assertion fails, so its port does not outlive the
			// test.
			web.stop(0);
		}
	}
}
