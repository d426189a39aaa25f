// Stand-in for Tencent MSDK observer.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnShareNotify(ShareRet ret);

	void OnRelationNotify(RelationRet ret);

	void OnLocationNotify(RelationRet ret);

	void OnLocationGotNotify(LocationRet ret);

	void OnFeedbackNotify(int flag, String desc);

	String OnCrashExtMessageNotify();
}
