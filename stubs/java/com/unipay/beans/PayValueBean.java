// Stand-in for China Unicom UniPay order.
package com.unipay.beans;

public class PayValueBean {
	public final String payCode;

	public PayValueBean(String payCode, String payCodeThird, String goodsName, int money, String orderId) {
		this.payCode = payCode;
	}
}
