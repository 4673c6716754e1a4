/*
 * Listens for screen on and screen off broadcasts and passes the latest screen state to ServerPing
 * by starting it with a "screenOff" extra.
 */
package com.cydavia.ease.appcatalog.shared.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavia.sdk.core.utils.Utils;

public class ScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenReceiver";
    
    /**
     * Kept per receiver instance, so an action that is neither on nor off passes on the last known
     * state (false before any event).
     */
    private boolean screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {

        // This Function receives the broadcast
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Utils.LogD(TAG, "received screen off event");
            screenOff = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Utils.LogD(TAG, "received screen on event");
            screenOff = false;
        }

        // Forward the current screen state to the ServerPing service
        Intent i = new Intent(context, ServerPing.class);
        i.putExtra("screenOff", screenOff);
        // Each broadcast reaches ServerPing.onStartCommand, where a false value triggers a fresh
        // login.
        context.startService(i);
    }

}
