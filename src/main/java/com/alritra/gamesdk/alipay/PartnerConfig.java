package com.alritra.gamesdk.alipay;

/**
 * Stand-in merchant made for this project: a test merchant, not a real Alipay account.
 * The RSA keys were generated with openssl for this project only and are throwaway. RSA_ALIPAY_PUBLIC
 * (the key Alipay's replies are checked with) is not the public half of RSA_PRIVATE; its private half
 * was discarded, so nothing here can sign a reply that reads as paid.
 */
public class PartnerConfig {
	public static String PARTNER, SELLER, SELLER_ID, RSA_PRIVATE, RSA_ALIPAY_PUBLIC;

	public static void init() {
		PARTNER = "2088000000000006";
		SELLER = "pay@alritra.test";
		SELLER_ID = PARTNER;
		RSA_PRIVATE = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANIXAxHNQU18vz/WMbIs/5lkr+Yoo8H/Itx/34+y/floHvHiuYYfd4jhHyZVgwWFqIjKZs5DWFz9kI7Fqf6Ys1hOERf66D68GBglr/xe6y7zISqXTEptIiJ2lLElDptKJp1U1iTl1+nhJbhZLElG//M4S0bl0WsW5472bih9lhHrAgMBAAECgYBJ7QkKeZRSBORzPRbNoKHsQw7WSVSeTf3hYymysgRGf8nryaEIvgfc5YKFha+OAOM2Byq3x+DPD/aPFqTjzq3EcFCvVqnuNM8LDbYJpIZzpVsjr3FPy81Nb1de+QO23eSYFlN4wsQgXL/Rw5zvPRkMRfA6PAe1LKsydahC0K+QoQJBAPiemXSKyO+7iNeDZn2YTFxBHxdDxgRdqE01CSyp5PBK9JmmpkL+mBNwo2qclQnBJslcjeTflzee1jp8OKxLgFECQQDYU5qg8u+8B3u513hg6uOc30GcayWbAm3gdBE/cXf6mGX+L1aacls9ovtAH6nTfnsYtJ4/WA3tHJ2uwpumgPt7AkB2vSiFJJN7C5H7e+JDMa2mkeOLdO7pvuFWnnHXRvz0Vpgjmhfl/zoabr1deZMkqX8gxHdwS+kow0+FdzaJ8zVBAkEAsJq4TxNlsiytzo9g4EaCoawGBWvX3I+EIky/U/sPhw7pnTUKT7ZyVIR89+GhpF7KoeW6l14MqHnHJUgNCEaehwJBAILRC9/IeiJq4UOQMPZND05+k2FeqNgnaqZPjuF+hQ7kd3Keni4fZnoa48NobcbDdLWMTSMPANeqQSi8GuGnRcQ=";
		RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCz3Lbh5wzkJq3Rc8wLH78vaig4+cJRJnG4L8FtIv+m7aNtckhdHoRgHynd2lJxSihVDi1pP34rIjDXtjmKLiwHPDJ7tSJJX79TjbXXYcCGspXLjuH8TKE75rPvLzBprRxRXrj7KT+I0L9wr27d+eZAs9F6oZEkiD2f7tIpXoSI+wIDAQAB";
	}
}
