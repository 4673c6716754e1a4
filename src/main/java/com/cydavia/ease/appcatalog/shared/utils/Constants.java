/*
 * Holds the shared string keys and action names that the catalog code uses for session data, login
 * data and intents.
 */
package com.cydavia.ease.appcatalog.shared.utils;

public final class Constants {
    
    private Constants() {
        
    }
    
    public static final String LOGINNAME = "loginName";
    public static final String COUNT_REQUEST_TIME = "COUNT_REQUEST_TIME";
    public static final String LOGININFO = "sessioninfo";
    public static final String BUSINESSPARAMS = "businessparams";
    /**
     * Action of the activity intent that ServerPing starts after a fresh login, and only while the
     * catalog activity is in front.
     */
    public static final String SCREEN_ON = "com.cydavia.ease.appcatalog3.action.SCREEN_ON";
    public static final String SESSIONTOKEN = "sessionToken";
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    
    public static final String KEY = "CpicAppstore";
    
    public static final String SESSIONRAMDOM = "sessionRandom";
    
    public static final String DEVICESN = "devicesn";

}
