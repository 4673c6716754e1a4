/*
 * Static helpers that build an Android ProgressDialog, show it at once and hand it back, so the
 * caller owns the dialog and must dismiss it. The variants differ only in how the title is chosen
 * and whether a cancel button is added.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cydavia.ease.appcatalog.utils.Utils;
import com.talsaria.xgx.browsertest.R;

public final class ProgressDialogUtils {

	private static final String TAG = "ProgressDialogUtils";

	/**
	 * The title is set only when non-null. The message is always set, even when it is null.
	 */
	public static ProgressDialog showProgressDialog(Context context, String title, String msg,
			boolean indeterminate) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (title != null) {
			progressDialog.setTitle(title);
		}

		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(indeterminate);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Shows a dialog with no title, no message and the default indeterminate setting.
	 */
	public static ProgressDialog showProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.show();
		return progressDialog;
	}
	/**
	 * This differs from showProgressDialog only in the null-title case.
	 */
	public static ProgressDialog showProgressDialogWithTitle(Context context, String title, String msg,
			boolean indeterminate) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (title != null) {
			progressDialog.setTitle(title);
		}else{
			// A null title falls back to the R.string.file_data_load resource instead of leaving
			// the dialog untitled.
			progressDialog.setTitle(R.string.file_data_load);
		}

		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(indeterminate);
		progressDialog.show();
		return progressDialog;
	}
	
	/**
	 * The cancel button is added only when withCancel is true. Pressing it cancels the
	 * dialog, logs the user out and finishes the activity.
	 */
	public static ProgressDialog showProgressDialogWithCancel(final Activity activity, String title, String msg,
			boolean indeterminate, final boolean withCancel) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		if (title != null) {
			progressDialog.setTitle(title);
		}

		progressDialog.setMessage(msg);
		// Without the button, this overload shows the same dialog as showProgressDialog.
		if (withCancel == true) {
			progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.cancel();
	            	// The activity captured from the parameter is used both for the logout and for
	            	// the finish.
	            	Utils.doLogout(activity);
	            	activity.finish();
	            }
	        });
        }
		progressDialog.setIndeterminate(indeterminate);
		progressDialog.show();
		return progressDialog;
	}

}
