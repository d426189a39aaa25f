/*
 * Runs a QQ sign-in in two stages: YYB is set up with a private listener and then asked to log in,
 * and only a successful setup goes on to the SNS "qq" login with the caller's listener.
 * thirdLogout hands the exit straight to YYB.exitGame.
 */
package com.alritra.gamesdk.view.thirdLogin;

import android.app.Activity;
import android.util.Log;

import com.alritra.gamecenter.android.third.YYB;
import com.alritra.gamesdk.api.SnsLogin;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.SDKToast;

public class TencentQQLogin {
	private static String TAG = TencentQQLogin.class.getSimpleName();

	public static void thirdLogin(Activity act, final AlriTra.LoginListener listener) {
		// The SNS "qq" login starts only after YYB.init reports success; a failure or back goes on
		// to the caller's listener.
		YYB.init(act, new AlriTra.LoginListener() {

			@Override
			public void onSuccess(int code, String message) {
				SnsLogin.getIns().snsLogin("qq", listener);
			}

			@Override
			public void onFailure(int code, String message) {
				SDKToast.Toast("failure tencent of qq code = "+code+",message ="+message);
				Log.d(TAG, "tencent qq failure code= "+code+",message="+message);
				listener.onFailure(code, message);
			}

			@Override
			public void onBack() {
				SDKToast.Toast("succes tencent of qq");
				listener.onBack();
			}
		});
		// Called straight after init is given its listener, without waiting for that listener's
		// callback.
		YYB.login();
	}

	public static void thirdLogout() {
		YYB.exitGame();
	}
}
