/*
 * Resizes a bitmap to an exact width and height, with filtering.
 */
package com.alritra.gamesdk.util;

import android.graphics.Bitmap;

public class SDKBitmapScale {
	public static Bitmap scaleImg(Bitmap bm, int w, int h) {
		return Bitmap.createScaledBitmap(bm, w, h, true);
	}
}
