/*
 * Robolectric tests for the socket link and connectivity reporting, checked through the native
 * callback lines App collects. Each check takes App.mark first and reads only output after it, via
 * App.await, App.settle or App.since, so earlier lines cannot satisfy it. The first test sends
 * commands both ways over a SocketWrapper and checks the shared CGameDataMgr user record.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alritra.libs.game.main.CGameDataMgr;
import com.alritra.libs.ssl.connect.CLocalCmdProcess;
import com.alritra.libs.ssl.connect.SocketWrapper;

import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	/**
	 * Returns group 1 of the first match, so the regex must contain a group; no match fails the
	 * test with the searched text as the message.
	 */
	static String find(String regex, String in) {
		Matcher m = Pattern.compile(regex).matcher(in);
		assertTrue(in, m.find());
		return m.group(1);
	}

	@Test
	public void longConnectionCarriesCommandsBothWays() {
		App.start();
		String uid = find("\"userId\":(\\d+)", App.call("{\"cmd\":\"login\"}"));
		SocketWrapper w = new SocketWrapper();
		int m = App.mark();
		w.CreateConnect("127.0.0.1", App.game.getPort());
		String out = App.await(m, "native nativeNetInfo", 5000);
		// A successful connect reports nativeNetInfo 0; the refused connect in
		// connectFailureReportsNetInfo reports 1.
		assertTrue(out, out.contains("native nativeNetInfo 0"));
		m = App.mark();
		w.SendCmdJava("{\"cmd\":\"user_info\",\"params\":{\"userId\":" + uid + "}}");
		out = App.await(m, "native ReceiveCmd", 5000);
		assertTrue(out, out.contains("native ReceiveCmd {\"cmd\":\"user_info\",\"result\":{"));
		assertTrue(out, out.contains("\"userId\":" + uid));
		// The reply also lands in the CGameDataMgr singleton, both as the raw string and as the
		// parsed name and uid.
		assertTrue(CGameDataMgr.getIns().getUinfoStr().contains("\"userId\":" + uid));
		assertEquals(find("\"name\":\"([^\"]*)\"", out), CGameDataMgr.getIns().getUinfo().name);
		assertEquals(uid, CGameDataMgr.getIns().getUinfo().uid);
		m = App.mark();
		w.SendCmdJava("{\"cmd\":\"set_user\",\"params\":{\"userId\":" + uid + ",\"name\":\"Ann\",\"sex\":2}}");
		App.await(m, "native ReceiveCmd", 5000);
		assertEquals("Ann 2 " + uid, CGameDataMgr.getIns().getUinfo().name + " " + CGameDataMgr.getIns().getUinfo().sex + " "
				+ CGameDataMgr.getIns().getUinfo().uid);
		// jcall* commands stay local: the game over callback gets them, the server does not
		int[] reason = { -1 };
		// The one-element array lets the lambda store the reason it received; -1 means the
		// callback never ran.
		CLocalCmdProcess.getins().SetCall((r, html, jiuji) -> reason[0] = r);
		try {
			m = App.mark();
			w.SendCmdJava("{\"cmd\":\"jcall_finish\",\"result\":{\"reason\":3,\"html\":\"h\"}}");
			App.settle(1500);
			assertEquals(3, reason[0]);
			assertFalse(App.since(m), App.since(m).contains("native ReceiveCmd"));
		} finally {
			CLocalCmdProcess.getins().SetCall(null);
		}
		w.CloseConnect();
		m = App.mark();
		w.SendCmdJava("{\"cmd\":\"user_info\",\"params\":{\"userId\":" + uid + "}}");
		// After CloseConnect a send must get no reply, so the test waits a fixed time and then
		// checks.
		App.settle(1500);
		assertFalse(App.since(m), App.since(m).contains("native ReceiveCmd"));
	}

	@Test
	public void connectFailureReportsNetInfo() throws Exception {
		App.start();
		// Port 0 lets the OS choose a free port, and closing the socket at once leaves nothing
		// listening there, so the connect is refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		int m = App.mark();
		new SocketWrapper().CreateConnect("127.0.0.1", port);
		String out = App.await(m, "native nativeNetInfo", 5000);
		assertTrue(out, out.contains("native nativeNetInfo 1"));
		try (ServerSocket c = new ServerSocket(0)) { // takes the connection, then closes it before the session id
			new Thread(() -> { try { c.accept().close(); } catch (Exception e) { } }).start();
			m = App.mark();
			new SocketWrapper().CreateConnect("127.0.0.1", c.getLocalPort());
			App.await(m, "native nativeNetInfo", 5000);
			App.settle(1000);
			out = App.since(m);
			// Splitting with limit -1 keeps trailing empty parts, so parts minus one counts every
			// occurrence: text holding the marker once, at its very end, splits into two parts and
			// counts 1.
			assertEquals(out, 1, out.split("native nativeNetInfo", -1).length - 1);
		}
	}

	static String net(boolean wifi, boolean mobile) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
		int m = App.mark();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		App.settle(1000);
		return App.since(m);
	}

	static NetworkInfo info(int type, boolean up) {
		return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void connectivityChangesReachNative() {
		App.start();
		net(false, false);
		// As asserted, the first flag follows wifi and the second whether any network is up: wifi
		// only gives true true, mobile only gives false true.
		assertTrue(net(true, false).contains("native onNetworkStateChange true true"));
		assertTrue(net(false, true).contains("native onNetworkStateChange false true"));
		assertTrue(net(false, false).contains("native onNetworkStateChange false false"));
		// Repeating the same state reports nothing, so only real changes reach native.
		assertFalse(net(false, false).contains("native onNetworkStateChange"));
	}
}
