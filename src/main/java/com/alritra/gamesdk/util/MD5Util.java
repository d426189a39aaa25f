/*
 * Hashes text to a 32-character lowercase hex MD5 string.
 */
package com.alritra.gamesdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	/** Lower-case hex digest of the UTF-8 text; null stays null. */
	public static String MD5(String s) {
		if (s == null) {
			return null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				// Masking with 0xff stops sign extension, so byte -1 prints "ff" rather than a
				// negative number.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
