/*
 * Downloads a resource straight to a file instead of into memory. It gives ResourceRequest a
 * reader that streams the response to disk and a parser that ignores the bytes and returns the
 * File given to the constructor. Both are inner classes that share the enclosing context and file
 * fields, so a failed read, which clears file, makes the parser return null.
 */
package com.cydavia.ease.appcatalog.shared.requests;

import android.content.Context;
import android.util.Log;

import com.cydavia.sdk.appcatalog.ws.ResourceRequest;
import com.cydavia.sdk.core.parsers.DataParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.DataReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileRequest extends ResourceRequest<File>
{
    private class StreamReader extends DataReader
    {
        StreamReader(String uri)
        {
            super(uri);
        }

        @Override
        public ByteArrayOutputStream readBytes(InputStream is) throws IOException
        {
            FileOutputStream os = null;
            try
            {
                Utils.LogD("Bytes", "begin");
                // Only the file's name is used, so the data goes to a file of that name in the
                // app's private files directory, replacing any earlier content.
                os = context.openFileOutput(file.getName(), Context.MODE_PRIVATE | Context.MODE_WORLD_READABLE);
                Utils.LogD("Bytes", "in=" + is);
                Utils.LogD("Bytes", "in available=" + is.available());
                Utils.LogD("Bytes", "os=" + os);
                // Copies in 512-byte chunks until read returns -1, so memory use stays fixed
                // whatever the size of the resource.
                byte[] buffer = new byte[512];
                for (;;)
                {
                    int count = is.read(buffer);
                    if (count == -1)
                    {
                        Utils.LogD("Bytes", "done");
                        break;
                    }
                    os.write(buffer, 0, count);
                }
                // No bytes are buffered; the content exists only in the file.
                return null;
            }
            catch (IOException e)
            {
                // Clearing file makes FileParser return null for this request. The exception is
                // still rethrown to the caller.
                file = null;
                if (e != null) Log.e("read bytes", e.getMessage());
                throw e;
            }
            finally
            {
                Utils.LogD("Bytes", "close stream");
                if (os != null)
                {
                    os.flush();
                    os.close();
                }
            }
        }
    }

    private class FileParser implements DataParser<File>
    {
        @Override
        public File parse(byte[] rep)
        {
            return file;
        }
    }

    private Context context;
    private File                                    file;

    /**
     * Both context and file are required; null for either throws NullPointerException here, at
     * construction, rather than during the read.
     */
    public FileRequest(Context context, String serviceUri, String resourcePath, File file)
    {
        super(serviceUri, resourcePath);
        if (context == null)
            throw new NullPointerException("Context is null");
        if (file == null)
            throw new NullPointerException("File is null");
        this.context = context;
        this.file = file;
    }

    @Override
    public DataReader makeReader(String uri)
    {
        return new StreamReader(uri);
    }

    @Override
    protected DataParser<File> makeParser()
    {
        return new FileParser();
    }
}
