/*
 * Builds an authentication web-service call whose response becomes a SessionInfo. The AuthMethod
 * supplies the wire name and the EASEWebserviceMethod supplies the integer id. SDKRequest wraps
 * them with the params into a JSON POST body, sends it through a DataReader and parses the reply
 * with AuthResponseParser.
 */
package com.cydavia.sdk.core.ws;

import com.cydavia.sdk.core.EASEWebserviceMethod;
import com.cydavia.sdk.core.model.SessionInfo;
import com.cydavia.sdk.core.parsers.AuthResponseParser;
import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class AuthRequest extends SDKRequest<SessionInfo> {

    /**
     * Written into every request body as the "!version" field, and shared by all AuthRequest
     * instances.
     */
    private static float kEASEWebserviceProtocol = 1.0f;

    public AuthRequest(String urlString, AuthMethod method,
            HashMap<String, ? extends Object> params, EASEWebserviceMethod id) {
        super(urlString, method.toString(), params, id.toInt(),
                kEASEWebserviceProtocol);
    }

    @Override
    protected DataReader makeReader(String urlString) {
        return new DataReader(urlString);
    }

    @Override
    protected DataParser<SessionInfo> makeParser() {
        return new AuthResponseParser();
    }

}
