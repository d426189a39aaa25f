/*
 * Robolectric tests for FrameworkHelper's local notifications, camera and photo-pick results,
 * vibration and Bluetooth peer connector. Each test calls FrameworkHelper statically and plays the
 * system's part through Robolectric shadows. It then checks shadow state and the native callback
 * lines App records after an App.mark. The act field holds the activity that App.start returns
 * before each test.
 */
package wxd.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.alritra.main.FrameworkHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	Activity act;

	@Before
	public void start() {
		act = App.start();
	}

	@Test
	public void localNotificationFiresAndTapReports() throws Exception {
		ShadowAlarmManager am = shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE));
		long now = System.currentTimeMillis();
		// Pushing and then cancelling a key leaves no alarm, and resetting a cancelled key
		// schedules nothing.
		FrameworkHelper.pushLocalNotification("k2", "gone", 60);
		FrameworkHelper.cancelLocalNotification("k2");
		assertNull(am.getNextScheduledAlarm());
		FrameworkHelper.resetLocalNotification("k2", 5);
		assertNull(am.getNextScheduledAlarm());
		FrameworkHelper.pushLocalNotification("k1", "Come back", 3600);
		// Reset replaces the pending alarm for k1 rather than adding one, moving it from 3600 to
		// 60 seconds out; the 10-second slack covers the time spent since now was read.
		FrameworkHelper.resetLocalNotification("k1", 60);
		ShadowAlarmManager.ScheduledAlarm a = am.peekNextScheduledAlarm();
		assertEquals(1, am.getScheduledAlarms().size());
		assertTrue(a.getTriggerAtMs() - now >= 60000 && a.getTriggerAtMs() - now < 70000);
		int m = App.mark();
		// Sending the alarm's PendingIntent acts as the alarm going off; the settle lets the
		// notification be posted under id 1.
		a.operation.send();
		App.settle(1000);
		Notification n = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Come back", shadowOf(n).getContentText());
		// Tapping the notification reports its key; the trailing newline proves the key is exactly
		// k1 and not a longer one.
		n.contentIntent.send();
		String out = App.await(m, "native handleLocalNotification", 3000);
		assertTrue(out, out.contains("native handleLocalNotification k1\n"));
		FrameworkHelper.cancelLocalNotification("k1");
		assertEquals(1, am.getScheduledAlarms().size());
	}

	/**
	 * Registers an activity for the intent in the shadow package manager, so an activity resolves
	 * for camera or picker intents.
	 */
	static void handles(Intent i) {
		ResolveInfo r = new ResolveInfo();
		r.activityInfo = new ActivityInfo();
		r.activityInfo.packageName = "app";
		r.activityInfo.name = "app.Pick";
		shadowOf(App.activity.getPackageManager()).addResolveInfoForIntent(i, r);
	}

	/**
	 * Advances the main looper by 200 ms of virtual time so posted work runs, then returns the
	 * output since mark m.
	 */
	static String later(int m) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return App.since(m);
	}

	@Test
	public void cameraAndPickResave() throws Exception {
		String dir = act.getFilesDir() + "/pics";
		Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		handles(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
		handles(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
		int m = App.mark();
		FrameworkHelper.openCamera(dir);
		IntentForResult cam = shadowOf(act).getNextStartedActivityForResult();
		// A cancelled capture reports false with the directory; the second capture, with a bitmap
		// in "data", reports true and a new IMG_ file inside it.
		shadowOf(act).receiveResult(cam.intent, Activity.RESULT_CANCELED, null);
		FrameworkHelper.openCamera(dir);
		cam = shadowOf(act).getNextStartedActivityForResult();
		shadowOf(act).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().putExtra("data", bm));
		String out = later(m);
		assertTrue(out, out.contains("native finishOpenCamera false " + dir + "\nnative finishOpenCamera true " + dir + "/IMG_"));
		// The saved path is the last space-separated token of the output, and the file must be
		// non-empty.
		assertTrue(new File(out.substring(out.lastIndexOf(' ') + 1).trim()).length() > 0);
		File src = new File(act.getFilesDir(), "src.png");
		// An empty file is enough, because only its existence decides whether a crop starts.
		src.createNewFile();
		FrameworkHelper.pickAndResavePhoto(dir);
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		m = App.mark();
		// Picking a file that does not exist starts no crop and reports false, as a cancelled pick
		// does below.
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "none.png"))));
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		FrameworkHelper.pickAndResavePhoto(dir);
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(later(m).contains("native finishPickResave false " + dir + "\nnative finishPickResave false " + dir + "\n"));
		FrameworkHelper.pickAndResavePhoto(dir);
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
		IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(Uri.fromFile(src), crop.intent.getData());
		// A crop result without a "data" bitmap only shows a toast naming 128X128 and reports
		// nothing, so the mark is taken after it.
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("x", 1));
		assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("128X128"));
		m = App.mark();
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bm));
		out = later(m);
		assertTrue(out, out.contains("native finishPickResave true " + dir + "/IMG_"));
	}

	@Test
	public void vibrate() {
		org.robolectric.shadows.ShadowVibrator v = shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));
		// The pattern string becomes the millisecond values 0, 200, 100, 300 in order, and the
		// repeat index 2 is passed on as given.
		FrameworkHelper.vibrate("0 200 100 300", 2);
		assertTrue(v.isVibrating());
		assertArrayEquals(new long[] { 0, 200, 100, 300 }, v.getPattern());
		assertEquals(2, v.getRepeat());
		FrameworkHelper.cancelVibrate();
		assertFalse(v.isVibrating());
	}

	@Test
	public void peerConnector() throws Exception {
		shadowOf(act.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
		FrameworkHelper.connectorInit("game");
		int m = App.mark();
		FrameworkHelper.connectorStartServer(1);
		App.await(m, "nativeConnectorDeviceOpened", 3000);
		// Reflection reaches the listening BluetoothServerSocket held by FrameworkHelper's static
		// connectorManager, so its shadow can simulate a peer connecting.
		Object cm = ReflectionHelpers.getStaticField(FrameworkHelper.class, "connectorManager");
		BluetoothServerSocket ss = ReflectionHelpers.getField(cm, "server");
		BluetoothDevice peer = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
		BluetoothSocket s = ((ShadowBluetoothServerSocket) Shadow.extract(ss)).deviceConnected(peer);
		ShadowBluetoothSocket sh = Shadow.extract(s);
		// Messages are framed as a 4-byte big-endian length followed by the bytes: 7 is the length
		// of {"a":1}, and native reports that 7 after the sender's address.
		DataOutputStream o = new DataOutputStream(sh.getInputStreamFeeder());
		o.writeInt(7);
		o.write("{\"a\":1}".getBytes());
		o.flush();
		App.await(m, "nativeConnectorMessageReceived", 3000);
		FrameworkHelper.connectorSendMsg("{\"b\":2}", "");
		// The reply is read back in the same framing from the socket's output sink.
		DataInputStream in = new DataInputStream(sh.getOutputStreamSink());
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		assertEquals("{\"b\":2}", new String(b));
		FrameworkHelper.connectorCloseConnection();
		FrameworkHelper.connectorConnectServer("bad");
		App.await(m, "game bad false", 3000);
		FrameworkHelper.connectorStartSearch();
		shadowOf(peer).setName("Peer");
		// The found broadcast for the named peer yields ServerFound, and the finished broadcast
		// yields SearchEnd.
		act.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer));
		act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		App.settle(1000);
		FrameworkHelper.connectorClose();
		o.close();
		String out = App.since(m);
		// The single expected block also checks the order of every connector event since the mark.
		assertTrue(out, out.contains("native nativeConnectorDeviceOpened 0\n"
				+ "native nativeConnectorDeviceConnect game 11:22:33:44:55:66 true 1\n"
				+ "native nativeConnectorMessageReceived {\"a\":1} game 11:22:33:44:55:66 7\n"
				+ "native nativeConnectorDeviceDisconnect game 11:22:33:44:55:66\n"
				+ "native nativeConnectorDeviceConnect game bad false 0\n"
				+ "native nativeConnectorServerFound Peer 11:22:33:44:55:66\n"
				+ "native nativeConnectorDeviceSearchEnd\n"));
	}
}
