/*
 * Asks the server in the background for the packages a given package depends on, taking the
 * package name and user name as the first two arguments. It reports to an IGetDependOnPackages
 * callback on the UI thread. Unlike DataFetchTask it has no progress views; any throwable is
 * stored and later passed to onError.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.os.AsyncTask;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;

public class GetDependOnPackagesTask extends AsyncTask<String, Void, DependOnPackagesInfo> {

    private String packageName;
    private String userName;
    private Throwable exception = null;
    private IGetDependOnPackages callback;

    public GetDependOnPackagesTask(IGetDependOnPackages callback) {
        this.callback = callback;
    }

    @Override
    protected DependOnPackagesInfo doInBackground(String... params) {
        DependOnPackagesInfo dependOnPackages = null;
        try {
            this.packageName = params[0];
            this.userName = params[1];
            
            ServerFacade serverFacade = ServerFacade.getServerFacade();
            dependOnPackages = serverFacade.getDependOnPackages(packageName, userName);
        } catch (Throwable t) {
            storeException(t);
        }
        return dependOnPackages;
    }

    @Override
    protected void onPostExecute(DependOnPackagesInfo dependOnPackages) {
        // A null result means failure: onError gets the stored throwable, or null when the server
        // call returned null without throwing.
        if (dependOnPackages != null) {
            callback.GetDependOnPackages(dependOnPackages);
        } else {
            callback.onError(exception);
        }
    }
    
    /**
     * Saves the exception we got when calling.
     * 
     * @param e
     *            The exception.
     */
    protected void storeException(Throwable e) {
        this.exception = e;
    }
}
