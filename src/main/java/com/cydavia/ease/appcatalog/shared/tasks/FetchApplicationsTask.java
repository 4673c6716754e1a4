package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;

import java.util.List;
import java.util.Map;

/**
 * This class handle fetching a list of {@link AppDescriptor} objects from the server as a background task.<br>
 * A category of -1 fetches all apps, any other value fetches the apps of that category.
 */
public class FetchApplicationsTask extends DataFetchTask<Integer, List<AppDescriptor>> {


    /**
     * Ctor that accepts a map of config options that identify how this task should behave.
     */
    public FetchApplicationsTask(Context context, Activity activity, IDataTaskCallback<List<AppDescriptor>> callback,
            Map<String, Object> config) {
        super(context, activity, callback, config);
    }

    @Override
    protected List<AppDescriptor> performTask(Integer... parms) {
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        List<AppDescriptor> apps;
        // parms[0] must be non-null, since unboxing null throws and ends in onError. -1 asks for
        // all apps; any other value is treated as a category id.
        int category = parms[0];
        if (category != -1) {
            apps = serverFacade.getAppsForCategory(category);
        } else {
            apps = serverFacade.getApps();
        }
        return apps;
    }
}
