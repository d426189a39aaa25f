/*
 * Logs the command's cmd value and starts the guest account upgrade through GuestUpgradeAcount;
 * any exception is caught and logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.GuestUpgradeAcount;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunUpgradeAccount implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunUpgradeAccount", "run-map:" + map.get("cmd"));
			GuestUpgradeAcount.getInstance().upgradeAccount();
		} catch (Exception e) {
			Log.e("RunUpgradeAccount", "run-map:" + map.toString());
		}
	}
}
