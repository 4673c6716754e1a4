/*
 * Checks RecordTime.saveTime against its record folder, which is resolved from the working
 * directory. It must write to the file named with today's yyyyMMdd date even when an undated
 * Recordtime.txt sits beside it. It must also return normally when the folder's path is taken by a
 * plain file. dropRecords runs after each test and also mid-test to clear the folder.
 */
package com.welretor.time;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** saveTime's records, in "sdcard/appcatalog/recordtime" relative to the working directory (the device's root). */
@RunWith(RobolectricTestRunner.class)
public class RecordTimeTest {
	private final File dir = new File("sdcard/appcatalog/recordtime");

	@Test
	public void saveTimeKeepsToTheDatedRecord() throws Exception {
		// recordStartTime's Recordtime.txt in the folder is no dated record: today's record is made beside it.
		dir.mkdirs();
		// An undated record is planted so the test can prove saveTime writes to the dated file
		// instead.
		Files.write(new File(dir, "Recordtime.txt").toPath(), "x\n".getBytes("UTF-8"));
		RecordTime.saveTime("alice", "m1");
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// A record line is "工号：" followed by the id, a tab, the message and a colon.
		assertTrue(new String(Files.readAllBytes(new File(dir, "Recordtime" + today + ".txt").toPath()), "UTF-8").contains("工号：alice\tm1:"));
		// A folder that cannot be made (a file in its place) lists nothing, and the call still returns.
		dropRecords();
		dir.delete();
		// An empty file now sits at the folder's path, so the folder cannot be made and listing it
		// gives null.
		Files.write(dir.toPath(), new byte[0]);
		RecordTime.saveTime("alice", "m2");
	}

	@After
	public void dropRecords() {
		File[] files = dir.listFiles();
		// listFiles gives null when the folder is missing or is a file, so an empty array stands
		// in for it.
		for (File f : files == null ? new File[0] : files) {
			f.delete();
		}
		if (dir.isFile()) {
			dir.delete();
		}
	}
}
