/*
 * Holds one static method that opens a raw drawable resource as a stream and decodes it with
 * memory-saving options.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	/**
	 * Decodes a drawable resource with the low-memory options: 16 bits per pixel (keeping
	 * transparency, as badges need it) and purgeable pixels.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		// Returns null when the stream cannot be decoded; the stream is closed anyway, and a
		// failed close is ignored.
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
}
