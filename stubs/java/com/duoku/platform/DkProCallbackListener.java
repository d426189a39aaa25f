// Stand-in for Baidu DuoKu callbacks.
package com.duoku.platform;

public interface DkProCallbackListener {
	interface OnLoginProcessListener {
		void onLoginProcess(int state);
	}

	interface OnExitChargeCenterListener {
		void doOrderCheck(boolean paid, String orderId);
	}
}
