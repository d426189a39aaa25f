// Stand-in for China Unicom UniPay game info.
package com.unipay.beans;

public class GameBaseBean {
	public GameBaseBean(String appID, String cpid, String prmCode, String company, String telephone, String gameName) {
	}
}
