/*
 * Observer added to ConnectionChangeReceiver and told the new connection kind on each change.
 */
package com.alritra.libs.ssl.connect;

public interface OnNetCall {
	public void onChange(NetConnectEnum type);
}
