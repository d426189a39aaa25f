// Stand-in for China Unicom UniPay config.
package com.unipay.tools;

public class MultimodeConfig {
	public static void setCallbackUrl(String url) {
	}
}
