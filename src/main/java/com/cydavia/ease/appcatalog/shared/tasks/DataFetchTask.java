package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.Map;

/**
 * Abstract subclass of the AsyncTask that wires up the basic functionality of fetching data from a given source, and
 * returning it to the UI thread (via callback) for further processing with a length operation.
 * <p>
 * This task is configured using the ctor - see supported options.
 * 
 * 
 * @param <Params>
 *            Input to this task type.
 * @param <Result>
 *            Output from this task type.
 */
public abstract class DataFetchTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    /**
     * The Application context.
     */
    protected Context context;
    /**
     * The Activity context.
     */
    protected Activity activity;
    /**
     * If present, a view that indicates that the task is running.
     */
    protected View progressBar;
    /**
     * When present, this view is hidden while data is loading and shown again when no task is running.
     */
    private View nothingToSee;
    /**
     * The callback to be invoked (on the UI thread) when the task is complete.
     */
    protected IDataTaskCallback<Result> callback;
    /**
     * Any exception encountered during invocation of {@link #performTask(Object...)}.
     */
    private Throwable exception = null;
    
    /**
     * This indicates 'please wait' message
     */
    private View pleaseWait;
    
    /**
     * This keeps track of the total number of running tasks.
     */
    private static int taskCounter = 0;

    /**
     * Ctor that accepts a map of config options that identify how subclasses should behave.
     */
    public DataFetchTask(Context context, Activity activity, IDataTaskCallback<Result> dataTaskCallback,
            Map<String, Object> config) {
        this.context = context;
        this.activity = activity;
        this.callback = dataTaskCallback;
        
        // A null config skips every view lookup, so this task shows no indicator and never changes
        // taskCounter.
        if (config != null) {
            int empty_message_id = -1;
            // Config values must be Integer here; any other type throws ClassCastException in the
            // constructor.
            Integer emptyMessageValue = (Integer) config.get("empty_message_id");
            if (emptyMessageValue != null) {
                empty_message_id = emptyMessageValue;
            }
            
            int progressOverlay_id = -1;
            Integer progressIdValue = (Integer) config.get("progress_id");
            if (progressIdValue != null) {
                progressOverlay_id = progressIdValue;
            }
            // the progress bar needs to be derivable from the id, or it can be passed directly
            progressBar = (View) config.get("progress_bar");
            if (progressBar == null) {
                // Whenever config is given without a "progress_bar" view, activity must be
                // non-null for this lookup.
                progressBar = activity.findViewById(progressOverlay_id);
            }
            
            if (empty_message_id != -1) {
                nothingToSee = activity.findViewById(empty_message_id);
            }
           
            int pls_wait_msg_id = -1;
            Integer pleaseWaitValue = (Integer) config.get("please_wait_id");
            if (pleaseWaitValue != null) {
                pls_wait_msg_id = pleaseWaitValue;
            }
            if (pls_wait_msg_id != -1) {
                pleaseWait = activity.findViewById(pls_wait_msg_id);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        showProgressIndicator();
    }

    /**
     * Final so that every exception from a subclass is caught here and delivered through onError
     * rather than escaping the background thread.
     */
    @Override
    protected final Result doInBackground(Params... parms) {

        Result result = null;

        try {
            result = performTask(parms);
        } catch (Throwable t) {
            storeException(t);
        }

        return result;
    }

    /**
     * Subclasses should implement the actual desired operation by overriding this method.<br>
     * It will be running on a background thread.
     * 
     * @param parms
     *            Input that was passed to all to {@link #doInBackground(Object...)}.
     * @return The result.
     */
    protected abstract Result performTask(Params... parms);

    @Override
    protected final void onPostExecute(Result result) {
        // onDataLoaded and onError are mutually exclusive. Data is delivered before the indicator
        // is hidden, errors after. A null result without an exception still goes to onDataLoaded.
        if (exception == null && callback != null) {
            callback.onDataLoaded(result);
        }

        hideProgressIndicator();

        if (exception != null && callback != null) {
            callback.onError(exception);
        }
    }

    /**
     * A cancelled task ends here instead of in onPostExecute: no callback, but the indicator is
     * hidden as after a completed task.
     */
    @Override
    protected void onCancelled() {
        hideProgressIndicator();
    }

    /**
     * Saves the exception we got when calling {@link #performTask(Object...)}.
     * 
     * @param e
     *            The exception.
     */
    protected void storeException(Throwable e) {
        this.exception = e;
    }

    /**
     * Returns any throwable that occurred while calling {@link #performTask(Object...)}.
     * 
     * @return Any throwable that was caught, or <code>null</code>.
     */
    protected Throwable getStoredException() {
        return this.exception;
    }

    /**
     * taskCounter is static and shared by every task that has at least one indicator view. Only
     * the first of overlapping tasks changes the views, when the counter goes from 0 to 1.
     */
    private synchronized void showProgressIndicator() {
        if (nothingToSee != null || pleaseWait != null || progressBar != null) {
            taskCounter++;

            if (taskCounter == 1) {
                if (nothingToSee != null) {
                    nothingToSee.setVisibility(View.GONE);
                }

                if (pleaseWait != null) {
                    pleaseWait.setVisibility(View.VISIBLE);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }                
            }
        }
    }

    /**
     * Counts down only under the same condition as showProgressIndicator, so show and hide stay
     * paired. The views are restored only when the counter returns to 0.
     */
    private synchronized void hideProgressIndicator() {
        if (nothingToSee != null || pleaseWait != null || progressBar != null) {
            taskCounter--;

            if (taskCounter == 0) {
                if (progressBar != null) {
                    // The progress bar keeps its layout space (INVISIBLE), while the please-wait
                    // view is removed from layout (GONE).
                    progressBar.setVisibility(View.INVISIBLE);
                }

                if (pleaseWait != null) {
                    pleaseWait.setVisibility(View.GONE);
                }
                if (nothingToSee != null) {
                    nothingToSee.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
