// Stand-in for Tencent MSDK callback result base.
package com.tencent.msdk.api;

public class CallbackRet {
	public int flag;
	public String desc = "";
	public int platform;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{flag=" + flag + ", desc=" + desc + ", platform=" + platform + "}";
	}
}
