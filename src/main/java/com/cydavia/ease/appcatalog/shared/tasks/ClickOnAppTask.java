/*
 * Passes six positional string arguments to ServerFacade.getClickOnApp in the background; the
 * DataFetchTask base shows and hides the progress views and delivers the returned ClickOnApp, or
 * any thrown error, to the callback.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.ClickOnApp;

import java.util.Map;

public class ClickOnAppTask extends DataFetchTask<String, ClickOnApp> {

    public ClickOnAppTask(Context context, Activity activity, IDataTaskCallback<ClickOnApp> callback,
            Map<String, Object> config) {
        super(context, activity, callback, config);
    }

    private String devicesn;
    private String pakageName;
    private String sessionToken;
    private String userid;
    private String versionName;
    private String currenttime;
    
    @Override
    protected ClickOnApp performTask(String... parms) {
        // The order must be devicesn, pakageName, sessionToken, userid, versionName, currenttime.
        // With fewer than six arguments this throws, and the base class then reports it through
        // onError.
        this.devicesn = parms[0];
        this.pakageName = parms[1];
        this.sessionToken = parms[2];
        this.userid = parms[3];
        this.versionName = parms[4];
        this.currenttime = parms[5];
        
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        return serverFacade.getClickOnApp(devicesn, pakageName, sessionToken, userid, versionName, currenttime);
        
    }
}
