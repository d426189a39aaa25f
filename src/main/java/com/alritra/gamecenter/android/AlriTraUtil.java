/*
 * Encrypts text with a fixed 8-byte key and returns Base64. Null in gives null out, and each call
 * makes a new Cipher.
 */
package com.alritra.gamecenter.android;

import com.alritra.gamesdk.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The protocol's text encoding: DES (ECB, PKCS5) of the UTF-8 text, as Base64. */
public class AlriTraUtil {
	private static final byte[] KEY = "AlrTr4k6".getBytes(StandardCharsets.US_ASCII);

	public static String desEncodeString(String s) {
		if (s == null) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			// PKCS5 pads to whole 8-byte blocks: 5 bytes of text become 8, and 8 become 16.
			return Base64.encode(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
