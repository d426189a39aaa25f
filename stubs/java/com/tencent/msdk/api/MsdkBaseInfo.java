// Stand-in for Tencent MSDK app ids.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId, qqAppKey, wxAppId, wxAppKey, offerId;
}
