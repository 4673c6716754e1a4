/*
 * Extracts a zip archive entry by entry into a directory. The inputs are checked in a fixed order,
 * and the outcome is reported as one of the int codes. Each entry's canonical path must stay under
 * the destination. Directory entries are created, and file entries are streamed out in 4096-byte
 * chunks. The first entry that escapes, or whose file already exists, stops the run and leaves the
 * files written before it in place. The ZipFile is closed on every way out.
 */
package com.cydavia.ease.appcatalog.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips a resource package into a directory.
 */
public class ZipTool {

	private static final String TAG = "ZipTool";

	/** 输入解压文件路径为空 */
	private static final int EMPTY_INPUT = 0;
	/** 解压文件不存在 */
	private static final int ZIP_MISSING = 1;
	/** 输入的解压路径已经存在（且不是目录） */
	private static final int DESTINATION_EXISTS = 2;
	/** 操作成功 */
	private static final int SUCCESS = 3;
	/** 压缩包中的文件已经存在于该路径中 */
	private static final int FILE_PRESENT = 4;
	/** 操作失败 */
	private static final int FAILURE = 5;

	/**
	 * Extracts every entry of zipPath under destDir, creating destDir when needed. Files already in
	 * destDir are never overwritten: the caller deletes the old package first.
	 *
	 * @return EMPTY_INPUT, ZIP_MISSING, DESTINATION_EXISTS when destDir is a file, SUCCESS,
	 *         FILE_PRESENT when an entry's file is already in destDir, or FAILURE
	 */
	public static int unzip(String zipPath, String destDir) {
		// The empty checks come first, so a zipPath of "" returns EMPTY_INPUT before the zip or
		// destination is looked at.
		if (zipPath == null || zipPath.length() == 0 || destDir == null || destDir.length() == 0) {
			return EMPTY_INPUT;
		}
		File zip = new File(zipPath);
		// isFile is false both for a missing path and for a directory, so both give ZIP_MISSING.
		if (!zip.isFile()) {
			return ZIP_MISSING;
		}
		File dest = new File(destDir);
		if (dest.exists() && !dest.isDirectory()) {
			return DESTINATION_EXISTS;
		}
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zip);
			// The result is ignored; if the directory cannot be made, the first FileOutputStream
			// throws and the run returns FAILURE.
			dest.mkdirs();
			// The trailing separator keeps a sibling from passing the prefix test: with base
			// "/data/out/", "/data/outside/a" does not match.
			String base = dest.getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dest, entry.getName());
				if (!target.getCanonicalPath().startsWith(base)) {
					Log.e(TAG, "Entry outside " + destDir + ": " + entry.getName());
					return FAILURE;
				}
				// Directory entries skip the exists test, so a directory that is already present
				// does not stop the run.
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				if (target.exists()) {
					return FILE_PRESENT;
				}
				// A file entry can come before its directory entry, or without one, so its parent
				// directories are made here.
				target.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[4096];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
					out.close();
				}
			}
			return SUCCESS;
		} catch (IOException e) {
			Log.e(TAG, "Unzip of " + zipPath + " failed: " + e.getMessage());
			return FAILURE;
		} finally {
			// An error while closing is ignored, so it cannot replace the code already chosen.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
