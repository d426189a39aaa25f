/*
 * Tests the profile commands (user info, head image, life photo) and the floating window, all
 * driven through App.call. Picker and crop flows are answered by taking the next activity the game
 * started for a result and delivering a result to it, then awaiting a reply with a given prefix.
 * provide registers a ContentProvider under an authority that answers any query with one fixed
 * row. FriendTest reuses provide and byText.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.config.AlriTraServer;
import com.alritra.gamesdk.util.CUserInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * INFO stops inside the str_sex value; each test appends the sex and the closing quote and
	 * brace.
	 */
	static final String INFO = "{\"cmd\":\"setUserInfo\",\"puid\":\"Nick\",\"str_truename\":\"T\",\"str_address\":\"A\","
			+ "\"str_idcard\":\"1\",\"str_phone\":\"2\",\"str_sex\":\"";

	@Before
	public void login() {
		App.start();
		App.call("{\"cmd\":\"login\"}");
	}

	/** A content provider answering every query with one row. */
	static void provide(String authority, String[] cols, Object... row) {
		// The row values are given in the same order as cols.
		MatrixCursor c = new MatrixCursor(cols);
		c.addRow(row);
		ShadowContentResolver.registerProviderInternal(authority, new Rows(c));
	}

	static class Rows extends ContentProvider {
		final Cursor c;
		Rows(Cursor c) { this.c = c; }
		public boolean onCreate() { return true; }
		/**
		 * Every query gets the same cursor, whatever the URI or selection. The write methods
		 * change nothing.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return c; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static File png(String name, int size) throws Exception {
		File f = new File(App.activity.getCacheDir(), name);
		try (FileOutputStream o = new FileOutputStream(f)) {
			// Writes a blank square PNG of size by size pixels; PNG is lossless, so the quality
			// argument has no effect.
			Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}

	/** The picker the app started answers with data; returns what the native side got up to expect. */
	static String answer(int resultCode, Intent data, String expect) {
		// The mark is taken after the request is fetched but before the result is delivered.
		// Callers that pass "" do not use the reply.
		IntentForResult r = shadowOf(App.activity).getNextStartedActivityForResult();
		int from = App.mark();
		shadowOf(App.activity).receiveResult(r.intent, resultCode, data);
		return App.await(from, expect, 10000);
	}

	@Test
	public void userInfoSetThenGet() {
		String out = App.call(INFO + "1\"}");
		// The sex appended as "1" comes back as the number 1, and purl is empty because no head is
		// set yet.
		assertTrue(out, out.contains("{\"cmd\":\"set_user_info_success_ret\",\"purl\":\"\",\"name\":\"Nick\",\"sex\":1}"));
		out = App.call("{\"cmd\":\"getUserInfo\"}");
		assertTrue(out, out.contains("\"cmd\":\"get_platform_user_success_ret\",\"purl\":\"\",\"name\":\"Nick\",\"sex\":1}"));
	}

	@Test
	public void userInfoTurnedAwayByServer() {
		String out = App.call(INFO + "x\"}");
		// A sex of "x" is turned away by the server, and its message reaches the game with
		// errorCode -1.
		assertTrue(out, out.contains("{\"cmd\":\"set_user_info_failed_ret\",\"errorCode\":-1,\"errorInf\":\"bad sex: x\"}"));
		// replies that cannot be read fail: one not JSON, one a success without the user's fields
		String get = AlriTraServer.GET_USERINFO;
		try {
			// GET_USERINFO is pointed at endpoints whose replies are not user info, and restored
			// in finally.
			AlriTraServer.GET_USERINFO = App.url() + "v1/pay/alipay/callback";
			out = App.call("{\"cmd\":\"getUserInfo\"}");
			assertTrue(out, out.contains("{\"cmd\":\"get_platform_user_failed_ret\",\"errorCode\":-1,\"errorInf\":\"reponse error\"}"));
			AlriTraServer.GET_USERINFO = App.url() + "open/v3/friend/list";
			out = App.call("{\"cmd\":\"getUserInfo\"}");
			assertTrue(out, out.contains("\"cmd\":\"get_platform_user_failed_ret\""));
		} finally {
			AlriTraServer.GET_USERINFO = get;
		}
	}

	@Test
	public void headFromUrlOrFromPickedAndCroppedPhoto() throws Exception {
		String out = App.call("{\"cmd\":\"setPreHeadUrl\",\"headUrl\":\"http://h/1.png\"}");
		assertTrue(out, out.contains("{\"cmd\":\"set_pre_head_success_ret\",\"purl\":\"http:\\/\\/h\\/1.png\""));
		App.call("{\"cmd\":\"setUserAvatar\"}");
		// The first answer is the picked file. The second is the crop result, whose "data" extra
		// holds a 128 by 128 bitmap.
		answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png", 300))), "");
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888));
		out = answer(Activity.RESULT_OK, crop, "set_user_avatar_");
		// The reply must carry a purl for an uploaded avatar path ending in digits.
		assertTrue(out, out.matches("(?s).*\\{\"cmd\":\"set_user_avatar_success_ret\",\"purl\":\"http:[^\"]*img\\\\/avatar\\\\/\\d+\".*"));
		App.call("{\"cmd\":\"setUserAvatar\"}");
		answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png", 300))), "");
		// A crop result without a "data" extra ends in a toast instead of an upload.
		answer(Activity.RESULT_OK, new Intent().putExtra("x", 1), "");
		assertEquals("剪切图片有误，请选择大于128X128像素的图片", ShadowToast.getTextOfLatestToast());
		// From here, bitmap decoding is no longer allowed to accept data that is not an image.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		String[] failed = { null };
		AlriTra.uploadHead("/nowhere/head.jpg", 0, new CUserInfo.IUploadHeadOb() {
			public void onUploadFail(int code, String msg) { failed[0] = code + " " + msg; }
			public void onUploadSucc(String info) { failed[0] = "ok"; }
		});
		// The missing file is reported to onUploadFail with code -1 before uploadHead returns.
		assertEquals("-1 头像文件不存在，无法上传", failed[0]);
	}

	@Test
	public void lifePhotoPickedAndUploaded() throws Exception {
		// The media row's _data path names a real 500-pixel PNG, so the upload can read it.
		provide("media", new String[] {"_data"}, png("life.png", 500).getPath());
		App.call("{\"cmd\":\"postLifePic\"}");
		String out = answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")), "post_life_pic_");
		assertTrue(out, out.contains("{\"cmd\":\"post_life_pic_success_ret\"}"));
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// A path to a missing file and a row without a _data column must each end in
		// post_life_pic_failed_ret.
		provide("media", new String[] {"_data"}, "/nowhere/life.png");
		App.call("{\"cmd\":\"postLifePic\"}");
		out = answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")), "post_life_pic_");
		assertTrue(out, out.contains("\"cmd\":\"post_life_pic_failed_ret\""));
		provide("media", new String[] {"title"}, "no path column");
		App.call("{\"cmd\":\"postLifePic\"}");
		out = answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")), "post_life_pic_");
		assertTrue(out, out.contains("\"cmd\":\"post_life_pic_failed_ret\""));
	}

	/**
	 * The window counts as shown while any TextView in the game's window shows this label exactly.
	 */
	static boolean floatShown() {
		return byText(App.activity.getWindow().getDecorView(), "更多游戏") != null;
	}

	static View byText(View v, String text) {
		// Matches the whole text, not a part of it, searching depth-first.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = byText(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	static void home() {
		// The same broadcast the system sends when the home key closes system dialogs.
		App.activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		App.settle(1000);
	}

	@Test
	public void floatWindowHiddenByCommandOrHomeKey() {
		App.call("{\"cmd\":\"openFloatWnd\"}");
		assertTrue(floatShown());
		// Without a registered receiver the home key leaves the window shown. Registered, it hides
		// the window; after unregistering it no longer does.
		home();
		assertTrue(floatShown());
		App.call("{\"cmd\":\"hideFloatWnd\"}");
		assertFalse(floatShown());
		App.call("{\"cmd\":\"openFloatWnd\"}");
		App.call("{\"cmd\":\"registerHomeKeyReceiver\"}");
		home();
		assertFalse(floatShown());
		App.call("{\"cmd\":\"openFloatWnd\"}");
		App.call("{\"cmd\":\"unregisterHomeKeyReceiver\"}");
		home();
		assertTrue(floatShown());
	}
}
