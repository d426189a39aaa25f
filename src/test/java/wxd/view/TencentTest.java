package wxd.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.remote.api.RelationRet;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TencentTest {
	static final String SHARE = "{\"cmd\":\"qqShare\",\"scene\":\"qzone\",\"title\":\"t\",\"description\":\"d\",\"url\":\"http://u\",\"imgUrl\":\"http://i\"}";

	@Before
	public void start() {
		App.start();
		App.call("{\"cmd\":\"qqLogout\"}");
	}

	/**
	 * Checks that every part is in out, and passes out as the failure message so a miss shows the
	 * whole reply.
	 */
	static void has(String out, String... parts) {
		for (String p : parts) {
			assertTrue(out, out.contains(p));
		}
	}

	@Test
	public void qqLoginThenFriendsAndShares() {
		has(App.call("{\"cmd\":\"qqLogin\"}"), "\"cmd\":\"qqlogin_success_ret\"",
				"\"qq_openid\":\"standin_qq_openid\"", "\"qq_paytoken\":\"standin_qq_pay_token\"", "\"nickname\":\"StandIn\"");
		has(App.call("{\"cmd\":\"qqFriends\"}"), "qqfriends_success_ret", "standin_friend_2");
		for (String c : new String[] {SHARE, "{\"cmd\":\"qqShareWithFriend\",\"action\":\"1\",\"tag\":\"t\",\"fopenid\":\"f\","
				+ "\"title\":\"t\",\"summary\":\"s\",\"targetUrl\":\"http://u\",\"imgUrl\":\"http://i\",\"previewText\":\"p\"}",
				"{\"cmd\":\"qqShareWithPic\",\"scene\":\"session\",\"picture\":\"/shot.png\"}"}) {
			has(App.call(c), "qqshare_complete", "\"code\":0");
		}
	}

	@Test
	public void weiXinLoginSharesToWeixin() {
		has(App.call("{\"cmd\":\"weiXinLogin\"}"), "qqlogin_success_ret", "\"qq_openid\":\"standin_wx_openid\"",
				"\"weixin_refreshtoken\":\"standin_wx_refresh_token\"");
		has(App.call(SHARE), "qqshare_complete", "\"code\":0");
	}

	@Test
	public void loginFlagsAndFailuresReachNative() throws Exception {
		App.call("{\"cmd\":\"qqLogin\"}");
		Field f = WGPlatform.class.getDeclaredField("obs");
		f.setAccessible(true);
		WGPlatformObserver obs = (WGPlatformObserver) f.get(null);
		int[] flags = {2000, 2002, 2004};
		String[] want = {"wx_not_install", "third_login_usrcancel", "qqlogin_failed_ret"};
		for (int i = 0; i < flags.length; i++) {
			LoginRet r = new LoginRet();
			r.flag = flags[i];
			int m = App.mark();
			obs.OnLoginNotify(r);
			has(App.await(m, want[i], 3000), "\"cmd\":\"" + want[i] + "\"");
		}
		// signed in, but the own-profile query fails
		RelationRet r = new RelationRet();
		r.desc = "QueryQQUserInfo";
		r.flag = -1;
		int m = App.mark();
		obs.OnRelationNotify(r);
		has(App.await(m, "qqlogin_failed_ret", 3000), "qqlogin_failed_ret");
		App.call("{\"cmd\":\"qqLogout\"}");
		has(App.call("{\"cmd\":\"qqFriends\"}"), "qqfriends_failed_ret");
		// a share missing its fields is dropped; the notice only shows on screen
		String out = App.call("{\"cmd\":\"qqShare\",\"scene\":\"qzone\"}") + App.call("{\"cmd\":\"allNotice\"}");
		assertFalse(out, out.contains("native callNativeFunction"));
		assertTrue(ShadowLog.getLogsForTag("MSDK").stream().anyMatch(l -> l.msg.startsWith("roll notice")));
	}
}
