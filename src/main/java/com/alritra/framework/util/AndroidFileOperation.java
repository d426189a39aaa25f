/*
 * Shared singleton; setContext must run before the asset and app-directory helpers. The path
 * methods take absolute paths and signal failure with false, null or an empty array rather than
 * throwing.
 */
package com.alritra.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for the native side (paths are absolute) and the offline config.
 */
public class AndroidFileOperation {
	static final AndroidFileOperation ins = new AndroidFileOperation();
	Context context;

	public static AndroidFileOperation getInstance() {
		return ins;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Reads the whole stream and closes it. */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// Reads 8 KB at a time until end of stream; finally closes the stream even when a read
			// throws.
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public String readFileFromAssets(String name) {
		try {
			// A missing asset or unset context also gives null.
			return new String(readAll(context.getAssets().open(name)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public String getWritablePath(boolean isExternal) {
		File f = isExternal ? context.getExternalFilesDir(null) : context.getFilesDir();
		f.mkdirs();
		// Created if needed and ending in "/", so callers append file names directly.
		return f.getAbsolutePath() + "/";
	}

	public double getAvailableCapacity(boolean isExternal) {
		return new File(getWritablePath(isExternal)).getUsableSpace();
	}

	public boolean checkFileExist(String path) {
		return new File(path).exists();
	}

	public boolean createDir(String path) {
		File f = new File(path);
		// An existing directory also counts as success.
		return f.isDirectory() || f.mkdirs();
	}

	public boolean createFile(String path) {
		File f = new File(path);
		try {
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			// Parents are made first; an existing file counts as success and is left as is.
			return f.isFile() || f.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	public boolean deleteAFile(String path) {
		return new File(path).delete();
	}

	public String[] listSubFiles(String dir) {
		String[] names = new File(dir).list();
		// File.list gives null for a missing or unreadable directory.
		return names == null ? new String[0] : names;
	}

	public String getOutputDir(String product) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + product;
	}

	public String readFromSdcard(String path) {
		try {
			return new String(readAll(new FileInputStream(path)), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public boolean write2Sdcard(String path, String text) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Replaces any existing content with the UTF-8 text.
			out.write(text.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
