package com.cydavia.sdk.core.ws;

import com.cydavia.sdk.core.parsers.DataParser;

import java.util.HashMap;

public class NoResponseRequest extends SDKRequest<Void> {

    public NoResponseRequest(String urlString, String method,
            HashMap<String, ? extends Object> params, int id) {
        // Protocol version 1.0, sent as "!version".
        super(urlString, method, params, id, 1.0f);
    }

    @Override
    protected DataReader makeReader(String urlString) {
        return new DataReader(urlString);
    }

    /**
     * Without a parser, CydaviaRequest.processData returns the raw response stream as the result
     * through an unchecked cast.
     */
    @Override
    protected DataParser<Void> makeParser() {
        return null;
    }

}
