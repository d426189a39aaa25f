// Stand-in for Tencent MSDK WakeupRet.
package com.tencent.msdk.api;

public class WakeupRet extends CallbackRet {
}
