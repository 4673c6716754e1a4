package com.cydavia.ease.appcatalog.shared.tasks;

import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;

/**
 * Callback for GetDependOnPackagesTask, run on the UI thread. Exactly one of its methods is called
 * per completed task.
 */
public interface IGetDependOnPackages {
    /**
     * Called with the packages that were fetched.
     * 
     * @param dependOnPackages
     *            The packages the requested package depends on.
     */
    public void GetDependOnPackages(DependOnPackagesInfo dependOnPackages);

    /**
     * This method will be called if the task failed.
     * 
     * @param t
     *            Any Throwable that was caught.
     */
    public void onError(Throwable t);
}
