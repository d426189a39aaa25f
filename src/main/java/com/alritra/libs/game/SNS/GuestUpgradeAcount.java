/*
 * Reports the outcome of a guest-account upgrade or a one-key bind to native code as JSON
 * commands. Success and back build a MapTool that holds only the command. Failure goes through
 * NativeOut.returnFailedInfor with the SDK message. No path forwards the code argument.
 */
package com.alritra.libs.game.SNS;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONException;

/**
 * Singleton listener shared by alritraUpgrade and oneKeyBind, so both flows report through the same
 * upgrade_account_* commands and native cannot tell which flow answered.
 */
public class GuestUpgradeAcount implements AlriTra.guestUpgradeListener{
	static final String TAG = SNSWrapper.class.getSimpleName();
	private static GuestUpgradeAcount instance = null;
	public static GuestUpgradeAcount getInstance(){
		Log.i("GuestUpgradeAcount", "GuestUpgradeAcount, getInstance()");
		if(null == instance){
			instance = new GuestUpgradeAcount();
		}
		
		return(instance);
	}
	public AlriTra.guestUpgradeListener _guestUpgradelistener = null;
	private GuestUpgradeAcount() {
		_guestUpgradelistener = this;
	}
	
	/**
	 * This and oneKeyBind only start the SDK flow; the result arrives later through the three
	 * callbacks below.
	 */
	public void upgradeAccount(){
		AlriTra.alritraUpgrade(_guestUpgradelistener);
	}
	
	public void oneKeyBind(){
		AlriTra.oneKeyBind(_guestUpgradelistener);
	}

	@Override
	public void onSuccess(int code, String message) {
		Log.d(TAG, "onSuccess--------------");
		MapTool mapobj = new MapTool();
		// A JSONException from setCmd is only printed, and onCallNativeFunction still runs with
		// whatever the map then holds.
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.upgrade_account_success_ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}

	@Override
	public void onFailure(int code, String message) {
		Log.d(TAG, "onFailure--------------");
		// Unlike success and back, a failure passes the SDK message on; the code is dropped here.
		NativeOut.returnFailedInfor(message, NativeOut.nativeOutProtocol.upgrade_account_failed_ret);
	}

	@Override
	public void onBack() {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.upgrade_account_back_ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}
}
