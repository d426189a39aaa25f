/*
 * Sets up the AlriTra SDK. init stores a Context; initSdk later casts it to GameActivity and
 * passes it to AlriTra with the gameid and clientId from SystemInfo and the given login URL, then
 * configures ThirdSDKConfig with SNSWrapper. init must be called with a GameActivity before
 * initSdk, because any other Context makes the cast throw, and the catch only prints that.
 */
package com.alritra.libs.game.SNS;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.Log;
import com.alritra.main.GameActivity;
import com.alritra.main.IR;

public class InitSdk {
	static final String TAG = InitSdk.class.getSimpleName();
	private static Context sContext = null;
	public static String global_loginUrl = "";
	
	public static void init(Context context) {
		sContext = context;
	}
	public static void initSdk(String loginUrl) {
		try {
			Log.d(TAG, "ClientId = "+SystemInfo.getInstance().clientId);
			Log.d(TAG, "LoginUrl = "+loginUrl);
			GameActivity act = (GameActivity) sContext;
			AlriTra.init(act, SystemInfo.getInstance().gameid, SystemInfo.getInstance().clientId, loginUrl);
			ThirdSDKConfig.init(IR.string.class, SNSWrapper.getInstance());	
			// Stored only once the setup has worked. The exception is only printed, so callers are
			// not told.
			global_loginUrl=loginUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
