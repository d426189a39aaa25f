/*
 * Robolectric tests for FrameworkHelper's audio, WebView, file, alert, SMS, system-info and
 * image-conversion calls. Each test starts from App.start, makes a static call and plays the
 * platform's part through shadows. It then checks shadow state or the native callback lines
 * recorded after an App.mark. The web helper finds the current WebView.
 */
package wxd.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alritra.framework.webkit.WebkitManager;
import com.alritra.main.FrameworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	@Before
	public void start() {
		App.start();
	}

	@Test
	public void recordStopAndPlay() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Every read fills the buffer with the constant 1000 and sleeps 20 ms, so recording
			// advances at close to real time and the reported volume is exactly 1000.
			public int readInShortArray(short[] b, int off, int n, boolean blocking) {
				Arrays.fill(b, off, off + n, (short) 1000);
				try { Thread.sleep(20); } catch (InterruptedException e) { }
				return n;
			}
		});
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The listener keeps the shadow of the most recently created MediaPlayer so the play calls
		// can be checked.
		ShadowMediaPlayer.setCreateListener((mp, s) -> player[0] = s);
		try {
			int m = App.mark();
			FrameworkHelper.startRecordAudio();
			// Waits for the first elapsed-time report before stopping, so some audio has been
			// recorded.
			App.await(m, "native recorderTimePassed 1", 5000);
			FrameworkHelper.stopRecorder();
			// The wav path ends the output, so waiting for ".wav" and a newline waits until the
			// file is saved.
			String out = App.await(m, ".wav\n", 5000);
			assertTrue(out, out.contains("native recorderVolumeChanged 1000"));
			assertTrue(out, out.contains("native recorderSendAudio UklGR"));
			assertFalse(out, out.contains("recorderTimePassed 30"));
			// The path is the last space-separated token of the output.
			String file = out.substring(out.lastIndexOf(' ') + 1).trim();
			assertTrue(file, file.endsWith(".wav") && new File(file).length() > 16000);
			// The shadow player needs media info registered for a data source before it can play
			// it; here the source is 1000 ms long with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
			FrameworkHelper.playRecordedAudio(file);
			assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
			assertEquals(DataSource.toDataSource(file), player[0].getDataSource());
			String older = new File(file).getParent() + "/rec_older.wav"; // the native side names another recording
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(older), new ShadowMediaPlayer.MediaInfo(1000, 0));
			FrameworkHelper.playRecordedAudio(older);
			// Playing a second recording switches the player to the new data source.
			assertEquals(DataSource.toDataSource(older), player[0].getDataSource());
		} finally {
			// Both static shadow hooks are cleared in finally so they cannot leak into other
			// tests.
			ShadowAudioRecord.clearSource();
			ShadowMediaPlayer.setCreateListener(null);
		}
	}

	/**
	 * Scans only the decor view's direct children and returns the first WebView, or null once
	 * closeWebView has removed it.
	 */
	static WebView web() {
		ViewGroup decor = (ViewGroup) App.activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++)
			if (decor.getChildAt(i) instanceof WebView)
				return (WebView) decor.getChildAt(i);
		return null;
	}

	@Test
	public void webViewLifecycle() throws Exception {
		FrameworkHelper.createWebView("w1");
		FrameworkHelper.setWebViewFrame("w1", 10, 20, 300, 200);
		FrameworkHelper.showWebView("w1");
		WebView w = web();
		ShadowWebView sw = shadowOf(w);
		assertEquals(View.VISIBLE, w.getVisibility());
		// setWebViewFrame applies its third argument, 300, as the layout width.
		assertEquals(300, w.getLayoutParams().width);
		FrameworkHelper.loadWebViewUrl("w1", "http://x/a");
		assertEquals("http://x/a", sw.getLastLoadedUrl());
		int m = App.mark();
		// The client callbacks and the JavaScript bridge are called directly, and each must be
		// forwarded to native with the view id w1, in this order.
		sw.getWebViewClient().onPageStarted(w, "http://x/a", null);
		sw.getWebViewClient().onPageFinished(w, "http://x/a");
		sw.getWebViewClient().onReceivedError(w, -2, "down", "http://x/a");
		((WebkitManager.JsBridge) sw.getJavascriptInterface("alritra")).jsCallNative("share", "{}");
		String out = App.since(m);
		assertTrue(out, out.contains("native notifyWebPageStart w1 http://x/a\nnative notifyWebPageFinish w1 http://x/a\n"
				+ "native notifyWebPageError w1 -2 down\nnative jsCallNative share {}"));
		FrameworkHelper.loadWebViewData("w1", "<b>hi</b>");
		assertEquals("<b>hi</b>", sw.getLastLoadDataWithBaseURL().data);
		FrameworkHelper.nativeCallJS("w1", "f(1)");
		// nativeCallJS loads the script as a javascript: URL.
		assertEquals("javascript:f(1)", sw.getLastLoadedUrl());
		FrameworkHelper.reloadWebViewUrl("w1");
		assertEquals(1, sw.getReloadInvocations());
		FrameworkHelper.hideWebView("w1");
		// Hiding leaves the view INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, w.getVisibility());
		FrameworkHelper.closeWebView("w1");
		assertTrue(sw.wasDestroyCalled());
		assertNull(web());
		// Showing an id that was already closed must not throw; there is nothing else to assert.
		FrameworkHelper.showWebView("w1");
		FrameworkHelper.openBrowser("http://x/b");
		Intent i = shadowOf(App.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://x/b", i.getDataString());
	}

	@Test
	public void files() throws Exception {
		assertTrue(FrameworkHelper.readFromResource("frame/frame.json").startsWith("{\"backUrlLis\""));
		// A missing resource gives null rather than an exception.
		assertNull(FrameworkHelper.readFromResource("frame/none.json"));
		String dir = FrameworkHelper.getWritablePath(false);
		assertTrue(dir, dir.endsWith("/") && new File(dir).isDirectory());
		assertTrue(FrameworkHelper.getWritablePath(true).endsWith("/"));
		assertTrue(FrameworkHelper.getAvailablelCapacity(false) > 0);
		// createDir makes both missing levels, d and e, in one call.
		assertTrue(FrameworkHelper.createDir(dir + "d/e"));
		assertTrue(FrameworkHelper.createFile(dir + "d/e/f.txt"));
		assertTrue(FrameworkHelper.checkFileExist(dir + "d/e/f.txt"));
		assertArrayEquals(new String[] { "f.txt" }, FrameworkHelper.listSubFiles(dir + "d/e"));
		assertTrue(FrameworkHelper.deleteFile(dir + "d/e/f.txt"));
		assertFalse(FrameworkHelper.checkFileExist(dir + "d/e/f.txt"));
		// Deleting a file that is already gone returns false, and listing a missing directory
		// gives an empty array rather than null.
		assertFalse(FrameworkHelper.deleteFile(dir + "d/e/f.txt"));
		assertEquals(0, FrameworkHelper.listSubFiles(dir + "none").length);
	}

	@Test
	public void alertReportsButtonIndex() {
		// The empty middle label hides the negative button. As asserted, the neutral button
		// reports index 2 for alert 7 and the positive button reports index 0 for alert 8.
		FrameworkHelper.tuyooalert(7, "T", "C", "OK", "", "Later");
		App.settle(1000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		int m = App.mark();
		d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		App.settle(1000);
		FrameworkHelper.tuyooalert(8, "T", "C", "OK", "No", "");
		App.settle(1000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.settle(1000);
		String out = App.since(m);
		assertTrue(out, out.contains("native clickedalertbutton 7 2\n"));
		assertTrue(out, out.contains("native clickedalertbutton 8 0\n"));
	}

	@Test
	public void sms() throws Exception {
		assertTrue(FrameworkHelper.canSenMs());
		// With the SIM marked absent, canSenMs turns false; sendMs below still hands the text to
		// SmsManager.
		shadowOf((TelephonyManager) App.activity.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(FrameworkHelper.canSenMs());
		int m = App.mark();
		FrameworkHelper.sendMs("hi", "10086", 42);
		App.settle(1000);
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10086", p.getDestinationAddress());
		assertEquals("hi", p.getText());
		// Firing the sent PendingIntent with a result code acts as the send result: RESULT_OK
		// reports 1 and a generic failure reports 0, each followed by the id passed to sendMs.
		p.getSentIntent().send(App.activity, Activity.RESULT_OK, null);
		App.settle(1000);
		FrameworkHelper.sendMs("hi", "10086", 43);
		App.settle(1000);
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(App.activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		App.settle(1000);
		String out = App.since(m);
		assertTrue(out, out.contains("native retSendMsResult 1 42\nnative retSendMsResult 0 43\n"));
	}

	@Test
	public void systemInfo() throws Exception {
		// getAllStaticInfo returns a JSON string whose fields are checked against this build's
		// values.
		JSONObject s = new JSONObject(FrameworkHelper.getAllStaticInfo());
		assertEquals(6, s.getInt("gameid"));
		assertEquals("Android_3.0_alritra.alritra.alritra.0-0", s.getString("clientId"));
		assertEquals(App.activity.getPackageName(), s.getString("package"));
		assertTrue(s.getInt("width") > 0);
		JSONObject d = new JSONObject(FrameworkHelper.getRealTimeDynamicInfo());
		assertTrue(d.getLong("availMem") >= 0 && d.getLong("time") > 0);
		assertTrue(d.getString("network").length() > 0);
	}

	@Test
	public void gifToJpeg() throws Exception {
		File dir = App.activity.getFilesDir(), gif = new File(dir, "a.gif"), jpg = new File(dir, "a.jpg"), cmd = new File(dir, "b.jpg");
		FileOutputStream o = new FileOutputStream(gif);
		// The hand-written image bytes go to a.gif, which is then converted twice: directly, and
		// through the convertGifToJpeg command.
		o.write(new byte[] { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255,
				',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';' });
		o.close();
		assertTrue(FrameworkHelper.cppConvertGifFileToJpeg(gif.getPath(), jpg.getPath()));
		assertTrue(jpg.length() > 0);
		App.call("{\"cmd\":\"convertGifToJpeg\",\"source\":\"" + gif.getPath() + "\",\"dest\":\"" + cmd.getPath() + "\"}");
		assertTrue(cmd.length() > 0);
	}
}
