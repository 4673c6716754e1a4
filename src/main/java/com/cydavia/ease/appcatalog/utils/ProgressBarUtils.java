/*
 * Shows a horizontal progress dialog whose bar steps forward by one every 100 ms, driven by a
 * handler that keeps sending itself messages until it reaches the pause point. The dialog, handler
 * and progress are static, so a later call stops the earlier ticking and dismisses the earlier
 * dialog. The new dialog then carries on from the stored progress. The dialog is dismissed, and
 * progress reset to 0, only when progress reaches max.
 */
package com.cydavia.ease.appcatalog.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ProgressBarUtils {

	static ProgressDialog progressDialog;
	static Handler handler = null;
	/**
	 * Progress shared across calls. For example, with max 100 and pauseTime 60, ticking stops at
	 * 60. A later call with pauseTime 100 then continues from 61 to 100.
	 */
	static int progress = 0;

	/**
	 * 显示加载进度条
	 * 
	 * @param context
	 *            上下文
	 * @param max
	 *            最大进度值
	 * @param pauseTime
	 *            暂停时机(如果不需要暂停，则直接写max)
	 * @return 显示的进度对话框
	 */
	public static ProgressDialog showProgressDialog(Context context,
			final int max, final int pauseTime) {

		// 关闭上一个进度条并停止它的计时, 新的进度条从它的进度继续
		if (handler != null) {
			// Message code 1 is the only message the ticking uses, so removing it stops the old
			// dialog's loop before the dialog is replaced.
			handler.removeMessages(1);
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		// 设置进度条标题
		progressDialog.setTitle("正在玩命加载....");
		// 设置进度条最大值
		progressDialog.setMax(max);
		// 设置进度条显示方式
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();

		// The no-argument Handler binds to the calling thread's Looper, so this must be called on
		// a thread that has one, such as the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Once progress reaches max, the next tick resets it and closes the dialog.
				if (progress >= max) {
					progress = 0;
					progressDialog.dismiss();
				}
				// 到达暂停位置后停止前进
				else if (progress < pauseTime) {
					progress += 1;
					// 每次增加1,向前移动
					progressDialog.incrementProgressBy(1);
					// Reschedules the next step while progress is below pauseTime.
					handler.sendEmptyMessageDelayed(1, 100);
				}
			}
		};
		progress = (progress > 0) ? progress : 0;
		progressDialog.setProgress(progress);
		// 从当前进度开始加载
		handler.sendEmptyMessage(1);

		return progressDialog;
	}
}
