/*
 * Handles the weiXinLogin command by calling TencentWrapper.weiXinLogin. Nothing except cmd is
 * read from the map, and the map is logged if the call throws.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.TencentWrapper;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunWeiXinLogin implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		
		try {
			Log.i("jordan","weiXin login start ....");
     	  Log.i("RunWeiXinlogin", "run-map:" + map.get("cmd"));
     	  
					
		TencentWrapper.weiXinLogin();
     	  
		} catch (Exception e) {
			Log.e("RunWeiXinlogin","run-map:" + map.toString());
       }
	}

}
