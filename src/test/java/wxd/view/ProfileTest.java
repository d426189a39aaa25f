package wxd.view;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Before
	public void login() {
		App.start();
		App.call("{\"cmd\":\"login\"}");
	}

	@Test
	public void userInfoSetThenGet() {
		String out = App.call("{\"cmd\":\"setUserInfo\",\"puid\":\"Nick\",\"str_truename\":\"T\",\"str_address\":\"A\","
				+ "\"str_idcard\":\"1\",\"str_phone\":\"2\",\"str_sex\":\"1\"}");
		System.err.println("OUT1 " + out);
		out = App.call("{\"cmd\":\"getUserInfo\"}");
		System.err.println("OUT2 " + out);
		out = App.call("{\"cmd\":\"setUserInfo\",\"puid\":\"Nick\",\"str_truename\":\"T\",\"str_address\":\"A\","
				+ "\"str_idcard\":\"1\",\"str_phone\":\"2\",\"str_sex\":\"x\"}");
		System.err.println("OUT3 " + out);
	}
}
