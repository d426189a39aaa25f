/*
 * Fills two lookup tables: pay adapter names to pay-button labels from the flat PAY_LABELS pairs,
 * and the running game's appId to the app's label. setGameRelation needs AlriTra.getAct() to
 * return an activity; until it has run, getGameName returns "" for every id.
 */
package com.alritra.gamesdk.util;

import android.app.Activity;

import com.alritra.gamesdk.api.AlriTra;

import java.util.HashMap;
import java.util.Map;

public class AppIdRelation {
	/** Pay adapter name (ThirdSDK.getName()) to the label of its pay button. */
	public static Map<String, String> thirdPaySDKMap = new HashMap<String, String>();
	private static final Map<String, String> games = new HashMap<String, String>();
	private static final String[] PAY_LABELS = { "lenovo", "联想支付", "linkyun", "短信支付", "newYinHe", "银河支付",
			"nearme", "可币支付", "360.msg", "360支付", "360.sns", "360支付", "tianyi.msg", "天翼支付", "tencentUnipay",
			"腾讯支付", "uu.msg", "UU支付", "wandoujia", "豌豆荚支付", "ydmm", "移动MM支付", "liantong.wo", "联通沃支付",
			"xiaomi.common", "小米支付", "yingyonghui.msg", "应用汇支付", "zhangqu", "掌趣支付" };

	/** The running game's appId is named after the app's label. */
	public static void setGameRelation() {
		// Entries alternate name then label, so the array length must stay even or i + 1 runs past
		// the end.
		for (int i = 0; i < PAY_LABELS.length; i += 2) {
			thirdPaySDKMap.put(PAY_LABELS[i], PAY_LABELS[i + 1]);
		}
		Activity act = AlriTra.getAct();
		games.put(String.valueOf(AlriTra.getAppId()), act.getApplicationInfo().loadLabel(act.getPackageManager()).toString());
	}

	public static String getGameName(String appId) {
		String name = games.get(appId);
		// Unknown ids give "" rather than null, so callers can show the value directly.
		return name == null ? "" : name;
	}
}
