/*
 * Base activity that pushes each new instance onto the AppCatalog application's activity manager
 * once the platform's onCreate has run.
 */
package com.cydavia.ease.appcatalog;

import android.app.Activity;
import android.os.Bundle;

public class ActivityBase extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCatalog application = (AppCatalog) getApplication();
        application.getActivityManager().pushActivity(this);
    }
}
