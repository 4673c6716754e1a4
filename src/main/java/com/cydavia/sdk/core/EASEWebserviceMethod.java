/*
 * Lists the web-service calls and maps each one to a numeric id and back, so callers that need a
 * number can send one.
 */
package com.cydavia.sdk.core;

public enum EASEWebserviceMethod
{
	EASEWebserviceMethodAuthenticate,
	EASEWebServiceMethodAuthorize,
	EASEWebserviceMethodConfigure,
	EASEWebserviceMethodUpdateCheck,
	EASEWebserviceMethodUpdateCheckByVersion,
	EASEWebserviceMethodGetToken,
	EASEWebserviceMethodSetSession,
	EASEWebserviceMethodGetSession,
	EASEWebserviceMethodUpdateToken,
	EASEWebserviceMethodAddGroupsForUser,
	EASEWebserviceMethodGenerateSessionToken,
	EASEWebserviceMethodUpdateUserAccount,
    EASEWebserviceMethodThirdPartyLogin;
	
	
	// Ids are 1-based
	public int toInt(){
	    // Because the id is derived from declaration order, reordering or inserting constants
	    // changes the ids.
	    return this.ordinal()+1;
	}
	
	public static EASEWebserviceMethod fromInt(int index){
	    // Inverse of toInt; an index outside 1 to 13 throws ArrayIndexOutOfBoundsException.
	    return values()[index-1];
	}
}
