package com.cydavia.sdk.core.ws;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Remote reader interface.
 * 
 * 
 */
interface RemoteReader {
    
    /**
     * Reads bytes from the URL
     * 
     * @param url
     *            Specified URL
     * @return Returns output stream with data from server
     * @throws IOException
     *             Throws an process exception
     */
    public ByteArrayOutputStream readBytes(URL url) throws IOException;

    /**
     * Closes the process. Before ending the process, this method attempts to release any resources
     */
    public void close();

}
