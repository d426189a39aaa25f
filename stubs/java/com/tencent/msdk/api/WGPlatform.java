// Stand-in for Tencent MSDK WGPlatform: signs in a stand-in QQ / Weixin account, shares succeed.
// Callbacks reach the observer on the main looper.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;

public class WGPlatform {
	private static WGPlatformObserver obs;
	private static LoginRet record;

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static boolean IsDifferentActivity(Activity act) {
		return false;
	}

	public static void Initialized(Activity act, MsdkBaseInfo info) {
	}

	public static void WGSetPermission(int permission) {
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		obs = o;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onDestory(Activity act) {
	}

	public static void WGSwitchUser(boolean switchToLaunchUser) {
	}

	public static void WGLogout() {
		record = null;
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		if (record == null) {
			ret.flag = -2;
			ret.desc = "no login record";
			return;
		}
		ret.flag = 0;
		ret.desc = record.desc;
		ret.platform = record.platform;
		ret.open_id = record.open_id;
		ret.pf = record.pf;
		ret.pf_key = record.pf_key;
		ret.token.clear();
		ret.token.addAll(record.token);
	}

	public static void WGLogin(EPlatform platform) {
		boolean qq = platform != EPlatform.ePlatform_Weixin;
		String p = qq ? "qq" : "wx";
		record = new LoginRet();
		record.desc = "login ok";
		record.platform = qq ? WeGame.QQPLATID : WeGame.WXPLATID;
		record.open_id = "standin_" + p + "_openid";
		record.pf = "standin_pf";
		record.pf_key = "standin_pf_key";
		record.token.add(new TokenRet(qq ? 1 : 3, "standin_" + p + "_access_token"));
		record.token.add(new TokenRet(qq ? 2 : 5, "standin_" + p + (qq ? "_pay_token" : "_refresh_token")));
		WGLoginWithLocalInfo();
	}

	// no record: flag -2 (the caller then starts WGLogin)
	public static void WGLoginWithLocalInfo() {
		final LoginRet ret = new LoginRet();
		WGGetLoginRecord(ret);
		post(() -> {
			if (obs != null)
				obs.OnLoginNotify(ret);
		});
	}

	public static void WGQueryQQMyInfo() {
		relation("QueryQQUserInfo", 1);
	}

	public static void WGQueryWXMyInfo() {
		relation("QueryWXUserInfo", 1);
	}

	public static void WGQueryQQGameFriendsInfo() {
		relation("QueryQQFriends", 3);
	}

	public static void WGQueryWXGameFriendsInfo() {
		relation("QueryWXFriends", 3);
	}

	private static void relation(String desc, int n) {
		final RelationRet ret = new RelationRet();
		ret.desc = desc;
		ret.flag = record == null ? -1 : 0;
		boolean me = n == 1;
		for (int i = 0; ret.flag == 0 && i < n; i++) {
			PersonInfo p = new PersonInfo();
			ret.platform = record.platform;
			p.openId = me ? record.open_id : "standin_friend_" + i;
			p.nickName = me ? "StandIn" : "Friend" + i;
			p.gender = i % 2 == 0 ? "男" : "女";
			p.pictureSmall = "http://127.0.0.1/" + p.openId + "_40.png";
			p.pictureMiddle = "http://127.0.0.1/" + p.openId + "_100.png";
			p.pictureLarge = "http://127.0.0.1/" + p.openId + "_640.png";
			ret.persons.add(p);
		}
		post(() -> {
			if (obs != null)
				obs.OnRelationNotify(ret);
		});
	}

	private static void share(int platform) {
		final ShareRet ret = new ShareRet();
		ret.platform = platform;
		ret.desc = "share ok";
		post(() -> {
			if (obs != null)
				obs.OnShareNotify(ret);
		});
	}

	public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
		share(WeGame.QQPLATID);
	}

	public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
		share(WeGame.QQPLATID);
	}

	public static void WGSendToQQGameFriend(int act, String fopenid, String title, String summary, String targetUrl,
			String imgUrl, String previewText, String gameTag) {
		share(WeGame.QQPLATID);
	}

	public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url, String mediaTag,
			byte[] thumb, int thumbLen, String ext) {
		share(WeGame.WXPLATID);
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTag, byte[] img, int imgLen) {
		share(WeGame.WXPLATID);
	}

	public static void WGSendToWXGameFriend(String fopenid, String title, String desc, String messageExt,
			String mediaTagName, String thumbMediaId) {
		share(WeGame.WXPLATID);
	}
}
