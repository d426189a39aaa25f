/*
 * Enumerates network connection kinds, each with a fixed int code, and turns a code into a display
 * label; OnNetCall observers receive these constants when connectivity changes.
 */
package com.alritra.libs.ssl.connect;

public enum NetConnectEnum {

	ConnectWifi(0),
	ConnectGPRS(1), 
	ConnectCDMA(2), 
	ConnectEDGE(3), 
	ConnectEVDO(4), 
	ConncetUMTS(5), 
	ConnectHSPA(6), 
	ConnectOther(20), 
	NoConnect(21);
	
	int value;

	private NetConnectEnum(int value) {
		this.value = value;
	}
	
	/**
	 * The label is picked from the constant's own code. For example, ConnectOther (20) gives
	 * "Other Mobile Connect".
	 */
	public String toString(int t ) {
		String s;
		switch( value ){
		case 0:
			s = "WIFI";
			break;
		case 1:
			s = "GPRS";
			break;
		case 2:
			s = "CDMA";
			break;
		case 3:
			s = "EDGE";
			break;
		case 4:
			s = "EVDO";
			break;
		case 5:
			s = "UMTS";
			break;
		case 6:
			s = "HSPA";
			break;
		case 20:
			s = "Other Mobile Connect";
			break;
		case 21:
			s = "No Connect";
			break;
		default:
			s = "NoConnect";
			break;
		}
		return s;
	}
}
