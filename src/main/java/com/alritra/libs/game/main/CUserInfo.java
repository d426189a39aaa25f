package com.alritra.libs.game.main;

/**
 * The game server's user info ("result" of user_info / set_user), filled by Gson.
 */
public class CUserInfo {
	public static String cmd = "user_info";
	public String uid, name, sex, purl;
}
