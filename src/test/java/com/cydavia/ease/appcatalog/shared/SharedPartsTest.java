/*
 * Exercises three shared helpers: a DataFetchTask that shows and hides a progress view passed in
 * its config map, a BatchInstallTask fed resource descriptors, and the dialog timer of
 * ProgressBarUtils. The data-task test builds its tasks with task, which blocks the background
 * work on a latch so the test decides when the work ends. settleWhile then pumps the main looper
 * until the bar's visibility changes. JUnit makes a new instance for each test, so each test gets
 * its own freshly set-up activity as both context and screen.
 */
package com.cydavia.ease.appcatalog.shared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import com.cydavia.EaseServer;
import com.cydavia.Host;
import com.cydavia.ease.appcatalog.shared.data.ResourceDesc;
import com.cydavia.ease.appcatalog.shared.tasks.BatchInstallTask;
import com.cydavia.ease.appcatalog.shared.tasks.DataFetchTask;
import com.cydavia.ease.appcatalog.utils.ProgressBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The shared tasks and utilities that no screen's job reaches on its own: data tasks, batch installs, the progress bar. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	/** A data task that shows the bar while it waits for its latch. */
	private DataFetchTask<Void, String> task(View bar, final CountDownLatch go) {
		// The view goes in under the "progress_bar" key, and the task takes its bar from there.
		// The assertions below show it is shown on execute and hidden at the end.
		Map<String, Object> config = Collections.<String, Object>singletonMap("progress_bar", bar);
		return new DataFetchTask<Void, String>(screen, screen, null, config) {
			@Override
			protected String performTask(Void... parms) {
				try {
					// The interruption is swallowed so that a cancel(true) still lets performTask
					// return normally; the test only watches the bar, not the result.
					go.await();
				} catch (InterruptedException e) {
				}
				return "done";
			}
		};
	}

	private static void settleWhile(View bar, int visibility) throws InterruptedException {
		// The loop is bounded at 50 rounds of 50 ms, about 2.5 s, so a bar that never changes
		// fails the next assertion instead of hanging the run.
		for (int i = 0; i < 50 && bar.getVisibility() == visibility; i++) {
			// The worker thread's callbacks, such as the hide after the work ends, run only when
			// the paused main looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void aCancelledDataTaskHidesItsBarAndTheNextShowsIt() throws Exception {
		View bar = new View(screen);
		// The latch is never released and the task is cancelled at once. The bar must already be
		// visible synchronously, and cancelling must still hide it.
		task(bar, new CountDownLatch(1)).execute().cancel(true);
		assertEquals(View.VISIBLE, bar.getVisibility());
		settleWhile(bar, View.VISIBLE);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		CountDownLatch go = new CountDownLatch(1);
		task(bar, go).execute();
		// A second task on the same view shows it again, so the cancelled task left nothing behind
		// that keeps the bar hidden.
		assertEquals(View.VISIBLE, bar.getVisibility());
		go.countDown();
		settleWhile(bar, View.VISIBLE);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void aSilentBatchInstallSkipsAnEmptyFileAndInstallsTheRest() throws Exception {
		Host host = new Host();
		// A zero-length apk is written under the server state's files folder. The batch must skip
		// it and still hand the second descriptor's ydcrm.apk to the installer.
		File empty = new File(EaseServer.state, "files/empty.apk");
		empty.getParentFile().mkdirs();
		empty.createNewFile();
		new BatchInstallTask(screen, null).execute(new ResourceDesc("/empty.apk", "empty.apk", "p.empty", 1),
				new ResourceDesc("/files/ydcrm.apk", "ydcrm.apk", "com.turntochild.ydcrm", 2));
		host.settle();
		host.assertInstallerGot("ydcrm.apk");
	}

	@Test
	public void aSecondProgressDialogReplacesTheFirstAndKeepsItsPace() {
		ProgressDialog first = ProgressBarUtils.showProgressDialog(screen, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// With one step every 100 ms, this is about 5 after 500 ms.
		int at = first.getProgress();
		ProgressDialog second = ProgressBarUtils.showProgressDialog(screen, 100, 100);
		// Showing a second dialog dismisses the first.
		assertFalse(first.isShowing());
		// One timer adds 10 steps over 1000 ms, and the bound at + 11 leaves one step of slack. A
		// leftover timer from the first dialog also feeding progress would push past it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// one step every 100 ms
		assertTrue(at + " " + second.getProgress(), second.getProgress() <= at + 11);
	}
}
