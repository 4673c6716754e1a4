/*
 * Builds on the ViewResourceTask download so that a fetched app package is recorded and handed to
 * the system package installer. doInBackground reads the package name and psk from the third and
 * fourth arguments, then passes the whole argument array on to the parent's download.
 * onPostExecute runs the parent's handling and then either records the app and starts an install
 * view of the file, or logs and shows a toast when the result is null. Unless silent, onPreExecute
 * shows an indeterminate dialog that is not cancellable and that only the back key closes.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cydavia.sdk.core.utils.Utils;

import java.io.File;
import java.util.Map;

public class AppInstallTask extends ViewResourceTask {
    private static final String TAG = "AppInstall";

    private String packageName;
    /**
     * Parsed from the fourth argument; -1 when that is not a decimal integer, e.g. "abc" or null
     * both give -1.
     */
    private int psk;

    public AppInstallTask(Context context) {
        this(context, null);
    }

    public AppInstallTask(Context context, Map<String, Integer> config) {
        super(context, config);
    }

    @Override
    protected File doInBackground(String... downloadInfo) {
        packageName = downloadInfo[2];
        String pskStr = downloadInfo[3];
        try {
            psk = Integer.valueOf(pskStr);
        } catch (NumberFormatException e) {
            psk = -1;
        }
        
        File result = null;
        // Any exception from the inherited download is swallowed and becomes a null result, which
        // onPostExecute reports as a failed download.
        try {
            result = super.doInBackground(downloadInfo);
        } catch (Exception e) {}
        return result;
    }

    @Override
    protected void onPreExecute() {
        if (!silent) {
            try {
                // A resource id of -1 means none was configured, so an empty title or message is
                // shown.
                CharSequence title = titleId != -1 ? context.getText(titleId) : "";
                CharSequence message = messageId != -1 ? context.getText(messageId) : "";

                // show the modal indicator (the user can't do anything until this goes away)
                progressDialog = ProgressDialog.show(context, title, message, true, false);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Releasing the back key dismisses the dialog and cancels the task,
                        // interrupting the download thread. Returning false lets the key event be
                        // handled further.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                            AppInstallTask.this.cancel(true);
                        }
                        return false;
                    }
                });
            } catch (Throwable th) {
            }

        }
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);
        if (result != null) {
            Utils.LogD(TAG, "Apk path=" + result.toString());
            // Record the to-be-installed app in preferences
            com.cydavia.ease.appcatalog.shared.utils.Utils.recordAppInstallation(context, packageName, psk);
            
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
            // This flag allows us to start the intent from outside an Activity
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        } else {
            Log.e(TAG, "Download failed");
            // show an error that the download failed
            Toast.makeText(context, "网络异常，应用包下载失败！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
