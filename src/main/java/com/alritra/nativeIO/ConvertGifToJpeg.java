/*
 * Handles the convertGifToJpeg command by reading the source and dest paths from the command map
 * and passing them to ConvertPicType's shared instance.
 */
package com.alritra.nativeIO;

import com.alritra.libs.log.Log;
import com.alritra.main.ConvertPicType;

import java.util.Map;

class ConvertGifToJpeg implements RunCmd {

    @Override
	public void run(Map<String, Object> map) {
		try {
			Log.i("ConvertGifToJpeg native in","run-map:" + map.get("cmd"));
			// If source or dest is missing, toString throws, the conversion is skipped, and the
			// catch logs the whole map.
			String sourceFile = map.get("source").toString();
			String destFile = map.get("dest").toString();
			
			Log.i("ConvertGifToJpeg native in","sourceFile = " + sourceFile);
			Log.i("ConvertGifToJpeg native in","destFile = " + destFile);
			
			ConvertPicType.getInstance().convertGifToJpeg(sourceFile, destFile);
		} catch (Exception e) {
			     Log.e("RunDownLoadApk","run-map:" + map.toString());
        }
	}

}
