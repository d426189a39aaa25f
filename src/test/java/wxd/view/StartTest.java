package wxd.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void loginRepliesWithUserAndGameServer() {
		App.start();
		String out = App.call("{\"cmd\":\"login\"}");
		assertTrue(out, out.contains("native callNativeFunction {\"cmd\":\"login_success_ret\""));
		assertTrue(out, out.contains("\"port\":" + App.game.getPort()));
	}
}
