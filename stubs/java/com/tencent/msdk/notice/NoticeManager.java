// Stand-in for Tencent MSDK notices: a roll notice is only logged.
package com.tencent.msdk.notice;

import android.util.Log;

public class NoticeManager {
	private static final NoticeManager INS = new NoticeManager();

	public static NoticeManager getInstance() {
		return INS;
	}

	public void displayRollNotice(String msg) {
		Log.i("MSDK", "roll notice: " + msg);
	}
}
