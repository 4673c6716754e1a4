/*
 * Parses a JSON reply whose result is either false or an array of video objects into a list of
 * VideoDetail, one per element in array order. A false result gives an empty list.
 */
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

		List<VideoDetail> videoList = new ArrayList<VideoDetail>();
		try {
			JSONObject json = (JSONObject)new JSONTokener(data).nextValue();
			// Only an explicit false skips parsing; an absent or non-array result fails in
			// getJSONArray and becomes ParseException.
			boolean isSuccess=  json.optBoolean("result", true);
			if (isSuccess) {
				JSONArray videos = json.getJSONArray("result");
				for (int i = 0; i < videos.length(); i++) {
					videoList.add(extractVideo(videos.getJSONObject(i)));					
				}	
			}
			return videoList;
		} catch (JSONException je) {
			throw new ParseException(je.getLocalizedMessage(), data);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			throw new ParseException(aiobe.getLocalizedMessage());
		} catch (ClassCastException cce) {
			throw new ParseException(cce.getLocalizedMessage());
		}

	}

	private VideoDetail extractVideo(JSONObject videoJson) throws JSONException {		
		VideoDetail videoDetail = new VideoDetail();			
		
		// Unlike the string fields in the other parsers here, absent keys give null rather than
		// "". The video name comes from pic_text, not from a name key.
		videoDetail.setVideoUrl(videoJson.optString("video_url", null));			
		videoDetail.setVideoVersion(videoJson.optString("version", null));
		videoDetail.setVideoPicUrl(videoJson.optString("pic_url", null));
		videoDetail.setVideoName(videoJson.optString("pic_text", null));
		// file_size defaults to 0 when absent or not numeric, and both "2048" and 2048 give 2048.
		videoDetail.setFileSize(videoJson.has("file_size") ? videoJson.optLong("file_size", 0) : 0);				
		
		return videoDetail;
	}
}
