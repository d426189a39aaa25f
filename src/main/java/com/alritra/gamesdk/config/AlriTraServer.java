/*
 * Builds every platform endpoint URL by appending a fixed path to one server base and keeps the
 * results in shared static fields that request code reads. initServerUrl must run before any field
 * is used, since each stays null until then, and calling it again with a new base overwrites all
 * of them.
 */
package com.alritra.gamesdk.config;

/** 3.0 platform URLs, rebuilt from the server base on every AlriTra.init. */
public class AlriTraServer {
	public static String PROCESS_SNSID, BIND_SNSID, BUY_DIAMOND_URL, DIAMOND_CONSUME_URL, DIAMOND_ORDER_STATUS,
			PAY_DIAMOND_LIST, PAY_CHARGE_CARD_URL, GET_USERINFO, SET_USERINFO, SET_USER_AVATAR, UPLOAD_LIFE_PHOTO,
			FRIEND_ADD, FRIEND_DELETE, FRIEND_VERIFY, FRIEND_LIST, FRIEND_REQUEST_LIST, FRIEND_NEARBY, FRIEND_CONTACT,
			RANK_GET, REPORT_LBS, SERVICE_ASK, SERVICE_LIST;

	/**
	 * The base is joined as-is, so it must end with a slash: base "S/" gives PROCESS_SNSID
	 * "S/open/v3/user/loginBySnsId". Pay URLs sit under "v3/pay/" without the "open/" segment the
	 * others use.
	 */
	public static void initServerUrl(String base) {
		String u = base + "open/v3/user/";
		PROCESS_SNSID = u + "loginBySnsId";
		BIND_SNSID = u + "bindSnsId";
		GET_USERINFO = u + "getUserInfo";
		SET_USERINFO = u + "setUserInfo";
		SET_USER_AVATAR = u + "setUserAvatar";
		UPLOAD_LIFE_PHOTO = u + "uploadLifePhoto";
		REPORT_LBS = u + "reportLBS";
		String p = base + "v3/pay/";
		BUY_DIAMOND_URL = p + "diamond/buy";
		DIAMOND_CONSUME_URL = p + "diamond/consume";
		PAY_DIAMOND_LIST = p + "diamond/list";
		DIAMOND_ORDER_STATUS = p + "order/status";
		PAY_CHARGE_CARD_URL = p + "charge";
		String f = base + "open/v3/friend/";
		FRIEND_ADD = f + "add";
		FRIEND_DELETE = f + "delete";
		FRIEND_VERIFY = f + "verify";
		FRIEND_LIST = f + "list";
		FRIEND_REQUEST_LIST = f + "requestList";
		FRIEND_NEARBY = f + "nearby";
		FRIEND_CONTACT = f + "contact";
		RANK_GET = base + "open/v3/rank/get";
		SERVICE_ASK = base + "open/v3/service/ask";
		SERVICE_LIST = base + "open/v3/service/list";
	}
}
