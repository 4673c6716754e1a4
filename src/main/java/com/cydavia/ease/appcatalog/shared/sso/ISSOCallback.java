package com.cydavia.ease.appcatalog.shared.sso;

/**
 * Callback used by SSOWebViewClient to report a successful SSO login.
 * 
 */
public interface ISSOCallback {
    /**
     * Method used to inform the listener that SSO login is complete.
     * 
     * @param easeToken
     *            - the token extracted from the SSO login URL.
     */
    public void onLoginSSOSuccess(String easeToken);
}
