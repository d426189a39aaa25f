/*
 * Starts GuestUpgradeAcount's one-key bind. It ignores every map entry except cmd, and any
 * exception is only logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.GuestUpgradeAcount;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunBindMobile implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunBindMobile", "run-map:" + map.get("cmd"));
			GuestUpgradeAcount.getInstance().oneKeyBind();
		} catch (Exception e) {
			Log.e("RunBindMobile", "run-map:" + map.toString());
		}
	}
}
