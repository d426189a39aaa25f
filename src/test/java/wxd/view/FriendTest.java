/*
 * Exercises the SDK's friend, nearby-player, contact, rank and location commands, with a second
 * guest user created directly on the server playing the other side. The @Before method logs the
 * app's user in, keeps its uid in me, and builds the as query string from the guest's userId and
 * authorCode for direct posts. Each test alternates JSON commands sent through cmd with posts made
 * as the guest. Replies are checked with check, which asserts substrings rather than whole
 * replies. until polls a UI condition, settling App for 100 ms between tries.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;
import android.view.View;

import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.view.ViewUtils;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendTest {
	/**
	 * Column names handed to ProfileTest.provide, so the contacts provider answers with one row
	 * holding a name and a number.
	 */
	static final String[] PHONE = {"display_name", "data1"};
	/**
	 * me is read from AlriTra after the app login; other is the userId in the guest login reply.
	 */
	int me, other;
	String as;

	/** Logs the app's user in, and a second user (a guest on another device) by a direct call to the server. */
	@Before
	public void login() throws Exception {
		App.start();
		App.call("{\"cmd\":\"login\"}");
		me = AlriTra.getUid();
		// The nanoTime suffix keeps the deviceId different on every run and in every test.
		JSONObject r = new JSONObject(App.post("open/v1/user/loginByGuest", "deviceId=t3-" + System.nanoTime())).getJSONObject("result");
		other = r.getInt("userId");
		as = "userId=" + other + "&authorCode=" + r.getString("authorCode");
	}

	static void until(BooleanSupplier c) {
		// Retries until the condition holds or 10 s have passed. The final assert evaluates it
		// once more, so a time-out fails the test instead of returning quietly.
		for (long end = System.currentTimeMillis() + 10000; !c.getAsBoolean() && System.currentTimeMillis() < end;) App.settle(100);
		assertTrue(c.getAsBoolean());
	}

	static String cmd(String name, String args) {
		// args is appended after the cmd field, so it must start with a comma when not empty. For
		// example, cmd("addFriend", ",\"frienduid\":\"7\"") sends
		// {"cmd":"addFriend","frienduid":"7"}, and "" sends just {"cmd":"addFriend"}.
		return App.call("{\"cmd\":\"" + name + "\"" + args + "}");
	}

	static void check(String out, String... parts) {
		// out is also the assertion message, so a failure prints the whole reply.
		for (String p : parts) assertTrue(out, out.contains(p));
	}

	@Test
	public void requestAcceptListDelete() throws Exception {
		check(cmd("addFriend", ",\"frienduid\":\"" + other + "\""), "{\"cmd\":\"add_friend_success_ret\"}");
		// The guest sends its own request to me. That request is what getReqFriendList must then
		// list with the guest's userId first in data.
		App.post("open/v3/friend/add", as + "&friendUid=" + me);
		check(cmd("getReqFriendList", ""), "{\"cmd\":\"get_friend_req_list_success_ret\",\"data\":[{\"userId\":" + other);
		check(cmd("sendFriendReqVerify", ",\"requserid\":\"" + other + "\",\"isAgree\":1"),
				"{\"cmd\":\"send_friend_request_verify_success_ret\"}");
		check(cmd("getFriendList", ""), "\"cmd\":\"get_friend_list_success_ret\"", "\"userId\":" + other);
		check(cmd("deleteFriend", ",\"friendid\":\"" + other + "\""), "{\"cmd\":\"delete_friend_success_ret\"}");
		// After the delete, data must be exactly an empty array, not merely lack the guest.
		check(cmd("getFriendList", ""), "{\"cmd\":\"get_friend_list_success_ret\",\"data\":[]}");
	}

	@Test
	public void nearbyContactsRank() throws Exception {
		// The guest reports a position first, so getNearbyPlayer has a player near enough to
		// return.
		App.post("open/v3/user/reportLBS", as + "&lat=39.9&lng=116.4");
		check(cmd("getNearbyPlayer", ""), "\"cmd\":\"get_nearby_player_success_ret\"", "\"userId\":" + other);
		ProfileTest.provide("com.android.contacts", PHONE, "Bob", "13800000001");
		// The contact reply must carry the provided number and a text naming the player's own id.
		check(cmd("postFriendContact", ""), "\"cmd\":\"get_contact_list_success_ret\"", "\"mobile\":\"13800000001\"",
				"My player id is " + me);
		// info "3" must come back as the numeric topnum 3, and rinfo as the date field.
		check(cmd("getRank", ",\"rtype\":\"6\",\"rinfo\":\"20260101\",\"info\":\"3\""), "\"cmd\":\"get_rank_list_success_ret\"",
				"\"date\":\"20260101\"", "\"topnum\":3");
	}

	@Test
	public void friendErrorsReachTheGame() {
		// Adding one's own uid, and a topnum that is not a number, must each reach the game as a
		// failed_ret with errorCode 8 and the server's message.
		check(cmd("addFriend", ",\"frienduid\":\"" + me + "\""),
				"{\"cmd\":\"add_friend_failed_ret\",\"errorCode\":8,\"errorInf\":\"cannot add yourself\"}");
		check(cmd("getRank", ",\"rtype\":\"6\",\"rinfo\":\"20260101\",\"info\":\"x\""),
				"{\"cmd\":\"get_rank_list_failed_ret\",\"errorCode\":8,\"errorInf\":\"bad topnum: x\"}");
	}

	@Test
	public void locationReported() throws Exception {
		// With no last known location set yet, reportLBS fails locally with errorCode -1 before
		// anything is posted.
		check(cmd("reportLBS", ""), "{\"cmd\":\"report_lbs_failed_ret\",\"errorCode\":-1,\"errorInf\":\"无法获取位置信息\"}");
		Location l = new Location("gps");
		l.setLatitude(31.25);
		l.setLongitude(121.5);
		l.setTime(System.currentTimeMillis());
		// reportLBS reads this shadow location from the gps provider.
		shadowOf((LocationManager) App.activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", l);
		check(cmd("reportLBS", ""), "{\"cmd\":\"report_lbs_success_ret\"}");
		// The guest's nearby list must show me at exactly the coordinates set above.
		check(App.post("open/v3/friend/nearby", as), "\"userId\":" + me + ",", "\"lat\":31.25,\"lng\":121.5");
		String auth = AlriTra.getAuthCode();
		// A wrong authCode makes the report fail with errorCode 4. The finally block puts the real
		// code back even if the check fails.
		AlriTra.setAuthCode("stale");
		try {
			check(cmd("reportLBS", ""), "{\"cmd\":\"report_lbs_failed_ret\",\"errorCode\":4");
		} finally {
			AlriTra.setAuthCode(auth);
		}
	}

	@Test
	public void inviteScreenAcceptsAndInvites() throws Exception {
		// A pending request from the guest gives the invite screen's request tab a row to accept.
		App.post("open/v3/friend/add", as + "&friendUid=" + me);
		ProfileTest.provide("com.android.contacts", PHONE, "Bob", "13800000002");
		cmd("inviteFriend", "");
		Intent i = shadowOf(App.activity).getNextStartedActivity();
		assertEquals("com.alritra.friend.invite", i.getAction());
		// The started intent is replayed into a fresh AlriTraMainActivity, since Robolectric does
		// not launch it by itself.
		View root = Robolectric.buildActivity(AlriTraMainActivity.class, i).setup().get().getWindow().getDecorView();
		// Tabs are found by ID_TAB plus their index: 1 is the request tab, 2 the contact tab.
		root.findViewById(ViewUtils.ID_TAB + 1).performClick();
		until(() -> ProfileTest.byText(root, "同意") != null);
		ProfileTest.byText(root, "同意").performClick();
		until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// Checked from the guest's side that accepting made me its friend.
		check(App.post("open/v3/friend/list", as), "\"userId\":" + me + ",");
		root.findViewById(ViewUtils.ID_TAB + 2).performClick();
		until(() -> ProfileTest.byText(root, "Bob 13800000002") != null);
		ProfileTest.byText(root, "邀请").performClick();
		// The invite button sends an SMS whose destination must be the provided contact's number.
		assertEquals("13800000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}
}
