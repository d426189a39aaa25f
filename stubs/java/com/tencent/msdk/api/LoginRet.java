// Stand-in for Tencent MSDK login result.
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet extends CallbackRet {
	public String open_id = "", pf = "", pf_key = "";
	public Vector<TokenRet> token = new Vector<TokenRet>();
}
