/*
 * Core networking and device helpers. sendMsg copies the params, optionally signs them, and runs
 * httpRequest on a new thread, trying backup bases after I/O errors; reply then posts to the main
 * thread and picks one RequestListener method per outcome. packArgs sends the session fields that
 * saveGuestInfo stores from a login reply, so a login must come before calls carry a valid user.
 */
package com.alritra.gamesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alritra.gamecenter.android.AlriTraUtil;
import com.alritra.gamesdk.api.AlriTra;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	private static final String TAG = "AlriTraUtil";
	/**
	 * Indexed by getPhoneTypeInt, so code 0 (unknown operator) maps to "".
	 */
	private static final String[] OPERATORS = { "", "chinaMobile", "chinaUnicom", "chinaTelecom" };

	public interface RequestListener {
		void onComplete(String server, String body);

		void onIOException(IOException e);

		void onFileNotFoundException(FileNotFoundException e);

		void onMalformedURLException(MalformedURLException e);
	}

	public static void sendMsg(String url, Bundle params, RequestListener l, List<String> backupUrls) {
		sendMsg(url, params, false, l, backupUrls);
	}

	/**
	 * POSTs params as a form to url (which may carry a query too) off the UI thread and answers on the
	 * UI thread with the server base that answered. On an IOException the same path is tried on each
	 * backup base. isEncrypt adds the "code" signature.
	 */
	public static void sendMsg(final String url, Bundle params, boolean isEncrypt, final RequestListener l,
			List<String> backupUrls) {
		// The hook sees only the URL, before params are copied or signed.
		if (AlriTra._httpListener != null) {
			AlriTra._httpListener.onHttp(url);
		}
		// A copy keeps the added "code" key out of the caller's Bundle.
		Bundle p = new Bundle(params);
		if (isEncrypt) {
			// The signature is taken before "code" is put in, so it covers every other param.
			p.putString("code", sign(p));
		}
		final String body = Http.encodeUrl(p);
		// The base is read once; the thread uses this value even if AlriTra.SERVER changes
		// meanwhile.
		final String server = AlriTra.SERVER;
		final List<String> bases = new ArrayList<String>();
		bases.add(server);
		// Backups apply only when url lies under the current base, because the path is cut off by
		// the base's length.
		if (backupUrls != null && url.startsWith(server)) {
			bases.addAll(backupUrls);
		}
		Http.logd(TAG, "sendMsg " + url + " <- " + body);
		new Thread(new Runnable() {
			@Override
			public void run() {
				IOException err = null;
				for (int i = 0; i < bases.size(); i++) {
					// Example: server "S/" and url "S/v3/pay/charge" give "B/v3/pay/charge" for
					// backup base "B/".
					String u = i == 0 ? url : bases.get(i) + url.substring(server.length());
					try {
						reply(l, bases.get(i), httpRequest(u, body), null);
						return;
					} catch (FileNotFoundException | MalformedURLException e) {
						reply(l, null, null, e);
						return;
					} catch (IOException e) {
						Log.e(TAG, "sendMsg " + u + " failed: " + e);
						err = e;
					}
				}
				// Reached only after every base failed; the last error is the one reported.
				reply(l, null, null, err);
			}
		}).start();
	}

	private static void reply(final RequestListener l, final String base, final String body, final IOException e) {
		// Posting to the main looper lets listener code touch views directly.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (e == null) {
					l.onComplete(base, body);
				} else if (e instanceof FileNotFoundException) {
					l.onFileNotFoundException((FileNotFoundException) e);
				} else if (e instanceof MalformedURLException) {
					l.onMalformedURLException((MalformedURLException) e);
				} else {
					l.onIOException(e);
				}
			}
		});
	}

	/** The signature CUserInfo builds: MD5 of the DES text of the key-sorted k=v&k=v (nulls left out). */
	private static String sign(Bundle p) {
		StringBuilder sb = new StringBuilder();
		// TreeSet sorts the keys, so the signature does not depend on Bundle order: {b=2, a=1}
		// becomes "a=1&b=2".
		for (String k : new TreeSet<String>(p.keySet())) {
			Object v = p.get(k);
			if (v != null) {
				sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v);
			}
		}
		return MD5Util.MD5(AlriTraUtil.desEncodeString(sb.toString()));
	}

	/** Blocking request: POST of the form body, or GET when body is null. */
	public static String httpRequest(String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect, 20 s for each blocking read.
		c.setConnectTimeout(10000);
		c.setReadTimeout(20000);
		try {
			// With a null body no output is opened, so the connection stays a GET.
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestMethod("POST");
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = c.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// For error statuses this throws, e.g. FileNotFoundException on 404, which sendMsg
			// reports on its own path.
			InputStream in = c.getInputStream();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				b.write(buf, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return b.toString("UTF-8");
		} finally {
			// Runs also when writing or reading throws, so the connection is always released.
			c.disconnect();
		}
	}

	/** OK dialog on the UI thread; finish=true closes the activity on OK. */
	public static void _alert(final Activity act, final String msg, final boolean finish) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(act).setMessage(msg)
						.setPositiveButton(android.R.string.ok, !finish ? null : new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								act.finish();
							}
						}).show();
			}
		});
	}

	public static String getPhoneType() {
		return OPERATORS[getPhoneTypeInt()];
	}

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 no SIM or another operator. */
	public static int getPhoneTypeInt() {
		String op = ((TelephonyManager) AlriTra.getAct().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// An empty code matches none of the lists below and also ends at 0.
		if (op == null) {
			return 0;
		}
		// Codes are MCC 460 plus the operator's network code, e.g. "46001" maps to 2.
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008")) {
			return 1;
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return 2;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return 3;
		}
		return 0;
	}

	public static String getLocalIPAddress() {
		try {
			// Returns the first non-loopback IPv4 address in interface order, "" when there is
			// none or on error.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e(TAG, "getLocalIPAddress " + e);
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	public static int getPackageVersionCode() {
		Activity act = AlriTra.getAct();
		try {
			return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The standard 3.0 params. */
	public static void packArgs(Bundle b) {
		// uid and appId are numbers sent as text, alongside the stored auth code and client id.
		b.putString("userId", String.valueOf(AlriTra.getUid()));
		b.putString("authorCode", AlriTra.getAuthCode());
		b.putString("appId", String.valueOf(AlriTra.getAppId()));
		b.putString("clientId", AlriTra.getClientId());
	}

	public static void purchaseCallBack(String body) {
		// The listener gets the parsed code together with the raw body.
		AlriTra.getPurchaseListener().onComplete(new AlriTraResponse(body).getCode(), body);
	}

	/** Takes the session from a login reply and keeps the account with its password for the next login. */
	public static void saveGuestInfo(String body) {
		try {
			JSONObject r = new JSONObject(body).optJSONObject("result");
			// A reply without a result object changes nothing.
			if (r == null) {
				return;
			}
			// optInt defaults to 0, so a missing userId sets uid 0.
			AlriTra.setUid(r.optInt("userId"));
			AlriTra.setAuthCode(r.optString("authorCode", null));
			Object ai = r.opt("authInfo");
			// authInfo may arrive as an object or a string; either is kept as text.
			AlriTra.authInfo = ai == null ? null : ai.toString();
			AlriTra.userType = r.optInt("userType");
			AlriTra.passwdChangeNum = r.optInt("changePwdCount");
			String name = r.optString("userName", null);
			// The password defaults to "" while the name defaults to null, so only a named account
			// is saved.
			String pwd = r.optString("userPwd", "");
			AlriTra.userInfo = new String[] { name, pwd };
			AlriTraDB db = AlriTraDB.getDB();
			if (SDKValid.IsValidString(name) && db.isDBOK()) {
				db.save(name, pwd);
			}
		} catch (JSONException e) {
			// Only a body that fails to parse gets here, before any field is set.
			Log.e(TAG, "saveGuestInfo " + e);
		}
	}
}
