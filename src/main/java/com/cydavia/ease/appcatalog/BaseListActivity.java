/*
 * List-activity counterpart of BaseActivity. It sets the catalog list layout in onCreate, passes
 * search requests up to a hosting ActivityGroup, and supplies the parent as the context for
 * building intents.
 */
package com.cydavia.ease.appcatalog;

import android.app.ActivityGroup;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;

import com.talsaria.xgx.browsertest.R;

public abstract class BaseListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ListActivity looks up its ListView by the id android.R.id.list, so this layout must
        // contain one for getListView to work in subclasses.
        setContentView(R.layout.catalog_list_view);
    }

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
     * Falls back to this activity when it has no parent activity.
     */
    protected Context getContextForIntent() {
        Context c = this.getParent();
        if (c == null) {
            c = this;
        }
        return c;
    }
}
