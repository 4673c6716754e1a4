package com.cydavia.sdk.core.ws;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http reader
 * 
 * 
 */
class HttpReader implements RemoteReader {
    /** Connection object */
    private HttpURLConnection conn;
    /** Reading flag */
    private volatile boolean read;
    /** Timeout */
    private int timeout;
    /** Size of the chunk to read */
    private int buffSize;
    /** HTTP response code */
    protected int responseCode = -1;

    /**
     * Leaves timeout and buffSize at 0 until the setters are called. For HttpURLConnection, a
     * connect timeout of 0 means no limit.
     */
    public HttpReader() {
    }

    /**
     * Initializes http parameters
     * 
     * @param buffSize
     *            total buff size
     * @param timeout
     *            connection timeout
     */
    public HttpReader(int buffSize, int timeout) {
        this.buffSize = buffSize;
        this.timeout = timeout;
    }

    @Override
    public ByteArrayOutputStream readBytes(URL url) throws IOException {
        ByteArrayOutputStream data = null;
        InputStream in = null;

        // Reset so that a read failing before a status is known does not report the previous
        // request's code.
        responseCode = -1;

        // Kept in a local too, since close() from another thread may clear the field.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        this.conn = conn;
        conn.setConnectTimeout(this.timeout);

        try {
            in = new BufferedInputStream(conn.getInputStream());
            data = readBytes(in);
        } finally {
            try {
                // Read in finally so the code is recorded even when getInputStream() throws for an
                // error status. close() always runs afterwards.
                responseCode = conn.getResponseCode();

                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            } finally {
                close();
            }
        }
        return data;
    }

    /**
     * Reads byte array from input stream
     * 
     * @param in
     *            input stream from where we read the data
     * @return Returns the data as byte array
     * @throws IOException
     *             Throws an exception
     */
    public ByteArrayOutputStream readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = null;
        int c;

        read = true;
        // A null stream returns null.
        if (in != null) {
            // This is only the initial capacity. For example, 12000 bytes available with buffSize
            // 5120 gives 5120, and the buffer grows as needed. The negative check turns a bad size
            // into IOException instead of the constructor's IllegalArgumentException.
            int n = Math.min(in.available(), buffSize);

            if (n < 0) {
                throw new IOException("RemoteReader unable to read InputStream.");
            }

            bos = new ByteArrayOutputStream(n);
            c = in.read();
            // Reads one byte at a time until end of stream, or until close() clears the flag. In
            // that case the bytes read so far are returned.
            while (c != -1 && read) {
                byte b = (byte) c;
                bos.write(b);
                c = in.read();
            }
        }
        return bos;
    }

    @Override
    public synchronized void close() {
        if (conn != null) {
            conn.disconnect();
            conn = null;
        }

        read = false;
    }

    /**
     * Set the timeout (connection) process
     * 
     * @param timeout
     *            Timeout to be set for the service
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Set the init buff size to read
     * 
     * @param buffSize
     *            Size to use as a buffer
     */
    public void setInitialReadSize(int buffSize) {
        this.buffSize = buffSize;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
