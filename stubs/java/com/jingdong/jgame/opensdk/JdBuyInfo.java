// Stand-in for JD game coin order.
package com.jingdong.jgame.opensdk;

public class JdBuyInfo {
	public void setGameId(String s) {
	}

	public void setGameName(String s) {
	}

	public void setPlayerAccount(String s) {
	}

	public void setBuyAmount(int amount) {
	}

	public void setGameServerNum(String s) {
	}

	public void setOrderKey(String s) {
	}

	public void setExtend(String s) {
	}

	public void setNeedCheckChange(boolean b) {
	}

	public void setCanChangeAmount(boolean b) {
	}
}
