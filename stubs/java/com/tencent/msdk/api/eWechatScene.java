// Stand-in for Tencent MSDK Weixin share scene.
package com.tencent.msdk.api;

public enum eWechatScene {
	WechatScene_Timeline, WechatScene_Session
}
