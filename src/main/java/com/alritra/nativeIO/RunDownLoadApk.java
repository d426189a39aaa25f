/*
 * Handles the downLoadApk command by passing the map's url value to AppMgr's shared instance. If
 * url is missing, toString throws and the map is only logged.
 */
package com.alritra.nativeIO;

import com.alritra.libs.appmgr.AppMgr;
import com.alritra.libs.log.Log;

import java.util.Map;

class RunDownLoadApk implements RunCmd {

    @Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunDownLoadApk","run-map:" + map.get("cmd"));
			String urlBack = map.get("url").toString();
			Log.i("RunDownLoadApk","url = " + urlBack);
			AppMgr.getInstance().downLoadApp(urlBack);
		} catch (Exception e) {
			     Log.e("RunDownLoadApk","run-map:" + map.toString());
        }
	}

}
