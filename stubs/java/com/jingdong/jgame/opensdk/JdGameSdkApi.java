// Stand-in for JD game coin (billing; no result callback): the coin screen closes unpaid with a
// toast, or "paid" when a test sets testPaid.
package com.jingdong.jgame.opensdk;

import android.app.Activity;
import android.widget.Toast;

public class JdGameSdkApi {
	public static boolean testPaid = false;
	private static final JdGameSdkApi INS = new JdGameSdkApi();

	public static JdGameSdkApi getInstance() {
		return INS;
	}

	public JdGameInfo getJdGameInfo(Activity act) {
		return new JdGameInfo();
	}

	public void buyGameCoin(final Activity act, JdBuyInfo info) {
		act.runOnUiThread(() -> Toast.makeText(act, testPaid ? "京东支付成功" : "京东支付已取消", Toast.LENGTH_SHORT).show());
	}

	public void doExitGame(Activity act, String gameId) {
	}
}
