/*
 * Stores a login token as Gson JSON under "token" in the private "qqconnect" preferences, next to
 * user info text under "uinfo". Each call builds its own Gson and preferences handle.
 */
package cn.com.galmeto;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class AccessQQConnectTokenKeeper {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("qqconnect", Context.MODE_PRIVATE);
	}

	// never null: an empty token when nothing is kept
	public static CQQConnect readAccessToken(Context context) {
		String json = prefs(context).getString("token", null);
		return json == null ? new CQQConnect() : new Gson().fromJson(json, CQQConnect.class);
	}

	public static void keepAccessToken(Context context, CQQConnect token) {
		// commit() writes to disk before returning, so a read right after sees the new token.
		prefs(context).edit().putString("token", new Gson().toJson(token)).commit();
	}

	public static void setUInfo(Context context, String userInfo) {
		prefs(context).edit().putString("uinfo", userInfo).commit();
	}
}
