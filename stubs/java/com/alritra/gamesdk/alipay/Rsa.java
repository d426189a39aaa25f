// Stand-in (working replacement) for the Alipay secure-pay demo helper Rsa: RSA-SHA1 with a PKCS8 Base64 key.
package com.alritra.gamesdk.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {
	// Base64 signature, null on error
	public static String sign(String content, String privateKey) {
		try {
			Signature s = Signature.getInstance("SHA1WithRSA");
			s.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			s.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}
}
