package com.cydavia.ease.appcatalog.shared.tasks;

import android.graphics.drawable.Drawable;

/**
 * Listener for ImageLoadTask. It is never called when loading fails or yields null.
 */
public interface IOnDrawableLoaded {
    /**
     * Called when the drawable has been successfully loaded.
     * 
     * @param d
     *            The drawable.
     */
    public void onDrawableLoaded(Drawable d);
}
