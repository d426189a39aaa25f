// Stand-in for Wandoujia user: the stand-in account.
package com.wandoujia.sdk.plugin.paydef;

public class User {
	public Long getUid() {
		return 10001L;
	}

	public String getToken() {
		return "standin_wdj_token";
	}
}
