/*
 * Downloads a media file through ViewResourceTask, then plays it in the shared MediaPlayer from
 * LocalData or hands it to another app with an ACTION_VIEW intent, as LocalData.mimeTypeToStream
 * decides. doInBackground captures the MIME type, and onPostExecute reads it back.
 */
package com.cydavia.ease.appcatalog.shared.tasks;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.sdk.core.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class ViewMediaTask extends ViewResourceTask {
	private static final String TAG = "ViewMedia";

	private String mimeType;
	
	public ViewMediaTask(Context context, Map<String, Integer> config) {
		super(context, config);
	}
	
	@Override
	protected File doInBackground(String... mediaInfo) {
		// Index 2 carries the MIME type. Indexes 0 and 1 are the path and file name that the
		// parent download uses.
		mimeType = mediaInfo[2];
		
		return super.doInBackground(mediaInfo);
	}
	
	@Override
	protected void onPostExecute(File mediaFile) {
		// Runs first, so the progress dialog is dismissed before playback starts or an error toast
		// shows.
		super.onPostExecute(mediaFile);
		
		if (mediaFile != null) {
			Utils.LogD(TAG, "Media file path=" + mediaFile.toString());
			// play with the built-in media player unless the mime type is meant for streaming, then hand it to a viewer
			if (LocalData.mimeTypeToStream(mimeType) == false) {
				try {
					Utils.LogD(TAG, "Media player");
					// The player is shared, so any current playback is stopped before it gets a
					// new source.
					LocalData.stopMediaPlayer();
					MediaPlayer mp = LocalData.getMediaPlayer();
					mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
					FileInputStream in = new FileInputStream(mediaFile);
					mp.setDataSource(in.getFD());
					// Closing the stream once setDataSource returns leaves the player able to
					// prepare from the descriptor.
					in.close();
					mp.prepare();
					mp.start();
				} catch (Exception e) {
					Utils.LogD(TAG, "Media player: " + e.getMessage());
					Toast.makeText(context, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + mediaFile.getPath()), mimeType);
				try {
					context.startActivity(intent);
				} catch (RuntimeException rte) {
					Utils.LogD(TAG, "" + rte.getMessage());
					Toast.makeText(context, "Could not display the media file.", Toast.LENGTH_SHORT).show();
					
					// If starting the viewer throws, for example because no app handles the type,
					// the downloaded copy is deleted.
					mediaFile.delete();
				}
			}
		} else {
			Log.e(TAG, "Download failed");
			Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
		}
	}
}
