/*
 * Creates channel adapters through TABLE from channel ids in string resources and exposes them in
 * public static slots. init must run first: it records the resource class, groups the prefixed
 * strings into map, and calls choose, which passes that map to each adapter's init. Within one
 * choose round each adapter class is made once, tracked in made, so a login channel that is also a
 * pay channel shares its instance. The other helpers show an error toast and report a client-side
 * payment over HTTP.
 */
package com.alritra.gamecenter.android;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alritra.gamecenter.android.thirdSDK.LenovoSDK;
import com.alritra.gamecenter.android.thirdSDK.LingYunSDK;
import com.alritra.gamecenter.android.thirdSDK.NewYinHeSDK;
import com.alritra.gamecenter.android.thirdSDK.OppoSDK;
import com.alritra.gamecenter.android.thirdSDK.QihooSDK;
import com.alritra.gamecenter.android.thirdSDK.QihooSNSSDK;
import com.alritra.gamecenter.android.thirdSDK.TYSDK;
import com.alritra.gamecenter.android.thirdSDK.TencentPay;
import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamecenter.android.thirdSDK.UUSDK;
import com.alritra.gamecenter.android.thirdSDK.WdjSDK;
import com.alritra.gamecenter.android.thirdSDK.WeakChinaMobileSDK;
import com.alritra.gamecenter.android.thirdSDK.WoStoreSDK;
import com.alritra.gamecenter.android.thirdSDK.XiaomiSDK;
import com.alritra.gamecenter.android.thirdSDK.YDJDSDK;
import com.alritra.gamecenter.android.thirdSDK.YingYongHuiSDK;
import com.alritra.gamecenter.android.thirdSDK.ZhangQuSDK;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraClientID;
import com.alritra.gamesdk.util.MD5Util;
import com.alritra.gamesdk.util.Util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/** Channel adapters chosen from the build's channel strings, and their config from IR.string. */
public class ThirdSDKConfig {
	private static final String TAG = "ThirdSDKConfig";
	/**
	 * Set by choose; paySDKArray stays null unless two or more pay adapters were found.
	 */
	public static ThirdSDK thirdSDK, thirdPaySDK, thirdPayEFTSDK, thirdPayZhangQuSDK, thirdPayLinkYunSDK, thirdPayTencentPay;
	public static ThirdSDK[] paySDKArray;
	private static Class<?> ids;
	/**
	 * Rebuilt by each init and handed to every adapter's init.
	 */
	private static HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
	private static ArrayList<ThirdSDK> made;
	/** Client / pay-channel id (AlriTraClientID value) to adapter. YYBSDK is abstract, so "YYB" has none. */
	private static final HashMap<String, Class<? extends ThirdSDK>> TABLE = new HashMap<String, Class<? extends ThirdSDK>>();

	static {
		TABLE.put(AlriTraClientID.wannew, WdjSDK.class);
		TABLE.put(AlriTraClientID.lenovo, LenovoSDK.class);
		TABLE.put(AlriTraClientID.qihoo, QihooSDK.class);
		TABLE.put(AlriTraClientID.qihoosns, QihooSNSSDK.class);
		TABLE.put(AlriTraClientID.mi, XiaomiSDK.class);
		TABLE.put(AlriTraClientID.TY, TYSDK.class);
		TABLE.put(AlriTraClientID.TYMLD, TYSDK.class);
		TABLE.put(AlriTraClientID.YDJD, YDJDSDK.class);
		TABLE.put(AlriTraClientID.YDJDMLD, YDJDSDK.class);
		TABLE.put(AlriTraClientID.lingYun, LingYunSDK.class);
		TABLE.put(AlriTraClientID.nearme, OppoSDK.class);
		TABLE.put(AlriTraClientID.woStore, WoStoreSDK.class);
		TABLE.put(AlriTraClientID.newYinHe, NewYinHeSDK.class);
		TABLE.put(AlriTraClientID.uu, UUSDK.class);
		TABLE.put(AlriTraClientID.weakChinaMobile, WeakChinaMobileSDK.class);
		TABLE.put(AlriTraClientID.apphui, YingYongHuiSDK.class);
		TABLE.put(AlriTraClientID.tencentmsdk, TencentPay.class);
	}

	/**
	 * Builds map[prefix][prefix_key] = string from the fields of stringIds, then chooses the adapters
	 * named by client_default and paychannel_default. Safe to call again: everything is rebuilt.
	 */
	public static void init(Class<?> stringIds, AlriTra.LoginListener listener) {
		// Set before the loop because getStringData reads it.
		ids = stringIds;
		map = new HashMap<String, HashMap<String, String>>();
		for (Field f : stringIds.getFields()) {
			String name = f.getName();
			int i = name.indexOf('_');
			// Only int fields with an underscore after the first character count: field abc_key
			// lands in map["abc"]["abc_key"].
			if (i <= 0 || f.getType() != int.class) {
				continue;
			}
			String prefix = name.substring(0, i);
			HashMap<String, String> group = map.get(prefix);
			if (group == null) {
				group = new HashMap<String, String>();
				map.put(prefix, group);
			}
			group.put(name, getStringData(name));
		}
		choose(getStringData("client_default"), getStringData("paychannel_default"), listener);
	}

