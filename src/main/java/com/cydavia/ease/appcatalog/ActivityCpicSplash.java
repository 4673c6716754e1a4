/*
 * Splash screen that lets the user into Login only when a companion package is installed at the
 * version the server names. onResume looks up the package currently held, and if none is found it
 * runs FetchVideoInfoPathTask for type 4. The callback takes the package name and version from the
 * first result, then starts Login on a match or an install action through performAppAction
 * otherwise. An empty result shows a network error, pops the activity stack and finishes.
 */
package com.cydavia.ease.appcatalog;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.cpic.AppInstallTask;
import com.cydavia.ease.appcatalog.cpic.SharePreferenceUtil;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.FetchVideoInfoPathTask;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.core.utils.Utils;
import com.talsaria.xgx.browsertest.R;
import com.turntochild.IturnToChildAppService;

import java.util.List;

public class ActivityCpicSplash extends ActivityBase {

    /**
     * Kept across recreation through the "eula_shown" key in the saved instance state.
     */
    private boolean eulaShown = false;

    private boolean needResumeInit = false;
    private static final String VIDEO_TYPE = "4";
    FetchVideoInfoPathTask fetchTask;
    /**
     * Filled from the server's answer in the fetch callback and read again on each later onResume.
     */
    private String packageName = "";
    /**
     * Server version string, matched against both versionCode and versionName of the installed
     * package.
     */
    private String apkVersion = "";

    private ProgressDialog loadProgressDialog;

