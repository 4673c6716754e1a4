/*
 * Supplies default error handling for data task callbacks: on failure it picks the activity to
 * report to, shows a long toast with the most specific message available and finishes that
 * activity. It is abstract, so subclasses implement the rest of IDataTaskCallback.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.talsaria.xgx.browsertest.R;

/**
 * Simple abstract class providing default error handling.
 */
public abstract class AbstractDataTaskCallback<Result> implements IDataTaskCallback<Result> {

    private Activity activity;

    private Context context;

    /**
     * @param activity
     *            - activity which is finished on error
     * @param context
     *            - context of the caller
     */
    public AbstractDataTaskCallback(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onError(Throwable exception) {
        // The parent activity is used when there is one, so an embedded child's error is shown on
        // and closes its host; otherwise the activity itself is used.
        Activity act = activity.getParent();

        if (act == null) {
            act = activity;
        }

        String errorMessage;

        // The cause's message takes precedence, and the exception's own message is used only when
        // there is no cause.
        if (exception.getCause() != null) {
            errorMessage = exception.getCause().getLocalizedMessage();
        } else {
            errorMessage = exception.getLocalizedMessage();
        }

        // An empty message, as judged by Utils.isEmpty, is replaced with the session-expired
        // string so the toast has text.
        if (com.cydavia.ease.appcatalog.utils.Utils.isEmpty(errorMessage)) {
            errorMessage = act.getResources().getString(R.string.msg_session_expired);
        }

        Toast.makeText(act, errorMessage, Toast.LENGTH_LONG).show();
        act.finish();
    }

}
