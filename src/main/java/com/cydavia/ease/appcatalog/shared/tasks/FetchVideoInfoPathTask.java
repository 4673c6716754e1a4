/*
 * Fetches a list of VideoDetail in the background for the type given as the first argument; the
 * DataFetchTask base delivers the list or the error to the callback.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.VideoDetail;

import java.util.List;
import java.util.Map;

public class FetchVideoInfoPathTask extends DataFetchTask<String, List<VideoDetail>> {

    public FetchVideoInfoPathTask(Context context, Activity activity,
            IDataTaskCallback<List<VideoDetail>> callback,
            Map<String, Object> config) {
        super(context, activity, callback, config);
     }


    @Override
    protected List<VideoDetail> performTask(String... parms) {
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        // The task's stored context is also passed to the server call.
        return serverFacade.getVideoInfoByType(context,parms[0]);
    }
}
