/*
 * Exercises the third-party channel adapters. ThirdSDKConfig.choose selects the login and pay
 * adapters by channel name, and tests then drive login, pay, extend and buy through them and
 * compare what listeners, toasts and logs report. The fixture swaps AlriTra's static purchase
 * listener for one that records into got, and outcome runs an action and polls the looper until
 * got and the latest toast stop changing. After each test the original listener and the "alritra"
 * channel are restored, so later tests start from the default channel.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.com.galmeto.CQZone;
import cn.com.sinaweib.onWeiboCall;
import cn.egame.terminal.paysdk.EgamePay;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamecenter.android.third.ChinaUnicom;
import com.alritra.gamecenter.android.third.DuoKu;
import com.alritra.gamecenter.android.third.EGame;
import com.alritra.gamecenter.android.third.HuaFuBao;
import com.alritra.gamecenter.android.third.Jd;
import com.alritra.gamecenter.android.third.Kugou;
import com.alritra.gamecenter.android.third.Laohu;
import com.alritra.gamecenter.android.third.WoStore;
import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamescenter.android.SNS.momo.ApplyFriendTask;
import com.alritra.gamescenter.android.SNS.momo.Image;
import com.alritra.gamescenter.android.SNS.momo.LoadImageTask;
import com.alritra.gamescenter.android.SNS.momo.eShareAction;
import com.alritra.gamescenter.android.SNS.momo.onShareOb;
import com.alritra.gamesdk.alipay.MobileSecurePayer;
import com.alritra.gamesdk.api.AliPay;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.AlriTraResponse;
import com.alritra.gamesdk.view.thirdLogin.TencentQQLogin;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	// One pay reply for all adapters: ThirdPay's shape, the flat 360.sns shape and tencentpay's payData.
	static final String PAY = "{\"msgOrderCode\":\"1\",\"orderPlatformId\":\"o1\",\"price\":1,\"goodsName\":\"g\","
			+ "\"result\":{\"code\":0,\"charge\":\"1\",\"orderPlatformId\":\"o1\",\"goodsName\":\"g\",\"payData\":"
			+ "{\"msgOrderCode\":\"1\",\"orderProdCode\":\"p\",\"orderProdName\":\"n\",\"numDiamonds\":\"10\",\"orderPlatformId\":\"o1\"}}}";
	/**
	 * One purchase callback with code -1 and text "cancelled", as outcome formats got.
	 */
	static final String CANCEL = "[-1 cancelled]";
	/**
	 * Copy-on-write, so a callback may add while outcome reads the list.
	 */
	final List<String> got = new CopyOnWriteArrayList<>();
	/**
	 * Records login results as "back", "ok <result>" or "fail <code>".
	 */
	final AlriTra.LoginListener rec = new AlriTra.LoginListener() {
		public void onBack() { got.add("back"); }
		public void onSuccess(int c, String r) { got.add("ok " + r); }
		public void onFailure(int c, String r) { got.add("fail " + c); }
	};
	Activity act;
	Field purchase;
	Object oldPurchase;

	/** The host a HuaFuBao build needs: it hands activity results to the wrapper. */
	public static class Host extends Activity {
		/**
		 * HuaFuBao's pay result arrives through onActivityResult, so this host passes it on.
		 */
		@Override
		protected void onActivityResult(int q, int r, Intent d) {
			HuaFuBao._onAcivityResult(q, r, d);
		}
	}

	@Before
	public void start() throws Exception {
		act = App.start();
		purchase = AlriTra.class.getDeclaredField("_purchaseListener");
		purchase.setAccessible(true);
		oldPurchase = purchase.get(null);
		// Every purchase callback now lands in got as "code info".
		purchase.set(null, (AlriTra.PurchaseListener) (c, i) -> got.add(c + " " + i));
	}

	@After
	public void reset() throws Exception {
		purchase.set(null, oldPurchase);
		ThirdSDKConfig.choose("alritra", "alritra", SNSWrapper.getInstance());
	}

	/** Runs r, then the main looper until the results (listeners, a new toast) settle; at most 5 s. */
	String outcome(Runnable r) {
		// Result text is got's list, empty when nothing came, plus " toast <text>" if a new toast
		// was shown since the action: a cancel gives [-1 cancelled], a toast alone gives " toast
		// 支付取消" with its leading space. Each change pushes calm 300 ms ahead; the loop stops once
		// a non-empty result has held that long, or at five seconds with whatever it has, possibly
		// empty.
		got.clear();
		int toasts = ShadowToast.shownToastCount();
		r.run();
		String s = "", last = null;
		for (long end = System.currentTimeMillis() + 5000, calm = 0; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { break; }
			s = (got.isEmpty() ? "" : got.toString())
					+ (ShadowToast.shownToastCount() > toasts ? " toast " + ShadowToast.getTextOfLatestToast() : "");
			if (!s.equals(last)) {
				last = s;
				calm = System.currentTimeMillis() + 300;
			} else if (!s.isEmpty() && System.currentTimeMillis() > calm) {
				break;
			}
		}
		return s;
	}

	@Test
	public void thirdLoginAndSwitchBecomeAPlatformSnsLogin() {
		// On the default channel thirdLogin prints no login reply.
		String none = App.call("{\"cmd\":\"thirdLogin\"}");
		assertFalse(none, none.contains("login_"));
		ThirdSDKConfig.choose("360", "", SNSWrapper.getInstance());
		String a = App.call("{\"cmd\":\"thirdLogin\"}"), b = App.call("{\"cmd\":\"thirdSwitch\"}");
		assertTrue(a, a.contains("native callNativeFunction {\"cmd\":\"login_success_ret\""));
		// the same 360 account again: the same platform user
		String uid = "(?s).*\"userId\":(\\d+),.*";
		// replaceAll reduces each output to its userId digits, so equal strings mean the switch
		// reached the same user.
		assertEquals(a.replaceAll(uid, "$1"), b.replaceAll(uid, "$1"));
		ThirdSDKConfig.choose("wannew", "", SNSWrapper.getInstance());
		a = App.call("{\"cmd\":\"thirdLogin\"}");
		assertTrue(a, a.contains("native callNativeFunction {\"cmd\":\"login_success_ret\""));
	}

	@Test
	public void thirdExtendHandsTheParamToTheAdapter() {
		ThirdSDKConfig.choose("360sns", "", SNSWrapper.getInstance());
		// The param object goes to the 360sns adapter as JSON text; it logs the raw param, then
		// the action it ran.
		App.call("{\"cmd\":\"thirdExtend\",\"param\":{\"action\":\"invite\",\"msg\":\"hi\"}}");
		assertEquals(Arrays.asList("Process third extend cmd : {\"action\":\"invite\",\"msg\":\"hi\"}", "invite friends"),
				ShadowLog.getLogsForTag("QihooSNSSDK").stream().map(l -> l.msg).collect(Collectors.toList()));
	}

	@Test
	public void everyPayAdapterIsChosenInitialisedAndPaysUnpaid() {
		// Each row holds the channel name, the expected adapter class and the expected outcome of
		// an unpaid order.
		String[][] rows = {{"360sns", "QihooSNSSDK", CANCEL},
				{"mi", "XiaomiSDK", CANCEL}, {"TY", "TYSDK", CANCEL}, {"YDJD", "YDJDSDK", CANCEL}, {"lingYun", "LingYunSDK", CANCEL},
				{"nearme", "OppoSDK", CANCEL}, {"woStore", "WoStoreSDK", " toast 支付取消"}, {"newYinHe", "NewYinHeSDK", CANCEL},
				{"weakChinaMobile", "WeakChinaMobileSDK", "[-1 用户取消支付] toast 支付未完成1"},
				{"apphui", "YingYongHuiSDK", CANCEL}, {"qq", "TencentPay", "[-1 用户取消支付]"}};
		AlriTra.appInfo = "{}";
		try {
			for (String[] r : rows) {
				ThirdSDKConfig.choose(r[0], r[0], SNSWrapper.getInstance());
				ThirdSDK s = ThirdSDKConfig.thirdPaySDK;
				assertEquals(r[0], r[1], s.getClass().getSimpleName());
				assertEquals(r[0], r[2], outcome(() -> s.pay(new AlriTraResponse(PAY))));
			}
		} finally {
			AlriTra.appInfo = "";
		}
		// WoStore's channelId comes from the channel config during choose.
		assertEquals(ThirdSDKConfig.getStringData("woStore_channelId"), WoStore.appInfo.channelId);
		assertEquals(CANCEL, outcome(() -> ThirdSDKConfig.thirdPayZhangQuSDK.pay(new AlriTraResponse(PAY))));
		// diamond linkyun reply: everything in payData
		assertEquals(CANCEL, outcome(() -> ThirdSDKConfig.thirdPayLinkYunSDK.pay(new AlriTraResponse(
				"{\"result\":{\"code\":0,\"payData\":{\"charge\":1,\"msgOrderCode\":\"1\",\"orderPlatformId\":\"o1\"}}}"))));
		// An "alritra" client with two pay channels gets no login adapter and a pay array of two.
		ThirdSDKConfig.choose("alritra", "nearme,weakChinaMobile", SNSWrapper.getInstance());
		assertNull(ThirdSDKConfig.thirdSDK);
		assertEquals(2, ThirdSDKConfig.paySDKArray.length);
		// An empty reply cannot be paid, so the data-error toast is shown.
		assertEquals(" toast 支付数据错误，请稍后重试", outcome(() -> ThirdSDKConfig.thirdPaySDK.pay(new AlriTraResponse("{}"))));
	}

	@Test
	public void payAdaptersTakeTheOrderFromThePlatformsReplyToCmdBuy() {
		App.call("{\"cmd\":\"login\"}");
		String[][] rows = {{"wannew", "WandouPay", "pay PO\\d+ 6 Gold"}, {"uu", "AppConnect", "pay PO\\d+ 6 Gold"},
				{"lenovo", "SDKApi", "pay .*&waresid=6&exorderno=PO\\d+&price=600&.*"}};
		for (String[] r : rows) {
			ThirdSDKConfig.choose(r[0], r[0], SNSWrapper.getInstance());
			// Cleared so only this buy's log lines are counted.
			ShadowLog.clear();
			// The button is "<channel>:pay_6" and the orderId is unique per run.
			App.call("{\"cmd\":\"buy\",\"button\":\"" + r[0] + ":pay_6\",\"goodsName\":\"Gold\",\"orderId\":\"g" + System.nanoTime() + "\"}");
			List<String> l = ShadowLog.getLogsForTag(r[1]).stream().map(e -> e.msg).collect(Collectors.toList());
			// Exactly one line under the adapter's tag, matching the row's pattern, which holds
			// the platform order number PO followed by digits.
			assertTrue(r[0] + l, l.size() == 1 && l.get(0).matches(r[2]));
		}
		// a client whose adapter pays is its own pay channel
		ThirdSDKConfig.choose("uu", "", SNSWrapper.getInstance());
		assertEquals("UUSDK", ThirdSDKConfig.thirdPaySDK.getClass().getSimpleName());
	}

	@Test
	public void loginAdaptersSignInThroughTheirSdks() {
		for (String c : new String[] {"mi", "nearme", "wannew"}) {
			ThirdSDKConfig.choose(c, "", rec);
			String out = outcome(() -> ThirdSDKConfig.thirdSDK.login(rec));
			// Each adapter's login reaches rec with a result that holds a userId.
			assertTrue(c + out, out.startsWith("[ok ") && out.contains("\"userId\""));
		}
	}

	@Test
	public void unwiredWrappersRunThroughTheirSdks() {
		DuoKu.init(act, "id", "key");
		// DuoKu's callback reports a flag and a uid rather than using rec.
		assertEquals("[200 standin_duoku_uid]", outcome(() -> DuoKu.login((f, m, uid) -> got.add(f + " " + uid))));
		Kugou.init(act, rec);
		assertTrue(outcome(Kugou::login).startsWith("[ok {"));
		assertTrue(outcome(() -> TencentQQLogin.thirdLogin(act, rec)).startsWith("[ok {"));
		AlriTraResponse p = new AlriTraResponse(PAY);
		ChinaUnicom.init(act, "a", "c", "p", "co", "t", "g", App.url());
		assertEquals("[-1 支付取消] toast 支付取消", outcome(() -> ChinaUnicom.thirdSDKPay(p)));
		Jd.init(act, "k");
		assertEquals(" toast 京东支付已取消", outcome(() -> Jd.thirdSDKPay(p)));
		// HuaFuBao runs in a Host activity so its result reaches the wrapper.
		HuaFuBao.init(Robolectric.buildActivity(Host.class).setup().get());
		assertEquals(" toast 您已取消支付!", outcome(() -> HuaFuBao.thirdSDKPay(p)));
		EGame.init(act);
		// Without a SIM operator set, EGame refuses with a toast.
		assertEquals(" toast 非电信手机", outcome(() -> EGame.thirdPaySDK(p)));
		// a China Telecom SIM: the SMS pay runs (paid here, as unpaid reports nothing)
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		// Reinitialising makes the SDK read the new SIM operator.
		InitSdk.initSdk(App.url());
		EgamePay.testPaid = true;
		try {
			assertEquals(" toast 支付成功", outcome(() -> EGame.thirdPaySDK(p)));
		} finally {
			EgamePay.testPaid = false;
		}
		Laohu.init(act, "s", App.url());
		Laohu.thirdSDKPay(p);
		// Laohu first asks in a dialog, with the price and goods name from PAY.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您将消费1元购买g", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the stand-in's order is cancelled: the dialog just closes
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
	}

	@Test
	public void qqZoneAuthorizesThenShares() {
		onWeiboCall cb = new onWeiboCall() {
			public void onSucc(String s) { got.add(s); }
			public void onErr(String s) { got.add("err " + s); }
		};
		CQZone z = new CQZone(act);
		assertFalse(z.isAuthed());
		// The first Share only authorizes; the second shares.
		assertEquals("[授权成功]", outcome(() -> z.Share("hi", "", cb)));
		assertEquals("[分享成功]", outcome(() -> z.Share("hi", "", cb)));
		// A new instance sees the authorization, so it outlives the object; UnAuthorize clears it
		// for both.
		assertTrue(new CQZone(act).isAuthed());
		z.UnAuthorize();
		assertFalse(z.isAuthed() || new CQZone(act).isAuthed());
	}

	@Test
	public void momoTasksApplyFriendAndLoadImages() throws Exception {
		onShareOb ob = new onShareOb() {
			public void onFriend(String s) {}
			public void onAvator(String id, String path) { got.add(id + " " + path); }
			public void onLoginErr(int c) {}
			public void onAnswer(String s, eShareAction a, int i) {}
			public void onRank(String s, int i) {}
			public void onCity(String s) {}
		};
		assertEquals(" toast 申请发送添加成功", outcome(() -> new ApplyFriendTask(act, "r1", ob).execute()));
		// The task's progress dialog is gone once it finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		byte[] png = act.getAssets().open("alritra/arrow.png").readAllBytes();
		// App.serve answers every path with these PNG bytes.
		HttpServer s = App.serve(png);
		try {
			File f = new File(act.getCacheDir(), "a1.jpg"), g = new File(act.getCacheDir(), "a2.jpg");
			String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/a1.png";
			// A loaded image reports the cached file and then null, and the file is not empty.
			assertEquals("[a1 " + f + ", a1 null]", outcome(() -> new LoadImageTask(new Image("a1", url, f, 0), ob).execute()));
			assertTrue(f.length() > 0);
			// A path the platform server cannot serve reports only null.
			assertEquals("[a2 null]", outcome(() -> new LoadImageTask(new Image("a2", App.url() + "img/none", g, 0), ob).execute()));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void alipayPaysThroughSecurePay() throws Exception {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.alipay.android.app";
		shadowOf(act.getPackageManager()).installPackage(p);
		// With the Alipay package installed, backing out reports code 0 with "onBackPressed".
		assertEquals("[0 onBackPressed]", outcome(() -> AliPay.getIns().alipayPurchase(act, "o1", "g", "1")));
		// paid: the signed order comes back and its sign checks out
		AlriTra.isNewPay = false;
		// Lets the signature on the returned order be checked against the app's own key.
		App.alipayTrustsOwnKey();
		MobileSecurePayer.testPaid = true;
		try {
			AliPay.getIns().alipayPurchase(act, "o2", "g", "1");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("支付成功。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			// testPaid is static, so it is reset even if the check fails.
			MobileSecurePayer.testPaid = false;
		}
	}
}
