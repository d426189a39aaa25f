// Stand-in (working replacement) for the Alipay secure-pay demo helper ResultChecker: checks the RSA-SHA1
// sign of result={content&sign_type="RSA"&sign="..."} with PartnerConfig.RSA_ALIPAY_PUBLIC.
package com.alritra.gamesdk.alipay;

import android.util.Base64;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class ResultChecker {
	private final String result;

	public ResultChecker(String result) {
		this.result = result;
	}

	// 0 nothing signed to check, 1 sign check failed, 2 sign OK
	public int checkSign() {
		int i = result.indexOf("result={");
		String r = i < 0 ? "" : result.substring(i + 8, Math.max(i + 8, result.lastIndexOf('}')));
		int t = r.indexOf("&sign_type=");
		int s = r.indexOf("sign=\"", Math.max(t, 0));
		if (t < 0 || s < 0)
			return 0;
		try {
			String sign = r.substring(s + 6, r.indexOf('"', s + 6));
			if (sign.indexOf('%') >= 0)
				sign = URLDecoder.decode(sign, "UTF-8");
			Signature v = Signature.getInstance("SHA1WithRSA");
			v.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT))));
			v.update(r.substring(0, t).getBytes("UTF-8"));
			return v.verify(Base64.decode(sign, Base64.DEFAULT)) ? 2 : 1;
		} catch (Exception e) {
			return 1;
		}
	}
}
