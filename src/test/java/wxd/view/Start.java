package wxd.view;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: boots the server stand-ins and the app under Robolectric, then plays the native side.
 * Reads JSON commands, one a line, from the file named by -Dstart.file (or stdin) and passes each to
 * FrameworkHelper.callJavaFunction; the native stand-in prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		App.start(18080, 18090);
		String file = System.getProperty("start.file", "");
		BufferedReader in = new BufferedReader(file.isEmpty() || file.startsWith("$")
				? new InputStreamReader(System.in) : new FileReader(file));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				System.out.println("command " + line.trim());
				App.call(line.trim());
			}
		}
	}
}
