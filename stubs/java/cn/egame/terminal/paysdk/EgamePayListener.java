// Stand-in for China Telecom eGame pay listener.
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(int money, String orderId);

	void payFailed(int money, String orderId, int errorCode);

	void payCancel(int money, String orderId);
}
