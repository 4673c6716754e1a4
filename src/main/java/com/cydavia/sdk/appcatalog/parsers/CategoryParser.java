package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.CategoryDescriptor;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This parser method parses out all of the categories in the response and
 * returns them in the form of CategoryDescriptor objects.
 * 
 */
public class CategoryParser extends StringParser<List<CategoryDescriptor>> {

  /**
   * This method takes in a data string and uses the JSON library to parse out
   * into the Java objects we want from the response
   */
  @Override
  protected List<CategoryDescriptor> parseData(final String data) throws ParseException {
    Utils.LogD("Category Parser", data);

    List<CategoryDescriptor> categoryList = new ArrayList<CategoryDescriptor>();

    // JSON data
    try {
      JSONTokener tokener = new JSONTokener(data);
      JSONObject json = (JSONObject) tokener.nextValue();

      // Only an explicit false "result" yields an empty list. A missing one fails in getJSONArray,
      // and any entry that is not an object fails the whole list.
      if (json.optBoolean("result", true)) {
        JSONArray categories = json.getJSONArray("result");
        for (int i = 0; i < categories.length(); i++) {
          categoryList.add(extractCategory(categories.getJSONObject(i)));
        }
      }
    } catch (JSONException je) {
      throw new ParseException(je.getLocalizedMessage(), data);
    } catch (ArrayIndexOutOfBoundsException aiobe) {
      throw new ParseException(aiobe.getLocalizedMessage());
    } catch (ClassCastException cce) {
      throw new ParseException(cce.getLocalizedMessage());
    }

    return categoryList;
  }

  /**
   * Only "psk" can throw, when it is present but not numeric. The string fields default to null.
   */
  private CategoryDescriptor extractCategory(JSONObject categoryJson) throws JSONException {
    CategoryDescriptor categoryDesc = new CategoryDescriptor();

    if (categoryJson.has("psk")) {
      categoryDesc.setPsk(categoryJson.getInt("psk"));
    }
    categoryDesc.setName(categoryJson.optString("name", null));
    categoryDesc.setLowercaseCategoryName(categoryJson.optString("lowercase_catname", null));
    categoryDesc.setIconName(categoryJson.optString("icon", null));

    // A literal "null" description is treated as no description

    String description = categoryJson.optString("description", null);
    // optString hands back a JSON null as the text "null", so this check maps both that and a
    // literal "null" string to null.
    if ("null".equals(description)) {
      description = null;
    }
    categoryDesc.setDescription(description);

    return categoryDesc;
  }
}
