/*
 * Runs one HTTP request and turns its outcome into either a typed result or an EASError. A
 * DataReader and an optional DataParser are injected through setters. doRequest reads bytes
 * through readData, accepts only status 200, converts the bytes with processData and reports the
 * outcome to the optional AsyncCallback. execute returns the result on the calling thread, while
 * run is meant for a thread and relies on the callback alone. Failures reported through setFailure
 * also cancel the reader.
 */
package com.cydavia.sdk.core.ws;

import android.util.Log;

import com.cydavia.sdk.core.AsyncCallback;
import com.cydavia.sdk.core.EASError;
import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * This represents a request to some remote server.  Subclasses may override {@link #processData(ByteArrayOutputStream)}.
 *
 */
public class CydaviaRequest<T> implements Runnable {
    private static final String TAG = "Cydavia";
    /**
     * 20*60*1000 = 1,200,000 ms, i.e. twenty minutes; readData copies it onto the reader before
     * each read.
     */
    private static final int DEFAULT_TIMEOUT = 20*60*1000;
    /**
     * HttpReader.readBytes uses min(available bytes, this) as the starting capacity of its output
     * buffer, so it limits only the preallocation, not the length of the response.
     */
    private static final int INIT_BUFF_SIZE = 5120;
    private static final String ENC = "UTF-8";
    
    protected int timeout = DEFAULT_TIMEOUT;
    protected int buffSize = INIT_BUFF_SIZE;
    /**
     * Used by subclasses such as StringRequest to turn the bytes into text; this class itself
     * never reads it.
     */
    protected String enc = ENC;
    
    private DataReader reader;
    protected DataParser<T> parser;
    protected AsyncCallback<T> callback;
    
    /**
     * Sets the timeout to complete request.
     * @param timeoutMillis Value in milliseconds.
     */
    public void setTimeout(int timeoutMillis) {
        this.timeout = timeoutMillis;
    }
    
    /**
     * Sets the character set name for encoding byte data to text.  Defaults to UTF-8.
     * @param charSet  See {@link java.nio.charset.Charset} for acceptable values.
     */
    public void setCharsetName(String charSet) {
        this.enc = charSet;
    }
    
    /**
     * The reader must already be set, since each entry goes straight to reader.addHeader; a null
     * map is ignored.
     */
    protected void setHeader(Map<String, String> header) {
        if (header != null) {
            for (Map.Entry<String, String> entry:header.entrySet()) {
                reader.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
    
    /**
     * The same precondition as setHeader applies. A DataReader sends these as the GET query or a
     * form body, but a POST with request data set leaves them out.
     */
    protected void setParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry:params.entrySet()) {
                reader.addParam(entry.getKey(), entry.getValue());
            }
        }
    }
    
    /**
     * Returns the result on the calling thread, or throws EASError after any callback has been
     * notified.
     */
    public T execute() {
        return doRequest();
    }
    
    public void run() {
        // Checked first because run cannot return the result, so the callback is its only output.
        if (this.callback == null)  {
            throw new NullPointerException("Callback is null.");
        }
        try {
            doRequest();
        } catch (EASError ee) {
            // doRequest has already passed the error to the callback through setFailure.
        }
    }
    
    /**
     * Every failure is turned into an EASError so that one outer catch can report it. Network
     * exceptions carry the reader's response code, non-200 statuses carry the reason phrase, and
     * parser exceptions are wrapped. The outer catch calls setFailure, which cancels the reader
     * and notifies the callback, and then rethrows.
     */
    protected T doRequest() {
        T result;
        ByteArrayOutputStream rawData;
        try {
            try {
            	rawData = readData(null);
            } catch (SocketTimeoutException ex) {
            	Log.e(TAG, "SocketTimeoutException while reading data... " + ex.getMessage());
            	// These handlers come before the IOException one because each catches a subclass
            	// of IOException, and Java rejects a handler that an earlier one already covers.
            	throw new EASError(reader.getResponseCode(),"ERR:\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff01",null);
            }
            catch (ConnectTimeoutException ex) {
            	Log.e(TAG, "ConnectTimeoutException while reading data... " + ex.getMessage());
            	throw new EASError(reader.getResponseCode(),"ERR:\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff01",null);
            }
            catch (SocketException ex) {
            	Log.e(TAG, "ConnectTimeoutException while reading data... " + ex.getMessage());
            	throw new EASError(reader.getResponseCode(),"ERR:\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff01",null);
            } catch (IOException e) {
                if (e != null)
                    Log.e(TAG, "IOException while reading data... " + e.getMessage());
                throw new EASError(reader.getResponseCode(), "IOException while reading data.", e);
            }
            //HTTP status code determines success or error
            if (reader.getResponseCode() == HttpStatus.SC_OK) {
                try {
                    result = processData(rawData);
                    // Because setSuccess runs inside this try, an exception thrown from the
                    // callback's onSuccess is also wrapped below and reported again through
                    // setFailure.
                    this.setSuccess(result);
                } catch (ParseException pe) {
                    throw new EASError(pe.getLocalizedMessage(), pe.getJSONString());
                } catch (EASError pe) {
                    throw pe;
                } catch (Exception pe) {
                    throw new EASError(pe.getLocalizedMessage(), pe.getMessage());
                }
            } else {
                throw new EASError(reader.getResponseCode(), reader.getErrorMessage(), null);
            }
        } catch (EASError t) {
            this.setFailure(t);
            throw t;
        }
        return result;
    }
    

    /**
     * Parses the byte[] returned from the server.
     * @param rawData byte[] of data from the server.
     * @return Result object if the parser type has been set.  Otherwise, it is a casted ByteArrayOutputStream.
     */
    @SuppressWarnings("unchecked")
    protected T processData(ByteArrayOutputStream rawData) throws ParseException, EASError {
        T result = null;
        // With a parser set, the bytes are copied out and parsed. A null rawData, which DataReader
        // returns when the response has no entity, reaches the parser as null. Without a parser,
        // the stream itself is returned through an unchecked cast.
        if (parser != null) {
            byte[] data = null;
            if (rawData != null) {
                data = rawData.toByteArray();
            }
            result = parser.parse(data);
        } else {
            result = (T)rawData;
        }
        return result;
    }
    
    protected ByteArrayOutputStream readData(URL url) throws IOException, ConnectTimeoutException {
        ByteArrayOutputStream result = null;
        // Timeout and read size are copied onto the reader before each read, so setter calls made
        // after construction still reach it. A missing reader throws NullPointerException, which
        // is not an EASError, so it skips setFailure and the callback.
        if (reader != null) {
            reader.setTimeout(this.timeout);
            reader.setInitialReadSize(this.buffSize);
            try {
				// DataReader.readBytes ignores this argument and uses the URL from its
				// constructor, which is why doRequest passes null.
				result = reader.readBytes(url);
			} catch (ConnectTimeoutException e) {
				throw e;
			}
        } else {
            throw new NullPointerException("Reader is null");
        }
        return result;
    }

    /**
     * close sets the reader's read flag to false, which ends HttpReader's byte-copy loop at the
     * next byte, so a call from another thread stops a read in progress.
     */
    public void cancel() {
        if (reader != null)
            reader.close();
    }
    
    protected final void setSuccess(T result) {
    	Utils.LogD(TAG, "Success");
    	Utils.LogD(TAG, String.valueOf(result));
        if (this.callback != null)  {
            this.callback.onSuccess(result);
        }
    }
    
    protected final void setFailure(Throwable error) {
    	Utils.LogD(TAG, "Failure");
    	Utils.LogD(TAG, "Class: " + error.getClass().toString());
    	Utils.LogD(TAG, "Message: " + error.getMessage());
        // The reader is cancelled before the callback runs, so it is released whatever the
        // callback does.
        cancel();
        if (this.callback != null) {
            this.callback.onFailure(error);
        } else {
            // Logged at error level because no callback will see this failure.
            Log.e(TAG, "CydaviaRequest failure! - Message: " + error.getMessage());
        }
    }

    public void setReader(DataReader reader) {
        this.reader = reader;
    }

    public void setParser(DataParser<T> parser) {
        this.parser = parser;
    }
    
    public void setCallback(AsyncCallback<T> callback) {
        this.callback = callback;
    }
}
