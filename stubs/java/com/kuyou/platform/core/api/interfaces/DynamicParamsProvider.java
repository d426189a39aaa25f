// Stand-in for Kugou (kuyou) game parameter provider.
package com.kuyou.platform.core.api.interfaces;

public interface DynamicParamsProvider {
	int getServerId();

	String getRoleName();

	String createNewOrderId();

	String getExtension1();

	String getExtension2();
}
