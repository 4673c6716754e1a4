/*
 * Appends timing records to text files on external storage. recodeTime writes three timings from a
 * TimeModel into one fixed Recordtime.txt. saveTime keeps dated files named "Recordtime" plus
 * yyyyMMdd plus ".txt". It finds the newest through getdir and txtFilter, replaces it once it is
 * 30 or more days old, and appends a line with the employee number, module name and millisecond
 * timestamp. The methods share no state, and each builds its own paths and writers per call.
 */
package com.welretor.time;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordTime {

	/**
	 * 将获取到的各项时间和工号记录到文件中
	 * 
	 * @param usename
	 *            工号
	 * @param timemodel
	 *            时间记录对象
	 * @param catalogurl
	 *            记录文件所在目录，为空时使用外部存储根目录
	 */
	public void recodeTime(String catalogurl, String usename,
			TimeModel timemodel) {

		String filepath = null;
		String realpath;

		// A null or whitespace-only directory falls back to the external storage root.
		if (catalogurl != null && catalogurl.trim().length() >= 1) {

			filepath = catalogurl + "/" + "recordtime/Recordtime.txt";
			realpath = catalogurl + "/" + "recordtime/";
		} else {
			filepath = Environment.getExternalStorageDirectory() + "";
			filepath = filepath + "/" + "recordtime/Recordtime.txt";
			realpath = Environment.getExternalStorageDirectory() + "";
			realpath = realpath + "/" + "recordtime/";

		}
		File dir = new File(realpath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File savefile = new File(filepath);
		StringBuffer buffer = new StringBuffer();
		try {
			// Opened in append mode, so every call adds three lines to the end of the same file.
			FileWriter fw = new FileWriter(savefile, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write("工号：" + usename + "\n" + "获取关联列表时间：" + timemodel.getDepstartTime()
					+ "\n" + "获取AIDL跳转时间：" + timemodel.getSerstarTime() + "\n"
					+ "获取加密串时间：" + timemodel.getChildRunTime() + "\n");
			bw.flush();
			bw.close();
			fw.close();

			FileReader fr = new FileReader(savefile);
			BufferedReader br = new BufferedReader(fr);
			// Only the file's first line is read back and printed. After earlier calls, that is
			// the oldest record's first line.
			String readline = br.readLine();
			buffer.append(readline);
			System.out.println("文件内容是：" + buffer);
			br.close();
			fr.close();

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/*
	 * 记录启动时间
	 */
	private void recordStartTime(String stattime) {
		String realpath = "sdcard/appcatalog/recordtime/Recordtime.txt";
		File dir = new File(realpath).getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(realpath, true)));
			bw.write("启动时间为:" + stattime + "\n");
			bw.flush();
			bw.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static long dependentsavetime() {
		return System.currentTimeMillis();
	}

	/*
	 * 保存时间信息，记录文件超过30天则删除并新建
	 */
	@SuppressLint("SimpleDateFormat")
	public static void saveTime(String usename, String modlename) {

		File file = new File("sdcard/appcatalog/recordtime");
		if (!file.exists()) {
			file.mkdirs();
		}
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat simpleDateformate = new SimpleDateFormat(
				"yyyyMMdd HH:mm:ss");
		// The pattern begins with the eight date digits, so timename is the date used to name a
		// first file.
		String timestring = simpleDateformate.format(currentTime);
		String timename = timestring.substring(0, 8);
		String name = null;

		List recordNames = getdir(new File("sdcard/appcatalog/recordtime"));

		SimpleDateFormat simpletimeformate = new SimpleDateFormat("yyyyMMdd");
		if (recordNames.size() > 0) {
			for (int i = 0; i < recordNames.size(); i++) {
				// Fixed-width yyyyMMdd digits sort lexically in date order, so the greatest name
				// by compareTo is the newest file.
				if (name == null || name.compareTo(recordNames.get(i).toString()) < 0) {
					name = recordNames.get(i).toString();
				}
			}
			// 文件名为 "Recordtime" + yyyyMMdd + ".txt"，取日期最新的一个
			String getdbtime = name.substring(10,18);
			try {
				Date getdate = simpletimeformate.parse(getdbtime);
				// Today's date is formatted and reparsed so both values fall at midnight and the
				// division yields whole days. For example, a 30-day gap is 2,592,000,000 ms, which
				// gives dbdifference 30 and triggers rotation.
				String nowtime = simpletimeformate.format(System.currentTimeMillis());
				Date todaydate = simpletimeformate.parse(nowtime);
				long difference = todaydate.getTime() - getdate.getTime();
				long dbdifference = difference / 1000 / 60 / 60 / 24;
				File latestFile = new File("sdcard/appcatalog/recordtime/"
						+ name);
				// Only the newest file is deleted. The replacement is named from today's date, and
				// any older dated files stay in place.
				if (dbdifference >= 30) {
					latestFile.delete();
					File newFile = new File("sdcard/appcatalog/recordtime/"
							+ "Recordtime"+nowtime+".txt");
					try {
						newFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						long times = System.currentTimeMillis();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss:SSS");

						BufferedWriter bwfile = new BufferedWriter(
								new OutputStreamWriter(new FileOutputStream(
										newFile, true)));

						bwfile.write("工号：" + usename + "\t" + modlename + ":"
								+ "\t" + format.format(times) + "\r\n");

						bwfile.flush();
						bwfile.close();
					} catch (Exception e) {
						e.printStackTrace();

					}
				} else {
					try {
						long times = System.currentTimeMillis();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss:SSS");

						BufferedWriter bwfile = new BufferedWriter(
								new OutputStreamWriter(new FileOutputStream(
										latestFile, true)));

						bwfile.write("工号：" + usename + "\t" + modlename + ":"
								+ "\t" + format.format(times) + "\r\n");

						bwfile.flush();
						bwfile.close();
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			// No dated record file exists yet, so one is created for today and the first line is
			// appended to it.
			File saveFile = new File("sdcard/appcatalog/recordtime/" + "Recordtime" + timename + ".txt");
        try {
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            try {
                long times = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss:SSS");

                BufferedWriter bwfile = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(
                                saveFile, true)));

                bwfile.write("工号：" + usename + "\t" + modlename + ":"
                        + "\t" + format.format(times) + "\r\n");

                bwfile.flush();
                bwfile.close();
            } catch (Exception e) {
                e.printStackTrace();

            }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
    }
		

	}

	static private List getdir(File path) {
		List filelist = new ArrayList();
		// txtFilter first narrows to .txt names, and the regex then keeps only dated record files.
		// A directory that listFiles cannot read returns null and yields an empty list.
		File[] files = path.listFiles(new txtFilter());
		if (files != null && files.length > 0) {
			for (File file : files) {
				// 只收 "Recordtime" + yyyyMMdd + ".txt" 形式的记录文件
				if (file.getName().matches("Recordtime\\d{8}\\.txt")) {
					filelist.add(file.getName());
				}
			}
			return filelist;
		} else {

			return filelist;
		}
	}



}
