/*
 * Downloads a file over HTTP into the appcatalog folder on external storage and optionally shows a
 * horizontal progress dialog. A null config in the constructor makes the task silent, with no
 * dialog. Otherwise onPreExecute shows the dialog. doInBackground streams the bytes and publishes
 * whole-number percentages, and onProgressUpdate moves the bar. onPostExecute dismisses the dialog
 * and, when no file resulted, shows a failure toast and pops the app's activities. The dialog's
 * cancel button sets result to "forceStop", which makes onPostExecute skip all of that.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.ActivityAppList;
import com.cydavia.ease.appcatalog.AppCatalog;
import com.cydavia.sdk.core.utils.Utils;
import com.talsaria.xgx.browsertest.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class ViewResourceTask extends AsyncTask<String, String, File> {

	private static final String VIDEO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/appcatalog/";

	private static final String TAG = "ViewResource";

	protected Context context;
	protected Activity activity;

	private ProgressDialog progressDialog;

	private int titleId;
	private int messageId;

	private boolean silent = false;

	protected String apkName = "";
	protected String result = "";

	protected String appName = "";

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	public ViewResourceTask(Context context, Activity activity, Map<String, Integer> config) {
		this.context = context;
		this.activity = activity;
		// titleId and messageId default to -1 when their keys are absent from a non-null config.
		silent = (config == null);

		if (!silent) {
			Integer tmp = config.get("title");
			titleId = (tmp != null) ? tmp : -1;

			tmp = config.get("message");
			messageId = (tmp != null) ? tmp : -1;
		}
	}

	/**
	 * Same as the other constructor, except that appName is prefixed to the loading message.
	 */
	public ViewResourceTask(Context context, Activity activity, Map<String, Integer> config, String appName) {
		this.context = context;
		this.activity = activity;
		this.appName = appName;
		silent = (config == null);

		if (!silent) {
			Integer tmp = config.get("title");
			titleId = (tmp != null) ? tmp : -1;

			tmp = config.get("message");
			messageId = (tmp != null) ? tmp : -1;
		}
	}

	private Dialog showDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			progressDialog = new ProgressDialog(context);
			if (appName != null && !"".equals(appName)) {
				// For example, an appName of "Mail" produces "Mail" followed by the app_loading
				// text.
				progressDialog.setMessage(appName + context.getString(R.string.app_loading));
			} else {
				progressDialog.setMessage(context.getString(R.string.app_loading));
			}

			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// This only dismisses the dialog and marks result. The background download
					// keeps running until doInBackground returns.
					if (progressDialog != null) {
						progressDialog.dismiss();
						result = "forceStop";
					}
				}
			});
			// Because the dialog is not cancelable, the back key cannot close it; only the button
			// can.
			progressDialog.setCancelable(false);
			progressDialog.show();
			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onPreExecute() {

		if (!silent) {

			try {
				// Any failure while showing the dialog is ignored, so the download still runs
				// without progress UI.
				showDialog(DIALOG_DOWNLOAD_PROGRESS);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Canonical paths resolve segments such as ".." first. A server-supplied name like "../x.apk"
	 * therefore falls outside the base prefix and is rejected. The trailing separator stops a
	 * sibling folder such as "appcatalog2" from passing the prefix check.
	 */
	private static boolean isInDownloadDir(File file) throws IOException {
		String base = new File(VIDEO_DOWNLOAD_DIR).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	public static boolean isSDCardExistFile(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	@SuppressWarnings("resource")
	@Override
	protected File doInBackground(String... params) {
		int count;
		HttpURLConnection urlConnection = null;
		File target = null;
		// output files stream byte
		FileOutputStream output = null;
		// input url stream byte
		InputStream input = null;

		ActivityAppList.isLock = "lock";

		// params[0] is the URL and params[1] is the fallback file name. The server response below
		// may replace that name.
		String fullPath = params[0];
		String pathName = params[1];
		context.getFilesDir();
		StringBuilder tmpfile = new StringBuilder();
		tmpfile.append(VIDEO_DOWNLOAD_DIR);
		tmpfile.append(pathName);

		File downloadDir = new File(VIDEO_DOWNLOAD_DIR);

		if (!downloadDir.exists()) {
			try {
				downloadDir.mkdirs();// 在SD卡上创建文件夹
			} catch (Exception e) {
				Utils.LogD(TAG, e.getMessage());
			}
		}
		Utils.LogD(TAG, "File path=" + fullPath);
		Utils.LogD(TAG, "File name=" + pathName);

		try {
			URL url = new URL(params[0]);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(10000); // 10 seconds
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.connect();
			int fileLength = urlConnection.getContentLength();

			// file name from Content-Disposition, otherwise from the URL path
			try {
				// For attachment; filename="a.apk", splitting on quotes gives "a.apk" at index 1.
				// A missing header (NullPointerException) or one without a quoted name (no index 1)
				// switches to the URL path.
				String contentDisposition = urlConnection.getHeaderField("Content-Disposition");
				String[] parts = contentDisposition.split("\"");
				if (parts.length > 0)
					pathName = parts[1];

			} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
				pathName = url.getPath().substring(url.getPath().lastIndexOf("/") + 1, url.getPath().length());
			}
			// A rejected name throws into the catch below. As a result, the method returns null
			// and onPostExecute reports failure.
			if (!isInDownloadDir(new File(VIDEO_DOWNLOAD_DIR, pathName))) {
				throw new IOException("Invalid file name: " + pathName);
			}
			tmpfile = new StringBuilder();
			tmpfile.append(VIDEO_DOWNLOAD_DIR);
			tmpfile.append(pathName);

			// A missing or zero Content-Length returns null before any file is opened, because the
			// percentage below divides by fileLength.
			if (fileLength <= 0) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, apkName + "下载源文件解析失败，请通知管理员！", Toast.LENGTH_SHORT).show();
					}
				});
				return null;

			}

			output = new FileOutputStream(new File(tmpfile.toString()));
			input = urlConnection.getInputStream();

			byte data[] = new byte[1024];
			long total = 0;

			while ((count = input.read(data)) > 0) {
				total += count;
				// total is a long, so total * 100 does not overflow for large files. For example,
				// 512 bytes of 2048 gives 51200 / 2048 = 25.
				publishProgress("" + (int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}

			// target stays null unless the file exists on disk after the copy.
			if (isSDCardExistFile(tmpfile.toString())) {
				target = new File(tmpfile.toString());
			}

		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			// Removes the partial file so a failed download leaves nothing behind.
			if (new File(tmpfile.toString()).exists()) {
				new File(tmpfile.toString()).delete();
			}

			if (progressDialog!=null) {
				progressDialog.dismiss();
			}
		} finally {
			// All three resources share one try block, so an IOException from input.close() skips
			// closing the output and disconnecting.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return target;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		if (progressDialog != null) {
			// Progress arrives as a decimal string from publishProgress and is parsed back to an
			// int.
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}
	}

	@Override
	protected void onPostExecute(File file) {
		// After the cancel button has been pressed, the dialog is already gone and no failure
		// handling runs.
		if (!"forceStop".equals(result)) {

			if (progressDialog != null) {
				try {
					progressDialog.dismiss();
				} catch (Throwable e) {
				}
				progressDialog = null;
			}
			if (file != null) {
				// A file that was returned but no longer exists is treated the same as a null
				// result.
				if (!file.exists()) {
					Toast.makeText(context, apkName + "下载失败，退出应用！", Toast.LENGTH_SHORT).show();
					AppCatalog application = (AppCatalog) this.activity.getApplication();
					// Passing null to popAllActivityExceptOne is the same call the null branch
					// makes below.
					application.getActivityManager().popAllActivityExceptOne(null);
				}
			} else {
				Toast.makeText(context, apkName + "下载失败，退出应用！", Toast.LENGTH_SHORT).show();
				AppCatalog application = (AppCatalog) this.activity.getApplication();
				application.getActivityManager().popAllActivityExceptOne(null);
			}
		}
	};

	@Override
	protected void onCancelled() {
		// On cancellation, the dialog is left as it is, and downloaded files are cleared through
		// the shared utility.
		com.cydavia.ease.appcatalog.shared.utils.Utils.removeDownloadedFiles(context);
	}
}