    private AppInstallTask appTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("lyao", "ActivityCpicSplash is onCreate");
        Log.d("hongxy", "ActivityCpicSplash is onCreate");

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            eulaShown = savedInstanceState.getBoolean("eula_shown");
        }

        // If the layout cannot be set the activity is finished, though the preference reset below
        // still runs.
        try {
            setContentView(R.layout.cpic_splash);
        } catch (Exception e) {
            finish();
        }
        SharePreferenceUtil spU = new SharePreferenceUtil(this);
        // Each creation starts with the back-to-app flag cleared.
        spU.AddSPData("isBack2App", false);
    }

    @Override
    protected void onPause() {
        Log.d("hongxy", "ActivityCpicSplash is onPause");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("hongxy", "ActivityCpicSplash is onDestroy");

        super.onDestroy();
        // Destroying the splash also clears ServerFacade's in-memory data.
        ServerFacade.getServerFacade().clearMemoryData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("eula_shown", eulaShown);
    }

    @Override
    protected void onResume() {
        Log.d("lyao", "ActivityCpicSplash is onResume");
        Log.d("hongxy", "ActivityCpicSplash is onResume");

        super.onResume();
        // With no package found (none named yet, or not installed), the server is asked which
        // companion it names and the callback checks it. With one found, Login starts only on a
        // version match.
        PackageInfo info = isInstall(packageName);
        if (info != null) {
            Utils.LogD("ActivityCpicSplash", "versionCode()=" + info.versionName);
            Utils.LogD("ActivityCpicSplash", "versionCode()=" + info.versionCode);
            // The match is on strings: an apkVersion of "12" matches versionCode 12, and "1.2"
            // matches versionName "1.2"; a mismatch does nothing here.
            if (String.valueOf(info.versionCode).equals(apkVersion) || String.valueOf(info.versionName).equals(apkVersion)) {
                gotoApplication();
            }
        } else {
            // A fresh task runs on every resume that finds no package, and it is kept so the
            // empty-result path can cancel it.
            fetchTask = (FetchVideoInfoPathTask) new FetchVideoInfoPathTask(this, this, callback, com.cydavia.ease.appcatalog.utils.Utils.fieldMap).execute(VIDEO_TYPE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("lyao", "ActivityCpicSplash is onRestart");
        Log.d("hongxy", "ActivityCpicSplash is onRestart");
        SharePreferenceUtil spU = new SharePreferenceUtil(this);
        Boolean isBack2App = spU.GetSPData("isBack2App", false);
        if (Login.encryptStr == null || isBack2App) {
            if (Login.encryptStr != null && isBack2App) {
            }

        }
        // The flag is cleared after every restart, whatever was read.
        spU.AddSPData("isBack2App", false);

    }

    /**
     * Clears downloaded files through the application context, then starts Login, forwarding a
     * "notification" extra only when the splash intent carried it as true.
     */
    void gotoApplication() {
        Context appContext = getApplicationContext();
        // Remove downloaded files.
        com.cydavia.ease.appcatalog.cpic.Utils.removeDownloadedFiles(appContext);


        boolean notif = false;
        // may be have intent extras need to pass to Login
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("notification")) {
            notif = extras.getBoolean("notification", false);
        }

        Intent intent = new Intent(this, Login.class);
        if (notif && intent != null) {
            intent.putExtra("notification", notif);
        }
        startActivity(intent);
    }

    /**
     * Returns the package's info, or null when the manager reports no such name; the flag also
     * matches packages uninstalled with their data kept.
     */
    private PackageInfo isInstall(String packageName) {
        Log.e("packageName", "===" + packageName + "===");
        PackageManager packageManager = null;


        packageManager = getPackageManager();

        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    /**
     * Built with this activity, so a failed fetch ends in the logout handling of
     * AbstractDataTaskCallback.
     */
    private IDataTaskCallback<List<VideoDetail>> callback = new AbstractDataTaskCallback<List<VideoDetail>>(this) {
        @Override
        public void onDataLoaded(List<VideoDetail> list) {
            if (list != null && list.size() > 0) {
                // Only the first entry is used: its picture-URL field holds the package name, its
                // version field the expected version, and its video URL the download source.
                VideoDetail vd = list.get(0);

                Utils.LogD("ActivityCpicSplash", "vd.getVideoUrl()=" + vd.getVideoUrl());
                Utils.LogD("ActivityCpicSplash", "vd.getVideoPicUrl()=" + vd.getVideoPicUrl());
                packageName = vd.getVideoPicUrl();
                apkVersion = vd.getVideoVersion();
                PackageInfo info = isInstall(packageName);
                Utils.LogD("ActivityCpicSplash", "apkVersion()=" + apkVersion);
                if (info != null) {
                    Utils.LogD("ActivityCpicSplash", "versionCode()=" + info.versionName);
                    Utils.LogD("ActivityCpicSplash", "versionCode()=" + info.versionCode);
                    if (String.valueOf(info.versionCode).equals(apkVersion) || String.valueOf(info.versionName).equals(apkVersion)) {
                        // installed version matches the server version
                        gotoApplication();

                    } else {
                        // When the package is installed at another version, an install action is
                        // started from the download URL and the resume flag is set.
                        appTask = com.cydavia.ease.appcatalog.cpic.Utils.performAppAction(ActivityCpicSplash.this, ActivityCpicSplash.this, vd.getVideoUrl(), "mycard", vd.getVideoPicUrl(), 999, false, true,
                                com.cydavia.ease.appcatalog.utils.Utils.appActionRsrcMap, "我的名片");
                        needResumeInit = true;
                    }
                } else {
                    // When the package is not installed at all, the same install action is
                    // started.
                    appTask = com.cydavia.ease.appcatalog.cpic.Utils.performAppAction(ActivityCpicSplash.this, ActivityCpicSplash.this, vd.getVideoUrl(), "mycard", vd.getVideoPicUrl(), 999, false, true,
                            com.cydavia.ease.appcatalog.utils.Utils.appActionRsrcMap, "我的名片");
                    needResumeInit = true;
                }

            } else {
                // An empty or null list counts as a network failure: the task is cancelled, the
                // activity manager pops its stack with null as the one to keep, and the splash
                // finishes.
                Toast.makeText(ActivityCpicSplash.this, "网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
                fetchTask.cancel(true);
                AppCatalog application = (AppCatalog) getApplication();
                application.getActivityManager().popAllActivityExceptOne(null);
                finish();
                return;
            }
        }
    };

    /**
     * Notified once the service proxy is set, so a thread waiting on it sees a non-null proxy.
     */
    private Object lock = new Object();
    private IturnToChildAppService mIturnToChildAppService = null;
    /**
     * Holds the AIDL proxy while bound and drops it on disconnect.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIturnToChildAppService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIturnToChildAppService = IturnToChildAppService.Stub.asInterface(service);

            synchronized (lock) {
                lock.notifyAll();
            }

        }

    };


}
