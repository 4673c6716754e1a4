/*
 * Extends ImageView with a Handler that, when it gets a message whose what equals STOP, shows the
 * stored bitmap bm on the handler's thread.
 */
package com.cydavia.ease.appcatalog.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewWithNetURL extends ImageView {

    /**
     * Public, static and not final, so the value compared in handleMessage can be changed from
     * outside the class.
     */
    public static int STOP = 1;

    private Context context;

    private String url;

    public ImageViewWithNetURL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageViewWithNetURL(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message mesg) {
            if (mesg.what == STOP) {
                Thread.currentThread().interrupt();
                setImageBitmap(bm);
            }
        }
    };

    /**
     * Set as the image only when a STOP message is handled.
     */
    private Bitmap bm;

}
