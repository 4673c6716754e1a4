/*
 * Maps each authentication web-service operation to the dotted method name sent on the wire;
 * AuthRequest uses toString to put that name in the JSON-RPC "method" field.
 */
package com.cydavia.sdk.core.ws;

/**
 * Identifies WebService methods.
 * 
 */
public enum AuthMethod{
    AuthenticateUser("com.cydavia.easesdk.authenticateuser"),
    AuthorizeApplication("com.cydavia.easesdk.authorizeapplication"),
    GetToken("com.cydavia.easesdk.gettoken"),
    AppUpdateCheck("com.cydavia.easesdk.applicationupdatecheck"),
    AppUpdateCheckByVersion("com.cydavia.easesdk.applicationupdatecheckbyversion"),
    Configure("com.cydavia.easesdk.configure"),
    GetSession("com.cydavia.easesdk.getsession"),
    SetSession("com.cydavia.easesdk.setsession"),
    UpdateToken("com.cydavia.easesdk.updatetoken"),
    UpdateUserAccount("com.cydavia.easesdk.updateuseraccount"),
	ThirdPartyLogin("com.cydavia.easesdk.thirdpartylogin");

	private final String value;
    
    private AuthMethod(String v) {
        this.value = v;
    }

	/**
	 * Overridden so that string conversion gives the lowercase wire name instead of the constant's
	 * Java name.
	 */
	@Override
    public String toString() {
        return value;
    }
}
