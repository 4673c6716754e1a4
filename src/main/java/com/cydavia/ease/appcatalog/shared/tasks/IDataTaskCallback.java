package com.cydavia.ease.appcatalog.shared.tasks;

/**
 * This callback allows objects (usually a fragment), to be notified when a long-lived background process has
 * successfully completed.<br>
 * It also will provide out any data that was received.
 * <p>
 * It is expected that implementers will use the passed in data to populate the UI, since this callback will run on the
 * UI thread.
 * 
 * @param <T>
 *            The data type that is returned to the calling class.
 */

public interface IDataTaskCallback<T> {

    /**
     * Once data is loaded in a background fetch, this method will be called with the retrieved data.
     * 
     * @param data
     *            The data that was retrieved.
     *            
     */

    public void onDataLoaded(T data);

    /**
     * This method will be called if {@link #onDataLoaded(Object)} is not going to be called due to a problem occurring
     * in the fetching operation.
     * 
     * @param t
     *            Any Throwable that was caught when fetching data.
     */
    public void onError(Throwable t);
}
