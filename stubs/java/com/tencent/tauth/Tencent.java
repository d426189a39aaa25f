// Stand-in for Tencent Open (QQ Connect): authorizes a stand-in QQ account; graph requests succeed.
// Callbacks on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private String openId, token;
	private long expires;

	public static Tencent createInstance(String appId, Context ctx) {
		return new Tencent();
	}

	private static JSONObject json(String s) {
		try {
			return new JSONObject(s);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String token, String expiresIn) {
		this.token = token;
		expires = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public boolean isSessionValid() {
		return token != null && openId != null && System.currentTimeMillis() < expires;
	}

	public void login(Activity act, String scope, final IUiListener l) {
		setOpenId("standin_qq_openid");
		setAccessToken("standin_qq_access_token", "7776000");
		final JSONObject r = json("{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"" + token
				+ "\",\"pay_token\":\"standin_qq_pay_token\",\"expires_in\":\"7776000\"}");
		new Handler(Looper.getMainLooper()).post(() -> l.onComplete(r));
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener l,
			final Object state) {
		final JSONObject r = json(graphPath.endsWith("userinfo")
				? "{\"ret\":0,\"msg\":\"\",\"nickname\":\"StandIn\",\"gender\":\"男\",\"figureurl\":\"http://127.0.0.1/standin_qq_openid_100.png\"}"
				: "{\"ret\":0,\"msg\":\"\"}");
		new Handler(Looper.getMainLooper()).post(() -> l.onComplete(r, state));
	}

	public void logout(Context ctx) {
		openId = token = null;
	}
}
