/*
 * Saves a bitmap as quality-90 JPEG; false when the file can't be opened, written or compressed.
 * Parent directories must exist.
 */
package com.alritra.framework.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public class BitmapScale {
	/** Writes the bitmap as a JPEG file. */
	public static boolean savePic(Bitmap bm, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			boolean ok = bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}
}
