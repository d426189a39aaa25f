package com.alritra.nativeIO;

import com.google.gson.Gson;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.libs.log.Log;

import java.util.Map;

/**
 * Hands param, re-serialised as JSON, to the channel adapter's extendInterface when one is
 * configured; there is no try, so a failure here propagates to the dispatcher.
 */
class RunThirdExtend implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		Log.d(TAG, "map is " + map.toString());
		Object param = map.get("param");
		Gson g = new Gson();
		
		// A missing "param" becomes the string "null".
		String strJson = g.toJson(param);
		
		Log.d(TAG, "param is "+ strJson);
		if (ThirdSDKConfig.thirdSDK != null) ThirdSDKConfig.thirdSDK.extendInterface(strJson);
	}

}
