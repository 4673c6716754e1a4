/*
 * Stores a single "username,sub" line in the hidden .sxtbSub directory on external storage,
 * replacing any earlier content.
 */
package com.welretor.write;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteSXTBChannel {

	public void writeSXTBsub(String username, String sub) {

		String catalogurl = Environment.getExternalStorageDirectory() + "";
		String filepath = catalogurl + "/" + "appcatalog/.sxtbSub/MAMsubSxtb.txt";
		String realpath = catalogurl + "/" + "appcatalog/.sxtbSub/";

		File dir = new File(realpath);
		try {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File savefile = new File(filepath);
			try {
				savefile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// FileWriter without the append flag truncates the file, so it always holds only the
			// latest pair. The createNewFile call above matters only when the file is absent.
			FileWriter fw = new FileWriter(savefile);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(username + "," + sub);
			bw.flush();
			bw.close();
			fw.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

}
