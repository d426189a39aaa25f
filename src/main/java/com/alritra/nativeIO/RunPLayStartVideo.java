/*
 * Handles the playStartVideo command by passing the map's name value to the static
 * GameActivity.playVideo.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;
import com.alritra.main.GameActivity;

import java.util.Map;

class RunPLayStartVideo implements RunCmd {

    @Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("RunPLayStartVideo","run-map:" + map.get("cmd"));
			// Without a name key, toString throws, the video is not started, and the map is
			// logged.
			String videoName = map.get("name").toString();
			Log.i("RunPLayStartVideo","name = " + videoName);
			GameActivity.getInstance();
			GameActivity.playVideo(videoName);
		} catch (Exception e) {
			     Log.e("RunDownLoadApk","run-map:" + map.toString());
        }
	}

}
