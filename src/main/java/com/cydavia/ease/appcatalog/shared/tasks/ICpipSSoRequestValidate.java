/*
 * Declares a callback taking sessionToken, deviceSn, userId, userType and packName.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

public interface ICpipSSoRequestValidate {
    public void GetCpipSSoRequestValidate(String sessionToken, String deviceSn,  String userId, String userType, String packName);
}
