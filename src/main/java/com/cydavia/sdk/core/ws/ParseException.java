package com.cydavia.sdk.core.ws;

/**
 * Used for parsing exceptions. 
 */
public class ParseException extends Exception {
    /**
     * Kept fixed so the serialized form stays compatible.
     */
    private static final long serialVersionUID = -6809765803518052237L;

    /**
     * Null unless a constructor taking it is used. CydaviaRequest forwards it to EASError when
     * wrapping a parse failure.
     */
    private String jsonStr;
    
    public ParseException() {
        super();
    }
    
    public ParseException(String message) {
        super(message);
    }
    
    public ParseException(String message, String jsonStr) {
        this(message);
        this.jsonStr = jsonStr;
    }
    
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseException(String message, Throwable cause, String jsonStr) {
        this(message, cause);
        this.jsonStr = jsonStr;
    }

    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(Throwable cause, String jsonStr) {
        this(cause);
        this.jsonStr = jsonStr;
    }
    
    public String getJSONString() {
        return jsonStr;
    }

}
