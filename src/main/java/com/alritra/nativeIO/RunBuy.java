/*
 * Forwards the buy command to PaySDK.buy, converting each value with toString. An absent appInfo
 * stays null, so PaySDK makes the SDK call without it. A missing required key throws and is only
 * logged.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.PaySDK;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Needs button, goodsName and orderId; appInfo is optional.
 */
class RunBuy implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunBuy", "run-map:" + map.get("cmd"));
			Object appInfo = map.get("appInfo");
			PaySDK.getInstance().buy(map.get("button").toString(), map.get("goodsName").toString(),
					map.get("orderId").toString(), appInfo == null ? null : appInfo.toString());
		} catch (Exception e) {
			Log.e("RunBuy", "run-map:" + map.toString());
		}
	}
}
