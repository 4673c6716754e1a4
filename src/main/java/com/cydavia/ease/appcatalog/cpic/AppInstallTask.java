/*
 * Extends the resource download task: after the base class fetches a file, a zip is unpacked into
 * a fixed assets folder on external storage, and any other file is recorded as an installation and
 * handed to the system package installer. doInBackground reads extra arguments before delegating
 * to the base class. Unzipping runs on a worker thread that reports back through handler, so the
 * result toasts are shown on the handler's thread.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.ActivityAppList;
import com.cydavia.ease.appcatalog.utils.XMLUtils;
import com.cydavia.ease.appcatalog.utils.ZipTool;

import java.io.File;
import java.util.Map;

/**
 * Asynchronous task which downloads a file and then either installs it as an
 * app or, for a zip resource package, unzips it.
 */
public class AppInstallTask extends ViewResourceTask {

	private static final String TAG = "AppInstall";

	private String packageName;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	/**
	 * Parsed from appInfo[3]; -1 when that text is not an integer.
	 */
	private int psk;

	/**
	 * Target folder for zip packages, deleted before each unzip.
	 */
	private String unzippath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/appcatalog/assets";

	/**
	 * Constructor, initializes its members.
	 * 
	 * @param context
	 *            The application context.
	 */
	public AppInstallTask(Context context, Activity activity,
			Map<String, Integer> map, String apkName) {
		super(context, activity, map, apkName);


	}

	/**
	 * Constructor, initializes its members.
	 * 
	 * @param context
	 *            - application Context.
	 * @param activity
	 *            - call activity.
	 * @param map
	 *            - configuration map. This parameter is optional.
	 */

	public AppInstallTask(Context context, Activity activity,
			Map<String, Integer> map) {
		super(context, activity, map);

	}

	public AppInstallTask(Context context, Activity activity) {
		this(context, activity, null);

	}

	@Override
	protected File doInBackground(String... appInfo) {
		// Expects at least four arguments: index 1 the apk name, 2 the package name and 3 the psk
		// as text; the whole array is then passed to the base class unchanged.
		this.apkName = appInfo[1];
		this.packageName = appInfo[2];
		String pskString = appInfo[3];
		
		try {
			// For example "7" gives 7, while "" or "x" throw and give -1.
			this.psk = Integer.valueOf(pskString);
		} catch (NumberFormatException e) {
			this.psk = -1;
		}
		return super.doInBackground(appInfo);
	}

	@Override
	protected void onPostExecute(final File apkFile) {
		// The base handler runs first; result is checked only afterwards, and "forceStop" there
		// clears the marker and skips both unzip and install.
		super.onPostExecute(apkFile);
		// Resets the shared ActivityAppList.isLock string on every outcome, before branching.
		ActivityAppList.isLock = "";
		if ("forceStop".equals(result)) {
			result = "";
		} else if (apkFile != null) {
			com.cydavia.sdk.core.utils.Utils.LogD("info","文件下载路径为:=====>>>"+apkFile.toString());
			if(apkFile.getName().endsWith(".zip")){
				//是言语的资源包(先删除旧的文件,重新创建)
				boolean isdelete=XMLUtils.deleteDir(new File(unzippath));
				if(isdelete){
					com.cydavia.sdk.core.utils.Utils.LogD("info","删除老版本的assets文件夹");
				}
				// A non-cancelable spinner covers the unzip; the worker dismisses it on each of
				// its paths.
				final ProgressDialog unzipDialog=new ProgressDialog(context);
				unzipDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				unzipDialog.setMessage("正在解压.....");
				unzipDialog.setTitle("解压窗口");
				unzipDialog.setCancelable(false);
				unzipDialog.show();
				Thread t=new Thread(new Runnable() {
					// Starts at -1 so the failure message reports -1 when unzip throws before
					// returning a code.
					int unzipcode=-1; 
					public void run() {
						try {
							Log.v("info","解压路径为:"+unzippath);
							unzipcode=ZipTool.unzip(apkFile.getAbsolutePath(), unzippath);
							Log.v("info","解压状态码为( 输入解压文件路径为空(0), 解压文件不存在(1)," +
									"输入的解压路径已经存在(2),操作成功(3),输入的压缩文件已经存在于该路径中(4), 操作失败(5)):====>>"+unzipcode);
							// Only code 3 counts as success; any other code goes to handler as
							// message 2 with the code in arg1.
							if(unzipcode==3){
								unzipDialog.dismiss();
								File fpath=new File(unzippath);
								if(fpath.exists()){
									// The success toast is sent only if the folder exists after
									// unzipping; otherwise no message is sent at all.
									handler.sendEmptyMessage(3);
									Log.v("info","===========好声音资源包解压成功!============");
								}
							}else{
								unzipDialog.dismiss();
								handler.sendMessage(handler.obtainMessage(2, unzipcode, 0));
							}
						} catch (Exception e) {
							unzipDialog.dismiss();
							Message msg=new Message();
							msg.what=2;   //解压发生未知异常
							msg.arg1=unzipcode;
							handler.sendMessage(msg);
							Log.v("info","解压遇到未知的异常:"+e.getCause());
						}
					}
				});
				t.start();
				
				
			}else{				
				try {				
					// The installation is recorded before the installer opens, so it is recorded
					// whatever the user does there; an exception in recording or launching shows a
					// retry toast.
					com.cydavia.ease.appcatalog.shared.utils.Utils.recordAppInstallation(context,
							this.packageName, psk);					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
					// NEW_TASK is required because context may not be an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, "解析异常，请重新下载！！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
		} else {
			Log.e(TAG, "Download failed");
		}
	}
	
	/**
	 * Bound to the looper of the thread that constructs the task; what 2 shows the error code from
	 * arg1, what 3 the success toast, and other codes are ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				Toast.makeText(context, "解压遇到未知异常,错误码:"+msg.arg1, Toast.LENGTH_LONG).show();
				break;
				
			case 3:
				Toast.makeText(context, "亲，好声音资源包解压好咯!", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

}
