// Stand-in for Kugou (kuyou) user: the stand-in account.
package com.kuyou.platform.core.api.entity;

import java.io.Serializable;

public class User implements Serializable {
	public String getUserName() {
		return "standin_kugou";
	}

	public String getNickName() {
		return "StandIn";
	}
}
