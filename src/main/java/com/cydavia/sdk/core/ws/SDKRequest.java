/*
 * Sets how SDK web-service calls are built. Each request is a POST whose body is a JSON-RPC 2.0
 * envelope, sent with JSON headers through the DataReader that a subclass supplies and parsed by
 * the parser it supplies. All setup happens in the constructor, so a new instance is ready for
 * execute or run.
 */
package com.cydavia.sdk.core.ws;

import android.util.Log;

import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKRequest<T> extends CydaviaRequest<T> {

    public SDKRequest(String urlString, String method, HashMap<String, ? extends Object> params, int id, float protocolVer) {
        // makeReader and makeParser run inside this constructor, before subclass field
        // initializers, so their implementations must not depend on subclass instance fields.
        DataReader reader = makeReader(urlString);
        reader.setMethod(RequestMethod.POST);
        reader.addHeader("Accept", "application/json");
        reader.addHeader("Content-Type", "application/json; charset=utf-8");
        reader.addHeader("Connection", "keep-alive");
        reader.addHeader("Pragma", "no-cache");
        reader.addHeader("Cache-Control", "no-cache");
        reader.addHeader("Accept-Language", "en-us,en;q=0.5");
        // DataReader's POST branch prefers requestData over params, so this JSON string is the
        // whole body.
        reader.setRequestData(makeJSONRequest(method, params, id, protocolVer).toString());
        this.setReader(reader);
        this.setParser(makeParser());
    }
    
    /**
     * Gives, for example,
     * {"method":"com.cydavia.easesdk.gettoken","id":3,"jsonrpc":"2.0","!version":1.0,"params":{...,"udid":"<device
     * id>"}}, though key order may differ. params must not be null, because its entrySet is
     * iterated.
     */
    private JSONObject makeJSONRequest(String method, HashMap<String, ? extends Object> params, int id, float protocolVer) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("method", method);
            jsonRequest.put("id", id);
            jsonRequest.put("jsonrpc", "2.0");
            jsonRequest.put("!version", protocolVer);
            
            JSONObject reqParams = new JSONObject();
            for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                reqParams.put(entry.getKey(), entry.getValue());
            }
            // Added after the caller's entries, so a caller-supplied "udid" key is replaced by the
            // device id.
            reqParams.put("udid", Utils.getDeviceID());
            jsonRequest.put("params", reqParams);
            return jsonRequest;
        } catch (JSONException je) {
            Log.e("Cydavia SDK", je.getMessage());
            // Wrapped so that construction fails with the SDK's own error type rather than the
            // checked JSONException.
            throw new EASError(je);
        }
    }
    
    protected abstract DataReader makeReader(String urlString);
    protected abstract DataParser<T> makeParser();

}
