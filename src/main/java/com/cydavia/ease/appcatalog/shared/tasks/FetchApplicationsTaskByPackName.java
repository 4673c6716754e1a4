package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;

import java.util.List;
import java.util.Map;

/**
 * This class handle fetching a list of {@link AppDescriptor} objects for a package name from the server as a
 * background task.
 */
public class FetchApplicationsTaskByPackName extends DataFetchTask<String, List<AppDescriptor>> {

    public FetchApplicationsTaskByPackName(Context context, Activity activity,
            IDataTaskCallback<List<AppDescriptor>> callback,
            Map<String, Object> config) {
        super(context, activity, callback, config);
    }

    @Override
    protected List<AppDescriptor> performTask(String... parms) {
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        // Only the first parameter, the package name, is used. A missing parameter throws, and
        // that reaches callback.onError through the base class.
        return serverFacade.getAppsForPackName(parms[0]);
    }
}
