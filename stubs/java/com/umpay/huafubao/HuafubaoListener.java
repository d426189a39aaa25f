// Stand-in for UMPay HuaFuBao error listener.
package com.umpay.huafubao;

public interface HuafubaoListener {
	boolean onError(int code, String msg);
}
