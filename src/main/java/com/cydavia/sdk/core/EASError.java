/*
 * Unchecked exception for web-service failures that can carry a numeric error code and the raw
 * JSON text of the reply. Constructors without a code leave errorCode at -1, and those without
 * jsonStr leave it null. The JSON-taking constructors chain to the matching basic constructor
 * before storing the text.
 */
package com.cydavia.sdk.core;

public class EASError extends RuntimeException {
	private static final long serialVersionUID = -6809765803518052237L;
	
	
	/**
	 * -1 marks "no code given", since only the int-taking constructors overwrite it.
	 */
	private int errorCode = -1;
	/**
	 * Null unless one of the jsonStr constructors is used.
	 */
	private String jsonStr;
	
	public EASError(int errorCode, String message){
		super(message);
		this.errorCode = errorCode;
	}
	
	public EASError(int errorCode, String message, Throwable t){
		super(message,t);
		this.errorCode = errorCode;
	}
	
	public EASError(String message) {
        super(message);
    }

    public EASError(String message, Throwable t) {
        super(message, t);
    }

    public EASError(Throwable t){
        super(t);
    }
    
    public EASError(String message, String jsonStr) {
        this(message);
        this.jsonStr = jsonStr;
    }

    public EASError(Throwable t, String jsonStr){
        this(t);
        this.jsonStr = jsonStr;
    }
    
    public EASError(String message, Throwable t, String jsonStr) {
        this(message, t);
        this.jsonStr = jsonStr;
    }
    
    public EASError(int errorCode, String message, Throwable t, String jsonStr) {
        this(errorCode, message, t);
        this.jsonStr = jsonStr;
    }
    
    public int getErrorCode(){
    	return errorCode;
    }
    
    /**
     * Returns null when no JSON text was attached.
     */
    public String getJSONString() {
        return jsonStr;
    }

}
