/*
 * The holder from the surface callbacks and the player meet in two places: setDataSource attaches
 * to a surface that already exists, and surfaceChanged attaches to one that appears later.
 * setOnCompletionListener, getDuration and start use the player directly, so they need a prior
 * setDataSource; start and getDuration also need preparation to be done. Detaching from the window
 * releases the player.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * SurfaceView that plays a local video file with a MediaPlayer shown on its surface. The player
 * is prepared once, in the background, and does not start by itself: the OnPreparedListener
 * decides. setVideoScale then fits the view to the video's aspect ratio.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "VideoView";

	private MediaPlayer mediaPlayer;

	private String videoPath;

	private SurfaceHolder surfaceHolder;

	private MediaPlayer.OnPreparedListener onPreparedListener;

	private int videoWidth;

	private int videoHeight;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Remembers the file to play; setDataSource opens it. */
	public void setVideoPath(String path) {
		videoPath = path;
	}

	/** Opens the file in the player and prepares it, unless that file is already open. */
	public void setDataSource(String path) {
		// setVideoPath alone sets the path without a player, so the next setDataSource of that
		// path still opens it.
		if (mediaPlayer != null && path.equals(videoPath)) {
			return;
		}
		videoPath = path;
		// The earlier player is released first, so at most one is held.
		release();
		mediaPlayer = new MediaPlayer();
		// The listener field is read only when preparation ends, so a listener set after this call
		// still gets it.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(mp);
				}
			}
		});
		try {
			mediaPlayer.setDataSource(path);
			if (surfaceHolder != null) {
				mediaPlayer.setDisplay(surfaceHolder);
			}
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Log.e(TAG, "Cannot open " + path + ": " + e.getMessage());
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	/**
	 * A later setDataSource makes a new player without this listener, so set it again after each
	 * one.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mediaPlayer.setOnCompletionListener(l);
	}

	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	public void start() {
		mediaPlayer.start();
	}

	/** Takes the video's size, so that the view keeps its aspect ratio. */
	public void setVideoScale(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize takes the spec's size for EXACTLY and AT_MOST, and the video size only
		// for UNSPECIFIED.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			// fit the video inside the given area
			if (videoWidth * height > width * videoHeight) {
				// The video is relatively wider, so width is kept and height shrinks: a 1920x1080
				// video in a 1080x1920 area gives 1080*1080/1920 = 607.
				height = width * videoHeight / videoWidth;
			} else {
				// Otherwise height is kept and width shrinks: a 1080x1920 video in a 1920x1080
				// area gives 1080*1080/1920 = 607.
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	/** Called after surfaceCreated: the player shows on the surface from then on. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		release();
		super.onDetachedFromWindow();
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Nulling lets setDataSource open the same path again after a release.
			mediaPlayer = null;
		}
	}
}
