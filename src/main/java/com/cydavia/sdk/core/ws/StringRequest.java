package com.cydavia.sdk.core.ws;

import android.util.Log;

import com.cydavia.sdk.core.parsers.StringParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A subclass of {@link CydaviaRequest} that converts any response from the server to a String.
 *
 */
public class StringRequest<T> extends CydaviaRequest<T> {
    
    @Override
    protected T processData(ByteArrayOutputStream rawData) throws ParseException {
        T result = null;
        try {
                // Decodes with enc, which is UTF-8 unless setCharsetName changed it. rawData must
                // not be null. An unknown charset name becomes a ParseException, which doRequest
                // turns into an EASError.
                result = processData(rawData.toString(enc));
        } catch (UnsupportedEncodingException e) {
            Log.e("Cydavia", "Unsupported encoding in processData(); " + e.getMessage());
            throw new ParseException("Unsupported encoding in processData()", e);
        }
        return result;   
    }
    
    /**
     * Parses the String returned from the server.
     * @param data String of data from the server.
     * @return Result object.
     * @throws ParseException Thrown if parsing fails.
     */
    @SuppressWarnings("unchecked")
    protected T processData(String data) throws ParseException {
        T result = null;
        if (parser != null) {
            // The parser field is cast to StringParser, so a parser set through the inherited
            // DataParser setter must also be a StringParser.
            result = ((StringParser<T>)parser).parse(data);
        } else {
            // With no parser, the decoded text itself is returned as the result.
            result = (T)data;
        }
        return result;
    }
    
    /**
     * Sets the parser for processing server data.
     * @see StringParser
     * @param parser a {@link StringParser}.
     */
    public void setParser(StringParser<T> parser) {
        super.setParser(parser);
    }

}
