/*
 * Plays a video named by the "videoUrl" extra and caches it under appcatalog on external storage.
 * onCreate takes the file name from the URL's last segment. With a network up, it checks in the
 * background whether a cached copy has the length the server reports: a match plays at once,
 * otherwise the user is asked to download. DownloadFileAsync streams the file behind a progress
 * dialog and plays it if it still exists afterwards. The end of playback, a quick double tap or
 * the skip button close the activity through next().
 */
package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.cpic.VideoView;
import com.cydavia.sdk.core.utils.Utils;
import com.talsaria.xgx.browsertest.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ActivityVideo extends ActivityBase {

    private static final String TAG = "ActivityVideo";
    /**
     * Set to 1 by playVideo and back to 0 on a double-tap close; taps only close the video while
     * it is 1.
     */
    public int isready = 0;
    /**
     * Event time of the previous ACTION_DOWN, in milliseconds since boot.
     */
    private long lastDownTime = 0;

    /**
     * Ends in a slash, so file names are appended directly.
     */
    public static final String VIDEO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/appcatalog/";
    private String videoUrl = "";
    private String videoChineseName = "";
    private VideoView mPreview = null;
    private String videoName = "";

    /**
     * Kept so repeated confirms do not start a second download while one is running.
     */
    private DownloadFileAsync mDownloadFileAsync;
    private ProgressDialog mProgressDialog;
    /**
     * Id passed to showDialog and handled by onCreateDialog.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Takes everything after the last slash: "a/b/c.mp4" gives "c.mp4", a trailing slash gives an
     * empty name that onCreate rejects, and a string with no slash is returned whole.
     */
    private String getVideoName(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        Utils.LogD(TAG, "video name=============" + name);
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cpic_video_play);

        mPreview = (VideoView) findViewById(R.id.videoViewId);
        mPreview.setBackgroundResource(R.drawable.bg3);


        videoUrl = getIntent().getStringExtra("videoUrl");
        videoChineseName = getIntent().getStringExtra("videoChineseName");
        // A null or blank URL shows a format error and closes the activity.
        if (videoUrl == null || videoUrl.trim().length() <= 0) {
            Toast.makeText(this, "视频文件格式错误！", Toast.LENGTH_SHORT).show();
            next();
            return;
        }
        videoName = getVideoName(videoUrl);
        if (videoName.trim().length() <= 0) {
            Toast.makeText(this, "视频文件格式错误！", Toast.LENGTH_SHORT).show();
            next();
            return;
        }

        // Without a network only a toast is shown, and the activity stays open with nothing
        // playing.
        if (isNetworkAvaiable(this)) {
            // The remote length is asked for off the main thread, which may not use the network.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return isSDCardExistFile(VIDEO_DOWNLOAD_DIR + videoName, videoUrl);
                }

                @Override
                protected void onPostExecute(Boolean cached) {
                    if (!cached) {
                        downloadVideo(videoUrl);
                    } else {
                        playVideo(VIDEO_DOWNLOAD_DIR + videoName);
                    }
                }
            }.execute();
        } else {
            Toast.makeText(this, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    private void playVideo(String filePath) {
        // Marked ready before preparation, so the double-tap close works from here on; playback
        // itself starts in the prepared listener.
        isready = 1;
        mPreview.setBackgroundDrawable(null);
        mPreview.setVideoPath(filePath);
        mPreview.setDataSource(filePath);
        mPreview.setOnPreparedListener(new VideoPreparedListener());
    }

    // true when the local file exists and matches the remote content length
    public static boolean isSDCardExistFile(String filePath, String url) {
        File file = new File(filePath);
        long filelenght = file.length();

        boolean result = false;
        if (file.exists()) {
            try {
                URL u = new URL(url);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();
                // A server that reports no length gives -1, which never equals a file length, so
                // the file is fetched again; any URL or I/O error also leaves the result false.
                long lenghtOfFile = c.getContentLength();
                c.disconnect();
                if (lenghtOfFile == filelenght) {
                    Log.d(TAG, "new video file is exists!");
                    result = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;

    }

    /**
     * Checks existence only, without a network check; used after a download.
     */
    public static boolean isSDCardExistFile(String filePath) {
        File file = new File(filePath);

        return file.exists();
    }

    private void downloadVideo(final String url) {
        // The dialog cannot be dismissed with back, so the user must pick download or skip.
        new AlertDialog.Builder(this).setTitle("您所需要播放的视频需要下载后才能播放，您确定要下载播放么?").setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // A new task starts only when none exists, the last one finished, or it
                        // was cancelled.
                        if (mDownloadFileAsync == null || mDownloadFileAsync.getStatus() == AsyncTask.Status.FINISHED
                                || mDownloadFileAsync.isCancelled()) {

                            mDownloadFileAsync = (DownloadFileAsync) new DownloadFileAsync().execute(new String[]{url});
                        }
                    }
                }).setNegativeButton("跳过", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                next();
            }
        }).show();
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                // Stored in mProgressDialog so onProgressUpdate and onPostExecute can reach it;
                // progress runs from 0 to 100 as a percentage.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(videoChineseName + getString(R.string.app_loading));
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);

                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface dialog) {
                        mDownloadFileAsync.cancel(true);
                        finish();
                    }
                });
                mProgressDialog.show();
                dialog = mProgressDialog;
                break;
        }
        return dialog;
    }

    private void next() {
        finish();
    }

    public static boolean isNetworkAvaiable(Context context) {
        // True only when there is an active network and it is connected.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Records the video size for scaling, starts playback, and closes the activity when the video
     * ends.
     */
    private final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public void onPrepared(MediaPlayer mediaPlayer) {

            int duration = mPreview.getDuration();
            Log.d("onCompletion", duration + "");
            mVideoWidth = mediaPlayer.getVideoWidth();
            mVideoHeight = mediaPlayer.getVideoHeight();

            setVideoScale();
            mPreview.start();

            mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    next();

                    // Cleared so a later completion does not call next() again.
                    mPreview.setOnCompletionListener(null);

                }
            });

        }

    }

    private void setVideoScale() {
        // get the current video size
        int w = mVideoWidth;
        int h = mVideoHeight;
        // The custom view scales itself to the size stored in onPrepared.
        mPreview.setVideoScale(w, h);
    }

    /**
     * Downloads the URL passed to execute into the cache directory, reporting progress as
     * percentage strings.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download, so the progress dialog exists by the
            // first update.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                File filedirForDown = new File(VIDEO_DOWNLOAD_DIR);
                // mkdirs creates any missing parent directories as well.
                if (!filedirForDown.exists()) {
                    new File(VIDEO_DOWNLOAD_DIR).mkdirs();
                }

                URL u = new URL(aurl[0]);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();
                int lenghtOfFile = c.getContentLength();

                // Written straight to the final name, so a partial file is only removed by the
                // catch block below.
                FileOutputStream f = new FileOutputStream(new File(VIDEO_DOWNLOAD_DIR + videoName));
                InputStream in = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len1 = 0;
                long total = 0;

                // read returns -1 at end of stream, which ends the loop after the last 1 KB chunk.
                while ((len1 = in.read(buffer)) > 0) {
                    total += len1; // total = total + len1
                    // Percent done, in long arithmetic: 51200 of 102400 bytes gives 5120000 /
                    // 102400 = 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    f.write(buffer, 0, len1);
                }
                in.close();
                f.close();
                c.disconnect();

            } catch (Exception e) {
                // Any failure deletes the partial file, so onPostExecute finds nothing and does
                // not play.
                Log.d(TAG, "" + e.getMessage());
                if (new File(VIDEO_DOWNLOAD_DIR + videoName).exists()) {
                    new File(VIDEO_DOWNLOAD_DIR + videoName).delete();
                }
                Log.d(TAG, VIDEO_DOWNLOAD_DIR + videoName + "is delete!");
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percentage string from publishProgress.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Playback starts only if the dialog was created and the file survived the download.
            if (mProgressDialog != null) {
                dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
                if (isSDCardExistFile(VIDEO_DOWNLOAD_DIR + videoName)) {
                    playVideo(VIDEO_DOWNLOAD_DIR + videoName);
                }

            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.e(TAG, "start onStart~~~");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    // a second tap within one second of the previous one closes the video
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        super.onTouchEvent(event);
        try {
            // Event times are milliseconds since boot. For example,
            // downs at 5000 and 5800 close the video, while 5000 and 6200 do not.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A down within 1000 ms of the previous one closes the video only once playback
                // has been set up, and isready is then cleared so this happens once.
                if ((event.getEventTime() - lastDownTime) < 1000 && isready == 1) {
                    next();
                    isready = 0;
                }
                // Every down updates the time, so only consecutive downs are compared.
                lastDownTime = event.getEventTime();

            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
