/*
 * A file URI gives its path directly. A document URI from external storage maps to a path under
 * the storage root, and any other document URI becomes a media image id. Everything else is
 * queried for its DATA column, and the cursor is always closed.
 */
package com.alritra.framework.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picker URI (file, content or DocumentsContract) into a file path; "" when none is found.
 */
public class PicUriUtil {
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String sel = null;
		String[] args = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Only the text after the last colon is used, e.g. "primary:DCIM/a.jpg" gives
			// DCIM/a.jpg and "image:42" gives media id 42.
			String[] id = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
				return Environment.getExternalStorageDirectory() + "/" + id[id.length - 1];
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			sel = MediaStore.Images.Media._ID + "=?";
			args = new String[] { id[id.length - 1] };
		}
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, sel, args, null);
			if (c != null && c.moveToFirst() && c.getString(0) != null)
				return c.getString(0);
		} catch (Exception e) {
			android.util.Log.e("PicUriUtil", "query " + uri + " failed: " + e);
		} finally {
			if (c != null)
				c.close();
		}
		return "";
	}
}
