/*
 * Downloads each ResourceDesc in turn in the background, keeping a FileInfo (file, package name,
 * psk) for every download that returns a file. On the UI thread it then dismisses the dialog and,
 * for each non-empty file, records the app and starts the package installer. A null config makes
 * the task silent: no dialog, no progress text and no failure toast. Progress is published as
 * (current, total) and formatted into the configured progress message. Cancelling the dialog
 * cancels the task, so onCancelled runs instead of onPostExecute and asks for the downloaded files
 * to be removed.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.shared.data.ResourceDesc;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.core.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This task handles downloading a batch of applications, and then starting the installation for each (one at a time).
 * 
 */
public class BatchInstallTask extends AsyncTask<ResourceDesc, Integer, List<BatchInstallTask.FileInfo>> {
    private static final String TAG = "BatchInstall";
    protected Context context;
    /**
     * True only when the constructor got a null config; it is never changed afterwards.
     */
    private boolean silent = false;
    /**
     * Resource ids for the dialog title and message, -1 when the config has no entry for them.
     */
    private int titleId;
    private int messageId;
    private ProgressDialog progressDialog;
    /**
     * Format string given the current index and the total, in that order; a format like "%d/%d"
     * gives "2/5" for the second of five apps.
     */
    private CharSequence progress_message;
    /**
     * Format string given the file name of a download that came back empty.
     */
    private CharSequence couldnt_download_message;

    // When this is true, the progress dialog can be cancelled, which cancels the task.
    private boolean isTaskCancellable = true;

    public BatchInstallTask(Context context, Map<String, Integer> config) {
        this.context = context;
        
        // With no config, every later setting keeps its default, and no dialog is shown because of
        // silent.
        silent = (config == null);

        if (!silent) {
            Integer tmp = config.get("title");
            titleId = tmp != null ? tmp.intValue() : -1;
            
            tmp = config.get("message");
            messageId = tmp != null ? tmp.intValue() : -1;
            
            tmp = config.get("progress_message");
            this.progress_message = tmp != null ? context.getString(tmp.intValue()) : null;
            
            tmp = config.get("couldnt_message");
            this.couldnt_download_message = tmp != null ? context.getString(tmp.intValue()) : null;

            // Only the presence of the "modal" key matters, not its value; with it the dialog
            // cannot be cancelled.
            this.isTaskCancellable = !config.containsKey("modal");
        }
    }
    
    @Override
    protected void onPreExecute() {
        if (!silent) {
            CharSequence title = titleId != -1 ? context.getText(titleId) : "";
            CharSequence message = messageId != -1 ? context.getText(messageId) : "";

            // The dialog is indeterminate. When cancellable, cancelling it, for example with the
            // back key, cancels the task with interruption allowed.
            progressDialog = ProgressDialog.show(context, title, message, true, isTaskCancellable,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dlg) {
                            Utils.LogD(TAG, "CANCELED");
                            BatchInstallTask.this.cancel(true);
                        }
                    });

        }

    }

    @Override
    protected List<FileInfo> doInBackground(ResourceDesc... resourcesToDownload) {
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        
        int appCount = resourcesToDownload.length;
        List<FileInfo> fileInfoList = new ArrayList<FileInfo>();

        int appCounter = 0;
        for (ResourceDesc desc : resourcesToDownload) {
            // Checked before each download, so a cancel takes effect between files; a download
            // already running is not stopped by this check.
            if (this.isCancelled()) {
                fileInfoList.clear();
                break;
            }
            // The counter is 1-based and is published before each download starts: three resources
            // give (1,3), (2,3) and (3,3).
            publishProgress(++appCounter, appCount);
            // Files go to the app's private files directory under the descriptor's file name. A
            // null return adds no entry, so that resource gets neither an install nor a toast.
            File local = serverFacade.downloadResource(context, desc.uri,
                    context.getFilesDir(), desc.fileName);
            if (local != null) {
                fileInfoList.add(new FileInfo(local, desc.packageName, desc.psk));
            }
        }
        return fileInfoList;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Updates only while a dialog exists and a progress format was configured, which never
        // holds in silent mode.
        if (progressDialog != null && progress_message != null) {
            progressDialog.setMessage(String.format(progress_message.toString(), progress[0], progress[1]));
        }
    }

    @Override
    protected void onPostExecute(List<FileInfo> result) {

        // hide the modal indicator
        if (progressDialog != null) {
            // Any failure from dismiss is ignored, so the installs below still start.
            try {
                progressDialog.dismiss();
            } catch (Throwable th) {
            }
            progressDialog = null;
        }

        // Starts one install intent per non-empty file, all in the same pass. An empty file shows
        // a toast with its name instead, unless there is no couldnt_message (as when silent).
        for (FileInfo file : result) {
            // File.length() is 0 both for an empty file and for one that does not exist.
            if (file.file.length() > 0) {
                // Record the to-be-installed app in preferences
                com.cydavia.ease.appcatalog.shared.utils.Utils.recordAppInstallation(context, file.packageName,
                        file.psk);
                
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file.file), "application/vnd.android.package-archive");
                // This flag allows us to start the intent from outside an Activity
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            } else if (couldnt_download_message != null) {
                Toast.makeText(context, String.format(couldnt_download_message.toString(), file.file.getName()),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
    
    /**
     * Called on the UI thread in place of onPostExecute after cancel(), so no install is started
     * for a cancelled batch.
     */
    @Override
    protected void onCancelled() {
        // trigger the removal of any downloaded files
        com.cydavia.ease.appcatalog.shared.utils.Utils.removeDownloadedFiles(this.context);
    }
    
    /**
     * Pairs a downloaded file with the package name and psk needed to record its installation. As
     * a non-static inner class, each instance keeps a reference to its task.
     */
    public class FileInfo {
        final File file;
        final String packageName;
        final int psk;
        
        FileInfo(File file, String packageName, int psk) {
            this.file = file;
            this.packageName = packageName;
            this.psk = psk;
        }
    }
}
