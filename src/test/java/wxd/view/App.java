package wxd.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritra.gamesdk.alipay.PartnerConfig;
import com.alritra.gamesdk.util.Util;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import standin.GameServer;
import standin.PlatformServer;

/** Boots the app (AppContext, then GameActivity) against both server stand-ins, and plays the native side. */
public final class App {
	public static PlatformServer platform;
	public static GameServer game;
	public static GameActivity activity;
	private static final ByteArrayOutputStream seen = new ByteArrayOutputStream();

	/** Starts the servers once (port 0 = any free port) and a fresh GameActivity pointed at them. */
	public static GameActivity start() {
		return start(0, 0);
	}

	public static synchronized GameActivity start(int platformPort, int gamePort) {
		if (platform == null) {
			game = new GameServer(gamePort);
			game.start();
			platform = new PlatformServer(platformPort, "127.0.0.1", game.getPort());
			platform.start();
			final PrintStream out = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) { synchronized (seen) { seen.write(b); } out.write(b); }
				public void write(byte[] b, int o, int n) { synchronized (seen) { seen.write(b, o, n); } out.write(b, o, n); }
			}, true));
		}
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		if (platformPort == 0) {
			InitSdk.initSdk(url());
		}
		settle(1000);
		return activity;
	}

	public static String url() {
		return "http://127.0.0.1:" + platform.getPort() + "/";
	}

	/** A form POST to the platform stand-in, as the SDK sends it. */
	public static String post(String path, String form) throws Exception {
		return Util.httpRequest(url() + path, form);
	}

	/** A started server on a free port that answers every request with body. */
	public static HttpServer serve(byte[] body) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", x -> {
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		s.start();
		return s;
	}

	/** For a paid test alone: Alipay's replies are checked with the public half of the app's own key, which signs them here. */
	public static void alipayTrustsOwnKey() throws Exception {
		KeyFactory f = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey k = (RSAPrivateCrtKey) f.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PartnerConfig.RSA_PRIVATE)));
		PartnerConfig.RSA_ALIPAY_PUBLIC = Base64.getEncoder().encodeToString(
				f.generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent())).getEncoded());
	}

	/** The native side's command: FrameworkHelper.callJavaFunction, then the looper runs until the replies settle. */
	public static String call(String json) {
		int from = mark();
		FrameworkHelper.callJavaFunction(json);
		settle(10000);
		return since(from);
	}

	public static int mark() {
		synchronized (seen) { return seen.size(); }
	}

	/** What the native stand-in printed since mark. */
	public static String since(int from) {
		// offsets count bytes: decode only the bytes after from
		synchronized (seen) { byte[] b = seen.toByteArray(); return new String(b, from, b.length - from); }
	}

	/** Runs the main looper until nothing new is printed for a second, at most maxMs. */
	public static void settle(long maxMs) {
		long end = System.currentTimeMillis() + maxMs, quiet = System.currentTimeMillis() + 1000;
		int size = mark();
		while (System.currentTimeMillis() < Math.min(end, quiet)) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			if (mark() != size) {
				size = mark();
				quiet = System.currentTimeMillis() + 1000;
			}
		}
	}

	/** Runs the main looper until text appears in what was printed since from, at most maxMs. */
	public static String await(int from, String text, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (!since(from).contains(text) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { break; }
		}
		return since(from);
	}
}
