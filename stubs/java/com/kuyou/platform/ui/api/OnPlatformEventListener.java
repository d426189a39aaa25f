// Stand-in for Kugou (kuyou) platform events.
package com.kuyou.platform.ui.api;

import android.os.Bundle;

public interface OnPlatformEventListener {
	void onEventOccur(int eventCode, Bundle data);
}
