/*
 * Runs in two steps: doInBackground fetches the drawable through the ServerFacade and renders it,
 * with the badge, into one new bitmap; onPostExecute then sets that bitmap on the ImageView on the
 * UI thread.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.cydavia.ease.appcatalog.shared.data.ServerFacade;

/**
 * Loads an icon from the server into an ImageView, with an optional badge (install / update
 * mark) drawn over its top right corner.
 */
public class ImageLoad extends AsyncTask<String, Void, Bitmap> {

	private static final String TAG = "ImageLoad";

	private ImageView imageView;

	private Bitmap badge;

	public ImageLoad(ImageView imageView, Bitmap badge) {
		this.imageView = imageView;
		this.badge = badge;
	}

	@Override
	protected Bitmap doInBackground(String... iconPath) {
		// Every failure is logged and leaves the ImageView as it was.
		try {
			Drawable d = ServerFacade.getServerFacade().getImageForPath(iconPath[0]);
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			// A fresh ARGB_8888 bitmap of the intrinsic size gives a mutable canvas for the badge;
			// a drawable without an intrinsic size reports -1, createBitmap throws, and the catch
			// below applies.
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.setBounds(0, 0, w, h);
			d.draw(canvas);
			if (badge != null) {
				// Right-aligned at the top: for a 96-pixel-wide icon and a 24-pixel badge, the
				// badge starts at x = 72.
				canvas.drawBitmap(badge, w - badge.getWidth(), 0, null);
			}
			return bitmap;
		} catch (Throwable t) {
			Log.e(TAG, "Image not loaded: " + iconPath[0] + " " + t);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