	/**
	 * client: the login channel id; payChannel: one pay channel id or a comma list. Each adapter is
	 * made once and initialised; the dedicated zhangqu / linkyun / tencentpay slots are always filled.
	 */
	public static void choose(String client, String payChannel, AlriTra.LoginListener listener) {
		made = new ArrayList<ThirdSDK>();
		ThirdSDK login = get(client, listener);
		// Kept only if the adapter supports login or account switching.
		thirdSDK = login != null && (login.isLogin() || login.isSwitchAccount()) ? login : null;
		ArrayList<ThirdSDK> pays = new ArrayList<ThirdSDK>();
		// Ids are trimmed in get: "a, b,a", with a and b naming different classes, gives pays [A,
		// B], thirdPaySDK A and paySDKArray [A, B].
		for (String k : payChannel == null ? new String[0] : payChannel.split(",")) {
			ThirdSDK s = get(k, listener);
			// contains compares instances, and ids sharing one class get the same instance, so
			// they yield one entry.
			if (s != null && !pays.contains(s)) {
				pays.add(s);
			}
		}
		// With no pay channel resolved, a login adapter that can pay fills the pay slot.
		if (pays.isEmpty() && login != null && login.isPay()) {
			pays.add(login);
		}
		thirdPaySDK = pays.isEmpty() ? null : pays.get(0);
		paySDKArray = pays.size() > 1 ? pays.toArray(new ThirdSDK[pays.size()]) : null;
		thirdPayEFTSDK = null;
		// Made or reused by class, so these slots don't depend on the channel strings.
		thirdPayZhangQuSDK = get(ZhangQuSDK.class, listener);
		thirdPayLinkYunSDK = get(LingYunSDK.class, listener);
		thirdPayTencentPay = get(TencentPay.class, listener);
		Log.i(TAG, "client " + client + " -> " + thirdSDK + ", pay " + payChannel + " -> " + pays);
	}

	private static ThirdSDK get(String key, AlriTra.LoginListener listener) {
		Class<? extends ThirdSDK> c = key == null ? null : TABLE.get(key.trim());
		if (c == null) {
			Log.i(TAG, "no adapter for " + key);
			return null;
		}
		return get(c, listener);
	}

	/** The adapter of class c made in this round, else a new one, initialised. */
	private static ThirdSDK get(Class<? extends ThirdSDK> c, AlriTra.LoginListener listener) {
		for (ThirdSDK s : made) {
			// isInstance also matches a subclass instance made earlier in the round.
			if (c.isInstance(s)) {
				return s;
			}
		}
		ThirdSDK s;
		try {
			// Needs an accessible no-argument constructor.
			s = c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Initialised before it is recorded, so an adapter whose init throws is not kept in made.
		s.init(AlriTra.getAct(), map, listener);
		made.add(s);
		return s;
	}

	/** The string of the resource whose id is the field name of the class given to init; null if absent. */
	public static String getStringData(String name) {
		try {
			// Reads the static int field of that name and resolves it as a string id; a missing
			// field, a missing resource or init not yet run gives null.
			return AlriTra.getAct().getString(ids.getField(name).getInt(null));
		} catch (Exception e) {
			return null;
		}
	}

	public static void toastShow(final Activity act) {
		// Posted to the UI thread so callers on any thread can show it.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, "支付数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Tells the channel's callback url of a client-side payment: GET orderId, status, sign=MD5(orderId+status+secretKey). */
	public static void clientCallBack(Activity act, final String orderId, final int status, final String secretKey,
			final String url) {
		// A new thread keeps the request off the caller; the result and any error only reach the
		// log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// orderId is URL-encoded in the query but signed raw: orderId A1, status 1 and
					// key k sign the text A11k.
					String q = "orderId=" + URLEncoder.encode(String.valueOf(orderId), "UTF-8") + "&status=" + status
							+ "&sign=" + MD5Util.MD5(orderId + status + secretKey);
					// An existing ? in url makes the query join with & instead.
					Log.i(TAG, "clientCallBack " + Util.httpRequest(url + (url.contains("?") ? "&" : "?") + q, null));
				} catch (IOException | RuntimeException e) {
					Log.e(TAG, "clientCallBack " + url + ": " + e);
				}
			}
		}).start();
	}
}
