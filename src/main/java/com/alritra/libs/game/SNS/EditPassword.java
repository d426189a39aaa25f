/*
 * Lazily created singleton that registers itself through AlriTra.setPassword when changePassword
 * is called and relays password-change outcomes to native code. Success and back send their
 * set_password return commands through PaySDK, while failure passes the info text with the failed
 * command.
 */
package com.alritra.libs.game.SNS;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.NativeOut;

/**
 * Singleton that is its own password listener; the guest and the user password screens both
 * report through the set_password_* commands.
 */
public class EditPassword implements AlriTra.userEditPasswordListener {
	static final String TAG = EditPassword.class.getSimpleName();
	private static EditPassword instance = null;
	public static EditPassword getInstance(){
		if(null == instance){
			instance = new EditPassword();
		}
		return(instance);
	}

	public void changePassword(){
		AlriTra.setPassword(this);
	}

	@Override
	public void onSuccess(int code, String info) {
		Log.d(TAG, "onSuccess " + code + " " + info);
		PaySDK.send(NativeOut.nativeOutProtocol.set_password_success_ret);
	}

	@Override
	public void onFailure(int code, String info) {
		Log.d(TAG, "onFailure " + code + " " + info);
		// Only the failure path forwards the message text.
		NativeOut.returnFailedInfor(info, NativeOut.nativeOutProtocol.set_password_failed_ret);
	}

	@Override
	public void onBack() {
		PaySDK.send(NativeOut.nativeOutProtocol.set_password_back_ret);
	}
}
