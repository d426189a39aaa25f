// Stand-in for Tencent MSDK token (type 1 QQ access, 2 QQ pay, 3 WX access, 5 WX refresh).
package com.tencent.msdk.api;

public class TokenRet {
	public int type;
	public String value;

	public TokenRet(int type, String value) {
		this.type = type;
		this.value = value;
	}
}
