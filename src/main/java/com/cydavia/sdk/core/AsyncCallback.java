/*
 * Callback contract reporting either a result or a failure.
 */
package com.cydavia.sdk.core;

public interface AsyncCallback<T> {
	
	public void onFailure(Throwable throwable);
	
	public void onSuccess(T obj);

}
