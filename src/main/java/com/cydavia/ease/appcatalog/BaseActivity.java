/*
 * Base for activities that may run standalone or inside an ActivityGroup: search requests are
 * passed up to the hosting group, and intents are built from the parent when there is one.
 */
package com.cydavia.ease.appcatalog;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    public boolean onSearchRequested() {
        if (getParent() instanceof ActivityGroup) {
            return getParent().onSearchRequested();
        }
        return super.onSearchRequested();
    }

    /**
     * Uses the parent activity as the context when the activity is embedded, and itself when not.
     */
    protected Context getContextForIntent() {
        Context c = this.getParent();
        if (c == null) {
            c = this;
        }
        return c;
    }
}
