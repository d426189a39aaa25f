package com.alritra.nativeIO;

import java.util.Map;

/**
 * A handler for one native command; NativeIn picks it by the "cmd" key.
 */
interface RunCmd {
	String TAG = "RunCmd";

	void run(Map<String, Object> map);
}
