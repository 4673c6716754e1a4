/*
 * Base for data-task callbacks that leaves onDataLoaded to subclasses and gives each of them the
 * same error handling, in which any error logs the user out. Without an Activity the logout goes
 * through ServerFacade with the stored context; otherwise Utils.doLogout runs on the parent
 * activity, or on the activity itself, with the error's message.
 */
package com.cydavia.ease.appcatalog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.talsaria.xgx.browsertest.R;

public abstract class AbstractDataTaskCallback<Result> implements IDataTaskCallback<Result> {

    /**
     * Null when built from a Context that is not an Activity, which sends errors down the
     * ServerFacade path.
     */
    private Activity activity;
    private Context  context;

    public AbstractDataTaskCallback(Activity act) {
        activity = act;
    }

    public AbstractDataTaskCallback(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
    
    @Override
    public void onError(Throwable error) {
        // with no activity to hand the logout to, the session ends through the context alone
        if (activity == null) {
            ServerFacade.getServerFacade().doLogout(context);
            return;
        }
        // prefer the parent activity to handle this error
        Activity act = activity.getParent();
        if (act == null) {
            act = activity;
        }

        String errorMessage = null;
        Log.w("errorMessage", "errorMessage==========" + error.getCause());
        Log.w("errorMessage", "errorMessage==========" + error.getLocalizedMessage());
        Log.w("errorMessage", "errorMessage==========" + error.getLocalizedMessage());

        // A wrapped cause's message is shown in preference to the outer error's, and a null or
        // empty message falls back to the session-expired string.
        if (error.getCause() != null) {
            errorMessage = error.getCause().getLocalizedMessage();
        } else {
            errorMessage = error.getLocalizedMessage();
        }
        if (Utils.isEmpty(errorMessage)) {
            errorMessage = act.getResources().getString(R.string.msg_session_expired);
        }
        Utils.doLogout(act, errorMessage);
    }	
	

}
