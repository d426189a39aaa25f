// Stand-in for Tencent MSDK platform enum.
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None, ePlatform_QQ, ePlatform_Weixin, ePlatform_QQHall;

	public int val() {
		return ordinal();
	}
}
