// Stand-in for Tencent MSDK ShareRet.
package com.tencent.msdk.api;

public class ShareRet extends CallbackRet {
}
