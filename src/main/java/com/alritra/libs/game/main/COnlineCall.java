/*
 * Receives the params object of room_online_info messages handled by CGameDataMgr.
 */
package com.alritra.libs.game.main;

import org.json.JSONObject;

public interface COnlineCall {
	void Online(JSONObject params);
}
