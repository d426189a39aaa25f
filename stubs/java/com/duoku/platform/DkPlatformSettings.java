// Stand-in for Baidu DuoKu settings.
package com.duoku.platform;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public enum GameCategory {
		ONLINE_Game
	}

	public void setGameCategory(GameCategory c) {
	}

	public void setmAppid(String appid) {
	}

	public void setmAppkey(String appkey) {
	}
}
