package wxd.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;

import standin.GameServer;
import standin.PlatformServer;

/** Boots the app once per sandbox (AppContext, then GameActivity) with both server stand-ins, and plays the native side. */
public final class App {
	public static PlatformServer platform;
	public static GameServer game;
	public static GameActivity activity;
	private static final ByteArrayOutputStream seen = new ByteArrayOutputStream();

	public static synchronized GameActivity start() throws Exception {
		if (activity == null) {
			if (platform == null) {
				game = new GameServer(18090);
				game.start();
				platform = new PlatformServer(18080, "127.0.0.1", game.getPort());
				platform.start();
			}
			final PrintStream out = System.out;
			System.setOut(new PrintStream(new java.io.OutputStream() {
				public void write(int b) { seen.write(b); out.write(b); }
				public void write(byte[] b, int o, int n) { seen.write(b, o, n); out.write(b, o, n); }
			}, true));
			activity = Robolectric.buildActivity(GameActivity.class).setup().get();
			settle(3000);
		}
		return activity;
	}

	/** The native side's command: FrameworkHelper.callJavaFunction, then the looper runs until the replies settle. */
	public static String call(String json) {
		int from = seen.size();
		FrameworkHelper.callJavaFunction(json);
		settle(10000);
		return seen.toString().substring(from);
	}

	/** Runs the main looper until nothing new is printed for a second, at most maxMs. */
	public static void settle(long maxMs) {
		long end = System.currentTimeMillis() + maxMs, quiet = System.currentTimeMillis() + 1000;
		int size = seen.size();
		while (System.currentTimeMillis() < Math.min(end, quiet)) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			if (seen.size() != size) {
				size = seen.size();
				quiet = System.currentTimeMillis() + 1000;
			}
		}
	}

	/** Everything the native stand-in has printed so far. */
	public static String seen() {
		return seen.toString();
	}
}
