package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamecenter.android.third.Xiaomi;
import com.alritra.gamesdk.api.AlriTra;

public class XiaomiLoginListener implements Xiaomi.MiLoginListener {
	private AlriTra.LoginListener _listener = null;

	public void setLongListener(AlriTra.LoginListener listener) {
		_listener = listener;
	}

	@Override
	public void onComplete(int code, String uid) {
		// XiaomiSDK.login() sets no listener: nobody waits for the result
		if (_listener == null)
			return;
		if (code == 0)
			AlriTra.snsLogin("mi:" + uid, _listener);
		else
			_listener.onFailure(code, "小米登录失败");
	}
}
