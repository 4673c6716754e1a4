package com.cydavia.sdk.appcatalog.parsers;

import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.core.parsers.StringParser;
import com.cydavia.sdk.core.utils.Utils;
import com.cydavia.sdk.core.ws.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VideoDetailsParser extends StringParser<List<VideoDetail>> {

	private static final String TAG = "Video Details Parser";
	
	@Override
	protected List<VideoDetail> parseData(String data) throws ParseException {		
		Utils.LogD(TAG, data);

		List<VideoDetail> appList = new ArrayList<VideoDetail>();
		try {
			JSONObject json = (JSONObject)new JSONTokener(data).nextValue();
			// "result": false yields an empty list. Otherwise "result" must be an array of
			// objects, and one bad element fails the whole parse.
			boolean isSuccess=  json.optBoolean("result", true);
			if (isSuccess) {
				JSONArray apps = json.getJSONArray("result");
				for (int i = 0; i < apps.length(); i++) {
					appList.add(extractVideo(apps.getJSONObject(i)));					
				}	
			}
			return appList;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}

	}

	private VideoDetail extractVideo(JSONObject appJson) throws JSONException {		
		VideoDetail videoDetail = new VideoDetail();			
		
		// Unlike the other parsers, absent string fields stay null here, so readers of VideoDetail
		// must handle null.
		videoDetail.setVideoUrl(appJson.optString("video_url", null));			
		videoDetail.setVideoVersion(appJson.optString("version", null));
		videoDetail.setVideoPicUrl(appJson.optString("pic_url", null));
		// The display name comes from the "pic_text" key.
		videoDetail.setVideoName(appJson.optString("pic_text", null));
		// An absent or non-numeric file_size gives 0.
		videoDetail.setFileSize(appJson.has("file_size") ? appJson.optLong("file_size", 0) : 0);				
		
		return videoDetail;
	}
}
