/*
 * Covers background parts of the SDK: the reminder notification posted by the notify service, the
 * log and crash files written under the app's files dir, and the offline config saved in the
 * product's output dir. Each test reads its results back from the platform: the shadow
 * NotificationManager, or files read with read, which returns "" for a file not written yet.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.CMessage;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.libs.test.OfflineConfig;
import com.alritra.main.AlritraGameNotifyService;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	static String read(File f) throws Exception {
		// A missing file reads as "", so the polling loop below can run before the log exists.
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	@Test
	public void reminderPostedWhenLastStartIsOld() {
		App.start();
		Application app = RuntimeEnvironment.getApplication();
		// App.start starts the notify service; its intent is reused to build and start the service
		// under Robolectric.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AlritraGameNotifyService.class.getName(), started.getComponent().getClassName());
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		ServiceController<AlritraGameNotifyService> sc = Robolectric.buildService(AlritraGameNotifyService.class, started).create().startCommand(0, 1);
		// With a fresh startup time, 61 minutes of idling post nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
		assertEquals(0, shadowOf(nm).size());
		// Moving app_startup three days back makes the next 24 idle hours post exactly one
		// reminder.
		app.getSharedPreferences("app_base", 0).edit().putLong("app_startup", System.currentTimeMillis() - 3L * 24 * 3600 * 1000).commit();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
		assertEquals(1, shadowOf(nm).size());
		String text = shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString();
		// The reminder text must be one of the four slogan strings.
		assertTrue(text, Arrays.asList(GetStringFromIR.Get("slogen1"), GetStringFromIR.Get("slogen2"),
				GetStringFromIR.Get("slogen3"), GetStringFromIR.Get("slogen4")).contains(text));
		// Destroying the service also removes its notification.
		sc.destroy();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void logMessagesAndCrashesAreWritten() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
		Log.i("T1", "t1-log-line");
		Log.m("T1", "t1-socket-msg");
		// Save writes the socket messages logged with Log.m to message.log.
		CMessage.getIns().Save();
		assertTrue(read(new File(dir, "message.log")).contains("t1-socket-msg"));
		// An uncaught exception on a plain thread must leave a crash_ file holding its message.
		Thread t = new Thread(() -> { throw new IllegalStateException("t1-crash"); });
		t.start();
		t.join();
		String crash = "";
		for (File f : dir.listFiles())
			if (f.getName().startsWith("crash_"))
				crash += read(f);
		assertTrue(crash, crash.contains("t1-crash"));
		// game.log is written later than the call, so the test polls for up to five seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!read(new File(dir, "game.log")).contains("t1-log-line") && System.currentTimeMillis() < end)
			Thread.sleep(100);
		// Lines are written as level, tag, a colon and the text, e.g. I/T1: t1-log-line.
		assertTrue(read(new File(dir, "game.log")).contains("I/T1: t1-log-line"));
	}

	@Test
	public void offlineConfigWrittenThenRead() throws Exception {
		App.start();
		Constructor<OfflineConfig> make = OfflineConfig.class.getDeclaredConstructor();
		make.setAccessible(true);
		// isConf is false until the output dir exists. mkdirs must succeed, so the dir must not
		// exist when the test starts.
		assertFalse(make.newInstance().isConf());
		File dir = new File(AndroidFileOperation.getInstance().getOutputDir(GetStringFromIR.Get("product")));
		assertTrue(dir.mkdirs());
		try {
			OfflineConfig c = make.newInstance();
			assertTrue(c.isConf());
			c.configWithOfflineData("10.0.0.9", 9001, 42);
			// A new instance reads back what configWithOfflineData saved, including the server URL
			// and clientID.
			String saved = new Gson().toJson(make.newInstance().getInfo());
			for (String s : new String[] { "\"server\":\"10.0.0.9\"", "\"port\":9001", "\"uid\":42",
					"\"urlServer\":\"" + App.url() + "\"", "\"clientID\":\"" + AlriTra.getClientId() + "\"" })
				assertTrue(saved, saved.contains(s));
			// a saved config wins over new values
			c = make.newInstance();
			c.configWithOfflineData("10.0.0.1", 1, 2);
			assertEquals(saved, new Gson().toJson(c.getInfo()));
		} finally {
			// Deleting the files and the dir makes isConf false again for later runs.
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}
}
