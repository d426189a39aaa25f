/*
 * Tests the Java side of the native bridge under Robolectric: start-up and lifecycle forwarding
 * from the launch intent, how malformed commands are dropped, how initSdk re-points login, the
 * encoding entry point, APK download to the installer, and the start video. Most tests boot
 * through App and send commands with App.call, then check the printed native replies,
 * Robolectric's log records through logged, started activities or the window's views.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ViewGroup;

import com.alritra.gamecenter.android.AlriTraUtil;
import com.alritra.gamecenter.android.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.main.AppContext;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;
import com.alritra.main.VideoView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * True if any log record under tag contains text; the records kept for the current test are
	 * searched.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag))
			if (i.msg.contains(text))
				return true;
		return false;
	}

	@Test
	public void startInitialisesAndForwardsLifecycle() {
		// Starts from the package's launch intent rather than App.start, so the manifest's
		// launcher activity and the AppContext application class are checked too.
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppContext);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, launch).setup();
		assertTrue(FrameworkHelper.isInit());
		assertSame(c.get(), AlriTra.getAct());
		assertEquals("http://127.0.0.1:18080/", AlriTra.SERVER);
		assertNotNull(ThirdSDKConfig.thirdPayTencentPay);
		assertTrue(logged("MSDK", "WGPlatform start to initialized"));
		assertTrue(logged("TencentUnipay", "tencent unipay mode"));
		assertTrue(logged("MobclickAgent", "onResume"));
		// The wake lock taken on start is held while resumed, released on pause and taken again on
		// resume.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		c.pause();
		assertFalse(lock.isHeld());
		assertTrue(logged("MobclickAgent", "onPause"));
		c.resume();
		assertTrue(lock.isHeld());
		c.pause().stop().destroy();
	}

	@Test
	public void badCommandsAreDroppedWithALog() {
		App.start();
		// An unknown cmd, JSON with no cmd key and text that is not JSON; none may print a native
		// reply, and the three log messages below must appear.
		for (String bad : new String[] { "{\"cmd\":\"noSuchCmd\"}", "{\"url\":\"x\"}", "not json" }) {
			String out = App.call(bad);
			assertFalse(out, out.contains("native "));
		}
		assertTrue(logged("NativeIn", "have not the cmd key:noSuchCmd"));
		assertTrue(logged("NativeIn", "have not cmd key"));
		assertTrue(logged("NativeIn", "dataStr:NULL"));
	}

	@Test
	public void initSdkRepointsTheSdk() {
		App.start();
		try {
			// Nothing listens on port 1, so after this the login fails.
			App.call("{\"cmd\":\"initSdk\",\"loginUrl\":\"http://127.0.0.1:1/\"}");
			String out = App.call("{\"cmd\":\"login\"}");
			assertTrue(out, out.contains("native callNativeFunction {\"cmd\":\"login_failed_ret\""));
			// initSdk without loginUrl leaves the earlier URL in place.
			App.call("{\"cmd\":\"initSdk\"}");
			assertEquals("http://127.0.0.1:1/", InitSdk.global_loginUrl);
			App.call("{\"cmd\":\"initSdk\",\"loginUrl\":\"" + App.url() + "\"}");
			out = App.call("{\"cmd\":\"login\"}");
			assertTrue(out, out.contains("native callNativeFunction {\"cmd\":\"login_success_ret\""));
		} finally {
			// InitSdk's URL is static, so it is restored even if an assertion fails.
			InitSdk.initSdk(App.url());
		}
	}

	@Test
	public void niCaiEnCodeIsTheSdkDesEncoding() {
		String s = "{\"uid\":10001}";
		// The entry point must give the SDK's DES encoding and must change the text.
		assertEquals(AlriTraUtil.desEncodeString(s), FrameworkHelper.callJavaNiCaiEnCode(s));
		assertNotEquals(s, FrameworkHelper.callJavaNiCaiEnCode(s));
	}

	@Test
	public void downLoadApkHandsTheFileToTheInstaller() throws Exception {
		App.start();
		byte[] apk = "PK-apk-bytes".getBytes();
		// Serves only /game.apk; the server has no context for /missing.apk, so that download
		// fails and no installer starts within three seconds.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/game.apk", x -> {
			x.sendResponseHeaders(200, apk.length);
			x.getResponseBody().write(apk);
			x.close();
		});
		http.start();
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			App.call("{\"cmd\":\"downLoadApk\",\"url\":\"" + base + "/missing.apk\"}");
			assertNull(installer(3000));
			App.call("{\"cmd\":\"downLoadApk\",\"url\":\"" + base + "/game.apk\"}");
			Intent i = installer(10000);
			assertEquals("application/vnd.android.package-archive", i.getType());
			// The installer's data points at the saved file, whose bytes must equal those served.
			assertEquals(new String(apk), new String(Files.readAllBytes(new File(i.getData().getPath()).toPath())));
		} finally {
			http.stop(0);
		}
	}

	/**
	 * Settles 100 ms at a time and drains the queue of started activities, returning the first
	 * ACTION_VIEW intent; other intents are dropped, and null comes after ms.
	 */
	static Intent installer(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			App.settle(100);
			for (Intent i; (i = shadowOf(App.activity).getNextStartedActivity()) != null;)
				if (Intent.ACTION_VIEW.equals(i.getAction()))
					return i;
		}
		return null;
	}

	/**
	 * Looks only at direct children of the window's decor view, where the video view is added.
	 */
	static VideoView video() {
		ViewGroup g = (ViewGroup) App.activity.getWindow().getDecorView();
		for (int n = 0; n < g.getChildCount(); n++)
			if (g.getChildAt(n) instanceof VideoView)
				return (VideoView) g.getChildAt(n);
		return null;
	}

	@Test
	public void startVideoPlaysThenCompletes() {
		App.start();
		// The stand-in player plays any data source for 3 s; an uncompressed asset stands for the video.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		String out = App.call("{\"cmd\":\"playStartVideo\",\"name\":\"alritra/arrow.png\"}");
		// Playback has not yet run its three seconds, so no completion is printed.
		assertFalse(out, out.contains("playvideo_complete"));
		assertNotNull(video());
		int m = App.mark();
		// Moving the looper clock four seconds passes the three-second length, so completion is
		// printed and the view removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(App.since(m), App.since(m).contains("native callNativeFunction {\"cmd\":\"playvideo_complete\""));
		assertNull(video());
		// a missing video does not hold the game up
		out = App.call("{\"cmd\":\"playStartVideo\",\"name\":\"none.mp4\"}");
		// A missing asset reports completion at once and adds no view.
		assertTrue(out, out.contains("playvideo_complete"));
		assertNull(video());
	}
}
