/*
 * Decides whether this tablet can start and then plays a startup video before handing off to the
 * splash screen. onCreate checks connectivity and runs UpdateVersionTask, whose softcallback
 * checks the device clock against the server time and then either offers an app update or posts
 * NO_UPDATE_TYPE to mHandler. The handler runs FetchVideoInfoPathTask, and its callback decides
 * whether the cached start.mp4 is current or must be fetched by DownloadFileAsync. Playback ends,
 * or a double tap once it is ready, goes to ActivityCpicSplash. The dialogs are created in
 * onCreateDialog and keyed by the int ids, and the fields video_url, downloadAppUrl and
 * mServertime carry data from the callbacks to the later steps.
 */
package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.cpic.AppInstallTask;
import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.cpic.ProgressDialogUtils;
import com.cydavia.ease.appcatalog.cpic.SharePreferenceUtil;
import com.cydavia.ease.appcatalog.cpic.UpdateVersionTask;
import com.cydavia.ease.appcatalog.cpic.Utils;
import com.cydavia.ease.appcatalog.cpic.VideoView;
import com.cydavia.ease.appcatalog.shared.tasks.FetchVideoInfoPathTask;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.sdk.appcatalog.model.SoftInfo;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.talsaria.xgx.browsertest.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityVideoIndex extends ActivityBase {
	private static final int START_DIALOG = 1;
	private static final String TAG = "VideoIndex";
	private ProgressDialog mProgressDialog;
	private ProgressDialog mStartProgressDialog;

	/**
	 * The cached video lives under an appcatalog folder on external storage, and DownloadFileAsync
	 * creates that folder if it is missing.
	 */
	private static final String VIDEO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory()  + "/appcatalog/";
	private static final int ERROR_ID = 1;
	/**
	 * Message code that softcallback posts when no app update is needed; mHandler answers it by
	 * fetching the video info.
	 */
	private static final int NO_UPDATE_TYPE = 3;
	private static final String VIDEO_NAME = "start.mp4";
	private static final String VIDEO_TYPE = "1";
	private static final int UPDATE_DIALOG = 5;

	private static final String VIDEO_FILE_PATH = VIDEO_DOWNLOAD_DIR
			+ VIDEO_NAME;
	private int mVideoWidth;
	private int mVideoHeight;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0; //声明对话框
	private DownloadFileAsync mDownloadFileAsync;
	/**
	 * Set by softcallback just before UPDATE_DIALOG is shown, and read when the user confirms the
	 * update.
	 */
	private String downloadAppUrl = "";
	/**
	 * Becomes 1 only in playVideo, which arms the double-tap skip in onTouchEvent; that handler
	 * resets it to 0 after one use.
	 */
	public int isready=0;
	/**
	 * Event time of the previous ACTION_DOWN, used to detect a second tap within one second.
	 */
	private long lastDownTime = 0;
	private AppInstallTask appTask;
	String activityName = "";
	SurfaceHolder surfaceHolder;

	/**
	 * Holds the dash-separated server time from SoftInfo so that showTimeSetting can format it
	 * after the clock check fails.
	 */
	String mServertime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpic_index);
		activityName = getIntent().getStringExtra("activityName");
		mPreview = (VideoView) findViewById(R.id.vv);
		mPreview.setBackgroundResource(R.drawable.cpic_boot);
		Log.e(TAG,"start onCreate~~~");
		// Without a connection nothing else runs; with one, the connecting dialog stays up until a
		// callback dismisses it.
		if (isNetworkAvaiable(this)) {

			showDialog(START_DIALOG);
			upTask = new UpdateVersionTask(getApplicationContext(),this,softcallback,com.cydavia.ease.appcatalog.utils.Utils.fieldMap);
			upTask.execute(Device.getDeviceId(getApplicationContext()),getVersionName());
		} else {
			// Both buttons end the activity; the positive one first opens the Wi-Fi settings in a
			// new task.
			new AlertDialog.Builder(this)
			.setTitle("网络无效")
			.setMessage("无网络连接，请设置网络")
			.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int paramInt) {
							finish();

						}
					})
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int paramInt) {

									Intent mIntent = new Intent();
									mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
									startActivity(mIntent);

									ActivityVideoIndex.this.finish();

								}
							}).show();

		}


	}

	private void showTimeSetting(){
		// Expects at least five dash-separated fields, which softcallback has already parsed, and
		// rebuilds them as "Y-M-D h:m" for the message.
		String timestring[]=mServertime.split("-");
		String showtimestring=timestring[0]+"-"+timestring[1]+"-"+timestring[2] +" "+timestring[3]+":"+timestring[4];
		AlertDialog isTimeDialog = new AlertDialog.Builder(this)
		.setTitle("您的pad时间设置不正确")
		.setMessage("服务器时间为:"+showtimestring+"请重新设置pad时间")
		.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int paramInt) {
						finish();
					}
				})
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int paramInt) {
								Intent mIntent = new Intent();
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mIntent.setAction(Settings.ACTION_DATE_SETTINGS);
								startActivity(mIntent);
								finish();
							}
						}).show();
		// Not cancelable, so the user must pick a button, and both finish the activity.
		isTimeDialog.setCancelable(false);



	}
	/**
	 * Filled by callback from the first VideoDetail, then used for the size check and for every
	 * download or retry.
	 */
	private String video_url = "";
	/**
	 * Receives the video list from FetchVideoInfoPathTask and chooses between playing the cached
	 * file and offering a download.
	 */
	private IDataTaskCallback<List<VideoDetail>> callback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<List<VideoDetail>>(
			this, this) {

		@Override
		public void onDataLoaded(List<VideoDetail> result) {
			// An empty or null list is treated like a network failure: a toast is shown and the
			// activity ends.
			if (result != null && result.size() > 0) {
				video_url = result.get(0).getVideoUrl();
				// The server version and the stored version are only logged, so whether the file
				// is reused depends on the size check alone.
				String video_version = result.get(0).getVideoVersion();
				SharePreferenceUtil sp= new SharePreferenceUtil(ActivityVideoIndex.this);
				String oldversion  = sp.getStartVideoVersion();
				Log.w(TAG,"video oldversion=========="+oldversion);
				Log.w(TAG,"video video_version=========="+video_version);
				Log.w(TAG,"video url=========="+video_url);

				// the size check may ask the server, so it runs off the main thread
				new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... params) {
						// The server's file size is passed as the expected length, so an equal
						// local length skips the network check entirely.
						return isSDCardExistFile(VIDEO_FILE_PATH,
								video_url,Long.valueOf(result.get(0).getFileSize()));
					}

					@Override
					protected void onPostExecute(Boolean exists) {
						if (exists)
						{
							dismissDialog(START_DIALOG);
							playVideo(VIDEO_FILE_PATH);
						} else {
							dismissDialog(START_DIALOG);
							downloadVideo();
						}
					}
				}.execute();
			} else {
				Toast.makeText(ActivityVideoIndex.this,
						"网络异常，请检查您的网络是否正常！",
						Toast.LENGTH_SHORT).show();
				// dismissDialog throws if the id was never shown, and mStartProgressDialog is
				// non-null only once START_DIALOG has been created.
				if (mStartProgressDialog != null) {
					dismissDialog(START_DIALOG);
				}
				ActivityVideoIndex.this.finish();
			}
		}

		// Prefers the cause's message over the wrapper's, and falls back to the session-expired
		// string when both are empty; it always ends the activity.
		public void onError(Throwable exception) {
			String errorMessage = null;

			if (exception.getCause() != null) {
				errorMessage = exception.getCause().getLocalizedMessage();
			} else {
				errorMessage = exception.getLocalizedMessage();
			}

			if (Utils.isEmpty(errorMessage)) {
				errorMessage = getString(R.string.msg_session_expired);
			}

			if (mStartProgressDialog != null) {
				dismissDialog(START_DIALOG);
			}
			Toast.makeText(ActivityVideoIndex.this, errorMessage,
					Toast.LENGTH_SHORT).show();
			ActivityVideoIndex.this.finish();
		};
	};



	/**
	 * Handles the version-check result: first the clock check, then either the update prompt or
	 * the start of the video fetch.
	 */
	private IDataTaskCallback<SoftInfo> softcallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<SoftInfo>(
			this, this) {
		@Override
		public void onDataLoaded(SoftInfo result) {
            try{
                String softupdate="";
                String softurl = "";
                if(result!=null){
                    result.getVersion();
                    softurl = result.getSofturl();
                    softupdate = result.getUpdate();
                    result.getSoftmessage();
                    mServertime = result.getServertime();
                    String timeinteral= result.getTimeinterval();

                    // The server time is expected as year-month-day-hour-minute; a short or
                    // non-numeric value throws and is routed to onError.
                    String[] servertimes = mServertime.split("-");
                    new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                    Date curDate= new Date();
                    // This Date constructor takes years since 1900 and a zero-based month, hence
                    // the -1900 and -1.
                    Date servcieData = new Date(Integer.valueOf(servertimes[0])-1900,Integer.valueOf(servertimes[1])-1,Integer.valueOf(servertimes[2]), Integer.valueOf(servertimes[3]), Integer.valueOf(servertimes[4]));
                    long l=servcieData.getTime() - curDate.getTime();
                    // Whole minutes between the server clock and the device clock; a device seven
                    // minutes behind gives 7, and with timeinterval "5" the check fails.
                    long minCals = l / (60 * 1000);
                    // A failed clock check shows showTimeSetting and returns before the update or
                    // video steps, so the flow stops there.
                    if(Math.abs(minCals)>=Integer.valueOf(timeinteral)){
                        showTimeSetting();
                        return;
                    }
                }
                Log.e("jieguo", "softupdate============" + softupdate);
                Log.e("jieguo", "jieguo============" + ("true".equals(softupdate)));
                // Only the exact string "true" triggers an update; a null SoftInfo leaves
                // softupdate empty and goes straight to the video fetch.
                if("true".equals(softupdate)){
                    if (mStartProgressDialog != null) {
                        dismissDialog(START_DIALOG);
                    }
                    downloadAppUrl = softurl;
                    showDialog(UPDATE_DIALOG);
                }else{
                    // The fetch is posted through mHandler instead of being called directly, so it
                    // runs in the handler's own pass on the main thread.
                    Message message = Message.obtain();
                    message.what = NO_UPDATE_TYPE;
                    mHandler.sendMessage(message);
                }
            }catch(Exception e){
                // Any exception during parsing, including a bad interval number, ends up in the
                // generic server-error path.
                onError(e);
            }
		}

		// Always reports the same server-error text whatever the exception, dismisses the
		// connecting dialog and closes the activity.
		public void onError(Throwable exception) {
			String errorMessage = null;

			if (exception.getCause() != null) {
				errorMessage = "服务器请求错误。";
			} else {
				errorMessage = "服务器请求错误。";
			}

			if (Utils.isEmpty(errorMessage)) {
				errorMessage = getString(R.string.msg_session_expired);
			}

			if (mStartProgressDialog != null) {
				dismissDialog(START_DIALOG);
			}
			Toast.makeText(ActivityVideoIndex.this, errorMessage,
					Toast.LENGTH_SHORT).show();
			ActivityVideoIndex.this.finish();
		}
	};
	UpdateVersionTask upTask;
	FetchVideoInfoPathTask fetTask;

	/**
	 * Created on the main thread, so the dialogs and tasks it starts are launched from that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR_ID:
				new AlertDialog.Builder(ActivityVideoIndex.this)
				.setTitle("您所需要播放的视频下载失败，请重新下载")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// AsyncTask instances run only once, so a finished or cancelled task is
						// replaced with a fresh one for the same path.
						if (mDownloadFileAsync == null
								|| mDownloadFileAsync.getStatus() == AsyncTask.Status.FINISHED || mDownloadFileAsync.isCancelled()) {
							mDownloadFileAsync = new DownloadFileAsync(
									VIDEO_FILE_PATH);
							mDownloadFileAsync.execute(video_url);
						} else {
							mDownloadFileAsync.execute(video_url);
						}

					}
				}).setNegativeButton("跳过", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						next();
					}
				}).show();
				// falls through to reload the video info
			case NO_UPDATE_TYPE:
				// START_DIALOG returns the same cached instance, so this shows the connecting
				// dialog again instead of building a new one.
				showDialog(START_DIALOG);
				fetTask = new FetchVideoInfoPathTask(
						getApplicationContext(), ActivityVideoIndex.this,
						callback, com.cydavia.ease.appcatalog.utils.Utils.fieldMap);
				fetTask.execute(VIDEO_TYPE);
				break;

			default:
				break;
			}

		}

	};



	/**
	 * Downloads video_url into filePath with a percent progress dialog, then plays the file or
	 * shows a no-network dialog.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		/**
		 * Kept as fields so that the finally block can close whatever was opened before a failure.
		 */
		HttpURLConnection conn;
		InputStream input;
		FileOutputStream fileout;
		String filePath;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);

		}

		public DownloadFileAsync(String filePath) {
			this.filePath = filePath;
		}

		@Override
		protected String doInBackground(String... aurl) {
			String downLoadok="";
            String url = aurl[0];
            File downloadFile = new File(filePath);

			try {
				// mkdirs also creates any missing parent folders.
				if (!new File(VIDEO_DOWNLOAD_DIR).exists()) {
					new File(VIDEO_DOWNLOAD_DIR).mkdirs();
				}
				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
				conn.connect();

				int lenghtOfFile = conn.getContentLength();
                Log.d(TAG, "filesize download:"+downloadFile.length()+";serversize:"+lenghtOfFile);
				// A local file whose length already equals the server's Content-Length is kept as
				// it is, and no bytes are transferred.
				if(downloadFile.length()!=lenghtOfFile){
    				// The old file is deleted first, so a partial earlier download is never
    				// appended to.
    				downloadFile.delete();
    				fileout = new FileOutputStream(downloadFile);
    				input = conn.getInputStream();
    
    				byte data[] = new byte[1024];

    				long total = 0;
    				int len1 = 0;
    
    				// Reads 1 KB chunks until end of stream, and also stops once the task stored
    				// in mDownloadFileAsync is cancelled.
    				while ((len1 = input.read(data)) > 0 && !mDownloadFileAsync.isCancelled()) {
    					total += len1;
    					// total is a long, so the multiplication cannot overflow; 512 of 2048
    					// bytes gives 512*100/2048 = 25.
    					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
    					fileout.write(data, 0, len1);
    				}
				}else{
                    // Jumps the bar straight to full when no transfer was needed.
                    publishProgress("" + 100);
				}

				// Reached only if nothing above threw, so a timeout or stream error leaves the
				// result empty.
				downLoadok = "allLoad";

			} catch (Exception e) {
                Log.d(TAG, "" + e.getMessage());
			} finally {
				// Closes the stream, the file and the connection in that order, and logs any close
				// failure without changing the result.
				try {
					if (input != null) {
						input.close();
					}
					if (fileout != null) {
						fileout.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return downLoadok;

		}

		/**
		 * Progress arrives as a percent string and is parsed back to int for the bar, whose
		 * maximum is 100.
		 */
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result) {

			// On success the progress dialog is closed first, then the file is played only if it
			// is actually on disk.
			if ("allLoad".equals(result)) {
				if(mProgressDialog!=null){
					dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				}

				// The single-argument check tests only that the file exists, not its size.
				if(isSDCardExistFile(VIDEO_FILE_PATH)) {

					playVideo(VIDEO_FILE_PATH);
				}
			} else {

				// Any download failure shows the same no-network dialog as onCreate, and both of
				// its buttons finish the activity.
				new AlertDialog.Builder(ActivityVideoIndex.this)
				.setTitle("网络无效")
				.setMessage("无网络连接，请设置网络")
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int paramInt) {
								finish();

							}
						})
						.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int paramInt) {

										Intent mIntent = new Intent();
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										mIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
										startActivity(mIntent);

										ActivityVideoIndex.this.finish();

									}
								}).show();

			}

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog isRetryDialog;
		Dialog dialog = null;
		switch (id) {
		case START_DIALOG:
			// Reused across calls, which is why the callbacks can test this field before
			// dismissing START_DIALOG.
			if (mStartProgressDialog == null) {
				mStartProgressDialog = ProgressDialogUtils
						.showProgressDialogWithCancel(this, null,
								getString(R.string.cpic_msg_connecting), true,
								true);
				// Set to not cancelable, so the cancel listener that exits the process runs only
				// if the dialog is cancelled in code.
				mStartProgressDialog.setCancelable(false);
				mStartProgressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ActivityVideoIndex.this.finish();
						System.exit(0);

					}
				});

			}
			Log.e(TAG, mStartProgressDialog.hashCode()+"");
			dialog = mStartProgressDialog;
			break;
		case DIALOG_DOWNLOAD_PROGRESS: //我们用一个全局变量来控制对话框

			// A horizontal 0–100 bar whose value is set only by onProgressUpdate.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("下载中...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			// Cancelling would stop the running download and close the activity, but
			// setCancelable(false) keeps the back key from doing so.
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					if (mDownloadFileAsync != null) {
						mDownloadFileAsync.cancel(true);
					}
					finish();

				}
			});
			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		case UPDATE_DIALOG:
			// Offers only a confirm button and cannot be cancelled, so the user cannot skip the
			// update from here.
			isRetryDialog = new AlertDialog.Builder(this)
					.setTitle("系统发现有新的版本需要更新，是否现在更新版本")
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Hands the update URL and this app's package name to
							// Utils.performAppAction, keeping the task it returns in appTask.
							appTask=Utils.performAppAction(ActivityVideoIndex.this,ActivityVideoIndex.this, downloadAppUrl, "appcatalog", getPackageName(), 888, false, true, com.cydavia.ease.appcatalog.utils.Utils.appActionRsrcMap,"神行太保");

						}
					}).show();
			dialog = isRetryDialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * Starts the splash screen with CLEAR_TOP but does not finish this activity; callers that need
	 * that call finish themselves.
	 */
	private void next() {
		Intent intent = new Intent(this, ActivityCpicSplash.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

		/**
		 * Returns true only if the file exists and its length matches either the given size or the
		 * server's Content-Length; a missing file is false without any network call.
		 */
		public static boolean isSDCardExistFile(String filePath, String url, Long... filesize) {
		boolean isExist = false;
		File file = new File(filePath);
		long filelenght = file.length();
		if (file.exists()) {
			// With no size argument isExist stays false, so the server is always asked.
			if(filesize!=null&&filesize.length>0){
				if(file.length()!=filesize[0]){
					isExist = false;
				}else{
					isExist = true;
				}
			}

			if (!isExist) {// 没有利用本地文件的长度判断文件是否存在则从服务器进行验证
				try {
					URL u = new URL(url);
					HttpURLConnection c = (HttpURLConnection) u
							.openConnection();
					c.setConnectTimeout(3000);
					c.setRequestMethod("GET");
					c.setDoOutput(false);
					c.connect();

					// The connection is used only for its Content-Length header; the body is not
					// read.
					long lenghtOfFile = c.getContentLength();
					c.disconnect();
					if (lenghtOfFile == filelenght) {
						Log.d("VideoIndex", "new video file is exists!");
						isExist = true;
					}
					Log.d("VideoIndex", "filesize:"+filelenght+";serversize:"+lenghtOfFile);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Any connection or URL error leaves the result false, which leads the caller to offer a
		// download.
		return isExist;
	}

        /**
         * Exists-only check, used after a download has already checked the length.
         */
        public static boolean isSDCardExistFile(String filePath) {
            boolean isExisted = false;

            File file = new File(filePath);
            if (file.exists()) {
                    isExisted = true;
            }
            return isExisted;
        }

	/**
	 * Asks before downloading; "跳过" goes to the splash screen without fetching the video.
	 */
	private void downloadVideo() {

		new AlertDialog.Builder(this).setTitle("您所需要播放的视频需要下载后才能播放，您确定要下载播放么?")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Does nothing if a download task is still pending or running, so a second
						// tap cannot start a parallel transfer.
						if (mDownloadFileAsync == null
								|| mDownloadFileAsync.getStatus() == AsyncTask.Status.FINISHED
								|| mDownloadFileAsync.isCancelled()) {
							mDownloadFileAsync = new DownloadFileAsync(
									VIDEO_FILE_PATH);
							mDownloadFileAsync.execute(video_url);
						}
					}
				}).setNegativeButton("跳过", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						next();
					}
				}).show();
	}

	/**
	 * Switches from the boot image to the video and stops the background tasks that are no longer
	 * needed.
	 */
	private void playVideo(String filePath) {
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}

		// Cancelling with true may interrupt the task threads; a finished task is unaffected.
		if(upTask!=null){
			upTask.cancel(true);
		}
		if(mDownloadFileAsync!=null){
			mDownloadFileAsync.cancel(true);
		}

		// From here a double tap can skip the video.
		isready=1;
		mPreview.setBackgroundDrawable(null);
		mPreview.setVideoPath(filePath);
		mPreview.setDataSource(filePath);
		mPreview.setOnPreparedListener(new VideoPreparedListener());
	}

	/**
	 * Sizes the view to the video's own dimensions once the player has loaded, then starts
	 * playback.
	 */
	private final class VideoPreparedListener implements
			MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			int duration = mPreview.getDuration();
			Log.d("onCompletion", "" + duration);
			mVideoWidth = mediaPlayer.getVideoWidth();
			mVideoHeight = mediaPlayer.getVideoHeight();
			setVideoScale();
			mPreview.start();
			// When the video ends, the splash screen opens and this activity is finished, so it is
			// not left under the splash.
			mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					next();
					mPreview.setOnCompletionListener(null);
					finish();
				}
			});
		}
	}

	/**
	 * True only when there is an active network that reports itself connected.
	 */
	static public boolean isNetworkAvaiable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Passes the raw pixel dimensions from onPrepared to the view, which handles the scaling
	 * itself.
	 */
	private void setVideoScale() {
		int dw = mVideoWidth;
        int dh = mVideoHeight;
        mPreview.setVideoScale(dw, dh);
	}

	/**
	 * The lifecycle overrides only log the transition and add no behavior.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG,"start onStart~~~");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(TAG,"start onRestart~~~");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG,"start onResume~~~");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}



	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG,"start onStop~~~");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG,"start onDestroy~~~");
	}

	private VideoView mPreview = null;

	/**
	 * Consumes every touch; only ACTION_DOWN matters, for the double-tap skip.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		try {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN: //Touch screen pressed
				// Taps at event times 5000 and 5600 are 600 ms apart, which is under 1000 ms, so
				// they count as a double tap.
				if(event.getEventTime() - lastDownTime < 1000){
					if(isready==1){
						next();
						// Reset after one skip so that further taps do not start the splash screen
						// again.
						isready=0;
					}
				}
				lastDownTime = event.getEventTime();
				break;
			case MotionEvent.ACTION_UP: //Touch screen released
				break;
			case MotionEvent.ACTION_MOVE:  //Touch and move
				break;
			}
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
			return false;
		}

	}

	/**
	 * Supplies the version string sent with the device id to UpdateVersionTask.
	 */
	private String getVersionName() {
		// 通过PackageManager获取
		PackageManager packageManager = getPackageManager();
		// getPackageName()返回你包的完整名字，这里是商品在清单文件中定义的
		PackageInfo packInfo;
		String versionName = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An empty string if the package lookup fails.
		return versionName;
	}
	/**
	 * Back simply finishes the activity; every key returns false, so none is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			finish();

		}
		return false;
	}

}
