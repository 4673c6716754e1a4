package com.cydavia.ease.appcatalog;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;

import com.cydavia.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's jobs: version check, boot video, then the splash and Login. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Test
	public void launcherReachesLoginThroughTheSplash() throws Exception {
		Host host = new Host();
		host.launch(ActivityVideoIndex.class, new Intent());
		// The boot video is not on the device yet: the user agrees to download it, it plays to its end.
		assertTrue(host.press(AlertDialog.BUTTON_POSITIVE) instanceof Login);
		assertTrue(new java.io.File(Host.videoDir(), "start.mp4").length() > 0);
	}
}
