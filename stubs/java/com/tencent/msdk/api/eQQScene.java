// Stand-in for Tencent MSDK QQ share scene.
package com.tencent.msdk.api;

public enum eQQScene {
	QQScene_QZone, QQScene_Session
}
