/*
 * Handles the allNotice command by calling TencentWrapper.allNotice. It reads nothing from the map
 * except cmd for logging, and logs the whole map if the call throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunAllNotice implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		
		try {
			Log.i("jordan","weiXin login start ....");
     	  Log.i("RunWeiXinlogin", "run-map:" + map.get("cmd"));
     	 
			TencentWrapper.allNotice();
     	  
		} catch (Exception e) {
			Log.e("RunWeiXinlogin","run-map:" + map.toString());
       }
	}

}
