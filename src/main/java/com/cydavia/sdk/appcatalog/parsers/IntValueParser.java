package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Generic parser for parsers which return an integer value.
 * 
 */
public class IntValueParser extends StringParser<Integer> 
{

	/**
	 * This method takes in a data string and uses the JSON library to parse out
	 * into the Java objects we want from the response
	 */
	@Override
	protected Integer parseData(final String data) throws ParseException 
	{
		Utils.LogD("Int value parser", data);

		// JSON data
		try 
		{
			JSONTokener tokener = new JSONTokener(data);
			JSONObject json = (JSONObject) tokener.nextValue();
			// A number is not a boolean, so optBoolean falls back to true and getInt reads it.
			// Only a false "result" returns 0, and a missing one fails in getInt.
			if(json.optBoolean("result", true))
			{
				return json.getInt("result");
			}
			else
			{
				return 0;
			}
		}
		catch(JSONException je) 
		{
			throw new ParseException(je.getLocalizedMessage(), data);
		} 
		catch(ClassCastException cce) 
		{
			throw new ParseException(cce.getLocalizedMessage());
		}
        
		
    }
}
