/*
 * Fetches a list of NotificationDescriptor in the background from the first two string arguments;
 * the DataFetchTask base handles the progress views and delivers the result or error to the
 * callback.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.NotificationDescriptor;

import java.util.List;
import java.util.Map;

public class FetchNotificationInfoTask extends DataFetchTask<String, List<NotificationDescriptor>> {

    public FetchNotificationInfoTask(Context context, Activity activity,
            IDataTaskCallback<List<NotificationDescriptor>> callback,
            Map<String, Object> config) {
        super(context, activity, callback, config);
    }

    @Override
    protected List<NotificationDescriptor> performTask(String... parms) {
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        // Fewer than two arguments throws here, which ends in onError.
        return serverFacade.getNotification(parms[0], parms[1]);
    }
}
