/*
 * Logs the command's cmd value and opens BBS's customer service view; any exception is caught and
 * logged with the whole map.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.BBS;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunShowCustomerService implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunShowCustomerService", "run-map:" + map.get("cmd"));
			BBS.getInstance().showCustomerService();
		} catch (Exception e) {
			Log.e("RunShowCustomerService", "run-map:" + map.toString());
		}
	}
}
