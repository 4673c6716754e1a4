/*
 * Holds the state of one authenticated session as AuthResponseParser fills it in: the token, login
 * name, sessionRamdom, support email, calling method ID and an optional SessionData. The members
 * are plain getters and setters, and only setSupportEmail normalises its input.
 */
package com.cydavia.sdk.core.model;

import com.cydavia.sdk.core.EASEWebserviceMethod;

public class SessionInfo {
	private String sessionRamdom, loginName, token, supportEmail;
	private EASEWebserviceMethod callID;
	private SessionData sessionData;

	public String getSessionRamdom() {
		return sessionRamdom;
	}

	public void setSessionRamdom(String sessionRamdom) {
		this.sessionRamdom = sessionRamdom;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getSessionToken() {
		return token;
	}

	public void setSessionToken(String token) {
		this.token = token;
	}

	public EASEWebserviceMethod getCallID() {
		return callID;
	}

	public void setCallID(EASEWebserviceMethod callID) {
		this.callID = callID;
	}

	public SessionData getSessionData() {
		return sessionData;
	}

	public String getSupportEmail() {
		return supportEmail;
	}

	public void setSupportEmail(String supportEmail) {
		// A null email is stored as an empty string, so getSupportEmail returns null only if this
		// setter was never called.
		this.supportEmail = (supportEmail == null) ? "" : supportEmail;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	@Override
	public String toString() {
		// Only token, callID and supportEmail appear, and the output carries the raw session
		// token.
		StringBuffer buf = new StringBuffer("Session info: ");
		buf.append("token=").append(token).append("; ");
		buf.append("callID=").append(callID).append("; ");
		buf.append("supportEmail=").append(supportEmail).append("; ");

		return buf.toString();
	}

}
