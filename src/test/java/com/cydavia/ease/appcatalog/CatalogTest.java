package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cydavia.Host;
import com.talsaria.xgx.browsertest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalog's jobs (issue 6), each as its user does it: signed in as alice, on ActivityAppList. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	private Host host;

	/** Signs alice in and opens the catalog with the intent the card screen gives. */
	private ActivityAppList open() throws Exception {
		host = new Host();
		host.signIn("alice", "secret");
		return (ActivityAppList) host.launch(ActivityAppList.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityAppList.class).putExtra("fromPage", "myCard"));
	}

	/** Puts a package on the device, as Android's installer does. */
	static void install(String pkg, int code, String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = code;
		info.versionName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void appListShowsFourAppsWithMarksAndTheRestInMore() throws Exception {
		install("com.turntochild.ydcrm", 12, "1.2");
		ActivityAppList list = open();
		GridView grid = list.findViewById(R.id.gridview);
		assertEquals(4, grid.getAdapter().getCount());
		System.out.println(Host.texts(list.getWindow().getDecorView()));
		assertEquals("update", ActivityAppList.appAll.get(1).getUpdateStatus());
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.gicon)).getDrawable());
		View more = list.findViewById(R.id.txtAppmore);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		host.settle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Host.texts(popup.getContentView()).toString(), popup.isShowing());
		System.out.println(Host.texts(popup.getContentView()));
	}
}
