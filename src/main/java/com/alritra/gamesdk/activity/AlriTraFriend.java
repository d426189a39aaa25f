package com.alritra.gamesdk.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlritraCallback;
import com.alritra.gamesdk.config.AlriTraInterface.FriendCallback;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/** The 3.0 friend API: the whole body goes to onSuccess (code 0) or onFailure (error body). */
public class AlriTraFriend {
	private static Bundle args(String key, String value) {
		Bundle b = new Bundle();
		Util.packArgs(b);
		if (key != null) {
			b.putString(key, value);
		}
		return b;
	}

	private static void send(String url, Bundle b, final FriendCallback cb) {
		AlriTraLogin.post(url, b, true, new AlriTraLogin.Result() {
			@Override
			public void on(int code, String msg, String body) {
				if (code == 0) {
					cb.onSuccess(body);
				} else {
					cb.onFailure(body);
				}
			}
		});
	}

	public static void friendAdd(String friendUid, FriendCallback cb) {
		send(AlriTraServer.FRIEND_ADD, args("friendUid", friendUid), cb);
	}

	public static void friendDelete(String friendId, FriendCallback cb) {
		send(AlriTraServer.FRIEND_DELETE, args("friendId", friendId), cb);
	}

	public static void friendRequestVerify(String reqUserId, int isAgree, FriendCallback cb) {
		Bundle b = args("reqUserId", reqUserId);
		b.putString("isAgree", String.valueOf(isAgree));
		send(AlriTraServer.FRIEND_VERIFY, b, cb);
	}

	public static void friendList(FriendCallback cb) {
		send(AlriTraServer.FRIEND_LIST, args(null, null), cb);
	}

	public static void friendRequestList(FriendCallback cb) {
		send(AlriTraServer.FRIEND_REQUEST_LIST, args(null, null), cb);
	}

	/** Near the location last sent by reportLBS. */
	public static void friendNearby(FriendCallback cb) {
		send(AlriTraServer.FRIEND_NEARBY, args(null, null), cb);
	}

	/** Uploads the phone book as contacts=[[name, phone], ...]; the reply has data and the invite text sms. */
	public static void friendContact(FriendCallback cb) {
		JSONArray a = new JSONArray();
		try {
			Cursor c = AlriTra.getAct().getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
			while (c != null && c.moveToNext()) {
				a.put(new JSONArray().put(c.getString(0)).put(c.getString(1)));
			}
			if (c != null) {
				c.close();
			}
		} catch (SecurityException e) {
			// no READ_CONTACTS: an empty book
		}
		send(AlriTraServer.FRIEND_CONTACT, args("contacts", a.toString()), cb);
	}

	public static void getRank(String appid, String dateStr, String topnum, final AlritraCallback cb) {
		Bundle b = args("appid", appid);
		b.putString("date", dateStr);
		b.putString("topnum", topnum);
		AlriTraLogin.post(AlriTraServer.RANK_GET, b, true, new AlriTraLogin.Result() {
			@Override
			public void on(int code, String msg, String body) {
				cb.onComplete(code, code == 0 ? body : "{\"result\":{\"code\":" + code + ",\"info\":" + JSONObject.quote(msg) + "}}");
			}
		});
	}
}
