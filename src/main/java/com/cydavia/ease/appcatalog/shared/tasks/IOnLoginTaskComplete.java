/*
 * Declares one callback for a finished login, given the selected username, password and easeToken.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

public interface IOnLoginTaskComplete {
    public void loginComplete(String selectedUsername, String selectedPassword, String easeToken);
}
