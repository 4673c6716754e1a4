/*
 * Sends one HTTP GET or POST with Apache HttpClient and returns the response body as bytes.
 * Callers first set the method with setMethod, then add headers, params or a raw body; the URL
 * comes from the constructor. readBytes builds the request with prepareRequest and runs it on a
 * client created for that call. It records the status code and reason phrase for getResponseCode
 * and getErrorMessage, and throws EASError for statuses of 400 and above. The body is copied by
 * the inherited HttpReader.readBytes(InputStream), so close on the same object can stop the copy.
 */
package com.cydavia.sdk.core.ws;

import android.util.Log;

import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Data reader to operate in client-server environment
 * 
 * 
 */
public class DataReader extends HttpReader {

    private static final String TAG = "Data reader";
    /**
     * Holds the reason phrase of the last response; it stays null until readBytes has received a
     * status line.
     */
    private String message;
    /**
     * Stored as lists, so repeated names are all sent, in the order they were added.
     */
    private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;

    private String url;

    /**
     * Must be set before prepareRequest is called, since switching on a null enum throws
     * NullPointerException.
     */
    private RequestMethod method;
    private String requestData;
    /**
     * Both values are in milliseconds and configure the client built in readBytes; the
     * two-argument constructor overrides only the connection timeout.
     */
    private int timeoutConnection = 30000;// Default value
    private int timeoutSocket = 30000;// Default value

    public String getErrorMessage() {
        return message;
    }

    /**
     * Initializes service url
     * 
     * @param url
     *            service URL
     */
    public DataReader(String url) {
        this.url = url;
        params = new ArrayList<NameValuePair>();
        headers = new ArrayList<NameValuePair>();
    }

    public DataReader(String url, int timeoutConnection) {
        this(url);
        this.timeoutConnection = timeoutConnection;
    }

    /**
     * Adds a key/value pair to the Get or Post data
     * 
     * @param name
     *            name property
     * @param value
     *            value property
     */
    public void addParam(String name, String value) {
        // For GET the value is URL-encoded, but the name is appended as given.
        params.add(new BasicNameValuePair(name, value));
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /**
     * Adds data to POST request. Parameters added with addParam() will be
     * ignored.
     * 
     * @param requestData
     */
    public void setRequestData(String requestData) {
        // Parse out the password in the JSON request before logging to prevent
        // password compromise
        String cleanJSONData = requestData.replaceAll(
                "\"password\"\\s*:\\s*\".*?\"", "\"password\":\"******\"");
        // Only this logged copy is masked; the field keeps the original text. The non-greedy .*?
        // stops at the next quote, so {"password" : "abc"} is logged as {"password":"******"}.
        Utils.LogD("DataReader", cleanJSONData);
        this.requestData = requestData;
    }

    /**
     * Sets the request method
     * 
     * @param method
     *            Set the appropriate method
     */
    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public HttpUriRequest prepareRequest() throws IOException {
        HttpUriRequest request = null;
        switch (method) {
        case GET: {
            String combinedParams = "";
            // The separator test relies on the string being longer than the lone "?" once a pair
            // has been added. For a="x y" and b="1", the URL gets "?a=x+y&b=1", because URLEncoder
            // turns spaces into "+".
            if (!params.isEmpty()) {
                combinedParams += "?";
                for (NameValuePair p : params) {
                    String paramString = p.getName() + "="
                            + URLEncoder.encode(p.getValue(), "UTF-8");
                    if (combinedParams.length() > 1) {
                        combinedParams += "&" + paramString;
                    } else {
                        combinedParams += paramString;
                    }
                }
            }
            HttpGet httpGet = new HttpGet(url + combinedParams);
            request = httpGet;
            for(NameValuePair h : headers) {
                httpGet.addHeader(h.getName(), h.getValue());
            }
            break;
        }
        case POST: {
            HttpPost httpPost = new HttpPost(url);
            for(NameValuePair h : headers) {
                httpPost.addHeader(h.getName(), h.getValue());
            }
            // A raw body wins over params: when requestData is set, the params are not sent, and
            // with neither the POST has no entity. SDKRequest always sets requestData, so its
            // params travel only inside the JSON.
            if (requestData != null) {
                StringEntity se = new StringEntity(requestData, "UTF-8");
                httpPost.setEntity(se);
            } else if (!params.isEmpty()) {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                httpPost.setEntity(entity);
            }
            request = httpPost;
            break;
        }
        // Any other RequestMethod value leaves request null.
        default:
            break;
        }// end switch
        return request;
    }

    @Override
    public ByteArrayOutputStream readBytes(URL ignore) throws IOException {
        // Instanstiate a (HTTP) Web object and fetch url
        ByteArrayOutputStream data = null;
        InputStream in = null;

        // A fresh client with both timeouts is built for each call, and the finally block shuts
        // its connection manager down, so no connection is shared between calls.
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                this.timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, this.timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        try {
            HttpUriRequest request = prepareRequest();
            HttpResponse httpResponse = client.execute(request);
            // Stored before the status check so CydaviaRequest can read the code and reason phrase
            // even when the EASError below is thrown. The field is inherited from HttpReader and
            // starts at -1.
            responseCode = httpResponse.getStatusLine().getStatusCode();
            message = httpResponse.getStatusLine().getReasonPhrase();
            Utils.LogD(TAG, "response code=" + responseCode);
            Utils.LogD(TAG, "message=" + message);
            // Error statuses throw before the body is read, so any error body is dropped. EASError
            // is not an IOException, so it passes the catch blocks below, and the finally block
            // still shuts the client down.
            if (responseCode >= HttpStatus.SC_BAD_REQUEST) {
                throw new EASError(responseCode, message, null);
            }
            HttpEntity entity = httpResponse.getEntity();
            // If there is no entity, data stays null and null is returned.
            if (entity != null) {
                in = entity.getContent();
                data = readBytes(in);
            }
        } catch (IOException e) {
            if (e != null)
                Log.e(TAG, "IO: " + e.getMessage());
            throw e;
        } catch (IllegalStateException ise) {
            Log.e(TAG, "IS: " + ise.getMessage());
            throw ise;
        } finally {
            if (in != null) {
                in.close();
            }
            client.getConnectionManager().shutdown();
        }

        return data;
    }
}
