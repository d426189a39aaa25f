/*
 * Drives the SDK's buy and diamond commands through its pay and card screens under Robolectric,
 * and checks the replies the game side gets. A typical test issues a command, opens the started
 * screen with screen(), and clicks list rows or types into card fields. It then waits with
 * App.mark and App.await for a reply beginning with a prefix such as buy_ or pay_diamond_. Static
 * fields such as server URLs, MobileSecurePayer.testPaid and the diamond poll count are set inside
 * try blocks and restored in finally, because they are shared by every test in the process.
 * Helpers find views by class or text and build the query strings for direct server posts.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.activity.AlriTraCardPay;
import com.alritra.gamesdk.activity.AlriTraDiamond;
import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.alipay.MobileSecurePayer;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.view.ViewUtils;
import com.alritra.libs.game.SNS.InitSdk;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20, 21: cmd buy through the pay screens, the diamond commands. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Before
	public void setUp() {
		App.start();
		App.call("{\"cmd\":\"login\"}");
		PackageInfo p = new PackageInfo(); // the secure-pay app the Alipay row needs
		p.packageName = "com.alipay.android.app";
		shadowOf(App.activity.getPackageManager()).installPackage(p);
	}

	/**
	 * Every caller passes a fresh nanoTime order id, so no order is reused. button goes in as
	 * given: plain pay_N, a prefix:pay_N form, or empty.
	 */
	static String buy(String button, String order) {
		return App.call("{\"cmd\":\"buy\",\"button\":\"" + button + "\",\"goodsName\":\"Gold\",\"orderId\":\"" + order + "\"}");
	}

	// ---- job 20: buy

	@Test
	public void buyWithAlipayEndsUnpaidUnlessPaidAndBackReportsBack() throws Exception {
		buy("pay_6", "g" + System.nanoTime());
		Activity s = screen();
		assertEquals("com.alritra.pay", s.getIntent().getAction());
		ListView l = list(s);
		// The first screen shows four rows, and each row item is a String array whose first entry
		// is its label.
		assertEquals(4, l.getCount());
		assertEquals("支付宝", ((String[]) l.getItemAtPosition(0))[0]);
		// The mark is taken before the click, so the await that follows only has the reply to this
		// click to match.
		int m = App.mark();
		l.performItemClick(null, 0, 0);
		String out = App.await(m, "buy_", 10000);
		assertTrue(out, out.contains("{\"cmd\":\"buy_back_ret\"}")); // the stand-in cancels

		App.alipayTrustsOwnKey();
		// With testPaid set, the same row ends in the success dialog instead. The flag is cleared
		// in finally because it is static.
		MobileSecurePayer.testPaid = true;
		try {
			m = App.mark();
			l.performItemClick(null, 0, 0);
			// Gives the pay flow five seconds to show its dialog before reading the latest one.
			App.settle(5000);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("支付成功。", shadowOf(d).getMessage().toString());
			// The buy_success_ret reply only arrives after the dialog's positive button is
			// clicked.
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			out = App.await(m, "buy_", 5000);
			assertTrue(out, out.contains("{\"cmd\":\"buy_success_ret\",\"code\":0,\"info\":\"payFinish\"}"));
		} finally {
			MobileSecurePayer.testPaid = false;
		}

		buy("pay_6", "g" + System.nanoTime());
		s = screen();
		m = App.mark();
		// A second buy on a new screen checks that the back button alone reports buy_back_ret.
		s.findViewById(ViewUtils.ID_BACK).performClick();
		assertTrue(App.await(m, "buy_", 5000).contains("{\"cmd\":\"buy_back_ret\"}"));
	}

	@Test
	public void buyWithCardTurnsAwayEmptyFieldsAndFailsUnpaid() {
		String order = "g" + System.nanoTime();
		buy("pay_30", order);
		// Row 1 of the buy screen opens the card screen.
		list(screen()).performItemClick(null, 1, 0);
		Activity c = screen();
		assertEquals("com.alritra.cardPay", c.getIntent().getAction());
		View submit = view(c, "确认支付");
		int m = App.mark();
		submit.performClick();
		// Each empty field is turned away with its own toast: first the amount, then, once amount
		// and number are typed, the password.
		assertEquals("请选择充值卡面额", ShadowToast.getTextOfLatestToast());
		type(c, AlriTraCardPay.CARD_AMOUNT, "30");
		type(c, AlriTraCardPay.CARD_NUMBER, "1234567890");
		submit.performClick();
		assertEquals("请输入充值卡密码", ShadowToast.getTextOfLatestToast());
		// After a second of settling, since(m) must hold no buy_ reply, proving neither rejected
		// submit reached the game.
		App.settle(1000);
		assertFalse(App.since(m).contains("buy_"));

		type(c, AlriTraCardPay.CARD_PASSWD, "secret");
		submit.performClick();
		String out = App.await(m, "buy_", 10000);
		// With every field filled but the order unpaid on the server, the submit fails with
		// "unpaid" and shows no success toast.
		assertTrue(out, out.contains("buy_failed_ret") && out.contains("unpaid"));
		assertFalse(ShadowToast.showedToast("恭喜付费成功！"));

		// Once the platform marks the same order paid, resubmitting succeeds, shows the toast and
		// finishes the card screen.
		App.platform.markPaid(order);
		m = App.mark();
		submit.performClick();
		out = App.await(m, "buy_", 10000);
		assertTrue(out, out.contains("{\"cmd\":\"buy_success_ret\",\"code\":0"));
		assertTrue(ShadowToast.showedToast("恭喜付费成功！"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void buyChoosesPayScreenOrChannelByServerPayType() {
		buy("yee:pay_30", "g" + System.nanoTime()); // yee: the first rows, then the rest on request
		Activity s = screen();
		ListView l = list(s);
		// With the yee prefix the list starts at four rows and grows to 20 on the same adapter
		// after the more button.
		assertEquals(4, l.getCount());
		view(s, "更多支付方式").performClick();
		assertEquals(20, l.getAdapter().getCount());

		String out = buy("zhangqu:pay_6", "g" + System.nanoTime()); // channel adapter, stand-in cancels
		assertTrue(out, out.contains("{\"cmd\":\"buy_back_ret\"}"));

		out = buy("", "g" + System.nanoTime()); // the server turns the button away
		// An empty button gets no buy_ reply at all. Only an alert with the server's error is
		// shown.
		assertFalse(out, out.contains("buy_"));
		assertEquals("支付接口输入参数出错！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void payRequestsThatCannotReachTheServerFailToTheirListeners() {
		String type = AlriTra.API_PAY_TYPE_URL, diamond = AlriTraServer.BUY_DIAMOND_URL;
		AlriTra.API_PAY_TYPE_URL = "http://127.0.0.1:1/v1/pay/paytype/get"; // the server is gone
		AlriTraServer.BUY_DIAMOND_URL = "http://127.0.0.1:1/v3/pay/diamond/buy";
		try {
			String out = buy("pay_6", "g" + System.nanoTime());
			assertTrue(out, out.contains("buy_failed_ret"));
			// Even when the pay-type request fails, the progress dialog must be dismissed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			String[] got = { null };
			// The one-element array lets the lambda write the listener's code and info for the
			// assertion below.
			AlriTraDiamond.buyDiamond("d10", "1", "10 diamonds", "1", (c, i) -> got[0] = c + " " + i);
			App.settle(2000);
			assertEquals("-2 {'error':{'code':-2,'info':'网络连接失败！'}}", got[0]);
		} finally {
			AlriTra.API_PAY_TYPE_URL = type;
			AlriTraServer.BUY_DIAMOND_URL = diamond;
		}
	}

	@Test
	public void buyOnChinaMobileOffersChoiceOfPaySdksForSmallPrices() {
		// The SIM operator must be set before initSdk, which reads it.
		shadowOf((TelephonyManager) App.activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		InitSdk.initSdk(App.url()); // the phone type is read at init
		RuntimeEnvironment.setQualifiers("w1280dp-h720dp"); // wide screen: the AlertPopupWindow choice
		// The channel list is switched for this test only; finally restores the defaults stored in
		// ThirdSDKConfig so later tests see them.
		ThirdSDKConfig.choose("alritra", "nearme,weakChinaMobile", AlriTra.getLoginListener());
		try {
			buy("nearme:pay_10", "g" + System.nanoTime());
			View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			ArrayList<View> t = new ArrayList<View>();
			// Exactly one view in the popup may show the price for pay_10.
			v.findViewsWithText(t, "支付金额：10元", View.FIND_VIEWS_WITH_TEXT);
			assertEquals(1, t.size());
			int m = App.mark();
			// The option with view id 2 in the popup is the one clicked here.
			v.findViewById(2).performClick(); // the nearme adapter; its stand-in cancels
			String out = App.await(m, "buy_", 10000);
			assertTrue(out, out.contains("{\"cmd\":\"buy_back_ret\"}"));
		} finally {
			ThirdSDKConfig.choose(ThirdSDKConfig.getStringData("client_default"),
					ThirdSDKConfig.getStringData("paychannel_default"), AlriTra.getLoginListener());
		}
	}

	// ---- job 21: diamonds

	@Test
	public void diamondListAndProductList() {
		String out = App.call("{\"cmd\":\"requestDiamondList\"}");
		// Both commands return the same diamond list, with d10 first.
		assertTrue(out, out.contains("{\"cmd\":\"request_diamond_list_success_ret\",\"data\":[{\"diamondId\":\"d10\""));
		out = App.call("{\"cmd\":\"getProductlist\"}");
		assertTrue(out, out.contains("{\"cmd\":\"get_product_list_ret\",\"data\":[{\"diamondId\":\"d10\""));
		String code = AlriTra.getAuthCode();
		AlriTra.setAuthCode("stale");
		try {
			out = App.call("{\"cmd\":\"requestDiamondList\"}");
			// A stale authCode makes the list request fail with the server's mismatch message.
			assertTrue(out, out.contains("request_diamond_list_failed_ret") && out.contains("authorCode does not match"));
		} finally {
			AlriTra.setAuthCode(code);
		}
	}

	@Test
	public void consumeDiamondChargesWhatTheBalanceLacksThenSpendsTheBalance() throws Exception {
		int have = diamonds();
		// The price is the balance plus 130, so the balance falls short by exactly 130. For
		// example, a balance of 50 gives a price of 180, 130 short, and the screen's price extra
		// is "13".
		consume(have + 130); // 130 more needed: a 13 yuan diamond order on the pay screen
		Activity s = screen();
		assertEquals("13", s.getIntent().getStringExtra("price"));
		int m = App.mark();
		list(s).performItemClick(null, 0, 0);
		String out = App.await(m, "consume_", 10000);
		// Before payment the Alipay row ends the consume in consume_diamond_failed_ret.
		assertTrue(out, out.contains("consume_diamond_failed_ret"));

		App.alipayTrustsOwnKey();
		MobileSecurePayer.testPaid = true;
		try {
			// The order id comes from the pay screen's intent, so the platform marks that exact
			// order paid.
			App.platform.markPaid(s.getIntent().getStringExtra("orderId"));
			m = App.mark();
			list(s).performItemClick(null, 0, 0);
			out = App.await(m, "consume_", 10000);
			assertTrue(out, out.contains("consume_diamond_success_ret") && out.contains("status"));
		} finally {
			MobileSecurePayer.testPaid = false;
		}
		// The product took both the charged diamonds and the earlier balance, leaving zero.
		assertEquals(0, diamonds()); // the product took the charged diamonds and the balance

		// Buys and pays d60 directly on the server, then spends 30. The reply carries the result
		// as an escaped JSON string, hence the backslashes around balance, which must read 30.
		App.platform.markPaid(AccountTest.field(App.post("v3/pay/diamond/buy", user() + "&diamondId=d60"), "platformOrderId"));
		out = consume(30);
		assertTrue(out, out.contains("consume_diamond_success_ret") && out.contains("\\\"balance\\\":30"));
	}

	@Test
	public void payDiamondWithCardPollsTheOrderUntilPaid() throws Exception {
		Activity s = cardPay("d60", "6");
		int m = App.mark();
		// Waits 4.5 s while the order is still unpaid; no pay_diamond_ reply may arrive, since the
		// poll keeps going.
		String out = App.await(m, "pay_diamond_", 4500);
		assertFalse(out, out.contains("pay_diamond_")); // still pending
		// Once the order is marked paid, the running poll must report success within ten seconds.
		App.platform.markPaid(s.getIntent().getStringExtra("orderId"));
		out = App.await(m, "pay_diamond_", 10000);
		assertTrue(out, out.contains("pay_diamond_success_ret"));

		App.call("{\"cmd\":\"payDiamond\",\"dId\":\"d10\",\"diamondCount\":\"1\",\"diamondName\":\"10 diamonds\","
				+ "\"diamondRmb\":\"1\",\"appInfo\":\"{}\"}");
		s = screen();
		m = App.mark();
		// A second payDiamond checks that backing out of the pay screen reports
		// pay_diamond_back_ret.
		s.findViewById(ViewUtils.ID_BACK).performClick();
		assertTrue(App.await(m, "pay_diamond_", 5000).contains("{\"cmd\":\"pay_diamond_back_ret\"}"));
	}

	@Test
	public void diamondPollWithoutRepliesOrWithAFailedOrderEndsFailedAndClosesItsDialog() throws Exception {
		// NUM and progressDialog are private statics of AlriTraDiamond, reachable only by
		// reflection.
		Field num = AlriTraDiamond.class.getDeclaredField("NUM"), dialog = AlriTraDiamond.class.getDeclaredField("progressDialog");
		num.setAccessible(true);
		dialog.setAccessible(true);
		String url = AlriTraServer.DIAMOND_ORDER_STATUS;
		num.set(null, 0); // one poll, then the time-out
		AlriTraServer.DIAMOND_ORDER_STATUS = "http://127.0.0.1:1/v3/pay/order/status"; // the server is gone
		try {
			int m = App.mark();
			cardPay("d10", "1");
			String out = App.await(m, "pay_diamond_", 10000);
			assertTrue(out, out.contains("pay_diamond_failed_ret") && out.contains("请求超时"));
			// The poll's progress dialog must be closed after the time-out.
			assertFalse(((Dialog) dialog.get(null)).isShowing());
		} finally {
			// NUM and the status URL are reset even when an assertion fails.
			num.set(null, 20);
			AlriTraServer.DIAMOND_ORDER_STATUS = url;
		}
		// A local server answers every status request with status 11 and an error, so the poll
		// sees a failed order rather than a missing server.
		HttpServer s = App.serve("{\"result\":{\"status\":\"11\"},\"error\":{\"code\":11,\"info\":\"charge failed\"}}".getBytes("UTF-8")); // a server that failed the order
		AlriTraServer.DIAMOND_ORDER_STATUS = "http://127.0.0.1:" + s.getAddress().getPort() + "/v3/pay/order/status";
		try {
			int m = App.mark();
			cardPay("d10", "1");
			String out = App.await(m, "pay_diamond_", 10000);
			assertTrue(out, out.contains("pay_diamond_failed_ret"));
			assertFalse(((Dialog) dialog.get(null)).isShowing());
		} finally {
			// The server is stopped and the URL restored whatever the outcome.
			s.stop(0);
			AlriTraServer.DIAMOND_ORDER_STATUS = url;
		}
	}

	/** cmd payDiamond, then a card charge that the server takes and leaves pending: the order poll starts. The pay screen. */
	static Activity cardPay(String id, String rmb) {
		// diamondCount is given the same value as the price in yuan.
		App.call("{\"cmd\":\"payDiamond\",\"dId\":\"" + id + "\",\"diamondCount\":\"" + rmb + "\",\"diamondName\":\"diamonds\","
				+ "\"diamondRmb\":\"" + rmb + "\",\"appInfo\":\"{}\"}");
		Activity s = screen();
		// On the diamond pay screen the card charge is row 2.
		list(s).performItemClick(null, 2, 0);
		Activity c = screen();
		// All three fields are filled, so the submit passes the field checks and the order stays
		// pending on the server.
		type(c, AlriTraCardPay.CARD_AMOUNT, "10");
		type(c, AlriTraCardPay.CARD_NUMBER, "1234567890");
		type(c, AlriTraCardPay.CARD_PASSWD, "secret");
		view(c, "确认支付").performClick();
		// The pay screen is returned because its intent carries the orderId.
		return s;
	}

	/**
	 * The query string that authenticates direct posts as the logged-in user.
	 */
	static String user() {
		return "userId=" + AlriTra.getUid() + "&authorCode=" + AlriTra.getAuthCode();
	}

	static int diamonds() throws Exception {
		// Reads the diamonds field of getUserInfo and parses it as an int, so a missing or
		// non-numeric value fails the test.
		return Integer.parseInt(AccountTest.field(App.post("open/v3/user/getUserInfo", user()), "diamonds"));
	}

	static String consume(int price) {
		// productPrice is sent as a string, and the other product fields are fixed.
		return App.call("{\"cmd\":\"consumeDiamond\",\"productId\":\"sword\",\"productName\":\"Sword\",\"productCount\":\"1\","
				+ "\"productPrice\":\"" + price + "\",\"appInfo\":\"{}\"}");
	}

	// ---- helpers

	/** The SDK screen started last (from the game's activity). */
	static Activity screen() {
		// Each call takes the next started intent, so screen must be called once for every screen
		// the code starts.
		Intent i = shadowOf(App.activity).getNextStartedActivity();
		assertNotNull(i);
		Activity a = Robolectric.buildActivity(AlriTraMainActivity.class, i).setup().get();
		// The new screen gets 500 ms of settling before tests touch its views.
		App.settle(500);
		return a;
	}

	static ListView list(Activity s) {
		return (ListView) find(s.getWindow().getDecorView(), ListView.class);
	}

	/**
	 * Searches depth-first and returns the first view of class c, v included, or null if there is
	 * none.
	 */
	static View find(View v, Class<?> c) {
		if (c.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The view showing text. */
	static View view(Activity s, String text) {
		ArrayList<View> v = new ArrayList<View>();
		s.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view must show the text; the text doubles as the failure message.
		assertEquals(text, 1, v.size());
		return v.get(0);
	}

	static void type(Activity s, int id, String text) {
		// Clears toasts, so getTextOfLatestToast only sees what the next submit shows.
		ShadowToast.reset();
		((EditText) s.findViewById(id)).setText(text);
	}
}
