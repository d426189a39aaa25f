// Stand-in for Lenovo pay request: joins its params and appends a stand-in sign.
package com.lenovo.mpay.ifmgr;

public class PayRequest {
	private final StringBuilder sb = new StringBuilder();

	public void addParam(String key, Object value) {
		sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(value);
	}

	public String genSignedUrlParamString(String appkey) {
		return sb + "&sign=" + Integer.toHexString((sb + String.valueOf(appkey)).hashCode());
	}
}
