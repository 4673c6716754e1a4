/*
 * Runs a background service that keeps a login alive by sending a periodic retainer tick with the
 * current login token. It logs in again whenever the screen turns back on. Intents to
 * onStartCommand carry login data and the screen state; the values are kept in static fields so
 * later ticks and logins can use them. onCreate registers a ScreenReceiver, which starts this
 * service again on each screen event. onDestroy removes that receiver and stops the tick executor.
 */
package com.cydavia.ease.appcatalog.shared.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.EASECatalogManager;
import com.cydavia.sdk.core.utils.Utils;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServerPing extends Service {

    private static final String TAG = "ServerPing";

    /**
     * 5 * 60 = 300 seconds, so by default a tick is sent every five minutes.
     */
    private static long retainerTickFreq = 5 * 60; //interval, in seconds. Time between subsequent retainerTick's

    /**
     * Static, so the flag outlives a single service instance; the tick task clears it when it
     * shuts itself down.
     */
    private static Boolean tickTaskRunning = false; //default = not running

    /**
     * Written on the main thread and read later by the login thread, which uses it to decide
     * whether to start the screen-on activity.
     */
    private static Boolean easeInForeground = false; //default

    private EASECatalogManager catalogManager;
    private IntentFilter filter;
    private BroadcastReceiver mReceiver;
    /**
     * Guards the creation and teardown of backgroundTaskExecutor.
     */
    private final Object backgroundTaskLock = new Object();

    private ScheduledThreadPoolExecutor backgroundTaskExecutor;

    /**
     * Static and replaced only when an intent carries a non-null extra of the same name, so an
     * intent with only a screen state keeps the earlier values.
     */
    private static String email;
    private static String password;
    private static String loginToken;
    private static String packname;
    private static String version;
    private static String sessionToken;

    @Override
    public void onCreate() {
        Utils.LogD(TAG, "onCreate()");

        if (catalogManager == null) {
            catalogManager = ServerFacade.getServerFacade().getCatalogManager();
        }

        filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Stores the login data passed in the intent, starts the retainerTick process if needed
        // and, on a screen-on event, performs a fresh login in the background.

        Utils.LogD(TAG, "Received start id " + startId + ": " + intent);

        Utils.LogD(TAG, "Starting retainerTickProcess");
        

        // A null intent arrives when the system restarts this sticky service, so nothing is
        // updated or started then.
        if (intent != null) {

            if (intent.getStringExtra("email") != null) {
                email = intent.getStringExtra("email");
            }
            if (intent.getStringExtra("password") != null) {
                password = intent.getStringExtra("password");
            }
            if (intent.getStringExtra("loginToken") != null) {
                loginToken = intent.getStringExtra("loginToken");
            }
            if (intent.getStringExtra("packname") != null) {
                packname = intent.getStringExtra("packname");
            }
            if (intent.getStringExtra("version") != null) {
                version = intent.getStringExtra("version");
            }
            if (intent.getStringExtra("sessionToken") != null) {
                sessionToken = intent.getStringExtra("sessionToken");
            }
            // Defaults to true, so an intent without a screen state, such as the first start after
            // sign-in, never triggers a re-login.
            final Boolean screenOff = intent.getBooleanExtra("screenOff", true);
            // The rate is fixed when the task is scheduled, so a new value here only takes effect
            // the next time the tick process starts.
            retainerTickFreq = intent.getLongExtra("retainerTickFreq", retainerTickFreq);

            if (!tickTaskRunning) {
                Utils.LogD(TAG, "onStartCommand: ServerPing not already running. Starting...");
                startRetainerTickProcess();
                tickTaskRunning = true;
            } else {
                Utils.LogD(TAG, "onStartCommand: ServerPing already running. Not Starting...");
            }

            // if Ease is not in the foreground, the SCREEN_ON intent is not fired after the login.
            if (!screenOff) {
                Utils.LogD(TAG, "ScreenOn event... initiating a fresh login.");

                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is fetched, and its top activity decides whether the catalog
                // is in the foreground.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                Utils.LogD("current task :",
                        "CURRENT Activity ::" + taskInfo.get(0).topActivity.getClassName());

                ComponentName componentInfo = taskInfo.get(0).topActivity;

                if (componentInfo.getClassName().equals("com.cydavia.ease.appcatalog3.Ease") || componentInfo.getClassName().equals("com.cydavia.ease.appcatalog.Ease")) {
                    Utils.LogD(TAG, "Ease is in foreground, firing SCREEN_ON intent");
                    easeInForeground = true;
                } else {
                    Utils.LogD(TAG, "Ease is not in foregorund. Witholding SCREEN_ON intent");
                    easeInForeground = false;
                }

                // The login runs on its own thread because onStartCommand is called on the main
                // thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        ServerFacade facade = ServerFacade.getServerFacade();
                        try {
                            facade.doAutoLogin(getApplicationContext(), email, password,
                                    getPhoneDeviceId(), packname, version, sessionToken);
                            // Replaces the static token, so later ticks send the token from this
                            // login.
                            loginToken = ServerFacade.getloginToken();

                            if (easeInForeground) {
                                Intent screenOnIntent = new Intent(Constants.SCREEN_ON);
                                screenOnIntent.putExtra("current", "current");
                                // NEW_TASK is required to start an activity from a service
                                // context; SINGLE_TOP reuses the activity if it is already on top.
                                screenOnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                screenOnIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(screenOnIntent);
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "ServerPing: Failed doLogin()");
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        }

        // START_STICKY asks the system to recreate the service if it is killed, which can lead to
        // the null intent handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Utils.LogD(TAG, "onDestroy().. stopping retainerTickProcess");
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Stops the executor only if the flag says a tick task was started.
        if (tickTaskRunning) {
            stopRetainerTickProcess();
            tickTaskRunning = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Utils.LogD(TAG, "onBind()");
        return null;
    }

    // - all the code below is to start/stop retainerTick events
    private void startRetainerTickProcess() {
        synchronized (this.backgroundTaskLock) {
            // A new executor is needed after an expiry shutdown, because a shut-down executor
            // rejects new tasks.
            if (this.backgroundTaskExecutor == null || this.backgroundTaskExecutor.isShutdown()) {
                this.backgroundTaskExecutor = new ScheduledThreadPoolExecutor(1);
            }
            this.backgroundTaskExecutor.scheduleAtFixedRate(
                    new Runnable() {

                        @Override
                        public void run() {
                            
                            Utils.LogD(TAG, "RETAINER TICK");

                            ServerFacade sf = ServerFacade.getServerFacade();

                            // When remember-me has expired, the task shuts down its own executor
                            // and clears the flag, so the next onStartCommand schedules it again.
                            if (sf.isRememberMeExpired()) {
                                Utils.LogD(TAG, "ServerPing: remember me expired");
                                if (!backgroundTaskExecutor.isShutdown() && !backgroundTaskExecutor.isTerminating()
                                        && !backgroundTaskExecutor.isTerminated()) {
                                    backgroundTaskExecutor.shutdown();
                                    tickTaskRunning = false; // the next sign-in starts it again
                                }
                            } else {
                                catalogManager.sendRetainerTickForToken(loginToken);
                                
                            }
                            
                        }
                        

                    }, retainerTickFreq, retainerTickFreq, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow cancels the pending ticks; clearing the field makes the next start create a
     * fresh executor.
     */
    private void stopRetainerTickProcess() {
        synchronized (this.backgroundTaskLock) {
            if (this.backgroundTaskExecutor != null) {
                this.backgroundTaskExecutor.shutdownNow();
                this.backgroundTaskExecutor = null;
            }
        }
    }
    
    /**
     * Supplies the device id that doAutoLogin receives.
     */
    private String getPhoneDeviceId() {

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

}
