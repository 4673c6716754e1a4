/*
 * Downloads a file from a server path into the app's files directory off the UI thread, optionally
 * behind a cancelable progress dialog. Subclasses act on the resulting File, or on null, in
 * onPostExecute. Cancelling the dialog cancels the task, and cancellation removes downloaded
 * files.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.core.utils.Utils;

import java.io.File;
import java.util.Map;

public abstract class ViewResourceTask extends AsyncTask<String, Void, File> {

	private static final String TAG = "ViewResource";
	
	protected Context context;
	protected ProgressDialog progressDialog;
	protected int titleId;
	protected int messageId;
	protected boolean silent = false;
	
	public ViewResourceTask(Context context, Map<String, Integer> config) {
		this.context = context;
		
		// A null config makes the task silent, with no dialog. A missing title or message key is
		// stored as -1, which onPreExecute turns into empty text.
		this.silent = config == null;
		if (!silent) {
			Integer tempInt = config.get("title");
			this.titleId = tempInt != null ? tempInt : -1;
			tempInt = config.get("message");
			this.messageId = tempInt != null ? tempInt : -1;
		}
	}
	
	@Override
	protected void onPreExecute() {
		if (!silent) {
			try {
				CharSequence title = titleId != -1 ? context.getText(titleId) : "";
				CharSequence message = messageId != -1 ? context.getText(messageId) : "";
				// The dialog is indeterminate and cancelable. Any failure to show it is swallowed,
				// so the download still runs.
				this.progressDialog = ProgressDialog.show(this.context, title, message, true, true,
						new DialogInterface.OnCancelListener() {

			                public void onCancel(DialogInterface dialog) {
			                	Utils.LogD(TAG, "CANCELED");
			                    ViewResourceTask.this.cancel(true);
			                }
			            });
		
			} catch (Throwable t) {}
		}
	}
	
	@Override
	protected File doInBackground(String... downloadInfo) {
		ServerFacade serverFacade = ServerFacade.getServerFacade();

		String filePath = downloadInfo[0];
		String fileName = downloadInfo[1];
		Utils.LogD(TAG, "File path=" + filePath);
		Utils.LogD(TAG, "File name=" + fileName);
		// A null path skips the download and yields null, which ViewMediaTask reports as a failed
		// download.
		return filePath != null ? serverFacade.downloadResource(this.context, filePath, context.getFilesDir(), fileName) : null;
	}

	@Override
	protected void onPostExecute(File resourceFile) {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
			} catch (Throwable t) {}
			this.progressDialog = null;
		}
	}
	
	@Override
	protected void onCancelled () {
		// After cancel, AsyncTask calls this in place of onPostExecute. It clears downloads
		// through the app's own utils class, not the SDK Utils.
		com.cydavia.ease.appcatalog.shared.utils.Utils.removeDownloadedFiles(this.context);
	}
}
