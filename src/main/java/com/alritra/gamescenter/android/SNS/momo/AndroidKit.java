package com.alritra.gamescenter.android.SNS.momo;

import com.alritra.libs.ssl.connect.ConnectionChangeReceiver;
import com.alritra.libs.ssl.connect.NetConnectEnum;

public class AndroidKit {
	public static boolean isWifi() {
		return ConnectionChangeReceiver.getIns().getState() == NetConnectEnum.ConnectWifi;
	}
}
