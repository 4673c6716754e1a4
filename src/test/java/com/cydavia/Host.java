/*
 * Drives the app's activities under Robolectric. The constructor starts the server and registers a
 * ChildAppStandIn service for each appserver_ entry in app.conf. launch and settle run the main
 * looper and build each activity the app starts. dialog and press act on the dialog on top. settle
 * records in asked every started intent that does not open an activity of this app, and
 * assertInstallerGot checks the last of these. Tests build a Host first, then call launch or
 * signIn, then query dialogs and texts.
 */
package com.cydavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavia.sdk.appcatalog.Utils;
import com.talsaria.xgx.browsertest.R;
import com.turntochild.standin.ChildAppStandIn;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part of a run under Robolectric, and no more: starts the EASE server replacement, registers
 * the child-app stand-in for the services the app binds, tells the media player how long a video is, runs the
 * looper and the app's background tasks, and starts each activity the app asks for.
 */
public final class Host {
	/**
	 * Replaced by launch and settle each time an activity is built; earlier activities are not
	 * finished here.
	 */
	public Activity current;
	/** What the app asked of other programs (installer, settings, home screen), in order. */
	public final List<Intent> asked = new ArrayList<Intent>();

	public Host() throws Exception {
		EaseServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Map<String, String> config = Utils.readConfig(app, "app.conf");
		for (Map.Entry<String, String> e : config.entrySet()) {
			// Keys pair by suffix: substring(10) drops the ten letters of "appserver_", so key
			// appserver_x is matched with apppackage_x.
			if (e.getKey().startsWith("appserver_")) {
				// The package part is the action text up to its last dot, e.g. "a.b.START" gives
				// "a.b"; an action without a dot makes lastIndexOf return -1 and substring throw.
				ComponentName name = new ComponentName(e.getValue().substring(0, e.getValue().lastIndexOf('.')), "ChildApp");
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(e.getValue()), name, new ChildAppStandIn(e.getValue()));
				// The child app serves its action also when the intent names its package.
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(e.getValue()).setPackage(config.get("apppackage_" + e.getKey().substring(10))), name, new ChildAppStandIn(e.getValue()));
			}
		}
		// The device's media player knows a video's length: three seconds here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	public Activity launch(Class<? extends Activity> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible before settle runs
		// the queued work.
		current = Robolectric.buildActivity(type, intent).setup().get();
		return settle();
	}

	/** Android binds an implicit service intent for an app that targets API 17, as this one does (robolectric.properties). */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class Targets17 extends ShadowContextImpl {
		/**
		 * Skipping the check lets bindService accept the implicit appserver_ intents registered in
		 * the constructor.
		 */
		@Override
		protected void validateServiceIntent(Intent service) {
		}
	}

	/** An app installed on the device at this version (the device's part). */
	public static void install(String pkg, String versionName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = versionName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// Only the fields set above are known to the package manager, so a lookup of pkg returns
		// exactly this version name and code.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The app last handed Android's package installer this downloaded, non-empty file. */
	public void assertInstallerGot(String file) {
		// Checks only the latest entry; asked must hold at least one intent, or get throws.
		Intent last = asked.get(asked.size() - 1);
		Assert.assertEquals(Intent.ACTION_VIEW, last.getAction());
		Assert.assertEquals("application/vnd.android.package-archive", last.getType());
		Assert.assertEquals(file, new File(last.getData().getPath()).getName());
		// The file must exist with some bytes; a missing file reports length 0 and fails this
		// check too.
		Assert.assertTrue(new File(last.getData().getPath()).length() > 0);
	}

	/** Signs in on the Login screen as its user does: name, password, the sign-in button. */
	public Activity signIn(String user, String password) {
		Activity login = launch(com.cydavia.ease.appcatalog.Login.class, new Intent());
		((TextView) login.findViewById(R.id.email)).setText(user);
		((TextView) login.findViewById(R.id.password)).setText(password);
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.password));
		login.findViewById(R.id.cpic_login_btn).performClick();
		// The click's work runs only inside settle, which returns whatever activity the sign-in
		// leads to.
		return settle();
	}

	/** Runs the looper and the background tasks until nothing moves, starting the activities asked for. */
	public Activity settle() {
		// Counts consecutive idle rounds; ten in a row end the loop, which takes at least about
		// one second of real time.
		int quiet = 0;
		while (quiet < 10) {
			// Advances the main looper's clock by 500 ms and runs posted and delayed work due in
			// that span.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Only intents with an explicit component in this app's package are built here;
			// implicit ones and those for other packages go to asked.
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				try {
					// The intent is passed to the new activity, so its extras reach getIntent().
					current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				} catch (ClassNotFoundException e) {
					// A component naming a class that cannot be loaded ends the run at once.
					throw new IllegalStateException(e);
				}
				// A new activity restarts the quiet count, since it may start more work.
				quiet = 0;
				continue;
			}
			if (next != null) {
				asked.add(next);
				// An intent for another program neither resets nor advances the count.
				continue;
			}
			quiet++;
			try {
				// The real sleep gives the app's background threads time to post results to the
				// looper.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return current;
	}

	/** The dialog on top, if one shows. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as none, so callers see null.
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses a button of the dialog on top, as the user does, and lets the app go on. */
	public Activity press(int whichButton) {
		((AlertDialog) dialog()).getButton(whichButton).performClick();
		// press needs a showing AlertDialog that has the given button; otherwise the cast or the
		// click throws.
		return settle();
	}

	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Invisible and gone views hide their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Buttons are TextViews, so their labels are included; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Walks depth-first in child order, so texts come out in the order of the layout
				// tree.
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static File videoDir() {
		// Resolves against the external storage directory Robolectric provides.
		return new File(android.os.Environment.getExternalStorageDirectory(), "appcatalog");
	}
}
