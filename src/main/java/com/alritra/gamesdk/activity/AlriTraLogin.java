package com.alritra.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.AlriTraDB;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.view.LoginView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Account login and the request plumbing the SDK's account screens share. */
public class AlriTraLogin {
	/** A platform reply: code 0 is success; -2/-3/-4 (with msg = body = CONNECT_FAILD) are IO/not found/bad URL. */
	public interface Result {
		void on(int code, String msg, String body);
	}

	/** Ends a login: saves the session, closes the login screen, tells the LoginListener. */
	public static final Result LOGIN = new Result() {
		@Override
		public void on(int code, String msg, String body) {
			if (code != 0) {
				fail(code, msg);
				return;
			}
			Util.saveGuestInfo(body);
			if (AlriTra.isAlriTraView) {
				LoginView.showThirdLoginSuccess();
			}
			AlriTra.getLoginListener().onSuccess(0, body);
		}
	};

	/** Binds the login screen: while it is shown, login failures are toasted there. */
	public static void init(Activity act) {
		AlriTra.isAlriTraView = true;
	}

	public static void loginAccount(String account, String password) {
		Bundle b = args(false);
		String url = AlriTra.API_LOGIN_ALRITRA_URL, key = "account";
		if (account.matches("1\\d{10}")) {
			url = AlriTra.API_LOGIN_PHONE_URL;
			key = "mobile";
		} else if (account.indexOf('@') > 0) {
			url = AlriTra.API_LOGIN_EMAIL_URL;
			key = "email";
		}
		b.putString(key, account);
		b.putString("password", password);
		post(url, b, false, LOGIN);
	}

	static void fail(int code, String msg) {
		if (AlriTra.isAlriTraView) {
			SDKToast.Toast(msg == null || msg.isEmpty() ? AlriTraLang.PHONE_EMAIL_FAILD : msg);
		} else {
			AlriTra.getLoginListener().onFailure(code, msg);
		}
	}

	/** Device params; with user, also the session (userId, authorCode, authInfo). */
	public static Bundle args(boolean user) {
		Bundle b = new Bundle();
		b.putString("appId", String.valueOf(AlriTra.getAppId()));
		b.putString("clientId", AlriTra.getClientId());
		b.putString("deviceId", AlriTra.getDevice());
		b.putString("mac", AlriTra._mac);
		b.putString("imei", AlriTra._IMEI);
		b.putString("androidId", AlriTra._androidId);
		if (user) {
			Util.packArgs(b);
			b.putString("authInfo", AlriTra.authInfo);
		}
		return b;
	}

	/** After a password was set: keep it for the next auto-login. */
	public static void savePwd(String pwd) {
		AlriTra.passwdChangeNum++;
		AlriTraDB db = AlriTraDB.getDB();
		if (AlriTra.userInfo != null && AlriTra.userInfo[0] != null && db.isDBOK()) {
			AlriTra.userInfo[1] = pwd;
			db.save(AlriTra.userInfo[0], pwd);
		}
	}

	/** Sends b to url; the reply closes the front screen's progress dialog and goes to r on the UI thread. */
	public static void post(String url, Bundle b, boolean encrypt, final Result r) {
		Util.sendMsg(url, b, encrypt, new Util.RequestListener() {
			@Override
			public void onComplete(String server, String body) {
				AlriTraActivity.closeDialog();
				AlriTraResponse t = new AlriTraResponse(body);
				r.on(t.getCode(), t.getMessage(), body);
			}

			@Override
			public void onIOException(IOException e) {
				err(-2);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				err(-3);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				err(-4);
			}

			private void err(int code) {
				AlriTraActivity.closeDialog();
				r.on(code, AlriTraLang.CONNECT_FAILD, AlriTraLang.CONNECT_FAILD);
			}
		}, null);
	}
}
