/*
 * Drives the SDK's account commands end to end under Robolectric. Each test sends a JSON command
 * through App.call, which hands it to FrameworkHelper.callJavaFunction and returns the "native
 * callNativeFunction" lines printed since, then checks those replies for login, SNS binding, SMS
 * registration, upgrade and password changes. Screen tests take the activity a command started,
 * fill its fields and click its buttons through the helpers below, then wait on toasts or printed
 * replies. App starts the servers only once, so accounts made by one test stay on the server for
 * the next; that is why phone numbers, emails and SNS ids are made unique with System.nanoTime.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.alritra.gamesdk.activity.AlriTraMainActivity;
import com.alritra.gamesdk.activity.AlriTraUpgrade;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraLang;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.util.AlriTraDB;
import com.alritra.libs.game.SNS.InitSdk;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import static com.alritra.gamesdk.view.ViewUtils.*;

/** Jobs 7-10, 12, 13: account commands, the SDK's account screens, the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * OK_RET stops before the closing brace, so it matches a success reply whatever fields follow.
	 */
	static final String LOGIN = "{\"cmd\":\"login\"}", SWITCH = "{\"cmd\":\"switchAccount\"}",
			OK_RET = "native callNativeFunction {\"cmd\":\"login_success_ret\"";

	@Before
	public void setUp() throws Exception {
		// App.start builds a fresh GameActivity and reinitialises the SDK, but static fields keep
		// their values from earlier tests.
		App.start();
		// statics outlive the test's app: no login screen is shown, and the SMS receiver must be registered anew
		AlriTra.isAlriTraView = false;
		Field f = AlriTraUpgrade.class.getDeclaredField("receiver");
		f.setAccessible(true);
		f.set(null, null);
		// Forgets any SMS an earlier test sent, so smsSent waits for one this test causes.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	// ---- job 7: login

	@Test
	public void loginUsesStoredAccountThenOldDeviceAccountElseGuest() throws Exception {
		// With no stored account the first login creates a guest; its userId is kept to compare
		// with later replies.
		String g = App.call(LOGIN), uid = field(g, "userId");
		assertTrue(g, g.contains("\"port\":" + App.game.getPort())); // the game server's address
		String out = App.call(LOGIN); // the stored account
		assertTrue(out, out.contains(OK_RET) && out.contains("\"userId\":" + uid + ",") && out.contains("\"isCreate\":0"));

		// The app reads an older device id from this file when it has no stored account.
		File old = new File(AlriTra.getAct().getFilesDir(), "alritra_old_deviceid");
		AlriTra.clearUserInfo();
		Files.write(old.toPath(), ("unknown" + System.nanoTime()).getBytes());
		// The expected userId is still uid, so an unknown old device id falls back to the account
		// already tied to this device.
		out = App.call(LOGIN); // no account for the old device: guest login
		assertTrue(out, out.contains(OK_RET) && out.contains("\"userId\":" + uid + ","));

		// Registers a guest for a fresh device id directly on the server; writing that id into the
		// file must make login pick that account.
		String dev = "old" + System.nanoTime(), b = App.post("open/v1/user/loginByGuest", "deviceId=" + dev);
		AlriTra.clearUserInfo();
		Files.write(old.toPath(), dev.getBytes());
		out = App.call(LOGIN);
		// Deleted before the assertion, so a failing check cannot leave the file for later tests.
		old.delete();
		assertTrue(out, out.contains(OK_RET) && out.contains("\"userId\":" + field(b, "userId") + ","));

		// Overwrites the locally stored password for that user name, so the next login sends a
		// password the server rejects.
		AlriTraDB.getDB().save(field(b, "userName"), "stale1"); // stored password no longer valid
		out = App.call(LOGIN);
		assertTrue(out, out.contains("\"cmd\":\"login_failed_ret\"") && out.contains("\"errorInf\":\"wrong password\""));
	}

	// ---- job 8: loginsns

	@Test
	public void loginSnsBindsLoggedInGuestThenLogsInBySnsId() throws Exception {
		String uid = field(App.call(LOGIN), "userId"), sns = "{\"cmd\":\"loginsns\",\"snsid\":\"s" + System.nanoTime() + "\"}";
		// A wrong auth code makes the server refuse the bind.
		AlriTra.setAuthCode("stale");
		String out = App.call(sns);
		assertTrue(out, out.contains("login_failed_ret") && out.contains("authorCode does not match"));

		// A fresh login restores a valid auth code before the bind.
		App.call(LOGIN);
		out = App.call(sns); // bind
		// Binding keeps the guest's userId and changes its userType to 4.
		assertTrue(out, out.contains(OK_RET) && out.contains("\"userId\":" + uid + ",") && out.contains("\"userType\":4"));
		out = App.call(sns); // login by the bound snsId
		assertTrue(out, out.contains(OK_RET) && out.contains("\"userId\":" + uid + ",") && out.contains("\"isCreate\":0"));
		String url = AlriTraServer.PROCESS_SNSID;
		// Nothing listens on port 1, so the request fails and the reply carries errorCode -2;
		// finally restores the static URL for later tests.
		AlriTraServer.PROCESS_SNSID = "http://127.0.0.1:1/loginBySnsId"; // the server is gone
		try {
			out = App.call(sns);
			assertTrue(out, out.contains("{\"cmd\":\"login_failed_ret\",\"errorCode\":-2,"));
		} finally {
			AlriTraServer.PROCESS_SNSID = url;
		}
	}

	// ---- job 9: switchAccount, the login screen

	@Test
	public void loginScreenLogsInWithAccountAndPassword() {
		// The guest's name and password are read from the login reply to type them into the login
		// screen.
		String g = App.call(LOGIN), name = field(g, "userName"), pwd = field(g, "userPwd");
		App.call(SWITCH);
		Activity s = screen(App.activity);
		click(s, ID_OK); // both fields empty
		assertEquals(AlriTraLang.PASSWORD_INVALID_FORMAT, ShadowToast.getTextOfLatestToast());

		type(s, ID_ACCOUNT, name);
		type(s, ID_PASSWORD, "wrong1");
		// Marking before the click limits since and await to what this click prints.
		int m = App.mark();
		click(s, ID_OK);
		toast("wrong password"); // shown on the screen, not sent to native
		// Waits two seconds, then checks no login reply was printed and the screen stayed open.
		App.settle(2000);
		assertFalse(App.since(m), App.since(m).contains("login_"));
		assertFalse(s.isFinishing());

		type(s, ID_PASSWORD, pwd);
		click(s, ID_OK);
		// The reply comes asynchronously, so await polls the looper for up to ten seconds; success
		// also finishes the screen.
		String out = App.await(m, OK_RET, 10000);
		assertTrue(out, out.contains("\"userId\":" + field(g, "userId") + ","));
		assertTrue(s.isFinishing());
	}

	@Test
	public void loginScreenOneSecondRegisterThenForgotPasswordThenPhoneLogin() throws Exception {
		App.call(SWITCH);
		Activity s = screen(App.activity);
		click(s, ID_ONE_KEY);
		// Reporting the SMS as sent completes one-key registration: a new account with isCreate 1
		// and userType 1 whose reply carries the mobile.
		String out = smsSent(Activity.RESULT_OK);
		assertTrue(out, out.contains(OK_RET) && out.contains("\"isCreate\":1") && out.contains("\"userType\":1"));
		assertTrue(s.isFinishing());
		String mobile = field(out, "mobile"), uid = field(out, "userId");

		App.call(SWITCH);
		s = screen(App.activity);
		click(s, ID_FORGET);
		// The activity the login screen started, which is the forgot-password screen; s stays open
		// under it.
		Activity f = screen(s);
		// 10000000 + nanoTime % 90000000 gives eight digits, so the number has eleven: a remainder
		// of 5 gives 13910000005.
		type(f, ID_PHONE, "139" + (10000000 + System.nanoTime() % 90000000)); // no account: no code
		click(f, ID_GET_CODE);
		toast("no account for this mobile");
		type(f, ID_PHONE, mobile);
		click(f, ID_GET_CODE);
		toast("验证码已发送");
		// code asks the server for the verification code it issued to that mobile.
		type(f, ID_CODE, code(mobile));
		type(f, ID_PASSWORD, "abc123");
		// A differing confirmation is caught on the screen with PASSWORD_INPUT_ERROR before
		// anything is sent.
		type(f, ID_PASSWORD2, "abc124");
		click(f, ID_OK);
		assertEquals(AlriTraLang.PASSWORD_INPUT_ERROR, ShadowToast.getTextOfLatestToast());
		type(f, ID_PASSWORD2, "abc123");
		click(f, ID_OK);
		toast("密码已重置，请重新登录");
		assertTrue(f.isFinishing());

		// After the reset the login screen s is still open, and the mobile serves as the account
		// name.
		type(s, ID_ACCOUNT, mobile);
		type(s, ID_PASSWORD, "abc123");
		int m = App.mark();
		click(s, ID_OK);
		out = App.await(m, OK_RET, 10000);
		assertTrue(out, out.contains("\"userId\":" + uid + ","));
	}

	@Test
	public void loginScreenGuestLoginAndBack() {
		App.call(SWITCH);
		Activity s = screen(App.activity);
		int m = App.mark();
		// The guest button logs in and finishes the screen.
		click(s, ID_GUEST);
		assertTrue(App.await(m, OK_RET, 10000).contains(OK_RET));
		assertTrue(s.isFinishing());

		App.call(SWITCH);
		// controller rather than screen, so the test can destroy the activity after pressing back.
		ActivityController<AlriTraMainActivity> c = controller(App.activity);
		m = App.mark();
		click(c.get(), ID_BACK);
		// Back prints login_back_ret with no other fields.
		assertTrue(App.await(m, "login_back_ret", 5000).contains("native callNativeFunction {\"cmd\":\"login_back_ret\"}"));
		c.pause().stop().destroy();
	}

	// ---- job 10: oneKeyRegister

	@Test
	public void oneKeyRegisterCreatesAccountOnceTheSmsIsSent() {
		App.call("{\"cmd\":\"oneKeyRegister\"}");
		// A failed SMS send ends registration with a login failure reply.
		String out = smsSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(out, out.contains("login_failed_ret") && out.contains("短信发送失败"));

		App.call("{\"cmd\":\"oneKeyRegister\"}");
		// A second attempt whose SMS goes out creates the account.
		out = smsSent(Activity.RESULT_OK);
		assertTrue(out, out.contains(OK_RET) && out.contains("\"isCreate\":1") && out.contains("\"userType\":1"));
	}

	// ---- job 12: upgradeAccount, bindMobile

	@Test
	public void upgradeAccountBindsEmailOrPhone() throws Exception {
		App.call(LOGIN);
		App.call("{\"cmd\":\"upgradeAccount\"}");
		Activity s = screen(App.activity);
		click(s, ID_BIND_EMAIL);
		// A unique email, since the server keeps accounts between tests.
		type(s, ID_EMAIL, "g" + System.nanoTime() + "@example.com");
		type(s, ID_PASSWORD, "abc123");
		// The confirmation differs by one character, so the screen rejects it.
		type(s, ID_PASSWORD2, "abc12");
		click(s, ID_OK);
		assertEquals(AlriTraLang.PASSWORD_INPUT_ERROR, ShadowToast.getTextOfLatestToast());
		type(s, ID_PASSWORD2, "abc123");
		int m = App.mark();
		click(s, ID_OK);
		assertTrue(App.await(m, "upgrade_account_success_ret", 10000).contains("upgrade_account_success_ret"));
		assertTrue(s.isFinishing());
		App.call(LOGIN); // the server counts the password set: changing it asks for the old one
		App.call("{\"cmd\":\"changePassword\"}");
		// The old-password field appears only on the change view, so its presence shows the server
		// now counts a password as set.
		assertNotNull(screen(App.activity).findViewById(ID_OLD_PASSWORD));

		App.call("{\"cmd\":\"upgradeAccount\"}");
		s = screen(App.activity);
		click(s, ID_BIND_PHONE);
		// Too short a number is refused with a toast before any code is requested.
		type(s, ID_PHONE, "1380000");
		click(s, ID_GET_CODE);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// "13" plus nine digits from 100000000 + nanoTime % 900000000 is eleven digits; a
		// remainder of 0 gives 13100000000.
		String mobile = "13" + (100000000 + System.nanoTime() % 900000000);
		type(s, ID_PHONE, mobile);
		click(s, ID_GET_CODE);
		toast("验证码已发送");
		type(s, ID_CODE, code(mobile));
		m = App.mark();
		click(s, ID_OK);
		assertTrue(App.await(m, "upgrade_account_success_ret", 10000).contains("upgrade_account_success_ret"));
		// The next login reply carries the bound mobile.
		assertTrue(App.call(LOGIN).contains("\"mobile\":\"" + mobile + "\""));
	}

	@Test
	public void bindMobileWithoutSimOpensUpgradeScreenWhichReportsFailureAndBack() {
		App.call(LOGIN);
		App.call("{\"cmd\":\"bindMobile\"}");
		ActivityController<AlriTraMainActivity> c = controller(App.activity);
		Activity s = c.get();
		// With no SIM operator set, bindMobile opens the upgrade screen by this intent action
		// instead of sending an SMS.
		assertEquals("com.alritra.guestUpgrade", s.getIntent().getAction());
		AlriTra.setAuthCode("stale"); // the server turns the session away
		click(s, ID_BIND_EMAIL);
		type(s, ID_EMAIL, "g" + System.nanoTime() + "@example.com");
		type(s, ID_PASSWORD, "abc123");
		type(s, ID_PASSWORD2, "abc123");
		int m = App.mark();
		click(s, ID_OK);
		String out = App.await(m, "upgrade_account_failed_ret", 10000);
		assertTrue(out, out.contains("upgrade_account_failed_ret") && out.contains("authorCode does not match"));
		// A failed upgrade leaves the screen open so the user can retry or go back.
		assertFalse(s.isFinishing());
		m = App.mark();
		click(s, ID_BACK);
		assertTrue(App.await(m, "upgrade_account_back_ret", 5000).contains("upgrade_account_back_ret"));
		c.pause().stop().destroy();
	}

	@Test
	public void bindMobileSendsOneKeySms() {
		String uid = field(App.call(LOGIN), "userId");
		// Sets a SIM operator on the shadow telephony service before reinitialising the SDK.
		shadowOf((TelephonyManager) App.activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		InitSdk.initSdk(App.url()); // the phone type is read at init
		App.call("{\"cmd\":\"bindMobile\"}");
		// The first send fails and reports an upgrade failure; the second succeeds.
		String out = smsSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(out, out.contains("upgrade_account_failed_ret") && out.contains("短信发送失败"));

		App.call("{\"cmd\":\"bindMobile\"}");
		out = smsSent(Activity.RESULT_OK);
		assertTrue(out, out.contains("native callNativeFunction {\"cmd\":\"upgrade_account_success_ret\"}"));
		out = App.call(LOGIN);
		// The bound mobile matches "13" and nine digits; (?s) lets .* span the line breaks in the
		// printed output.
		assertTrue(out, out.contains("\"userId\":" + uid + ",") && out.matches("(?s).*\"mobile\":\"13\\d{9}\".*"));
	}

	// ---- job 13: changePassword

	@Test
	public void changePasswordSetsGuestPasswordThenChangesUserPassword() {
		String uid = field(App.call(LOGIN), "userId");
		App.call("{\"cmd\":\"changePassword\"}");
		Activity s = screen(App.activity);
		// A guest without a password gets the view with no old-password field.
		assertNull(s.findViewById(ID_OLD_PASSWORD)); // PasswordSetView
		type(s, ID_PASSWORD, "abc123");
		type(s, ID_PASSWORD2, "abc124");
		click(s, ID_OK);
		assertEquals(AlriTraLang.PASSWORD_INPUT_ERROR, ShadowToast.getTextOfLatestToast());
		type(s, ID_PASSWORD2, "abc123");
		int m = App.mark();
		click(s, ID_OK);
		assertTrue(App.await(m, "set_password_success_ret", 10000).contains("set_password_success_ret"));
		assertTrue(s.isFinishing());
		// A plain login succeeding shows the new password was also stored locally.
		String out = App.call(LOGIN); // the stored account now has the new password
		assertTrue(out, out.contains(OK_RET) && out.contains("\"userId\":" + uid + ","));

		App.call("{\"cmd\":\"changePassword\"}");
		s = screen(App.activity);
		assertNotNull(s.findViewById(ID_OLD_PASSWORD)); // PasswordModView
		type(s, ID_PASSWORD, "abc456");
		type(s, ID_PASSWORD2, "abc456");
		click(s, ID_OK);
		// With the old-password field empty the view refuses with PASSWORD_INVALID_FORMAT.
		assertEquals(AlriTraLang.PASSWORD_INVALID_FORMAT, ShadowToast.getTextOfLatestToast());
		// A wrong old password reaches the server, which answers with a set_password_failed_ret
		// reply.
		type(s, ID_OLD_PASSWORD, "abc999");
		m = App.mark();
		click(s, ID_OK);
		out = App.await(m, "set_password_failed_ret", 10000);
		assertTrue(out, out.contains("set_password_failed_ret") && out.contains("wrong password"));
		m = App.mark();
		click(s, ID_BACK);
		assertTrue(App.await(m, "set_password_back_ret", 5000).contains("set_password_back_ret"));
	}

	// ---- helpers

	/** The SDK screen the activity started. */
	static ActivityController<AlriTraMainActivity> controller(Activity from) {
		// Pops the intent the activity started; assertNotNull fails the test if the command opened
		// no screen, and setup runs the new activity through create, start and resume.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull(i);
		return Robolectric.buildActivity(AlriTraMainActivity.class, i).setup();
	}

	/**
	 * For screens the test never needs to destroy.
	 */
	static Activity screen(Activity from) {
		return controller(from).get();
	}

	static void type(Activity s, int id, String text) {
		((EditText) s.findViewById(id)).setText(text);
	}

	/**
	 * Clears earlier toasts, so the latest toast afterwards is one this click caused.
	 */
	static void click(Activity s, int id) {
		ShadowToast.reset();
		s.findViewById(id).performClick();
	}

	static void toast(String text) {
		// Polls because the toast may follow an asynchronous reply.
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Up to 50 rounds of settle(200), about ten seconds; the final assertion fails the test if the
	 * condition never held.
	 */
	static void until(BooleanSupplier c) {
		for (int i = 0; i < 50 && !c.getAsBoolean(); i++) {
			App.settle(200);
		}
		assertTrue(c.getAsBoolean());
	}

	/** The phone reports the SMS the app sent (to the server's gateway) with the given result. */
	static String smsSent(int result) {
		// Waits until the app has sent an SMS, checks its fixed destination, then replays the
		// app's sent PendingIntent as an ordered broadcast with result as its result code, so the
		// app's receiver sees a send succeed or fail.
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		until(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams p = sms.getLastSentTextMessageParams();
		// Cleared so the next smsSent waits for a new message.
		sms.clearLastSentTextMessageParams();
		assertEquals("10658000", p.getDestinationAddress());
		int m = App.mark();
		App.activity.sendOrderedBroadcast(shadowOf(p.getSentIntent()).getSavedIntent(), null, null, null, result, null, null);
		App.settle(10000);
		return App.since(m);
	}

	/** The verification code the server texts to mobile. */
	static String code(String mobile) throws Exception {
		// Asks the server's SMS endpoint directly and returns the vcode from its reply, so the
		// test can type the code a phone would receive.
		return field(App.post("open/v1/user/sms", "mobile=" + mobile), "vcode");
	}

	/**
	 * Matches the first "name": and an optional quote, then takes characters up to a quote, comma
	 * or closing brace, so it reads both string and number values: in
	 * {"userId":12,"userName":"g5"} userId gives 12 and userName gives g5. A missing field fails
	 * the test.
	 */
	static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
		assertTrue(json, m.find());
		return m.group(1);
	}
}
