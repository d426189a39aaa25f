/*
 * Inflates a zlib-compressed byte array by passing an InflaterInputStream over it to
 * AndroidFileOperation.readAll.
 */
package com.alritra.libs.game.tools;

import com.alritra.framework.util.AndroidFileOperation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class ZLibUtils {
	public static byte[] decompress(byte[] data) throws IOException {
		return AndroidFileOperation.readAll(new InflaterInputStream(new ByteArrayInputStream(data)));
	}
}
