/*
 * Forwards the consume command to PaySDK.consumeDiamond, converting every value with toString. All
 * five keys, appInfo included, are required: any missing one throws, and the exception is only
 * logged.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.PaySDK;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs productId, productName, productCount, productPrice and appInfo.
 */
class RunConsumeDiamond implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunConsumeDiamond", "run-map:" + map.get("cmd"));
			PaySDK.getInstance().consumeDiamond(map.get("productId").toString(), map.get("productName").toString(),
					map.get("productCount").toString(), map.get("productPrice").toString(), map.get("appInfo").toString());
		} catch (Exception e) {
			Log.e("RunConsumeDiamond", "run-map:" + map.toString());
		}
	}
}
