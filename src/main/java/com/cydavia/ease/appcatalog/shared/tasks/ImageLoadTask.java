package com.cydavia.ease.appcatalog.shared.tasks;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.core.utils.Utils;

/**
 * 
 * This class handles fetching an image from the server and passing it back to the client as a Drawable.<br>
 * It makes use of a callback to notify the client when the image has been loaded.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Drawable> {

    private static final String TAG = "Image Load";
    private IOnDrawableLoaded listener;

    public ImageLoadTask(IOnDrawableLoaded listener) {
        // Rejected up front so that onPostExecute can call the listener without a null check.
        if (listener == null) {
            throw new NullPointerException("OnDrawableLoaded listener is null.");
        }

        this.listener = listener;
    }

    /**
     * This action needs to be kicked off from the UI thread.
     * 
     * @param iconPath
     *            The path on the server for the URL
     */
    @Override
    protected Drawable doInBackground(String... iconPath) {
        // Only iconPath[0] is loaded; any further paths are ignored.
        Utils.LogD(TAG, "Icon path=" + iconPath[0]);
        Drawable d = null;
        try {
            ServerFacade serverFacade = ServerFacade.getServerFacade();
            d = serverFacade.getImageForPath(iconPath[0]);
        } catch (Throwable t) {
            // Every failure is logged and leaves d null, so the listener is simply not called.
            Log.e(TAG, "Error=" + t.getMessage());
        }
        return d;
    }

    /**
     * This result is the drawable that was loaded. We hand this directly off to the listener.<br>
     * If the drawable is null, this indicates an issue during load. In these cases, we just don't do anything.
     * 
     * @param result
     *            the Drawable that was downloaded
     */
    @Override
    protected void onPostExecute(Drawable result) {
        if (result != null) {
            listener.onDrawableLoaded(result);
        }
    }
}
