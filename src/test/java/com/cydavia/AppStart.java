/*
 * Runs the app from its launcher activity under Robolectric on a 1280x800 landscape mdpi screen.
 * It confirms every alert dialog that has a positive button. Then it prints the final activity's
 * class and visible texts and saves a PNG of its window. Host supplies the server, the installed
 * package and the activity starts. The loop ends at the first point where no dialog shows, the
 * dialog is not an AlertDialog, or it lacks a positive button.
 */
package com.cydavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cydavia.ease.appcatalog.ActivityVideoIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): launches the launcher activity as its users do, answers each dialog as a user who
 * says yes, and prints the screen it settles on, with a picture in target/screen.png. Kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		Host host = new Host();
		// The device has the companion app at the version the server names.
		Host.install("com.turntochild.mycard", "1.0", 1);
		Activity screen = host.launch(ActivityVideoIndex.class, new Intent());
		for (Dialog d = Host.dialog(); d instanceof AlertDialog && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) != null; d = Host.dialog()) {
			System.out.println("dialog: " + Host.texts(d.getWindow().getDecorView()) + " -> yes");
			// press returns the activity the app settles on, which may be a new one that the
			// button started.
			screen = host.press(AlertDialog.BUTTON_POSITIVE);
		}
		View decor = screen.getWindow().getDecorView();
		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("texts: " + Host.texts(decor));
		// NATIVE graphics mode makes draw produce real pixels; at mdpi a dp is one pixel, so the
		// window is 1280 by 800 pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
