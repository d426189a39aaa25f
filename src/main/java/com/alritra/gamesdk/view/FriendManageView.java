/*
 * Friend center screen: a titled page with one tab button per TABS entry above a vertical list
 * that is rebuilt for each tab. show records the selected tab, clears the list, shows the progress
 * dialog and calls the matching AlriTraFriend request. Its callback fills the list only while that
 * same tab is still selected, so a late reply for an earlier tab is dropped. fill parses
 * result.data into rows whose buttons delete, verify, add or send an SMS invite, and done builds
 * the shared callback that toasts and reloads the current tab after such an action.
 */
package com.alritra.gamesdk.view;

import android.content.Context;
import android.telephony.SmsManager;
import android.widget.LinearLayout;

import com.alritra.gamesdk.activity.AlriTraActivity;
import com.alritra.gamesdk.activity.AlriTraFriend;
import com.alritra.gamesdk.config.AlriTraInterface.FriendCallback;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.util.SDKToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friend center: tabs (ids ID_TAB+0..3) for friends, requests, phone contacts and nearby players. Items of
 * result.data are {userId, name} ({name, mobile} for contacts); each row has its action buttons.
 */
public class FriendManageView extends LinearLayout {
	/**
	 * The index is the tab number t used by show and fill (0 friends, 1 requests, 2 contacts, 3
	 * nearby), and ID_TAB plus the index is each tab button's id, so the order must not change.
	 */
	private static final String[] TABS = { "好友", "好友请求", "通讯录", "附近的人" };
	private final AlriTraActivity act;
	private final LinearLayout list;
	/**
	 * Currently selected tab; read by reply callbacks to discard stale results and by done to
	 * reload the right tab.
	 */
	private int tab;

	public FriendManageView(Context c) {
		super(c);
		act = (AlriTraActivity) c;
		LinearLayout body = ViewUtils.page(this, AlriTraLang.FRIEND_TITLE);
		LinearLayout tabs = ViewUtils.row(body, 0);
		for (int i = 0; i < TABS.length; i++) {
			// Copied into a final local so each lambda captures its own index rather than the loop
			// variable.
			final int t = i;
			ViewUtils.button(tabs, ViewUtils.ID_TAB + i, TABS[i], v -> show(t));
		}
		list = new LinearLayout(c);
		list.setOrientation(VERTICAL);
		body.addView(list);
		// The friends tab is loaded as soon as the view is built.
		show(0);
	}

	private void show(final int t) {
		tab = t;
		list.removeAllViews();
		FriendCallback cb = new FriendCallback() {
			@Override
			public void onSuccess(String body) {
				// Compares the field with the captured t. Example: tap tab 2, then tab 0 before
				// the contacts reply arrives; that reply then sees tab == 0 and is ignored.
				if (tab == t) {
					fill(body);
				}
			}

			@Override
			public void onFailure(String err) {
				// Contacts failures always show the fixed FRIEND_CONTACT text instead of the
				// server's message.
				SDKToast.Toast(t == 2 ? AlriTraLang.FRIEND_CONTACT : message(err));
			}
		};
		act.dialogShow();
		if (t == 0) {
			AlriTraFriend.friendList(cb);
		} else if (t == 1) {
			AlriTraFriend.friendRequestList(cb);
		} else if (t == 2) {
			AlriTraFriend.friendContact(cb);
		} else {
			AlriTraFriend.friendNearby(cb);
		}
	}

	/**
	 * Parses a failure body with AlriTraResponse; a null or empty message becomes NOTHING_CONTENT.
	 */
	private static String message(String body) {
		String m = new AlriTraResponse(body).getMessage();
		return m == null || m.isEmpty() ? AlriTraLang.NOTHING_CONTENT : m;
	}

	/** After an action: toast and reload the tab. */
	private FriendCallback done() {
		return new FriendCallback() {
			@Override
			public void onSuccess(String body) {
				SDKToast.Toast("操作成功");
				// Reloads whichever tab is selected now, which reruns its request and rebuilds the
				// list.
				show(tab);
			}

			@Override
			public void onFailure(String err) {
				SDKToast.Toast(message(err));
			}
		};
	}

	private void fill(String body) {
		try {
			// A missing result object throws JSONException and ends in the NOTHING_CONTENT toast,
			// while a missing data array is handled as an empty list.
			JSONObject r = new JSONObject(body).getJSONObject("result");
			JSONArray a = r.optJSONArray("data");
			// Invite text used only by the contacts tab; optString gives an empty string when the
			// key is missing.
			final String sms = r.optString("sms");
			if (a == null || a.length() == 0) {
				// Tab 1 has its own no-requests text; every other tab shares FRIEND_NO.
				ViewUtils.text(list, tab == 1 ? AlriTraLang.FRIEND_REQEUST_NO : AlriTraLang.FRIEND_NO);
				return;
			}
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				// Both are read for every item: the contacts tab uses phone, the other tabs use
				// uid.
				final String uid = o.optString("userId"), phone = o.optString("mobile");
				LinearLayout row = ViewUtils.row(list, AlriTraLang.FRIEND_ITEM_HEIGHT);
				// Contacts rows append the phone number after the name.
				ViewUtils.text(row, o.optString("name") + (tab == 2 ? " " + phone : ""));
				if (tab == 0) {
					ViewUtils.button(row, 0, "删除", v -> {
						act.dialogShow();
						AlriTraFriend.friendDelete(uid, done());
					});
				} else if (tab == 1) {
					ViewUtils.button(row, 0, "同意", v -> verify(uid, 1));
					ViewUtils.button(row, 0, "拒绝", v -> verify(uid, 0));
				} else if (tab == 2) {
					ViewUtils.button(row, 0, "邀请", v -> {
						// Sent through SmsManager with no sent or delivery callbacks, so the toast
						// only means the message was handed off.
						SmsManager.getDefault().sendTextMessage(phone, null, sms, null, null);
						SDKToast.Toast("邀请已发送");
					});
				} else {
					ViewUtils.button(row, 0, "加好友", v -> {
						act.dialogShow();
						AlriTraFriend.friendAdd(uid, done());
					});
				}
			}
		} catch (JSONException e) {
			SDKToast.Toast(AlriTraLang.NOTHING_CONTENT);
		}
	}

	private void verify(String uid, int agree) {
		act.dialogShow();
		AlriTraFriend.friendRequestVerify(uid, agree, done());
	}
}
