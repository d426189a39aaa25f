// Stand-in for Tencent MSDK (WeGame platform ids, equal to EPlatform.val()).
package com.tencent.msdk;

public class WeGame {
	public static final int QQPLATID = 1, WXPLATID = 2;
}
