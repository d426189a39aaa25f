// Stand-in for JD game info: the stand-in game and player.
package com.jingdong.jgame.opensdk;

public class JdGameInfo {
	public String getGameId() {
		return "standin_jd_game";
	}

	public String getGameName() {
		return "StandIn Game";
	}

	public String getUserId() {
		return "standin_jd_user";
	}
}
