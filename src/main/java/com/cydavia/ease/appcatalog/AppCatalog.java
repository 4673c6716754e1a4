/*
 * Application subclass created once per process: onCreate configures the SDK from app.conf and
 * builds the ServerFacade, and the ActivityStack field lets activities register themselves so that
 * one call can later finish them all.
 */
package com.cydavia.ease.appcatalog;

import android.app.Activity;
import android.app.Application;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.Utils;
import com.cydavia.sdk.core.EASEConnectionManager;

import java.util.Stack;

public class AppCatalog extends Application {

    private final ActivityStack activityManager = new ActivityStack();

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the server URL, which must happen before EASECatalogManager loads, and the SSO
        // sign-in page when app.conf names one.
        EASEConnectionManager.setSSO_URL(Utils.readConfig(this, "app.conf").get("sso_url"));
        // init reads the server URL from EASEConnectionManager, so it must run after the
        // configuration step; getServerFacade returns null until it does.
        ServerFacade.init(this);
    }

    public ActivityStack getActivityManager() {
        return activityManager;
    }

    /**
     * The activities of the app, so that they can all be closed at once.
     */
    public static class ActivityStack {

        private final Stack<Activity> activities = new Stack<Activity>();

        public synchronized void pushActivity(Activity activity) {
            activities.push(activity);
        }

        /**
         * Finishes every tracked activity except the one given, which may be null.
         */
        public synchronized void popAllActivityExceptOne(Activity keep) {
            while (!activities.isEmpty()) {
                Activity activity = activities.pop();
                if (activity != keep) {
                    activity.finish();
                }
            }
            // Afterwards the stack holds only keep, or nothing when keep is null; keep is pushed
            // even if it was never tracked.
            if (keep != null) {
                activities.push(keep);
            }
        }
    }
}
