/*
 * These tests post a question and read it back with its reply, then check that a refused post
 * shows the server's message. Each test logs in first and clicks views found by their text. The
 * toast and shows helpers poll because results arrive asynchronously.
 */
package wxd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alritra.gamesdk.api.AlriTra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 18: cmd showForum / showCustomerService, the BBS screen. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
	@Before
	public void setUp() {
		App.start();
		App.call("{\"cmd\":\"login\"}");
	}

	@Test
	public void forumPostsQuestionThenShowsItWithReplyAndBackReportsBack() {
		App.call("{\"cmd\":\"showForum\"}");
		Activity s = PayTest.screen();
		assertEquals("com.alritra.BBS", s.getIntent().getAction());
		View ask = PayTest.view(s, "提 交");
		// Submitting with an empty field yields only a prompt toast; once text is set, the same
		// button yields the success toast.
		assertEquals("请输入问题内容", toast(ask));
		// The nanoTime suffix keeps the question unique, so the reply tab cannot match an older
		// post.
		String q = "Where is my gold " + System.nanoTime();
		((EditText) PayTest.find(s.getWindow().getDecorView(), EditText.class)).setText(q);
		assertEquals("提交成功", toast(ask));
		shows(s, "问：" + q); // the reply tab lists the question with its answer
		shows(s, "答：Customer service received your question and will follow up: " + q);

		int m = App.mark();
		PayTest.find(s.getWindow().getDecorView(), ImageView.class).performClick(); // back
		assertTrue(App.await(m, "show_bbs_back_ret", 5000).contains("native callNativeFunction {\"cmd\":\"show_bbs_back_ret\"}"));
	}

	@Test
	public void customerServiceShowsServerRefusalOnBothTabs() {
		App.call("{\"cmd\":\"showCustomerService\"}");
		Activity s = PayTest.screen();
		assertEquals("com.alritra.BBS", s.getIntent().getAction());
		String code = AlriTra.getAuthCode();
		// A stale auth code makes the server refuse the post; restoring it in finally keeps it
		// from leaking into later tests.
		AlriTra.setAuthCode("stale");
		try {
			((EditText) PayTest.find(s.getWindow().getDecorView(), EditText.class)).setText("hello");
			assertEquals("authorCode does not match", toast(PayTest.view(s, "提 交")));
			((View) PayTest.view(s, "回 复").getParent().getParent()).performClick(); // the reply tab
			shows(s, "authorCode does not match");
		} finally {
			AlriTra.setAuthCode(code);
		}
	}

	/** The toast a click shows. */
	static String toast(View v) {
		// Clearing the shadow toasts first makes null mean that no toast has appeared yet; polling
		// stops after 50 tries of 200 ms, 10 seconds, and returns null if none came.
		ShadowToast.reset();
		v.performClick();
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			App.settle(200);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static void shows(Activity s, String text) {
		java.util.ArrayList<View> v = new java.util.ArrayList<View>();
		// Polls the same way; findViewsWithText matches views whose text contains the string,
		// ignoring case, and the assertion fails after 10 seconds.
		for (int i = 0; i < 50 && v.isEmpty(); i++) {
			App.settle(200);
			s.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
		}
		assertTrue(text, !v.isEmpty());
	}
}
