/*
 * Fetches a MyCardInfoDescriptor in the background from the first three string arguments, in
 * order; the DataFetchTask base delivers it or the error to the callback.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.app.Activity;
import android.content.Context;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;

import java.util.Map;

public class FetchMyCardInfoTask extends DataFetchTask<String, MyCardInfoDescriptor> {

    public FetchMyCardInfoTask(Context context, Activity activity, IDataTaskCallback<MyCardInfoDescriptor> callback,
            Map<String, Object> config) {
        super(context, activity, callback, config);
    }


    @Override
    protected MyCardInfoDescriptor performTask(String... parms) {
        ServerFacade serverFacade = ServerFacade.getServerFacade();
        // Fewer than three arguments throws here, ending in onError; any extra ones are ignored.
        return serverFacade.getMyCardInfo(parms[0], parms[1], parms[2]);
    }
}
