// Stand-in for the China Mobile MM SMS purchase listener (code 0 paid, 1 cancelled).
package mm.sms.purchasesdk;

public interface OnSMSPurchaseListener {
	void onBillingFinish(int code, String orderId);
}
