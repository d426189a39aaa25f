package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamecenter.android.third.Wdj;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.SnsLogin;

public class wdjLoginListener implements Wdj.WdjLoginListener {
	private AlriTra.LoginListener _listener;

	public wdjLoginListener(AlriTra.LoginListener listener) {
		_listener = listener;
	}

	@Override
	public void onSuccess(Long sdkUid, String sdkToken, int status) {
		SnsLogin.getIns().snsLogin("wandoujia:" + sdkUid, sdkToken, _listener);
	}

	@Override
	public void onError(int errorCode, String message) {
		_listener.onFailure(errorCode, message);
	}
}
